package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToShare} cell. */
public class GoToShareEvent extends WorkspaceEvent {
}
