/*
 * Gets pictures from the camera or from a gallery picker and hands each one to a subclass. The
 * host activity must pass its onActivityResult calls here, because the request codes below decide
 * how the result is read. The result is turned into file paths: a camera file, a path list extra,
 * clip data items, or a single URI. Each path is then decoded at reduced size and passed to
 * onGetImageSuccess. The key form of the callback is used whenever the caller passes a key other
 * than -1.
 */
package com.velmenix.health.widget.myimagegetter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册取图：取到的每张图以 onGetImageSuccess 交给页面
 */
public abstract class AbsImageGetter {
    /**
     * Request codes the host must route back to onActivityResult unchanged.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_ALBUM = 200;
    /**
     * Longest side in pixels that decode allows before it starts to subsample.
     */
    private static final int MAX_SIDE = 1280;

    protected final Activity mActivity;
    /**
     * Set by takePicture and read when the camera result arrives. If this object is recreated in
     * between, the result is ignored.
     */
    private File mCameraFile;

    public AbsImageGetter(Activity activity) {
        mActivity = activity;
    }

    protected abstract void onGetImageSuccess(Bitmap photo, String path);

    protected abstract void onGetImageSuccess(Bitmap photo, String path, int key);

    public void takePicture() {
        // Falls back to internal cache when there is no external cache directory.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, so the photo is read from the file and
        // not from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 从相册选图；已有 existCount 张，最多 limit 张 */
    public void openAlbum(int existCount, int limit) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is allowed only when more than one slot is left; for example, limit 9
        // with 7 existing leaves 2.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit - existCount > 1);
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data, -1);
    }

    /** key 不为 -1 时以 onGetImageSuccess(photo, path, key) 交回 */
    public void onActivityResult(int requestCode, int resultCode, Intent data, int key) {
        // Cancelled or failed picks deliver nothing.
        if (resultCode != Activity.RESULT_OK) return;
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            if (mCameraFile != null && mCameraFile.exists()) paths.add(mCameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            // A path list in this extra is used as is and takes priority over clip data and the
            // single URI.
            ArrayList<String> exist = data.getStringArrayListExtra(BitMapConstant.EXISTPICURL);
            if (exist != null) {
                paths.addAll(exist);
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) addPath(paths, clip.getItemAt(i).getUri());
            } else {
                addPath(paths, data.getData());
            }
        } else {
            // Request codes other than the two above are ignored.
            return;
        }
        for (String path : paths) {
            // decode returns null for files it cannot read, and the callback receives that null
            // unchanged.
            Bitmap photo = decode(path);
            if (key == -1) {
                onGetImageSuccess(photo, path);
            } else {
                onGetImageSuccess(photo, path, key);
            }
        }
    }

    private void addPath(List<String> paths, Uri uri) {
        if (uri == null) return;
        // file URIs give their path directly. Other URIs are looked up in the DATA column, and a
        // query with no row adds nothing.
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) paths.add(cursor.getString(0));
            cursor.close();
        }
    }

    /** 按最长边不超过 MAX_SIDE 缩小解码 */
    private static Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
