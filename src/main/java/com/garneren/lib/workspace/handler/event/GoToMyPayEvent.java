package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToMyPay} cell. */
public class GoToMyPayEvent extends WorkspaceEvent {
}
