/*
 * Binds each answer record in a question's answer list to a row, showing the avatar, name,
 * reformatted date, "useful" count, text, level name, a thumbnail grid and an adopted highlight.
 * Each row has up to four actions. The answerer alone gets a delete button, which confirms first,
 * sends a GET request and removes the item from the list on success. Tapping the avatar opens that
 * user's personal center, and tapping the count sends an upvote. A tap on rl_1 is passed to the
 * listener set through setLvItemClickListener. One ImageParam and one SimpleDateFormat are created
 * on first bind and shared by all rows.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.adapter.viewholder.PreAnswerDetailKnowViewHolder;
import com.velmenix.health.protocol.DialogCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PreAnswerKnowListResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T and V only type the anonymous DialogCallback instances, whose handEvent2 always returns null.
 */
public class PreAnswerDetailKnowAdapter<T,V> extends BaseAdapter3<PreAnswerKnowListResult.RealData,PreAnswerDetailKnowViewHolder> {

    /**
     * Created on the first bind as a circle crop with the default head image, then reused for
     * every avatar.
     */
    private ImageParam param;
    private SimpleDateFormat sdf;
    /**
     * The rl_1 click handler calls this directly, so it has to be set before a row is tapped.
     */
    private MyLvItemClickListener myLvItemClickListener;
    /**
     * Passed as the context for Volley requests and for the thumbnail grid adapter.
     */
    private FragmentActivity activity;

    public PreAnswerDetailKnowAdapter(FragmentActivity activity, List<PreAnswerKnowListResult.RealData> beans) {
        super(beans);
        this.activity = activity;
    }

    private boolean haveAdopt = false;

    @SuppressWarnings("deprecation")
    @Override
    protected void setDatas(final Context context, int position, final PreAnswerDetailKnowViewHolder holder) {
        final PreAnswerKnowListResult.RealData data = getItem(position);
        // 只有回复者本人可以删除自己的回复
        if (CommonUtil.getToken() != null) {
            // Compares against the stored login user's id, calling equals on answererId.
            if (data.answererId.equals(CommonUtil.getLoginInfo().getUserId())) {
                // Visibility is set on every branch so a reused holder does not keep the button
                // from an earlier row.
                holder.tv_del.setVisibility(View.VISIBLE);

                holder.tv_del.setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onClick(View v) {
                        // Only the confirm callback sends the request; the cancel callback does
                        // nothing.
                        CommonUtil.showMyDialog(context, "确认删除该回复详情?", "确定", new DialogCallback<T, V>() {
                            @Override
                            public void handEvent() {
                                String url = UrlConfig.URL_DEL_QUESTION_ANSWER;
                                // The delete request carries the current token and this row's
                                // answerId as parameters.
                                VolleyUtil.get(url, new ApiParams()
                                        .with("token", CommonUtil.getToken())
                                        .with("answerId", data.answerId), activity, new VolleyUtil.HttpCallback() {
                                    @Override
                                    public void onResponse(String url, String response) {
                                        try {
                                            ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                                            if (result.isResponseOk()) {
                                                // On success the item is dropped from the adapter's
                                                // list.
                                                removeData(data);
                                            } else {
                                                // A server-side rejection shows the returned msg
                                                // after the failure text.
                                                Toaster.show(WishCloudApplication.application, "删除失败," + result.msg);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toaster.show(WishCloudApplication.application, "删除失败,服务器异常");
                                        }

                                    }

                                    @Override
                                    public void onErrorResponse(String url, VolleyError error) {
                                    }
                                });
                            }

                            @Override
                            public T handEvent2(V... v) {
                                return null;
                            }

                        }, "取消", new DialogCallback<T, V>() {
                            @Override
                            public void handEvent() {

                            }

                            @Override
                            public T handEvent2(V... v) {
                                return null;
                            }

                        });

                    }
                });
            } else {
                holder.tv_del.setVisibility(View.GONE);
            }
        } else {
            holder.tv_del.setVisibility(View.GONE);
        }

        // Built once and reused for every row.
        if (param == null) {
            param = new ImageParam(12f, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
        }
        if (sdf == null) {
            // Parsing and then formatting with the same pattern rewrites the server string into
            // it; DateFormat.parse reads a leading match, so trailing seconds would be dropped.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        VolleyUtil.loadImage(data.answererAvatar, holder.iv_photo, param);
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {//回复人头像
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("motherId", data.answererId);
                Intent intent = new Intent(context, OhterPersonalCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.tv_name.setText(data.answererName);
        try {
            // If parsing fails, the date view keeps whatever text it already had.
            holder.tv_date.setText(sdf.format(sdf.parse(data.answerDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_isok.setText("有用" + data.usefulCount);//使用情况

        holder.tv_content.setText(data.content);//描述文字内容
        holder.answer_leve.setText(data.levelName);
        // Full-size URLs are final because the grid click listener reads them later.
        final ArrayList<String> arrayList = new ArrayList<String>();// 图集列表List集合
        ArrayList<String> minarrayList = new ArrayList<String>();// 图集列表List集合
        // Both lists are filled in one loop, so index i names the same image in each, with the
        // base picture URL prepended.
        for (int i = 0; i < data.answerImages.size(); i++) {
            arrayList.add(UrlConfig.getBasePic() + data.answerImages.get(i).photo);// 这里是原始图片列表
            minarrayList.add(UrlConfig.getBasePic() + data.answerImages.get(i).miniPhoto);// 这里是缩略图列表
        }
        // The grid is shown only when the answer has at least one image, and hidden otherwise.
        if (minarrayList.size() > 0) {
            holder.gridview.setVisibility(View.VISIBLE);

            holder.gridview.setAdapter(new NoScrollGridAdapter(activity, minarrayList));

            holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//回复列表中的那些图片的监听
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped grid position indexes straight into the full-size list thanks to
                    // the shared ordering.
                    CommonUtil.imageBrower(context, position, arrayList);
                }
            });

        } else {
            holder.gridview.setVisibility(View.GONE);
        }

        if (!haveAdopt) {

        }
        holder.rl_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Forwards the answer id, its text and the row view to the listener.
                myLvItemClickListener.clickFun(data.answerId, data.content, holder.rl_1);
            }
        });
        holder.tv_isok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success is read from the response's "status" field compared as the string "200".
                VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String data_status = jsonObject.getString("status");
                            if ("200".equals(data_status)) {
                                Toaster.show(context, "已点赞");
                                // The shown count is the model's usefulCount plus one;
                                // data.usefulCount itself is not changed.
                                holder.tv_isok.setText("有用" + (data.usefulCount.intValue() + 1));
                            } else {
                                Toaster.show(context, "点赞失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                };

                // Without stored login info, the user is sent to InputPhoneActivity instead of
                // sending the upvote.
                LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig.getObject("login_info");
                if (null != loginResultInfo) {
                    // The query string is built by hand and appended to the upvote URL, giving
                    // "?token=<token>&id=<answerId>".
                    String btn_param = "?token=" + loginResultInfo.getToken();
                    btn_param += "&id=" + data.answerId;
                    VolleyUtil.get(UrlConfig.getPreAnswerUp() + btn_param, activity, callback);
                } else {
                    context.startActivity(new Intent(context, InputPhoneActivity.class));
                }

            }
        });
        // Three getParent steps climb from the name view to the container whose background is
        // recolored, so this depends on the nesting in item_pre_answer_detail.
        if (data.adopt) {
            bindAdopt(holder.iv_prize, ((View) holder.tv_name.getParent().getParent().getParent()));
        } else {
            unbindAdopt(holder.iv_prize, ((View) holder.tv_name.getParent().getParent().getParent()));
        }

    }

    /**
     * Shows the prize icon and applies the adopted background color.
     */
    private void bindAdopt(ImageView iv, View view) {
        iv.setVisibility(View.VISIBLE);
        view.setBackgroundResource(com.velmenix.health.R.color.pre_answer_adopt);
    }

    /**
     * Undoes bindAdopt so a reused row does not keep an earlier adopted look.
     */
    private void unbindAdopt(ImageView iv, View view) {
        iv.setVisibility(View.GONE);
        view.setBackgroundResource(com.velmenix.health.R.color.pre_answer_unadopt);
    }


    @Override
    protected int getItemLayoutId() {
        // Layout each row is built from.
        return R.layout.item_pre_answer_detail;
    }

    @Override
    protected PreAnswerDetailKnowViewHolder createHolder(View root) {
        // Wraps a row view in the holder that setDatas fills.
        return new PreAnswerDetailKnowViewHolder(root);
    }

    /**
     * Receives row taps on rl_1 with the answer's id and content.
     */
    public interface MyLvItemClickListener {
        public void clickFun(String answerId, String content, View view);
    }

    public void setLvItemClickListener(MyLvItemClickListener myListener) {
        this.myLvItemClickListener = myListener;
    }
}
