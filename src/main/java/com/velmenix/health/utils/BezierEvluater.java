/*
 * TypeEvaluator that moves a PointF along a cubic Bezier curve: the animator supplies both ends,
 * and the constructor fixes the two inner control points.
 */
package com.velmenix.health.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Cubic Bezier path between the start and end values, bent by two control points.
 */
public class BezierEvluater implements TypeEvaluator<PointF> {

    private final PointF pointF1;
    private final PointF pointF2;

    public BezierEvluater(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF p0, PointF p3) {
        float u = 1 - t;
        PointF p = new PointF();
        // The weights u³, 3tu², 3t²u and t³ sum to 1: t=0 gives p0, t=1 gives p3, and at t=0.5
        // they are 0.125, 0.375, 0.375 and 0.125.
        p.x = p0.x * u * u * u + 3 * pointF1.x * t * u * u + 3 * pointF2.x * t * t * u + p3.x * t * t * t;
        p.y = p0.y * u * u * u + 3 * pointF1.y * t * u * u + 3 * pointF2.y * t * t * u + p3.y * t * t * t;
        return p;
    }
}
