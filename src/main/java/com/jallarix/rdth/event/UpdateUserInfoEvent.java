/*
 * Carries no fields, so receivers can react only to its type.
 */
package com.jallarix.rdth.event;

import com.vise.xsnow.event.IEvent;

public class UpdateUserInfoEvent implements IEvent {
}
