/*
 * Binds each video entry to a row of the shared video item layout, using BaseAdapter3 to create
 * the holder and call setDatas for each position. setDatas loads a rounded cover image, fills the
 * title, speaker, hospital, counts and rating, and then sets the price badge from isBought and
 * payType. Each bind also attaches a click listener that opens VideoOnDemandDetailsActivity with
 * the video's id. The Activity given to the constructor supplies resources and dp conversion, and
 * it starts the details screen.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.VideoOnDemandDetailsActivity;
import com.velmenix.health.adapter.viewholder.VideoListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.VideoRecommendResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.basetools.CommonTool;

import java.util.List;

/**
 * 全寿命周期adapter
 */
public class VideoAllTheListAdapter extends BaseAdapter3<VideoRecommendResult.VideoInfo, VideoListViewHolder> {

    /**
     * The Activity from the constructor, not the Context passed to setDatas, is used for dp
     * conversion, colours, the image span and starting the details screen.
     */
    private Activity activity;

    /**
     * The list goes to BaseAdapter3, which serves getItem(position) for setDatas.
     */
    public VideoAllTheListAdapter(Activity act, List<VideoRecommendResult.VideoInfo> beans) {
        super(beans);
        activity = act;
    }

    /**
     * Only delegates, so replacing the list behaves exactly as in BaseAdapter3.
     */
    @Override
    public void updataDatas(List<VideoRecommendResult.VideoInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected VideoListViewHolder createHolder(View root) {
        return new VideoListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_video;
    }

    @Override
    protected void setDatas(final Context context, int position, VideoListViewHolder holder) {
        // Declared final so the click listener created at the end of this method can capture it.
        final VideoRecommendResult.VideoInfo info = getItem(position);
        //头像
        ImageParam param = new ImageParam(CommonUtil.dip2px(5, activity), ImageParam.Type.Round);
        // The same drawable shows while loading and on failure, and the corners are rounded by 5dp
        // converted to pixels for this screen.
        param.errorImageResId = R.drawable.default_large;
        param.defaultImageResId = R.drawable.default_large;
        // The URL is a fixed server prefix with miniLogo appended, and Java string concatenation
        // turns a null miniLogo into the text "null".
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + info.miniLogo, holder.photo, param);
        //播放时长
        if (info.readTimes != null)
            holder.videoTime.setText(info.timeLong);
        //RatingBar
        if (info.averageScore != null) {
            //此处多判断一层是因为偶然出现的averageScore是字符串null的情况.
            if (!info.averageScore.equals("null")) {
                // Float.parseFloat throws NumberFormatException for any non-numeric text other
                // than the literal "null" filtered above; "4.5" becomes 4.5f for the rating bar.
                float score = Float.parseFloat(info.averageScore);
                holder.starRatingBar.setRating(score);
            }
        }

        //标题
        holder.title.setText(info.subject);
        //主讲人
        String doctorInfo = "主讲人:" + info.doctorName + " " + info.doctorPosition;
        holder.doctorInfo.setText(doctorInfo);
        //医院
        holder.hosiptalName.setText(info.hospitalName);
        //科室 空 判断
        if (null != info.doctorDepartments) {
            if (info.doctorDepartments.size() > 0) {
                // Only the first department is appended, after a space, so hospital "A" with
                // departments "B" and "C" shows "A B".
                holder.hosiptalName.append(" " + info.doctorDepartments.get(0).departmentName);
            }
        }
        //查看量/播放量
        if (info.readTimes != null && !info.readTimes.equals("null") && !info.readTimes.equals("")) {
            // A null, "null" or empty readTimes clears the text, so a reused row does not keep the
            // previous count.
            holder.lookOrType.setText(info.readTimes);
        } else {
            holder.lookOrType.setText("");
        }
        //购买量
        if (!TextUtils.isEmpty(info.buyTimes) && !"null".equals(info.buyTimes)) {
            // TextUtils.isEmpty covers both null and "", and the literal "null" is excluded as
            // well.
            holder.buy_times.setText(info.buyTimes);
        } else {
            holder.buy_times.setText("");
        }
        //疾病类型
        if (info.catagoryName != null && !info.catagoryName.equals("null") && !info.catagoryName.equals(""))
            holder.type.setText(info.catagoryName);

        //0.未购买 1.已购买 根据需求更改文字图片背景颜色
        if (info.isBought.equals("0")) {
            //判断收费类型
            switch (CommonTool.nullToEmpty(info.payType)) {
                // Points-priced item: integral 20 builds "icon 20", and the span then draws the
                // gold icon over the first four characters, leaving " 20" after it.
                case "1"://爱豆
                    BaselineImageSpan imgSpan3 = new BaselineImageSpan(activity, R.drawable.icon_gold);
                    SpannableString spanString3 = new SpannableString("icon " + getItem(position).integral);
                    // Range 0 to 4 covers exactly the word "icon"; SPAN_EXCLUSIVE_EXCLUSIVE keeps
                    // text inserted at either edge out of the span.
                    spanString3.setSpan(imgSpan3, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.payType.setText(spanString3);

                    holder.payType.setBackgroundResource(R.drawable.shape_yellow_circle_border);
                    holder.payType.setTextColor(activity.getResources().getColor(R.color.yellow));
                    break;
                // A null rmb is passed through nullToEmpty first, so the badge can show "￥" alone.
                case "2"://人民币
                    holder.payType.setText("￥" + CommonTool.nullToEmpty(info.rmb));

                    holder.payType.setBackgroundResource(R.drawable.shape_red_circle_border);
                    holder.payType.setTextColor(activity.getResources().getColor(R.color.theme_red));
                    break;
                // Every payType other than "1" or "2", including a null one, which nullToEmpty
                // maps before the switch (a switch on a null String would throw), is shown as
                // free.
                default://免费
                    holder.payType.setText("免费");
                    holder.payType.setBackgroundResource(R.drawable.shape_green_circle_border);
                    holder.payType.setTextColor(activity.getResources().getColor(R.color.tvColor_green));
            }
        } else {
            // Any isBought other than "0" lands here, "1" included; isBought must be non-null
            // because equals is called on it above.
            holder.payType.setText("已购买");
            holder.payType.setBackgroundResource(R.drawable.round_btn_bg_black);
            holder.payType.setTextColor(activity.getResources().getColor(R.color.tvColor808080));
        }

        // The listener is replaced on every bind, so a reused row opens the video it currently
        // shows.
        holder.videoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoOnDemandDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Only the video id travels to the details screen, under the key "id".
                bundle.putString("id", info.id);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Called right after startActivity so these two animations replace the default
                // transition.
                activity.overridePendingTransition(R.anim.push_right_out,
                        R.anim.push_right_in);
            }
        });
    }

}
