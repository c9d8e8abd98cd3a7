// Stand-in for the CityPicker library (com.lljjcoder.city_20170724): a district in a picked address.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
