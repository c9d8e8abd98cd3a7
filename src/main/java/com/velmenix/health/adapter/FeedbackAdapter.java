package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.FeedbackReplyActivity;
import com.velmenix.health.adapter.viewholder.FeedbackListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.FeedbackRepalyResult;
import com.velmenix.health.protocol.model.FeedbackResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.zxmultipdownfile.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter3<FeedbackResult.FeedbackData, FeedbackListViewHolder> {
    
    private FragmentActivity activity;

    boolean flag=false;


    public FeedbackAdapter(List<FeedbackResult.FeedbackData> beans) {
        super(beans);
    }
    
    public FeedbackAdapter(FragmentActivity activity, List<FeedbackResult.FeedbackData> beans) {
        super(beans);
        this.activity = activity;
    }

    @Override
    protected FeedbackListViewHolder createHolder(View root) {
        return new FeedbackListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_feedback_parent;
    }

    @Override
    protected void setDatas(final Context context, int position, final FeedbackListViewHolder holder) {
        final FeedbackResult.FeedbackData data = getItem(position);
        if (!data.readState) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.funread);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.feedbackContent.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.feedbackContent.setCompoundDrawables(null, null, null, null);
        }
        holder.IvFlagBar.setSelected(false);
        holder.repalyMyListView.setVisibility(View.GONE);
        holder.feedbackContent.setText(data.content);
        holder.createDate.setText(data.createDate);
        holder.feedbackAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,FeedbackReplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID",data.feedBackId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        if (data.imageList != null) {
            initNetImage(data.imageList, holder);
        } else {
            holder.mLL01.setVisibility(View.GONE);
            holder.mLL02.setVisibility(View.GONE);
            holder.mLL03.setVisibility(View.GONE);
        }
        final VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                LogUtil.v("link", response);
                JsonParser jsonParser = new JsonParser(response);
                FeedbackRepalyResult result = jsonParser.parse(FeedbackRepalyResult.class);
                if (result.isResponseOk()) {
                    if (result.getReplayerDatas() != null) {
                        setChildAdapter(result.getReplayerDatas(), holder);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toaster.show(context, "网络异常");
            }
        };
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!data.readState) {
                    data.readState = true;
                    int feedbackUnread_count = SPUtils.getSP().getInt(Constant.SP_FEEDBACK_NUM, 0);
                    if (feedbackUnread_count > 0) {
                        feedbackUnread_count--;
                        SPUtils.put(context, Constant.SP_FEEDBACK_NUM, feedbackUnread_count);
                        SPUtils.put(context, "feedbackId" + data.feedBackId, "");
                        context.sendBroadcast(new Intent("push_feedback_action"));
                    }
                }
                holder.feedbackContent.setCompoundDrawables(null, null, null, null);
                if (holder.IvFlagBar.isSelected()) {
                    holder.IvFlagBar.setSelected(false);
                    holder.repalyMyListView.setVisibility(View.GONE);

                } else {
                    holder.IvFlagBar.setSelected(true);
                    holder.repalyMyListView.setVisibility(View.VISIBLE);

                    ApiParams params = new ApiParams();
                    params.with("token", CommonUtil.getToken());
                    params.with("feedBackId", data.feedBackId);
                    VolleyUtil.get("http://www.hospital-app.example:8686/mom/api/feedBack/replayList", params, activity, callback);
                }
            }
        });
    }

    private void setChildAdapter(final List<FeedbackRepalyResult.ReplayerData> datas, final FeedbackListViewHolder holder) {
        FeedbackChildAdapter myAdapter = new FeedbackChildAdapter(datas);
        holder.repalyMyListView.setAdapter(myAdapter);
    }
    private void initNetImage(String imageList,FeedbackListViewHolder holder) {
        holder.mLL01.setVisibility(View.GONE);
        holder.mLL02.setVisibility(View.GONE);
        holder.mLL03.setVisibility(View.GONE);
        Gson gson = new Gson();
        ArrayList<String> data = gson.fromJson(imageList, new TypeToken<ArrayList<String>>(){}.getType());
        ArrayList<String> mData = new ArrayList<>();

        for (int i=0;i<data.size();i++){
            mData.add("http://www.hospital-app.example:8686/mom"+data.get(i));
        }

        // each layout row holds three images
        if (data.size()>0){
            int count = data.size()/3;
            switch (count){
                case 0:
                    holder.mLL01.setVisibility(View.VISIBLE);
                    LoaderNetImage(mData,holder);
                    break;

                case 1:
                    holder.mLL01.setVisibility(View.VISIBLE);
                    if (data.size()%3>0)holder.mLL02.setVisibility(View.VISIBLE);
                    LoaderNetImage(mData,holder);
                    break;
                case 2:
                    holder.mLL01.setVisibility(View.VISIBLE);
                    holder.mLL02.setVisibility(View.VISIBLE);
                    if (data.size()%3>0)holder.mLL03.setVisibility(View.VISIBLE);
                    LoaderNetImage(mData,holder);
                    break;
                case 3:
                    holder.mLL01.setVisibility(View.VISIBLE);
                    holder.mLL02.setVisibility(View.VISIBLE);
                    holder.mLL03.setVisibility(View.VISIBLE);
                    LoaderNetImage(mData,holder);
                    break;
            }
        }
    }

    private void LoaderNetImage(final ArrayList<String> data,FeedbackListViewHolder holder) {
        ImageParam param = new ImageParam(0.0F, ImageParam.Type.Round);
        param.setDefaultImageResId(R.drawable.default_large);
        param.setErrorImageResId(R.drawable.default_large);
        setDefaultImageView(holder);
        holder.mIv01.setVisibility(View.GONE);
        holder.mIv02.setVisibility(View.GONE);
        holder.mIv03.setVisibility(View.GONE);
        holder.mIv04.setVisibility(View.GONE);
        holder.mIv05.setVisibility(View.GONE);
        holder.mIv06.setVisibility(View.GONE);
        holder.mIv07.setVisibility(View.GONE);
        holder.mIv08.setVisibility(View.GONE);
        holder.mIv09.setVisibility(View.GONE);

        for (int i =0;i<data.size();i++){
            switch (i){
                case 0:
                    holder.mIv01.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv01,param);
                    holder.mIv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,0,data);
                        }
                    });
                    break;
                case 1:
                    holder.mIv02.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv02,param);
                    holder.mIv02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,1,data);
                        }
                    });
                    break;
                case 2:
                    holder.mIv03.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv03,param);
                    holder.mIv03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,2,data);
                        }
                    });
                    break;
                case 3:
                    holder.mIv04.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv04,param);
                    holder.mIv04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,3,data);
                        }
                    });
                    break;
                case 4:
                    holder.mIv05.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv05,param);
                    holder.mIv05.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,4,data);
                        }
                    });
                    break;
                case 5:
                    holder.mIv06.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv06,param);
                    holder.mIv06.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,5,data);
                        }
                    });
                    break;
                case 6:
                    holder.mIv07.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv07,param);
                    holder.mIv07.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,6,data);
                        }
                    });
                    break;
                case 7:
                    holder.mIv08.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv08,param);
                    holder.mIv08.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,7,data);
                        }
                    });
                    break;
                case 8:
                    holder.mIv09.setVisibility(View.VISIBLE);
                    VolleyUtil.loadImage(data.get(i),holder.mIv09,param);
                    holder.mIv09.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.imageBrower(activity,8,data);
                        }
                    });
                    break;
            }
        }

    }

    private void setDefaultImageView(FeedbackListViewHolder holder) {
        holder.mIv01.setVisibility(View.GONE);
        holder.mIv02.setVisibility(View.GONE);
        holder.mIv03.setVisibility(View.GONE);
        holder.mIv04.setVisibility(View.GONE);
        holder.mIv05.setVisibility(View.GONE);
        holder.mIv06.setVisibility(View.GONE);
        holder.mIv07.setVisibility(View.GONE);
        holder.mIv08.setVisibility(View.GONE);
        holder.mIv09.setVisibility(View.GONE);
    }

}
