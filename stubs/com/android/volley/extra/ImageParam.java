// Stand-in for the volley "extra" add-on, written from this app's calls: shape and placeholder images for ExpandNetworkImageView.
package com.android.volley.extra;

public class ImageParam {

    public enum Type {
        /** Cut to the largest centred circle; radius is not used. */
        Circle,
        /** Corners rounded by radius pixels; a radius of 0 or less leaves the image square. */
        Round
    }

    public float radius;
    public Type type;
    public int defaultImageResId;
    public int errorImageResId;

    public ImageParam(float radius, Type type) {
        this.radius = radius;
        this.type = type;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }
}
