/*
 * Binds recommended videos to the shared video item layout through BaseAdapter3, which creates the
 * holder and calls setDatas for each position. The row filling follows the other video lists, with
 * three differences: the duration view is hidden rather than set, the speaker line omits the
 * position, and the price badge always shows the RMB price in red. Each bind attaches a listener
 * that opens VideoOnDemandDetailsActivity with the video's id, using the Activity given to the
 * constructor.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.VideoOnDemandDetailsActivity;
import com.velmenix.health.adapter.viewholder.VideoListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.VideoForMeResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.CommonTool;

import java.util.List;

/**
 * 推荐课堂 视频请求adapter
 */
public class VideoForMeAdapter extends BaseAdapter3<VideoForMeResult.Video, VideoListViewHolder> {

    /**
     * Supplies dp conversion and colours, and it starts the details screen on click.
     */
    private Activity activity;

    public VideoForMeAdapter(Activity act, List<VideoForMeResult.Video> beans) {
        super(beans);
        activity = act;
    }

    /**
     * Only delegates to BaseAdapter3.
     */
    @Override
    public void updataDatas(List<VideoForMeResult.Video> datas) {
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
        // Final so the click listener below can capture it.
        final VideoForMeResult.Video info = getItem(position);
        //头像
        ImageParam param = new ImageParam(CommonUtil.dip2px(5, activity), ImageParam.Type.Round);
        // The same placeholder is used while loading and on error, and the corners are rounded by
        // 5dp in pixels.
        param.errorImageResId = R.drawable.default_large;
        param.defaultImageResId = R.drawable.default_large;
        // A fixed server prefix is followed by miniLogo, and a null miniLogo is appended as the
        // text "null".
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + info.miniLogo, holder.photo, param);
        //播放时长
        if (info.readTimes != null)
            holder.videoTime.setVisibility(View.GONE);
        //RatingBar
        if (info.averageScore != null) {
            //此处多判断一层是因为偶然出现的averageScore是字符串null的情况.
            if (!info.averageScore.equals("null")) {
                // Float.parseFloat throws NumberFormatException for any non-numeric text other
                // than the "null" literal checked above.
                float score = Float.parseFloat(info.averageScore);
                holder.starRatingBar.setRating(score);
            }
        }

        //标题
        holder.title.setText(info.subject);
        //主讲人
        String doctorInfo = "主讲人:" + info.doctorName;
        // Only the doctor's name follows the label here; the position is not added.
        holder.doctorInfo.setText(doctorInfo);
        //医院
        holder.hosiptalName.setText(info.hospitalName);
        //科室 空 判断
        if (null != info.doctorDepartments) {
            if (info.doctorDepartments.size() > 0) {
                // Only the first department is appended, after a single space.
                holder.hosiptalName.append(" " + info.doctorDepartments.get(0).departmentName);
            }
        }
        //查看量/播放量
        if (info.readTimes != null)
            holder.lookOrType.setText(info.readTimes);
        //购买量
        if (info.buyTimes != null && !"null".equals(info.buyTimes)) {
            // Both null and the literal "null" are filtered, but an empty string is still set.
            holder.buy_times.setText(info.buyTimes);
        }
        //疾病类型
        if (info.catagoryName != null)
            holder.type.setText(info.catagoryName);

        // The badge ignores isBought and payType, so every row shows the RMB price; a null rmb
        // shows as "￥" alone.
        holder.payType.setText("￥" + CommonTool.nullToEmpty(info.rmb));

        holder.payType.setBackgroundResource(R.drawable.shape_red_circle_border);
        holder.payType.setTextColor(activity.getResources().getColor(R.color.theme_red));

        // The listener is replaced on each bind, so a reused row opens the video it now shows.
        holder.videoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoOnDemandDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Only the id is passed to the details screen, under the key "id".
                bundle.putString("id", info.id);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Set immediately after startActivity so these animations apply to this
                // transition.
                activity.overridePendingTransition(R.anim.push_right_out,
                        R.anim.push_right_in);
            }
        });
    }

}
