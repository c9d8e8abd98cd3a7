/*
 * Supplies a FinalViewHolder subtype for a list position, given the recycled view and its parent.
 */
package com.velmenix.health.widget.basetools;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器基类适配使用
 */
public interface ViewHolderLoad<T extends FinalViewHolder> {
    T getViewHolder(int position, View convertView, ViewGroup parent);
}
