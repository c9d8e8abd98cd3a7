/*
 * Event object carrying a user ID string, which getData returns as given.
 */
package com.velmenix.health.eventbus;

public class LogOutEvent {
    public String userID;

    public LogOutEvent(String userID){
        this.userID=userID;
    }

    public String getData() {
        return this.userID;
    }
}
