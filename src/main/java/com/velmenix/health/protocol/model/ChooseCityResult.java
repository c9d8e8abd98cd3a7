package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * Cities to choose from (hot ones or all of them).
 */
public class ChooseCityResult extends ResultInfo {

    /**
     * Hot cities and the full list arrive under the same "data" key.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = City.class)
    private List<City> data;

    public List<City> getData() {
        return data;
    }

    public static class City implements ISubBean {
        @PropertyField(name = "cityId", negligible = true)
        private String cityId;
        @PropertyField(name = "cityName", negligible = true)
        private String cityName;
        /**
         * First letter of the pinyin of the name, set on the phone for the index bar.
         */
        private String sortLetter;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getSortLetter() {
            return sortLetter;
        }

        public void setSortLetter(String sortLetter) {
            this.sortLetter = sortLetter;
        }
    }
}
