/*
 * Binds hot-recommendation videos to the shared video item layout through BaseAdapter3, which
 * creates the holder and calls setDatas for each position. setDatas loads a rounded cover, fills
 * the duration, rating, title, speaker, hospital with its first department, counts and category,
 * and then picks a price badge: points, RMB or free when not bought, and a grey "purchased" badge
 * otherwise. A click listener set on each bind opens VideoOnDemandDetailsActivity with the video's
 * id, using the Activity held by the adapter.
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
 * 热点推荐界面adapter 视频请求
 */
public class VideoHotRecommendListAdapter extends BaseAdapter3<VideoRecommendResult.VideoInfo, VideoListViewHolder> {

    /**
     * Used for dp conversion, colours, the coin image span and launching the details screen.
     */
    private Activity mActivity;

    /**
     * The list goes to BaseAdapter3, which getItem reads from.
     */
    public VideoHotRecommendListAdapter(Activity act, List<VideoRecommendResult.VideoInfo> beans) {
        super(beans);
        mActivity = act;
    }

    /**
     * Only delegates to BaseAdapter3.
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
    protected void setDatas(Context context, int position, VideoListViewHolder holder) {
        // Final so the click listener can capture it.
        final VideoRecommendResult.VideoInfo info = getItem(position);
        //头像
        ImageParam param = new ImageParam(CommonUtil.dip2px(5, mActivity), ImageParam.Type.Round);
        // One drawable covers both the loading and the error state, and the corners are rounded by
        // 5dp converted to pixels.
        param.errorImageResId = R.drawable.default_large;
        param.defaultImageResId = R.drawable.default_large;
        // The URL is a fixed server prefix plus miniLogo, and a null miniLogo is appended as
        // "null".
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + info.miniLogo, holder.photo, param);
        //播放时长
        if (info.readTimes != null)
            holder.videoTime.setText(info.timeLong);
        //RatingBar
        if (info.averageScore != null) {
            //此处多判断一层是因为偶然出现的averageScore是字符串null的情况.
            if (!info.averageScore.equals("null")) {
                // Float.parseFloat throws NumberFormatException for non-numeric text other than
                // the "null" string filtered above.
                float score = Float.parseFloat(info.averageScore);
                holder.starRatingBar.setRating(score);
            }
        }

        //标题
        holder.title.setText(info.subject);
        //主讲人
        String doctorInfo = "主讲人:" + info.doctorName + " " + info.doctorPosition;
        // A null doctorName or doctorPosition is printed as "null" by string concatenation.
        holder.doctorInfo.setText(doctorInfo);
        //医院
        holder.hosiptalName.setText(info.hospitalName);
        //科室 空 判断
        if (null != info.doctorDepartments) {
            if (info.doctorDepartments.size() > 0) {
                // Only the first department is appended, separated by a space.
                holder.hosiptalName.append(" " + info.doctorDepartments.get(0).departmentName);
            }
        }
        //查看量/播放量
        if (info.readTimes != null) {
            // Both null and the literal "null" skip the count, while an empty string is still set.
            if (!"null".equals(info.readTimes)) {
                holder.lookOrType.setText(info.readTimes);
            }
        }


        //购买量
        if (!TextUtils.isEmpty(info.buyTimes) && !"null".equals(info.buyTimes)) {
            // TextUtils.isEmpty rejects null and "", and the literal "null" is also skipped.
            holder.buy_times.setText(info.buyTimes);
        }
        //疾病类型
        if (info.catagoryName != null)
            holder.type.setText(info.catagoryName);
        //0.未购买 1.已购买 根据需求更改文字图片背景颜色
        if (info.isBought.equals("0")) {
            //判断收费类型
            switch (CommonTool.nullToEmpty(info.payType)) {
                // With integral 15 the text is "icon 15", and the first four characters are then
                // drawn as the gold coin.
                case "1"://爱豆
                    BaselineImageSpan imgSpan3 = new BaselineImageSpan(mActivity, R.drawable.icon_gold);
                    SpannableString spanString3 = new SpannableString("icon " + getItem(position).integral);
                    // Indices 0 to 4 cover exactly "icon", and exclusive bounds keep text inserted
                    // at the edges outside the image.
                    spanString3.setSpan(imgSpan3, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.payType.setText(spanString3);

                    holder.payType.setBackgroundResource(R.drawable.shape_yellow_circle_border);
                    holder.payType.setTextColor(mActivity.getResources().getColor(R.color.yellow));
                    break;
                // nullToEmpty lets a missing rmb show as "￥" alone.
                case "2"://人民币
                    holder.payType.setText("￥" + CommonTool.nullToEmpty(info.rmb));
                    holder.payType.setBackgroundResource(R.drawable.shape_red_circle_border);
                    holder.payType.setTextColor(mActivity.getResources().getColor(R.color.theme_red));
                    break;
                // Any payType other than "1" or "2" shows as free, and a null payType reaches here
                // after nullToEmpty.
                default://免费
                    holder.payType.setText("免费");
                    holder.payType.setBackgroundResource(R.drawable.shape_green_circle_border);
                    holder.payType.setTextColor(mActivity.getResources().getColor(R.color.tvColor_green));
            }
        } else {
            // Reached for any isBought other than "0"; isBought must be non-null because equals is
            // called on it.
            holder.payType.setText("已购买");
            holder.payType.setBackgroundResource(R.drawable.round_btn_bg_black);
            holder.payType.setTextColor(mActivity.getResources().getColor(R.color.tvColor808080));
        }

        // Replaced on each bind so the row opens the video currently bound to it.
        holder.videoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, VideoOnDemandDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The id is the only value passed, under the key "id".
                bundle.putString("id", info.id);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                // Set right after startActivity so these animations apply to this transition.
                mActivity.overridePendingTransition(R.anim.push_right_out,
                        R.anim.push_right_in);
            }
        });
    }

}
