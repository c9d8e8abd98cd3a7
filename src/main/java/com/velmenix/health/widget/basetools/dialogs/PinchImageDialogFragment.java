/*
 * Shows a list of image URLs as swipeable pages, one PinchImageView per URL loaded through
 * ImageLoader, with a dot indicator when there is more than one. newInstance stores the activity,
 * start page and URLs in fields. onSaveInstanceState and onCreate carry the page and URL list
 * across recreation. onCreateView builds every page up front, and tapping an image or the close
 * button dismisses.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.adapter.PinchImageDialogVpagerAdapter;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.PinchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看大图，滑动缩放
 */
public class PinchImageDialogFragment extends DialogFragment {

    @Bind(R.id.pinchImageVpager)
    ViewPager pinchImageVpager;
    @Bind(R.id.vPagerPointRg)
    RadioGroup vPagerPointRg;

    private Activity context;
    /**
     * Image URLs, one page each, filled by newInstance or restored in onCreate.
     */
    private ArrayList<String> ARG_PARAMS = new ArrayList<>();

    private ArrayList<View> pages = new ArrayList<>();

    private PinchImageDialogVpagerAdapter vpagerAdapter;
    private View v;

    /**
     * Page shown first, saved and restored with the URL list.
     */
    private int position = 0;

    /**
     * An empty list leaves ARG_PARAMS empty, so the pager gets no pages.
     */
    public static PinchImageDialogFragment newInstance(Activity context, int position, List<String> ARG_PARAMS) {
        PinchImageDialogFragment f = new PinchImageDialogFragment();
        f.context = context;
        f.position = position;
        if (ARG_PARAMS.size() > 0)
            f.ARG_PARAMS.addAll(ARG_PARAMS);
        return f;
    }

    public static PinchImageDialogFragment newInstance(Activity context, int position, String... ARG_PARAMS) {
        PinchImageDialogFragment f = new PinchImageDialogFragment();
        f.context = context;
        f.position = position;
        if (ARG_PARAMS.length > 0)
            f.ARG_PARAMS.addAll(Arrays.asList(ARG_PARAMS));
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets context, so a fragment recreated by the system falls back to its
        // host activity.
        if (context == null)
            context = getActivity();
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", position);
            ArrayList<String> saved = savedInstanceState.getStringArrayList("ARG_PARAMS");
            // Restored only when nothing is loaded yet, so a list set by newInstance is never
            // appended to.
            if (saved != null && ARG_PARAMS.isEmpty())
                ARG_PARAMS.addAll(saved);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putStringArrayList("ARG_PARAMS", ARG_PARAMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        v = inflater.inflate(R.layout.pinchimage_dialogfragment, container, false);

        ButterKnife.bind(this, v);

        initWeight();

        return v;
    }

    private void initWeight() {
        // Dots are added only for two or more images, so a single image shows no indicator. Dot i
        // is assumed to be child i of the group, which onPageSelected relies on.
        for (int i = 0; i < ARG_PARAMS.size(); i++) {
            pages.add(getIv(ARG_PARAMS.get(i)));
            if (ARG_PARAMS.size() > 1)
                CommonTool.getInstance().addPoint(i, vPagerPointRg);
        }
        vpagerAdapter = new PinchImageDialogVpagerAdapter(pages);
        pinchImageVpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                super.onPageSelected(page);
                vPagerPointRg.check(vPagerPointRg.getChildAt(page).getId());
            }
        });
        pinchImageVpager.setAdapter(vpagerAdapter);
        // 先跳到第二页，再跳到指定页
        pinchImageVpager.setCurrentItem(1, false);
        pinchImageVpager.setCurrentItem(position, false);

        vPagerPointRg.setEnabled(false);
    }

    private View getIv(String imgUrl) {
        // Inflated without a parent because the pager adapter attaches each page later.
        View view = context.getLayoutInflater().inflate(R.layout.pinch_imageview, null);
        PinchImageView piv = (PinchImageView) view.findViewById(R.id.pinchImage);
        piv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Loads the image into the view asynchronously.
        ImageLoader.getInstance().displayImage(imgUrl, piv);
        return view;
    }

    @OnClick({R.id.pinchImageClose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pinchImageClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置卡片的宽度和位置
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(CommonUtil.getWindowWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        // On API 12 and later it always dismisses allowing state loss, so dismissing after state
        // was saved does not throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            dismissAllowingStateLoss();
        else
            super.dismiss();
    }

    public void show() {
        // Needs the context from newInstance or onCreate for its fragment manager.
        show(context.getFragmentManager(), "CommonDialogFragment");
    }

}
