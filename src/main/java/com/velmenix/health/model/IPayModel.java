/*
 * Contract for creating an order from a type and string parameters, given an IPayView.
 */
package com.velmenix.health.model;

import com.velmenix.health.view.IPayView;

import java.util.HashMap;

public interface IPayModel {
    void createOrder(int type, HashMap<String, String> params, IPayView iPayView);
}
