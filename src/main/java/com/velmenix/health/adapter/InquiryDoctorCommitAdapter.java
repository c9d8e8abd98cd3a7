/*
 * Shows doctor comments in rows built from item_video_commit through BaseAdapter3. Each row gets
 * the comment text, a shortened creation time, level name, nickname, a star rating and a circular
 * avatar. The avatar is loaded from the comment's own URL with a default head drawable.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.VideoCommitViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorCommitResult;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class InquiryDoctorCommitAdapter extends BaseAdapter3<InquiryDoctorCommitResult.CommentInfo, VideoCommitViewHolder>{

    public InquiryDoctorCommitAdapter(List<InquiryDoctorCommitResult.CommentInfo> beans) {
        super(beans);
    }

    @Override
    protected VideoCommitViewHolder createHolder(View root) {
        return new VideoCommitViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_video_commit;
    }

    @Override
    protected void setDatas(Context context, int position, VideoCommitViewHolder holder) {


        InquiryDoctorCommitResult.CommentInfo info = getItem(position);
        holder.content.setText(info.content);

        // Converts from the full server pattern to month-day and hour-minute, so a yyyy-MM-dd
        // HH:mm:ss value loses its year and seconds.
        String createTime = CommonUtil.ExchangeTimeformat(info.createDate, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");

        holder.createTime.setText(createTime);
        holder.lv.setText(info.levelName);
        holder.nickName.setText(info.nickName);

        // A null score or the text "null" shows five stars. Any other value must parse as a float,
        // or parseFloat throws NumberFormatException.
        if(null==info.score||info.score.equals("null")){
            holder.commentRatingBar.setRating(5);

        }else{
            float score = Float.parseFloat(info.score);
            holder.commentRatingBar.setRating(score);

        }

        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        param.errorImageResId = R.drawable.default_mother_head;
        VolleyUtil.loadImage(info.avatarUrl, holder.photo, param);
    }


}
