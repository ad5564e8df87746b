package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToMyCard} cell. */
public class GoToMyCardEvent extends WorkspaceEvent {
}
