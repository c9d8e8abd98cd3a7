/*
 * Binds the messages of a chat session to list rows and, for each row, shows a left, right,
 * time-only or session-end layout chosen by the message's direction, then a text, image, voice,
 * video or check-report body chosen by its type. getItemLayoutId and createHolder give the single
 * row layout and its holder, and setDatas fills a holder for one position. setDatas first points
 * local view variables at the views for the chosen side; the type switch and the shared tail then
 * work only through those locals. Voice and video taps download the file into a local folder when
 * it is missing, then play it through startVoice or StartVideoPlay. Rows share state: the image
 * URL list for the picture browser, the list of voice messages already tapped, one MediaHelper and
 * the voice animation that is currently running.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.CheckReportDetailsActivity;
import com.velmenix.health.activity.HandlerUploadCheckReportDetailsActivity;
import com.velmenix.health.activity.InquirySessionVideoPlayActivity;
import com.velmenix.health.adapter.viewholder.SessionChatViewHolder;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.bean.CheckReportBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MediaHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.zxmultipdownfile.DownloadListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionGroupChatAdapter extends BaseAdapter3<ChatInfo, SessionChatViewHolder> {
    /**
     * Used to start the report and video activities and to show toasts.
     */
    public Activity mContext;
    /**
     * Voice bubble width limits in pixels, set to 10% and 70% of the screen width in the
     * constructor. On a 1080 px wide screen they are 108 and 756.
     */
    public int minLengthWidth, maxLengthWidth;
    /**
     * Created on first use by a voice tap or by startVoice, then reused by every row.
     */
    public MediaHelper mediaHelper = null;
    /**
     * Never assigned in this class. When it is non-null, the first tap on each right-side voice
     * message plays this path instead of the message's own file.
     */
    public String currentRecordUrl = null;
    public String currentVideoUrl = null;

    /**
     * Called when the failed-send icon of a right-side row is tapped. It stays null until
     * setRetryMessageListener is called.
     */
    retryMessageListener listener;
    //重新发送接口


    SimpleDateFormat wholesdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat partsdf = new SimpleDateFormat("HH:mm:ss");
    /**
     * The voice animation that is currently running. startVoice stops it before starting another
     * one, so only the latest tapped bubble keeps animating.
     */
    AnimationDrawable cpoy_animaition;
    /**
     * Red-dot marker for unplayed voice messages. It is loaded once with bounds set to its minimum
     * size and shared by all rows.
     */
    private Drawable redotDrawable = null;
    /**
     * URLs of image messages in the order they were first bound, without duplicates. Each image
     * view's tag is its index here, and the whole list goes to the picture browser.
     */
    private ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Time strings of voice messages already tapped. Messages are matched only by time, so two
     * messages with equal time share one entry.
     */
    private List<String> idList = new ArrayList<String>();
    ImageView cpoytv_sound2;
    private String sendImageurl;

    /**
     * Reads the activity window's display metrics so the voice bubble widths scale with the
     * screen.
     */
    public SessionGroupChatAdapter(List<ChatInfo> beans, Activity context) {
        super(beans);
        mContext = context;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        minLengthWidth = (int) (dm.widthPixels * 0.1f);
        maxLengthWidth = (int) (dm.widthPixels * 0.7f);
    }


    /**
     * Wraps the inflated row view so its child views can be reached by field.
     */
    protected SessionChatViewHolder createHolder(View convertView) {
        return new SessionChatViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        // Every row uses this one layout, which holds the left, right, time and session-end views;
        // setDatas shows or hides them by visibility.
        return R.layout.item_session_chat;
    }

    @Override
    protected void setDatas(final Context context, final int position, SessionChatViewHolder holder) {
        final ChatInfo info = getItem(position);
        Log.e("iindex", "--------------" + position);
        // These stay null unless the direction switch assigns them. Middle sets only tv_time, and
        // a non-null tv_time is what later tells the code to skip the content part.
        TextView tv_username = null, tv_content = null, tv_time = null, tv_sound_size = null;
        ImageView tv_sound = null;
        RelativeLayout rl_sound = null, fl_sound = null,
                mSendState = null;
        LinearLayout mVideoPlayView_LL = null;
        ExpandNetworkImageView eniv_head_icon, eniv_send = null, mPlayViewBtn = null;
        ProgressBar mPB = null, mPbLoading = null;
        ImageView mFailedIV = null;
        switch (info.getDirection()) {
            // Left rows load their avatar from the message's head icon URL appended to a fixed
            // base. A null URL or the text "null" becomes empty, so only the base is requested.
            case Left://左侧
                holder.mRl_left.setVisibility(View.VISIBLE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mTv_username_left.setVisibility(View.GONE);
                holder.mRl_right.setVisibility(View.GONE);
                eniv_head_icon = holder.mEniv_head_icon_left;
                String url = info.getHeadIconUrl();
                if (url == null || "null".equals(url)) {
                    url = "";
                }
                ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
                VolleyUtil.loadImage("http://hospital.example:8686/doctor" + url, eniv_head_icon, param);
                tv_username = holder.mTv_username_left;
                tv_content = holder.mTv_content_left;
                rl_sound = holder.mRl_sound_left;
                tv_sound = holder.mTv_sound_left;
                fl_sound = holder.fl_length_left;
                tv_sound_size = holder.mTv_sound_size_left;
                eniv_send = holder.mEniv_send_left;
                mVideoPlayView_LL = holder.InquiryLeft_LL;
                mPlayViewBtn = holder.mLeftPlayBtn;
                mPB = holder.mLeftMpb;
                holder.mSessionEnd_LL.setVisibility(View.GONE);
                break;
            // Right rows take their avatar from the login info saved under "login_info", not from
            // the message, so that object must be stored before a right row is bound.
            case Right://右侧
                holder.mRl_left.setVisibility(View.GONE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mRl_right.setVisibility(View.VISIBLE);
                holder.mSessionEnd_LL.setVisibility(View.GONE);
                eniv_head_icon = holder.mEniv_head_icon_right;
                String urlright = info.getHeadIconUrl();
                if (urlright != null && "null".equals(urlright)) {
                }
                LoginResultInfo loginResultInfo = (LoginResultInfo) SystemConfig.getObject("login_info");
                ImageParam paramright = new ImageParam(0, ImageParam.Type.Circle);
                paramright.defaultImageResId = R.drawable.icon_girl;
                paramright.errorImageResId = R.drawable.icon_girl;
                VolleyUtil.loadImage(loginResultInfo.getHeadIconUrl(), eniv_head_icon, paramright);
                tv_username = holder.mTv_username_right;
                tv_content = holder.mTv_content_right;
                rl_sound = holder.mRl_sound_right;
                tv_sound = holder.mTv_sound_right;
                fl_sound = holder.fl_length_right;
                tv_sound_size = holder.mTv_sound_size_right;
                eniv_send = holder.mEniv_send_right;
                mVideoPlayView_LL = holder.InquiryRight_LL;
                mPlayViewBtn = holder.mRightPlayBtn;
                mPB = holder.mRightMpb;
                break;
            // Time-only row. Only the time line is shown, and tv_time is set so the content tail
            // is skipped.
            case Middle://中间
                holder.mRl_left.setVisibility(View.GONE);
                holder.mTv_time.setVisibility(View.VISIBLE);
                holder.mRl_right.setVisibility(View.GONE);
                tv_time = holder.mTv_time;
                holder.mSessionEnd_LL.setVisibility(View.GONE);
                break;
            // Session-end row. All bubbles are hidden, but the left text views are still assigned
            // so the shared tail below has views to write into.
            case Divider://中间
                holder.mRl_left.setVisibility(View.GONE);
                holder.mTv_time.setVisibility(View.GONE);
                holder.mRl_right.setVisibility(View.GONE);
                tv_username = holder.mTv_username_left;
                tv_content = holder.mTv_content_left;
                tv_sound_size = holder.mTv_sound_size_left;
                holder.mSessionEnd_LL.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other direction stops the bind with an exception.
                throw new RuntimeException();
        }
        // For right rows, each case shows one of the five right bubble containers and picks the
        // matching send-state group. Left rows leave mSendState null, so the send-state block at
        // the end does nothing for them.
        switch (info.getType()) {
            case Image://右边图片消息
                // Compares the enum's name, which is true only for Right rows.
                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightTextLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.VISIBLE);
                    mSendState = holder.mImgState;
                    mSendState.setVisibility(View.GONE);
                    holder.mRightVideoLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                    holder.right_check_report_ll.setVisibility(View.GONE);
                    mPbLoading = holder.mPbLoadingThree;
                    mFailedIV = holder.mFailedIVThree;
                }
                // These visibility changes apply to both sides through the locals chosen above.
                eniv_send.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.GONE);
                mVideoPlayView_LL.setVisibility(View.GONE);
                break;
            case Sound://右边语言消息
                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightTextLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                    holder.mRightVideoLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.VISIBLE);
                    mSendState = holder.mSoundState;
                    mSendState.setVisibility(View.GONE);
                    holder.mRightVideoLL.setVisibility(View.GONE);
                    holder.right_check_report_ll.setVisibility(View.GONE);
                    mPbLoading = holder.mPbLoadingTwo;
                    mFailedIV = holder.mFailedIVTwo;
                }
                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.VISIBLE);
                mVideoPlayView_LL.setVisibility(View.GONE);
                break;
            case Message://右边文字消息
                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightTextLL.setVisibility(View.VISIBLE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                    holder.mRightVideoLL.setVisibility(View.GONE);
                    holder.right_check_report_ll.setVisibility(View.GONE);
                    mSendState = holder.mTextState;
                    mSendState.setVisibility(View.GONE);
                    mPbLoading = holder.mPbLoadingOne;
                    mFailedIV = holder.mFailedIVOne;
                }
                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                rl_sound.setVisibility(View.GONE);
                mVideoPlayView_LL.setVisibility(View.GONE);
                // tv_time is non-null only for Middle rows, so they leave without the long-press
                // listener.
                if (tv_time != null) {
                    break;
                }

                // A long press offers a dialog to copy the message text. It returns false, so the
                // press is not consumed.
                tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CommonUtil.showCopyContentDailog("复制此条消息", context, "" + info.getMessageInfo());
                        return false;
                    }
                });
                break;
            case Video://右边视频消息

                if ("Right".equals(info.getDirection().toString())) {
                    holder.mRightVideoLL.setVisibility(View.VISIBLE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                    holder.mRightTextLL.setVisibility(View.GONE);
                    holder.right_check_report_ll.setVisibility(View.GONE);
                    mSendState = holder.mVideoState;
                    mSendState.setVisibility(View.GONE);
                    mPbLoading = holder.mPbLoadingFour;
                    mFailedIV = holder.mFailedIVFour;
                }

                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.GONE);
                mVideoPlayView_LL.setVisibility(View.VISIBLE);

                // A video message body is "videoUrl,thumbnailUrl". For example, "a/v.mp4, a/t.jpg"
                // splits into "a/v.mp4" to play and " a/t.jpg", which is trimmed before it is
                // loaded.
                final String recoderUrl = info.getMessageInfo();

                if (mPB != null) {
                    mPB.setVisibility(View.VISIBLE);
                }
                String[] videoAndImagUrl = recoderUrl.trim().split(",");

                final String recoderUrl2 = videoAndImagUrl[0];

                ImageParam param = new ImageParam(0, ImageParam.Type.Round);
                param.defaultImageResId = R.drawable.small_video_red;
                param.errorImageResId = R.drawable.small_video_red;
                // With no comma the thumbnail view keeps the default video icon.
                if (videoAndImagUrl.length > 1) {
                    VolleyUtil.loadImage(videoAndImagUrl[1].trim(), mPlayViewBtn,param);
                }

                // Copied into a final local so the download callback can update it.
                final ProgressBar mProgressBar = mPB;


                final File videoFolder = new File(Constant.PATH_SAVE_VIDEO);
                CommonUtil.deleFileByDectory(videoFolder);
                if (mPlayViewBtn != null) {
                    // A tap builds the local name from the video folder plus the URL's last
                    // segment, slash included, so "x/clip.mp4" gives PATH_SAVE_VIDEO +
                    // "/clip.mp4". An existing file plays at once; otherwise it is downloaded into
                    // the folder and played on success.
                    mPlayViewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //文件名称
                            final String recorderVideoName = Constant.PATH_SAVE_VIDEO + recoderUrl2.substring(recoderUrl2.lastIndexOf("/"));
                            //文件已经下载过一次
                            if (new File(recorderVideoName.trim()).exists()) {
                                // Playback is posted to the application handler, the same way as
                                // after a download.
                                WishCloudApplication.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        StartVideoPlay(recorderVideoName.trim());
                                    }
                                });
                            } else {
                                //文件第一次下载
                                VolleyUtil.muldownFile(context, recoderUrl2.trim(), videoFolder, 1, new DownloadListener() {
                                    // Shows progress as a percent of 100. For example, 300 of 1200
                                    // bytes gives 0.25 and a progress of 25.
                                    @Override
                                    public void onDownloadSize(int totalSize, int downloadedSize) {
                                        Log.d("VideoDownload", "onDownloadSize: xiazai" + downloadedSize + "/" + totalSize);
                                        if (mProgressBar != null) {
                                            float valuef = (float) downloadedSize / totalSize;
                                            int Value = (int) (valuef * 100);
                                            mProgressBar.setMax(100);
                                            mProgressBar.setProgress(Value);
                                        }
                                    }

                                    @Override
                                    public void onDownloadSuccess() {
                                        if (mProgressBar != null) {
                                            mProgressBar.setVisibility(View.GONE);
                                        }
                                        WishCloudApplication.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                StartVideoPlay(recorderVideoName.trim());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloadFailure(String ec) {

                                    }
                                });
                            }


                        }
                    });
                }
                break;
            // Check-report messages carry a JSON body that is parsed with the application's Gson
            // into CheckReportData.
            case Other://检查报告消息
                if ("Right".equals(info.getDirection().toString())) {
                    holder.right_check_report_ll.setVisibility(View.VISIBLE);
                    holder.mRightVideoLL.setVisibility(View.GONE);
                    holder.mRightImgLL.setVisibility(View.GONE);
                    holder.mRightSoundLL.setVisibility(View.GONE);
                    holder.mRightTextLL.setVisibility(View.GONE);
                    mSendState = holder.rel_check_report_send_state;
                    mSendState.setVisibility(View.GONE);
                    mPbLoading = holder.mPbLoadingFive;
                    mFailedIV = holder.mFailedIVFive;
                }

                eniv_send.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                rl_sound.setVisibility(View.GONE);
                mVideoPlayView_LL.setVisibility(View.GONE);
                final String check_report_str = info.getMessageInfo().trim();
                final CheckReportBean.CheckReportData data = WishCloudApplication.getInstance().getGson().fromJson(check_report_str, CheckReportBean.CheckReportData.class);
                // The title shows the subject, or the order when the subject is empty.
                if (!TextUtils.isEmpty(data.subject)) {
                    holder.check_report_title.setText(data.subject);
                } else {
                    holder.check_report_title.setText(data.order);
                }
                holder.right_check_report_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no reportId, a state of "未出报告" only shows a toast, and any other
                        // state opens the details screen by barcode, hospital id and order title.
                        // With a reportId, the uploaded-report screen opens with that id.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        if (data.reportId == null) {
                            if ("未出报告".equals(data.state)) {
                                Toast.makeText(mContext, "未出报告,亲~", Toast.LENGTH_SHORT).show();
                            } else {
                                bundle.putString("barcode", data.barcode);
                                bundle.putString("hospitalId", CommonUtil.getLoginInfo().getHospitalId());
                                bundle.putString("title", data.order);
                                intent.setClass(mContext, CheckReportDetailsActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        } else {
                            bundle.putString("reportId", data.reportId);
                            intent.setClass(mContext, HandlerUploadCheckReportDetailsActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            default:
                break;
        }
        //设置用户名
        if (tv_time == null) {
            // Every row except the time-only row gets here. The texts are set even on hidden
            // views.
            tv_username.setText(info.getUsername());
            tv_content.setText(info.getMessageInfo());
            // soundSize is read as milliseconds. For example, 75250 gives sencod 75, msencod 250
            // and m 1, so the text is 1'75''250'''. A size of 0 gives an empty text.
            int msencod = info.getSoundSize() % 1000;
            int sencod = info.getSoundSize() / 1000;
            String timeContext = "";
            if (sencod > 0) {

                int m = sencod / 60;
                if (m > 0) {
                    timeContext += m + "\'";
                }
                timeContext += sencod + "\'\'";
            }
            if (msencod > 0) {
                timeContext += msencod + "\'\'\'";
            }
            tv_sound_size.setText(timeContext);
            if (info.getType().equals(ChatInfo.ChatType.Sound)) {
                // The voice file URL is the message body, read back from the content view set
                // above.
                final String recoderUrl2 = tv_content.getText().toString().trim();
                // For example, with limits 108 and 756, a 10 second clip gives 108 + 12.6 × 10 =
                // 234 px.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_sound.getLayoutParams();
                // The width grows from minLengthWidth in steps of maxLengthWidth/60 for each whole
                // second in sencod.
                params.width = (int) (minLengthWidth + (maxLengthWidth / 60f) * sencod);
                fl_sound.setLayoutParams(params);
                final TextView tv_sound_size2 = tv_sound_size;
                final File saveFolder = new File(Constant.PATH_SAVE_AUDIO);
                final ImageView tv_sound2 = tv_sound;
                // soundType true marks an unplayed message, shown with the red dot to the left of
                // the size text.
                if (!info.soundType) {
                    tv_sound_size2.setCompoundDrawables(null, null, null, null);
                } else {
                    // 小红点
                    if (redotDrawable == null) {
                        redotDrawable = context.getResources().getDrawable(R.drawable.ic_chat_red_dot);
                        redotDrawable.setBounds(0, 0, redotDrawable.getMinimumWidth(), redotDrawable.getMinimumHeight());
                    }
                    tv_sound_size2.setCompoundDrawables(redotDrawable, null, null, null);
                }


                // A tap builds the local file name from the audio folder and the URL's last
                // segment. It clears soundType on the item so the dot is not drawn on the next
                // bind, and creates the MediaHelper if it does not exist yet.
                fl_sound.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final String recorderName = Constant.PATH_SAVE_AUDIO + recoderUrl2.substring(recoderUrl2.lastIndexOf("/")).trim();
                        getItem(position).soundType = false;
                        if (mediaHelper == null) {
                            mediaHelper = new MediaHelper();
                        }

                        // The first tap on a right-side message plays currentRecordUrl when it is
                        // set. Recording the time in idList sends later taps to the else branch,
                        // which plays the message's own file.
                        if (currentRecordUrl != null && info.getDirection() == ChatInfo.Direction.Right
                                && !idList.contains(info.getTime())) {
                            Log.v("link", currentRecordUrl);
                            idList.add(info.getTime());
                            startVoice(tv_sound_size2, currentRecordUrl, tv_sound2, ChatInfo.Direction.Right);
                        } else {


                            if (!idList.contains(info.getTime())) {
                                idList.add(info.getTime());
                            }

                            // A cached file plays at once. Otherwise it is downloaded into the
                            // audio folder, and playback starts from the size callback.
                            if (new File(recorderName).exists()) {
                                startVoice(tv_sound_size2, recorderName, tv_sound2, info.getDirection());
                            } else {
                                VolleyUtil.muldownFile(context, recoderUrl2, saveFolder, 1, new DownloadListener() {
                                    @Override
                                    public void onDownloadSize(int totalSize, int downloadedSize) {
                                        // Playback starts when the downloaded size reaches the
                                        // total size, posted to the application handler.
                                        if (totalSize == downloadedSize) {

                                            WishCloudApplication.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startVoice(tv_sound_size2, recorderName, tv_sound2, info.getDirection());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDownloadSuccess() {

                                    }

                                    @Override
                                    public void onDownloadFailure(String ec) {
                                        // When the download fails, the red dot is removed.
                                        tv_sound_size2.setCompoundDrawables(null, null, null, null);

                                    }
                                });


                            }
                        }
                    }
                });
            }
            // Image bodies without "http:" get a fixed base URL prefixed. A body of "null" or an
            // empty body loads nothing and sets no click handler.
            if (info.getType() == ChatInfo.ChatType.Image) {
                String sendImageurl = info.getMessageInfo().trim();
                if (!"null".equals(sendImageurl) && !"".equals(sendImageurl)) {
                    if (!sendImageurl.contains("http:")) {
                        sendImageurl = "http://hospital.example:8686/mom/" + sendImageurl;
                    }

                    ImageParam paramImage = new ImageParam(0, ImageParam.Type.Round);
                    paramImage.defaultImageResId = R.drawable.pregnancy_default_image;
                    paramImage.errorImageResId = R.drawable.pregnancy_default_image;
                    VolleyUtil.loadImage(sendImageurl, eniv_send,paramImage);
                    // The index of the URL becomes the view's tag. For example, binding A, B and
                    // then A again gives the list [A, B], and both A rows get the tag 0.
                    if (!imgList.contains(sendImageurl)) {
                        imgList.add(sendImageurl);
                    }
                    Log.e("sendImageurl", position + ":index:" + imgList.indexOf(sendImageurl) + "||" + sendImageurl);
                    eniv_send.setTag(imgList.indexOf(sendImageurl));

                    eniv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is turned back into the index where the browser opens.
                            startPicBrowser(context, Integer.parseInt(v.getTag().toString()));
                        }
                    });
                }

            }
        }

        //设置显示时间
        if (info.getTime() != null) {
            // The time is an epoch-millisecond string and is shown on any row that has one, not
            // only on time-only rows.
            Date chatdate = new Date(Long.parseLong(info.getTime()));
            holder.mTv_time.setVisibility(View.VISIBLE);
            holder.mTv_time.setText(wholesdf.format(chatdate));
        } else {
            holder.mTv_time.setVisibility(View.GONE);
        }
        //0:发送中 1:发送成功 2:发送失败
        if (info.msgState == 0) {
            // Only right rows have a send-state group. State 0 shows the spinner, 1 hides the
            // group, and 2 shows the failed icon that retries on tap.
            if (mSendState != null) {
                mSendState.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.VISIBLE);
                mFailedIV.setVisibility(View.GONE);
            }
        } else if (info.msgState == 1) {
            if (mSendState != null) {
                mSendState.setVisibility(View.GONE);
            }
        } else if (info.msgState == 2) {
            if (mSendState != null) {
                mSendState.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.GONE);
                mFailedIV.setVisibility(View.VISIBLE);
                // The retry gets the item, its body, its type and the row position.
                mFailedIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.retryMessage(info, info.getMessageInfo(), info.getType(), position);
                    }
                });
            }
        }

    }

    /**
     * Stops the previous voice animation, swaps in the side's voice animation drawable and loops
     * it. It then hands the path, view and animation to MediaHelper.playSound and removes the red
     * dot. The resource set on tv_sound2 must be an AnimationDrawable, otherwise the cast fails.
     */
    public void startVoice(TextView tv_sound_size2, String recorderName, ImageView tv_sound2, ChatInfo.Direction type) {
        if (cpoy_animaition != null) {
            cpoy_animaition.stop();
        }
        cpoytv_sound2 = tv_sound2;
        if (type == ChatInfo.Direction.Left) {
            tv_sound2.setImageResource(R.drawable.chat_voice_change_left);
        } else {
            tv_sound2.setImageResource(R.drawable.chat_voice_change);
        }

        AnimationDrawable _animaition = (AnimationDrawable) tv_sound2.getDrawable();
        cpoy_animaition = _animaition;
        _animaition.setOneShot(false);
        _animaition.start();
        if (recorderName != null && type != null) {
            if (mediaHelper == null) {
                mediaHelper = new MediaHelper();
            }
            mediaHelper.playSound(recorderName, tv_sound2, _animaition, type);
        } else {
            Toaster.show(mContext, "音频失效");
        }
        tv_sound_size2.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Opens the picture browser at index with every image URL bound so far.
     */
    public void startPicBrowser(Context ctx, int index) {
        CommonUtil.imageBrower(ctx, index, imgList);
    }

    /**
     * Opens the video player with the trimmed local file path.
     */
    private void StartVideoPlay(String url) {
        Intent intent = new Intent(mContext, InquirySessionVideoPlayActivity.class);
        intent.putExtra(Constant.KEY_VIDEO_URL, url.trim());
        mContext.startActivity(intent);
    }

    /**
     * Needs to be set before a failed row's retry icon is tapped.
     */
    public void setRetryMessageListener(retryMessageListener retryListener) {
        this.listener = retryListener;
    }

    /**
     * Implemented by the screen that owns the adapter to resend a message whose send failed.
     */
    public interface retryMessageListener {
        public void retryMessage(ChatInfo info, String content, ChatInfo.ChatType type, int index);
    }
}
