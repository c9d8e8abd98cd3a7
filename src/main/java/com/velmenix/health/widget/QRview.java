/*
 * Draws a QR code card: four corner brackets, a centered tip line and, when one is set, the QR
 * bitmap stretched over the whole frame. onLayout stores the view's size minus 4 px on each axis.
 * onDraw builds the frame from that size on each pass and draws brackets, then text, then bitmap,
 * so later layers cover earlier ones. The setters for the tip, the QR bitmap and the logo store
 * the value and call invalidate to redraw.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velmenix.health.R;

/**自定义扫描界面*/
public class QRview extends View {

    private String tvqrTips;
    /**
     * Screen density, multiplied into the bracket thickness and the text size so both scale with
     * the display.
     */
    private float mDensity;
    private Paint paint1;
    private Bitmap QRbmap = null;
    private Bitmap LOGObmap = null;
    private int cornerColor;

    private TextPaint textPaint;
    private int transparent;
    private Paint bgpaint;
    private int width;
    private int height;
    int right;
    int left;
    int top;
    int bottom;

    public QRview(Context context) {
        this(context, null);
    }

    public QRview(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvqrTips="扫一扫二维码添加好友";

        mDensity = getContext().getResources().getDisplayMetrics().density;

        cornerColor = ContextCompat.getColor(getContext(), R.color.corner_color);
        transparent = ContextCompat.getColor(getContext(), R.color.transparent);

        paint1 = new Paint();
        textPaint = new TextPaint();


    }


    /**设置提示*/
    public void setTips(String string) {
        tvqrTips=string;
        invalidate();
    }
    /**设置二维码*/
    public void SetQRBitmap(Bitmap bitmap) {
        QRbmap = bitmap;
        invalidate();
    }
    /**设置logo*/
    public void SetLogoBitmap(Bitmap bitmap) {
        LOGObmap = bitmap;
        Log.d("QRview", "SetLogoBitmap: "+bitmap);
        invalidate();
    }
    /**控件的大小相对自身对象位置*/
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
        // A view laid out from 0 to 300 gives width 296, so the frame ends 4 px short of the right
        // and bottom edges.
        width = right-left-4;
        height = bottom-top-4;
        super.onLayout(changed, left, top, right, bottom);

    }
    @Override
    protected void onDraw(Canvas canvas) {


        // The frame is in the view's own coordinates, starting at 0 on both axes.
        Rect frame = new Rect(0,0,width,height);
        drawFrameBounds(canvas, frame);
        drawStatusText(canvas, frame,width);
        if (QRbmap != null) {
            Rect frame2 = new Rect(0,0,width,height);
            drawBitmap(QRbmap, canvas, frame2);
        }

    }
    /** 绘制取景框的四个角**/
    private void drawFrameBounds(Canvas canvas, Rect frame) {

        paint1.setColor(transparent);
        paint1.setStrokeWidth(mDensity);
        canvas.drawRect(frame, paint1);
        paint1.setColor(cornerColor);
        paint1.setStyle(Paint.Style.FILL);

        // Arm length is a fixed 70 px, while thickness scales with density: at density 3 each arm
        // is 70 by 6 px. Each corner is two such rectangles, one horizontal and one vertical, that
        // share the corner point.
        int corWidth = 70;
        float linswidth =2*mDensity;

        // 左上角
        canvas.drawRect(frame.left, frame.top, frame.left + corWidth, frame.top + linswidth, paint1);
        canvas.drawRect(frame.left, frame.top, frame.left + linswidth, frame.top + corWidth, paint1);
        // 右上角
        canvas.drawRect(frame.right - corWidth, frame.top, frame.right, frame.top + linswidth, paint1);
        canvas.drawRect(frame.right - linswidth, frame.top, frame.right, frame.top + corWidth, paint1);
        // 左下角
        canvas.drawRect(frame.left, frame.bottom - linswidth, frame.left + corWidth, frame.bottom, paint1);
        canvas.drawRect(frame.left, frame.bottom - corWidth, frame.left + linswidth, frame.bottom, paint1);
        // 右下角
        canvas.drawRect(frame.right - corWidth, frame.bottom - linswidth, frame.right, frame.bottom, paint1);
        canvas.drawRect(frame.right - linswidth, frame.bottom - corWidth, frame.right, frame.bottom, paint1);
    }
    /**绘制文本*/
    private void drawStatusText(Canvas canvas, Rect frame,int width) {
        int statusTextSize = (int)(14*mDensity);
        textPaint.setColor(cornerColor);
        textPaint.setTextSize(statusTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Centered at half the width with its baseline on the frame's bottom edge, so the text
        // sits inside the frame just above that edge.
        canvas.drawText(tvqrTips,width/2,frame.bottom, textPaint);
    }
    /**绘制二维码图片*/
    private void drawBitmap(Bitmap bmap, Canvas canvas, Rect frame) {


            // A null source rectangle scales the whole bitmap into the frame, without keeping its
            // aspect ratio.
            canvas.drawBitmap(bmap, null, frame, paint1);

    }

    public void setCornerColor(int color) {
        // There is no invalidate here, so the new color appears on the next redraw.
        cornerColor = color;
    }
}
