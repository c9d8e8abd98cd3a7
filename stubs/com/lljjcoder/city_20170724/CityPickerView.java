// Stand-in for the CityPicker library (com.lljjcoder.city_20170724): the province/city/district picker's settings and listener.
package com.lljjcoder.city_20170724;

import android.content.Context;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

/**
 * Holds the look and the preset address given through the Builder, and the listener that a
 * choice (or a cancel) is reported to. The app builds one but never shows it, so no region data
 * is loaded here.
 */
public class CityPickerView {

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private final Builder builder;
    private OnCityItemClickListener listener;

    /**
     * The library's constructor also builds the picker popup and loads the region data, and the
     * library offers show(); this stub only keeps the Builder, so its settings go unused and the
     * listener is never called.
     */
    private CityPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Context context;
        private int textSize;
        private String title;
        private int backgroundPop;
        private String titleBackgroundColor;
        private String titleTextColor;
        private String confirmTextColor;
        private String cancelTextColor;
        private String province;
        private String city;
        private String district;
        private int textColor;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private int visibleItems;
        private int itemPadding;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
