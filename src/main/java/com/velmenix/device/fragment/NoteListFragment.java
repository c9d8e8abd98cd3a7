/*
 * Shows one day's records from a server list endpoint in a RecyclerView and reacts to a running
 * counting service through local broadcasts. newInstance stores the date, onViewCreated binds
 * views, builds the adapter and footer, then requests the list, and refreshDate repeats the
 * request for another date. mselectData holds the last requested date and gates every service
 * update, which is acted on only when it equals today's date. The receiver is registered only
 * between onResume and onPause, and it turns each broadcast action into a handler message code
 * that updates the footer or reloads the list.
 */
package com.velmenix.device.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velmenix.device.activity.BodyWeightActivity;
import com.velmenix.device.activity.FetalResultsActivity;
import com.velmenix.device.activity.QuickenFetalActivity;
import com.velmenix.device.activity.ReportActivity;
import com.velmenix.device.adapter.NoteAdapter;
import com.velmenix.device.adapter.OnItemClickListener;
import com.velmenix.device.bean.NoteListBean;
import com.velmenix.device.service.FetalQuickenService;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;

public class NoteListFragment extends Fragment implements View.OnClickListener {
    /**
     * Key under which newInstance stores the date and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "date";
    @Bind(R.id.recycler)
    RecyclerView mRecycler;

    private String mParam1;
    NoteAdapter mAdapter;

    private View mFooter;
    private LinearLayout linCode;
    private LinearLayout linClick;
    private TextView codeStartTime;
    private TextView tvTime;//倒计时
    private TextView tvClicktimes;//点击数
    /**
     * Date of the latest list request, set in getNoteList and compared with today's "yyyy-MM-dd"
     * string by the item click, the handler and the receiver; empty until the first request.
     */
    private String mselectData = "";
    @Bind(R.id.no_data)
    View noDataView;


    public NoteListFragment() {
        // Required empty public constructor
    }


    /**
     * The date travels in the arguments Bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static NoteListFragment newInstance(String param1) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and initData requests the list with a null day.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which dereferences mRecycler.
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    private void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new NoteAdapter(getContext());
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(RecyclerView.Adapter adapter, int position) {
                // The click position is reduced by one to index getData(), matching the header
                // view that getNoteList places at the top. Type "0" opens the report, "1" the
                // weight screen and "2" the fetal results, while any other type does nothing.
                NoteListBean.DataBean selectData = mAdapter.getData().get(position - 1);
                String fhrId = mAdapter.getData().get(position - 1).getFhrId();

                if (TextUtils.equals(selectData.getType(), "0")) {
                    startActivity(new Intent(getContext(), ReportActivity.class).putExtra("fhrId", fhrId));
                } else if (TextUtils.equals(selectData.getType(), "1")) {
                    // For today's date the weight screen opens without an fhrId, and for any other
                    // date it gets the clicked record's fhrId.
                    if (TextUtils.equals(CommonUtil.getCurrentDate("yyyy-MM-dd"), mselectData)) {
                        startActivity(new Intent(getContext(), BodyWeightActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), BodyWeightActivity.class).putExtra("fhrId", fhrId));
                    }
                } else if (TextUtils.equals(selectData.getType(), "2")) {
                    getActivity().startActivity(new Intent(getActivity(), FetalResultsActivity.class).putExtra("fhrId", fhrId));
                }

            }
        });

        // Inflated once and reused as the adapter header on every load; its child views are kept
        // so the handler can update them later.
        mFooter = LayoutInflater.from(getContext()).inflate(R.layout.layout_device_footer, mRecycler, false);
        linCode = (LinearLayout) mFooter.findViewById(R.id.foot_td_code_lin);
        linClick = (LinearLayout) mFooter.findViewById(R.id.lin_times_click);
        tvTime = (TextView) mFooter.findViewById(R.id.foot_td_code_item_data2);
        tvClicktimes = (TextView) mFooter.findViewById(R.id.foot_click_times);
        codeStartTime = (TextView) mFooter.findViewById(R.id.foot_td_code_time);
        // Both footer rows go to this fragment's onClick, which tells them apart by view id.
        linCode.setOnClickListener(this);
        linClick.setOnClickListener(this);

    }

    private void initData() {

        getNoteList(mParam1);
    }

    public void refreshDate(String date) {
        // Clears the current rows before fetching, so the previous date's records are not shown
        // while the request runs; on error or an empty result the list stays empty.
        mAdapter.setData(null);
        getNoteList(date);
    }

    private void getNoteList(String date) {
        // Recorded before the request is sent, so service broadcasts are checked against the new
        // date even before the response arrives.
        mselectData = date;
        VolleyUtil.get3("http://www.mom-health.example:8686/mom/api/fhr/findList", new ApiParams().with("token", CommonUtil.getToken())
                .with("pageSize", "100")
                .with("pageNo", "1")
                .with("day", date), getActivity(), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // The parsed status must equal the string "200"; any other status leaves every
                // view as it was.
                NoteListBean noteListBean = new Gson().fromJson(response, NoteListBean.class);
                if (TextUtils.equals(noteListBean.getStatus(), "200")) {
                    if (noteListBean.getData() == null || noteListBean.getData().size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        mAdapter.setData(noteListBean.getData());
                        // The footer is re-attached as the header on each successful load, and its
                        // countdown row stays hidden until a running-state message from the
                        // service shows it again.
                        mAdapter.setHeaderView(mFooter);
                        if (linCode.getVisibility() == View.VISIBLE) {
                            linCode.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.i("tester", "onErrorResponse: ");
                // A failed request only shows the empty state and leaves the adapter data
                // untouched.
                noDataView.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing in onPause means broadcasts arrive only while the fragment
        // is resumed; any sent while it is paused are lost.
        registerLocalReceiver(myClickReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterLocalReceiver(myClickReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.foot_td_code_lin:
                getActivity().startActivity(new Intent(getActivity(), QuickenFetalActivity.class));
                break;
            case R.id.lin_times_click:
                // Taps are forwarded to the service as click_action rather than counted here, and
                // the updated counts come back as service_click_callback_action.
                Intent clickIntent = new Intent(getActivity(), FetalQuickenService.class);
                clickIntent.setAction("click_action");
                getActivity().startService(clickIntent);
                break;

        }
    }

    /**
     * Applies the receiver's updates to the views: code 1 sets the count, 2 shows the running
     * state, 3 hides the countdown row and 4 reports a save and reloads.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Shows arg2, which the receiver fills with acceptTimes.
                    tvClicktimes.setText(msg.arg2 + "");
                    break;
                case 2:
                    // When the list is empty, the code swaps in an empty data list with the footer
                    // as header so the countdown row has a place to appear.
                    if (TextUtils.equals(mselectData, CommonUtil.getCurrentDate("yyyy-MM-dd"))) {
                        if (noDataView.getVisibility() == View.VISIBLE) {
                            noDataView.setVisibility(View.GONE);
                            mAdapter.setData(new ArrayList<NoteListBean.DataBean>());
                            mAdapter.setHeaderView(mFooter);
                        }
                        if (linCode.getVisibility() == View.GONE) {
                            linCode.setVisibility(View.VISIBLE);
                        }
                        Bundle bundle2 = msg.getData();
                        int clickTimes = bundle2.getInt("clickTimes");
                        int acceptTimes = bundle2.getInt("acceptTimes");
                        long startTime = bundle2.getLong("startTime");
                        int Residualtime = bundle2.getInt("Residualtime");
                        codeStartTime.setText(CommonUtil.getTime(startTime, "HH:mm"));
                        tvClicktimes.setText("" + acceptTimes);
                        // Residualtime is split into minutes and seconds, each padded to two
                        // digits: 125 gives 125/60 = 2 and 125%60 = 5, shown as 02:05. Minutes
                        // above 99 print all their digits.
                        tvTime.setText("倒计时：" + ((Residualtime / 60) > 9 ? (Residualtime / 60) : ("0" + Residualtime / 60))
                                + ":" + (Residualtime % 60 > 9 ? (Residualtime % 60) : ("0" + Residualtime % 60)));
                        // This break ends the today case; for any other date the outer break below
                        // drops the message.
                        break;
                    }
                    break;
                case 3:
                    if (TextUtils.equals(mselectData, CommonUtil.getCurrentDate("yyyy-MM-dd")) && linCode.getVisibility() == View.VISIBLE) {
                        linCode.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    Toast.makeText(getActivity(), "记录完成", Toast.LENGTH_SHORT).show();
                    // Reloads the selected date so that the newly saved record appears in the
                    // list.
                    refreshDate(mselectData);
                    break;
            }
        }
    };

    private BroadcastReceiver myClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless the selected date is today, so a past day never shows
            // the live counter.
            if (intent != null && TextUtils.equals(mselectData, CommonUtil.getCurrentDate("yyyy-MM-dd"))) {
                if (TextUtils.equals(intent.getAction(), "service_click_callback_action")) {
                    Bundle bundle1 = intent.getExtras();
                    int clicktimes = bundle1.getInt("clickTimes");
                    int acceptTimes = bundle1.getInt("acceptTimes");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = clicktimes;
                    msg.arg2 = acceptTimes;
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_running_action")) {
                    Bundle bundle2 = intent.getExtras();
                    Message msg1 = Message.obtain();
                    msg1.what = 2;
                    msg1.setData(bundle2);
                    mhandler.sendMessage(msg1);
                } else if (TextUtils.equals(intent.getAction(), "service_stop_callback_action")) {
                    Message msg1 = Message.obtain();
                    msg1.what = 3;
                    mhandler.sendMessage(msg1);
                } else if (TextUtils.equals(intent.getAction(), "service_save_success_action")) {
                    Bundle bundle4 = intent.getExtras();
                    Message msg1 = Message.obtain();
                    msg1.what = 4;
                    msg1.setData(bundle4);
                    mhandler.sendMessage(msg1);
                }
            }
        }
    };

    public void registerLocalReceiver(BroadcastReceiver receiver) {
        // The filter lists exactly the four actions that onReceive distinguishes.
        IntentFilter filter = new IntentFilter("service_running_action");
        filter.addAction("service_click_callback_action");
        filter.addAction("service_stop_callback_action");
        filter.addAction("service_save_success_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        // Uses the same activity-scoped LocalBroadcastManager that registerLocalReceiver used.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
}
