/*
 * Feeds a sticky-header list of baby growth records, one MustCICListResultInfo.CICData entry per
 * row, grouped under headers by the pair of age and months values. getSectionIndices, run by the
 * constructor and by upDataAdapter, keeps three lists parallel to row positions: zIds for header
 * ids, plus mAges and mMorths for header labels. It either labels rows appended at the tail or
 * labels a page of rows inserted at the head. Each row shows a day offset or a birth label, a
 * plain-text summary and an optional tappable logo.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.velmenix.health.widget.strickylistheaders.StickyListHeadersAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.LinkedList;

public class BodyGrowthAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private LinkedList<MustCICListResultInfo.CICData> mListDatas = new LinkedList<MustCICListResultInfo.CICData>();
    private LayoutInflater mInflater;
    private String age;
    private String morth;
    private DisplayImageOptions choicePicOptn = null;

    /**
     * Needs a non-empty list, since the age and month trackers are seeded from item 0. The first
     * scan uses the initial pageSize of 30, so with isUp false the list must hold at least 30
     * items.
     */
    public BodyGrowthAdapter(Activity context, LinkedList<MustCICListResultInfo.CICData> mListData, boolean isUp) {
        mContext = context;
        this.mListDatas = mListData;
        this.mInflater = LayoutInflater.from(context);
        age = mListDatas.get(0).age;
        morth = mListDatas.get(0).months;
        oldAge = mListDatas.get(0).age;
        oldMorth = mListDatas.get(0).months;
        zIds.clear();
        isAdapterUp = isUp;
        getSectionIndices(isAdapterUp, pageSize);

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
     * With up false, pageSize must equal the number of rows just inserted at the head; ids are
     * rebuilt after the view notification.
     */
    public void upDataAdapter(boolean up, int pageSize) {
        this.notifyDataSetChanged();
        getSectionIndices(up, pageSize);
    }

    int headIndex = 30;
    /**
     * Count of rows already labeled; appends start from here, and both scan modes increase it.
     */
    int endIndex = 0;

    /**
     * Header age and month for each row position, aligned with zIds.
     */
    LinkedList<String> mAges = new LinkedList<String>();
    LinkedList<String> mMorths = new LinkedList<String>();
    ArrayList<Long> mDownZids = new ArrayList<Long>();
    LinkedList<Long> zIds = new LinkedList<Long>();
    String oldAge;
    String oldMorth;
    /**
     * Appended groups get ids counting up from 0 and prepended groups get ids counting down, so
     * the two sides share only the 0 group.
     */
    long upZidCounter = 0;
    long downZidCounter = 0;
    int pageSize = 30;
    boolean isAdapterUp;

    // Assigns a header id to each item; a new id starts whenever age or month changes.
    private void getSectionIndices(boolean isUp, int pageSize) {
        headIndex = pageSize;
        if (isUp) {
            for (int i = endIndex; i < mListDatas.size(); i++) {
                // Both age and months must match for a row to stay in the group. Example: seeded
                // with age 1, month 2, rows (1,2), (1,3), (2,0) get ids 0, 1, 2.
                if (age.equals(mListDatas.get(i).age)
                        && morth.equals(mListDatas.get(i).months)) {
                    zIds.add(upZidCounter);
                } else {
                    upZidCounter++;
                    zIds.add(upZidCounter);
                }
                endIndex++;
                age = mListDatas.get(i).age;
                morth = mListDatas.get(i).months;
                mAges.add(age);
                mMorths.add(morth);
            }
        } else {
            mDownZids.clear();
            // Compares each new head row with the row after it, starting from the old first row's
            // values. New rows matching the old first row keep id 0, and each change lowers the id
            // by one.
            for (int n = headIndex - 1; n >= 0; n--) {
                endIndex++;
                if (oldAge.equals(mListDatas.get(n).age)
                        && oldMorth.equals(mListDatas.get(n).months)) {
                    mDownZids.add(downZidCounter);
                    oldAge = mListDatas.get(n).age;
                    oldMorth = mListDatas.get(n).months;
                    mAges.addFirst(mListDatas.get(n).age);
                    mMorths.addFirst(mListDatas.get(n).months);
                } else {
                    downZidCounter--;
                    mDownZids.add(downZidCounter);
                    oldAge = mListDatas.get(n).age;
                    oldMorth = mListDatas.get(n).months;
                    mAges.addFirst(mListDatas.get(n).age);
                    mMorths.addFirst(mListDatas.get(n).months);
                }
            }

            // Inserting at the front in collection order reverses the scratch list, so the id for
            // position 0 ends up first.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        // The gray reset is needed for recycled rows; a "1" in str1 then turns the marker red.
        holder.mQuan.setImageResource(R.drawable.small_gray);
        if (data.str1.equals("1")) {
            holder.mQuan.setImageResource(R.drawable.loops_red);
        }
        // Age, months and days all "0" marks the birth row, which gets a fixed label. Otherwise
        // days is parsed, which drops leading zeros, so "05" shows as +5.
        if (data.age.equals("0") && data.months.equals("0")
                && data.days.equals("0")) {
            holder.mDay.setText("宝宝出生");
        } else {
            holder.mDay.setText("+" + Integer.parseInt(data.days) + "天");
        }
        // The summary is set as plain text here, with no HTML parsing.
        holder.mWVContent.setText(data.summary);
        // An empty or null logo hides the image. Otherwise the image loads from a fixed base
        // address plus the relative path, and a tap opens that same address in the image browser
        // at index 0.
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
        // The label joins the row's age and month with fixed text, so both label lists must cover
        // the position.
        holder.mTVHeader.setText("宝宝" + mAges.get(position) + "岁"
                + mMorths.get(position) + "月");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Log.v("link id=", "" + String.valueOf(zIds.get(position)));

        return zIds.get(position);
    }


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

}
