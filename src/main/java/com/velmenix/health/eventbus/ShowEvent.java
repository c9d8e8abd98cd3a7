/*
 * Empty marker event with no fields, so receivers can react only to its type.
 */
package com.velmenix.health.eventbus;

public class ShowEvent{
    public ShowEvent(){}
}
