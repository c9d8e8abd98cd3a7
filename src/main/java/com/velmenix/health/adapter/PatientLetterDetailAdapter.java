/*
 * Binds each reply in a letter's comment thread to one list row, filling the avatar, name, level,
 * floor, time, text, picture grid, quoted earlier floor and support count from a
 * LetterCommentData. The rows also send requests to the server. A delete button, shown to the
 * reply's author or to a user whose stored mobile is in a fixed list, asks for confirmation and
 * then removes the item when the server reports success. A support button raises the local count
 * and signals the host Handler. Reply and copy actions go through the registered
 * OnClickReplyListener and an option dialog. Rows are recycled, so every branch sets each view's
 * visibility explicitly, and the fields index and param carry state across rows.
 */
package com.velmenix.health.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.adapter.viewholder.PatientLetterDetailViewHolder;
import com.velmenix.health.protocol.DialogCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterCommentResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T and V are used only to type the anonymous DialogCallback instances passed to the confirmation
 * dialogs; nothing else in the adapter depends on them.
 */
public class PatientLetterDetailAdapter<T, V> extends BaseAdapter3<LetterCommentResult.LetterCommentData, PatientLetterDetailViewHolder> {
    /**
     * Used as the owner of the delete requests, as the host of the option dialog and the picture
     * grid adapter, and as the source of the clipboard service.
     */
    private FragmentActivity activity;
    /**
     * Receives an empty message with what = 100 after each successful support request, so the host
     * screen can react to the change.
     */
    private Handler mHandler;
    /**
     * Holds the position of the most recently tapped support button; the response callback reads
     * it back to choose which item's count to increment.
     */
    private int index;
    private OnClickReplyListener mListener;
    /**
     * Created lazily on the first bind and then reused for every row's avatar, so all rows share
     * one circular style with the same default head image.
     */
    ImageParam param;
    // Mobile numbers allowed to delete any reply
    String phoneNumber[] = {"13800000001", "13800000002", "13800000003"};

    /**
     * The list is handed to the base adapter, which owns it; removeData and getItem work on that
     * same list.
     */
    public PatientLetterDetailAdapter(List<LetterCommentResult.LetterCommentData> beans, FragmentActivity activity, Handler mHandler) {
        super(beans);
        this.activity = activity;
        this.mHandler = mHandler;
    }

    @Override
    protected PatientLetterDetailViewHolder createHolder(View root) {
        return new PatientLetterDetailViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_patient_letter_detail;
    }

    @Override
    protected void setDatas(final Context context, final int position, final PatientLetterDetailViewHolder holder) {
        final LetterCommentResult.LetterCommentData data = getItem(position);
        String floor = context.getResources().getText(R.string.floor).toString();
        // Hidden first so a recycled row that last showed the author's own reply does not keep its
        // delete button; the branches below only turn it back on.
        holder.mTv_del.setVisibility(View.GONE);
        // Defaults to an empty string when no mobile is stored, which matches none of the
        // phoneNumber entries.
        String mMobile = SPUtils.getSP().getString("mobile", "");
        // Delete is offered only when a token exists and the reply's answerer id equals the
        // logged-in user's id; every other case hides the button.
        if (CommonUtil.getToken() != null) {
            if (data.getAnswererId().equals(CommonUtil.getLoginInfo().getUserId())) {
                holder.mTv_del.setVisibility(View.VISIBLE);
                holder.mTv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("delid", data.getCommentId());
                        // The confirm button's handEvent sends the delete request. The cancel
                        // button's handEvent does nothing. Both handEvent2 methods return null.
                        CommonUtil.showMyDialog(context, "确认删除该回复?", "确定", new DialogCallback<T, V>() {
                            @Override
                            public void handEvent() {
                                String url = "http://www.hospital.example:8686/sns/api/post2/delComment";
                                // Sends the token and commentId as a GET request, with the
                                // activity passed as the request owner.
                                VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()).with("commentId",
                                        data.getCommentId()),
                                        activity, new VolleyUtil.HttpCallback() {
                                            @Override
                                            public void onResponse(String url, String response) {
                                                try {
                                                    // Parses the body into ResultInfo. On success the
                                                    // item is removed from the adapter's list. Otherwise
                                                    // a toast shows the server's msg. A parse failure is
                                                    // caught and shows a generic server-error toast.
                                                    ResultInfo result = new JsonParser(response)
                                                            .parse(ResultInfo.class);
                                                    if (result.isResponseOk()) {
                                                        removeData(data);
                                                    } else
                                                        Toaster.show(WishCloudApplication.application,
                                                                "删除失败," + result.msg);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toaster.show(WishCloudApplication.application, "删除失败,服务器异常");

                                                }
                                            }

                                            // Network errors are ignored here, so a failed request
                                            // leaves the row unchanged with no message.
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
                holder.mTv_del.setVisibility(View.GONE);
            }
        } else {
            holder.mTv_del.setVisibility(View.GONE);
        }
        // This second pass runs after the author check. If the stored mobile equals any entry, the
        // button is made visible and its listener is replaced, so these users can delete any reply
        // whether or not they wrote it. The request is the same one the author branch sends.
        for (String aPhoneNumber : phoneNumber) {
            if (aPhoneNumber.equals(mMobile)) {
                holder.mTv_del.setVisibility(View.VISIBLE);
                holder.mTv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("delid", data.getCommentId());
                        CommonUtil.showMyDialog(context, "确认删除该回复?", "确定", new DialogCallback<T, V>() {
                            @Override
                            public void handEvent() {
                                String url = "http://www.hospital.example:8686/sns/api/post2/delComment";
                                VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()).with("commentId",
                                        data.getCommentId()),
                                        activity, new VolleyUtil.HttpCallback() {
                                            @Override
                                            public void onResponse(String url, String response) {
                                                try {
                                                    ResultInfo result = new JsonParser(response)
                                                            .parse(ResultInfo.class);
                                                    if (result.isResponseOk()) {
                                                        removeData(data);
                                                    } else
                                                        Toaster.show(WishCloudApplication.application,
                                                                "删除失败," + result.msg);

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
            }

        }


        // Built once, on the first bind, with circle type and a default head image, and then kept
        // in the field.
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
        }
        VolleyUtil.loadImage(data.getAnswerPhotoUrl(), holder.mEniv, param);
        // 点击头像进入个人中心
        holder.mEniv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("motherId", data.getAnswererId());
                Intent intent = new Intent(context, OhterPersonalCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The text view is shown only for non-null, non-empty content; an empty string hides it as
        // null does.
        if (data.getAnswerContent() != null && !data.getAnswerContent().equals("")) {
            holder.mTv_content.setVisibility(View.VISIBLE);
            holder.mTv_content.setText(data.getAnswerContent());
        } else {
            holder.mTv_content.setVisibility(View.GONE);
        }

        // Appends the localized floor suffix to the number: a floor of 3 shows "3" followed by the
        // text of R.string.floor.
        holder.mTv_floor.setText(data.getFloor() + floor);
        holder.mTv_time.setText(data.getAnswerDate());
        holder.mTv_username.setText(data.getAnswererName());
        holder.tv_letter_leve.setText(data.getLevelName());
        // supportCount is read directly as a field and turned into text by concatenating an empty
        // string.
        holder.dianzan.setText(data.supportCount + "");

        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the tap opens the phone-entry screen instead of sending a
                // support request.
                if (CommonUtil.getToken() != null) {
                    // 点赞
                    index = position;
                    ApiParams params = new ApiParams();
                    params.with("token", CommonUtil.getToken());
                    params.with("id", data.getCommentId());
                    params.with("type", "comment");
                    // The row's context is cast to FragmentActivity for the request owner, so this
                    // adapter must be used in views whose context is one, or the cast throws.
                    VolleyUtil.get("http://www.hospital.example:8686/sns/api/post2/support", params,
                            (FragmentActivity) context, new VolleyUtil.HttpCallback() {
                                @Override
                                public void onResponse(String url, String response) {
                                    Log.v("link", response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The status is read as a string and compared with "200".
                                        // A missing status field throws JSONException, which is
                                        // only printed. Any other status shows the "already
                                        // blessed" toast.
                                        String status = jsonObject.getString("status");
                                        if ("200".equals(status)) {
                                            // The count is raised locally rather than read back
                                            // from the server. notifyDataSetChanged then rebinds
                                            // the rows so the new number appears.
                                            getItem(index).supportCount++;
                                            notifyDataSetChanged();
                                            mHandler.sendEmptyMessage(100);
                                        } else {
                                            Toaster.show(context, "您已经祝福过了");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onErrorResponse(String url, VolleyError error) {
                                }
                            });
                } else {
                    // 跳转到填写手机号页面
                    context.startActivity(new Intent(context, InputPhoneActivity.class));
                }
            }
        });
        if (data != null &&
                data.getImageData() != null &&
                data.getImageData().size() > 0) {
            // Builds two parallel lists from the same relative paths, each prefixed with the
            // server base path. The full-size URLs go to the image browser and the mini URLs go to
            // the grid thumbnails, so index i refers to the same picture in both.
            List<LetterCommentResult.ImageData> imageData = data.getImageData();
            final ArrayList<String> arrayList = new ArrayList<String>();
            ArrayList<String> minarrayList = new ArrayList<String>();
            for (int i = 0; i < imageData.size(); i++) {
                arrayList.add("http://www.hospital.example:8686/sns" + imageData.get(i).getImageUrl());
                minarrayList.add("http://www.hospital.example:8686/sns" + imageData.get(i).getMiniImageUrl());
            }
            if (arrayList.size() > 0) {
                holder.gridview.setVisibility(View.VISIBLE);
                // 设置适配器
                holder.gridview.setAdapter(new NoScrollGridAdapter(activity, minarrayList));
                holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 启动图片浏览器
                        CommonUtil.imageBrower(context, position, arrayList);
                    }
                });
            } else {
                holder.gridview.setVisibility(View.GONE);
            }
        } else {
            holder.gridview.setVisibility(View.GONE);
        }

        // Without a referenced comment, both the quote block and the quote's image strip are
        // hidden.
        if (data.getRefComment() != null) {
            final LetterCommentResult.RefComment refc = data.getRefComment();
            // A refFloor of 0 hides the quoted text block, but the quote's images below are still
            // handled separately.
            if (refc.getRefFloor() != 0) {
                holder.mLl_ref_comment.setVisibility(View.VISIBLE);
                holder.mTv_ref_post_name.setText(refc.getRefPosterName());
                holder.mTv_ref_floor.setText(refc.getRefFloor() + floor);
                holder.mTv_ref_content.setText(refc.getRefContent());
            } else {
                holder.mLl_ref_comment.setVisibility(View.GONE);
            }

            // A rounded style is created on every bind for the quote thumbnails, unlike the avatar
            // style, which is cached in the field.
            ImageParam params = new ImageParam(0, ImageParam.Type.Round);
            if (refc.imageData != null && refc.imageData.size() > 0) {
                holder.mContainer.setVisibility(View.VISIBLE);
                // Only the first three images are loaded, into iv01, iv02 and iv03 in order; any
                // further entries fall to the default case and are skipped.
                for (int i = 0; i < refc.imageData.size(); i++) {
                    switch (i) {
                        case 0:
                            VolleyUtil.loadImage(
                                    "http://www.hospital.example:8686/sns" + refc.imageData.get(i).getMiniImageUrl(),
                                    holder.iv01, params);
                            break;
                        case 1:
                            VolleyUtil.loadImage(
                                    "http://www.hospital.example:8686/sns" + refc.imageData.get(i).getMiniImageUrl(),
                                    holder.iv02, params);
                            break;
                        case 2:
                            VolleyUtil.loadImage(
                                    "http://www.hospital.example:8686/sns" + refc.imageData.get(i).getMiniImageUrl(),
                                    holder.iv03, params);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                holder.mContainer.setVisibility(View.GONE);
            }

        } else {
            holder.mLl_ref_comment.setVisibility(View.GONE);
            holder.mContainer.setVisibility(View.GONE);
        }

        // Passes the reply's comment id, floor and author name to the listener; with no listener
        // set the tap does nothing.
        holder.mTv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickReply(v, data.getCommentId(), data.getFloor(), data.getAnswererName());
                }
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the row opens a dialog with reply, copy-text and cancel options. Dialog
                // id 1 triggers the same reply callback as the reply button, id 2 copies the text,
                // and any other id is ignored.
                DialogUtil.showCommonDialog3(activity, "回复", "复制文本信息", "取消", true, true, true,
                        new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogId) {
                                switch (dialogId) {
                                    case 1:
                                        if (mListener != null) {
                                            mListener.onClickReply(v, data.getCommentId(), data.getFloor(), data.getAnswererName());
                                        }
                                        break;
                                    case 2:
                                        // CLIPBOARD_SERVICE is a static constant on Context,
                                        // reached here through the activity instance.
                                        ClipboardManager clip = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                                        // Copies whatever mTv_content currently holds for this
                                        // holder, which is the reply text set during this bind.
                                        clip.setText(holder.mTv_content.getText().toString());
                                        Toaster.show(activity, "已复制");
                                        break;

                                }
                            }
                        }).show();
            }
        });

    }

    /**
     * Until this is called, mListener is null and both reply paths do nothing. Passing null turns
     * them off again.
     */
    public void setOnclickReplyListener(OnClickReplyListener l) {
        this.mListener = l;
    }

    public interface OnClickReplyListener {
        /**
         * Receives the reply's comment id, its floor number and its author's name, so the caller
         * can aim a new reply at that floor.
         */
        void onClickReply(View view, String commoinId, int floor, String name);
    }
}
