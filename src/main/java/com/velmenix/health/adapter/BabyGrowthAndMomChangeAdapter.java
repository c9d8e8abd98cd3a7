/*
 * Feeds a sticky-header list of pregnancy records: each row shows one
 * MustCICListResultInfo.CICData entry, and rows are grouped under headers by their week value. The
 * constructor and upDataAdapter both run getSectionIndices. It keeps two lists parallel to the row
 * positions: zIds holds header ids and mWeek holds header labels. It works in two modes, either
 * labeling rows appended at the tail or labeling a page of rows inserted at the head. getView
 * fills each row and passes its summary as HTML through setTextviewContent, whose embedded images
 * load asynchronously into UrlDrawable placeholders sized from width.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.MustCICListResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.htmltextview.HtmlTagHandler;
import com.velmenix.health.widget.strickylistheaders.StickyListHeadersAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedList;

public class BabyGrowthAndMomChangeAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private LinkedList<MustCICListResultInfo.CICData> mListDatas = new LinkedList<MustCICListResultInfo.CICData>();
    private LayoutInflater mInflater;
    /**
     * Week of the last row labeled while appending; the next appended row is compared with it to
     * decide whether a new header id starts.
     */
    private String week;

    /**
     * Needs a non-empty list, since both week trackers are seeded from item 0, and
     * LinkedList.get(0) on an empty list throws IndexOutOfBoundsException. Field initializers have
     * already run, so this first scan uses pageSize 30; with isUp false it reads items 29 down to
     * 0, so the list must then hold at least 30 items.
     */
    public BabyGrowthAndMomChangeAdapter(Activity context, LinkedList<MustCICListResultInfo.CICData> mListData, boolean isUp,int width) {
        this.mListDatas = mListData;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        week = mListDatas.get(0).week;
        oldWeek = mListDatas.get(0).week;
        zIds.clear();
        isAdapterUp = isUp;
        getSectionIndices(isAdapterUp, pageSize);
        this.width=width;
        // Display options are built once per adapter: one fallback drawable for loading, empty URI
        // and failure, memory and disk caching, exact scaling, RGB_565 bitmaps and corners rounded
        // by 10.
        if (choicePicOptn == null) {
            choicePicOptn = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image)
                    .showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image)
                    .showImageOnFail(R.drawable.ssdk_recomm_def_ad_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true)
                    .displayer(new RoundedBitmapDisplayer(10)).build();
        }
    }

    /**
     * Call this after changing the list. Pass true after appending rows at the tail. Pass false
     * after inserting exactly pageSize rows at the head, since the prepend scan reads positions
     * pageSize-1 down to 0. The view notification is sent before the ids are rebuilt.
     */
    public void upDataAdapter(boolean up, int pageSize) {
        this.notifyDataSetChanged();
        getSectionIndices(up, pageSize);
    }

    /**
     * Number of head rows the next prepend scan reads; overwritten with pageSize on every scan.
     */
    int headIndex = 30;
    /**
     * Count of rows already labeled. The append scan starts here so earlier rows keep their ids,
     * and prepend scans add to it too. Example: 50 labeled rows plus 30 prepended gives 80, the
     * new list size.
     */
    int endIndex = 0;

    /**
     * Header label for each row position, kept the same length and order as zIds.
     */
    LinkedList<String> mWeek = new LinkedList<String>();
    /**
     * Scratch ids for one prepend scan, collected from the last new row back to position 0.
     */
    ArrayList<Long> mDownZids = new ArrayList<Long>();
    LinkedList<Long> zIds = new LinkedList<Long>();
    String oldWeek;
    /**
     * Last id handed out while appending; it only grows, so appended groups get 1, 2, 3 and so on.
     */
    long upZidCounter = 0;
    /**
     * Last id handed out while prepending; it only shrinks, so prepended groups get -1, -2 and so
     * on and never meet the appended ids above 0.
     */
    long downZidCounter = 0;
    int pageSize = 30;
    boolean isAdapterUp;
    private DisplayImageOptions choicePicOptn;
    private int width = 760;

    // Assigns a header id to each item; a new id starts whenever the week changes.
    private void getSectionIndices(boolean isUp, int pageSize) {
        headIndex = pageSize;
        if (isUp) {
            for (int i = endIndex; i < mListDatas.size(); i++) {
                // Example: with week seeded to 12 and appended weeks 12, 12, 13, the ids become 0,
                // 0, 1 and upZidCounter ends at 1.
                if (week.equals(mListDatas.get(i).week)) {
                    zIds.add(upZidCounter);
                } else {
                    upZidCounter++;
                    zIds.add(upZidCounter);
                }
                endIndex++;
                week = mListDatas.get(i).week;
                mWeek.add(week);
            }
        } else {
            mDownZids.clear();
            // Walks the new head rows from the one next to the old first row back to position 0,
            // so each is compared with the row after it. oldWeek starts as the old first row's
            // week, so new rows of that same week keep id 0 and join its header. Example: old
            // first week 20 and new weeks 19, 20, 20 at positions 0 to 2 give ids 0, 0, then -1
            // for position 0.
            for (int n = headIndex - 1; n >= 0; n--) {
                endIndex++;
                if (oldWeek.equals(mListDatas.get(n).week)) {
                    mDownZids.add(downZidCounter);
                    oldWeek = mListDatas.get(n).week;
                    mWeek.addFirst(mListDatas.get(n).week);
                } else {
                    downZidCounter--;
                    mDownZids.add(downZidCounter);
                    oldWeek = mListDatas.get(n).week;
                    mWeek.addFirst(mListDatas.get(n).week);
                }
            }

            // Pushing each id to the front in collection order reverses mDownZids, so the id for
            // position 0, collected last, ends up at the head and the new ids line up with
            // positions 0 to pageSize-1.
            for (int k = 0; k < mDownZids.size(); k++) {
                zIds.addFirst(mDownZids.get(k));
            }

        }
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted at the head.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated and its child views cached in a ViewHolder; a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_must_body_growth,
                    null);
            holder.mDay = (TextView) convertView.findViewById(R.id.TVDay);
            holder.mWVContent = (TextView) convertView
                    .findViewById(R.id.BodyWVContent);
            holder.mQuan = (ImageView) convertView
                    .findViewById(R.id.IVCurrentFlag);
            holder.logo = (ImageView) convertView.findViewById(R.id.BodyWVlogo);
            holder.BodybodyHeight = (TextView) convertView
                    .findViewById(R.id.BodybodyHeight);
            holder.BodybodyWeight = (TextView) convertView
                    .findViewById(R.id.BodybodyWeight);
            holder.BodybodyHeight_Title = (TextView) convertView
                    .findViewById(R.id.BodybodyHeight_title);
            holder.BodybodyWeight_Title = (TextView) convertView
                    .findViewById(R.id.BodybodyHeight_title);
            holder.BodybodyHeightlin = (LinearLayout) convertView
                    .findViewById(R.id.lin_hei);
            holder.BodybodyWeightlin = (LinearLayout) convertView
                    .findViewById(R.id.lin_wei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MustCICListResultInfo.CICData data = mListDatas.get(position);
        // The marker is reset to gray first because recycled rows keep their previous image; only
        // rows whose str1 is "1" then turn red.
        holder.mQuan.setImageResource(R.drawable.small_gray);
        if (data.str1.equals("1")) {
            holder.mQuan.setImageResource(R.drawable.loops_red);
        }
        // parseInt drops leading zeros, so days "07" shows as +7 plus the day suffix; a
        // non-numeric value throws NumberFormatException.
        holder.mDay.setText("+" + Integer.parseInt(data.days) + "天");
        setTextviewContent(holder.mWVContent, data.summary);
        // TextUtils.isEmpty treats null and "" alike, so a missing height hides its whole row; the
        // weight row below follows the same rule.
        if (TextUtils.isEmpty(data.str2)) {
            holder.BodybodyHeightlin.setVisibility(View.GONE);
        } else {
            holder.BodybodyHeightlin.setVisibility(View.VISIBLE);
            holder.BodybodyHeight.setText(data.str2);
        }
        if (TextUtils.isEmpty(data.str3)) {
            holder.BodybodyWeightlin.setVisibility(View.GONE);
        } else {
            holder.BodybodyWeightlin.setVisibility(View.VISIBLE);
            holder.BodybodyWeight.setText(data.str3);
        }
        // A logo is a relative path joined to a fixed base address, and the same full address goes
        // to the image browser as a one-item list opened at index 0.
        if (TextUtils.isEmpty(data.logo)) {
            holder.logo.setVisibility(View.GONE);
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://www.mom-portal.example:8686/mom"
                    + data.logo, holder.logo, choicePicOptn);
            holder.logo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add("http://www.mom-portal.example:8686/mom"
                            + data.logo);
                    CommonUtil.imageBrower(mContext, 0, urls);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.itme_stricky_header, null);
            holder.mTVHeader = (TextView) convertView
                    .findViewById(R.id.TVStrickyHeader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.mTVHeader.setText("孕" + mWeek.get(position) + "周");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Log.v("link id=", "" + String.valueOf(zIds.get(position)));

        return zIds.get(position);
    }

    /**
     * Child views of one inflated row, found once and kept in the row's tag.
     */
    class ViewHolder {
        TextView mDay;
        TextView mWVContent;
        TextView BodybodyHeight;
        TextView BodybodyWeight;
        TextView BodybodyHeight_Title;
        TextView BodybodyWeight_Title;

        LinearLayout BodybodyHeightlin;
        LinearLayout BodybodyWeightlin;
        ImageView mQuan;
        ImageView logo;
    }

    class HeaderViewHolder {
        TextView mTVHeader;
    }

    /**
     * Parses the summary as HTML with a custom tag handler. Each image tag gets an empty
     * UrlDrawable at once, so the text shows straight away, and the image fills it in after it
     * loads.
     */
    private void setTextviewContent(final TextView tv, String BeanStr) {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String _url) {


                final String url;
                if (_url.contains("http://")) {
                    url = _url;
                } else {
                    url = "http://www.image-host.example:8686" + _url;
                }
                final UrlDrawable urlDrawable = new UrlDrawable();
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {  

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Scales the image to three quarters of width while keeping its aspect
                        // ratio. Example: width 760 gives 570, so a 1140 by 800 image gets factor
                        // 0.5 and becomes 570 by 400.
                        float w = width * 3.0F / 4.0F;
                        float h = w / loadedImage.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(h, h); // 长和宽放大缩小的比例
                        Bitmap resizeBmp = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(),
                                loadedImage.getHeight(), matrix, true);  
                    
                        urlDrawable.bitmap = resizeBmp;


                        // The placeholder had zero-size bounds until now; setting real bounds and
                        // then setting the same text again makes the TextView lay out the image
                        // span at its new size.
                        urlDrawable.setBounds(0, 0, resizeBmp.getWidth(), resizeBmp.getHeight());

                        tv.invalidate();
                        tv.setText(tv.getText());
                    }
                });
                return urlDrawable;
            }
        };

        CharSequence charSequence = Html.fromHtml(BeanStr, imgGetter, new HtmlTagHandler());
        tv.setText(charSequence);
    }

    /**
     * Placeholder that Html receives before loading finishes; the load listener fills bitmap and
     * bounds afterwards.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // draws nothing until the image has been loaded
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
