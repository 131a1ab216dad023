/*
 * A single public flag: true when the detail is now collected, false when collecting was
 * cancelled.
 */
package com.dortefen.car.event;

/**
 * Posted on the Rx bus when a detail's favourite state changes.
 */
public class CollectStateEvent {
    public boolean collected;
}
