/*
 * Binds circle list rows and lets the user join or leave a circle from a row. setDatas fills a row
 * from its CircleRealData item. The row's add button stores the row position in index, then either
 * opens the phone input screen when there is no token or sends a GET to the quit or add URL. The
 * two callbacks read index when the response arrives, flip that item's attentioned flag, redraw
 * the list and send message 200 to mHandler. The constructor that is used sets type: "1" shows the
 * join/quit button and "2" hides it.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.adapter.viewholder.RecommendGroupViewHolder;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.CircleDataResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;

import java.util.List;

public class GroupItemAdapterTwo extends BaseAdapter3<CircleDataResult.CircleRealData, RecommendGroupViewHolder> {
    /**
     * Context from the most recent setDatas call; both callbacks use it for their toast.
     */
    private Context ctx;

    /**
     * Constructor without a handler; type "2" hides the join/quit button on every row.
     */
    public GroupItemAdapterTwo(List<CircleDataResult.CircleRealData> beans) {
        super(beans);
        type = "2";
    }

    /**
     * @param beans   circles to show
     * @param handler notified with message 200 after joining or quitting a circle
     */
    public GroupItemAdapterTwo(List<CircleDataResult.CircleRealData> beans, Handler handler) {
        super(beans);
        mHandler = handler;
        // Type "1" makes setDatas show the join/quit button.
        type = "1";
    }

    private Handler mHandler;
    /**
     * Either "1" or "2", fixed by the constructor and compared in setDatas.
     */
    private String type;

    /**
     * On an ok quit result, marks the item at index as not followed and redraws, so its button
     * shows the not-followed drawable. A result that is not ok, or a network error, leaves the
     * item unchanged.
     */
    VolleyUtil.HttpCallback mQuitCircleCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            JsonParser parser = new JsonParser(response);
            ResultInfo result = parser.parse(ResultInfo.class);

            if (result.isResponseOk()) {
                Toaster.show(ctx, "成功退出圈子");
                getItem(index).attentioned = false;
                notifyDataSetChanged();

                mHandler.sendEmptyMessage(200);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };

    /**
     * Mirrors the quit callback: on an ok result the item at index becomes followed and its button
     * switches to the gray drawable.
     */
    private final VolleyUtil.HttpCallback mAddToCircleCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            JsonParser parser = new JsonParser(response);
            ResultInfo result = parser.parse(ResultInfo.class);

            if (result.isResponseOk()) {
                Toaster.show(ctx, "成功加入圈子");
                getItem(index).attentioned = true;
                notifyDataSetChanged();

                mHandler.sendEmptyMessage(200);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };
    /**
     * Position of the row whose button was tapped last. It is written before the request is sent
     * and read in the callback, so the response updates the most recently tapped row.
     */
    private int index;

    @Override
    protected RecommendGroupViewHolder createHolder(View convertView) {
        return new RecommendGroupViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_recommend_group_class_member;
    }

    @Override
    protected void setDatas(final Context context, final int position, RecommendGroupViewHolder holder) {
        final CircleDataResult.CircleRealData data = getItem(position);
        // Keeps the context so the callbacks can show their toast.
        ctx = context;
        ImageParam param = new ImageParam(0.0F, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.quanzi_yiyuan;
        // The item's photo URL is a path appended to a fixed server prefix; the default drawable
        // covers loading and failure.
        VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + data.getPhotoUrl(), holder.ENIV_Icon, param);
        holder.tilte.setText(data.getCircleName());
        holder.summary.setText(data.getSubject());
        holder.menber.setVisibility(View.VISIBLE);
        holder.topics.setVisibility(View.VISIBLE);
        holder.todaytopics.setVisibility(View.VISIBLE);
        // The counts are joined with "" so setText receives text; an int argument would be read as
        // a string resource id.
        holder.menber.setText(data.getAttentionCount() + "");
        holder.topics.setText(data.getPostCount() + "");
        holder.todaytopics.setText("今日:" + data.getTodayPostCount());
        if ("1".equals(type)) {
            holder.addGroup.setVisibility(View.VISIBLE);
        } else {
            holder.addGroup.setVisibility(View.GONE);
        }
        // 如果已关注
        if (data.isAttentioned()) {
            holder.addGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.guanzhu_gray));
        } else {
            holder.addGroup.setImageDrawable(context.getResources().getDrawable(R.drawable.guanzhu_red));
        }

        // Tapping the row opens the circle detail screen with the circle id under the extra
        // "text". The cast assumes the view's context is an Activity.
        holder.mLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, GroupDetailActivity.class);
                intent.putExtra("text", data.getCircleId());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        holder.addGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the position before any request so the callback knows which item to
                // update.
                index = position;
                // With no token the user is sent to the phone input screen and no request is made.
                if (CommonUtil.getToken() == null) {
                    Intent intent = new Intent(context, InputPhoneActivity.class);
                    context.startActivity(intent);
                } else {
                    // The current attentioned flag picks the action: followed items send the quit
                    // request, others send the add request. The context is cast to
                    // FragmentActivity for the request call.
                    if (data.isAttentioned()) {
                        VolleyUtil.get(UrlConfig.getCircleQuitUrl(data.getCircleId(), CommonUtil.getToken()), (FragmentActivity) context, mQuitCircleCallback);
                    } else {
                        VolleyUtil.get(UrlConfig.getCircleAddUrl(data.getCircleId(), CommonUtil.getToken()), (FragmentActivity) context, mAddToCircleCallback);
                    }
                }

            }
        });
    }

}
