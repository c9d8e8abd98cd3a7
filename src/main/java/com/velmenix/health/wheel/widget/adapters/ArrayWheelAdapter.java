package com.velmenix.health.wheel.widget.adapters;

public class ArrayWheelAdapter<T> {
}
