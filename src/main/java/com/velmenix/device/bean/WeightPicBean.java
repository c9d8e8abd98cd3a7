/*
 * Four public strings link an image id and key to url and path values.
 */
package com.velmenix.device.bean;

import java.io.Serializable;

public class WeightPicBean  implements Serializable {
    public String imageId;
    public String key;
    public String url;
    public String path;
}
