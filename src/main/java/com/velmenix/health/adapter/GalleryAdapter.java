/*
 * Shows a grid of local images and lets the user pick up to photoLimit of them. Thumbnails load
 * asynchronously through BitmapCache. The requested image path is stored in the ImageView tag, so
 * the shared callback can drop bitmaps that arrive after the view was rebound to another item.
 * Tapping an image toggles the item's isSelected flag, adjusts selectTotal, records the path in
 * map and reports the new count through TextCallback. When the limit is already reached, a tap on
 * an unselected image instead sends message 0 to the supplied Handler.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.widget.myimagegetter.BitmapCache;
import com.velmenix.health.widget.myimagegetter.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private List<ImageItem> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts at the count passed in as ExistNum, so images chosen earlier count against
     * photoLimit.
     */
    private int selectTotal = 0;//已经选中了几张图片
    private int photoLimit = 1;//最多选择几张图片
    private TextCallback textcallback = null;
    private Handler mHandler;
    /**
     * Holds the selected image paths, each keyed and valued by the same path; entries are added
     * and removed in step with selectTotal.
     */
    public Map<String, String> map = new HashMap<String, String>();
    BitmapCache cache;

    public GalleryAdapter(Context context, List<ImageItem> list, Handler mHandler, int ExistNum, int photoLimit) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
        map.clear();
        cache = new BitmapCache();
        this.mHandler = mHandler;
        this.selectTotal = ExistNum;
        this.photoLimit = photoLimit;
    }

    /**
     * Replaces the running count without touching item flags or map, so callers have to keep those
     * consistent themselves.
     */
    public void setSelectTotal(int selectTotal) {
        this.selectTotal = selectTotal;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_image_grid, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv = (ImageView) view.findViewById(R.id.image);
        viewHolder.selected = (ImageView) view.findViewById(R.id.isselected);
        viewHolder.text = (TextView) view.findViewById(R.id.item_image_grid_text);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ImageItem item = mDatas.get(position);
        // The tag is set before the load starts, and the callback compares against it to detect
        // rows recycled for another image.
        viewHolder.iv.setTag(item.imagePath);
        cache.displayBmp(viewHolder.iv, item.thumbnailPath, item.imagePath, callback);
        // Restores the selection look from the item flag, because the holder may still show the
        // state of a previous item.
        if (item.isSelected) {
            viewHolder.selected.setImageResource(R.drawable.icon_data_select);
            viewHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            viewHolder.selected.setImageResource(-1);
            viewHolder.text.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
        }

        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = mDatas.get(position).imagePath;
                // Below the limit, a tap toggles freely; at the limit only deselection is allowed.
                // Example: with photoLimit 1 and one image selected, tapping that image takes the
                // else-if branch and drops the count to 0, while tapping any other image sends the
                // limit message.
                if (selectTotal < photoLimit) {
                    mDatas.get(position).isSelected = !mDatas.get(position).isSelected;
                    if (mDatas.get(position).isSelected) {
                        viewHolder.selected.setImageResource(R.drawable.icon_data_select);
                        viewHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
                        selectTotal++;
                        if (textcallback != null)
                            textcallback.onListen(selectTotal);
                        map.put(path, path);
                    } else {
                        viewHolder.selected.setImageResource(-1);
                        viewHolder.text.setBackgroundColor(0x00000000);
                        selectTotal--;
                        if (textcallback != null)
                            textcallback.onListen(selectTotal);
                        map.remove(path);
                    }
                } else if (mDatas.get(position).isSelected) {
                    mDatas.get(position).isSelected = !mDatas.get(position).isSelected;
                    viewHolder.selected.setImageResource(-1);
                    viewHolder.text.setBackgroundColor(0x00000000);
                    selectTotal--;
                    if (textcallback != null)
                        textcallback.onListen(selectTotal);
                    map.remove(path);
                } else {
                    //弹出只能选择photoLimit张图片的提示
                    Message message = Message.obtain(mHandler, 0);
                    // Nothing else changes in this branch: the count, the flags and map keep their
                    // values.
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * One callback is shared by all rows. params[0] is read as the image path that was requested
     * and is checked against the view's tag before the bitmap is shown.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,Object... params) {
            Log.d("GalleryAdapter", "imageLoad: imageView=" + imageView + "\nbitmap=" + bitmap);
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }else{
                    Log.e("GalleryAdapter", "callback, bmp not match");
                }
            } else {
                Log.e("GalleryAdapter", "callback, bmp null");
            }
        }
    };

    /**
     * The fields are filled by onCreateViewHolder after construction, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView selected;
        TextView text;

        public ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Receives the selection count after each change made by a tap.
     */
    public interface TextCallback {
        public void onListen(int count);
    }
}
