/*
 * Plain id and name pair, both null until set.
 */
package com.velmenix.health.protocol.model;

public class Category {

    public String id;
    public String name;
}
