/*
 * Declares no bound fields; it only passes the row root to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;

import com.velmenix.health.adapter.BaseViewHolder;

public class UserQuestionsViewHolder extends BaseViewHolder {

    public UserQuestionsViewHolder(View root) {
        super(root);
    }
}
