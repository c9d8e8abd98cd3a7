/*
 * Holds a city name, its id and a latitude/longitude pair; the class is Serializable, so an
 * instance can go through Java object serialization.
 */
package com.velmenix.health.bean;

import java.io.Serializable;

/**
 * The chosen (or located) city and the place of the user.
 */
public class LocationCity implements Serializable {
    private String city;
    private String cityId;
    /**
     * lat and lng have no setters, so through this class's methods they can only be read and
     * default to 0.0.
     */
    private double lat;
    private double lng;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
