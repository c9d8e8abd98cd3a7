/*
 * Event object carrying a session ID string, which getData returns unchanged.
 */
package com.velmenix.health.eventbus;

public class NewMsgEvent {
    public String sessionID;

    public NewMsgEvent(String sessionID){
        this.sessionID=sessionID;
    }

    public String getData() {
        return this.sessionID;
    }
}
