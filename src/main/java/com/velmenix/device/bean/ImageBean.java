package com.velmenix.device.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageBean implements Serializable {
    /**
     * Serializable, but android.graphics.Bitmap is not, so default Java serialization of a
     * non-null bitmap throws NotSerializableException.
     */
    public String photoUrl;
    public Bitmap bitmap;
}
