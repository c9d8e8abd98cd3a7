package com.velmenix.health.adapter;

import android.app.Activity;

import com.velmenix.health.bean.ChatInfo;

import java.util.List;

/**
 * One-to-one chat rows: the group chat rows without @mentions (a long press on the avatar does
 * nothing here).
 */
public class SingleChatAdapter extends GroupChatAdapter {

    public SingleChatAdapter(List<ChatInfo> beans, Activity context) {
        super(beans, context);
        // The user name passed to atPerson is dropped, and a later setAtPersonListenter call
        // replaces this listener.
        setAtPersonListenter(new atPersonListener() {
            @Override
            public void atPerson(String userName) {
            }
        });
    }
}
