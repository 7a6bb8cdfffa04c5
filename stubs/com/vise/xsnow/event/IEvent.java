/* Stand-in for ViseHttp's event bus (com.vise.xsnow.event): the marker every posted event implements. */
package com.vise.xsnow.event;

public interface IEvent {
}
