/*
 * Picks one of three home-page sections from the id passed to the constructor, fetches that
 * section's data over HTTP in onCreateView, and fills the shared image, text and table views from
 * the reply. The id is kept across recreation through the saved state, and the raw pre_time
 * argument drives each request URL. Each section has its own callback field and its own populate
 * method. The change and classes replies are parsed with JsonParser and handed to the main thread
 * through MainWorker, while the growth reply is parsed with the application's Gson instance and
 * applied directly.
 */
package com.velmenix.health.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.BabyGrwthInfo;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HomepageChangeResultInfo;
import com.velmenix.health.protocol.model.HomepageClassesResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * The annotation silences the lint check on the constructor below that takes a position; the id
 * that constructor sets outlives recreation only through onSaveInstanceState.
 */
@SuppressLint("ValidFragment")
public class GrowthFragment extends BaseFragment {

    @ViewBindHelper.ViewID(R.id.ev_image)
	private ExpandNetworkImageView mIv_Image;

    @ViewBindHelper.ViewID(R.id.tv_context_title)
	private TextView mTv_ContextTitle;

    @ViewBindHelper.ViewID(R.id.tv_context_up)
	private TextView mTv_ContextUp;

	@ViewBindHelper.ViewID(R.id.tv_context_down)
	private TextView mTv_ContextDown;

	@ViewBindHelper.ViewID(R.id.lin_infos)
	private LinearLayout mLin_Infos;

	@ViewBindHelper.ViewID(R.id.tv_weights)
	private TextView mTv_Weights;

	@ViewBindHelper.ViewID(R.id.tv_heights)
	private TextView mTv_Heights;
    /**
     * Raw string from the arguments. The growth URL gets it unchanged, and the other two requests
     * get it parsed to an int and divided by 7.
     */
    private String key_pre_time;
    private String mToken;
    /**
     * Compared against string resource identifiers in onCreateView, so callers must pass
     * R.string.baby_growth, momos_transfer or nutrition_class; any other value makes no request.
     */
    private int id;
    public GrowthFragment() {
    }

    public  GrowthFragment(int position){
		this.id = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current id is the fallback, so a state without the key keeps whatever the
            // constructor set.
            id = savedInstanceState.getInt("growth_id", id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the system recreates the fragment it calls the no-argument constructor, so without
        // this key the restored fragment would carry a different id and take a different switch
        // branch.
        outState.putInt("growth_id", id);
    }


	/**
	 * 首页--->准妈妈--->变化----内容填充
	 *
	 * @param homepageChangeData 变化数据
	 */
	protected void popuChangelateData(HomepageChangeResultInfo.HomepageChangeData homepageChangeData) {

		//加载图片
		mIv_Image.setVisibility(View.VISIBLE);
		ImageParam param = new ImageParam(12, ImageParam.Type.Round);
		param.defaultImageResId=R.drawable.pregnancy_default_image;
		// The URL is a fixed prefix followed by the relative photo path from the reply; the same
		// image setup is repeated in all three populators.
		VolleyUtil.loadImage("http://www.hospital.example:8686/mom"+homepageChangeData.getPhoto(),mIv_Image,param);

		//加载内容
		mTv_ContextDown.setText(homepageChangeData.getContent());
	}

	/**
	 * 首页--->准妈妈--->成长----内容填充
	 *
	 * @param Babyinfo 宝宝成长信息
	 */
	protected void popuGrowlateData(BabyGrwthInfo Babyinfo) {

		//加载图片
		mIv_Image.setVisibility(View.VISIBLE);
		ImageParam param = new ImageParam(12, ImageParam.Type.Round);
		param.defaultImageResId=R.drawable.pregnancy_default_image;
		VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + Babyinfo.getLogo(), mIv_Image, param);

		//加载表格
		mLin_Infos.setVisibility(View.VISIBLE);
		// The weight cell is filled from getStr3 and the height cell from getStr2.
		mTv_Weights.setText(Babyinfo.getStr3());
		mTv_Heights.setText(Babyinfo.getStr2());

		//加载内容
		mTv_ContextDown.setText(Babyinfo.getSummary());

	}

	/**
	 * 首页--->营养课程展示----内容填充
	 *
	 * @param  homepageClassesData 营养课程数据
	 */
	private void popuClasseslateData(HomepageClassesResultInfo.HomepageClassesData homepageClassesData) {
		mIv_Image.setVisibility(View.VISIBLE);
		ImageParam param = new ImageParam(12, ImageParam.Type.Round);
		param.defaultImageResId = R.drawable.pregnancy_default_image;
		VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + homepageClassesData.getPhoto(), mIv_Image, param);

		//加载内容
		mTv_ContextDown.setVisibility(View.VISIBLE);
		mTv_ContextDown.setText(homepageClassesData.getContent());
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

		key_pre_time = getArguments().getString("key_pre_time");
		// Used when the argument is missing or not numeric, since the parse failure is caught and
		// only printed.
		int pre_time = 3;
		try {
			pre_time = Integer.parseInt(key_pre_time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mToken = CommonUtil.getToken();
		switch (id){
			case R.string.baby_growth:
				getRequest1(UrlConfig.getHpGrowthUrl(key_pre_time),
						new ApiParams().with("token",mToken),
						mGrowthCallBack);
				break;
			case R.string.momos_transfer:
				// Integer division turns days into whole weeks: pre_time 20 gives 20/7 = 2, so "2"
				// goes into the URL; the fallback 3 gives "0".
				getRequest(UrlConfig.getHpChangingUrl(pre_time/7+""),
						new ApiParams().with("token",mToken),
						mChangeCallBack);
				break;
			case R.string.nutrition_class:
				getRequest(UrlConfig.getHpClassesUrl(pre_time/7+""),
						new ApiParams().with("token",mToken),
						mClassesCallback);

				break;
			default:
				break;
		}

        return view;
    }

    private final VolleyUtil.HttpCallback mChangeCallBack =
            new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(final String url, final String response) {

                    final HomepageChangeResultInfo info =
                            new JsonParser(response).parse(HomepageChangeResultInfo.class);
                    // The data check runs before isResponseOk, so a reply without a data object is
                    // dropped silently and no error toast is shown.
                    if (info.getHomepageChangeData() != null && info.isResponseOk()) {
                        // Volley reply handling may run off the UI thread, so the view updates are
                        // posted to the main thread.
                        MainWorker.post(new Runnable() {
                            @Override
                            public void run() {
								popuChangelateData(info.getHomepageChangeData());
                            }
                        });
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    showToast(R.string.prompt_net_error);
                }
            };
    private final VolleyUtil.HttpCallback mGrowthCallBack =
            new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(final String url, final String response) {

					// A null result, for example from an empty response body, skips populating.
					// Unlike the other callbacks, this one does not check a response-ok flag.
					BabyGrwthInfo Babyinfo = WishCloudApplication.getInstance().getGson().fromJson(response, BabyGrwthInfo.class);
					if (Babyinfo!= null) {
						popuGrowlateData(Babyinfo);
					}
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    showToast(R.string.prompt_net_error);
                }
            };


	private final VolleyUtil.HttpCallback mClassesCallback =
			new VolleyUtil.HttpCallback() {
				@Override
				public void onResponse(final String url, final String response) {

					// Logs the whole response body at verbose level under the "link" tag before
					// parsing.
					Log.v("link", "response=" + response);

					final HomepageClassesResultInfo info =
							new JsonParser(response).parse(HomepageClassesResultInfo.class);
					if (info.getHomepageClassesData() != null && info.isResponseOk()) {
						MainWorker.post(new Runnable() {
							@Override
							public void run() {
								popuClasseslateData(info.getHomepageClassesData());
							}
						});
					}
				}

				@Override
				public void onErrorResponse(String url, VolleyError error) {
					showToast(R.string.prompt_net_error);
				}
			};
}
