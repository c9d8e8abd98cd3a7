/*
 * Shows the detail of one B-ultrasound item. It reads an item id and an optional title from the
 * launching intent, then requests the item's detail over the network. The response fills the text,
 * fills in the title when none was passed, and builds an image pager with one radio-button dot per
 * image. Tapping an image opens an image browser at that index over the full-size addresses of all
 * images. The back image closes the screen through AppManager.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.homepage.HompageViewFlowAdapter;
import com.velmenix.health.bean.BultrasoundDetailBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.FinalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * B超详情
 */

public class BultrasoundDetailActivity extends FinalActivity{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.vp_image)
    ViewPager vpImage;
    /**
     * Holds one image view per pager page, in page order; it is filled only by initViewPager and
     * handed to the adapter.
     */
    private List<View> mL_views;
    @Bind(R.id.lin_viewgroup)
    RadioGroup linViewgroup;
    /**
     * Appended directly to the detail request URL.
     */
    private String bscanId;
    @Bind(R.id.text_detail)
    TextView textDetail;
    private HompageViewFlowAdapter vPagerAdapter;
    private String title;//从列表到此页面传的title

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_ultrasound_detail);
        // Binding needs the layout set first, so the annotated fields can resolve their views.
        ButterKnife.bind(this);
    }

    @Override
    public void initWeight() {
        mL_views=new ArrayList<>();
        // The intent and its extras must both exist; only then is a request sent.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            bscanId=getIntent().getExtras().getString("bscanId");
            title=getIntent().getExtras().getString("title");
            getData(bscanId);
        }else{
            showToast("没有此项目的详情");
            // The method keeps running after this call, but title is still null here, so the title
            // check below does nothing.
            AppManager.getAppManager().finishActivity();
        }
        // A passed title is shown at once, before the response arrives.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    @OnClick(R.id.leftImage)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }
    private void initViewPager(List<BultrasoundDetailBean.BScanImages> imgs) {
        // Filled in the same order as the pages, so index i in a click listener points at the
        // full-size address of page i; the loop finishes before any click can happen.
        final ArrayList<String> urls=new ArrayList<>();
        for(int i=0;i<imgs.size();i++) {
            ImageParam param = new ImageParam(0.0f, ImageParam.Type.Round);
            param.defaultImageResId = R.drawable.pregnancy_default_image;
            ExpandNetworkImageView img = new ExpandNetworkImageView(WishCloudApplication.application);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            BultrasoundDetailBean.ImgAttachment object = imgs.get(i).getAttachment();
            urls.add(object.getWebAddr().contains("http://")?object.getWebAddr():"http://hospital.example:8686/mom"+object.getWebAddr());
            // Only the thumbnail is loaded into the page, and only when one exists; the full-size
            // address is kept for the browser.
            if (object.getMiniImageUrl() != null) {
                VolleyUtil.loadImage(object.getMiniImageUrl().contains("http://")?object.getMiniImageUrl():"http://hospital.example:8686/mom" + object.getMiniImageUrl(), img, param);
            }
           // A per-iteration copy is needed because the anonymous listener may only capture an
           // effectively final value.
           final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.imageBrower(BultrasoundDetailActivity.this,finalI,urls);
                }
            });
            mL_views.add(img);
        }
        // One dot is created per view, so dot j always matches page j.
        for (int j=0;j<mL_views.size();j++){
            RadioButton pointImageView=new RadioButton(this);
            pointImageView.setButtonDrawable(getResources().getDrawable(R.drawable.point_style3));
            // Each dot is an 8 dp square with an 8 dp gap on its right.
            RadioGroup.LayoutParams layoutParams= new RadioGroup.LayoutParams(CommonUtil.dip2px(8, this),CommonUtil.dip2px(8,this));
            layoutParams.setMargins(0,0,CommonUtil.dip2px(8, this),0);
            pointImageView.setLayoutParams(layoutParams);
            linViewgroup.addView(pointImageView);
        }
        // RadioGroup gives each added button an id, which check needs; this selects the first dot
        // at start.
        if(linViewgroup.getChildCount()>0)
            linViewgroup.check(linViewgroup.getChildAt(0).getId());
        vPagerAdapter=new HompageViewFlowAdapter(mL_views);
        vpImage.setAdapter(vPagerAdapter);
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge of the visible area. When dragging from
                // page 2 back toward page 1, the dot switches to 1 as soon as the drag starts.
                linViewgroup.check(linViewgroup.getChildAt(position).getId());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void getData(String bscanId) {
        // A GET with empty parameters; the id is concatenated onto the detail URL.
        getRequest(UrlConfig.URL_B_CHAO_ITEM_DETAIL + bscanId, new ApiParams(), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("dev", "onResponse: " + url + response);
                BultrasoundDetailBean bean=getGson().fromJson(response,BultrasoundDetailBean.class);
                // A null bean or null data leaves the screen unchanged.
                if(bean!=null&&bean.data!=null) {
                    if (!TextUtils.isEmpty(bean.data.getContent())){
                        textDetail.setText(bean.data.getContent());
                    }
                    if(TextUtils.isEmpty(title)){//原本通过intent传进来可能为空，这里需要补上
                        if(!TextUtils.isEmpty(bean.data.getTitle()))
                        tvTitle.setText(bean.data.getTitle());
                    }

                    // With no images the pager is hidden and no dots are built.
                    if(bean.data.getBscanImages().size()==0){
                        vpImage.setVisibility(View.GONE);
                    }else {
                        vpImage.setVisibility(View.VISIBLE);
                        initViewPager(bean.data.getBscanImages());
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Shows the error message, or a fallback text when the error or its message is
                // empty.
                showToast(error == null ||  TextUtils.isEmpty(error.getMessage()) ? "暂无信息" : error.getMessage());
            }
        });
    }
}
