/*
 * Search entry screen for group posts. It loads a row of hot words and a two-level post category
 * list from the server, and sends a typed or tapped keyword to GroupLetterSearchActivity. The two
 * requests started in initData run independently, and each callback updates only its own view.
 * Categories are grouped by parent id into index-aligned lists, which are handed with the measured
 * screen width to MyGroupLetterSearchAdapter.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MyGroupLetterSearchAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;
import com.velmenix.health.protocol.model.LetterSearchHotWordsResult;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class GroupHotWordsSearchActivity extends BaseActivity {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getName();
    @ViewBindHelper.ViewID(R.id.etGroupSearch)
    private EditText etGroupSearch;
    @ViewBindHelper.ViewBindInfo(methodName = "search", viewId = R.id.search)
    private TextView search;
    @ViewBindHelper.ViewID(R.id.HotWordsListView)
    private ListviewForScrollView mHotWordsListView;
    @ViewBindHelper.ViewID(R.id.back)
    private ImageView back;
    @ViewBindHelper.ViewID(R.id.llContanier)
    private LinearLayout mContanier;

    private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> group = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();// 一级分类
    private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> childDatas = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();// 二级分类
    private ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> child = new ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>>();// 按一级分类分组的二级分类
    /**
     * Fallback width in pixels; onCreate replaces it with the display width before any adapter is
     * built.
     */
    private int screenWidht=760;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_hot_words_search);
        WindowManager wm=(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidht=dm.widthPixels;
        setCommonBackListener(back);
        etGroupSearch.setHint("根据帖子标题，内容进行搜索");
        initData();
    }

    private void initData() {
        // Both requests go out at once and nothing orders their replies. Each callback drops a
        // failure without any visible effect.
        getRequest("http://www.host.example:8686/sns/api/post2/hotSearch",hotwordsCallback);
        getRequest("http://www.host.example:8686/sns/api/post2/postCategorys",callback);
    }

    VolleyUtil.HttpCallback hotwordsCallback=new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            // Rows are added only when the reply reports OK and carries data; otherwise the
            // container stays as laid out.
            LetterSearchHotWordsResult info=new JsonParser(response).parse(LetterSearchHotWordsResult.class);
            if(info.isResponseOk()&&info.getData()!=null){
                updataHotWordsUI(info);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    private void updataHotWordsUI(LetterSearchHotWordsResult info) {
        LayoutInflater mInflater = LayoutInflater.from(GroupHotWordsSearchActivity.this);
        // One row is inflated per hot word with attachToRoot false and then added. Rows get layout
        // params from mContanier and appear in reply order.
        for(int i=0;i<info.getData().size();i++) {
            View view = mInflater.inflate(R.layout.item_gruop_search_hot, mContanier,false);
            TextView tv=(TextView)view.findViewById(R.id.title);
            final LetterSearchHotWordsResult.KnowledgeWikipediaInfo data=info.getData().get(i);
            tv.setText(info.getData().get(i).name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // A hot word passes its id as the keyword and its name as the display name,
                    // while a typed search passes the same text for both.
                    bundle.putString(getString(R.string.keywords),data.id);
                    bundle.putString(getString(R.string.my_name),data.name);
                    bundle.putBoolean("isHotWord",true);
                    launchActivity(GroupLetterSearchActivity.class,bundle);
                    overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
                }
            });
            mContanier.addView(view);
        }
    }

    VolleyUtil.HttpCallback callback=new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v(TAG, response);
            Log.v(TAG, url);
            KnowledgeWikipediaResult info=new JsonParser(response).parse(KnowledgeWikipediaResult.class);
            if(info.isResponseOk()&&info.getData()!=null){
                updataUI(info);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * Splits categories by levelIndex: "1" goes into group, "2" goes into childDatas, and other
     * levels are dropped. Then child.get(i) collects the level-2 items whose parentId equals the
     * id of group.get(i), so the two lists stay index-aligned. For example, groups A (id 10) and B
     * (id 11) with children x (parent 10), y (parent 11) and z (parent 99) give child = [[x],
     * [y]], and z is shown nowhere. All three lists are cleared first, so a repeated reply
     * replaces the data rather than appending to it.
     */
    private void updataUI(KnowledgeWikipediaResult info) {
        group.clear();
        childDatas.clear();
        for (int n = 0; n < info.getData().size(); n++) {
            switch (info.getData().get(n).getLevelIndex()){
                case "1":
                    group.add(info.getData().get(n));
                    break;
                case "2":
                    childDatas.add(info.getData().get(n));
                    break;
            }
        }
        child.clear();
        for (int i = 0; i < group.size(); ++i) {//填装子item
            List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> _childDatas = new ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>();
            _childDatas.clear();
            for (int j = 0; j < childDatas.size(); ++j) {
                if(group.get(i).getId().equals(childDatas.get(j).getParentId())){
                    _childDatas.add(childDatas.get(j));
                }
            }
            child.add(_childDatas);
        }
        // The adapter gets the grouped lists and the pixel width measured in onCreate.
        MyGroupLetterSearchAdapter myAdapter = new MyGroupLetterSearchAdapter(GroupHotWordsSearchActivity.this, group, child,screenWidht);
        mHotWordsListView.setAdapter(myAdapter);
    }

    /**
     * The text is not trimmed, so only a truly empty field shows the toast; whitespace is sent
     * through as the keyword.
     */
    private void search(View view) {
        Bundle bundle=new Bundle();
        if(!etGroupSearch.getText().toString().equals("")) {
            bundle.putString(getString(R.string.keywords), etGroupSearch.getText().toString());
            bundle.putString(getString(R.string.my_name), etGroupSearch.getText().toString());
            bundle.putBoolean("isHotWord",true);
            launchActivity(GroupLetterSearchActivity.class, bundle);
            overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
        }else {
            showToast("请输入要搜索的关键字");
        }
    }
}
