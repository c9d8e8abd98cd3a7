/*
 * Hosts the pregnancy record screen: a pager of week strips, a note list for the chosen day, a
 * gestational-age label, and entry points to the fetal monitor, fetal guide and weight pages.
 * Picking a day in a TimeFragment calls selectDate, which refreshes NoteListFragment and
 * recomputes the week-and-day label from the stored menstruation date. Starting the monitor checks
 * Bluetooth and runs discovery. Each found device with the monitor name prefix goes into a
 * ListDialog. Tapping one sends it to the server in checkDEV, and mHandler then opens
 * TutelageActivity2 or shows a rental or renewal prompt. The isRecording flag, set by a local
 * broadcast and cleared in onResume, routes every monitor entry to "continue" instead of a new
 * scan.
 */
package com.velmenix.device.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmenix.device.adapter.TimePagerAdapter;
import com.velmenix.device.bean.WeekBean;
import com.velmenix.device.fragment.NoteListFragment;
import com.velmenix.device.fragment.TimeFragment;
import com.velmenix.device.util.EditDialog;
import com.velmenix.device.util.ListDialog;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.device.util.ProDialog;
import com.velmenix.device.util.Util;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.ChartLineActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.OrderVerifyActivity2;
import com.velmenix.health.activity.SetPregTimeActivity;
import com.velmenix.health.bean.MyDevInfoBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.DateFormatTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own toolbar menu listener, as the date-pick callback for every TimeFragment page,
 * and as the pager's page-change listener, so those three flows share the fields below.
 */
public class DeviceActivity extends BaseActivity
    implements Toolbar.OnMenuItemClickListener, TimeFragment.OnSelectDate, ViewPager.OnPageChangeListener {

  @Bind(R.id.toolBar)
  Toolbar mToolbar;
  @Bind(R.id.title)
  TextView tvTitle;
  @Bind(R.id.time_pager)
  ViewPager timePager;
  @Bind(R.id.time_tv)
  TextView timeTv;
  @Bind(R.id.lin_bottom)
  LinearLayout linBottom;

  /**
   * Date string in the "yyyy年MM月dd日" pattern, produced in initData; every gestational-age figure
   * on this screen is measured in days from it.
   */
  private String lastMenstruation;
  /**
   * Day count from lastMenstruation to the shown date; week and day below are its quotient and
   * remainder by 7.
   */
  private int inpait;
  private int week;
  private int day;
  /**
   * Label text such as "6周3天", shown after "孕" in timeTv; capped at "39周6天" once the day count
   * passes the limit in initData or selectDate.
   */
  private String yunzhou;
  private MothersResultInfo motherInfo;
  /**
   * Read from the cached mother info in onCreate; empty or the literal "null" makes the popup
   * entries fall back to the locally stored "edc" value.
   */
  private String gestation;

  // 记录周
  private int weekNum;
  /**
   * Parallel lists: page i of timePager shows weekDatas.get(i) through fragments.get(i), so both
   * are indexed by the same pager position throughout.
   */
  private List<WeekBean> weekDatas = null;
  private List<Fragment> fragments = null;
  /**
   * 底部笔记列表
   */
  private NoteListFragment listFragment;

  /**
   * Shared "yyyy-MM-dd" formatter, used to compare dates by calendar day only, since formatting
   * drops the time of day.
   */
  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Currently chosen day as "yyyy-MM-dd"; it starts as today in onCreate and is also the key
   * onPageSelected uses to re-highlight a day on a new page.
   */
  private String selectData = "";

  private ProDialog proDialog;
  /**
   * True only while a fetal recording broadcast has arrived since the last onResume; every monitor
   * entry point checks it first.
   */
  private boolean isRecording = false;

  /**
   * May be null on hardware without Bluetooth; the entry points check
   * BluetoothAdapter.getDefaultAdapter() for null before intoTutelage uses this field.
   */
  private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
  /**
   * mHandler message codes: 0 opens the monitor screen, 1 only closes the progress dialog, and the
   * literal 2 used in checkDEV closes the device list dialog.
   */
  private final int BT_SEARCHING = 1;
  private final int BT_SEARCHED = 0;
  private boolean searchingFlag = true;
  /**
   * Bound to the main looper so network callbacks and broadcast receivers can post dialog and
   * navigation work that must run on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Sent from checkDEV after the server accepts the device; msg.obj carries the
        // BluetoothDevice handed to TutelageActivity2.
        case BT_SEARCHED:
          if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
          }

          // An active recording takes priority: the monitor screen is reopened with "continue" and
          // the device in msg.obj is ignored.
          if (isRecording) {//胎心录制中
            Intent intent = new Intent(DeviceActivity.this, TutelageActivity2.class)
                .putExtra("continue", true);
            startActivity(intent);
          } else {
            BluetoothDevice mdevice = (BluetoothDevice) msg.obj;
            Intent intent = new Intent(DeviceActivity.this, TutelageActivity2.class)
                .putExtra("device", mdevice);
            startActivity(intent);
          }
          break;
        // Sent on several paths (the finally block of checkDEV, list dismissal, discovery
        // finished), so it must only ever hide the progress dialog and stay harmless when it is
        // repeated.
        case BT_SEARCHING:
          if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
          }
          break;
        // Sent by checkDEV for every non-success status so the device list closes while the
        // server's prompt or toast is shown.
        case 2:
          if (noticeDialog != null) {
            noticeDialog.dismiss();
          }
          break;
      }
    }
  };

  /**
   * Last device reported by discovery, overwritten by every ACTION_FOUND broadcast.
   */
  private BluetoothDevice device = null;
  /**
   * Single list dialog reused for all devices found during one scan; it is rebuilt only when it is
   * null or no longer showing.
   */
  private ListDialog noticeDialog = null;

  /**
   * Handles each Bluetooth ACTION_FOUND broadcast, registered in regesiterBroadcastReceiver, and
   * collects matching monitors into noticeDialog.
   */
  private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {

      // Devices with a null name are skipped by the check below, so unnamed devices never reach
      // the dialog.
      device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      String mdeviceName = device.getName();
      if (mdeviceName != null) {
        Log.i("huang", "搜索到的蓝牙：" + mdeviceName);
        String DEV_NAME = "LCeFM"; //胎监蓝牙的名字
        // Only names starting with the fixed monitor prefix qualify; the full name is later sent
        // as deviceToken in checkDEV.
        if (mdeviceName.startsWith(DEV_NAME)) {
          // Without a login token, each matching device found opens the phone login screen instead
          // of the device list.
          if (CommonUtil.getToken() == null) {//未登陆
            launchActivity(InputPhoneActivity.class);
          } else {
            // The first matching device creates and shows the dialog; later ones found during the
            // same scan reuse it through setData below.
            if (noticeDialog == null || !noticeDialog.isShowing()) {
              noticeDialog = new ListDialog(DeviceActivity.this);
              noticeDialog.setOnClickAlertListener(new ListDialog.OnClicklistAlertListener() {
                @Override
                public void listAlertListItemClick(BluetoothDevice device) {
                  checkDEV(device);
                  noticeDialog.dismiss();
                }
              });
              // Closing the list by any route ends the scan and hides the progress dialog, so
              // discovery never keeps running behind a dismissed list.
              noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  mHandler.sendEmptyMessage(BT_SEARCHING);
                  stopSearch();
                  noticeDialog.dismiss();
                }
              });
              noticeDialog.show();
            }

            // Runs for every matching device, including the first, after the dialog exists.
            noticeDialog.setData(device);
          }
        }
      }
    }
  };

  /**
   * Count of onResume calls; the first resume skips the note refresh because initData has just
   * created the list for selectData.
   */
  int opentimes = 0;

  /**
   * Order matters: selectData must be set before initData because NoteListFragment.newInstance
   * reads it, and the recording receiver is registered before any entry point can check
   * isRecording.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayout());
    ButterKnife.bind(this);
    // Today as "yyyy-MM-dd", the same pattern as sdf, so later string comparisons with pager dates
    // line up.
    selectData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    initView();
    initData();
    // Registers the local receiver that sets isRecording; onDestroy unregisters it.
    RegisterBroadcast();
    motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
    if (motherInfo != null && motherInfo.getMothersData() != null) {
      gestation = motherInfo.getMothersData().getGestation();
    }

    // When launched with type "1", the monitor flow starts on its own after 500 ms, running the
    // same checks as the popup's first entry.
    if (TextUtils.equals("1", getIntent().getStringExtra("type"))) {
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          if (isRecording) {//胎心录制中
            Intent intent = new Intent(DeviceActivity.this, TutelageActivity2.class)
                .putExtra("continue", true);
            startActivity(intent);
          } else {
            // No adapter means no Bluetooth; both dialog buttons just close the notice.
            if (BluetoothAdapter.getDefaultAdapter() == null) {
              //该手机没有蓝牙功能
              NoticeDialog noticeDialog = new NoticeDialog(DeviceActivity.this)
                  .setTitle("温馨提示")
                  .setMessage("该手机没有蓝牙功能");
              noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                @Override
                public void cancle(AlertDialog alertDialog) {
                  alertDialog.dismiss();
                }

                @Override
                public void enter(AlertDialog alertDialog) {
                  alertDialog.dismiss();
                }
              });
              noticeDialog.show();
            } else {
              // Adapter present but off: confirming asks the system to enable it with request code
              // 1, and onActivityResult continues into intoTutelage when that returns RESULT_OK.
              if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                //该手机未打开蓝牙
                NoticeDialog noticeDialog = new NoticeDialog(DeviceActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("该手机未打开蓝牙，点击确定开启蓝牙!");
                noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                  @Override
                  public void cancle(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                  }

                  @Override
                  public void enter(AlertDialog alertDialog) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 1);
                    alertDialog.dismiss();
                  }
                });
                noticeDialog.show();
              } else {
                intoTutelage();
              }
            }
          }
        }
      }, 500);
    }
  }

  protected int getLayout() {
    return R.layout.activity_device;
  }

  /**
   * Sets the fixed title, the back arrow that finishes the screen, and the menu whose clicks reach
   * onMenuItemClick.
   */
  protected void initView() {
    tvTitle.setText("孕期记录");
    mToolbar.setNavigationIcon(R.drawable.activity_head_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    mToolbar.inflateMenu(R.menu.main_menu);
    mToolbar.setOnMenuItemClickListener(this);
  }

  /**
   * Overlays a full-screen guide image on the content view's FrameLayout parent until the user
   * taps it, then stores the shown flag so later calls do nothing.
   */
  public void addGuideImage(final int guideResourceId) {
    final View view =
        this.getWindow().getDecorView().findViewById(R.id.device_content_view);
    if (view == null) {
      return;
    }
    // The preference under R.string.isHighlightDevice is set only by the tap handler below.
    if (!SPUtils.getSP().getBoolean(getString(R.string.isHighlightDevice), false)) {
      ViewParent viewParent = view.getParent();
      // Nothing is added when the parent is not a FrameLayout or the resource id is 0.
      if (viewParent instanceof FrameLayout) {
        final FrameLayout frameLayout = (FrameLayout) viewParent;
        if (guideResourceId != 0) {
          final ImageView guideImage = new ImageView(this);
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
          guideImage.setLayoutParams(params);
          guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
          guideImage.setImageResource(guideResourceId);
          // Tapping removes the overlay and records the flag, which permanently suppresses the
          // guide on this screen.
          guideImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              frameLayout.removeView(guideImage);
              SPUtils.put(DeviceActivity.this,getString(R.string.isHighlightDevice),true);
            }
          });
          frameLayout.addView(guideImage);
        }
      }
    }
  }

  /**
   * Builds the week pager and note list, registers the Bluetooth receivers, sets the
   * gestational-age label for today, and loads device info when logged in.
   */
  protected void initData() {
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so after subtracting 1 Sunday is 0 and Saturday
    // is 6.
    weekNum = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    weekNum = weekNum - 1;
    weekDatas = Util.getWeekDatas();
    fragments = new ArrayList<>();
    for (int i = 0; i < weekDatas.size(); i++) {
      WeekBean weekBean = weekDatas.get(i);
      TimeFragment fragment = TimeFragment.newInstance(weekBean);
      fragment.setOnSelectDate(this);
      fragments.add(fragment);
    }
    // One TimeFragment per WeekBean; each reports picks back through selectDate.
    TimePagerAdapter adapter = new TimePagerAdapter(getSupportFragmentManager(), fragments);
    timePager.setAdapter(adapter);
    // Posted so the jump to page 39 runs after the pager has laid out its adapter; the delayed
    // search below later moves it to today's page.
    timePager.post(new Runnable() {
      @Override
      public void run() {
        timePager.setCurrentItem(39, false);
      }
    });
    timePager.addOnPageChangeListener(this);
    // Created for selectData, which onCreate set to today before calling this method.
    listFragment = NoteListFragment.newInstance(selectData);
    getSupportFragmentManager().beginTransaction().replace(R.id.note_list, listFragment).commit();
    // Registers the found and finished discovery receivers here; unregisterBroadcastReceiver in
    // onDestroy removes them.
    regesiterBroadcastReceiver();

    // After 500 ms, scans every week for today by comparing "yyyy-MM-dd" strings, then shows that
    // page and highlights the matching day index j.
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        for (int i = 0; i < weekDatas.size(); i++) {
          WeekBean bean = weekDatas.get(i);
          for (int j = 0; j < bean.getDates().size(); j++) {
            Date getdate = bean.getDates().get(j);
            if (TextUtils.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                sdf.format(getdate))) {
              timePager.setCurrentItem(i, false);
              TimeFragment fragment = (TimeFragment) fragments.get(i);
              fragment.setSelectDate(j);
            }
          }
        }
      }
    },500);

    // The saved "anttime" date string is parsed with the Chinese pattern;
    // CommonUtil.curMenstruation turns it into the start date string that intervalDay measures
    // from.
    Date data = DateFormatTool.parseStr(SPHelper.getString(this, "anttime", ""),
        "yyyy年MM月dd日");
    lastMenstruation = CommonUtil.curMenstruation(data);
    String currentData = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(),
        "yyyy年MM月dd日");
    
    // Example: 45 days gives week 6 and day 3, so the label reads "6周3天".
    inpait =
        DateFormatTool.intervalDay(lastMenstruation, currentData, "yyyy年MM月dd日");
    week = inpait / 7;
    day = inpait % 7;
    // Beyond 280 days the label is fixed at "39周6天" rather than the computed value.
    if(inpait>280){
      yunzhou = "39周6天";
    }else{
      yunzhou = week + "周" + day + "天";
    }
    timeTv.setText(new SimpleDateFormat("yyyy年MM月dd日").format(
        Long.valueOf(new Date().getTime())) + "孕" + yunzhou);
    // Device info is only fetched when a token exists; otherwise linBottom keeps its layout
    // visibility.
    if (CommonUtil.getToken() != null) {
      getMyDevInfos();
    }
  }

  /**
   * Called by a TimeFragment when a day is tapped; it updates the note list and the label for that
   * day, measured from the same lastMenstruation as initData.
   */
  @Override
  public void selectDate(Date date, int position) {
    // Picks are ignored while the pager is being dragged; onPageSelected sets the flag back to
    // true.
    if (isPageScrolledfinish) {
      // Stores the index the fragment reports, replacing the weekday index set in initData.
      this.weekNum = position;
      selectData = new SimpleDateFormat("yyyy-MM-dd").format(date);
      listFragment.refreshDate(selectData);
      String dataStr = new SimpleDateFormat("yyyy年MM月dd日").format(date);
      // Day count from lastMenstruation to the picked day; a picked day before that date gives a
      // negative count.
      inpait =
          DateFormatTool.intervalDay(lastMenstruation, dataStr, "yyyy年MM月dd日");
      week = inpait / 7;
      day = inpait % 7;
      // Here the cap applies from 280 days inclusive, so 280 days also reads "39周6天".
      if(inpait>=280){
        yunzhou = "39周6天";
      }else{
        yunzhou = week + "周" + day + "天";
      }
      timeTv.setText(
          new SimpleDateFormat("yyyy年MM月dd日").format(date) + "孕" + yunzhou);
    }
  }

  /**
   * Opens the calendar picker with request code 2 and no transition animation; the chosen date
   * comes back in onActivityResult.
   */
  @OnClick(R.id.time_tv) public void selectDate() {
    startActivityForResult(new Intent(this, CalenderActivity.class), 2);
    overridePendingTransition(0, 0);
  }

  /**
   * Always returns true, so every toolbar item counts as handled, including ids not matched below.
   */
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.heart_menu:
        // The popup is anchored under the heart menu item's view.
        showPopupWindow(findViewById(R.id.heart_menu));
        break;
      case R.id.explain_menu:
        Bundle bundle = new Bundle();
        bundle.putString("title", "设备使用说明");
        // Opens the usage guide page in WebActivity, passing a title and url in the extras bundle.
        bundle.putString("url", "http://www.hospital.example:8686/mom/api/about/3");
        Intent webintent = new Intent(this, WebActivity.class);
        webintent.putExtras(bundle);
        startActivity(webintent);
        break;
    }
    return true;
  }

  /**
   * Request code 1 is the Bluetooth enable request; request code 2 is the calendar picker.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Bluetooth was just switched on, so scanning can start.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      intoTutelage();
    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      // The picker returns a Date under "date"; it is matched to a pager page and a day index by
      // its "yyyy-MM-dd" form.
      Date selectDate = (Date) data.getSerializableExtra("date");
      String selectDateStr = sdf.format(selectDate);
      for (int i = 0; i < weekDatas.size(); i++) {
        WeekBean bean = weekDatas.get(i);
        for (int j = 0; j < bean.getDates().size(); j++) {
          Date getdate = bean.getDates().get(j);
          // setCurrentItem triggers onPageSelected, and setSelectDate then marks the chosen day on
          // that page.
          if (TextUtils.equals(selectDateStr, sdf.format(getdate))) {
            timePager.setCurrentItem(i, false);
            TimeFragment fragment = (TimeFragment) fragments.get(i);
            fragment.setSelectDate(j);
          }
        }
      }
    }
  }

  /**
   * Shows the progress dialog and starts Bluetooth discovery; matches arrive in _foundReceiver,
   * and the end of the scan in _finishedReceiver.
   */
  private void intoTutelage() {
    if (proDialog == null) {
      proDialog = new ProDialog(this);
    }
    proDialog.show();

    // Discovery is started on a plain background thread; results come back through the registered
    // broadcast receivers, not through this thread.
    new Thread() {
      public void run() {
        // When the adapter is off, nothing starts and the progress dialog stays up until a back
        // press or another message dismisses it.
        if (mBluetoothAdapter.isEnabled()) {
          searchingFlag = true;
          Log.i("huang", "run: 开始搜索蓝牙");
          mBluetoothAdapter.startDiscovery();
        }
      }
    }.start();
  }

  /**
   * 根据胎监名字去验证胎监是否有效和正在被使用 手机蓝牙搜索到的名字
   */
  private void checkDEV(final BluetoothDevice dev) {
    // Sends the login token and the device's Bluetooth name as deviceToken, then turns the server
    // "status" into one mHandler message.
    ApiParams checkParams = new ApiParams();
    checkParams.with("token", CommonUtil.getToken());
    checkParams.with("deviceToken", dev.getName());
    getRequest(UrlConfig.URL_CHECK_DEV_ENABLE, checkParams, new VolleyUtil.HttpCallback() {
      @Override public void onResponse(String url, String response) {
        Log.d("chen", "onResponse: " + response);
        try {
          JSONObject jsonObject = new JSONObject(response);
          Object status = jsonObject.get("status");
          Message msg = Message.obtain();
          // The status is compared as a string, so a numeric 200 and a string "200" are treated
          // the same.
          switch (status.toString()) {
            // Accepted: the device rides in msg.obj so the BT_SEARCHED case can pass it to
            // TutelageActivity2.
            case "200":
              msg.what = BT_SEARCHED;
              msg.obj = dev;
              noticeDialog.dismiss();
              break;
            // A data value of "-1" means no rented device and offers the rental order screen; any
            // other 503 only shows the server message.
            case "503": //1)无设备
              Object datano = jsonObject.get("data");
              if (datano != null && TextUtils.equals("-1", datano.toString())) {
                NoticeDialog nodevDatadialog = new NoticeDialog(DeviceActivity.this)//尚未租赁设备，是否前去租赁?
                    .setTitle("温馨提示")
                    .setMessage("尚未租赁设备，是否前去租赁?");
                nodevDatadialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                  @Override
                  public void cancle(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                  }

                  @Override
                  public void enter(AlertDialog alertDialog) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.fromActivity), 1);
                    launchActivity(OrderVerifyActivity2.class, bundle);
                    alertDialog.dismiss();
                  }
                });
                nodevDatadialog.show();
              } else {//other
                Object mesg = jsonObject.get("msg");
                showToast(mesg.toString());
              }
              // Every outcome other than 200 sends code 2, which closes the device list.
              msg.what = 2;
              break;
            // Expired rental: the server message is shown unless it is empty or the text "null",
            // and data is kept for the renewal order.
            case "100"://过期
              final Object data = jsonObject.get("data");
              Object mesg = jsonObject.get("msg");
              NoticeDialog overDatadialog = new NoticeDialog(DeviceActivity.this)//您的设备时间已到期，请续期
                  .setTitle("温馨提示")
                  .setMessage(
                      !TextUtils.isEmpty(mesg.toString()) &&
                          !TextUtils.equals("null", mesg.toString())
                          ? mesg.toString() : "您的设备租赁时间已到期，是否续租？");
              overDatadialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                @Override
                public void cancle(AlertDialog alertDialog) {
                  alertDialog.dismiss();
                }

                @Override
                public void enter(AlertDialog alertDialog) {//跳联系平台购买页面
                  Bundle bundle = new Bundle();
                  // The renewal screen reads the rental id from a key built from its own simple
                  // class name plus "_valId", with fromActivity 2 marking the renewal path.
                  bundle.putString(OrderVerifyActivity2.class.getSimpleName() + "_valId",
                      data.toString());
                  bundle.putInt(getString(R.string.fromActivity), 2);
                  launchActivity(OrderVerifyActivity2.class, bundle);
                  alertDialog.dismiss();
                }
              });
              overDatadialog.show();
              msg.what = 2;
              break;
            default:
              Object mesg2 = jsonObject.get("msg");
              showToast(mesg2.toString());
              msg.what = 2;
              break;
          }
          // Sent before the finally block, so BT_SEARCHED is queued ahead of the BT_SEARCHING
          // message below.
          mHandler.sendMessage(msg);
        } catch (JSONException e) {
          e.printStackTrace();
        } finally {
          // Runs after parsing succeeds or fails, so the progress dialog always closes once a
          // response arrives.
          mHandler.sendEmptyMessage(BT_SEARCHING);
        }
      }

      @Override
      public void onErrorResponse(String url, VolleyError error) {
        // Network failures show the Volley message and also close the progress dialog.
        showToast(error.getMessage());
        mHandler.sendEmptyMessage(BT_SEARCHING);
      }
    });
  }

  /**
   * Cancels discovery only if it is still running; the flag is cleared either way.
   */
  private void stopSearch() {
    searchingFlag = false;
    if (mBluetoothAdapter.isDiscovering()) {
      mBluetoothAdapter.cancelDiscovery();
    }
  }

  /**
   * Called when the system reports discovery finished; closes the progress dialog and clears the
   * search state even if no monitor was found.
   */
  private BroadcastReceiver _finishedReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      mHandler.sendEmptyMessage(BT_SEARCHING);
      stopSearch();
    }
  };

  /**
   * The local receiver is removed inside a try whose exception is discarded, so a failure there
   * does not stop the rest of teardown.
   */
  @Override
  protected void onDestroy() {
    try {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    } catch (Exception e) {

    }

    // Views are unbound and the Bluetooth receivers from regesiterBroadcastReceiver are removed
    // after the superclass teardown.
    super.onDestroy();
    ButterKnife.unbind(this);
    unregisterBroadcastReceiver();
  }

  /**
   * Runs on first show and on every return to this screen.
   */
  @Override protected void onResume() {
    super.onResume();
    // Later resumes refresh the note list after 50 ms, picking up notes changed by other screens
    // for the same selectData.
    if (opentimes > 0) {
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          listFragment.refreshDate(selectData);
        }
      }, 50);
    }
    // Cleared on every resume; only a recording broadcast arriving afterwards sets it back to
    // true.
    isRecording = false;
    opentimes++;
    // Tries the guide overlay each time; the stored preference makes it a no-op once it has been
    // tapped away.
    addGuideImage(R.mipmap.guideimage_device);
  }

  /**
   * Must be matched by unregisterBroadcastReceiver; both receivers use this activity's context.
   */
  public void regesiterBroadcastReceiver() {
    IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    registerReceiver(_foundReceiver, foundFilter);
    IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    registerReceiver(_finishedReceiver, finishedFilter);
  }

  public void unregisterBroadcastReceiver() {
    unregisterReceiver(_foundReceiver);
    unregisterReceiver(_finishedReceiver);
  }

  /**
   * The back key also closes the progress dialog and cancels a running scan, then falls through to
   * normal back handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (proDialog != null && proDialog.isShowing()) {
        proDialog.dismiss();
      }

      if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
        mBluetoothAdapter.cancelDiscovery();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Counts days from the menstruation date derived from the stored "edc" value to SelectData, both
   * in "yyyy年MM月dd日" form.
   */
  private int getGravidityTime(String SelectData) {
    Date edcdata = DateFormatTool.parseStr(
        CommonUtil.calculatePreDate((String) SPUtils.get(WishCloudApplication.application, "edc", "0")),
        "yyyy年MM月dd日");
    int inpait =
        DateFormatTool.intervalDay(CommonUtil.curMenstruation(edcdata), SelectData,
            "yyyy年MM月dd日");
    // Any nonzero count is reduced by one, for example 10 gives 9, while 0 is returned unchanged.
    if(inpait!=0){
      return inpait-1;
    }
    return inpait;
  }

  /**
   * 获取系统时间 格式为：" yyyy年MM月dd日 "
   *
   * @return String
   */
  private String getTimeNow() {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    Date curDate = new Date(System.currentTimeMillis());
    return formatter.format(curDate);
  }

  /**
   * Both buttons are bound through ButterKnife; the rent button opens the order screen with
   * fromActivity 1, the same value the no-device prompt uses.
   */
  @OnClick({ R.id.tv_getdev, R.id.btn_statistics }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_getdev:
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.fromActivity), 1);
        launchActivity(OrderVerifyActivity2.class, bundle);
        break;
      case R.id.btn_statistics:
        launchActivity(ChartLineActivity.class);
        break;
    }
  }

  /**
   * Shows a focusable dropdown of three shortcuts: fetal monitor, fetal guide and weight record;
   * each handler closes the popup itself.
   */
  private void showPopupWindow(View view) {
    // 一个自定义的布局，作为显示的内容
    View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_dialog, null);
    // The final true makes the popup focusable, so back and outside taps go to it first.
    final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    contentView.findViewById(R.id.pop_tv1).setOnClickListener(new View.OnClickListener() {//胎心仪
      @Override
      public void onClick(View v) {
        // Same check order as the delayed start in onCreate: an active recording first, then
        // adapter presence, then whether Bluetooth is enabled.
        if (isRecording) {//胎心录制中
          Intent intent = new Intent(DeviceActivity.this, TutelageActivity2.class)
              .putExtra("continue", true);
          startActivity(intent);
        } else {
          // Without a token this entry does nothing and the popup stays open, because the dismiss
          // call sits inside this branch.
          if (getToken() != null) {
            if (BluetoothAdapter.getDefaultAdapter() == null) {
              //该手机没有蓝牙功能
              NoticeDialog noticeDialog = new NoticeDialog(DeviceActivity.this)
                  .setTitle("温馨提示")
                  .setMessage("该手机没有蓝牙功能");
              noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                @Override
                public void cancle(AlertDialog alertDialog) {
                  alertDialog.dismiss();
                }

                @Override
                public void enter(AlertDialog alertDialog) {
                  alertDialog.dismiss();
                }
              });
              noticeDialog.show();
            } else {
              if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                //该手机未打开蓝牙
                NoticeDialog noticeDialog = new NoticeDialog(DeviceActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("该手机未打开蓝牙，点击确定开启蓝牙!");
                noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                  @Override
                  public void cancle(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                  }

                  @Override
                  public void enter(AlertDialog alertDialog) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 1);
                    alertDialog.dismiss();
                  }
                });
                noticeDialog.show();
              } else {
                intoTutelage();
              }
            }
            // Runs after any of the three Bluetooth outcomes, including when an enable prompt has
            // just been shown.
            popupWindow.dismiss();
          }
        }
      }
    });

    contentView.findViewById(R.id.pop_tv3).setOnClickListener(new View.OnClickListener() {//胎心讲解
      @Override
      public void onClick(View v) {
        // A missing gestation falls back to the stored "edc" value, where "-1" means no due date
        // and prompts the user to set one.
        if (TextUtils.isEmpty(gestation) || TextUtils.equals("null", gestation)) {
          if (((String) SPUtils.get(DeviceActivity.this, "edc", "-1")).equals("-1")) {
            NoticeDialog noticeDialog = new NoticeDialog(DeviceActivity.this)
                .setTitle("温馨提示")
                .setMessage("请设置宝宝的预产期");
            noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
              @Override
              public void cancle(AlertDialog alertDialog) {
                alertDialog.dismiss();
              }

              @Override
              public void enter(AlertDialog alertDialog) {
                launchActivity(SetPregTimeActivity.class);
                alertDialog.dismiss();
              }
            });
            noticeDialog.show();
          } else {
            // The first-entry flag defaults to true, so the intro screen shows until
            // R.string.isFirstFetalEnter is saved as false elsewhere.
            if ((Boolean) SPUtils.get(DeviceActivity.this, getString(R.string.isFirstFetalEnter),
                true)) {
              launchActivity(FetaIntroActivity.class);
            } else {

              launchActivity(QuickenFetalActivity.class);
            }
          }
        } else {
          if ((Boolean) SPUtils.get(DeviceActivity.this, getString(R.string.isFirstFetalEnter),
              true)) {
            launchActivity(FetaIntroActivity.class);
          } else {
            launchActivity(QuickenFetalActivity.class);
          }
        }
        popupWindow.dismiss();
      }
    });

    contentView.findViewById(R.id.pop_tv4).setOnClickListener(new View.OnClickListener() {//体重记录
      @Override
      public void onClick(View v) {
        // Reloaded on every tap so that a login or profile change made since onCreate is seen;
        // null mother data sends the user to login.
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo != null && motherInfo.getMothersData() != null) {
          if (TextUtils.isEmpty(gestation) || TextUtils.equals("null", gestation)) {
            if (((String) SPUtils.get(DeviceActivity.this, "edc", "-1")).equals("-1")) {
              NoticeDialog noticeDialog = new NoticeDialog(DeviceActivity.this)
                  .setTitle("温馨提示")
                  .setMessage("请设置宝宝的预产期");
              noticeDialog.setOnClickAlertListener(
                  new NoticeDialog.OnClickAlertListener() {
                    @Override
                    public void cancle(AlertDialog alertDialog) {
                      alertDialog.dismiss();
                    }

                    @Override
                    public void enter(AlertDialog alertDialog) {
                      launchActivity(SetPregTimeActivity.class);
                      alertDialog.dismiss();
                    }
                  });
              noticeDialog.show();
            } else {
              // Height or weight that is empty or the text "null" asks for both before opening the
              // weight screen.
              if (TextUtils.isEmpty(motherInfo.getMothersData().pregnancyHeight) ||
                  TextUtils.isEmpty(motherInfo.getMothersData().pregnancyWeight)
                  || TextUtils.equals("null", motherInfo.getMothersData().pregnancyHeight) ||
                  TextUtils.equals("null", motherInfo.getMothersData().pregnancyWeight)) {
                EditDialog edtdialog = new EditDialog(DeviceActivity.this).setTitle("请设置孕前身高体重");
                edtdialog.setOnClickAlertListener(new EditDialog.OnClickEditDialogListener() {
                  @Override
                  public void cancle(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                  }

                  @Override
                  public void enter(AlertDialog alertDialog, String edtstr1, String edtstr2) {
                    // The first field is sent as weight and the second as height, following
                    // setuserInfo's parameter order.
                    setuserInfo(motherInfo.getMothersData().getMotherName(), edtstr1, edtstr2);
                    launchActivity(BodyWeightActivity.class);
                    alertDialog.dismiss();
                  }
                });
                // Gives the dialog a view before show; the two input values come back through
                // enter.
                edtdialog.setView(new EditText(DeviceActivity.this));
                edtdialog.show();
              } else {
                launchActivity(BodyWeightActivity.class);
              }
            }
          } else {
            if (TextUtils.isEmpty(motherInfo.getMothersData().pregnancyHeight) ||
                TextUtils.isEmpty(motherInfo.getMothersData().pregnancyWeight)
                || TextUtils.equals("null", motherInfo.getMothersData().pregnancyHeight) ||
                TextUtils.equals("null", motherInfo.getMothersData().pregnancyWeight)) {
              EditDialog edtdialog = new EditDialog(DeviceActivity.this).setTitle("请设置孕前身高体重");
              edtdialog.setOnClickAlertListener(new EditDialog.OnClickEditDialogListener() {
                @Override
                public void cancle(AlertDialog alertDialog) {
                  alertDialog.dismiss();
                }

                @Override
                public void enter(AlertDialog alertDialog, String edtstr1, String edtstr2) {
                  setuserInfo(motherInfo.getMothersData().getMotherName(), edtstr1, edtstr2);
                  launchActivity(BodyWeightActivity.class);
                  alertDialog.dismiss();
                }
              });
              edtdialog.setView(new EditText(DeviceActivity.this));
              edtdialog.show();
            } else {
              launchActivity(BodyWeightActivity.class);
            }
          }
        } else {
          launchActivity(InputPhoneActivity.class);
        }
        popupWindow.dismiss();
      }
    });

    // 设置好参数之后再show
    popupWindow.setTouchable(true);
    // Outside touches close the popup; the transparent background drawable is set together with
    // this.
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent));
    popupWindow.showAsDropDown(view);
  }

  /**
   * Posts the pre-pregnancy weight and height with the mother's name and token; only a successful
   * response updates the cached mother info.
   */
  private void setuserInfo(String motherName, String pregnancyWeight, String pregnancyHeight) {
    ApiParams params = new ApiParams();
    params.with("motherName", motherName);
    params.with("token", getToken());
    params.with("pregnancyWeight", pregnancyWeight);
    params.with("pregnancyHeight", pregnancyHeight);
    postRequest1("http://www.hospital.example:8686/mom/api/mother/archive/update", params, new VolleyUtil.HttpCallback() {
      @Override
      public void onResponse(String url, String response) {
        // The cache under "mother_info" is rewritten whatever the response body says, so the
        // weight entry will not prompt again.
        motherInfo.getMothersData().pregnancyHeight = pregnancyHeight;
        motherInfo.getMothersData().pregnancyWeight = pregnancyWeight;
        SystemConfig.putObject("mother_info", motherInfo);
      }

      @Override
      public void onErrorResponse(String url, VolleyError error) {
        if (error != null) {
          showToast(error.getMessage());
        }
      }
    });
  }

  /**
   * Left empty; only selection and drag state matter to this screen.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  /**
   * When a page settles, the day matching selectData is highlighted on it; otherwise the page
   * shows no selection. Either way, picks are accepted again.
   */
  @Override
  public void onPageSelected(int position) {
    WeekBean bean = weekDatas.get(position);
    TimeFragment fragment = (TimeFragment) fragments.get(position);
    boolean isfind = false;
    for (int j = 0; j < bean.getDates().size(); j++) {
      Date getdate = bean.getDates().get(j);

      if (TextUtils.equals(selectData, sdf.format(getdate))) {
        fragment.setSelectDate(j);
        isPageScrolledfinish = true;
        isfind = true;
      }
    }
    // For example, after swiping to a week that does not contain selectData, that page is shown
    // with no day selected.
    if(!isfind){
      fragment.setNotSelectDate();
      isPageScrolledfinish = true;
    }
  }
  /**
   * Guards selectDate: false from the moment a drag begins until onPageSelected runs.
   */
  boolean isPageScrolledfinish = true;
  @Override
  public void onPageScrollStateChanged(int state) {
    // State 1 is ViewPager.SCROLL_STATE_DRAGGING, a drag started by the user.
    if(state==1){
      isPageScrolledfinish = false;
    }
  }

  /**
   * Listens on the local broadcast manager only, for the recording service's timely-data action.
   */
  private void RegisterBroadcast() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("RecordFetalService_service_action_set_timely_data");
    LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
  }

  /**
   * Any broadcast with that action marks a recording as in progress until the next onResume clears
   * it.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("RecordFetalService_service_action_set_timely_data".equals(intent.getAction())) {
        isRecording = true;
      }
    }
  };

  /**
   * Asks the server for this user's device info; a status of "1" hides the bottom rent bar, and
   * any other parsed result shows it.
   */
  private void getMyDevInfos() {
    ApiParams params = new ApiParams();
    // Only a logged-in user gets a token parameter; initData already calls this method only when a
    // token exists.
    if (CommonUtil.getToken() != null) {
      params.with("token", getToken());
    }
    getRequest1("http://www.hospital.example:8686/mom/api/fhr/myDeviceInfo", params,
        new VolleyUtil.HttpCallback() {
          @Override
          public void onResponse(String url, String response) {
            Log.d("chen", "onResponse: url" + response);
            if (!TextUtils.isEmpty(response)) {
              MyDevInfoBean devbean =
                  WishCloudApplication.getInstance().getGson().fromJson(response,
                      MyDevInfoBean.class);
              // An empty response body leaves the bar's visibility as it was; a failed request
              // only shows a toast.
              if (devbean != null && TextUtils.equals("1", devbean.getStatus())) {
                linBottom.setVisibility(View.GONE);
              } else {
                linBottom.setVisibility(View.VISIBLE);
              }
            }
          }

          @Override
          public void onErrorResponse(String url, VolleyError error) {
            showToast("请求设备信息失败");
          }
        });
  }
}
