/*
 * Lists consultation sessions with doctors in a RecyclerView, one row per entry of the list given
 * to the constructor. Each bind loads the avatar through loadHeadIcon, fills the name, a type
 * label, date and last message, and sets a click listener that opens a private RongIM conversation
 * with the row's doctor. newMsg makes two asynchronous RongIMClient queries, one for the unread
 * count and one for the newest message, and its callbacks write both into the holder and into the
 * item's lastMessage field. The adapter holds the caller's list reference, so getItemCount and
 * onBindViewHolder read whatever that list holds at the time of the call.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InquiryPrescriptionActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * 描述：咨询服务类型数据适配
 */
public class InquiryNowAdapter extends RecyclerView.Adapter<InquiryNowAdapter.InquiryNowViewHolder> {

    /**
     * Used to inflate rows and as the context passed to startConversation.
     */
    private Context context;
    /**
     * Kept by reference, not copied.
     */
    private List<InquirySessionDoctorListResult.SessionDoctorInfo> datas;

    public InquiryNowAdapter(Context context, List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public InquiryNowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        InquiryNowViewHolder holder = new InquiryNowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_now_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final InquiryNowViewHolder holder, int position) {
        final InquirySessionDoctorListResult.SessionDoctorInfo item = datas.get(position);

        loadHeadIcon(item, holder.expandNetworkImageView);

        holder.tvDoctorName.setText(item.doctorName);

        // Reset before the switch because the default case hides the label, and a reused holder
        // would otherwise stay hidden.
        holder.tvInquiryType.setVisibility(View.VISIBLE);
        // A null zxType is treated as an unknown type. Unknown types use INVISIBLE rather than
        // GONE, so the row layout keeps its space.
        switch (item.zxType == null ? "" : item.zxType) {
            // Only codes "6" and "9" have labels; e.g. "9" shows the network consultation text and
            // "3" leaves the label invisible.
            case "6":
                holder.tvInquiryType.setText("义诊咨询");
                break;
            case "9":
                holder.tvInquiryType.setText("网络咨询");
                break;

            default:
                holder.tvInquiryType.setVisibility(View.INVISIBLE);
                break;
        }
        holder.tvDate.setText(item.createDate);

        holder.tvMsg.setText(item.lastMessage);


        //跳转至聊天详情
        final Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_ORDER_ID, item.orderId);

        Intent intent = new Intent(context, InquiryPrescriptionActivity.class);

        // A new listener is set on each bind, replacing the one from the holder's previous
        // position; it captures this position's item.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras go to startConversation along with doctorId as the target id and
                // doctorName as the conversation title.
                Bundle b = new Bundle();
                b.putString("yuyueStatus", item.yuyueStatus);
                b.putString("title", item.doctorName);
                b.putString("yyId", item.orderId);
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, item.doctorId, item.doctorName, b);
            }
        });

    }

    /**
     * Both queries use the PRIVATE conversation type keyed by doctorId, and both results arrive
     * through callbacks after this method has returned.
     */
    private void newMsg(final InquiryNowViewHolder holder, final InquirySessionDoctorListResult.SessionDoctorInfo info) {

        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, info.doctorId,
                new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // A count above zero shows the new-message marker; zero hides it again.
                        if (integer > 0) {
                            holder.tvNewMsg.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvNewMsg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

        // Asks for a count of 1, so only the newest message is read.
        RongIMClient.getInstance()
                .getLatestMessages(Conversation.ConversationType.PRIVATE, info.doctorId, 1,
                        new RongIMClient.ResultCallback<List<Message>>() {

                            @Override
                            public void onSuccess(List<Message> messages) {
                                // An empty result leaves both lastMessage and the row text
                                // unchanged.
                                if (messages.size() > 0) {
                                    Message message = messages.get(0);
                                    // Cleared before the switch, so an object name outside the
                                    // four cases leaves lastMessage empty without changing tvMsg.
                                    info.lastMessage = "";
                                    // Text messages show their own content; the voice, image and
                                    // location types show fixed bracketed labels in place of their
                                    // content.
                                    switch (message.getObjectName()) {
                                        case "RC:TxtMsg":
                                            TextMessage textMessage = (TextMessage) message.getContent();
                                            info.lastMessage = textMessage.getContent();
                                            holder.tvMsg.setText(info.lastMessage);
                                            break;
                                        case "RC:VcMsg":
                                            info.lastMessage = "[语音]";
                                            holder.tvMsg.setText(info.lastMessage);
                                            break;
                                        case "RC:ImgMsg":
                                            info.lastMessage = "[图片]";
                                            holder.tvMsg.setText(info.lastMessage);
                                            break;
                                        case "RC:LBSMsg":
                                            info.lastMessage = "[位置]";
                                            holder.tvMsg.setText(info.lastMessage);
                                            break;
                                    }

                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });

    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on every call.
        return datas.size();
    }

    /**
     * Same placeholder rule as the network doctor list: "1" or null gives the male icon, any other
     * value the female one.
     */
    private void loadHeadIcon(InquirySessionDoctorListResult.SessionDoctorInfo item, ExpandNetworkImageView expandNetworkImageView) {
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        if (item.gender != null) {
            if (item.gender.equals("1")) {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            } else {
                param.defaultImageResId = R.drawable.icon_woman_doctor;
                param.errorImageResId = R.drawable.icon_woman_doctor;
            }
        } else {
            param.defaultImageResId = R.drawable.icon_male_doctor;
            param.errorImageResId = R.drawable.icon_male_doctor;
        }
        // A null avatarUrl is appended as the text "null".
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + item.avatarUrl, expandNetworkImageView, param);
    }

    /**
     * Looks up each child view once by id, so binds reuse the stored references instead of
     * searching the row again.
     */
    class InquiryNowViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        ExpandNetworkImageView expandNetworkImageView;
        TextView tvDoctorName, tvInquiryType, tvNewMsg, tvMsg, tvDate, tvBtn1, tvBtn2;

        public InquiryNowViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            expandNetworkImageView = (ExpandNetworkImageView) itemView.findViewById(R.id.eniv_head_icon);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
            tvInquiryType = (TextView) itemView.findViewById(R.id.tv_inquiry_type);
            tvNewMsg = (TextView) itemView.findViewById(R.id.tv_new_msg);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvBtn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
            tvBtn2 = (TextView) itemView.findViewById(R.id.tv_btn2);


        }
    }


}
