/*
 * Binds each question item in a list to one row view, filling in the asker's avatar, name, time,
 * subject, answer count, level, a status label and a thumbnail grid. The base adapter supplies the
 * item for a position and the holder of recycled views, then calls setDatas for each row. Click
 * listeners are set again on every bind, so each one captures that row's item: the avatar opens
 * the asker's profile, a thumbnail opens the full-size image browser at that index, and the card
 * opens the question detail.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.activity.PreAnswerDetailActivity;
import com.velmenix.health.adapter.viewholder.PreAnswerListViewHolder;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PreAnswerListResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridAdapter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PreAnswerListAdapter extends BaseAdapter3<PreAnswerListResult.RealData,PreAnswerListViewHolder> {

    /**
     * The image options and date format are created on the first bind and then shared by every
     * row.
     */
    private ImageParam param;
    private SimpleDateFormat sdf;
    private FragmentActivity activity;


    public PreAnswerListAdapter(FragmentActivity activity, List<PreAnswerListResult.RealData> beans) {
        super(beans);
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setDatas(final Context context, final int position, final PreAnswerListViewHolder holder) {
        Log.e("xxxxx", "position:" + position);

        final PreAnswerListResult.RealData data = getItem(position);
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        // Rows are recycled, so the label is cleared first and stays empty when gestationalAge is
        // null, blank, the text "null", or has a colon count other than zero or two.
        holder.tv_pre_date.setText("");
        if(data.gestationalAge!=null&&!"".equals(data.gestationalAge.trim())&&!"null".equals(data.gestationalAge.trim())){
            // One part is a week count, and "0" gets its own label; three parts read as
            // years:months:days, so "0:0:0", "0:0:5", "0:2:5" and "1:2:5" each pick a different
            // branch below.
            String[] str = data.gestationalAge.split(":");
            if(str.length==1){
                try {
                    if("0".equals(data.gestationalAge.trim())){
                        holder.tv_pre_date.setText("备孕中");
                    }else{
                        holder.tv_pre_date.setText("孕" + data.gestationalAge + "周");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tv_pre_date.setText("备孕中" );
                }
            }else if(str.length==3){
                try {
                    // Branches run from most zeros to fewest; once the first part is nonzero, days
                    // are dropped and only years and months are shown.
                    if("0".equals(str[0])&&"0".equals(str[1])&&"0".equals(str[2])){
                        holder.tv_pre_date.setText("宝宝今天出生" );
                    }else if("0".equals(str[0])&&"0".equals(str[1])){
                        holder.tv_pre_date.setText("宝宝出生"+str[2]+"天" );
                    }else if("0".equals(str[0])){
                        holder.tv_pre_date.setText("宝宝"+str[1]+"月"+str[2]+"天" );
                    }else if(!"0".equals(str[0])){
                        holder.tv_pre_date.setText("宝宝"+str[0]+"岁"+str[1]+"月" );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tv_pre_date.setText("宝宝今天出生" );
                }
            }
        }
        if (param == null) {
            param = new ImageParam(12f, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
        }
		// A circular crop is requested, and the default head drawable is used as the placeholder
		// image.
		VolleyUtil.loadImage(data.getAskerAvatar(), holder.iv1, param);
        holder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The profile screen reads the asker's id from the "motherId" extra.
                bundle.putString("motherId", data.getAskerId());
				Intent intent = new Intent(context, OhterPersonalCenterActivity.class);
				intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.tv1.setText(data.getAskerName());
		try {
            // Parsing and then formatting with the same pattern rewrites the stored date as
            // minutes-precision text; when the date doesn't match the pattern, the exception is
            // only printed.
            holder.tv2.setText(sdf.format(sdf.parse(data.getCreateDate())));
		} catch (Exception e) {
			e.printStackTrace();
		}
        try {
            holder.tv3.setText(new String(data.getSubject().getBytes(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        holder.tv4.setText(""+data.getAnswerCount());
        holder.pregant_leve.setText(data.getLevelName());
        // Both lists are built in the same loop, so index i refers to the same photo in each: the
        // small versions go to the grid and the full-size ones go to the browser.
        final ArrayList<String> arrayList = new ArrayList<String>();// 图集列表List集合
        ArrayList<String> minarrayList = new ArrayList<String>();// 图集列表List集合

        if (data.getImages() != null && data.getImages().size() > 0) {

            for (int i = 0; i < data.getImages().size(); i++) {
                arrayList.add(UrlConfig.getBasePic() + data.getImages().get(i).photo);// 这里是原始图片列表
                minarrayList.add(UrlConfig.getBasePic() + data.getImages().get(i).miniPhoto);// 这里是缩略图列表
            }
        }

        if (arrayList.size() > 0) {
            holder.gridview.setVisibility(View.VISIBLE);
			holder.gridview.setAdapter(new NoScrollGridAdapter(activity, minarrayList));
            holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes arrayList directly, which relies on the grid
                    // showing minarrayList in that same order.
                    CommonUtil.imageBrower(context, position, arrayList);
                }
            });

        } else {
            holder.gridview.setVisibility(View.GONE);
        }

        // The card is taken to be the avatar's grandparent in the row layout, so changing how
        // item_pregnant_answer is nested changes which view gets this click.
        View cardView = (View)holder.iv1.getParent().getParent();
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String questionId = data.getQuestionId();

                Intent intent = new Intent(context, PreAnswerDetailActivity.class);
                // The detail screen gets only the question id under "questionId" and has to load
                // everything else itself.
                intent.putExtra("questionId", questionId);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pregnant_answer;
    }

    @Override
    protected PreAnswerListViewHolder createHolder(View root) {
        return new PreAnswerListViewHolder(root);
    }
}
