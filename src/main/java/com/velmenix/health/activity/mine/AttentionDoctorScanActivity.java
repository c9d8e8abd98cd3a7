/*
 * Opens the system image picker at once, decodes a QR or other barcode from the chosen picture
 * with zxing, and finishes. The picture is first measured, then decoded with a power-of-two sample
 * size that fits the screen's longer side. The pixels are then handed to MultiFormatReader. Any
 * failure along the way ends as RESULT_CANCELED.
 */
package com.velmenix.health.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scan screen of IntentIntegrator: reads the QR code of a doctor from a picture the user picks and
 * answers the way the zxing scanner does ("SCAN_RESULT", RESULT_OK), or RESULT_CANCELED.
 */
public class AttentionDoctorScanActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set; the screen only opens the picker for any image type and waits for its
        // result.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // A cancelled or empty pick skips decoding, so text stays null and the caller gets
        // RESULT_CANCELED.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            text = decode(data);
        }
        if (text != null) {
            // The decoded text goes under SCAN_RESULT, and the format is always reported as
            // QR_CODE, whatever MultiFormatReader matched.
            setResult(RESULT_OK, new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", text)
                    .putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String decode(Intent data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        // The picture is halved until both sides fit the screen's longer side. A 4000x3000 photo
        // on a 1080x2340 screen gives 4000 > 2340, then 2000 and 1500 fit, so inSampleSize is 2. A
        // failed bounds read leaves sizes of -1 and a sample of 1.
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxSide
                || options.outHeight / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The stream is opened again because the first pass has already consumed it.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            // One int per pixel: a 2000x1500 bitmap needs 3,000,000 entries, about 12 MB.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // HybridBinarizer turns the luminance into black and white, and MultiFormatReader
            // tries its supported formats. NotFoundException means no code was found, and it ends
            // as null like a read error.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
            return result.getText();
        } catch (IOException | NotFoundException e) {
            return null;
        }
    }
}
