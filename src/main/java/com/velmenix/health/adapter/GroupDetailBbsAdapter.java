/*
 * Fills one list row per post (LetterData) in a patient-circle list. Each row shows the avatar,
 * the badge icons and the subject split into one text view per character inside a flow layout. It
 * also shows the poster and counters, a link to the post's circle, and up to three thumbnails that
 * open an image browser. When the stored mobile number matches an entry in phoneNumber, the row
 * also shows delete and sink buttons. Each button asks for confirmation, sends a GET request with
 * the current token and post id, and on an OK ResultInfo dismisses the dialog and passes the row
 * position to the upDataSourceListDataListener. That listener must be set through
 * setUpDataSourceListDataListener before either action succeeds, because the response handler
 * calls it directly.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.adapter.viewholder.PatientCircleDetailOtherLetterViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * getItemLayoutId and createHolder supply the row layout and holder type, and setDatas fills a
 * holder for one position.
 */
public class GroupDetailBbsAdapter extends BaseAdapter3<LetterResult.LetterData, PatientCircleDetailOtherLetterViewHolder> {

    /**
     * Both params are created on the first bind and reused for every later row: headParam is
     * circular with the default avatar for loading and error, param is rounded for thumbnails.
     */
    private ImageParam headParam;
    private ImageParam param;
    /**
     * Set by setUpDataSourceListDataListener and told the bound position after a delete or sink
     * request succeeds.
     */
    upDataSourceListDataListener listener;
    private int index;
    private String token = CommonUtil.getToken();
    /**
     * Mobile numbers that unlock the delete and sink buttons, matched by exact string equality
     * against the "mobile" preference.
     */
    String[] phoneNumber = {"13800000001", "13800000002", "13800000003"};
    private Handler handler;

    /**
     * 回调接口
     */
    public interface upDataSourceListDataListener {
        /**
         * The position is the one captured when the row was bound.
         */
        void upDataSourceListData(int position);
    }

    public GroupDetailBbsAdapter(List<LetterResult.LetterData> beans) {
        super(beans);
    }

    public GroupDetailBbsAdapter(List<LetterResult.LetterData> beans, Handler mHandler) {
        super(beans);
        this.handler = mHandler;
    }

    @Override
    protected void setDatas(final Context context, final int position, final PatientCircleDetailOtherLetterViewHolder holder) {
        final LetterResult.LetterData data = getItem(position);
        //先清除标题中已有的tv
        holder.flowLayoutTitle.removeAllViews();
        //设置头像
        if (headParam == null) {
            headParam = new ImageParam(0.0f, ImageParam.Type.Circle);
            headParam.defaultImageResId = R.drawable.default_mother_head;
            headParam.errorImageResId = R.drawable.default_mother_head;
        }
        VolleyUtil.loadImage(data.getHeadUrl(), holder.headAver, headParam);

        // Badges are added in a fixed order: huodong, re, jing, xin. tag1, hotPost and newPost are
        // string flags compared with "1", so null or any other value adds nothing, while essence
        // is a plain boolean.
        if ("1".equals(data.tag1)) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.inflater_imageview, holder.flowLayoutTitle, false);
            iv.setImageResource(R.drawable.huodong);
            holder.flowLayoutTitle.addView(iv);
        }
        if ("1".equals(data.hotPost)) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.inflater_imageview, holder.flowLayoutTitle, false);
            iv.setImageResource(R.drawable.re);
            holder.flowLayoutTitle.addView(iv);
        }
        if (data.essence) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.inflater_imageview, holder.flowLayoutTitle, false);
            iv.setImageResource(R.drawable.jing);
            holder.flowLayoutTitle.addView(iv);
        }
        if ("1".equals(data.newPost)) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.inflater_imageview, holder.flowLayoutTitle, false);
            iv.setImageResource(R.drawable.xin);
            holder.flowLayoutTitle.addView(iv);
        }

        //设置标题
        char[] at = data.getSubject().toCharArray();
        // Each character of the subject becomes its own TextView so the flow layout can wrap the
        // title after the badges. For example, the subject "ab" adds the views "a" and "b".
        // getSubject must not return null here.
        for (char anAt : at) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.inflater_textview, holder.flowLayoutTitle, false);
            textView.setText(anAt + "");
            holder.flowLayoutTitle.addView(textView);
        }
        //设置昵称
        holder.userName.setText(data.getPosterName());
        holder.Lv.setText(data.getLevelName());
        // Prefixing "" turns the count into text, since an int passed straight to setText would be
        // read as a string resource id.
        holder.comment.setText("" + data.getCommentCount());
        holder.dianzan.setText(data.getReadTimes());
        holder.refreshTime.setText(data.getPostingDate());
        // Rows are recycled, so both branches set the visibility and the click listener. A null
        // snsName hides the label and clears a listener left from an earlier row.
        if (data.snsName != null) {
            holder.alikeCircle.setVisibility(View.VISIBLE);
            holder.alikeCircle.setText(data.snsName);
            holder.ll_accessCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens GroupDetailActivity with the circle's snsId under the extra "text".
                    // The transition override casts the bind context, so that context must be an
                    // Activity.
                    Context ctx = v.getContext();
                    Intent intent = new Intent(ctx, GroupDetailActivity.class);
                    intent.putExtra("text", data.snsId);
                    ctx.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } else {
            holder.alikeCircle.setVisibility(View.GONE);
            holder.ll_accessCircle.setOnClickListener(null);
        }

        if (data.images != null && data.images.size() > 0) {
            holder.groupHotLetterContanier.setVisibility(View.VISIBLE);
        }
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Round);
        }

        // The three thumbnail slots are emptied first because a recycled holder may still hold
        // images from a previous row.
        holder.GHLChild01.removeAllViews();
        holder.GHLChild02.removeAllViews();
        holder.GHLChild03.removeAllViews();
        if (data.images != null) {
            // imageUrl collects the full-size URL of every image, while only indexes 0 to 2 get a
            // thumbnail built from miniImageUrl. Each thumbnail opens the browser at its own index
            // over the whole list. For example, with five images, tapping the second slot opens
            // index 1 of five URLs.
            final ArrayList<String> imageUrl = new ArrayList<String>();
            for (int i = 0; i < data.images.size(); i++) {
                imageUrl.add("http://www.hospital.example:8686/sns" + data.images.get(i).imageUrl);
                switch (i) {
                    case 0:
                        // With a non-null root, View.inflate attaches the layout to GHLChild01 and
                        // returns that root, so findViewById searches only this slot.
                        View view = View.inflate(context, R.layout.include_group_letter_image09, holder.GHLChild01);
                        ExpandNetworkImageView eniv = (ExpandNetworkImageView) view.findViewById(R.id.zivType01);
                        VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + data.images.get(0).miniImageUrl, eniv, param);
                        eniv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtil.imageBrower(context, 0, imageUrl);
                            }
                        });
                        break;
                    case 1:
                        View view1 = View.inflate(context, R.layout.include_group_letter_image09, holder.GHLChild02);
                        ExpandNetworkImageView eniv1 = (ExpandNetworkImageView) view1.findViewById(R.id.zivType01);
                        VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + data.images.get(1).miniImageUrl, eniv1, param);
                        eniv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtil.imageBrower(context, 1, imageUrl);
                            }
                        });
                        break;
                    case 2:
                        View view3 = View.inflate(context, R.layout.include_group_letter_image09, holder.GHLChild03);
                        ExpandNetworkImageView eniv3 = (ExpandNetworkImageView) view3.findViewById(R.id.zivType01);
                        VolleyUtil.loadImage("http://www.hospital.example:8686/sns" + data.images.get(2).miniImageUrl, eniv3, param);
                        eniv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtil.imageBrower(context, 2, imageUrl);
                            }
                        });
                        break;
                }
            }
        }
        // Login info comes from CommonUtil first and falls back to the stored "login_info" object.
        // This block only ever makes the buttons visible and never hides them.
        LoginResultInfo loginResultInfo = CommonUtil.getLoginInfo();
        if (loginResultInfo == null) {
            loginResultInfo = (LoginResultInfo) SystemConfig.getObject("login_info");
        }
        if (loginResultInfo != null) {
            String mMobile = SPUtils.getSP().getString("mobile", "");
            for (String s : phoneNumber) {
                // On a match, delete is shown for every post, while sink is shown only when the
                // poster id differs from the logged-in user id. getPosterId must not be null.
                if (s.equals(mMobile)) {
                    holder.delete_letter.setVisibility(View.VISIBLE);
                    if (!data.getPosterId().equals(loginResultInfo.getUserId())) {
                        holder.go_bottom_letter.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Listeners are installed on every bind whatever the button's visibility, and they capture
        // this bind's data and position.
        holder.delete_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog's cancel callback only dismisses it, and enter sends the
                // request.
                NoticeDialog noticeDialog = new NoticeDialog(context).setTitle("温馨提示").setMessage("您确认要删除该帖子吗？");
                noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                    @Override
                    public void cancle(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void enter(final AlertDialog dialog) {
                        // The token is read again at click time rather than taken from the token
                        // field set at construction.
                        ApiParams params = new ApiParams();
                        params.with("token", CommonUtil.getToken());
                        params.with("postId", data.getId());
                        // The request call casts the bind context to BaseActivity, so the row must
                        // be bound with one.
                        VolleyUtil.get("http://www.hospital.example:8686/sns/api/post2/delPost", params, (BaseActivity) context, new VolleyUtil.HttpCallback() {
                            @Override
                            public void onResponse(String url, String response) {
                                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                                // The dialog is dismissed only on an OK result. A non-OK result or
                                // a network error leaves it open and changes nothing.
                                if (info.isResponseOk()) {
                                    dialog.dismiss();
                                    // The owner receives the bound position to drop or reload that
                                    // row.
                                    listener.upDataSourceListData(position);
                                }
                            }

                            @Override
                            public void onErrorResponse(String url, VolleyError error) {

                            }
                        });
                    }
                });
                noticeDialog.show();
            }
        });

        holder.go_bottom_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog noticeDialog = new NoticeDialog(context).setTitle("温馨提示").setMessage("您确认要将该帖子沉底吗？");
                noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                    @Override
                    public void cancle(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void enter(final AlertDialog dialog) {
                        ApiParams params = new ApiParams();
                        params.with("token", CommonUtil.getToken());
                        params.with("postId", data.getId());
                        // Sinking differs from deleting only by the "disabled" = "1" parameter and
                        // the endpoint path.
                        params.with("disabled", "1");
                        VolleyUtil.get("http://www.hospital.example:8686/sns/api/post2/disabled", params, (BaseActivity) context, new VolleyUtil.HttpCallback() {
                            @Override
                            public void onResponse(String url, String response) {
                                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                                if (info.isResponseOk()) {
                                    dialog.dismiss();
                                    // The same callback as delete is used, so the owner gets only
                                    // the position and not which action succeeded.
                                    listener.upDataSourceListData(position);
                                }
                            }

                            @Override
                            public void onErrorResponse(String url, VolleyError error) {

                            }
                        });
                    }
                });
                noticeDialog.show();
            }
        });
    }

    @Override
    protected PatientCircleDetailOtherLetterViewHolder createHolder(View root) {
        return new PatientCircleDetailOtherLetterViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        // Every row uses this one layout, which must contain all the views the holder binds.
        return R.layout.item_patient_circle;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Every unregister call is logged at error level, and a null observer is dropped instead
        // of being passed to the superclass.
        Log.e("base1adapter3", "msg:" + observer);
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void setUpDataSourceListDataListener(upDataSourceListDataListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener;
    }
}
