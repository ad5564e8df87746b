package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToMyAffair} cell. */
public class GoToMyAffairEvent extends WorkspaceEvent {
}
