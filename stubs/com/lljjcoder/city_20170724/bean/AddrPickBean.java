// Stand-in for the CityPicker library (com.lljjcoder.city_20170724): one region (code and name) from the region service.
package com.lljjcoder.city_20170724.bean;

/**
 * Filled by Gson from the JSON array that AddrPickerInterface fetches.
 */
public class AddrPickBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
