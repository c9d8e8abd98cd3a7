/*
 * A bean pairing an id with a display name, filled from the JSON keys "id" and "name" or through
 * its constructor; it has no setters.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * Id and name of a circle class, listed as "circledata".
 */
public class GroupTitlenId implements ISubBean {
    @PropertyField(name = "id", negligible = true)
    private String id;
    @PropertyField(name = "name", negligible = true)
    private String name;

    public GroupTitlenId(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
