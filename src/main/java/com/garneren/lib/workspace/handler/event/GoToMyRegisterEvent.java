package com.garneren.lib.workspace.handler.event;

/** Posted for a tap on an {@code event://GoToMyRegister} cell. */
public class GoToMyRegisterEvent extends WorkspaceEvent {
}
