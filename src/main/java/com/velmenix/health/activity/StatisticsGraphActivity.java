/*
 * Draws three charts from two server lists: fetal-movement scores in graphView1, and weight and
 * girth, both taken from one records response, in graphView2 and graphView3. initWeight sets the
 * shared Y labels and fires both GET requests. Each callback parses the JSON into DataBean items,
 * turns them into GraphViewModel points through getData1, getData2 or getData3, and redraws the
 * matching view. The raw JSON of the last non-empty response is kept in response1 and response2,
 * so a tap can forward it to StatisticsDetailsActivity together with a type number. Date strings
 * follow tagFormat, and gaps between records are filled with copies of a neighbouring value.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velmenix.device.bean.NoteListBean;
import com.velmenix.health.R;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.view.graph.GraphViewModel;
import com.velmenix.health.widget.basetools.view.graph.StatisticsGraphView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticsGraphActivity extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.graphView1)
    StatisticsGraphView graphView1;
    @Bind(R.id.graphView2)
    StatisticsGraphView graphView2;
    @Bind(R.id.graphView3)
    StatisticsGraphView graphView3;

    /**
     * Raw JSON of the last non-empty fetal-movement list; it stays null until one arrives, and a
     * tap before then sends null.
     */
    private String response1;
    /**
     * Raw JSON of the last non-empty records response, forwarded for both the weight tap and the
     * girth tap.
     */
    private String response2;
    private int pageNo = 1;
    /**
     * With pageNo 1 and a page size of Integer.MAX_VALUE, all records are requested in a single
     * page.
     */
    private int pageSize = Integer.MAX_VALUE;
    private int totalsPages = 2;
    private List<GraphViewModel> datas1 = new ArrayList<>();
    private List<GraphViewModel> datas2 = new ArrayList<>();
    private List<GraphViewModel> datas3 = new ArrayList<>();
    private Bundle bundle = new Bundle();
    /**
     * Dates end in a two-digit day, so the last two characters give the day and dropping the last
     * three ("-dd") gives "yyyy-MM".
     */
    private String tagFormat = "yyyy-MM-dd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

    }

    @Override
    public void initWeight() {
        // The weight and girth charts share five labels from 120 down to 40 and the same -40 value
        // passed to setAddNum.
        graphView2.setGraphStr_Y(Arrays.asList("120", "100", "80", "60", "40"));
        graphView2.setAddNum(-40);
        graphView2.invalidate();
        graphView3.setGraphStr_Y(Arrays.asList("120", "100", "80", "60", "40"));
        graphView3.setAddNum(-40);
        graphView3.invalidate();

        // The two requests are independent, so either chart may be filled first.
        method_FindQuickeningList();
        // Only type 1 is requested; its single response supplies both the weight and the girth
        // charts.
        method_StatisticsRecords(1);
    }

    @Override
    @OnClick({R.id.statisticsTv1, R.id.statisticsTv2, R.id.statisticsTv3})
    public void onClick(View view) {
        // The bundle field is reused between taps, so it is cleared to drop the previous extras.
        // Keys are prefixed with this class's simple name.
        bundle.clear();
        int type = 0;
        switch (view.getId()) {
            case R.id.statisticsTv1:
                type = 0;
                bundle.putString(this.getClass().getSimpleName() + "_datas", response1);
                break;
            case R.id.statisticsTv2:
                type = 1;
                bundle.putString(this.getClass().getSimpleName() + "_datas", response2);
                break;
            case R.id.statisticsTv3:
                type = 2;
                // Girth has no response of its own, so it forwards the same records JSON as weight
                // with type 2.
                bundle.putString(this.getClass().getSimpleName() + "_datas", response2);
                break;
        }
        bundle.putInt(this.getClass().getSimpleName() + "_type", type);
        launchActivity(StatisticsDetailsActivity.class, bundle);

    }

    //体重及腹围数据
    private void method_StatisticsRecords(final int type) {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("pageSize", pageSize);
        params.with("pageNo", pageNo);
        params.with("type", type);
        LogUtils.e(params);
        getRequest1(UrlConfig.StatisticsRecords, params, new AbshttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // If parsing fails, the exception is printed, tempItems stays null, and the
                // previous charts and stored JSON are kept.
                List<NoteListBean.DataBean> tempItems = null;
                try {
                    tempItems = getGson().fromJson(response, new TypeToken<ArrayList<NoteListBean.DataBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
                // Only a non-empty list replaces response2, so an empty reply leaves the earlier
                // data in place.
                if (tempItems != null && tempItems.size() > 0) {
                    response2 = response;
                    tempItems = CommonTool.notNullListBean(tempItems);
                    datas2.clear();
                    switch (type) {
                        case 1:
                            // Both charts are built from the same filtered items: getData2 reads
                            // weight and getData3 reads girth.
                            datas2.addAll(getData2(tempItems));
                            graphView2.setDatas(datas2);
                            graphView2.setDefualtLast(true);
                            graphView2.invalidate();
                            datas3.addAll(getData3(tempItems));
                            graphView3.setDatas(datas3);
                            graphView3.setDefualtLast(true);
                            graphView3.invalidate();
                            break;
                    }
                }
            }
        });

    }

    //胎动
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
                    tempItems = getGson().fromJson(response, new TypeToken<ArrayList<NoteListBean.DataBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
                if (tempItems != null && tempItems.size() > 0) {
                    response1 = response;
                    datas1.clear();
                    datas1.addAll(getData1(tempItems));
                    graphView1.setDatas(datas1);
                    graphView1.setDefualtLast(true);
                    graphView1.invalidate();
                }
            }
        });
    }

    //胎动数据处理
    private List<GraphViewModel> getData1(ArrayList<NoteListBean.DataBean> tempItems) {
        // Walks the items in order and compares each date with the next item's date; the last item
        // compares with itself. When the absolute gap is over one day, it emits gap - 1 points
        // starting at the item's own date, all carrying its score. The first of these is the real
        // day, and the rest are marked notExists. For example, days 03 and 06 give a gap of 3, so
        // it emits day 03, which is real, and day 04, a filler. Otherwise a single point is added
        // whose xStr is the day as an int, so "05" becomes "5".
        List<GraphViewModel> models = new ArrayList<>();
        for (int i = 0; i < tempItems.size(); i++) {
            NoteListBean.DataBean bean = tempItems.get(i);
            GraphViewModel model = new GraphViewModel();
            // The score must be an integer string, or Integer.parseInt throws a
            // NumberFormatException inside the callback.
            model.num = Integer.parseInt(bean.getAnalysisScore());
            int curDay = Integer.parseInt(bean.getDateFormat().substring(bean.getDateFormat().length() - 2));
            String nextDate = tempItems.get(i + 1 < tempItems.size() ? i + 1 : i).getDateFormat();
            int temp = Math.abs(DateFormatTool.intervalDay3(bean.getDateFormat(), nextDate, tagFormat));
            if (temp != 0 && temp > 1) {
                for (int j = 0; j < temp - 1; j++) {
                    GraphViewModel modelj = new GraphViewModel();
                    modelj.num = model.num;
                    //补时间
                    String addDay = DateFormatTool.addTime(bean.getDateFormat(), tagFormat, 0, 0, j);
                    modelj.xStr = addDay.substring(addDay.length() - 2);
                    //如果奇偶查 设置xDay1显示
                    if (i % 2 != 0) {
                        modelj.orientation = 1;
                    } else {
                        modelj.orientation = 2;
                    }
                    if (j > 0) {
                        modelj.notExists = true;
                        modelj.yearMonth = addDay.substring(0, addDay.length() - 3);
                    } else {
                        modelj.notExists = false;
                        modelj.yearMonth = bean.getDateFormat().substring(0, bean.getDateFormat().length() - 3);
                    }
                    models.add(modelj);
                }
            } else {
                model.xStr = curDay + "";
                model.orientation = 1;
                model.yearMonth = bean.getDateFormat().substring(0, bean.getDateFormat().length() - 3);
                models.add(model);
            }
        }
        LogUtils.e(models);
        return models;
    }


    //体重数据处理
    private List<GraphViewModel> getData2(List<NoteListBean.DataBean> tempItems) {
        List<GraphViewModel> models = new ArrayList<>();
        // Walks backwards, so the output order is the reverse of the input. Each item's date is
        // compared with item i+1, which was already emitted; the last item compares with itself.
        // When intervalDay3 returns more than 1, fillers for the days after nextDate come first,
        // all marked notExists, carrying this item's weight. The real point follows. For example,
        // a next date on day 03 and a result of 3 give fillers for day 04 and day 05, then the
        // real point for day 06.
        for (int i = tempItems.size() - 1; i >= 0; i--) {
            NoteListBean.DataBean bean = tempItems.get(i);
            GraphViewModel model = new GraphViewModel();
            // Weight is parsed as an int, so a decimal string such as "60.5" throws a
            // NumberFormatException.
            model.num = Integer.parseInt(bean.getWeight());
            int curDay = Integer.parseInt(bean.getDateFormat().substring(bean.getDateFormat().length() - 2));
            String nextDate = tempItems.get(i + 1 < tempItems.size() ? i + 1 : i).getDateFormat();
            int temp = DateFormatTool.intervalDay3(bean.getDateFormat(), nextDate, tagFormat);
            if (temp > 1) {
                for (int j = 1; j < temp; j++) {
                    GraphViewModel modelj = new GraphViewModel();
                    modelj.num = model.num;
                    //补时间
                    String addDay = DateFormatTool.addTime(nextDate, tagFormat, 0, 0, j);
                    modelj.xStr = addDay.substring(addDay.length() - 2);
                    //如果奇偶查 设置xDay1显示
                    if (i % 2 != 0) {
                        modelj.orientation = 1;
                    } else {
                        modelj.orientation = 2;
                    }
                    modelj.notExists = true;
                    modelj.yearMonth = addDay.substring(0, addDay.length() - 3);
                    models.add(modelj);
                }
            }
            model.xStr = curDay + "";
            //如果奇偶查 设置xDay1显示
            if (i % 2 != 0) {
                model.orientation = 1;
            } else {
                model.orientation = 2;
            }
            model.yearMonth = bean.getDateFormat().substring(0, bean.getDateFormat().length() - 3);
            models.add(model);
        }
        LogUtils.e(models);
        return models;
    }

    //腹围数据处理
    private List<GraphViewModel> getData3(List<NoteListBean.DataBean> tempItems) {
        List<GraphViewModel> models = new ArrayList<>();
        // Same backward walk and gap filling as getData2, but it reads girth and sets every
        // point's orientation to 1 instead of alternating.
        for (int i = tempItems.size() - 1; i >= 0; i--) {
            NoteListBean.DataBean bean = tempItems.get(i);
            GraphViewModel model = new GraphViewModel();
            model.num = Integer.parseInt(bean.getGirth());
            int curDay = Integer.parseInt(bean.getDateFormat().substring(bean.getDateFormat().length() - 2));
            String nextDate = tempItems.get(i + 1 < tempItems.size() ? i + 1 : i).getDateFormat();
            int temp = DateFormatTool.intervalDay3(bean.getDateFormat(), nextDate, tagFormat);
            if (temp > 1) {
                for (int j = 1; j < temp; j++) {
                    GraphViewModel modelj = new GraphViewModel();
                    modelj.num = model.num;
                    //补时间
                    String addDay = DateFormatTool.addTime(nextDate, tagFormat, 0, 0, j);
                    modelj.xStr = addDay.substring(addDay.length() - 2);
                    modelj.orientation = 1;
                    modelj.notExists = true;
                    modelj.yearMonth = addDay.substring(0, addDay.length() - 3);
                    models.add(modelj);
                }
            }
            model.xStr = curDay + "";
            model.orientation = 1;
            model.yearMonth = bean.getDateFormat().substring(0, bean.getDateFormat().length() - 3);
            models.add(model);
        }
        LogUtils.e(models);
        return models;
    }

    @Override
    protected void onDestroy() {
        // Each chart's drawing cache is released and the field is cleared before the superclass
        // teardown runs.
        graphView1.destroyDrawingCache();
        graphView1 = null;
        graphView2.destroyDrawingCache();
        graphView2 = null;
        graphView3.destroyDrawingCache();
        graphView3 = null;
        super.onDestroy();
    }

}
