package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToPraise} cell. */
public class GoToPraiseEvent extends WorkspaceEvent {
}
