/*
 * Collects and submits a doctor consultation booking: it takes an order and a doctor from the
 * launching intent, lets the user pick a service type, a date and a time slot, and either hands
 * the order on or saves it on the server. One ListView inside an overlay is shared by three
 * adapters (type, date, time), and the item-click handler decides what a tap means by checking
 * which adapter is currently set. Confirming the agreement dialog starts a chained pair of
 * background tasks: the first fetches the available dates and picks the first one, then the second
 * fetches that day's slots and picks the first one. Submitting requires a logged-in user id, a
 * date and a time. Type 1 moves on to another screen, while types 2 and 3 save the order and route
 * by price. All background tasks share one lazily created loading dialog and the mutable order
 * object.
 */
package com.velmenix.guahao.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.DoctorZxDateAdapter;
import com.velmenix.guahao.adpter.DoctorZxTimeAdapter;
import com.velmenix.guahao.adpter.DoctorZxTypeAdapter;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.NetworkNumSource;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.beans.ProductOrder;
import com.velmenix.guahao.net.AsyncImageTask;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.ToastView;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for buttons and dialog buttons, and as the item-click listener
 * for the shared type/date/time list.
 */
public class OrderInfoZxActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView fw_type_name, date_time, people, name, type, money, titletext, time, room, job, hospital_name;
    private Button submit;
    /**
     * Replaced in getData by the order passed in the intent, so this default instance is not what
     * the screen ends up editing.
     */
    private OrderBean ob = new OrderBean();
    private XCRoundImageView xc_tx;
    private CheckBox yx, ty;
    private ImageView my_bztb, i;
    private LinearLayout select_type_l, date_time_l;
    private ListView select_type;
    private File cache;
    private LoadingView pDialog;
    private TextView verifstatus, cardid, date;
    private String userId = "";
    /**
     * Read from the intent. initView calls its methods directly, so the launching intent must
     * carry a "doctor" extra.
     */
    private Doctor dtb = null;
    /**
     * Each row holds "type_icon" ("1" text/picture, "2" voice, "3" video) and "type_money", the
     * price as a string. Rows are built once in initView.
     */
    private List<HashMap<String, String>> dztype_l = new ArrayList<>();
    private DoctorZxTypeAdapter dztype;
    /**
     * Date strings filled from the server's "item" array. They are cleared and refilled on each
     * date query.
     */
    private List<String> dzdate_l = new ArrayList<>();
    private DoctorZxDateAdapter dzdate;
    /**
     * Slots for the chosen date. They are cleared and refilled on each successful time query.
     */
    private List<NetworkNumSource> dztime_l = new ArrayList<>();
    private DoctorZxTimeAdapter dztime;
    /**
     * Set to false when an order save starts and back to true in its onPostExecute. While it is
     * false, submit taps only re-show the loading dialog.
     */
    private boolean over = true; // 防止重复点击

    /**
     * Raw date string taken from the intent extra "date_time" in initView.
     */
    String date_timen = "";
    /**
     * 用户已经有了当前医生的问诊，是否查看
     */
    private Dialog dialog_loction;
    /**
     * Buttons of the "already have a consultation" dialog: yes goes to the home consultation
     * screen, no just dismisses.
     */
    private TextView del_yes, del_no;
    private View dialogview;

    /**
     * 同意协议的确认弹框
     */
    private Dialog dialog_loction_news;
    private TextView del_yes_news, del_no_news;
    /**
     * v_l is a view outside the dialogs that closes the selection overlay when clicked.
     */
    private View dialogview_news, v_l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_zx_info);
        // Must run before initView, which reads ob and dtb. findViewById must also run before
        // initView, because initView sets text on the bound views.
        getData();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {

        fw_type_name = (TextView) findViewById(R.id.fw_type_name);
        date_time = (TextView) findViewById(R.id.date_time);
        date_time_l = (LinearLayout) findViewById(R.id.date_time_l);
        my_bztb = (ImageView) findViewById(R.id.btn_back);
        people = (TextView) findViewById(R.id.people);
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        money = (TextView) findViewById(R.id.money);
        submit = (Button) findViewById(R.id.submit);
        titletext = (TextView) findViewById(R.id.titletext);
        time = (TextView) findViewById(R.id.time);
        xc_tx = (XCRoundImageView) findViewById(R.id.xc_tx);
        room = (TextView) findViewById(R.id.room);
        job = (TextView) findViewById(R.id.job);
        hospital_name = (TextView) findViewById(R.id.hospital_name);
        yx = (CheckBox) findViewById(R.id.yx);
        ty = (CheckBox) findViewById(R.id.ty);
        select_type_l = (LinearLayout) findViewById(R.id.select_type_l);
        select_type = (ListView) findViewById(R.id.select_type);
        date = (TextView) findViewById(R.id.date);
        v_l = findViewById(R.id.v_l);
        i = (ImageView) findViewById(R.id.i);
        // A CheckBox toggles itself before its click listener runs. Tapping a ticked box therefore
        // makes it unticked first, and this listener re-ticks it and shows the agreement dialog.
        // Tapping an unticked box makes it ticked, the checked-change listener below shows the
        // dialog, and this listener then unticks it. Either way the dialog appears, and the box
        // only stays ticked once the dialog's confirm button sets it.
        ty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ty.isChecked() == false) {
                    ty.setChecked(true);
                    ty.setTextColor(getResources().getColor(R.color.color_c));
                    dialog_loction_news.show();
                } else {
                    ty.setChecked(false);
                    ty.setTextColor(getResources().getColor(R.color.color_8));
                }
            }
        });
        // Also fires for programmatic setChecked calls. Every change to ticked shows the agreement
        // dialog, and showing an already visible dialog is harmless.
        ty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ty.setTextColor(getResources().getColor(R.color.color_c));
                    dialog_loction_news.show();
                } else {
                    ty.setTextColor(getResources().getColor(R.color.color_8));
                }
            }
        });
        // Only recolours the label. The ticked state is read at submit time to set isCheckReport.
        yx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yx.setTextColor(getResources().getColor(R.color.color_c));
                } else {
                    yx.setTextColor(getResources().getColor(R.color.color_8));
                }

            }
        });
        cardid = (TextView) findViewById(R.id.cardid);
        verifstatus = (TextView) findViewById(R.id.verifstatus);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so patient data changed in the login or patient
        // screens shows up without recreating the activity.
        people.setText(Dao.getInstance("user").getData(this, "patientName"));
        String verifstatusc = Dao.getInstance("user").getData(this, "verifstatus");
        // Status codes "1", "3" and "4" map to success, quasi-real-name verified, and failure. Any
        // other value leaves the label's previous text unchanged.
        if (verifstatusc.equals("1")) {
            verifstatus.setText("[认证成功]");
        } else if (verifstatusc.equals("3")) {
            verifstatus.setText("[已准实名认证]");
        } else if (verifstatusc.equals("4")) {
            verifstatus.setText("[认证失败]");
        }
        cardid.setText(Dao.getInstance("user").getData(this, "cardId"));
        userId = Dao.getInstance("user").getData(this, "userId");
        // 是否跳转到登录页面
        if ("1".equals(Dao.getInstance("user").getData(this, "user"))) {
            Dao.getInstance("user").del(this, "user");
        }
        // Copies the current patient name and age into the order, so a saved order carries the
        // latest patient selection.
        if (ob != null) {
            ob.setPeople(Dao.getInstance("user").getData(this, "patientName"));
            ob.setAge(Dao.getInstance("user").getData(this, "age"));
        }
        super.onResume();
    }

    @Override
    protected void initView() {
        // The date passed in is shown right away, so a time query can run before the user picks a
        // date.
        date_timen = getIntent().getStringExtra("date_time");
        if (date_time == null) {
            date_time.setText("");
        } else {
            date_time.setText(date_timen);
        }
        type.setOnClickListener(this);
        v_l.setOnClickListener(this);
        i.setOnClickListener(this);
        date.setOnClickListener(this);

        cache = null;
        // Avatar images are cached under this subdirectory. The directory is created on first use
        // so AsyncImageTask can write into it.
        cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        // This dialog is built here but only shown by the broadcast receiver. The receiver also
        // rewrites its title and tip text.
        dialogview = View.inflate(this, R.layout.dialog_del_news, null);
        time.setOnClickListener(this);
        del_yes = (TextView) dialogview.findViewById(R.id.del_yes);
        del_no = (TextView) dialogview.findViewById(R.id.del_no);
        dialog_loction = new Dialog(this, R.style.mydialog);
        dialog_loction.setContentView(dialogview);
        del_yes.setOnClickListener(this);
        del_no.setOnClickListener(this);

        // The agreement dialog cannot be dismissed by back or by an outside touch, so the user
        // must choose. Confirm loads a default date and slot, and decline closes the screen.
        dialogview_news = View.inflate(this, R.layout.dialog_xyf_news, null);
        del_yes_news = (TextView) dialogview_news.findViewById(R.id.del_yes_news);
        del_no_news = (TextView) dialogview_news.findViewById(R.id.del_no_news);
        dialog_loction_news = new Dialog(this, R.style.mydialog);
        dialog_loction_news.setContentView(dialogview_news);
        del_yes_news.setOnClickListener(this);
        del_no_news.setOnClickListener(this);
        dialog_loction_news.setCancelable(false);
        dialog_loction_news.setCanceledOnTouchOutside(false);

        titletext.setText("填写就诊资料");
        userId = Dao.getInstance("user").getData(this, "userId");
        cardid.setText(Dao.getInstance("user").getData(this, "cardId"));
        String verifstatusc = Dao.getInstance("user").getData(this, "verifstatus");
        if (verifstatusc.equals("1")) {
            verifstatus.setText("[认证成功]");
        } else if (verifstatusc.equals("3")) {
            verifstatus.setText("[已准实名认证]");
        } else if (verifstatusc.equals("4")) {
            verifstatus.setText("[认证失败]");
        }
        people.setText(ob.getPeople());
        room.setText(ob.getRoom());
        job.setText(ob.getJob());
        name.setText(ob.getName());
        type.setText(ob.getType());
        hospital_name.setText(ob.getHospital());

        // A money value that is null or not numeric parses to 0 and is shown as free. For example,
        // "0" or "" shows "免费" (free), and both money and total price are set to "0.0", while "30"
        // shows "30元/次".
        double mon = 0;
        try {
            mon = Double.parseDouble(ob.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mon == 0) {
            ob.setMoney("0.0");
            ob.setPoAllPrice("0.0");
            money.setText("免费");
        } else {
            money.setText(ob.getMoney() + "元/次");
        }
        my_bztb.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. initView therefore runs once per
        // creation, which keeps each register paired with one unregister.
        initReLoginReceiver();
        // The photo path from the order is appended to a fixed base address. The drawable yy_tx is
        // shown until the image loads.
        asyncloadImage(xc_tx, "http://www.health-portal.example/" + ob.getPhotourl());

        // Builds the type list in the fixed order text, voice, video, and includes only services
        // whose flag equals 1. For example, a doctor with telconsult 1 and videoconsult 1 produces
        // two rows, icons "2" and "3", priced from telprice and videoprice.
        if (dtb.getChartartconsult() == 1) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("type_icon", "1");
            hm.put("type_money", dtb.getChartarprice() + "");
            dztype_l.add(hm);
        }
        if (dtb.getTelconsult() == 1) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("type_icon", "2");
            hm.put("type_money", dtb.getTelprice() + "");
            dztype_l.add(hm);
        }
        if (dtb.getVideoconsult() == 1) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("type_icon", "3");
            hm.put("type_money", dtb.getVideoprice() + "");
            dztype_l.add(hm);
        }

        // The adapters wrap the field lists themselves. Later code clears and refills those lists,
        // then calls notifyDataSetChanged instead of creating new adapters.
        dztype = new DoctorZxTypeAdapter(this, dztype_l);
        dzdate = new DoctorZxDateAdapter(this, dzdate_l);
        dztime = new DoctorZxTimeAdapter(this, dztime_l);
        select_type.setOnItemClickListener(this);
        // The initial labels follow the order's interrogation type. Only type "1" shows "下一步"
        // (next) because it continues to another screen, while "2" and "3" submit directly. Any
        // other value leaves the labels as set above.
        if ("1".equals(ob.getInterrogationType())) {
            type.setText("图文咨询  ");
            ob.setType("图文咨询");
            submit.setText("下一步");
        } else if ("2".equals(ob.getInterrogationType())) {
            type.setText("语音咨询  ");
            ob.setType("语音咨询");
            submit.setText("提交订单");
        } else if ("3".equals(ob.getInterrogationType())) {
            type.setText("视频咨询  ");
            ob.setType("视频咨询");
            submit.setText("提交订单");
        }

        // With no stored user id, the screen marks where login was started from and opens the
        // phone login with request 201. onActivityResult reloads the id when login succeeds.
        if ("".equals(userId)) {
            Dao.getInstance("user").save(this, "user", "1");// 判断来自哪里，跳转
            Intent intent = new Intent(this, InputPhoneActivity.class);
            startActivityForResult(intent, 201);
        }
        // Shown on every creation. Nothing is fetched until the user accepts.
        dialog_loction_news.show();
    }

    /**
     * Loads the image off the main thread into the given view, using the shared cache directory.
     */
    private void asyncloadImage(ImageView iv_header, String path) {
        AsyncImageTask task = new AsyncImageTask(R.drawable.yy_tx, iv_header, cache);
        task.execute(path);
    }

    ReLoginRecever reLoginRecever;

    /**
     * Listens only for the action string in this filter. Messages arriving on it are handled by
     * ReLoginRecever.
     */
    private void initReLoginReceiver() {
        reLoginRecever = new ReLoginRecever();
        IntentFilter filter = new IntentFilter("com.jksc.yonhu.remsgone");
        registerReceiver(reLoginRecever, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView.
        unregisterReceiver(reLoginRecever);
    }

    /**
     * Both extras are cast directly. The order and doctor are the serialized objects passed by the
     * caller.
     */
    public void getData() {
        ob = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        dtb = (Doctor) getIntent().getSerializableExtra("doctor");
    }

    @Override
    public void onClick(View v) {
        // Both v_l and i close the overlay without changing any selection.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.v_l:
                select_type_l.setVisibility(View.GONE);
                break;
            case R.id.type:
                // Points the shared list at the type adapter. onItemClick uses this to know that a
                // tap picks a service type.
                select_type.setAdapter(dztype);
                fw_type_name.setText("服务类型");
                date_time_l.setVisibility(View.GONE);
                select_type_l.setVisibility(View.VISIBLE);
                dztype.notifyDataSetChanged();
                break;
            case R.id.i:
                select_type_l.setVisibility(View.GONE);
                break;
            case R.id.time:
                // A time query needs a date. It sends the order's doctor id and the raw date text,
                // not the padded label from the date view.
                if (!"".equals(date_time.getText().toString())) {
                    new NetworkAllQuery().execute(ob.getDoctorId() + "", date_time.getText().toString());
                } else {
                    Toast.makeText(this, "请先选问诊日期！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.submit:
                // zffs is never changed here, so the order's payment type is always sent as an
                // empty string.
                String zffs = "";
                if ("".equals(userId)) {
                    Intent intent = new Intent(this, InputPhoneActivity.class);
                    startActivityForResult(intent, 201);
                } else {
                    // Checks run in order: login, then date, then time. Only the first failing
                    // check is reported.
                    if ("".equals(date.getText().toString())) {
                        Toast.makeText(this, "请选择问诊日期", Toast.LENGTH_LONG).show();
                    } else {
                        if ("".equals(time.getText().toString())) {
                            Toast.makeText(this, "请选择问诊时段", Toast.LENGTH_LONG).show();
                        } else {
                            ob.setPoPayType(zffs);// 支付方式
                            ob.setUserId(userId);// 用户主键
                            // The yx box becomes isCheckReport "1" when ticked and "0" otherwise.
                            if (yx.isChecked()) {
                                ob.setIsCheckReport("1");
                            } else {
                                ob.setIsCheckReport("0");
                            }
                            // Text/picture consultation does not save here. It passes the order
                            // and doctor on with request 110, and a RESULT_OK reply closes this
                            // screen too.
                            if ("1".equals(ob.getInterrogationType())) {
                                Intent intent = new Intent(this, ZxsqActivity.class);
                                Bundle bd = new Bundle();
                                bd.putSerializable("OrderBean", ob);
                                bd.putSerializable("doctor", dtb);
                                bd.putSerializable("NetworkAll", null);
                                intent.putExtras(bd);
                                startActivityForResult(intent, 110);
                            } else {
                                // Blocks a second save while one is running. The loading dialog is
                                // shown again instead.
                                if (!over) {
                                    if (pDialog != null) {
                                        pDialog.showDalog();
                                    }
                                    return;
                                }
                                over = false;
                                new SaveProductOrder().execute();
                            }
                        }

                    }

                }
                break;
            case R.id.date:
                // Uses the hospital and doctor ids from dtb. The time query uses ob's doctor id
                // instead.
                new apiOnlineSourceDateList().execute(dtb.getHospitalId() + "", dtb.getDoctorId() + "");
                break;
            case R.id.del_yes:
                // Clears every entry in the "apiAnychatFlag" store before opening the home
                // consultation screen with type 1. The same step is used after a free order is
                // saved.
                Dao.getInstance("apiAnychatFlag").delAll(this);
                Intent intent = new Intent(this, HomeZxActivity.class);
                intent.putExtra("type", 1);
                this.startActivity(intent);
                finish();
                dialog_loction.dismiss();
                break;
            case R.id.del_no:
                dialog_loction.dismiss();
                break;
            // Accepting ticks the box and starts the chained default date then slot lookup.
            case R.id.del_yes_news:
                ty.setChecked(true);
                ty.setTextColor(getResources().getColor(R.color.color_c));
                dialog_loction_news.dismiss();
                new apiOnlineSourceDateListMr().execute(dtb.getHospitalId() + "", dtb.getDoctorId() + "");
                break;
            // Declining the agreement closes the booking screen.
            case R.id.del_no_news:
                ty.setChecked(false);
                dialog_loction_news.dismiss();
                ty.setTextColor(getResources().getColor(R.color.color_8));
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            switch (resultCode) {
                case RESULT_OK:
                    // A successful login stored a user id, and it is reloaded so the next submit
                    // passes the login check.
                    userId = Dao.getInstance("user").getData(this, "userId");
                    break;
                default:
                    break;
            }
        } else if (requestCode == 200) {
            switch (resultCode) {
                case RESULT_OK:
                    GhTableBean gtb = (GhTableBean) data.getSerializableExtra("gtb");
                    // The slot index selects a label: 0 gives morning ("上午"), 1 afternoon ("下午"),
                    // and 2 evening ("晚上"). Any other value gives an empty label. The time text is
                    // gtb's datey and zdate joined by "-", then the label.
                    int number = data.getIntExtra("number", 0);
                    String atype = "";
                    if (number == 0) {
                        atype = "上午";
                    } else if (number == 1) {
                        atype = "下午";
                    } else if (number == 2) {
                        atype = "晚上";
                    }
                    time.setText(gtb.getDatey() + "-" + gtb.getZdate() + " " + atype + "  ");
                    break;
                default:
                    break;
            }
        } else if (requestCode == 110) {
            switch (resultCode) {
                case RESULT_OK:
                    // The follow-up screen for text/picture consultation finished with RESULT_OK,
                    // so this screen is closed as well.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares adapter identity to decide what the tapped row means, because one ListView
        // serves types, dates and time slots.
        if (select_type.getAdapter() == dztype) {
            HashMap<String, String> hm = dztype.getItem(position);
            String type_icon = hm.get("type_icon");
            String type_money = hm.get("type_money");
            if ("1".equals(type_icon)) {
                type.setText("图文咨询  ");
                ob.setType("图文咨询");
                submit.setText("下一步");
            } else if ("2".equals(type_icon)) {
                type.setText("语音咨询  ");
                ob.setType("语音咨询");
                submit.setText("提交订单");
            } else if ("3".equals(type_icon)) {
                type.setText("视频咨询  ");
                ob.setType("视频咨询");
                submit.setText("提交订单");
            }
            // Switching type updates interrogationType, which decides at submit time whether the
            // order is passed on or saved here.
            ob.setInterrogationType(type_icon);
            // type_money that is not numeric parses to 0 and is labelled free. For example, "0"
            // shows "免费", and "80" shows "80元/次".
            double mon = 0;
            try {
                mon = Double.parseDouble(type_money);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mon == 0) {
                ob.setMoney("0.0");
                ob.setPoAllPrice("0.0");
                money.setText("免费");
            } else {
                money.setText(type_money + "元/次");
            }

            // Runs after either branch, so money and total price both end up equal to the raw
            // type_money string.
            ob.setMoney(type_money);
            ob.setPoAllPrice(type_money);
        } else if (select_type.getAdapter() == dzdate) {
            // The label gets trailing spaces, while date_time keeps the bare date for the time
            // query. Clearing the time and objectId stops a slot from another day being submitted
            // with the new date.
            date.setText(dzdate.getItem(position) + "  ");
            date_time.setText(dzdate.getItem(position));
            time.setText("");
            ob.setObjectId("");
        } else if (select_type.getAdapter() == dztime) {
            // The slot is shown as start-end, and its source id becomes the order's objectId.
            time.setText(dztime.getItem(position).getStarttime() + "-" + dztime.getItem(position).getEndtime());
            ob.setObjectId(dztime.getItem(position).getSourceid());
        }
        // Every pick closes the overlay.
        select_type_l.setVisibility(View.GONE);
    }

    private class ReLoginRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            // A message containing the "already have a consultation with this doctor" phrase opens
            // the dialog that offers to view it. Any other message, including a null one (shown as
            // "null" by msg + ""), is shown in a ToastView.
            if (msg != null && msg.indexOf("您已经有了当") != -1) {
                ((TextView) dialogview.findViewById(R.id.del_tip)).setText("您已经有了当前医生的问诊咨询，是否查看！");
                ((TextView) dialogview.findViewById(R.id.title)).setText("提示");
                dialog_loction.show();
            } else {
                new ToastView(OrderInfoZxActivity.this, msg + "").showDalog();
            }
        }
    }

    /**
     * 查询问诊时段
     */
    class NetworkAllQuery extends AsyncTask<String, String, List<NetworkNumSource>> {

        @Override
        protected List<NetworkNumSource> doInBackground(String... params) {
            // params[0] is the doctor id and params[1] is the date string.
            ServiceApi sa = new ServiceApi(OrderInfoZxActivity.this);
            return sa.apiOnlineSourceTimeListByDoctorId(params[0], params[1]);
        }

        @Override
        protected void onPreExecute() {
            // The loading dialog is created by whichever task runs first and then reused by the
            // others.
            if (pDialog == null) {
                pDialog = new LoadingView(OrderInfoZxActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        NetworkAllQuery.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(List<NetworkNumSource> result) {
            // The first element carries the status for the whole list. Success needs a non-empty
            // list, a first doctorId other than -1, and errorcode "00" on its JsonBean. Only then
            // are the slots shown, with the date header visible.
            if (result != null && result.size() > 0 && result.get(0).getDoctorId() != -1 && result.get(0).getJsonBean() != null && "00".equals(result.get(0).getJsonBean().getErrorcode())) {
                dztime_l.clear();
                dztime_l.addAll(result);

                select_type.setAdapter(dztime);
                fw_type_name.setText("问诊时段");
                date_time_l.setVisibility(View.VISIBLE);
                select_type_l.setVisibility(View.VISIBLE);
                dztime.notifyDataSetChanged();
            } else if (result != null && result.size() > 0 && result.get(0).getJsonBean() != null && !"00".equals(result.get(0).getJsonBean().getErrorcode())) {
                Toast.makeText(OrderInfoZxActivity.this, result.get(0).getJsonBean().getMsg(OrderInfoZxActivity.this), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(OrderInfoZxActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
            }
            // Runs on every branch, so the dialog opened in onPreExecute is always closed.
            pDialog.missDalog();
        }
    }

    /**
     * 默认选取第一个问诊时段
     */
    class NetworkAllQueryMr extends AsyncTask<String, String, List<NetworkNumSource>> {

        @Override
        protected List<NetworkNumSource> doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(OrderInfoZxActivity.this);
            return sa.apiOnlineSourceTimeListByDoctorId(params[0], params[1]);
        }

        /**
         * Shows no dialog of its own. It runs right after apiOnlineSourceDateListMr, which left
         * the shared loading dialog open for it.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(List<NetworkNumSource> result) {
            if (result != null && result.size() > 0 && result.get(0).getDoctorId() != -1 && result.get(0).getJsonBean() != null && "00".equals(result.get(0).getJsonBean().getErrorcode())) {
                // Picks the first returned slot as the default, with the same success check as
                // NetworkAllQuery.
                time.setText(result.get(0).getStarttime() + "-" + result.get(0).getEndtime());
                ob.setObjectId(result.get(0).getSourceid());
            } else if (result != null && result.size() > 0 && result.get(0).getJsonBean() != null && !"00".equals(result.get(0).getJsonBean().getErrorcode())) {
                Toast.makeText(OrderInfoZxActivity.this, result.get(0).getJsonBean().getMsg(OrderInfoZxActivity.this), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(OrderInfoZxActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
            }
            // Closes the dialog left open by the date task that started this one.
            pDialog.missDalog();
        }
    }

    /**
     * 获取问诊日期
     */
    class apiOnlineSourceDateList extends AsyncTask<String, String, JsonBean> {

        @Override
        protected JsonBean doInBackground(String... params) {
            JsonBean result = new ServiceApi(OrderInfoZxActivity.this).apiOnlineSourceDateList(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new LoadingView(OrderInfoZxActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        apiOnlineSourceDateList.this.cancel(true);
                    }
                });
            } else {
                // An existing dialog keeps its original cancel listener. Only its message is
                // changed here.
                pDialog.setMsg("正在获取就诊时间，请稍等 …");
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(JsonBean result) {
            if (result != null) {
                if ("00".equals(result.getErrorcode())) {
                    try {
                        // The response is a JSON object whose "item" array holds the available
                        // dates as strings.
                        JSONObject json = new JSONObject(result.getResponse());
                        JSONArray item = json.getJSONArray("item");
                        dzdate_l.clear();
                        for (int j = 0; j < item.length(); j++) {
                            dzdate_l.add(item.getString(j));
                        }
                        select_type.setAdapter(dzdate);
                        fw_type_name.setText("问诊日期");
                        date_time_l.setVisibility(View.GONE);
                        select_type_l.setVisibility(View.VISIBLE);
                        dzdate.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed response is reported by showing the exception text. The list
                        // is not shown.
                        Toast.makeText(OrderInfoZxActivity.this, e + "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(OrderInfoZxActivity.this, result.getMsg(OrderInfoZxActivity.this), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(OrderInfoZxActivity.this, "获取就诊时间失败", Toast.LENGTH_LONG).show();
            }
            pDialog.missDalog();
        }
    }

    /**
     * 获取问诊日期
     */
    class apiOnlineSourceDateListMr extends AsyncTask<String, String, JsonBean> {

        @Override
        protected JsonBean doInBackground(String... params) {
            // Makes the same request as apiOnlineSourceDateList, but its result is used to pick a
            // default date instead of showing a list.
            JsonBean result = new ServiceApi(OrderInfoZxActivity.this).apiOnlineSourceDateList(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new LoadingView(OrderInfoZxActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        apiOnlineSourceDateListMr.this.cancel(true);
                    }
                });
            } else {
                pDialog.setMsg("正在获取就诊时间，请稍等 …");
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(JsonBean result) {
            if (result != null) {
                if ("00".equals(result.getErrorcode())) {
                    try {
                        JSONObject json = new JSONObject(result.getResponse());
                        JSONArray item = json.getJSONArray("item");
                        // Takes the first date. An empty "item" array throws JSONException, which
                        // lands in the catch below.
                        date.setText(item.getString(0) + "  ");
                        date_time.setText(item.getString(0));
                        time.setText("");
                        ob.setObjectId("");
                        // Chains the slot lookup for the chosen date. The loading dialog stays
                        // open, and NetworkAllQueryMr closes it.
                        new NetworkAllQueryMr().execute(ob.getDoctorId() + "", date_time.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OrderInfoZxActivity.this, e + "", Toast.LENGTH_LONG).show();
                        // The dialog is closed here only on paths that do not start the chained
                        // slot lookup.
                        pDialog.missDalog();
                    }
                } else {
                    Toast.makeText(OrderInfoZxActivity.this, result.getMsg(OrderInfoZxActivity.this), Toast.LENGTH_LONG).show();
                    pDialog.missDalog();
                }
            } else {
                Toast.makeText(OrderInfoZxActivity.this, "获取就诊时间失败", Toast.LENGTH_LONG).show();
                pDialog.missDalog();
            }
        }
    }

    /**
     * 产生订单方法 方法
     */
    class SaveProductOrder extends AsyncTask<String, String, List<ProductOrder>> {

        @Override
        protected List<ProductOrder> doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(OrderInfoZxActivity.this);
            // Sends the whole order object, including user id, type, price, objectId and
            // isCheckReport.
            return sa.apiSaveProductOrder(ob);
        }

        @Override
        protected void onPreExecute() {
            LoadingView.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(OrderInfoZxActivity.this, "正在获取订单信息，请稍等 …", new LoadingView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        SaveProductOrder.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(List<ProductOrder> result) {
            pDialog.missDalog();
            // Reset before the result is checked, so a failed save can be submitted again.
            over = true;
            if (result != null) {
                double poAllPrice = 0;
                try {
                    // The local total price decides the route. A price that is zero or not numeric
                    // counts as free, and the user goes straight to the home consultation screen.
                    poAllPrice = Double.parseDouble(ob.getPoAllPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (poAllPrice == 0) {
                    Dao.getInstance("apiAnychatFlag").delAll(OrderInfoZxActivity.this);
                    Intent intent = new Intent(OrderInfoZxActivity.this, HomeZxActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                } else {
                    // A paid order opens the details screen with the first returned order and the
                    // extra "p" set to "2".
                    Intent intent = new Intent(OrderInfoZxActivity.this, RrDetailsThreeActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("ProductOrder", result.get(0));
                    intent.putExtras(bd);
                    intent.putExtra("p", "2");
                    startActivity(intent);
                    finish();
                }
            } else {
                // A null result only shows a short failure toast. The screen stays open for
                // another try.
                Toast.makeText(OrderInfoZxActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
