package com.garneren.lib.workspace.handler.event;

/** Base of the events the workspace pages post and receive on the EventBus. */
public class WorkspaceEvent {
}
