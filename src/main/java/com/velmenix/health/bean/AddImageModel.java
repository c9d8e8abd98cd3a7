/*
 * Empty model that satisfies AddImageContract.Model and adds no state or behavior.
 */
package com.velmenix.health.bean;

import com.velmenix.health.contract.AddImageContract;

public class AddImageModel implements AddImageContract.Model {
}
