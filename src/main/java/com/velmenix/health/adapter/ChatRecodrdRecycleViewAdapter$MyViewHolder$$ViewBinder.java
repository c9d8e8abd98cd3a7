/*
 * Wires the chat-record row holder to its layout. bind looks up each required view by id in the
 * given source, casts it to the holder field's type and stores it. For five ids it also attaches a
 * click listener that forwards to the holder's onClick, and unbind later clears the stored fields.
 * Binding must finish before the holder reads any field, because the fields stay null until then.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;

/**
 * Typed to the holder so that bind can assign its package-visible view fields and call its onClick
 * directly.
 */
public class ChatRecodrdRecycleViewAdapter$MyViewHolder$$ViewBinder<T extends ChatRecodrdRecycleViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference reused for every lookup; each value matters only until the next
        // lookup replaces it.
        View view;
        // findRequiredView fails with an error naming the description string when the id is
        // absent, so every view below must exist in the row layout. castView likewise reports the
        // description when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.ll_left_text, "field 'll_left_text'");
        target.ll_left_text = (LinearLayout) finder.castView(view, R.id.ll_left_text, "field 'll_left_text'");
        view = (View) finder.findRequiredView(source, R.id.tv_msg_left, "field 'tv_msg_left'");
        target.tv_msg_left = (TextView) finder.castView(view, R.id.tv_msg_left, "field 'tv_msg_left'");
        view = (View) finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
        target.ll_right = (LinearLayout) finder.castView(view, R.id.ll_right, "field 'll_right'");
        view = (View) finder.findRequiredView(source, R.id.tv_msg_right, "field 'tv_msg_right'");
        target.tv_msg_right = (TextView) finder.castView(view, R.id.tv_msg_right, "field 'tv_msg_right'");
        view = (View) finder.findRequiredView(source, R.id.ll_left_img, "field 'll_left_img'");
        target.ll_left_img = (LinearLayout) finder.castView(view, R.id.ll_left_img, "field 'll_left_img'");
        // The description names both a field and a method because this view is stored and also
        // wired for clicks.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        target.iv_left = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_left'");
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap on the image gives a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_left_voice, "field 'll_left_voice'");
        target.ll_left_voice = (LinearLayout) finder.castView(view, R.id.ll_left_voice, "field 'll_left_voice'");
        view = (View) finder.findRequiredView(source, R.id.tv_duration_left, "field 'tv_duration_left'");
        target.tv_duration_left = (TextView) finder.castView(view, R.id.tv_duration_left, "field 'tv_duration_left'");
        view = (View) finder.findRequiredView(source, R.id.ll_right_voice, "field 'll_right_voice'");
        target.ll_right_voice = (LinearLayout) finder.castView(view, R.id.ll_right_voice, "field 'll_right_voice'");
        view = (View) finder.findRequiredView(source, R.id.tv_duration_right, "field 'tv_duration_right'");
        target.tv_duration_right = (TextView) finder.castView(view, R.id.tv_duration_right, "field 'tv_duration_right'");
        view = (View) finder.findRequiredView(source, R.id.ll_right_img, "field 'll_right_img'");
        target.ll_right_img = (LinearLayout) finder.castView(view, R.id.ll_right_img, "field 'll_right_img'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
        target.iv_right = (ImageView) finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The left avatar is stored in the field named photo, which is the view onBindViewHolder
        // loads the record's photo path into.
        view = (View) finder.findRequiredView(source, R.id.iv_head_img_left, "field 'photo'");
        target.photo = (ExpandNetworkImageView) finder.castView(view, R.id.iv_head_img_left, "field 'photo'");
        // This view and the two audio views below are only wired for clicks and not stored, so the
        // holder keeps no field for them and unbind has nothing to clear.
        view = (View) finder.findRequiredView(source, R.id.iv_head_img_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.right_audio, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.left_audio, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fourteen fields set in bind. The click listeners stay attached to their
     * views, so a later click still reaches target.onClick.
     */
    @Override
    public void unbind(T target) {
        target.time = null;
        target.ll_left_text = null;
        target.tv_msg_left = null;
        target.ll_right = null;
        target.tv_msg_right = null;
        target.ll_left_img = null;
        target.iv_left = null;
        target.ll_left_voice = null;
        target.tv_duration_left = null;
        target.ll_right_voice = null;
        target.tv_duration_right = null;
        target.ll_right_img = null;
        target.iv_right = null;
        target.photo = null;
    }
}
