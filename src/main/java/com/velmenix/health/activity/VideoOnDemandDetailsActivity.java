/*
 * Requests the video's details on every resume and renders them in show(). show() uses isBought
 * and payType to decide whether the buy button or the play button appears. The first show()
 * creates the notes and comments fragments, adds both to one container and lets the tab group
 * toggle them; later calls keep them. Every show() broadcasts the first episode's attachments, its
 * notes and the playable flag to those fragments. Buy opens the order screen with a one-item RMB
 * order; play passes the first episode's URL to the player.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.fragment.inquiry.VideoCommentFragment;
import com.velmenix.health.fragment.inquiry.VideoTeachingFragment;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.VideoAttrInfo;
import com.velmenix.health.protocol.model.VideoDemandDetailsResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.BVideoPlayViewDianBo;

import java.util.ArrayList;

/**
 * One on-demand video ("id"): its title, price and introduction, the player, and its notes
 * (VideoTeachingFragment) and comments (VideoCommentFragment), which read what the page learns
 * through the "com.velmenix.health.action_video_teaching" broadcast. isBought "1": the user has
 * bought it; a video that is free or bought plays, one priced in RMB is bought through the payment
 * (OrderVerifyActivity, module 100).
 */
public class VideoOnDemandDetailsActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.video_scroll)
    private ScrollView mScrollView;
    @ViewBindHelper.ViewID(R.id.video_player)
    private BVideoPlayViewDianBo mPlayer;
    @ViewBindHelper.ViewID(R.id.video_subject)
    private TextView mSubject;
    @ViewBindHelper.ViewID(R.id.video_price)
    private TextView mPrice;
    @ViewBindHelper.ViewID(R.id.video_introduce)
    private TextView mIntroduce;
    @ViewBindHelper.ViewID(R.id.video_buy)
    private Button mBuy;
    @ViewBindHelper.ViewID(R.id.video_play)
    private Button mPlay;
    @ViewBindHelper.ViewID(R.id.video_tabs)
    private RadioGroup mTabs;

    /**
     * Video id from the intent. It is used for the details URL, for both fragments and as the
     * order's record id.
     */
    private String mId;
    /**
     * Last loaded details. It stays null until the first successful response, and the click
     * handlers read it.
     */
    private VideoDemandDetailsResult.VideoDetailsInfo mVideo;
    /**
     * Index 0 holds the notes page and index 1 the comments page. They are created by the first
     * show() only.
     */
    private Fragment[] mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_on_demand_details);
        mId = getIntent().getStringExtra("id");
        mBuy.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab other than notes shows the comments page. The other page is hidden
                // rather than removed, so each keeps its state.
                boolean notes = checkedId == R.id.video_tab_notes;
                getSupportFragmentManager().beginTransaction().show(mPages[notes ? 0 : 1]).hide(mPages[notes ? 1 : 0]).commit();
            }
        });
        mPlayer.setMediaPlayerListenr(new BVideoPlayViewDianBo.MediaPlayerImpl() {
            @Override
            public void onExpend() {
                // Expanding the player forces landscape, and shrinking it forces portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onShrik() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void OnCompleted() {
            }

            @Override
            public void onError() {
                showToast("视频播放失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request repeats on every resume, so the bought state is read again whenever the
        // screen returns, such as after the order screen closes.
        getRequest(UrlConfig.VideoDetails + mId, new ApiParams().with("token", CommonUtil.getToken()), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                VideoDemandDetailsResult result = new JsonParser(response).parse(VideoDemandDetailsResult.class);
                if (result.isResponseOk() && result.data != null) {
                    show(result.data);
                } else {
                    showToast("获取视频信息失败");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }

    private boolean playable() {
        // Playable when the video is bought or its payType is "0". Every other payType needs a
        // purchase first.
        return "1".equals(mVideo.isBought) || "0".equals(mVideo.payType);
    }

    private void show(VideoDemandDetailsResult.VideoDetailsInfo video) {
        mVideo = video;
        mSubject.setText(video.subject);
        // The label is chosen in this order: bought first, then payType "2" as ￥ plus rmb, then
        // "1" as integral with the 爱豆 unit, otherwise 免费. For example, isBought "0", payType "2"
        // and rmb "9.9" show ￥9.9.
        mPrice.setText("1".equals(video.isBought) ? "已购买" : "2".equals(video.payType) ? "￥" + video.rmb
                : "1".equals(video.payType) ? video.integral + "爱豆" : "免费");
        mIntroduce.setText(video.introduce);
        // Buy appears only for an unbought RMB-priced video. An unbought video with payType "1"
        // shows neither button.
        mBuy.setVisibility(!playable() && "2".equals(video.payType) ? View.VISIBLE : View.GONE);
        mPlay.setVisibility(playable() ? View.VISIBLE : View.GONE);
        if (mPages == null) {
            // The playable flag given at creation is not updated by later calls; the broadcast
            // below carries the current value.
            mPages = new Fragment[]{new VideoTeachingFragment(mScrollView, mId, playable()), new VideoCommentFragment(mScrollView, mId, playable())};
            // commitNow attaches both pages synchronously, so the check below can run the tab
            // listener's show/hide transaction on them.
            getSupportFragmentManager().beginTransaction().add(R.id.video_fragment, mPages[0]).add(R.id.video_fragment, mPages[1])
                    .hide(mPages[1]).commitNow();
            mTabs.check(R.id.video_tab_notes);
        }
        ArrayList<VideoAttrInfo> atts = new ArrayList<>();
        String notes = "";
        // Only the first episode's notes and attachments are sent. With no episodes both stay
        // empty.
        if (video.series != null && video.series.size() > 0) {
            notes = video.series.get(0).notes == null ? "" : video.series.get(0).notes;
            for (int i = 0; video.series.get(0).atts != null && i < video.series.get(0).atts.size(); i++) {
                // Each attachment is copied into a VideoAttrInfo, the type carried by the
                // parcelable list extra.
                VideoAttrInfo att = new VideoAttrInfo();
                att.attId = video.series.get(0).atts.get(i).attId;
                att.attFileName = video.series.get(0).atts.get(i).attFileName;
                att.attUrl = video.series.get(0).atts.get(i).attUrl;
                atts.add(att);
            }
        }
        // Sent on every load, so the fragments get fresh notes, attachments and bought state after
        // each resume.
        sendBroadcast(new Intent("com.velmenix.health.action_video_teaching").putParcelableArrayListExtra("key_video_attr", atts)
                .putExtra("key_video_notes", notes).putExtra("isBought", playable()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_buy:
                // Without a token the user is sent to phone sign-in instead of to payment.
                if (CommonUtil.getToken() == null) {
                    launchActivity(InputPhoneActivity.class);
                    break;
                }
                // rmb must parse as a decimal. Because the quantity is 1, the same price fills
                // both the item price and the order amount.
                double price = Double.parseDouble(mVideo.rmb);
                Bundle bundle = new Bundle();
                // The keys are string resources. fromActivity 2 and module "100" are the values
                // the order screen receives for this purchase.
                bundle.putInt(getString(R.string.fromActivity), 2);
                bundle.putInt(getString(R.string.orderItems0_quantity), 1);
                bundle.putString(getString(R.string.orderItems0_recordId), mId);
                bundle.putDouble(getString(R.string.orderItems0_price), price);
                bundle.putDouble(getString(R.string.amount), price);
                bundle.putString(getString(R.string.module), "100");
                bundle.putString(getString(R.string.currency), "RMB");
                bundle.putString(getString(R.string.subject), mVideo.subject);
                launchActivity(OrderVerifyActivity.class, bundle);
                break;
            case R.id.video_play:
                // Plays the first episode only. With no episodes the tap does nothing.
                if (mVideo.series != null && mVideo.series.size() > 0) {
                    mPlayer.setUrl(2, mVideo.series.get(0).videoUrl);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown runs.
        mPlayer.onDestroy();
        super.onDestroy();
    }
}
