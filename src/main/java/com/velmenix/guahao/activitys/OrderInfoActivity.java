/*
 * Runs the appointment confirmation screen. It fills the form from the OrderBean passed in the
 * intent and lets the user pick a patient and one of three card modes: no card, the hospital's
 * medical card, or the resident health card. It then submits the order on a background task. The
 * current mode is held only as the option_fs label text, which every mode-dependent branch
 * compares, while cardRegType carries the same choice to the server as "1", "2" or "3". Patient
 * and card picks come back through onActivityResult and are written into orderBean, the resInfo
 * field and the on-screen fields, with card numbers and a serialized map of chosen patients kept
 * in SPUtils. Two AsyncTasks share one LoadingView: UpdateAsyn loads the registration notes at
 * start, and SaveProductOrder sends the order and opens its details on success.
 */
package com.velmenix.guahao.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.OptionPelAdapter;
import com.velmenix.guahao.beans.DoctorTimes;
import com.velmenix.guahao.beans.HospitalDynamic;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.beans.UserCardsInfo;
import com.velmenix.guahao.util.AppTrackUtils;
import com.velmenix.guahao.util.IDCardUtil;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.ActionSheet;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.ToastView;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.InquirySeeDoctorListActivity;
import com.velmenix.health.activity.SeeDoctorCardActivity;
import com.velmenix.health.protocol.model.InquirySeeDoctorListResult;
import com.velmenix.health.protocol.model.PartientCardResultInfo;
import com.velmenix.health.utils.SPUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, item-click and ActionSheet listener, so one onClick and one
 * onItemClick serve every control and both lists.
 */
public class OrderInfoActivity extends BaseFragmentActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, AdapterView.OnItemClickListener {
    private ImageView btn_back, img_close, closeOpplePanelIcon;
    /**
     * option_fs shows the current card mode and is the only record of it; option_jz shows the
     * patient name; option_jz_card shows a card number, a masked ID number or a hint, depending on
     * mode.
     */
    private TextView option_jz, option_fs, time, type, job, money, hospital, doctor_name, people, age, titletext, room, gh_xz,
            option_jz_card, jz_leo, option, m_card_txt, no_ka_regi, heal_ka_txt, isCaDoctor;
    private LoadingView pDialog;
    private Button perfect, submit;
    private List<DoctorTimes.RegDoctorTimesEntity> timeDatas;
    private ArrayAdapter timesAdapter;
    /**
     * findViewById replaces this with the "OrderBean" intent extra, which every later step reads
     * and fills; if the extra is absent the field becomes null.
     */
    private OrderBean orderBean = new OrderBean();
    /**
     * An empty value means not signed in. onActivityResult reads it again from the "user" Dao
     * store after each result, and submit copies it into the order.
     */
    private String userId = "";
    /**
     * Backing list of the patient panel; onItemClick treats an entry named 新建就诊人 (new patient) as
     * the create-patient action rather than a patient.
     */
    private List<UserCardsInfo> result = new ArrayList<UserCardsInfo>();
    private ListView select_opple, lv_times;
    private ToastView toast;
    private boolean over = true;
    private OptionPelAdapter oppleAdapter;
    private LinearLayout opple_l, opple_mode, jz_l;
    private Dialog time_dialog;
    private View dialog_list, v_l;
    /**
     * cardRegType is sent with the order: "0" until a mode is picked, then "1" no card, "2"
     * medical card, "3" resident health card. caid is read once at start and shown as the health
     * card number when Constants.PONO is "cg".
     */
    private String caid, cardRegType = "0";
    /**
     * The currently chosen patient. card() hands out this same object after setting its hospital
     * fields, so those writes change it too.
     */
    private UserCardsInfo resInfo = null;
    /**
     * Chosen patients keyed by ID number. It is created on first use and saved whole under
     * "userCardsInfoMap" after each change; a repeated ID number replaces the earlier entry.
     */
    private Map<String, UserCardsInfo> userCardsInfoMap = null;
    private List<UserCardsInfo> arrayAll = new ArrayList<UserCardsInfo>();
    /**
     * Shared by serialize and deSerialization only to time each call for the log.
     */
    long startTime = 0;
    long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // The order matters: initView reads orderBean and the views that findViewById binds.
        findViewById();
        initView();
    }

    /**
     * Reads the order and the stored user and card ids, binds views, and wires the patient panel
     * and the time list. This no-argument method overloads Activity.findViewById(int), which it
     * calls for each view.
     */
    protected void findViewById() {
        orderBean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        userId = Dao.getInstance("user").getData(this, "userId");
        caid = Dao.getInstance("user").getData(this, "cardId");
        closeOpplePanelIcon = (ImageView) findViewById(R.id.i);
        isCaDoctor = (TextView) findViewById(R.id.isCaDoctor);
        jz_leo = (TextView) findViewById(R.id.jz_leo);
        option_jz = (TextView) findViewById(R.id.option_jz);
        option_fs = (TextView) findViewById(R.id.option_fs);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        people = (TextView) findViewById(R.id.people);
        age = (TextView) findViewById(R.id.age);
        hospital = (TextView) findViewById(R.id.hospital_name);
        doctor_name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        type = (TextView) findViewById(R.id.type);
        money = (TextView) findViewById(R.id.money);
        submit = (Button) findViewById(R.id.submit);
        room = (TextView) findViewById(R.id.room);
        job = (TextView) findViewById(R.id.job);
        gh_xz = (TextView) findViewById(R.id.gh_xz);
        titletext = (TextView) findViewById(R.id.titletext);
        option_jz_card = (TextView) findViewById(R.id.option_jz_card);
        opple_mode = (LinearLayout) findViewById(R.id.opple_mode);
        option = (TextView) findViewById(R.id.option);
        no_ka_regi = (TextView) findViewById(R.id.no_ka_regi);
        heal_ka_txt = (TextView) findViewById(R.id.heal_ka_txt);
        m_card_txt = (TextView) findViewById(R.id.m_card_txt);
        img_close = (ImageView) findViewById(R.id.img_close);
        v_l = findViewById(R.id.v_l);
        option_jz_card.setOnClickListener(this);

        opple_l = (LinearLayout) findViewById(R.id.opple_l);
        select_opple = (ListView) findViewById(R.id.select_opple);
        v_l.setOnClickListener(this);
        select_opple.setOnItemClickListener(this);
        oppleAdapter = new OptionPelAdapter(this, result);
        select_opple.setAdapter(oppleAdapter);

        // 设置时间的ListView
        dialog_list = View.inflate(this, R.layout.mypay_hospital_dialog, null);
        // The time list sits in a separately inflated layout, so it is looked up on dialog_list;
        // initView later puts that layout into time_dialog.
        lv_times = (ListView) dialog_list.findViewById(R.id.select_hospital);
        jz_l = (LinearLayout) findViewById(R.id.jz_l);

        closeOpplePanelIcon.setOnClickListener(this);
    }

    /**
     * Fills the read-only order fields, decides which card modes are offered, builds the time
     * dialog and starts the notes download. When no userId is stored, it first sends the user to
     * sign in.
     */
    protected void initView() {
        titletext.setText("预约信息");
        room.setText(orderBean.getRoom());
        job.setText(orderBean.getJob());
        hospital.setText(orderBean.getHospital());
        doctor_name.setText(orderBean.getName());
        time.setText(orderBean.getTimeShow());
        type.setText(orderBean.getType());
        // The price is wrapped as ¥ + value + 元, so a money of 50 shows as ¥50元.
        money.setText("¥" + orderBean.getMoney() + "元");
        //是否是本院医生
        isCaDoctor.setVisibility("1".equals(orderBean.getIsCaDoctor()) ? View.VISIBLE : View.INVISIBLE);
        // 未设置或为"0"时,表明不支持居民健康卡.
        if (orderBean.getIsResidentCard() != null) {
            // Dimming uses alpha 0.3 together with setEnabled(false), the same look used for the
            // no-card option and for a blocked submit button.
            if ("0".equals(orderBean.getIsResidentCard())) {
                heal_ka_txt.setEnabled(false);
                heal_ka_txt.setAlpha(0.3f);
            }
        } else {
            heal_ka_txt.setEnabled(false);
            heal_ka_txt.setAlpha(0.3f);
        }

        // A flag of 1 starts the screen in medical card mode and dims the no-card option; any
        // other value starts in no-card mode. Either way cardRegType stays "0" until a mode is
        // picked in the panel.
        if (orderBean.getIsmedicalcard() == 1) {
            // 就诊卡
            option_fs.setText("就诊卡");
            no_ka_regi.setEnabled(false);
            no_ka_regi.setAlpha(0.3f);
            // 就诊卡信息
            option_jz_card.setHint("请选择就诊卡");
        } else {
            // 无卡挂号
            option_fs.setText("无卡挂号");
            // 就诊卡信息
            option_jz_card.setHint("");
        }

        // The dialog holds the time list; an item click there writes into orderBean and dismisses
        // it.
        time_dialog = new Dialog(this, R.style.mydialog);
        time_dialog.setContentView(dialog_list);
        timeDatas = new ArrayList<DoctorTimes.RegDoctorTimesEntity>();
        timesAdapter = new ArrayAdapter<DoctorTimes.RegDoctorTimesEntity>(this, R.layout.item_times, R.id.daozhen, timeDatas);
        lv_times.setAdapter(timesAdapter);
        lv_times.setOnItemClickListener(this);
        // Sign-in returns as request 201, and onActivityResult reads userId again for any request
        // code.
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, InputPhoneActivity.class);
            startActivityForResult(intent, 201);
        }
        // Arguments go to apiHospitalDynamicList in this order: hospital id, "1", "10", object id.
        // The first returned item fills the notes text.
        new UpdateAsyn().execute(orderBean.getHospitalId(), "1", "10", orderBean.getObjectId());
        setEvent();
    }

    /**
     * Attaches this activity to the remaining controls; the panel close views and the card row
     * were wired in findViewById.
     */
    private void setEvent() {
        btn_back.setOnClickListener(this);
        submit.setOnClickListener(this);
        opple_mode.setOnClickListener(this);
        img_close.setOnClickListener(this);
        option_jz.setOnClickListener(this);
        option_fs.setOnClickListener(this);
        no_ka_regi.setOnClickListener(this);
        m_card_txt.setOnClickListener(this);
        heal_ka_txt.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists report to this one listener, so they are told apart by adapter identity.
        if (parent.getAdapter() == timesAdapter) {
            // Copies the picked slot's type number and name into the order before closing the
            // dialog.
            orderBean.setTimestypeNo(timeDatas.get(position).getTimestypeNo());
            orderBean.setTimestypeNoName(timeDatas.get(position).getTimestypeNoName());
            time_dialog.dismiss();
        } else if (parent.getAdapter() == oppleAdapter) {
            UserCardsInfo op = oppleAdapter.getItem(position);
            // The new-patient entry opens the create page with only the hospital set; its result
            // returns as request 200.
            if (op != null && "新建就诊人".equals(op.getPatientname())) {
                Intent intent = new Intent(this, SearJZNewActivity.class);
                Bundle bundle = new Bundle();
                resInfo = new UserCardsInfo();
                resInfo.setHospitalname(orderBean.getHospital());
                resInfo.setHospitalId(orderBean.getHospitalId());
                bundle.putSerializable("info", resInfo);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 200);
            } else {
                // Any other entry becomes the chosen patient, and its age is derived from the ID
                // number by IDCardUtil.
                this.resInfo = op;
                option_jz.setText(resInfo.getPatientname());
                people.setText(resInfo.getPatientname());
                age.setText(IDCardUtil.getAge(resInfo.getPatientidcardno()) + "");

                // The stored card number key is the ID number followed by the hospital id, the
                // same key written on request 2 in medical card mode. For example, ID "A1" and
                // hospital "H9" give "A1H9", so a card is remembered per patient and hospital.
                String key = resInfo.getPatientidcardno() + orderBean.getHospitalId();
                String cardNum = (String) SPUtils.get(this, key, "");
                Log.e(TAG, "onItemClick: key===" + key + "/cardNum===" + cardNum);
                // An empty stored value clears the field and restores the hint instead of leaving
                // an earlier patient's number.
                if (!TextUtils.isEmpty(cardNum) && !"".equals(cardNum)) {
                    option_jz_card.setText(cardNum);
                } else {
                    option_jz_card.setText("");
                    option_jz_card.setHint("就诊卡信息");
                }

                opple_l.setVisibility(View.INVISIBLE);
                // In a hospital that uses its own medical card, the card row is shown and labelled
                // for it whatever the mode label says.
                if (orderBean.getIsmedicalcard() == 1) {
                    jz_l.setVisibility(View.VISIBLE);
                    jz_leo.setText("就诊卡");
                } else {
                    // Otherwise the current mode label decides how the card row is filled.
                    if ("无卡挂号".equals(option_fs.getText().toString())) {
                        // 无卡挂号
                        jz_leo.setText("无卡挂号");
                        String bank = resInfo.getPatientidcardno();
                        int length = bank.length();
                        // Masks the ID number as the first six characters, ten asterisks and the
                        // last four. An 18-character number thus shows 20 characters with
                        // positions 6 to 13 hidden. This needs at least six characters for
                        // substring(0, 6).
                        String str = bank.substring(0, 6) + "**********" + bank.substring(length - 4);
                        option_jz_card.setText(str);
                    } else if ("就诊卡".equals(option_fs.getText().toString())) {
                        jz_leo.setText("就诊卡");
                    } else if ("居民健康卡".equals(option_fs.getText().toString())) {
                        jz_leo.setText("居民健康卡");
                        // Same masking as in the no-card branch.
                        String bank = resInfo.getPatientidcardno();
                        int length = bank.length();
                        String str = bank.substring(0, 6) + "**********" + bank.substring(length - 4);
                        option_jz_card.setText(str);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The backdrop view and this icon both hide the patient panel without changing the
            // choice.
            case R.id.v_l:
                opple_l.setVisibility(View.GONE);
                break;
            case R.id.i:
                opple_l.setVisibility(View.GONE);
                break;
            // Tapping the mode label reopens the mode panel and clears the patient and card
            // fields, so both are picked again under the new mode. cardRegType is recomputed from
            // the label, which still holds the old mode at this point.
            case R.id.option_fs:
                opple_l.setVisibility(View.GONE);
                opple_mode.setVisibility(View.VISIBLE);

                option_jz.setText("");
                option_jz.setHint("请选择就诊人");

                option_jz_card.setText("");
                option_jz_card.setHint("就诊卡信息");

                if ("无卡挂号".equals(option_fs.getText().toString())) {
                    // 无卡
                    cardRegType = "1";
                } else if ("就诊卡".equals(option_fs.getText().toString())) {
                    // 就诊卡
                    cardRegType = "2";
                } else if ("居民健康卡".equals(option_fs.getText().toString())) {
                    // 健康卡
                    cardRegType = "3";
                }
                break;
            case R.id.option_jz:
                // userId is "" when not signed in. Sign-in returns as 201 and the patient list as
                // 1003.
                if ("".equals(userId)) {
                    Intent intent = new Intent(this, InputPhoneActivity.class);
                    startActivityForResult(intent, 201);
                } else {
                    Intent intent = new Intent(this, InquirySeeDoctorListActivity.class);
                    intent.putExtra("className", "OrderInfoActivity");
                    startActivityForResult(intent, 1003);
                }
                break;
            case R.id.option_jz_card:
                // A patient counts as chosen only when the patient field is non-blank.
                if (TextUtils.isEmpty(option_jz.getText().toString().trim())) {
                    Toast.makeText(this, "请先添加就诊人", Toast.LENGTH_SHORT).show();
                } else {

                    // The hospital's medical card flag takes precedence over the mode label;
                    // otherwise the label picks which card page opens.
                    if (orderBean.getIsmedicalcard() == 1) {
                        // the hospital's own medical card: its number for the patient comes back as request 2
                        Intent intent = new Intent(this, NewAddJZKActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", card());
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("hospitalName", orderBean.getHospital());
                        intent.putExtra("textMsg", option_jz_card.getText().toString());
                        startActivityForResult(intent, 2);
                    } else if ("就诊卡".equals(option_fs.getText().toString())) {
                        // The chosen card comes back with request and result code 1002, with a
                        // CardInfo in the "bundle" extra.
                        Intent intent = new Intent(this, SeeDoctorCardActivity.class);
                        intent.putExtra("ClassName", "OrderInfoActivity");
                        intent.putExtra("type", option_fs.getText().toString().trim());
                        intent.putExtra("hospitalId", orderBean.getHospitalId());
                        startActivityForResult(intent, 1002);
                    } else if ("居民健康卡".equals(option_fs.getText().toString())) {
                        // binding the resident health card sets Constants.PONO "cg", which onActivityResult shows
                        Intent intent = new Intent(this, NewAddJResidentActivity.class);
                        intent.putExtra("uci", card());
                        intent.putExtra("hospitaled", orderBean.getHospitalId());
                        startActivityForResult(intent, 3);
                    }
                }
                break;
            case R.id.submit:
                // zffs is never changed, so the pay type is sent as an empty string.
                String zffs = "";
                // Validation reads orderBean, not the screen. The patient name there is set in the
                // 1003 result branch, and the ID number check applies only when the label reads
                // 就诊卡.
                if (TextUtils.isEmpty(orderBean.getPeople())) {
                    Toast.makeText(this, "请选择就诊人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(orderBean.getPatientidcardno()) && "就诊卡".equals(option_fs.getText().toString().trim())) {
                    Toast.makeText(this, "请选择就诊卡", Toast.LENGTH_SHORT).show();
                } else {
                    // User, pay type and mode are copied into the order just before sending, so
                    // they reflect the screen at the moment of submit.
                    orderBean.setUserId(userId);
                    orderBean.setPoPayType(zffs);
                    orderBean.setCardRegType(cardRegType);
                    Log.e(TAG, "onClick: orderBean===" + orderBean.toString());
                    new SaveProductOrder().execute();
                }
                break;
            // Both views close the mode panel without changing the mode.
            case R.id.view_it:
                opple_mode.setVisibility(View.GONE);
                break;
            case R.id.img_close:
                opple_mode.setVisibility(View.GONE);
                break;
            case R.id.no_ka_regi:
                // Each mode option sets the label and the card row title, then runs the same label
                // check. Because the label was just set, the check always lands on this mode, "1"
                // here.
                opple_mode.setVisibility(View.GONE);
                option_fs.setText("无卡挂号");
                jz_leo.setText("无卡挂号");
                if ("无卡挂号".equals(option_fs.getText().toString())) {
                    // 无卡
                    cardRegType = "1";
                } else if ("就诊卡".equals(option_fs.getText().toString())) {
                    // 就诊卡
                    cardRegType = "2";

                } else if ("居民健康卡".equals(option_fs.getText().toString())) {
                    // 健康卡
                    cardRegType = "3";
                }
                break;
            case R.id.m_card_txt:
                // The same pattern as above; this option always yields cardRegType "2".
                opple_mode.setVisibility(View.GONE);
                option_fs.setText("就诊卡");
                jz_leo.setText("就诊卡");
                if ("无卡挂号".equals(option_fs.getText().toString())) {
                    // 无卡
                    cardRegType = "1";
                } else if ("就诊卡".equals(option_fs.getText().toString())) {
                    // 就诊卡
                    cardRegType = "2";

                } else if ("居民健康卡".equals(option_fs.getText().toString())) {
                    // 健康卡
                    cardRegType = "3";
                }
                break;
            case R.id.heal_ka_txt:
                // The same pattern; this option always yields cardRegType "3".
                opple_mode.setVisibility(View.GONE);
                option_fs.setText("居民健康卡");
                jz_leo.setText("居民健康卡");
                if ("无卡挂号".equals(option_fs.getText().toString())) {
                    // 无卡
                    cardRegType = "1";
                } else if ("就诊卡".equals(option_fs.getText().toString())) {
                    // 就诊卡
                    cardRegType = "2";

                } else if ("居民健康卡".equals(option_fs.getText().toString())) {
                    // 健康卡
                    cardRegType = "3";
                }
                break;
        }

    }

    /** The chosen patient as the card pages take it. */
    private UserCardsInfo card() {
        // A patient picked from the panel is returned as the same object with its hospital fields
        // overwritten. Otherwise a new object is built from the order's patient fields, which the
        // 1003 branch fills.
        UserCardsInfo card = resInfo != null ? resInfo : new UserCardsInfo();
        if (resInfo == null) {
            card.setPatientname(orderBean.getPeople());
            card.setPatientidcardno(orderBean.getPatientIdcardNo());
            card.setPatienttelephone(orderBean.getPatienttelephone());
        }
        card.setHospitalId(orderBean.getHospitalId());
        card.setHospitalname(orderBean.getHospital());
        return card;
    }

    /**
     * The last card returned on request 1002; its phone and card number are also copied into
     * orderBean.
     */
    PartientCardResultInfo.CardInfo cardInfo;

    /**
     * Results are dispatched by request code, except that a Constants.PONO value of "cg" takes
     * precedence over all of them and only refreshes the health card row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a sign-in from this form (request 201) reaches the store that the order is sent with
        userId = Dao.getInstance("user").getData(this, "userId");
        if ("cg".equals(Constants.PONO)) {
            if ("居民健康卡".equals(option_fs.getText().toString())) {
                jz_leo.setText("居民健康卡");
                option_jz_card.setText(caid);
            }
        } else if (requestCode == 200) {
            switch (resultCode) {
                case RESULT_OK:
                    Bundle bundle = data.getBundleExtra("bundle");
                    this.resInfo = (UserCardsInfo) bundle.getSerializable("info");
                    if (resInfo != null) {
                        opple_l.setVisibility(View.GONE);
                        // 就诊人信息
                        option_jz.setText(resInfo.getPatientname().trim());
                        // The card field gets the plain ID number in no-card mode and is cleared,
                        // with a mode-specific hint, for the two card modes.
                        if ("无卡挂号".equals(option_fs.getText().toString().trim())) {
                            // 无卡挂号
                            option_jz_card.setText(resInfo.getPatientidcardno());
                        } else if ("就诊卡".equals(option_fs.getText().toString().trim())) {
                            // 就诊卡
                            option_jz_card.setText("");
                            option_jz_card.setHint("就诊卡信息");
                        } else {
                            // 健康卡
                            option_jz_card.setText("");
                            option_jz_card.setHint("居民健康卡信息");
                        }
                        if (userCardsInfoMap == null) {
                            userCardsInfoMap = new HashMap<String, UserCardsInfo>();
                        }
                        // The mode is stored on the patient before saving, so each map entry
                        // records the mode it was chosen under.
                        resInfo.setCardType(option_fs.getText().toString().trim());
                        userCardsInfoMap.put(resInfo.getPatientidcardno(), resInfo);
                        try {
                            // The whole map is serialized to text and replaces the stored copy. A
                            // serialization failure is only logged, and the on-screen choice
                            // stays.
                            SPUtils.put(this, "userCardsInfoMap", serialize(userCardsInfoMap));
                        } catch (IOException e) {
                            Log.d(TAG, "OrderInfoActivity onActivityResult: 序列化异常");
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else if (requestCode == 2) {
            // Request 2 returns the medical card page's patient, with its card number in
            // medicareno.
            switch (resultCode) {
                case RESULT_OK:
                    Bundle bundle = data.getBundleExtra("bundle");
                    this.resInfo = (UserCardsInfo) bundle.getSerializable("info");
                    option_jz_card.setText(resInfo.getMedicareno());

                    if (userCardsInfoMap == null) {
                        userCardsInfoMap = new HashMap<String, UserCardsInfo>();
                    }
                    userCardsInfoMap.put(resInfo.getPatientidcardno(), resInfo);
                    try {
                        SPUtils.put(this, "userCardsInfoMap", serialize(userCardsInfoMap));

                        // Only in medical card mode is the number also stored under the ID number
                        // plus hospital id, the key that onItemClick reads.
                        if ("就诊卡".equals(option_fs.getText().toString().trim())) {
                            String key = resInfo.getPatientidcardno() + resInfo.getHospitalId();
                            SPUtils.put(this, key, resInfo.getMedicareno());
                            Log.e(TAG, "onActivityResult: key====" + key + "/cardNum===" + resInfo.getMedicareno());
                        }
                    } catch (IOException e) {
                        Log.d(TAG, "OrderInfoActivity onActivityResult: 序列化异常");
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (requestCode == 1002 && resultCode == 1002) {
            Bundle bundle = data.getBundleExtra("bundle");
            cardInfo = (PartientCardResultInfo.CardInfo) bundle.getSerializable("cardInfo");

            orderBean.setPatienttelephone(cardInfo.phone);
            orderBean.setMedicareNO(cardInfo.cardNo);

            // The field shows the holder's identity number in no-card mode and the card number
            // otherwise.
            if ("无卡挂号".equals(option_fs.getText().toString().trim())) {
                option_jz_card.setText(cardInfo.identity);
            } else {
                option_jz_card.setText(cardInfo.cardNo);
            }
        } else if (requestCode == 1003 && resultCode == 1003) {
            Bundle bundle = data.getBundleExtra("bundle");
            InquirySeeDoctorListResult.SeeDoctorInfo seeDoctorInfo = null;
            if (bundle != null) {
                seeDoctorInfo = (InquirySeeDoctorListResult.SeeDoctorInfo) bundle.getSerializable("info");
            }
            if (seeDoctorInfo != null) {
                Log.e(TAG, "onActivityResult: seeDoctorInfo===" + seeDoctorInfo.toString());
                // 就诊人
                orderBean.setPeople(seeDoctorInfo.patientName);
                // 就诊人身份证
                orderBean.setPatientIdcardNo(seeDoctorInfo.patientIdNumber);
                // Gender maps to "1" only for "male"; any other value, null included, gives "0".
                String gender = "male".equals(seeDoctorInfo.patientGender) ? "1" : "0";
                // 就诊人性别
                orderBean.setPatientsex(gender);
                // 就诊人手机
                orderBean.setPatienttelephone(seeDoctorInfo.patientMobile);
                option_jz.setText(seeDoctorInfo.patientName);
                // Outside medical card mode the ID number fills the card row, here unmasked,
                // unlike in onItemClick.
                if (!"就诊卡".equals(option_fs.getText().toString().trim())) {
                    option_jz_card.setText(seeDoctorInfo.patientIdNumber);
                }
            }
        }
    }


    /**
     * The ActionSheet callbacks take no action on this screen.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Sends orderBean through ServiceApi.apiSaveProductOrder2 off the main thread and routes the
     * outcome on the returned error code.
     */
    class SaveProductOrder extends AsyncTask<String, String, JsonBean> {

        @Override
        protected JsonBean doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(OrderInfoActivity.this);
            JsonBean bean = null;

            // A null upid is replaced with "" before sending, so the order never goes out with a
            // null upid.
            if (orderBean.getUpid() != null) {
                bean = sa.apiSaveProductOrder2(orderBean);
            } else {
                orderBean.setUpid("");
                bean = sa.apiSaveProductOrder2(orderBean);
            }
            return bean;
        }

        /**
         * Shows the shared loading view with the order message; when the view is built here, its
         * cancel listener cancels this task.
         */
        protected void onPreExecute() {
            pDialog.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(OrderInfoActivity.this, "正在获取订单信息，请稍等 …", new LoadingView.OnCancelListener() {

                    @Override
                    public void onCancel() {
                        SaveProductOrder.this.cancel(true);
                    }
                });
            }
            pDialog.setMsg("正在获取订单信息，请稍等 …");
            pDialog.showDalog();
        }

        protected void onPostExecute(JsonBean result) {
            over = true;
            pDialog.missDalog();
            if (result != null) {
                // Code "00" with an order list counts as success. The first order opens in the
                // details page, Constants.Leo is set to "Leo", this screen finishes, and the order
                // is tracked with hospital, room, doctor and time joined as its name.
                if ("00".equals(result.getErrorcode()) && result.getProductOrders() != null) {
                    Intent intent = new Intent(OrderInfoActivity.this, RrDetailsTwoActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("ProductOrder", (Serializable) result.getProductOrders().get(0));
                    intent.putExtras(bd);
                    startActivity(intent);
                    Constants.Leo = "Leo";
                    finish();
                    AppTrackUtils.trackOrder(OrderInfoActivity.this, userId, result.getProductOrders().get(0).getPoid(),
                            orderBean.getHospital() + orderBean.getRoom() + orderBean.getName() + orderBean.getTimeShow(),
                            orderBean.getMoney());
                } else if ("12".equals(result.getErrorcode())) {
                    if (result.getProductOrders() != null && result.getProductOrders().get(0).getRegisterrecord() != null && result.getProductOrders().get(0).getRegisterrecord().getRegisterrecordid() != null) {
                    }
                    // On code "12" the submit button is dimmed and disabled, so this screen cannot
                    // send again, and the server message is shown.
                    submit.setAlpha(0.3f);
                    submit.setEnabled(false);
                    // The ToastView is built on first need and reused afterwards, keeping the text
                    // it was built with.
                    if (toast == null) {
                        toast = new ToastView(OrderInfoActivity.this, result.getMsg(OrderInfoActivity.this));
                    }
                    toast.showDalog();
                } else {
                    if (toast == null) {
                        toast = new ToastView(OrderInfoActivity.this, result.getMsg(OrderInfoActivity.this));
                    }
                    toast.showDalog();
                }
            } else {
                // A null result shows a fixed failure message through the same shared ToastView.
                if (toast == null) {
                    toast = new ToastView(OrderInfoActivity.this, "预约失败");
                }
                toast.showDalog();
            }
        }
    }

    /**
     * Loads the hospital's registration notes in the background; the loading message is set to the
     * notes text.
     */
    class UpdateAsyn extends AsyncTask<String, String, List<HospitalDynamic>> {

        @Override
        protected List<HospitalDynamic> doInBackground(String... params) {
            return new ServiceApi(OrderInfoActivity.this).apiHospitalDynamicList(params[0], params[1], params[2], params[3]);
        }

        protected void onPreExecute() {
            pDialog.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(OrderInfoActivity.this, "正在获取挂号须知，请稍等 …", new LoadingView.OnCancelListener() {

                    @Override
                    public void onCancel() {
                        UpdateAsyn.this.cancel(true);
                    }
                });
            } else {
                pDialog.setMsg("正在获取挂号须知，请稍等 …");
            }
            pDialog.showDalog();
        }

        protected void onPostExecute(List<HospitalDynamic> result) {
            try {
                // Only the first item is used, and only when its content is non-null; that content
                // is rendered as HTML into the notes view.
                if (result != null && result.size() > 0 && result.get(0).getDynamiccontent() != null) {
                    gh_xz.setText(Html.fromHtml(result.get(0).getDynamiccontent()));
                }
                // The loading view is dismissed inside the try, after the text is set.
                pDialog.missDalog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading view before the activity goes away, so no dialog is left on a
        // closing window.
        if (pDialog != null) {
            pDialog.missDalog();
        }
        super.onDestroy();
    }

    /**
     * 序列化对象
     *
     * @param userCardsInfos
     * @return
     * @throws IOException
     */
    private String serialize(Map<String, UserCardsInfo> userCardsInfos) throws IOException {
        // Java-serializes the map, turns the bytes into a string with ISO-8859-1, then URL-encodes
        // it for storage as text. For example, a byte 0x20 becomes a space, which URLEncoder
        // writes as "+".
        startTime = System.currentTimeMillis();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(userCardsInfos);
        // ISO-8859-1 maps each of the 256 byte values to its own char, so deSerialization gets the
        // same bytes back with getBytes("ISO-8859-1").
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        Log.d("serial", "serialize str =" + serStr);
        // Logs the time taken using the shared startTime and endTime fields.
        endTime = System.currentTimeMillis();
        Log.d("serial", "序列化耗时为:" + (endTime - startTime));
        return serStr;
    }

    /**
     * 反序列化对象
     *
     * @param serialized
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private Map<String, UserCardsInfo> deSerialization(String serialized) throws IOException, ClassNotFoundException {
        // Reverses serialize: it URL-decodes, maps each char back to one byte with ISO-8859-1,
        // then reads the map with ObjectInputStream. The cast checks only that the object is a
        // Map; key and value types are not checked.
        startTime = System.currentTimeMillis();
        String redStr = java.net.URLDecoder.decode(serialized, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Map<String, UserCardsInfo> userCardsInfos = (Map<String, UserCardsInfo>) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        endTime = System.currentTimeMillis();
        Log.d("serial", "反序列化耗时为:" + (endTime - startTime));
        return userCardsInfos;
    }
}
