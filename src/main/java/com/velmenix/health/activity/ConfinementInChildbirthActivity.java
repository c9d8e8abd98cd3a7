/*
 * Lists reading entries for one category and opens the chosen entry's details. onCreate works out
 * a birthday from the user profile, a stored preference or today's date, and requests up to 50
 * entries for the category. The callback passes a non-empty result to upDataUI. upDataUI refills
 * mListData, picks the entry whose months and days match the baby's age, and scrolls to it on the
 * first load.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ConfinementInChildbirthAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.MustCICListResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 坐月子
 */

public class ConfinementInChildbirthActivity extends BaseActivity implements View.OnClickListener {

    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle mBaseTitle;

    @ViewBindHelper.ViewID(R.id.listView)
    private ListView mListView;

    ConfinementInChildbirthAdapter mAdapter;
    private int selectionP = 0;
    private String birthday;
    private String categoryId;
    private String[] mBabiAges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoyuezi_list);

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("ID");

        mothersResultInfo = CommonUtil.getUserInfo();
        // The age string is split on colons. upDataUI compares index 1 with an entry's months and
        // index 2 with its days.
        mBabiAges = CommonUtil.getUserBabiAge().split(":");

        // The birthday comes from the profile's mother data when both objects exist. Otherwise it
        // comes from the key_brith preference, which defaults to empty.
        if(mothersResultInfo!=null){
            MothersResultInfo.MothersData mothersData = mothersResultInfo.getMothersData();
            if(mothersData!=null){
                birthday = CommonUtil.getTimeFormat(mothersData.birthday);
            }else {
                birthday = SPUtils.getSP().getString("key_brith", "");
            }
        }else {
            birthday = SPUtils.getSP().getString("key_brith", "");
        }

        // Any missing or placeholder birthday becomes today's date in yyyy-MM-dd form, so the
        // request always carries a date.
        if (birthday == null||birthday.equals("null")||birthday.equals("")||birthday.equals("请选择")){
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            birthday = sdf.format(date);
        }

        // The category id from the ID extra is appended to the request path. The first page of up
        // to 50 entries is requested, and mReadListCallback handles the reply.
        getRequest("http://api.hospital.example:8686/mom/api/todayRead/list/" + categoryId, new ApiParams()
                .with("birthday", birthday)
                .with("pageSize", 50)
                .with("pageNo", 1), mReadListCallback);
    }

    private void upDataUI(MustCICListResultInfo info) {
        mListData.clear();
        // With no match, the last entry is selected; for 12 entries that is index 11. When several
        // entries match, the last one wins, because the loop keeps overwriting selectionP.
        selectionP = info.data.list.size() - 1;
        for (int i = 0; i < info.data.list.size(); i++) {
            mListData.add(info.data.list.get(i));
            // An entry matches when its months and days equal the age parts. The check is skipped
            // when the split gave fewer than three parts.
            if (mBabiAges.length>2?(info.data.list.get(i).months.equals(mBabiAges[1])&&info.data.list.get(i).days.equals(mBabiAges[2])):false) {
                selectionP = i;
            }
        }
        // The scroll to selectionP happens only when the adapter is first created. Later loads
        // refill the same mListData instance and only notify the adapter.
        if (mAdapter == null) {
            mAdapter = new ConfinementInChildbirthAdapter(mListData);
            mListView.setAdapter(mAdapter);
            mListView.setSelection(selectionP);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every update. It reads the row from mListData by position
        // and passes that row's categoryId and id to the detail screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConfinementInChildbirthActivity.this, RequiredDetailsToadyActivity.class);
                intent.putExtra("categoryId", mListData.get(position).categoryId);
                intent.putExtra("ID", mListData.get(position).id);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    private VolleyUtil.HttpCallback mReadListCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            MustCICListResultInfo info = new JsonParser(response).parse(MustCICListResultInfo.class);
            // Only an OK response with a non-empty list reaches upDataUI; otherwise the entries
            // already shown stay unchanged.
            if (info.isResponseOk()) {
                //填充数据
                if (info.data.list != null && info.data.list.size() > 0) {
                    upDataUI(info);
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };
    ArrayList <MustCICListResultInfo.CICData> mListData = new ArrayList<>();
    MothersResultInfo mothersResultInfo;

}
