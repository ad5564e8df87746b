package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToMyFollow} cell. */
public class GoToMyFollowEvent extends WorkspaceEvent {
}
