// Stand-in for the CityPicker library (com.lljjcoder.city_20170724): a city in a picked address.
package com.lljjcoder.city_20170724.bean;

public class CityBean {

    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
