/*
 * Shows a list of chat records in a RecyclerView, with one inflated row per record.
 * onBindViewHolder loads the record's avatar and hands the record to the holder. The holder's
 * setVisableMsg parses the JSON content into a ChatContent and decides whether the logged-in user
 * sent or received it. It then hides every bubble and shows only the one that matches the message
 * type and side. The parsed ChatContent is kept on the holder, so later taps on images or audio
 * use the row's most recent binding, and voice rows size their duration label from the clip
 * length.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.viewholder.ChatContent;
import com.velmenix.health.bean.ChatRecordBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.utils.AudioPlayerUtils;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.BigImageDialog;

import java.util.List;

public class ChatRecodrdRecycleViewAdapter extends RecyclerView.Adapter<ChatRecodrdRecycleViewAdapter.MyViewHolder> {
    /**
     * Holds the caller's list itself, so changes to that list show up on the next bind or count.
     */
    private List<ChatRecordBean> chartBeens;
    private Activity activity;

    public ChatRecodrdRecycleViewAdapter(List<ChatRecordBean> chartBeanList, Activity activity) {
        chartBeens = chartBeanList;
        // The activity is what image taps pass to the full-size image dialog.
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; the message type decides
        // visibility later, at bind time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatRecordBean recordBean = chartBeens.get(position);
        // A null entry leaves the row as its previous binding left it, since neither the avatar
        // nor the visibility is reset.
        if (recordBean != null) {
            ImageParam param = new ImageParam(0.0f, ImageParam.Type.Circle);
            // The record's photo value is treated as a path appended to a fixed server prefix and
            // loaded with a circle crop.
            VolleyUtil.loadImage("http://www.hospital-server.example:8686/doctor" + recordBean.photo, holder.photo, param);
            holder.setVisableMsg(recordBean);
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because size is called on it
        // directly.
        return chartBeens.size();
    }

    /**
     * Inner rather than static, so it can read the adapter's activity when an image is tapped.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time)             //时间
        TextView time;
        @Bind(R.id.ll_left_text)
        LinearLayout ll_left_text;       //左侧文本
        @Bind(R.id.tv_msg_left)
        TextView tv_msg_left;
        @Bind(R.id.ll_right)
        LinearLayout ll_right;
        @Bind(R.id.tv_msg_right)
        TextView tv_msg_right;
        @Bind(R.id.ll_left_img)
        LinearLayout ll_left_img;
        @Bind(R.id.iv_left)
        ImageView iv_left;
        @Bind(R.id.ll_left_voice)
        LinearLayout ll_left_voice;
        @Bind(R.id.tv_duration_left)
        TextView tv_duration_left;
        @Bind(R.id.ll_right_voice)
        LinearLayout ll_right_voice;
        @Bind(R.id.tv_duration_right)
        TextView tv_duration_right;
        @Bind(R.id.ll_right_img)
        LinearLayout ll_right_img;
        @Bind(R.id.iv_right)
        ImageView iv_right;
        /**
         * Side of the current record: 1 when the logged-in user sent it, 2 when they received it,
         * 0 before any match.
         */
        int msgFrom = 0;

        @Bind(R.id.iv_head_img_left)
        ExpandNetworkImageView photo;

        private Context context;
        /**
         * Content of the most recently bound record, read by onClick; it stays null until
         * setVisableMsg has run.
         */
        private ChatContent chatContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // Binding in the constructor fills the annotated fields and connects the audio, image
            // and right-avatar taps to onClick.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.left_audio, R.id.iv_left, R.id.right_audio, R.id.iv_right, R.id.iv_head_img_right})
        public void onClick(View view) {
            // Right-avatar taps reach this switch but match no case, so they do nothing here.
            switch (view.getId()) {
                case R.id.iv_left:
                    // Opens the row's image at full size, using the image URI from the parsed
                    // content.
                    BigImageDialog.newInstance(chatContent.imageUri, activity).show();
                    break;
                case R.id.left_audio:
                    // Both audio bubbles hand the same content string to playBase64, whichever
                    // side they are on.
                    AudioPlayerUtils.newInstance().playBase64(chatContent.content);
                    break;
                case R.id.right_audio:
                    AudioPlayerUtils.newInstance().playBase64(chatContent.content);
                    break;
                case R.id.iv_right:
                    BigImageDialog.newInstance(chatContent.imageUri, activity).show();
                    break;
            }
        }

        public void setVisableMsg(ChatRecordBean recordBean) {
            // The record's content field is itself a JSON string, parsed with the application's
            // shared Gson.
            chatContent = WishCloudApplication.getInstance().getGson().fromJson(recordBean.content, ChatContent.class);

            // msgFrom is only assigned here and never reset. When the login id matches neither
            // fromUserId nor toUserId, the side left over from this holder's previous binding is
            // used. With no login id, both checks are skipped.
            if (CommonUtil.getLoginInfo().getUserId() != null) {
                if (CommonUtil.getLoginInfo().getUserId().equals(recordBean.fromUserId)) {
                    msgFrom = 1;
                } else if (CommonUtil.getLoginInfo().getUserId().equals(recordBean.toUserId)) {
                    msgFrom = 2;
                }
            }

            // Everything is hidden first, so a row recycled from another message type does not
            // keep its old bubble visible.
            setAllViewGone();
            // The time line appears only when messageTime is non-empty and is not the literal text
            // "null".
            if (!(TextUtils.isEmpty(recordBean.messageTime) || "null".equals(recordBean.messageTime))) {
                time.setVisibility(View.VISIBLE);
                time.setText(recordBean.messageTime);
            }

            // Only three types show a bubble; image-text messages and any unlisted type show just
            // the time line.
            switch (recordBean.messageType) {
                case "RC:TxtMsg":
                    if (msgFrom == 1) { //发送方
                        ll_right.setVisibility(View.VISIBLE);
                        tv_msg_right.setText(chatContent.content);
                    } else if (msgFrom == 2) { //接收方
                        ll_left_text.setVisibility(View.VISIBLE);
                        tv_msg_left.setText(chatContent.content);
                    }
                    break;
                case "RC:ImgMsg":
                    if (msgFrom == 1) { //发送方
                        ll_right_img.setVisibility(View.VISIBLE);
                        // When the content is not a decodable image the helper returns null, and
                        // the image view keeps whatever it showed before.
                        if (base64ToBitmap(chatContent.content) != null) {
                            iv_right.setImageBitmap(base64ToBitmap(chatContent.content));
                        }

                    } else if (msgFrom == 2) { //接收方
                        ll_left_img.setVisibility(View.VISIBLE);
                        if (base64ToBitmap(chatContent.content) != null) {
                            iv_left.setImageBitmap(base64ToBitmap(chatContent.content));
                        }
                    }
                    break;
                case "RC:VcMsg":
                    if (msgFrom == 1) { //发送方
                        ll_right_voice.setVisibility(View.VISIBLE);
                    } else if (msgFrom == 2) { //接收方
                        ll_left_voice.setVisibility(View.VISIBLE);
                    }
                    // The callback reads msgFrom at the moment it runs to choose which label to
                    // update, and receives a duration that is divided by 1000 to get seconds.
                    AudioPlayerUtils.newInstance().setDuration(chatContent.content, new AudioPlayerUtils.AudioPlayerUtilsCallBack() {
                        @Override
                        public void setDuration(int duration) {
                            if (msgFrom == 1) { //发送方
                                // Integer division truncates, so 2500 gives 2" and anything under
                                // 1000 gives 0".
                                tv_duration_right.setText(duration / 1000 + "\"");
                                setWidth(tv_duration_right, duration / 1000);
                            } else if (msgFrom == 2) { //接收方
                                tv_duration_left.setText(duration / 1000 + "\"");
                                setWidth(tv_duration_left, duration / 1000);
                            }
                        }
                    });
                    break;
                case "RC:ImgTextMsg":

                    break;
            }
        }

        private void setAllViewGone() {
            time.setVisibility(View.GONE);
            ll_left_text.setVisibility(View.GONE);
            ll_right.setVisibility(View.GONE);
            ll_left_img.setVisibility(View.GONE);
            ll_left_voice.setVisibility(View.GONE);
            ll_right_voice.setVisibility(View.GONE);
            ll_right_img.setVisibility(View.GONE);
        }

        /**
         * 设置控件宽度
         *
         * @param target 目标控件
         */
        private void setWidth(View target, int tag) {
            ViewGroup.LayoutParams param = target.getLayoutParams();
            // Width grows linearly with seconds, scaled so that 60 seconds equals the 200 dp width
            // plus 20 px. If dip2px gives 400, a 30-second clip gets 400*30/60+20 = 220 px and a
            // 0-second one gets 20 px. Longer clips go past that width.
            param.width = (CommonUtil.dip2px(200, context) * tag) / 60 + 20;
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            target.setLayoutParams(param);
        }

        private Bitmap base64ToBitmap(String base64Data) {
            // Base64.decode throws IllegalArgumentException on malformed input, while
            // decodeByteArray returns null when the bytes are not an image.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
