package com.velmenix.health.adapter;

import android.app.Activity;

import com.velmenix.health.bean.ChatInfo;

import java.util.List;

/**
 * Consultation chat rows, drawn as one-to-one chat rows.
 */
public class ChatAdapter extends SingleChatAdapter {

    /**
     * Adds nothing of its own; rows are those of SingleChatAdapter.
     */
    public ChatAdapter(List<ChatInfo> beans, Activity context) {
        super(beans, context);
    }
}
