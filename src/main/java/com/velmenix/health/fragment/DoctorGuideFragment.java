/*
 * Shows one category's article list for a hospital, using the ids passed in newInstance's argument
 * bundle. onCreateView builds the list over mDatas and starts the single load. That load's
 * response replaces mDatas' contents and redraws the adapter. A tapped row opens
 * HospitalNewsDetailsActivity with that article's id.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmenix.health.R;
import com.velmenix.health.activity.HospitalNewsDetailsActivity;
import com.velmenix.health.adapter.DoctorGuideAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CategoryContlist;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.FinalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the doctor guide / hospital news: the articles of the category, each opening
 * its detail page.
 */
public class DoctorGuideFragment extends FinalFragment {
    /**
     * Bundle keys written by newInstance and read back in getThereAreData.
     */
    private static final String ARG_CATEGORY_ID = "categoryId";
    private static final String ARG_HOSPITAL_ID = "hospitalId";

    private ListView mListView;
    private DoctorGuideAdapter mAdapter;
    /**
     * Handed to the adapter in onCreateView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<CategoryContlist.ListEntity> mDatas = new ArrayList<>();
    /**
     * Set before the request goes out, so any later call, including one made while the first is
     * pending, sends nothing.
     */
    private boolean mLoaded;

    /**
     * The framework keeps arguments set here when it recreates the fragment, so both ids survive
     * recreation.
     */
    public static DoctorGuideFragment newInstance(String categoryId, String hospitalId) {
        DoctorGuideFragment fragment = new DoctorGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_HOSPITAL_ID, hospitalId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_doctor_guide;
    }

    @Override
    public void initWeight() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.doctor_guide_list);
        mAdapter = new DoctorGuideAdapter(mActivity, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The key is a string resource, so the detail activity must read the id under that
                // same string; position indexes mDatas directly.
                bundle.putString(getString(R.string.contentID), mDatas.get(position).id);
                launchActivity(mActivity, HospitalNewsDetailsActivity.class, bundle);
            }
        });
        // Must run after the adapter exists: getThereAreData returns early while mAdapter is null,
        // so calls made before the view is built load nothing.
        getThereAreData();
        return view;
    }

    /**
     * Loads the category's articles once the list is shown; later calls (page selections) do
     * nothing.
     */
    public void getThereAreData() {
        if (mLoaded || mAdapter == null) {
            return;
        }
        mLoaded = true;
        ApiParams params = new ApiParams();
        params.with("categoryId", getArguments().getString(ARG_CATEGORY_ID));
        params.with("hospitalId", getArguments().getString(ARG_HOSPITAL_ID));
        // Asks only for page 1 with up to 100 items; no further pages are requested.
        params.with("pageNo", "1");
        params.with("pageSize", "100");
        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.Contlist_URL, params), mActivity, new AbshttpCallback(new Toaster(mActivity)) {
            @Override
            public void onResponse(String url, String response) {
                CategoryContlist result = getGson().fromJson(response, CategoryContlist.class);
                // A null parse result or a null list leaves the current rows on screen.
                if (result != null && result.list != null) {
                    mDatas.clear();
                    mDatas.addAll(result.list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
