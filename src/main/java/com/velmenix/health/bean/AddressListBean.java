/*
 * Holds one list of AddressBean entries; the setter stores the given list and the getter returns
 * it.
 */
package com.velmenix.health.bean;

import java.util.ArrayList;

public class AddressListBean {
    ArrayList<AddressBean> datas;

    public ArrayList<AddressBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<AddressBean> datas) {
        this.datas = datas;
    }
}
