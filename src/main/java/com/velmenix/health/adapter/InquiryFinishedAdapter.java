/*
 * Binds each finished inquiry session into a RecyclerView row showing the avatar, doctor name,
 * consultation-type label, date, status tag and a last-message preview. Each bind first shows
 * info.lastMessage, then calls updateData, whose network callback can later replace that preview
 * with the newest chat record. Tapping the row opens ChatRecordActivity with the session's
 * identifiers, and tvBtn2 opens InquiryPrescriptionActivity for the order. newMsg instead reads
 * the preview from the RongIM client and stores it back into info.lastMessage as well as the view.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InquiryPrescriptionActivity;
import com.velmenix.health.activity.mine.ChatRecordActivity;
import com.velmenix.health.adapter.viewholder.ChatContent;
import com.velmenix.health.bean.ChatRecordBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class InquiryFinishedAdapter extends RecyclerView.Adapter<InquiryFinishedAdapter.InquiryNowViewHolder> {

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    private Context context;

    /**
     * The caller's list is kept by reference, and every position and the item count are read
     * straight from it.
     */
    private List<InquirySessionDoctorListResult.SessionDoctorInfo> datas;

    public InquiryFinishedAdapter(Context context, List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public InquiryNowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        InquiryNowViewHolder holder = new InquiryNowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_finished_list, parent , false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final InquiryNowViewHolder holder, int position) {
        final InquirySessionDoctorListResult.SessionDoctorInfo info = datas.get(position);
        loadHeadIcon(info, holder.expandNetworkImageView);
        holder.tvDoctorName.setText(info.doctorName);

        // A null zxType is mapped to "" first, because a Java switch on a null String throws. For
        // example, "6" and "9" each show their own label, and any other value hides the label with
        // INVISIBLE, so the row keeps its space.
        switch (info.zxType == null ? "" : info.zxType){
            case "6":
                holder.tvInquiryType.setVisibility(View.VISIBLE);
                holder.tvInquiryType.setText("义诊咨询");
                break;
            case "9":
                holder.tvInquiryType.setVisibility(View.VISIBLE);
                holder.tvInquiryType.setText("网络咨询");
                break;
            default:
                holder.tvInquiryType.setVisibility(View.INVISIBLE);

        }
        holder.tvDate.setText(info.createDate);

        holder.tvMsg.setText(info.lastMessage);
        // Status "0" hides the tag, "2" shows the expired tag and hides tvBtn2, and any other
        // value shows the ended tag and shows tvBtn2.
        if(info.sessionStatus.equals("0")){
            holder.tvNewMsg.setVisibility(View.INVISIBLE);
        }else if(info.sessionStatus.equals("2")){
            holder.tvNewMsg.setVisibility(View.VISIBLE);
            holder.tvNewMsg.setText("已失效");
            holder.tvBtn2.setVisibility(View.INVISIBLE);
        }else{
            holder.tvNewMsg.setVisibility(View.VISIBLE);
            holder.tvNewMsg.setText("已结束");
            holder.tvBtn2.setVisibility(View.VISIBLE);

        }

        // One bundle and one intent are built per bind and captured by the button listener, and
        // each click adds "cruFragment" before attaching the bundle.
        final Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_ORDER_ID, info.orderId);
        final Intent intent = new Intent(context, InquiryPrescriptionActivity.class);

        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing when the status is "2", which matches the button being
                // hidden for that status.
                if (!info.sessionStatus.equals("2")){
                    bundle.putString("cruFragment","0");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // The row tap sends the patient, order and doctor IDs and the doctor name. The key
        // strings, including "patiendID", are spelled exactly as written, so the receiving screen
        // has to read the same spellings.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("patiendID",info.patientId);
                bundle.putString("orderID",info.orderId);
                bundle.putString("name",info.doctorName);
                bundle.putString("doctorID",info.doctorId);
                Intent intent = new Intent(context,ChatRecordActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Asks for the first page of up to 100 records. The result is written into this holder's
        // tvMsg when it arrives, after the lastMessage text set above.
        updateData(info.orderId,1,100,holder.tvMsg);

    }

    // Loads the order's chat record and shows the last message as the preview text.
    private void updateData(String orderID,int page_index,int page_size,final TextView tvMsg){

        // The request carries the user token, the order id and the paging values passed in.
        final ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("order_id", orderID);
        apiParams.with("page_index", page_index);
        apiParams.with("page_size", page_size);

        // The error callback is empty, so on failure the preview keeps the lastMessage text.
        VolleyUtil.getParamsBody("http://hospital.example:8686/hlwyy-new/api/chat_message", apiParams, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }

            @Override
            public void onResponse(String url, String response) {
                // The response body is parsed as a JSON array of ChatRecordBean, and a null or
                // empty result leaves the preview unchanged.
                ArrayList<ChatRecordBean> chatRecordBeans = WishCloudApplication.getInstance().getGson().fromJson(response, new TypeToken<List<ChatRecordBean>>() {
                }.getType());

                if (chatRecordBeans != null && chatRecordBeans.size() > 0) {
                    ChatRecordBean chatRecordBean = new ChatRecordBean();
                    // The last element of the list is taken as the newest record. For example,
                    // with 3 records index 2 is used.
                    chatRecordBean = chatRecordBeans.get(chatRecordBeans.size() - 1);
                    // The record's content field is itself a JSON string, so it is parsed a second
                    // time into ChatContent. Only text messages use its content, voice and image
                    // messages get bracketed placeholder labels, and any other type leaves the
                    // preview untouched.
                    ChatContent chatContent = WishCloudApplication.getInstance().getGson().fromJson(chatRecordBean.content, ChatContent.class);
                    switch (chatRecordBean.messageType){
                        case "RC:TxtMsg":  //文本
                            tvMsg.setText(chatContent.content);
                            break;
                        case "RC:VcMsg":  //语音
                            tvMsg.setText("[语音]");
                            break;
                        case "RC:ImgMsg":
                            tvMsg.setText("[图片]");
                            break;
                    }

                }
            }
        });
    }

    // Shows the latest RongIM message with the doctor as the preview text.
    private void newMsg(final InquiryNowViewHolder holder, final InquirySessionDoctorListResult.SessionDoctorInfo info){
        // Requests one latest message of the private conversation whose target is the doctor's ID,
        // and the result arrives asynchronously in the callback.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, info.doctorId, 1, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                if(messages.size() > 0 ) {
                    // Only index 0 is read because the request count is 1.
                    io.rong.imlib.model.Message message = messages.get(0);
                    String name = message.getObjectName();

                    switch (name) {
                        case "RC:TxtMsg":
                            TextMessage textMessage = (TextMessage) message.getContent();
                            info.lastMessage = textMessage.getContent();
                            break;
                        case "RC:ImgMsg":
                            info.lastMessage = "[图片]";
                            break;
                        case "RC:LBSMsg":
                            info.lastMessage = "[位置]";
                            break;
                        case "RC:VcMsg":
                            info.lastMessage = "[语音]";
                            break;
                        // An unrecognised message type keeps the previous info.lastMessage, which
                        // the check below still writes to the view.
                        default:
                            break;
                    }
                    // info.lastMessage is updated before this check, so a later rebind shows the
                    // new value even when this view write is skipped.
                    if (message.getTargetId().equals(info.doctorId)){
                        holder.tvMsg.setText(info.lastMessage);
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
        return datas.size();
    }

    /**
     * Holds the row's child views, which are looked up once when the row is inflated and reused on
     * every bind.
     */
    class InquiryNowViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        ExpandNetworkImageView expandNetworkImageView;
        TextView tvDoctorName, tvInquiryType, tvNewMsg, tvMsg, tvDate, tvBtn2;


        public InquiryNowViewHolder(View itemView) {
            super(itemView);

            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            expandNetworkImageView = (ExpandNetworkImageView) itemView.findViewById(R.id.eniv_head_icon);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
            tvInquiryType = (TextView) itemView.findViewById(R.id.tv_inquiry_type);
            tvNewMsg = (TextView) itemView.findViewById(R.id.tv_new_msg);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvBtn2 = (TextView) itemView.findViewById(R.id.tv_btn2);

        }
    }

    /**
     * Gender "1" or null gives the male placeholder, and any other value gives the female one. The
     * same drawable is used while the image loads and when loading fails, and the avatar is
     * clipped to a circle.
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

        VolleyUtil.loadImage("http://hospital.example:8686/doctor" + item.avatarUrl,
                expandNetworkImageView, param);
    }
}
