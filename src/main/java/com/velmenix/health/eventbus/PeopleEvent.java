/*
 * Event object carrying one name string, which getData returns unchanged.
 */
package com.velmenix.health.eventbus;

public class PeopleEvent {
    public String name;

    public PeopleEvent(String name){
        this.name=name;
    }

    public String getData() {
        return this.name;
    }
}
