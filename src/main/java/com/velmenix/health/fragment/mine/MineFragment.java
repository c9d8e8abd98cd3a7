/*
 * Shows the user's name, avatar and badge counts, and routes row taps to screens. onViewCreated
 * makes this fragment the click listener for the header and for every id in ROWS. onResume and
 * onLogined both call showUser, which reads the login and profile data plus four stored unread
 * counts. onClick looks up the tapped id in ROWS and opens the Activity at the same index of
 * SCREENS, sending signed-out users to InputPhoneActivity for rows that need a login.
 */
package com.velmenix.health.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.FeedbackAndHelpListActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.InquiryHealthFileManagementActivity;
import com.velmenix.health.activity.MessageCenterActivity;
import com.velmenix.health.activity.MineMyTopicsActiivty;
import com.velmenix.health.activity.MyCollectActivity;
import com.velmenix.health.activity.MyInquiryNewActivity;
import com.velmenix.health.activity.MyOrderActivity;
import com.velmenix.health.activity.MyQuestionActivity;
import com.velmenix.health.activity.MyReservationClass;
import com.velmenix.health.activity.MyfirendsActivity;
import com.velmenix.health.activity.PersonalDataActivity;
import com.velmenix.health.activity.SettingActivity;
import com.velmenix.health.activity.VideoForMeListActitiviy;
import com.velmenix.health.activity.YaoQingHaoYouActivity;
import com.velmenix.health.activity.lss.InteractiveForMeListActitiviy;
import com.velmenix.health.activity.mine.AboutusActivity;
import com.velmenix.health.activity.mine.AttentionDoctorActivity;
import com.velmenix.health.activity.mine.MyOdersActivity;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;

/**
 * 我的：用户头像和名字（未登录时去登录），每行打开一个页面，需要用户的行先检查登录；有未读数的行显示未读数
 */
public class MineFragment extends BaseFragment {

    /** 每行的id和它打开的页面，在USER_ROWS之后的行不需要登录 */
    private static final int[] ROWS = {R.id.mine_personal_data, R.id.mine_inquiry, R.id.mine_health_file,
            R.id.mine_attention_doctor, R.id.mine_orders, R.id.mine_order_list, R.id.mine_collect, R.id.mine_topics,
            R.id.mine_question, R.id.mine_friends, R.id.mine_video, R.id.mine_interactive, R.id.mine_reservation,
            R.id.mine_feedback, R.id.mine_invite, R.id.mine_message, R.id.mine_about, R.id.mine_setting};
    /**
     * Parallel to ROWS: both hold 18 entries and SCREENS[i] is opened by ROWS[i], so any insertion
     * must go into both at the same index.
     */
    private static final Class<?>[] SCREENS = {PersonalDataActivity.class, MyInquiryNewActivity.class,
            InquiryHealthFileManagementActivity.class, AttentionDoctorActivity.class, MyOdersActivity.class,
            MyOrderActivity.class, MyCollectActivity.class, MineMyTopicsActiivty.class, MyQuestionActivity.class,
            MyfirendsActivity.class, VideoForMeListActitiviy.class, InteractiveForMeListActitiviy.class,
            MyReservationClass.class, FeedbackAndHelpListActivity.class, YaoQingHaoYouActivity.class,
            MessageCenterActivity.class, AboutusActivity.class, SettingActivity.class};
    /**
     * Indices 0 to 14, from mine_personal_data to mine_invite, need a login; mine_message,
     * mine_about and mine_setting at 15 to 17 do not.
     */
    private static final int USER_ROWS = 15;

    @ViewBindHelper.ViewID(R.id.mine_avatar)
    private ExpandNetworkImageView mAvatar;
    @ViewBindHelper.ViewID(R.id.mine_name)
    private TextView mName;
    @ViewBindHelper.ViewID(R.id.mine_message_num)
    private TextView mMessageNum;
    @ViewBindHelper.ViewID(R.id.mine_topics_num)
    private TextView mTopicsNum;
    @ViewBindHelper.ViewID(R.id.mine_friends_num)
    private TextView mFriendsNum;
    @ViewBindHelper.ViewID(R.id.mine_feedback_num)
    private TextView mFeedbackNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is not in ROWS, so its taps reach onClick's row == ROWS.length branch.
        view.findViewById(R.id.mine_header).setOnClickListener(this);
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    protected void onLogined(LoginResultInfo loginInfo) {
        // Skips the update while the fragment has no view, because showUser writes to its views;
        // onResume runs it again later.
        if (getView() != null) {
            showUser();
        }
    }

    private void showUser() {
        LoginResultInfo info = CommonUtil.getLoginInfo();
        if (info == null) {
            mName.setText(R.string.mine_sign_in);
        } else {
            // 资料里改的昵称存在妈妈的档案里
            MothersResultInfo mother = CommonUtil.getUserInfo();
            // Name order is the mothers' profile nickname, then the login nickname, then the name,
            // then the mobile number; e.g. with no profile nickname and an empty login nickname, a
            // set name is shown.
            String nickname = mother == null || mother.getMothersData() == null ? null : mother.getMothersData().getNickName();
            nickname = !TextUtils.isEmpty(nickname) ? nickname : info.getNickname();
            mName.setText(!TextUtils.isEmpty(nickname) ? nickname
                    : !TextUtils.isEmpty(info.getName()) ? info.getName() : info.getMobile());
            VolleyUtil.loadImage(info.getHeadIconUrl(), mAvatar, new ImageParam(0, ImageParam.Type.Circle));
        }
        // The badges are read whether or not a user is signed in.
        showCount(mMessageNum, SPUtils.getSP().getInt("key_notice_un_read_num", 0));
        // The topics badge adds together the lengths of two stored id lists.
        showCount(mTopicsNum, letters("SP_PUBLIC_LETTER") + letters("SP_REPLY_LETTER"));
        showCount(mFriendsNum, SPHelper.getInt(Constant.NUM_NEW_FRIENDS, 0));
        showCount(mFeedbackNum, SPUtils.getSP().getInt(Constant.SP_FEEDBACK_NUM, 0));
    }

    /** 有新回复的帖子id列表（存为数组文本）的长度 */
    private static int letters(String key) {
        ArrayList<?> ids = new Gson().fromJson((String) SPUtils.get(WishCloudApplication.application, key, ""), ArrayList.class);
        // When no list is parsed, the count is 0.
        return ids == null ? 0 : ids.size();
    }

    private static void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        // The text is set even when hidden; a count of 0 or below hides the badge.
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // Linear search for the tapped id; no match, as for the header, leaves row equal to
        // ROWS.length.
        int row = 0;
        while (row < ROWS.length && ROWS[row] != v.getId()) {
            row++;
        }
        boolean signedIn = CommonUtil.getLoginInfo() != null;
        if (row == ROWS.length) {
            launchActivity(mActivity, signedIn ? PersonalDataActivity.class : InputPhoneActivity.class);
        } else if (row < USER_ROWS && !signedIn) {
            launchActivity(mActivity, InputPhoneActivity.class);
        } else {
            Bundle extras = new Bundle();
            // Only three rows send extras: module "100" for video, "200" for interactive, and a
            // title, list URL and flag for the question page; the rest get an empty bundle.
            if (v.getId() == R.id.mine_video || v.getId() == R.id.mine_interactive) {
                extras.putString("module", v.getId() == R.id.mine_video ? "100" : "200");
            } else if (v.getId() == R.id.mine_question) {
                extras.putString("title", getString(R.string.mine_question));
                extras.putString("mine_question_url", UrlConfig.URL_MINE_QUESTION_LIST);
                extras.putBoolean("flag", true);
            }
            // SCREENS is typed Class<?>, so this cast is unchecked, and every entry must be an
            // Activity subclass.
            launchActivity(mActivity, (Class<? extends Activity>) SCREENS[row], extras);
        }
    }
}
