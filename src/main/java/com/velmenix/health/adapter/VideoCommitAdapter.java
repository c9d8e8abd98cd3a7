/*
 * Binds class comment entries to rows of the comment layout through BaseAdapter3, which creates
 * the holder and calls setDatas for each position. Each row shows the text, a reformatted creation
 * time, the commenter's level, nickname and avatar, and a star score parsed from text.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.VideoCommitViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.VideoCommitResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 课堂评论
 */
public class VideoCommitAdapter extends BaseAdapter3<VideoCommitResult.CommentInfo, VideoCommitViewHolder> {

    /**
     * No Activity is kept; all binding uses only the holder and the item at the position.
     */
    public VideoCommitAdapter(List<VideoCommitResult.CommentInfo> beans) {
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
        // Every field of the comment is read from this one item.
        VideoCommitResult.CommentInfo info = getItem(position);
        //评论内容
        holder.content.setText(info.content);
        //日期格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The time is parsed and formatted with the same minute-precision pattern, and parse reads
        // only from the start of the string, so any trailing seconds are dropped from the display.
        try {
            Date date = sdf.parse(info.createTime);
            holder.createTime.setText(sdf.format(date));
        } catch (ParseException e) {
            // On a ParseException the time view is not set in this bind, and the stack trace is
            // only printed.
            e.printStackTrace();
        }
        //等级
        holder.lv.setText(info.commenterLevelName);
        //用户昵称
        holder.nickName.setText(info.commenterNickName);
        //评分
        if (info.score != null) {
            //此处多判断一层是因为偶然出现的score是字符串null的情况.
            if (!info.score.equals("null")) {
                // Float.parseFloat throws NumberFormatException for non-numeric text other than
                // the "null" string filtered above.
                float score = Float.parseFloat(info.score);
                holder.commentRatingBar.setRating(score);
            }
        }
        //用户头像
        ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
        // The default head drawable shows both while loading and on failure.
        param.defaultImageResId = R.drawable.default_mother_head;
        param.errorImageResId = R.drawable.default_mother_head;
        // The avatar URL is used exactly as received, with a circular crop and no corner radius.
        VolleyUtil.loadImage(info.commenterAvatarUrl, holder.photo, param);
    }
}
