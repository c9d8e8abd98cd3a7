/*
 * Shows the fetal-movement monitoring result for one record whose id comes from the intent's
 * "fhrId" extra. onCreate binds the views, reads the id and calls initView, which sets up the
 * toolbar and menu and then requests the record detail with the id and the user's token. The
 * response is parsed with Gson into a QuickenResault, passed to the statistics table, and sent
 * through mhandler as message 1, which fills in the date and an estimated daily count. The single
 * menu item opens a web page of usage instructions.
 */
package com.velmenix.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmenix.device.bean.QuickenResault;
import com.velmenix.device.wight.FetalStatisticsTable;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;

public class FetalResultsActivity extends BaseActivity
    implements Toolbar.OnMenuItemClickListener {

  @Bind(R.id.title) TextView title;
  @Bind(R.id.toolBar) Toolbar toolBar;
  @Bind(R.id.tv_time_today) TextView tvTimeToday;
  @Bind(R.id.tv_td_times) TextView tvTdTimes;
  @Bind(R.id.tv_td_state) TextView tvTdState;
  @Bind(R.id.m_fetal_statisrics_table) FetalStatisticsTable mFetalStatisricsTable;
  private String fhrId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fetal_results);
    ButterKnife.bind(this);
    // If the extra is missing, fhrId stays null and the request is still sent with it.
    if (getIntent()!=null) {
      fhrId = getIntent().getStringExtra("fhrId");
    }
    initView();
  }

  private void initView() {
    title.setText("胎动监测");
    toolBar.setNavigationIcon(R.drawable.activity_head_back);
    toolBar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        FetalResultsActivity.this.finish();
      }
    });
    toolBar.inflateMenu(R.menu.fetal_tips);
    toolBar.setOnMenuItemClickListener(this);
    getQuickeningById(fhrId);
  }

  private void getQuickeningById(String fhrId) {
    ApiParams params = new ApiParams();
    params.with("fhrId", fhrId);
    params.with("token", getToken());
    VolleyUtil.get1(UrlConfig.URL_QUICKENING_DETAIL, params, this,
        new VolleyUtil.HttpCallback() {
          @Override public void onResponse(String url, String response) {
            Log.d("response", "onResponse: "+url+response);
            QuickenResault bean = WishCloudApplication.getInstance()
                .getGson()
                .fromJson(response, QuickenResault.class);
            // If parsing yields no object, the screen is left unchanged.
            if (bean==null) {
              return;
            }
            // Views are not updated once the activity is finishing.
            if (!isFinishing()) {
              mFetalStatisricsTable.setData(bean);
              Message msg = Message.obtain();
              msg.what = 1;
              Bundle bundle = new Bundle();
              // The result travels through the Bundle as a Serializable, so the handler gets it
              // back with a cast.
              bundle.putSerializable("bean", bean);
              msg.setData(bundle);
              mhandler.sendMessage(msg);
            }
          }

          // An error response is ignored and the screen stays empty.
          @Override public void onErrorResponse(String url, VolleyError error) {

          }
        });
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    Intent webintent;
    Bundle bundle;
    switch (item.getItemId()) {
      // Only the instructions item is handled, but true is returned for every item.
      case R.id.explain_menu:
        bundle = new Bundle();
        bundle.putString("title", "胎动监测使用说明");
        bundle.putString("url", "http://hospital.example:8686/mom/api/about/5");
        webintent = new Intent(this, WebActivity.class);
        webintent.putExtras(bundle);
        startActivity(webintent);
        break;
    }
    return true;
  }

  /**
   * Created as a field, so it is bound to the looper of the thread that builds the activity and
   * runs handleMessage on that thread.
   */
  private Handler mhandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (msg.what==1) {
        QuickenResault bean = (QuickenResault) msg.getData().getSerializable("bean");
        int amTimes = 0, pmTimes = 0, NightTimes = 0, TotalTimes = 0;
        // Each period that is present overwrites the date text, so night wins over pm, and pm wins
        // over am.
        if (bean.getAm()!=null) {
          tvTimeToday.setText(bean.getAm().getDateFormat());
          amTimes = bean.getAm().getEffectiveTimes();
        }
        if (bean.getPm()!=null) {
          tvTimeToday.setText(bean.getPm().getDateFormat());
          pmTimes = bean.getPm().getEffectiveTimes();
        }
        if (bean.getNight()!=null) {
          tvTimeToday.setText(bean.getNight().getDateFormat());
          NightTimes = bean.getNight().getEffectiveTimes();
        }
        // The effective counts of the periods with data are scaled up to a daily estimate: all
        // three nonzero gives sum×4 (3, 4, 5 → 48), exactly two nonzero gives sum×6 (0, 4, 5 →
        // 54), and one or none gives sum×12 (only night 5 → 60, all zero → 0).
        if ((amTimes!=0)&&(pmTimes!=0)&&(NightTimes!=0)) {
          TotalTimes = (amTimes + pmTimes + NightTimes) * 4;
        } else if ((amTimes==0)&&(pmTimes!=0)&&(NightTimes!=0)||
            (amTimes!=0)&&(pmTimes==0)&&(NightTimes!=0)||
            (amTimes!=0)&&(pmTimes!=0)&&(NightTimes==0)) {
          TotalTimes = (amTimes + pmTimes + NightTimes) * 6;
        } else {
          TotalTimes = (amTimes + pmTimes + NightTimes) * 12;
        }
        tvTdTimes.setText(TotalTimes + "");
      }
    }
  };
}
