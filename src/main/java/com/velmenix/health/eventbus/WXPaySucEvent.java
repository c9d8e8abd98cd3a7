/*
 * Empty marker event that has no fields, so only its type is informative.
 */
package com.velmenix.health.eventbus;

public class WXPaySucEvent {
    public WXPaySucEvent() {
    }
}
