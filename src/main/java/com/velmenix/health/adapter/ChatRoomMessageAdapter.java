/*
 * Renders each ChatInfo row of a group chat. It picks the left, right or middle layout from the
 * message's direction, then shows text, sound or image content inside that layout. setDatas first
 * points local references at the chosen side's views and then fills them by message type. Voice
 * clips play through startVoice, and are downloaded into Constant.PATH_SAVE_AUDIO first when no
 * local copy exists. Image URLs are gathered into imgList so that tapping an image opens a browser
 * at its position. All rows share the animating sound icon, the tapped-time list and the lazily
 * created MediaHelper, so state set by one row's tap affects later taps on other rows.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 群聊adapter
 */
public class ChatRoomMessageAdapter extends BaseAdapter3<ChatInfo, GroupChatViewHolder> {

    public Context mContext;

    /**
     * Created on the first tap of any sound row and reused by later taps; startVoice calls it
     * directly, so it must not be null when playback starts.
     */
    public MediaHelper mediaHelper = null;

    /**
     * When non-null, the first tap on a right-side sound row plays this path instead of the row's
     * own downloaded or cached file.
     */
    public String currentRecordUrl = null;

    /**
     * Formats every shown timestamp as full date and time.
     */
    SimpleDateFormat wholesdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    SimpleDateFormat partsdf = new SimpleDateFormat("HH:mm:ss");
    private String sendImageurl;

    @Override
    protected GroupChatViewHolder createHolder(final View v) {

        return (new GroupChatViewHolder(v));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_chat_room;
    }


    /**
     * Animation of the sound icon that is currently playing; startVoice stops it before it starts
     * another one, so a new playback stops the previous icon's animation.
     */
    AnimationDrawable cpoy_animaition;
    /**
     * 声音按钮
     */
    ImageView cpoytv_sound2;

    /**
     * Red-dot marker loaded once, with bounds set to its minimum size; it is then shared by every
     * sound row whose soundType flag is true.
     */
    private Drawable redotDrawable = null;
    /**
     * Distinct image URLs in the order they were first bound; each image view's tag is its index
     * here, and startPicBrowser hands the whole list to the browser.
     */
    private ArrayList<String> imgList =new ArrayList<>();
    /**
     * Time strings of sound messages that have already been tapped; a right-side row uses
     * currentRecordUrl only while its time is not yet in this list.
     */
    private List<String> idList=new ArrayList<>();

    /**
     * Set to 10% and 70% of the screen width in pixels, e.g. 108 and 756 on a 1080-pixel display;
     * the sound bubble width is built from them.
     */
    public int minLengthWidth;
    public int maxLengthWidth;

    /**
     * Takes an Activity rather than a plain Context because the widths come from the default
     * display of its window manager.
     */
    public ChatRoomMessageAdapter(List<ChatInfo> list, Activity ctx) {
        super(list);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        minLengthWidth = (int) (localDisplayMetrics.widthPixels * 0.1f);
        maxLengthWidth = (int) (localDisplayMetrics.widthPixels * 0.7f);
    }


    /**
     * Binds one recycled row in four steps: choose side views, set content by type, show the time,
     * then show the send state. Each step sets visibility both ways, because the holder may still
     * show another message's views.
     */
    @Override
    protected void setDatas(final Context context,final int index, GroupChatViewHolder holder) {
        final ChatInfo info = getItem(index);

        Log.e("iindex", "--------------" + index);


        // 判断方向
        final ExpandNetworkImageView eniv_head_icon;
        final TextView tv_username;
        final TextView tv_content;
        final RelativeLayout rl_sound;
        final ImageView tv_sound;
        final RelativeLayout fl_sound;
        final TextView tv_sound_size;
        final ImageView eniv_send;
        final TextView tv_time;
        // These stay null except on right-side rows, where the type switch points them at that
        // type's own send-state group.
        RelativeLayout rl_message_state = null;
        ProgressBar pb_loading = null;
        ImageView iv_failed_state = null;
        // Every branch assigns all the final view references; Middle rows leave them null, so the
        // content switch below is skipped for them.
        switch (info.getDirection()) {
            case Left:
                holder.mRl_left.setVisibility(View.VISIBLE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mTv_username_left.setVisibility(View.VISIBLE);
                holder.mRl_right.setVisibility(View.GONE);
                tv_time = null;
                eniv_head_icon = holder.mEniv_head_icon_left;
                holder.mEniv_head_icon_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty id or the literal text "null" counts as missing, and then
                        // tapping the head does nothing.
                        if (info.userId != null && !"".equals(info.userId) && !"null".equals(info.userId)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("motherId", info.userId);
                            Intent intent = new Intent(context, OhterPersonalCenterActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                holder.mEniv_head_icon_left.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long-pressing a left head passes the sender's name to atListener to
                        // mention them; setAtPersonListenter must have been called before any row
                        // is bound.
                        atListener.atPerson(info.getUsername());
                        return true;

                    }
                });
                // A missing URL or the literal text "null" becomes an empty string before loading;
                // both the default image and the error image are the default head.
                String url = info.getHeadIconUrl();
                if (url == null || "null".equals(url)) {
                    url = "";
                }
                ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.default_mother_head;
                param.errorImageResId = R.drawable.default_mother_head;
                VolleyUtil.loadImage(url, eniv_head_icon, param);
                tv_username = holder.mTv_username_left;
                tv_username.setVisibility(View.VISIBLE);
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
                tv_time = holder.mTv_time;
                eniv_head_icon = null;
                tv_username = null;
                tv_content = null;
                rl_sound = null;
                tv_sound = null;
                fl_sound = null;
                tv_sound_size = null;
                eniv_send = null;
                break;
            // The user's own head only has its avatar loaded; unlike the left side, it gets no
            // click or long-press handlers.
            case Right:
                holder.mRl_left.setVisibility(View.GONE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mRl_right.setVisibility(View.VISIBLE);
                eniv_head_icon = holder.mEniv_head_icon_right;
                String urlright = info.getHeadIconUrl();
                if (urlright == null || "null".equals(urlright)) {
                    urlright = "";
                }
                ImageParam paramright = new ImageParam(0f, ImageParam.Type.Circle);
                paramright.defaultImageResId = R.drawable.default_mother_head;
                paramright.errorImageResId = R.drawable.default_mother_head;
                VolleyUtil.loadImage(urlright, eniv_head_icon, paramright);
                tv_username = holder.mTv_username_right;
                tv_time = null;
                tv_content = holder.mTv_content_right;
                rl_sound = holder.mRl_sound_right;
                tv_sound = holder.mTv_sound_right;
                fl_sound = holder.fl_length_right;
                tv_sound_size = holder.mTv_sound_size_right;
                eniv_send = holder.mEniv_send_right;
                break;
            // Any direction other than the three handled ones aborts binding.
            default:
                throw new RuntimeException();
        }

        //内容
        if (tv_time == null) switch (info.getType()) {
            case Message:


                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightMessageLL.setVisibility(View.VISIBLE);
                    rl_message_state = holder.mTextSendState;
                    pb_loading = holder.mLoading01;
                    iv_failed_state = holder.mFailed01;
                    rl_message_state.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.GONE);

                }
                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                rl_sound.setVisibility(View.GONE);
                if (tv_time == null) {

                    // Long-pressing the text offers to copy it; returning false leaves the long
                    // press unconsumed.
                    tv_content.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            CommonUtil.showCopyContentDailog("复制此条消息", context, info.getMessageInfo() + "");
                            return false;
                        }

                    });

                }


                break;
            case Sound:

                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightSoundLL.setVisibility(View.VISIBLE);
                    rl_message_state = holder.mSoundSendState;
                    pb_loading = holder.mLoading02;
                    iv_failed_state = holder.mFailed02;
                    rl_message_state.setVisibility(View.GONE);
                    holder.mRightMessageLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                }
                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.VISIBLE);

                break;
            case Image:

                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightImgLL.setVisibility(View.VISIBLE);
                    rl_message_state = holder.mImgSendState;
                    pb_loading = holder.mLoading03;
                    iv_failed_state = holder.mFailed03;
                    rl_message_state.setVisibility(View.GONE);
                    holder.mRightMessageLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                }
                eniv_send.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.GONE);
                break;
            default:
                break;

        }

        if (tv_time == null) {
            if (tv_username != null) {
                tv_username.setText(info.getUsername());
                // Text is set on every content row, including sound and image rows where it stays
                // hidden, because recoderUrl reads the sound URL back from it. When the current
                // user's nick name appears in the message, its first occurrence is shown in red,
                // e.g. nick "Ann" in "hi Ann" colours characters 3 to 6.
                if (null != CommonUtil.getUserInfo().getMothersData()) {
                    String nickName = CommonUtil.getUserInfo().getMothersData().getNickName();
                    if (info.getMessageInfo().contains(nickName)) {
                        int startint = info.getMessageInfo().indexOf(nickName);
                        int bendint = startint + nickName.length();
                        SpannableStringBuilder style = new SpannableStringBuilder(info.getMessageInfo());
                        style.setSpan(new ForegroundColorSpan(Color.RED), startint, bendint, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
                        tv_content.setText(style);
                    } else {
                        tv_content.setText(info.getMessageInfo());
                    }
                } else {
                    tv_content.setText(info.getMessageInfo());
                }
            }

            // soundSize is in milliseconds. Tracing 75300: msencod is 300, sencod is 75 and m is
            // 1, giving "1'75''300'''". The seconds part is the whole-second total, not the
            // remainder after minutes, and a size of 0 gives an empty label.
            int msencod = info.getSoundSize() % 1000;
            int sencod = info.getSoundSize() / 1000;
            String timeContext = "";
            if (sencod > 0) {
                int m = sencod / 60;
                if (m > 0) {
                    timeContext = timeContext + m + "'";
                }
                timeContext = timeContext + sencod + "''";
            }
            if (msencod > 0) {
                timeContext = timeContext + msencod + "'''";
            }
            assert tv_sound_size != null;
            tv_sound_size.setText(timeContext);

            final String recoderUrl = tv_content.getText().toString();

            final String recordUrlCopy = recoderUrl;

            if (info.getType().equals(ChatInfo.ChatType.Sound)) {
                assert fl_sound != null;
                // With the 1080-pixel example, a 75-second clip is 108 + 12.6 × 75 = 1053 pixels
                // wide; the result is not clamped to maxLengthWidth.
                ViewGroup.LayoutParams params = fl_sound.getLayoutParams();
                // Width grows from minLengthWidth by maxLengthWidth/60 per whole second of sound.
                params.width = (int) (minLengthWidth + ((float) maxLengthWidth) / 60f * sencod);
                fl_sound.setLayoutParams(params);
                // The local name is the audio folder plus the URL's last path segment with its
                // leading slash, e.g. ".../voice/a1.amr" becomes PATH_SAVE_AUDIO + "/a1.amr".
                final String recorderName = Constant.PATH_SAVE_AUDIO + recoderUrl.substring(recoderUrl
                        .lastIndexOf("/"));
                File file = new File(Constant.PATH_SAVE_AUDIO);
                // Downloaded audio is kept in this folder and reused via the exists() check below.
                final File saveFolder = file;
                // soundType decides whether the red dot sits left of the length text; startVoice
                // and a failed download both remove it.
                if (!info.soundType) {
                    tv_sound_size.setCompoundDrawables(null, null, null, null);
                } else {
                    if (redotDrawable == null) {
                        redotDrawable = context.getResources().getDrawable(
                                R.drawable.ic_chat_red_dot);
                        redotDrawable.setBounds(0, 0, redotDrawable.getMinimumWidth(),
                                redotDrawable.getMinimumHeight());
                    }
                    tv_sound_size.setCompoundDrawables(redotDrawable, null, null, null);
                }

                final TextView soundSizeView = tv_sound_size;
                final ImageView soundImageView = tv_sound;

                fl_sound.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (mediaHelper == null)
                            mediaHelper = new MediaHelper();
                        // The first tap on a right row with currentRecordUrl set plays that path.
                        // Any other tap records the row's time, then plays the cached file or
                        // downloads it first.
                        if (currentRecordUrl != null
                                && info.getDirection() == ChatInfo.Direction.Right&&!idList.contains(info.getTime())) {
                            Log.v("link", currentRecordUrl);
                            idList.add(info.getTime());
                            startVoice(soundSizeView, currentRecordUrl, soundImageView, info.getDirection());
                        } else {
                            if (!idList.contains(info.getTime())) {
                                idList.add(info.getTime());
                            }

                            if (!new File(recorderName).exists()) {


                                // The size callback treats a reported size equal to the total as
                                // finished, and posts playback through the application handler.
                                VolleyUtil.muldownFile(context, recordUrlCopy, saveFolder, 1, new DownloadListener() {
                                    @Override
                                    public void onDownloadSize(int i, int downloadSize) {
                                        if (i == downloadSize) {
                                            WishCloudApplication.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startVoice(soundSizeView, recorderName, soundImageView, info.getDirection());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDownloadFailure(String failException) {
                                        // A failed download shows a toast and removes the red dot;
                                        // nothing is played.
                                        Toaster.show(context, "下载音频失败!");
                                        soundSizeView.setCompoundDrawables(null, null, null, null);
                                    }

                                    @Override
                                    public void onDownloadSuccess() {
                                    }


                                });
                            } else {

                                startVoice(soundSizeView, recorderName, soundImageView, info.getDirection());

                            }
                        }

                    }

                });
            }

            if (info.getType() == ChatInfo.ChatType.Image) {
                // Blank or "null" content loads no image and sets no click handler. A path without
                // "http:" is prefixed with the fixed server base.
                String sendImageurl=info.getMessageInfo().trim();
                if(!"null".equals(sendImageurl)&&!"".equals(sendImageurl)) {

                    if (!sendImageurl.contains("http:")) {
                        sendImageurl = "http://www.hospital.example:8686/mom/" + sendImageurl;
                    }
                    CommonUtil.loadImgByImageLoad(sendImageurl, eniv_send);
                    // The same URL bound twice keeps one list entry, and both views get that
                    // entry's index as their tag.
                    if (!imgList.contains(sendImageurl)) {
                        imgList.add(sendImageurl);
                    }
                    Log.e("sendImageurl",index+":index:"+imgList.indexOf(sendImageurl) + "||" + sendImageurl);
                    eniv_send.setTag(imgList.indexOf(sendImageurl));
                    eniv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index is read back from the tag set above, so each tap opens the
                            // browser at that image.
                            startPicBrowser(context, Integer.parseInt(v.getTag().toString()));
                        }
                    });
                }
            }


        }

        // Any row with a time shows mTv_time with the full date and time, overriding the GONE set
        // by the direction switch. The time must be epoch milliseconds as decimal text, or
        // parseLong throws.
        if (info.getTime() != null) {
            Date chatdate = new Date(Long.parseLong(info.getTime()));

            holder.mTv_time.setVisibility(View.VISIBLE);
            holder.mTv_time.setText(wholesdf.format(chatdate));
        } else {
            holder.mTv_time.setVisibility(View.GONE);
        }

        // State 0 shows the spinner, 1 hides the state group, and any other value shows the
        // failure icon. Rows without state views, meaning all left and middle rows, skip this
        // block.
        if (info.msgState == 0) {
            if (rl_message_state != null) {
                rl_message_state.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.VISIBLE);
                iv_failed_state.setVisibility(View.GONE);
            }
        } else if (info.msgState == 1) {
            if (rl_message_state != null) {
                rl_message_state.setVisibility(View.GONE);
            }
        } else {
            if (rl_message_state != null) {
                rl_message_state.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.GONE);
                iv_failed_state.setVisibility(View.VISIBLE);
                // Tapping the failure icon hands the row's message, content, type and adapter
                // index to the retry listener, which must already be set.
                iv_failed_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.retryMessage(info, info.getMessageInfo(), info.getType(), index);
                    }
                });
            }
        }

    }

    /**
     * Resets the previously playing icon to its first frame and stops its animation. It then sets
     * the animated drawable for this side, which must be an animation drawable or the cast fails.
     * It loops that animation and passes the path, icon and animation to mediaHelper.playSound,
     * which the tap handler has created by then.
     */
    public void startVoice(final TextView soundSizeView, String recorderName, ImageView soundImageView, ChatInfo.Direction type) {
        if (cpoytv_sound2 != null) {
            cpoytv_sound2.setImageResource(R.drawable.chat_sound_1);
        }
        if (cpoy_animaition != null) {
            cpoy_animaition.stop();
        }
        if (type == ChatInfo.Direction.Left) {
            soundImageView
                    .setImageResource(R.drawable.chat_voice_change_left);
        } else {
            soundImageView
                    .setImageResource(R.drawable.chat_voice_change);
        }
        cpoytv_sound2 = soundImageView;
        AnimationDrawable animation = (AnimationDrawable) soundImageView
                .getDrawable();
        cpoy_animaition = animation;
        animation.setOneShot(false);
        animation.start();

        mediaHelper.playSound(
                recorderName
                , cpoytv_sound2
                , animation
                , type);

        soundSizeView.setCompoundDrawables(null, null, null,
                null);
    }


    /**
     * Passes the whole imgList, so the browser can page through every image bound so far, starting
     * at index.
     */
    public void startPicBrowser(Context ctx, int index) {
        CommonUtil.imageBrower(ctx, index, imgList);
    }

    /**
     * Called from the failure icon with the message, its text, its type and its adapter position.
     */
    public interface retryMessageListener {
        void retryMessage(ChatInfo info, String s, ChatInfo.ChatType chatType, int index);
    }

    retryMessageListener listener;

    public void setRetryMessageListener(retryMessageListener l) {
        listener = l;
    }

    /**
     * Receives the username from a long press on a left-side head.
     */
    public interface atPersonListener {
        void atPerson(String username);
    }

    atPersonListener atListener;

    public void setAtPersonListenter(atPersonListener l) {
        atListener = l;
    }
}
