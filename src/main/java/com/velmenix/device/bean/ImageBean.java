package com.velmenix.device.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 图片
 */
public class ImageBean implements Serializable {
    /**
     * Serializable, but android.graphics.Bitmap is not, so the bitmap is always written as
     * null when this bean is serialized.
     */
    public String photoUrl;
    public Bitmap bitmap;

    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("photoUrl", photoUrl);
        fields.put("bitmap", null);
        out.writeFields();
    }
}
