/*
 * Fills each row of a favorites list from a MyCollectData item and makes the row open a detail
 * screen picked by the item's collection module. The three overrides give the base adapter the row
 * holder, the row layout and the binding for one position. setDatas writes the collector name,
 * date, subject and level name into the holder, then sets a click listener on the parent of
 * mycollectRlay. On click, the listener compares the module string with "post", "question",
 * "knowledge" and "hotKnowledge" and starts the matching activity with the record id. It then
 * calls overridePendingTransition on the context passed to setDatas, even when no module matched,
 * so that context has to be an Activity.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.HotKnowledgeDetailActivity;
import com.velmenix.health.activity.PatientLetterDetailActivity;
import com.velmenix.health.activity.PreAnswerDetailActivity;
import com.velmenix.health.activity.PregKnowledgeDetailActivity;
import com.velmenix.health.adapter.viewholder.MyCollectViewHolder;
import com.velmenix.health.protocol.model.MyCollectResult;

import java.util.List;

/**
 * 我的收藏列表
 *
 */
public class MyCollectAdapter extends BaseAdapter3<MyCollectResult.MyCollectData, MyCollectViewHolder> {


    public MyCollectAdapter(List<MyCollectResult.MyCollectData> beans) {
        super(beans);
    }

    @Override
    protected MyCollectViewHolder createHolder(View convertView) {
        return new MyCollectViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_collect;

    }


    @Override
    protected void setDatas(final Context context, final int pos, final MyCollectViewHolder holder) {
        final MyCollectResult.MyCollectData infor = getItem(pos);
        String s = infor.getCollectorFullName();
        // The literal text "null" is treated like a missing or empty name, so any of the three
        // cases shows the fixed label instead.
        if (s == null || "null".equals(s) || s.length() == 0) {
            s = "互联网医院";
        }
        // Hot-knowledge rows hide the title bar. Every other module sets it back to VISIBLE, so a
        // recycled row that last showed a hot-knowledge item gets its title bar again.
        if (TextUtils.equals("hotKnowledge", infor.getCollectionModule())){
            holder.linItemTitle.setVisibility(View.GONE);
        }else{
            holder.linItemTitle.setVisibility(View.VISIBLE);

        }
        holder.tv_mycollect_adapter_title.setText(s);
        holder.tv_mycollect_adapter_date.setText(infor.getCollectionDate());
        holder.tv_mycollect_adapter_name.setText(infor.getCollectionSubject());
        // When the level name is null the view is hidden; otherwise it is made visible again,
        // so a recycled row shows the level name for an item that has one.
        if (infor.getLevelName() != null) {
            holder.tv_collect_levelname.setVisibility(View.VISIBLE);
            holder.tv_collect_levelname.setText(infor.getLevelName());
        } else
            holder.tv_collect_levelname.setVisibility(View.GONE);
        ImageParam imageParam = new ImageParam(0, ImageParam.Type.Circle);
        imageParam.defaultImageResId = R.drawable.default_mother_head;
        String url = infor.getCollectorAvatarUrl();
        if (url == null || url.length() == 0)
            url = "http://www.health-portal.example:8686/mom" + url;
        else if (url != null && url.length() > 0 && url.startsWith("/uploads")) {
            url = "http://www.health-portal.example:8686/mom" + url;


        }

        ((View) (holder.mycollectRlay.getParent())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new activity is started from the clicked view's context. Only the transition
                // call afterwards uses the context passed to setDatas.
                Context ctx = v.getContext();
                //跳转动态
                if ("post".equals(infor.getCollectionModule())) {
                    // The four checks are separate ifs rather than else-ifs. Because the module
                    // strings all differ, at most one branch starts an activity.
                    Intent intent = new Intent(ctx, PatientLetterDetailActivity.class);
                    // Each screen reads the record id under its own key: "post_id" here,
                    // "questionId" for questions, "id" for knowledge and "title_id" for hot
                    // knowledge.
                    intent.putExtra("post_id", infor.getCollectionRecordId());
                    intent.putExtra("isAdded", true);
                    intent.putExtra("isFromMycollect", true);
                    ctx.startActivity(intent);
                }
                //跳转问答
                if ("question".equals(infor.getCollectionModule())) {
                    Intent intent = new Intent(ctx, PreAnswerDetailActivity.class);
                    intent.putExtra("questionId", infor.getCollectionRecordId());
                    ctx.startActivity(intent);
                }
                //跳转科普
                if ("knowledge".equals(infor.getCollectionModule())) {
                    Intent intent = new Intent(ctx, PregKnowledgeDetailActivity.class);
                    intent.putExtra("id", infor.getCollectionRecordId());
                    intent.putExtra("title", infor.getCollectionSubject());
                    ctx.startActivity(intent);
                }
                //跳转热点知识
                if (TextUtils.equals("hotKnowledge", infor.getCollectionModule())) {
                    // Hot knowledge passes its title and id through a Bundle added with putExtras,
                    // rather than through direct putExtra calls like the other branches.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", infor.getCollectionSubject());
                    bundle.putString("title_id", infor.getCollectionRecordId());
                    Intent in = new Intent(ctx, HotKnowledgeDetailActivity.class);
                    in.putExtras(bundle);
                    ctx.startActivity(in);
                }
                ((Activity) (context)).overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        });
    }
}
