/*
 * A plain holder with two public widget fields; no @ViewID tags and no constructor.
 */
package com.velmenix.health.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class ShareLogHolder {
	public ImageView logoImageView;
	public TextView nameTextView;
}
