/*
 * Marker event that adds no fields or behaviour to BaseEvent.
 */
package com.pingan.smt.event;

import com.garneren.lib.base.event.BaseEvent;

public class EventSub extends BaseEvent {
}
