/*
 * Encodes text as a 500 px QR code, fills a bitmap with black and white pixels, and may draw a
 * logo over the centre.
 */
package com.velmenix.health.widget.basetools.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片，可在中间放 logo
 */
public class CodeCreator {
    private static final int SIZE = 500;

    public static Bitmap createQRCode(String content, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H, the highest error correction, keeps the code readable while the centre logo
        // covers 1/25 of the area.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps the quiet zone around the code small.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        // The bitmap uses the size the writer returns, not the requested size.
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are laid out row by row, so (x, y) goes to index y * w + x.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            // The logo is scaled to a square one fifth of the width. At 500 px that is 100 px,
            // drawn from 200 to 300 on each axis.
            int side = w / 5;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2), null);
        }
        return bitmap;
    }
}
