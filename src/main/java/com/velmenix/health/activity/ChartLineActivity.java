/*
 * Shows three line charts: fetal movement score, weight and girth, each plotted against one point
 * per day from its first record's date up to today. initData starts two requests. The quickening
 * list feeds the movement chart, and the statistics records feed both the weight and girth charts,
 * which therefore share one date axis. Each response is parsed into NoteListBean.DataBean items,
 * reversed and turned into ChartBean points, and then building the date axis and refreshing the
 * chart are posted with runOnUiThread. Index callbacks from each ChartView look up a date to
 * update a year-and-month label, and the raw response strings are kept so the detail links can
 * pass them to StatisticsDetailsActivity.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velmenix.device.bean.NoteListBean;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.ChartBean;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.ChartLineView.ChartView;
import com.velmenix.health.widget.ChartLineView.ChartViewLayout;
import com.velmenix.health.widget.basetools.CommonTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Suppresses the lint warning for SimpleDateFormat built without an explicit Locale, as in
 * calculatorHorizontalData and DataConvertYearAndMonth.
 */
@SuppressLint("SimpleDateFormat")
public class ChartLineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The ViewID-annotated fields are never assigned in this class, yet onCreate uses them right
     * after setContentView and the listeners use them later.
     */
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;

    @ViewBindHelper.ViewID(R.id.tai_dong_detail)
    private TextView mTaiDongDetail;
    @ViewBindHelper.ViewID(R.id.weight_detail)
    private TextView mWeightDetail;
    @ViewBindHelper.ViewID(R.id.fu_wei_detail)
    private TextView mFuWeiDetail;
    /**
     * Each ChartViewLayout exposes a chartView, which gets an index listener in
     * setUpDataDateCallBack, and a refreshUI call that takes the points, the date axis and the
     * y-axis labels.
     */
    @ViewBindHelper.ViewID(R.id.tai_dong_chart_layout)
    private ChartViewLayout taiDongChartViewLayout;
    @ViewBindHelper.ViewID(R.id.weight_chart_layout)
    private ChartViewLayout weightChartViewLayout;
    @ViewBindHelper.ViewID(R.id.fu_wei_chart_layout)
    private ChartViewLayout fuWeiChartViewLayout;

    /**
     * Year-and-month labels for each chart; they start at the month of the last axis date and then
     * follow the listener index.
     */
    @ViewBindHelper.ViewID(R.id.tv_tai_dong_date)
    private TextView mTaiDongDate;
    @ViewBindHelper.ViewID(R.id.tv_weight_date)
    private TextView mWeightDate;
    @ViewBindHelper.ViewID(R.id.tv_fu_wei_date)
    private TextView mFuWeiDate;

    /**
     * Chart points in axis order, filled once per response and never cleared.
     */
    private ArrayList<ChartBean> mTaiDongChartList;
    private ArrayList<ChartBean> mWightChartList;
    private ArrayList<ChartBean> mFuWeiChartList;

    /**
     * Raw JSON of the quickening request, handed unparsed to the detail screen; it is null until
     * that response arrives.
     */
    private String response1 ;
    /**
     * Raw JSON of the statistics request, shared by the weight and girth detail links.
     */
    private String response2 ;

    /**
     * Y-axis labels. The last entry is the unit text and the others are tick values, in steps of
     * 50 here and 10 for weight and girth. The girth array has 11 entries, the other two have 10.
     */
    private String[] mYDataString = {"0", "50", "100", "150", "200", "250", "300", "350", "400", "次数"};
    private String[] mYWeightDataString = {"40", "50", "60", "70", "80", "90", "100", "110", "120", "公斤"};
    private String[] mYFuWeiDataString = {"30", "40", "50", "60", "70", "80", "90", "100", "110", "120", "厘米"};

    /**
     * Last label text written for each chart. The listeners compare against it so setText runs
     * only on a change; it starts empty, so the first callback always writes.
     */
    private String tempTaiDong = "";
    private String tempWeight  = "";
    private String tempFuWei   = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line);

        setCommonBackListener(mBack);
        mTitle.setText("统计");

        // initData only starts the requests; the charts fill later from their callbacks.
        initData();
        initEvent();

        // Listeners ignore callbacks until their date list has been set on the UI thread.
        this.setUpDataDateCallBack();
    }

    /**
     * Date axes with one Date per day, null until the matching response is handled or when date
     * parsing fails; the weight axis is reused for girth.
     */
    private List<Date> taiDongDateList;
    private List<Date> weightAndFuWeiDate;

    private void setUpDataDateCallBack() {
        taiDongChartViewLayout.chartView.setUpDateListener(new ChartView.upDataDateListener() {
            @Override
            public void upDataDate(int dateStr) {
                //胎动
                if (taiDongDateList != null) {
                    // The index is shifted down by one except at 0, so 0 and 1 both read the first
                    // date and index n reads n-1; with four axis dates, index 4 reads the last
                    // one.
                    int j = dateStr;
                    if (j > 0) {
                        j = dateStr - 1;
                    }
                    // The index must not exceed the list size, or get throws.
                    Date offsetDate = taiDongDateList.get(j);
                    String offDateStr = DataConvertYearAndMonth(offsetDate);
                    // Repeated callbacks inside one month leave the label untouched.
                    if (!tempTaiDong.equals(offDateStr)) {
                        mTaiDongDate.setText(offDateStr);
                    }
                    tempTaiDong = offDateStr;
                }
            }
        });

        weightChartViewLayout.chartView.setUpDateListener(new ChartView.upDataDateListener() {
            @Override
            public void upDataDate(int dateStr) {
                //体重
                if (weightAndFuWeiDate != null) {
                    // Same index shift as the movement listener, applied to the shared weight and
                    // girth axis.
                    int j = dateStr;
                    if (j > 0) {
                        j = dateStr - 1;
                    }
                    Date offsetDate = weightAndFuWeiDate.get(j);
                    String offDateStr = DataConvertYearAndMonth(offsetDate);
                    if (!tempWeight.equals(offDateStr)) {
                        mWeightDate.setText(offDateStr);
                    }
                    tempWeight = offDateStr;
                }

            }
        });

        fuWeiChartViewLayout.chartView.setUpDateListener(new ChartView.upDataDateListener() {
            @Override
            public void upDataDate(int dateStr) {
                //腹围
                if (weightAndFuWeiDate != null) {
                    int j = dateStr;
                    if (j > 0) {
                        j = dateStr - 1;
                    }
                    Date offsetDate = weightAndFuWeiDate.get(j);
                    String offDateStr = DataConvertYearAndMonth(offsetDate);
                    if (!tempFuWei.equals(offDateStr)) {
                        mFuWeiDate.setText(offDateStr);
                    }
                    tempFuWei = offDateStr;
                }
            }
        });
    }


    private void initEvent() {
        mTaiDongDetail.setOnClickListener(this);
        mWeightDetail.setOnClickListener(this);
        mFuWeiDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // type is 0 for movement, 1 for weight and 2 for girth. It is sent under the simple class
        // name plus "_type"; for any other id it stays 0 and no "_datas" entry is put.
        int type = 0;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tai_dong_detail:
                type = 0;
                bundle.putString(getClass().getSimpleName() + "_datas", response1);
                break;
            case R.id.weight_detail:
                type = 1;
                bundle.putString(getClass().getSimpleName() + "_datas", response2);
                break;
            case R.id.fu_wei_detail:
                type = 2;
                // Girth reuses response2 because weight and girth both come from the statistics
                // request.
                bundle.putString(getClass().getSimpleName()+"_datas",response2);
            default:
                break;
        }
        bundle.putInt(getClass().getSimpleName()+"_type",type);
        launchActivity(StatisticsDetailsActivity.class, bundle);
    }

    private void initData() {
        //胎动数据源
        mTaiDongChartList = new ArrayList<>();
        //体重数据源
        mWightChartList = new ArrayList<>();
        //腹围数据源
        mFuWeiChartList = new ArrayList<>();

        method_FindQuickeningList();
        method_StatisticsRecords();

    }

    /**
     * Requests the quickening records with only the token; the callback keeps the raw body and
     * charts the parsed list.
     */
    private void method_FindQuickeningList() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        LogUtils.e(params);
        getRequest1(UrlConfig.FindQuickeningList, params, new AbshttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                ArrayList<NoteListBean.DataBean> tempItems = null;
                try {
                    // A body that is not a JSON array of DataBean makes Gson throw
                    // JsonSyntaxException. It is caught, so tempItems stays null and nothing is
                    // charted, though response1 is still stored.
                    tempItems = WishCloudApplication.getInstance().getGson().fromJson(response, new TypeToken<ArrayList<NoteListBean.DataBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                response1 = response ;

                if (tempItems != null && tempItems.size() > 0) {
                    // Reversed in place, so index 0 becomes the item the server listed last; its
                    // date starts the axis in calculatorHorizontalData.
                    Collections.reverse(tempItems);
                    NetTiDongDataConvertChartBean(tempItems);
                }
            }
        });
    }

    private void method_StatisticsRecords() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        // Asks for one page of up to 1000 records with type 1, so records beyond the first 1000
        // are not charted.
        params.with("pageSize", 1000);
        params.with("pageNo", 1);
        params.with("type", 1);
        LogUtils.e(params);
        getRequest1(UrlConfig.StatisticsRecords, params, new AbshttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                List<NoteListBean.DataBean> tempItems = null;
                try {
                    tempItems = WishCloudApplication.getInstance().getGson().fromJson(response, new TypeToken<ArrayList<NoteListBean.DataBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                response2 = response ;

                if (tempItems != null && tempItems.size() > 0) {
                    // The result of notNullListBean replaces the list before it is reversed.
                    tempItems = CommonTool.notNullListBean(tempItems);
                    Collections.reverse(tempItems);
                    NetWeightFuWeiDataConvertChartBean(tempItems);
                }
            }
        });
    }

    /**
     * Builds two points per record, one for weight and one for girth, both with padding 10 and the
     * record's date, so the two lists keep the same length and order.
     */
    private void NetWeightFuWeiDataConvertChartBean(List<NoteListBean.DataBean> dataList) {
        for (NoteListBean.DataBean bean : dataList) {
            ChartBean chartBean = new ChartBean();
            chartBean.setPadding(10);
            // A missing weight or girth is plotted as 0, like the fetal movement path; a
            // non-numeric value still makes Double.parseDouble throw.
            chartBean.setNum(parseNumOrZero(bean.getWeight()));
            chartBean.setDataformate(bean.getDateFormat());
            mWightChartList.add(chartBean);
            ChartBean chartBean1 = new ChartBean();
            chartBean1.setPadding(10);
            chartBean1.setNum(parseNumOrZero(bean.getGirth()));
            chartBean1.setDataformate(bean.getDateFormat());
            mFuWeiChartList.add(chartBean1);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The axis runs from the weight list's first date to today and also serves the
                // girth chart.
                weightAndFuWeiDate = calculatorHorizontalData(mWightChartList);
                assert weightAndFuWeiDate != null;
                // Returns early when the axis could not be built, leaving both labels and charts
                // unchanged.
                if (weightAndFuWeiDate == null) return;
                // The last axis date is today, so the labels first show the current year and
                // month.
                Date offsetDate = weightAndFuWeiDate.get(weightAndFuWeiDate.size()-1);
                String offDateStr = DataConvertYearAndMonth(offsetDate);
                mWeightDate.setText(offDateStr);
                mFuWeiDate.setText(offDateStr);
                if (weightAndFuWeiDate != null) {
                    weightChartViewLayout.refreshUI(mWightChartList, weightAndFuWeiDate, Arrays.asList(mYWeightDataString));
                    fuWeiChartViewLayout.refreshUI(mFuWeiChartList, weightAndFuWeiDate, Arrays.asList(mYFuWeiDataString));
                }
            }
        });
    }

    /**
     * Movement points use padding 50. An empty or literal "null" analysis score is plotted as 0;
     * any other text must parse as a double.
     */
    private void NetTiDongDataConvertChartBean(ArrayList<NoteListBean.DataBean> dataList) {
        for (NoteListBean.DataBean bean : dataList) {
            ChartBean chartBean = new ChartBean();
            chartBean.setPadding(50);
            chartBean.setDataformate(bean.getDateFormat());
            if (!TextUtils.isEmpty(bean.getAnalysisScore()) && !"null".equals(bean.getAnalysisScore())) {
                chartBean.setNum(Double.parseDouble(bean.getAnalysisScore()));
            }else {
                chartBean.setNum(0.0);
            }
            mTaiDongChartList.add(chartBean);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The axis starts at the first reversed record's date and ends today.
                taiDongDateList = calculatorHorizontalData(mTaiDongChartList);
                assert taiDongDateList != null;
                if (taiDongDateList == null) return;
                Date offsetDate = taiDongDateList.get(taiDongDateList.size() - 1);
                String offDateStr = DataConvertYearAndMonth(offsetDate);
                mTaiDongDate.setText(offDateStr);
                if (taiDongDateList != null) {
                    taiDongChartViewLayout.refreshUI(mTaiDongChartList, taiDongDateList, Arrays.asList(mYDataString));
                }
            }
        });
    }

    /**
     * Builds the x-axis by parsing the first point's date and today's date as yyyy-MM-dd, then
     * listing every day in between. Any exception, including a bad date string or an empty list,
     * returns null instead. For example, a first point dated two days before today gives three
     * dates ending with today.
     */
    private List<Date> calculatorHorizontalData(ArrayList<ChartBean> list) {
        List<Date> dates ;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date start = sdf.parse(list.get(0).getDataformate());
            Date end = sdf.parse(CommonUtil.getCurrentDate("yyyy-MM-dd"));
            dates = dateSplit(start, end);
            if (!dates.isEmpty()) {
                for (Date date : dates) {
                    // Logs each axis day at verbose level under the tag "link".
                    Log.v("link", sdf.format(date));
                }
            }
        } catch (Exception e) {
            dates = null ;
        }
        return dates;
    }

    /**
     * Returns startDate, then one Date per 24-hour step. step is the whole number of days between
     * the two dates, with any partial day dropped by integer division. If endDate is not after
     * startDate, step is zero or negative and only startDate is returned.
     */
    private static List<Date> dateSplit(Date startDate, Date endDate)
            throws Exception {
        Long spi = endDate.getTime() - startDate.getTime();
        Long step = spi / (24 * 60 * 60 * 1000);// 相隔天数

        List<Date> dateList = new ArrayList<Date>();
        dateList.add(startDate);
        for (int i = 1; i <= step; i++) {
            // Each entry adds one day to the previous one, so the list has step + 1 entries.
            dateList.add(new Date(dateList.get(i - 1).getTime()
                    + (24 * 60 * 60 * 1000)));// 比上一天多一天
        }
        return dateList;
    }

    private static double parseNumOrZero(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return 0.0;
        }
        return Double.parseDouble(value);
    }

    /**
     * Formats a date as year then month with Chinese unit characters, the text shown in all three
     * date labels; a new formatter is built on each call.
     */
    private String DataConvertYearAndMonth(Date srcDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(srcDate);
    }
}
