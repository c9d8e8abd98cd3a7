/*
 * Event object that carries one string id, which getData returns unchanged.
 */
package com.velmenix.health.eventbus;

public class CheckEvent {
    public String id;

    public CheckEvent(String id){
        this.id=id;
    }

    public String getData() {
        return this.id;
    }
}
