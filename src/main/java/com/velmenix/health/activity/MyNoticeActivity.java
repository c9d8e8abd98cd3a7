/*
 * Loads the signed-in user's received notices and shows them in a list, with an empty-state text
 * when there are none. Before display, it counts the entries whose read state is false and saves
 * that number in shared preferences under "key_notice_un_read_num". onCreate and refreshActivity
 * send the same GET request with the stored token, and both use the one callback field. The view
 * fields are used only after setContentView.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MyNoticeAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.NoticeResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.List;

public class MyNoticeActivity extends BaseActivity{
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.lv_my_sugestion)
	private ListView mLv_my_sugestion;
	@ViewBindHelper.ViewID(R.id.tv_my_sugestion_nodata)
	private TextView mTv_my_sugestion_nodata;

	private MyNoticeAdapter mna;
	/**
	 * 我的公告
	 */
	private VolleyUtil.HttpCallback mNoticecallback=new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			// The parsed result decides the path: a successful response fills the list, and any
			// other response shows the server's message.
			NoticeResultInfo info=new JsonParser(response).parse(NoticeResultInfo.class);

			if(info.isResponseOk()){

				List<NoticeResultInfo.NoticeResponseData> noticelist=info.getDatas();

				// A null list still stores an unread count of zero, so a stale count from an
				// earlier load is overwritten.
				if(noticelist == null ){
					SPUtils.put(MyNoticeActivity.this, "key_notice_un_read_num", 0);
				} else {
					// Example: read states false, true, false give an unread count of 2.
					int unReadNum=0;
					for(int i=0;i<noticelist.size();i++){
						NoticeResultInfo.NoticeResponseData model= noticelist.get(i);
						Boolean readState = model.getReadState();
						if(readState==false){
							unReadNum++;
						}
					}
					SPUtils.put(MyNoticeActivity.this, "key_notice_un_read_num", unReadNum);
				}

				// A new adapter is built on every response, so a refresh replaces the list rather
				// than adding to it.
				mna=new MyNoticeAdapter(noticelist);
				mLv_my_sugestion.setAdapter(mna);
				// The empty-state text is shown for a null list and for an empty one.
				if(noticelist==null||noticelist.size()==0){
					mTv_my_sugestion_nodata.setVisibility(View.VISIBLE);
				}
			}else{
				showToast(info.getMessage());
			}
		}
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// A transport failure shows a generic network prompt, and the list is left unchanged.
			showToast(R.string.prompt_net_error);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_notice);
		setCommonBackListener(mIv_back);
		mTv_title.setText(R.string.notice_bulletin);

		String token=CommonUtil.getToken();
		// The request is sent only when the token is non-empty; otherwise the user sees a
		// wrong-parameter prompt.
		if(token!=null&&token.length()>0){

			getRequest("http://api.clinic.example:8686/mom/api/notice/findList/receive",new ApiParams().with("token",token),mNoticecallback);
		}else {
			showToast(R.string.wrongpara);
		}

	}
	@Override
	protected void refreshActivity() {
		// This repeats the onCreate request with a freshly read token, which rebuilds the list and
		// the stored unread count.
		String token=CommonUtil.getToken();
		if(token!=null&&token.length()>0){

			getRequest("http://api.clinic.example:8686/mom/api/notice/findList/receive",new ApiParams().with("token",token),mNoticecallback);
		}else {
			showToast(R.string.wrongpara);
		}

	}
}
