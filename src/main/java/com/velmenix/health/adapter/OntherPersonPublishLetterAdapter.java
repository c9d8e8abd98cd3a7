/*
 * Binds LetterResult.LetterData posts into item_my_publish_letter rows in one of two modes, chosen
 * by flag when the adapter is built. Mode 1 hides mTv1, and mode 2 shows it with the poster's
 * name. Each row opens OtherLetterDetailActivity with the post id. A row shows a red dot when its
 * id is found in the SharedPreferences string for its mode. When a token exists and the logged-in
 * user is the poster, a confirmed delete calls the server, drops the row and clears the id from
 * both red-dot strings, using the shared postId field to pass the id.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.OtherLetterDetailActivity;
import com.velmenix.health.adapter.viewholder.MyPublishLetterViewHolder;
import com.velmenix.health.protocol.DialogCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * T and V only parameterize the DialogCallback instances built in setDatas; the row data and
 * holder types are fixed.
 */
public class OntherPersonPublishLetterAdapter<T, V> extends BaseAdapter3<LetterResult.LetterData, MyPublishLetterViewHolder> {
    public static final int FLAG_MY_PUBLISH_LETTER = 1;  //我发表的帖子
    public static final int FLAG_MY_REPLY_LETTER = 2;  //我回复的帖子
    private boolean mIsForMeLetter = true; //是否是给我们的信
    /**
     * Chooses the mode for both holder creation and binding; values other than the two constants
     * make createHolder throw.
     */
    private final int flag;
    private Activity mActivity;
    /**
     * Overwritten on every setDatas call with the row being bound, so it holds the last bound id
     * until a successful delete resets it just before delRedDot reads it.
     */
    private String postId = "";

    public OntherPersonPublishLetterAdapter(Activity activity, List<LetterResult.LetterData> beans, int flag, boolean isForMeLetter) {
        super(beans);
        this.flag = flag;
        mIsForMeLetter = isForMeLetter;
        mActivity = activity;
    }

    @Override
    protected MyPublishLetterViewHolder createHolder(View convertView) {
        MyPublishLetterViewHolder holder = new MyPublishLetterViewHolder(convertView);
        convertView.getContext().getResources();
        // mTv1 visibility is set once per holder here rather than on each bind; since flag is
        // final, every holder gets the same setting.
        switch (flag) {
            case FLAG_MY_PUBLISH_LETTER://我发表的帖子
                holder.mTv1.setVisibility(View.GONE);

                break;
            case FLAG_MY_REPLY_LETTER://回复
                holder.mTv1.setVisibility(View.VISIBLE);
                break;

            default:
                // An invalid flag fails on the first holder created, so a wrong mode shows up at
                // once.
                throw new RuntimeException();
        }
        return holder;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_publish_letter;
    }

    @Override
    public LetterResult.LetterData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void setDatas(final Context context, int position, final MyPublishLetterViewHolder holder) {
        final LetterResult.LetterData data = getItem(position);
        holder.mTv_subject.setText(data.getSubject());
        postId = data.getId();
        // Delete is offered only to a logged-in user viewing their own post; both other branches
        // hide tv_del explicitly so a holder never keeps a visibility set by an earlier bind.
        if (CommonUtil.getToken() != null) {
            if (data.getPosterId().equals(CommonUtil.getLoginInfo().getUserId())) {
                holder.tv_del.setVisibility(View.VISIBLE);
                holder.tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.showMyDialog(context, "确认删除该帖子?", "确定", new DialogCallback<T, V>() {
                            @Override
                            public void handEvent() {
                                String url = "http://www.sns.example:8686/sns/api/post2/delPost";
                                // The request uses the id from this row's captured data, not the
                                // shared postId field, so it targets the row whose button was
                                // tapped.
                                VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()).with("postId", data.getId()), null, new VolleyUtil.HttpCallback() {
                                    @Override
                                    public void onResponse(String url, String response) {
                                        try {
                                            ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                                            // Only a response that parses and reports ok removes
                                            // the row; a non-ok result toasts with result.msg
                                            // appended, and a parse exception toasts a generic
                                            // server error, both leaving the list as it was.
                                            if (result.isResponseOk()) {
                                                removeData(data);
                                                // delRedDot reads the postId field, which later
                                                // binds may have changed since this row was shown,
                                                // so it is set to the deleted id first.
                                                postId = data.getId();
                                                delRedDot();
                                            } else {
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
                            public T handEvent2(V... param) {
                                return null;
                            }
                        }, "取消", new DialogCallback<T, V>() {
                            // The cancel button's callback does nothing, so dismissing the dialog
                            // leaves both the row and the server untouched.
                            @Override
                            public void handEvent() {

                            }

                            @Override
                            public T handEvent2(V... param) {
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
        // No default case is needed because createHolder already rejects other flags; both modes
        // fill date and comment count, and mode 2 also writes the poster name.
        switch (flag) {
            case FLAG_MY_PUBLISH_LETTER://我发表的帖子
                holder.mTv2.setText(data.getPostingDate());
                // Appending "" turns the count into a String so the CharSequence overload of
                // setText is used rather than setText(int).
                holder.mTv3.setText(data.getCommentCount() + "");

                break;
            case FLAG_MY_REPLY_LETTER://我回复的帖子
                holder.mTv1.setText(data.getPosterName());
                holder.mTv2.setText(data.getPostingDate());
                holder.mTv3.setText(data.getCommentCount() + "");
                break;
        }

        holder.mLl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the on-screen dot is hidden; the stored string is not changed here, so the
                // next bind runs initRedDot again and decides from storage.
                holder.iv_reddot.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("post_id", data.getId());
                Intent intent = new Intent(mActivity, OtherLetterDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        initRedDot(data.getId(), holder.iv_reddot);
    }

    /**
     * 初始化红点
     */
    private void initRedDot(String id, ImageView iv_reddot) {
        // Starts as the publish key so only flag 2 switches to the reply key.
        String biaoji = "SP_PUBLIC_LETTER";
        if (FLAG_MY_PUBLISH_LETTER == flag) {
            biaoji = "SP_PUBLIC_LETTER";
        } else if (FLAG_MY_REPLY_LETTER == flag) {
            biaoji = "SP_REPLY_LETTER";
        }
        String SP_PUBLIC_LETTER = (String) SPUtils.get(WishCloudApplication.application, biaoji, "");
        // A substring test on the stored string, with an empty default when nothing is stored:
        // stored ["12","7"] with id "7" shows the dot, and an empty store hides it.
        if (SP_PUBLIC_LETTER.contains(id)) {
            iv_reddot.setVisibility(View.VISIBLE);
        } else {
            iv_reddot.setVisibility(View.GONE);
        }
    }

    /**
     * 删除该删除的帖子的红点
     */
    private void delRedDot() {
        // Both stores are cleaned whatever the flag is. Each store is first tested with contains.
        // Only then is it parsed as a JSON list of strings, the id removed and the list written
        // back, so a store without the id is never rewritten.
        String SP_PUBLIC_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_PUBLIC_LETTER", "");
        if (SP_PUBLIC_LETTER.contains(postId)) {
            Gson gson = new Gson();
            ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
            // remove(Object) drops only the first matching entry.
            jList.remove(postId);
            SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", jList.toString());
        }
        String SP_REPLY_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_REPLY_LETTER", "");
        if (SP_REPLY_LETTER.contains(postId)) {
            Gson gson = new Gson();
            ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
            jList.remove(postId);
            SPUtils.put(WishCloudApplication.application, "SP_REPLY_LETTER", jList.toString());
        }
    }
}
