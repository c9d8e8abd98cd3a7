/*
 * Binds each question row from the list data and wires two actions. Tapping the row hides its red
 * dot and opens the question's detail screen. The delete label asks for confirmation before
 * calling delete(). mIsMyAsk chooses the preference key holding unread ids, the dialog wording and
 * the delete endpoint. A successful delete removes the item through the base adapter; failures
 * only show a toast.
 */
package com.velmenix.health.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.PreAnswerDetailActivity;
import com.velmenix.health.adapter.viewholder.MyQuestionListViewHolder;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MyQuestionListResult.MyQuestionListData;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;

import java.util.List;

/**
 * The user's questions (isMyAsk) or the questions the user answered. A row opens the question;
 * the delete action removes the question or the user's answers to it.
 */
public class MyQuestionListAdapter extends BaseAdapter3<MyQuestionListData, MyQuestionListViewHolder> {
    /**
     * True when listing the user's own questions, false for questions the user answered. It is
     * fixed at construction.
     */
    private boolean mIsMyAsk;

    public MyQuestionListAdapter(List<MyQuestionListData> beans, boolean isMyAsk) {
        super(beans);
        mIsMyAsk = isMyAsk;
    }

    @Override
    protected void setDatas(final Context ctx, int position, final MyQuestionListViewHolder holder) {
        final MyQuestionListData data = getItem(position);
        holder.tv_title.setText(data.questionSbuject);
        holder.tv_time.setText(data.questionDate);
        holder.tv_comm.setText(data.questionAnswerCount + "");
        // Unread question ids are kept in one stored string under a key that depends on mIsMyAsk.
        // A row is matched by substring.
        String unread = (String) SPUtils.get(WishCloudApplication.application, mIsMyAsk ? "SP_PUBLIC_QUESTION" : "SP_REPLY_QUESTION", "");
        // A row whose question id is null never shows the dot.
        holder.iv_reddot.setVisibility(unread != null && data.questionId != null && unread.contains(data.questionId) ? View.VISIBLE : View.GONE);
        ((View) holder.tv_title.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dot on this row right away; the stored unread string is not changed
                // here.
                holder.iv_reddot.setVisibility(View.GONE);
                Intent intent = new Intent(ctx, PreAnswerDetailActivity.class);
                intent.putExtra("questionId", data.questionId);
                ctx.startActivity(intent);
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms. The cancel button only closes the
                // dialog.
                new AlertDialog.Builder(ctx).setMessage(mIsMyAsk ? "确认删除该问题?" : "确认删除该回答?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(data);
                            }
                        }).show();
            }
        });
    }

    private void delete(final MyQuestionListData data) {
        String url = mIsMyAsk ? UrlConfig.URL_DEL_QUESTION : UrlConfig.URL_DEL_QUESTION_ANSWER;
        // The same token and question id parameters serve both delete endpoints.
        VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()).with("questionId", data.questionId), null, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                if (result.isResponseOk()) {
                    // Removes the bound item itself from the adapter rather than a position.
                    removeData(data);
                } else {
                    // Toasts use the application context, since the row's context is not kept by
                    // the request callback.
                    Toaster.show(WishCloudApplication.application, "删除失败," + result.msg);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toaster.show(WishCloudApplication.application, "删除失败");
            }
        });
    }

    /**
     * The holder and layout connect the item_my_question_list views to the fields that setDatas
     * fills.
     */
    @Override
    protected MyQuestionListViewHolder createHolder(View root) {
        return new MyQuestionListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_question_list;
    }
}
