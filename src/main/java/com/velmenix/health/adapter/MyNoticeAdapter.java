package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.activity.MyNoticeDetailActivity;
import com.velmenix.health.adapter.viewholder.MySuggestionViewHolder;
import com.velmenix.health.protocol.model.NoticeResultInfo;
import com.velmenix.health.utils.SPUtils;

import java.util.List;

/**
 * Lists notices with a read or unread mark and opens the detail screen on tap.
 */
public class MyNoticeAdapter extends BaseAdapter3<NoticeResultInfo.NoticeResponseData, MySuggestionViewHolder> {

	public MyNoticeAdapter(List<NoticeResultInfo.NoticeResponseData> beans) {
		super(beans);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_my_notice;
	}

	@Override
	protected MySuggestionViewHolder createHolder(View root) {
		return new MySuggestionViewHolder(root);
	}

	@Override
	protected void setDatas(Context context, int position, MySuggestionViewHolder holder) {

		final NoticeResultInfo.NoticeResponseData info = getItem(position);
		
		holder.mTv_my_suggestion_name.setText(info.getSubject());
		holder.mTv_my_suggestion_time.setText(info.getCreateDate());
		if (info.getReadState()) {
			holder.mTv_suggestion_mark.setImageResource(R.drawable.read);
		} else {

			holder.mTv_suggestion_mark.setImageResource(R.drawable.unread);
		}
		// Captured when the row is bound, so the click below uses the state as it was at bind
		// time.
		final Boolean readState = info.getReadState();
		Log.e("readState", readState + "");
		((View)holder.mTv_my_suggestion_time.getParent()).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Only unread notices lower the stored unread counter; read ones open without
				// touching it.
				if(!readState){
					// A missing counter is treated as 0 before the decrement.
					int unReadNum=SPUtils.getSP().getInt("key_notice_un_read_num", 0);
					SPUtils.put(v.getContext(), "key_notice_un_read_num", unReadNum-1);
				}
				Context context =v.getContext();
				String noticeid = info.getNoticeId();
				Intent intent = new Intent(context,MyNoticeDetailActivity.class);
				// The detail screen gets only the notice id under "noticeid", so it has to load
				// the content itself.
				intent.putExtra("noticeid", noticeid);
				context.startActivity(intent);
			}
		});
	}
}
