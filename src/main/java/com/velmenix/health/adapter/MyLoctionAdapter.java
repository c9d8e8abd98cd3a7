package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.MyLoctionViewHolder;
import com.velmenix.health.protocol.model.MyLoctionResult;
import com.velmenix.health.widget.SettingItemView;

import java.util.List;

/**
 * Lists location options inside a popup; picking one writes it into a settings row.
 */
public class MyLoctionAdapter extends BaseAdapter3<MyLoctionResult.MyLoctionData, MyLoctionViewHolder> {

	private SettingItemView mView;
	private PopupWindow mPw;

	public MyLoctionAdapter(List<MyLoctionResult.MyLoctionData> beans, SettingItemView view, PopupWindow mPopupWindow) {
		super(beans);
		mView = view;
		mPw = mPopupWindow;
	}

	@Override
	protected MyLoctionViewHolder createHolder(View root) {
		return new MyLoctionViewHolder(root);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.mylocation;
	}

	@Override
	protected void setDatas(Context context, int position, MyLoctionViewHolder holder) {

		final MyLoctionResult.MyLoctionData info = getItem(position);
		
		holder.loction.setText(info.getContent());
		((View)holder.loction.getParent()).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mView.setRightText(info.getContent());
				// Dismissing only while showing keeps a click on an already closed popup from
				// doing anything more.
				if(mPw.isShowing()){
					mPw.dismiss();
				}
			}
		});
	}

}
