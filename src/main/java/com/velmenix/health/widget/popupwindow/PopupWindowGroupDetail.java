/*
 * Shows a bottom popup for a group chat's message-notification choice. It fills its layout with
 * two options, receive with a reminder and receive without one, plus a cancel row that only
 * dismisses the popup. The popup spans the full width, wraps its content height and takes focus.
 */
package com.velmenix.health.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenix.health.R;

public class PopupWindowGroupDetail extends PopupWindow {
	private View view;
	private TextView mTextView;
	public PopupWindowGroupDetail(final Context context, TextView mTextView) {
		super(context);
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_frame));
		this.mTextView = mTextView;
		view = inflater.inflate(R.layout.group_chat_detail_popouewindow_layout, null);
		((TextView)view.findViewById(R.id.dialogPhotoOpenCamera1)).setText("接收消息并提醒");
		((TextView)view.findViewById(R.id.dialogPhotoAlbum2)).setText("接收消息不提醒");
		// Only the cancel row gets a click listener here; the two option rows just show their
		// text.
		TextView cancel =(TextView)view.findViewById(R.id.dialogPhotoCancel3);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupWindowGroupDetail.this.dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popwin_anim_style_down);
	}

}
