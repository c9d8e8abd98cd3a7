/*
 * Shows every article of one reading column as a plain list and opens the one that is tapped. The
 * column id from the "ID" extra is appended to the list URL. The reply is read into two parallel
 * lists, ids and titles, kept in the same order, so a tapped row's position picks its article id.
 * The detail page receives both the article id and the column id.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * All articles of one reading column ("ID"); a tap opens the article.
 */
public class BabyGrowthActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("专栏");
        getRequest(UrlConfig.PregnentReadList + getIntent().getStringExtra("ID"), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Accepts both reply shapes: {"data":{"list":[...]}} and {"data":[...]}. When
                    // neither is present, list is null and an empty list is shown.
                    JSONArray list = json.optJSONObject("data") != null ? json.optJSONObject("data").optJSONArray("list") : json.optJSONArray("data");
                    final List<String> ids = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    // The null check in the loop condition covers a missing list; each element
                    // must be a JSON object, otherwise getJSONObject throws and the toast below is
                    // shown.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // optString gives "" for a missing id or title, so rows stay aligned with
                        // ids even when a field is absent.
                        ids.add(list.getJSONObject(i).optString("id"));
                        titles.add(list.getJSONObject(i).optString("title"));
                    }
                    mList.setAdapter(new ArrayAdapter<>(BabyGrowthActivity.this, android.R.layout.simple_list_item_1, titles));
                    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // ids is in the same order as the titles given to the adapter, so
                            // ids.get(position) is the article on the tapped row.
                            startActivity(new Intent(BabyGrowthActivity.this, PregnantReadDetailsActivity.class).putExtra("ID", ids.get(position)).putExtra("categoryId", getIntent().getStringExtra("ID")));
                        }
                    });
                } catch (JSONException e) {
                    // Also reached when the reply is not JSON at all; the list is then left unset.
                    showToast("数据异常");
                }
            }
        });
    }
}
