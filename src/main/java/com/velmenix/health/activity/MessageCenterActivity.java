/*
 * Shows the message center with a session page and a notice page sharing one container. It starts
 * on sessions and swaps in a new fragment each time the radio group's checked button changes.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.velmenix.health.R;
import com.velmenix.health.fragment.msgcenter.MCNoticeFragment;
import com.velmenix.health.fragment.msgcenter.MCSessionFragment;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 消息中心：会话和通知两栏
 */
public class MessageCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewBindHelper.ViewID(R.id.left_image)
    private ImageView leftImage;
    @ViewBindHelper.ViewID(R.id.radio_group)
    private RadioGroup mRadioGroup;
    @ViewBindHelper.ViewID(R.id.session_list_view_empty)
    private View mSessionEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setCommonBackListener(leftImage);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The session page is put in place here; the listener only reacts to later changes.
        replaceFragment(R.id.container, new MCSessionFragment(), false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // the session list's empty view stands in this screen, beside the fragments
        mSessionEmpty.setVisibility(View.GONE);
        // Every change builds a new fragment, including a switch back to sessions. Any checked id
        // other than rb_one opens the notices.
        replaceFragment(R.id.container, checkedId == R.id.rb_one ? new MCSessionFragment() : new MCNoticeFragment(), false);
    }
}
