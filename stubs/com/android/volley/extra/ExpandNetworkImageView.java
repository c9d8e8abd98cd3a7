// Stand-in for the volley "extra" add-on, written from this app's calls: a Volley NetworkImageView that shapes the loaded bitmap by an ImageParam.
package com.android.volley.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Loads its URL through Volley like NetworkImageView; with an ImageParam set, the placeholder and
 * error images come from it and each bitmap shown is cut to a circle or given rounded corners.
 */
public class ExpandNetworkImageView extends NetworkImageView {

    private ImageParam mParam;

    public ExpandNetworkImageView(Context context) {
        super(context);
    }

    public ExpandNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageParam(ImageParam param) {
        mParam = param;
        if (param != null) {
            setDefaultImageResId(param.defaultImageResId);
            setErrorImageResId(param.errorImageResId);
        }
    }

    public ImageParam getImageParam() {
        return mParam;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(shape(bm, mParam));
    }

    static Bitmap shape(Bitmap src, ImageParam param) {
        if (src == null || param == null || param.type == null) {
            return src;
        }
        boolean circle = param.type == ImageParam.Type.Circle;
        if (!circle && param.radius <= 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (w <= 0 || h <= 0) {
            return src;
        }
        int outW = circle ? Math.min(w, h) : w;
        int outH = circle ? Math.min(w, h) : h;
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (circle) {
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setTranslate(-(w - outW) / 2f, -(h - outH) / 2f);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            canvas.drawCircle(outW / 2f, outH / 2f, outW / 2f, paint);
        } else {
            paint.setShader(shader);
            canvas.drawRoundRect(new RectF(0, 0, outW, outH), param.radius, param.radius, paint);
        }
        return out;
    }
}
