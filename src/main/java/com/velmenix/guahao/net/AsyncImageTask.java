/*
 * Loads a bitmap off the UI thread and shows it in an ImageView. doInBackground passes the first
 * string, the cache file and the size setting to ImageUtils.getImageURI. onPostExecute shows that
 * bitmap if there is one. Otherwise it shows a fallback drawable, picked by which constructor set
 * pic_id or defImage.
 */
package com.velmenix.guahao.net;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velmenix.guahao.ImageUtils;
import com.velmenix.health.R;

import java.io.File;

public class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {


    private ImageView iv_header;
    private File cache;

    /**
     * Passed as the third argument to ImageUtils.getImageURI; stays 2 unless the three-argument
     * size constructor sets it.
     */
    private int size = 2;//图片大小压缩


    private boolean defImage = false;//是否性别换图片

    /**
     * Zero means the caller gave no fallback resource; a nonzero id outranks defImage, so pic_id
     * set with defImage true still shows pic_id.
     */
    private int pic_id = 0;

    public AsyncImageTask(int pic_id, ImageView iv_header, File cache) {
        this.pic_id = pic_id;
        this.iv_header = iv_header;
        this.cache = cache;
    }


    public AsyncImageTask(ImageView iv_header, File cache) {
        this.iv_header = iv_header;
        this.cache = cache;
    }

    public AsyncImageTask(ImageView iv_header, File cache, int size) {

        this.iv_header = iv_header;
        this.cache = cache;
        this.size = size;
    }

    //性别换图
    public AsyncImageTask(ImageView iv_header, boolean defImage, File cache) {

        this.iv_header = iv_header;
        this.cache = cache;
        this.defImage = defImage;
    }

    @Override
    protected Bitmap doInBackground(String... arg0) {
        Bitmap result = null;

        try {
            // Only the first execute argument is read; any exception leaves result null, which
            // sends onPostExecute to the fallback branch.
            result = ImageUtils.getImageURI(arg0[0], cache, size);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        if (iv_header != null && result != null) {
            // The tag records what is displayed: a Bitmap here, or an Integer resource id in the
            // fallback branch.
            iv_header.setTag(result);
            iv_header.setImageBitmap(result);
        } else {
            try {
                if (pic_id != 0) {
                    iv_header.setTag(pic_id);
                    iv_header.setImageResource(pic_id);
                } else if (defImage) {
                    iv_header.setTag(R.drawable.tx);
                    iv_header.setImageResource(R.drawable.tx);
                } else {
                    iv_header.setTag(R.drawable.yy_tht);
                    iv_header.setImageResource(R.drawable.yy_tht);
                }
            } catch (Exception e) {
            }

        }

    }


}
