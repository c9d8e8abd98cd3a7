/*
 * Binds group-chat ChatInfo items into one row layout that holds a left variant for others'
 * messages, a right variant for the user's own and a middle time-only variant, picking the visible
 * parts by direction and then by message type (text, sound or image). Sound rows size their bubble
 * from the clip length, fetch the audio into a local folder when it is not there yet and play it
 * through MediaHelper with an animated icon; the adapter remembers the last animated icon so that
 * starting a new clip resets the previous one. Image rows collect their URLs into a shared list
 * that the picture browser receives along with the tapped index. Right-side rows show sending or
 * failed state, and the retry and @-mention listeners must be set before those gestures happen.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.adapter.viewholder.GroupChatViewHolder;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MediaHelper;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.zxmultipdownfile.DownloadListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupChatAdapter extends BaseAdapter3<ChatInfo, GroupChatViewHolder> {

    public Context mContext;
    public MediaHelper mediaHelper = null;
    public String currentRecordUrl = null;
    /**
     * Receives retry requests from the failed-state icon; it is called without a null check, so it
     * must be set before a failed row can be tapped.
     */
    retryMessageListener listener;
    /**
     * Receives the username on a long press of a left-side avatar; it is used without a null
     * check.
     */
    atPersonListener atListener;
    /**
     * Formats each row's timestamp as full date and time.
     */
    SimpleDateFormat wholesdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat partsdf = new SimpleDateFormat("HH:mm:ss");
    /**
     * Animation of the clip that is playing now, kept so that the next startVoice call can stop
     * it.
     */
    AnimationDrawable cpoy_animaition;
    /**
     * Icon of the clip that is playing now, reset to the static sound image when another clip
     * starts.
     */
    ImageView cpoytv_sound2;
    /**
     * Red-dot drawable for the sound length label, loaded once with its bounds set and then shared
     * by every row.
     */
    private Drawable redotDrawable = null;
    /**
     * Sound bubble widths derived from screen width in the constructor; setDatas adds a per-second
     * share of the maximum to the minimum.
     */
    public int minLengthWidth, maxLengthWidth;
    /**
     * Image URLs in first-seen order without duplicates; each image view's tag is an index into
     * this list, and the browser receives the whole list.
     */
    private ArrayList<String> imgList = new ArrayList();
    private String sendImageurl;
    /**
     * Timestamps of sound messages that have been tapped at least once; this decides whether the
     * preset currentRecordUrl is used.
     */
    private List<String> idList = new ArrayList();

    /**
     * Takes the screen width from the activity window, so the widths fit the display; for example,
     * 1080 px gives a minimum of 108 and a maximum of 756.
     */
    public GroupChatAdapter(List<ChatInfo> beans, Activity context) {
        super(beans);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        minLengthWidth = (int) (dm.widthPixels * 0.1f);
        maxLengthWidth = (int) (dm.widthPixels * 0.7f);
    }

    @Override
    protected GroupChatViewHolder createHolder(View view) {
        return new GroupChatViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_gooup_chat;
    }

    @Override
    protected void setDatas(Context context, int position, GroupChatViewHolder holder) {
        final ChatInfo info = getItem(position);
        Log.e("iindex", "--------------" + position);
        //分类判断
        LinearLayout ll_message_type = null;
        TextView tv_sound_size = null;
        TextView tv_username = null;
        TextView tv_content = null;
        RelativeLayout rl_message_state = null;
        RelativeLayout rl_sound = null;
        RelativeLayout fl_sound = null;
        ImageView tv_sound = null;
        ImageView eniv_send = null;
        ProgressBar pb_loading = null;
        ImageView iv_failed_state = null;
        TextView tv_time = null;
        ExpandNetworkImageView eniv_head_icon = null;

        // Left and Right pick their own set of views; Middle shows only the time, and an unknown
        // direction throws.
        switch (info.getDirection()) {
            case Left:
                holder.mRl_left.setVisibility(View.VISIBLE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mTv_username_left.setVisibility(View.VISIBLE);
                holder.mRl_right.setVisibility(View.GONE);
                eniv_head_icon = holder.mEniv_head_icon_left;

                holder.mEniv_head_icon_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null, empty or literal "null" user id leaves the tap without effect,
                        // so no profile page opens.
                        if (info.userId==null||"".equals(info.userId)|| "null".equals(info.userId)){
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("motherId", info.userId);
                        Intent intent = new Intent(context, OhterPersonalCenterActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                holder.mEniv_head_icon_left.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        atListener.atPerson(info.getUsername());
                        return true;
                    }
                });
                String url = info.getHeadIconUrl();
                // A missing or literal "null" avatar URL becomes empty, so the request falls back
                // to the default head image.
                if (url == null || "null".equals(url)) {
                    url = "";
                }
                // Circle crop, with the default head used both as placeholder and as error image.
                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.default_mother_head;
                param.errorImageResId = R.drawable.default_mother_head;
                VolleyUtil.loadImage(url, eniv_head_icon, param);
                tv_username = holder.mTv_username_left;
                tv_content = holder.mTv_content_left;
                rl_sound = holder.mRl_sound_left;
                tv_sound = holder.mTv_sound_left;
                fl_sound = holder.fl_length_left;
                tv_sound_size = holder.mTv_sound_size_left;
                eniv_send = holder.mEniv_send_left;
                break;
            case Middle:
                holder.mRl_left.setVisibility(View.GONE);
                holder.mTv_time.setVisibility(View.VISIBLE);
                holder.mRl_right.setVisibility(View.GONE);
                // A non-null tv_time marks a Middle row, and every content step below is skipped
                // for it.
                tv_time = holder.mTv_time;
                break;
            case Right:
                holder.mRl_left.setVisibility(View.GONE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mRl_right.setVisibility(View.VISIBLE);
                eniv_head_icon = holder.mEniv_head_icon_right;
                url = info.getHeadIconUrl();
                if (url == null || "null".equals(url)) {
                    url = "";
                }
                param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.default_mother_head;
                param.errorImageResId = R.drawable.default_mother_head;
                VolleyUtil.loadImage(url, eniv_head_icon, param);
                tv_username = holder.mTv_username_right;
                tv_content = holder.mTv_content_right;
                rl_sound = holder.mRl_sound_right;
                tv_sound = holder.mTv_sound_right;
                fl_sound = holder.fl_length_right;
                tv_sound_size = holder.mTv_sound_size_right;
                eniv_send = holder.mEniv_send_right;
                break;
            default:
                throw new RuntimeException();
        }
        // Only Left and Right rows get here; the send-state views are picked only for Right rows,
        // so Left rows keep them null and the status block further down does nothing for them.
        if (tv_time == null) switch (info.getType()) {
            case Message:
                // Compares the enum name as text, so only the Right constant matches.
                if ("Right".equals(info.getDirection().toString())){
                    ll_message_type = holder.mRightMessageLL;
                    rl_message_state = holder.mTextSendState;
                    pb_loading = holder.mLoading01;
                    iv_failed_state = holder.mFailed01;
                    ll_message_type.setVisibility(View.VISIBLE);
                    rl_message_state.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                }
                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                rl_sound.setVisibility(View.GONE);
                if (tv_time == null){
                    // A long press offers the message text in a copy dialog; returning false
                    // leaves the event unconsumed.
                    tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            CommonUtil.showCopyContentDailog("复制此条消息",context,info.getMessageInfo() + "");
                            return false;
                        }
                    });
                }
                break;
            case Sound:
                if ("Right".equals(info.getDirection().toString())){
                    ll_message_type = holder.mRightSoundLL;
                    rl_message_state = holder.mSoundSendState;
                    pb_loading = holder.mLoading02;
                    iv_failed_state = holder.mFailed02;
                    ll_message_type.setVisibility(View.VISIBLE);
                    rl_message_state.setVisibility(View.GONE);
                    holder.mRightMessageLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                }
                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.VISIBLE);
                break;
            case Image:
                if ("Right".equals(info.getDirection().toString())){
                    ll_message_type = holder.mRightImgLL;
                    rl_message_state = holder.mImgSendState;
                    pb_loading = holder.mLoading03;
                    iv_failed_state = holder.mFailed03;
                    ll_message_type.setVisibility(View.VISIBLE);
                    rl_message_state.setVisibility(View.GONE);
                    holder.mRightMessageLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                }
                eniv_send.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.GONE);
                break;
        }

        if (tv_time == null) {
            //判断文本类型
            tv_username.setText(info.getUsername());
            tv_content.setText(info.getMessageInfo());
            // Clip length is in milliseconds, split into seconds and the remainder; for example,
            // 4500 gives "4''500'''", and a length of 0 leaves the label empty.
            int msencod = info.getSoundSize() % 1000;
            int sencod = info.getSoundSize() / 1000;
            String timeContext = "";
            if (sencod > 0) {
                int m = sencod / 60;
                if (m > 0) {
                    timeContext += (m + "'");
                }
                timeContext += sencod + "''";
            }
            if (msencod > 0) {
                timeContext += msencod + "'''";
            }
            assert tv_sound_size != null;
            tv_sound_size.setText(timeContext);
            // For sound messages the message text holds the audio URL, and recoderUrl2 is the copy
            // the download callback uses.
            final String recoderUrl = tv_content.getText().toString();
            final String recoderUrl2 = recoderUrl;
            if (info.getType().equals(ChatInfo.ChatType.Sound)) {
                assert fl_sound != null;
                ViewGroup.LayoutParams params = fl_sound.getLayoutParams();
                // The bubble grows by one sixtieth of the maximum width per second; for example,
                // on a 1080 px screen a 30 s clip gives 108 + 756/60*30 = 486 px.
                params.width = (int) (minLengthWidth + maxLengthWidth / 60f * sencod);
                fl_sound.setLayoutParams(params);
                final TextView tv_sound_size2 = tv_sound_size;
                // The local file path joins the audio folder with the URL's last segment,
                // including its leading slash.
                final String recorderName = Constant.PATH_SAVE_AUDIO + recoderUrl.substring(recoderUrl.lastIndexOf("/"));
                final File saveFolder = new File(Constant.PATH_SAVE_AUDIO);
                // When soundType is true the red dot appears next to the length, and it is cleared
                // once the clip plays or its download fails.
                if (!info.soundType) {
                    tv_sound_size2.setCompoundDrawables(null, null, null, null);
                } else {
                    if (redotDrawable == null) {
                        redotDrawable = context.getResources().getDrawable(R.drawable.ic_chat_red_dot);
                        redotDrawable.setBounds(0, 0, redotDrawable.getMinimumWidth(), redotDrawable.getMinimumHeight());
                    }
                    tv_sound_size2.setCompoundDrawables(redotDrawable, null, null, null);
                }
                final ImageView tv_sound2 = tv_sound;
                fl_sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Created on the first tap, and before startVoice runs, because startVoice
                        // calls mediaHelper directly.
                        if (mediaHelper == null) {
                            mediaHelper = new MediaHelper();
                        }
                        // The first tap on a right-side clip plays currentRecordUrl when it is
                        // set; later taps and left-side clips use the local file or a download.
                        if (currentRecordUrl != null && info.getDirection() == ChatInfo.Direction.Right && !idList.contains(info.getTime())){
                            Log.v("link",currentRecordUrl);
                            idList.add(info.getTime());
                            startVoice(tv_sound_size2,currentRecordUrl,tv_sound2,info.getDirection());
                        }else{
                            if (!idList.contains(info.getTime()))
                                idList.add(info.getTime());
                            // Downloads only if the file is missing; otherwise it plays from disk
                            // at once.
                            if (!new File(recorderName).exists()) {
                                VolleyUtil.muldownFile(context, recoderUrl2, saveFolder, 1, new DownloadListener() {
                                    @Override
                                    public void onDownloadSize(int downloadedSize, int totalSize) {
                                        // Playback starts when the downloaded size reaches the
                                        // total, posted to the application handler so that
                                        // startVoice updates views from that handler's thread.
                                        if (downloadedSize == totalSize) {
                                            WishCloudApplication.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startVoice(tv_sound_size2, recorderName, tv_sound2,info.getDirection());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDownloadFailure(String message) {
                                        Toaster.show(context, "下载音频失败!");
                                        tv_sound_size2.setCompoundDrawables(null, null, null, null);
                                    }

                                    @Override
                                    public void onDownloadSuccess() {

                                    }
                                });
                            } else {
                                startVoice(tv_sound_size2, recorderName, tv_sound2,info.getDirection());
                            }
                        }
                    }

                });
            }
            if (info.getType() == ChatInfo.ChatType.Image) {
                // Relative image paths get the server base URL; values of "null" or blank are
                // skipped, so no image is loaded and no click handler is set.
                String sendImageurl = info.getMessageInfo().trim();
                if (!"null".equals(sendImageurl) && !"".equals(sendImageurl)) {
                    if (!sendImageurl.contains("http:")) {
                        sendImageurl = "http://hospital.example:8686/mom/" + sendImageurl;
                    }
                    CommonUtil.loadImgByImageLoad(sendImageurl, eniv_send);
                    // Deduplication keeps one browser entry per URL, so two rows showing the same
                    // image open the browser at the same index.
                    if (!imgList.contains(sendImageurl))
                        imgList.add(sendImageurl);
                    Log.e("sendImageurl", position + ":" + "index:" + imgList.indexOf(sendImageurl) + "||" + sendImageurl);
                    eniv_send.setTag(imgList.indexOf(sendImageurl));
                    eniv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads back the imgList index stored in the tag and opens the browser
                            // there.
                            startPicBrowser(context, Integer.parseInt(v.getTag().toString()));
                        }
                    });
                }
            }
        }
        //提示时间
        if (info.getTime() != null) {
            // The time is epoch milliseconds given as text; a non-numeric value makes parseLong
            // throw.
            Date chatdate = new Date(Long.parseLong(info.getTime()));
            holder.mTv_time.setVisibility(View.VISIBLE);
            //显示完全的时间
            holder.mTv_time.setText(wholesdf.format(chatdate));
        } else {
            holder.mTv_time.setVisibility(View.GONE);
        }
        //重发

        if (info.msgState == 0) {
            if (rl_message_state != null) {
                rl_message_state.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.VISIBLE);
                iv_failed_state.setVisibility(View.GONE);
            }
        } else if (info.msgState == 1) {
            if (rl_message_state != null)
                rl_message_state.setVisibility(View.GONE);
        } else {
            if (rl_message_state != null){
                rl_message_state.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.GONE);
                iv_failed_state.setVisibility(View.VISIBLE);
            iv_failed_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the item, its text, its type and its row position to the retry
                    // listener.
                    listener.retryMessage(info, info.getMessageInfo(), info.getType(), position);
                }
            });
        }
    }
}

    /**
     * Resets the previously playing icon and stops its animation, then sets the animated drawable
     * for the given direction, loops it and passes it to mediaHelper for playback; mediaHelper
     * must already exist.
     */
    public void startVoice(final TextView tv_sound_size2, final String recorderName, ImageView tv_sound2,ChatInfo.Direction type) {
       if (cpoytv_sound2 != null){
           cpoytv_sound2.setImageResource(R.drawable.chat_sound_1);
       }
        if (cpoy_animaition != null) {
           cpoy_animaition.stop();
       }
        if (type == ChatInfo.Direction.Left)
            tv_sound2.setImageResource(R.drawable.chat_voice_change_left);
        else
            tv_sound2.setImageResource(R.drawable.chat_voice_change);
       cpoytv_sound2 = tv_sound2;
       // The cast needs the direction-specific drawable set just above to be an AnimationDrawable.
       AnimationDrawable _animaition = (AnimationDrawable) tv_sound2.getDrawable();
       cpoy_animaition = _animaition;
       _animaition.setOneShot(false);
       _animaition.start();
       mediaHelper.playSound(recorderName,tv_sound2,_animaition, type);
       tv_sound_size2.setCompoundDrawables(null, null, null, null);
   }
   /**
    *@作用 浏览图片
    *@param position
    */
   public void startPicBrowser(Context ctx,int position) {

       // Passes the shared image list, so the position must be an index into imgList.
       CommonUtil.imageBrower(ctx,position,imgList);
   }
   public void setRetryMessageListener(retryMessageListener l) {
       this.listener = l;
   }
    public void setAtPersonListenter(atPersonListener l){
        this.atListener = l;
    }
    public interface retryMessageListener {
        void retryMessage(ChatInfo info, String content, ChatInfo.ChatType type, int position);
    }
public interface atPersonListener{
        void atPerson(String userName);
}
}
