// Stand-in for the CityPicker library (com.lljjcoder.city_20170724): a province in a picked address.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
