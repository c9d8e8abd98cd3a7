/*
 * Shows a fixed set of share icons with names in a grid, using the share_platform_item layout. The
 * constructor decodes each drawable resource id once and keeps a scaled copy, so getView only
 * binds cached bitmaps. Views are reused through a ShareLogHolder kept in each view's tag.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.ShareLogHolder;

/**
 * Description:转发图标适配器
 */

public class ShareLogAdapter extends BaseAdapter {

    private Context context;
    private Bitmap[] bitmaps;
    private String[] logNames;
    /**
     * bitmapIds and logNames are paired by index. getCount uses the bitmap count, so logNames must
     * be at least as long or getItem and getView will index past its end.
     */
    public ShareLogAdapter(Context context, int[] bitmapIds, String[] logNames) {
        this.context = context;
        bitmaps=new Bitmap[bitmapIds.length];
        this.logNames= logNames;
        for (int i=0;i<bitmapIds.length;i++){
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapIds[i]);
            bitmaps[i]=suoFangImg(bitmap);
        }
    }

    @Override
    public int getCount() {
        return bitmaps.length;
    }

    @Override
    public Object getItem(int i) {
        return logNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShareLogHolder shareLogHolder;
        // A new view is inflated with no parent only when none is offered for reuse. Otherwise the
        // holder saved in the tag supplies the child views without another findViewById.
        if(view==null){
            shareLogHolder = new ShareLogHolder();
            view= LayoutInflater.from(context).inflate(R.layout.share_platform_item,null);
            shareLogHolder.logoImageView= (ImageView) view.findViewById(R.id.logoImageView);
            shareLogHolder.nameTextView= (TextView) view.findViewById(R.id.nameTextView);
            view.setTag(shareLogHolder);
        }else{
            shareLogHolder= (ShareLogHolder) view.getTag();
        }
        shareLogHolder.logoImageView.setImageBitmap(bitmaps[i]);
        shareLogHolder.nameTextView.setText(logNames[i]);
        return view;
    }

    /**
     * Returns a copy scaled to 90 percent in each direction with filtering on. For example, a
     * 100x80 bitmap becomes 90x72.
     */
    private Bitmap suoFangImg(Bitmap bit) {
        //获得图片的宽高
        int bit_w=bit.getWidth();
        int bit_h=bit.getHeight();
        Matrix matrix=new Matrix();//矩阵的基本的用法，在这里进行缩放

        matrix.setScale(0.9f, 0.9f);

        return Bitmap.createBitmap(bit, 0, 0,bit_w,bit_h, matrix, true);
    }
}
