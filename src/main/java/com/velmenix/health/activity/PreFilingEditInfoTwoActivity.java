/*
 * Shows a pregnancy filing form in one of two modes chosen by the "flag" intent extra: a read-only
 * list of already filed values, or an editable form of unfilled items with a save button. Each
 * item arrives as a PreFilingNewInfo.FieldMap whose fieldName picks the kind of row built, either
 * a tappable picker row or a free-text EditText row. Every built widget is kept in a per-field
 * member, and later checkData and processData read those members back by reference. Region data is
 * fetched once at start into cityList, and the three address pickers only open after it arrives.
 * Region IDs picked there come back through updateRegionId and are sent with the rest when the
 * form is saved.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.MyArea;
import com.velmenix.health.bean.PreFilingNewInfo;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.PreFilingEditFactory;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogFragment;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogListener;
import com.velmenix.health.widget.popupwindow.PopupWindow3;
import com.velmenix.health.widget.popupwindow.PopupWindowWheelView;
import com.velmenix.health.widget.popupwindow.mPopupWindow2;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the region-ID listener for the shared PopupWindowWheelView, so that address
 * choices made in the wheel land in the ID fields below.
 */
public class PreFilingEditInfoTwoActivity extends BaseActivity implements PopupWindowWheelView.updateRegionIdListener {

    @ViewBindHelper.ViewID(R.id.set_scrollview)
    private UserDefineScrollView set_scrollview;
    @ViewBindHelper.ViewID(R.id.iv_common_back)
    private ImageView mIv_head_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_head_title;
    @ViewBindHelper.ViewID(R.id.tv_tip)
    private TextView tv_tip;
    @ViewBindHelper.ViewID(R.id.iv_save_pregnant_filing)
    private ImageView iv_save;

    @ViewBindHelper.ViewID(R.id.ll)
    private LinearLayout ll;
    /**
     * The list of form items passed in the intent under the key "model". In edit mode each entry
     * becomes one row, in list order.
     */
    public ArrayList<PreFilingNewInfo.FieldMap> mData = new ArrayList<>();
    /**
     * Each EditText reference stays null unless etContent built a row for that field name.
     * checkData and processData skip null references, so a field the server did not send is
     * neither validated nor submitted.
     */
    private EditText etnameView;
    private EditText etloveAge;
    private EditText etheight;
    private EditText etweight;
    private EditText etrecruitment;
    private EditText ethouseStreet;
    private EditText etrecuperatestreet;
    private EditText etspouseName;
    private EditText etspouseTele;
    private EditText etmotherPhone;
    private EditText etcompany;
    private EditText etliveAdressStreett;
    private EditText etidentity;
    private EditText etspouseAge;
    private EditText etspouseCompany;
    private EditText etspouseIdentity;
    /**
     * Set only by etContent, to the field name string "spousePhone". processData declares a local
     * of the same name, which hides this field inside that method.
     */
    private String spousePhone;
    /**
     * TextView references for picker rows, assigned in the picker-row tvContent. As with the
     * EditText members, null means that row is absent from this form.
     */
    private TextView tvcurMenstruation;
    private TextView tvhousehold;
    private TextView tvnation;
    private TextView tvsingle;
    private TextView tvhiv;
    private TextView tvsyphilis;
    private TextView tvrecuperateAddress;
    private TextView tvidentityType;
    private TextView tvhouseAddress;
    private TextView tvmotherHouseAddress;
    private TextView tvmotherBloodType;
    private TextView tvmotherFolate;
    private TextView tvmotherInsurance;
    private TextView tvspouseIdentityType;
    private TextView tvspouseBloodType;
    private TextView tvspouseCareer;
    private TextView tvfloatingPopulation;
    private TextView tvmyDegree;
    /**
     * A single wheel instance shared by the household, recuperation and living address pickers.
     * postAreaData replaces it when region data arrives, and onClick creates it lazily if it is
     * still null.
     */
    PopupWindowWheelView popupWindowWheelView;
    /**
     * Holds the most recently opened list picker so that a touch on the scroll view can dismiss
     * it. Each tap on a picker row replaces it.
     */
    PopupWindow3 popup3;
    mPopupWindow2 popup2;
    private MyclickFun myclickFun;
    //自定义获取的地址IDid
    String hosueAddressId="";
    String recuperateAddressId="";
    String atHouseAddressId="";
    /**
     * Login info read from SystemConfig in onCreate. etContent uses it to prefill the mother's
     * name and phone, and it may be null.
     */
    private LoginResultInfo info;
    /**
     * Field names that get a picker row instead of a text row in fillData2. A match needs the
     * exact fieldName, including the combined "id/name" forms such as "nationId/nation".
     */
    ArrayList<String> identitys = new ArrayList<>();
    private Pattern p;
    private Matcher m;
    /**
     * Accepts exactly a "1" followed by ten digits. For example "12345678901" matches, while
     * "2234567890" and "1234" do not.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * Region list parsed from the area request. It stays null until that request succeeds, and the
     * address pickers check for it before opening.
     */
    private ArrayList<MyArea> cityList;
    /**
     * Ethnicity labels for the picker, loaded from PreFilingEditFactory on first use and then
     * reused.
     */
    private ArrayList<String> racearrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_filing_edit_info);
        // Any touch on the scroll area hides the keyboard and closes an open picker, so a stale
        // popup does not stay over the form while scrolling.
        set_scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputMethod();
                if (popup3 != null) {
                    popup3.dismiss();
                }
                if (popup2 != null) {
                    popup2.dismiss();
                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // normally.
                return false;
            }
        });
        mIv_head_back.setVisibility(View.VISIBLE);
        mTv_head_title.setText(R.string.prebindcardnumtitle);
        setCommonBackListener(mIv_head_back);

        // May be null if the intent has no "model" extra. The read-only branch checks for that,
        // the edit branch does not.
        mData=getIntent().getParcelableArrayListExtra("model");
        info = (LoginResultInfo) SystemConfig
                .getObject("login_info");
        String tipInfo = getIntent().getStringExtra("msg");
        tv_tip.setText(tipInfo);
        initData();
        // flag true shows a read-only summary of the filed values. flag false, the default, shows
        // the editable form together with the save button and tip text, and saving goes through
        // processData.
        boolean flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            if (mData != null && mData.size() > 0) {
                fillData(mData);
            }
        } else {
            iv_save.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
            fillData2(mData);
            iv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processData();
                }
            });
        }

    }
    /**
     * Fills the list of picker field names, then starts the region download. The list entries must
     * match the fieldName strings sent by the server exactly.
     */
    private void initData() {
        identitys.add("curMenstruation");
        identitys.add("degree");
        identitys.add("floatingPopulation");
        identitys.add("household");
        identitys.add("houseAddressId/houseAddress");
        identitys.add("identityType");
        identitys.add("nationId/nation");
        identitys.add("recuperateAddressId/recuperateAddress");

        identitys.add("hiv");
        identitys.add("syphilis");
        identitys.add("single");
        identitys.add("blood");
        identitys.add("spouseBlood");

        identitys.add("folate");
        identitys.add("liveAdressId/liveAdress");
        identitys.add("spouseIdentityType");
        identitys.add("spouseProfession");
        identitys.add("insurance");
        // Asynchronous: the form is built before the response returns, so until then a tap on an
        // address row does nothing.
        postAreaData();//获取地址数据
    }


    //初始填写外现项
    private void fillData(ArrayList<PreFilingNewInfo.FieldMap> model) {
        // Builds one read-only row per item. fieldName is split on "/" so that combined keys such
        // as "nationId/nation" can be matched by their second part. A row is added to ll only when
        // a branch calls the first tvContent overload; items whose names match no branch inflate a
        // view that is never attached.
        for (int i = 0; i < model.size(); i++) {
            View view = View.inflate(this, R.layout.item_pregnant_filing2, null);
            PreFilingNewInfo.FieldMap mFieldMap = model.get(i);
            // For example "recuperateAddressId/recuperateAddress" gives ["recuperateAddressId",
            // "recuperateAddress"], while "height" gives just ["height"].
            String[] fieldNames = mFieldMap.fieldName.split("/");
            String[] values = {};
           // values stays empty when fieldValue is null, empty, or the two-character string
           // backslash-slash. Otherwise Java's split drops trailing empty parts, so "12/Chengdu"
           // gives ["12","Chengdu"], "/Chengdu" gives ["","Chengdu"], and "/" gives an empty
           // array.
           if(!CommonTool.nullToEmpty(mFieldMap.fieldValue).isEmpty()&&!"\\/".equals(mFieldMap.fieldValue))values=mFieldMap.fieldValue.split("/");
            String fieldText = mFieldMap.fieldText;
            // Plain fields show values[0] as is, or an empty string when there is no value. Coded
            // fields are turned into labels, either through PreFilingEditFactory lookups or
            // through fixed "1"/other mappings.
            if ("motherName".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else  if ("marriageAge".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("height".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("weight".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            }  else if ("curMenstruation".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("company".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("degree".equals(fieldNames[0])) {
                // An ID is passed to the factory only when values[0] exists and is non-empty;
                // otherwise the row shows an empty string.
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().getDegreeNameById(values[0]));
            } else if ("hometown".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("floatingPopulation".equals(fieldNames[0])) {
                // Only "1" maps to 是; any other non-empty code shows 否.
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : values[0].equals("1") ? "是" : "否");
            } else if ("household".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : values[0].equals("1") ? "农村" : "城市");
            } else if ("houseAddress".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : values[0]);
            } else if ("housestreet".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("identityType".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().switchIdentifyToStr(values[0]));
            } else if ("identity".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if (fieldNames.length > 1 && "nation".equals(fieldNames[1])) {
                if(!CommonTool.nullToEmpty(mFieldMap.fieldValue).isEmpty()&&!"/".equals(mFieldMap.fieldValue)){
                    if(values.length >1)tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().switchNationIdToNationString(values[0]));}else{
                   tvContent(view, fieldText, "", "null");
                }
            } else if (fieldNames.length > 1 && "recuperateAddress".equals(fieldNames[1])) {
                // For combined address values such as "id/name", the row shows the name part
                // values[1]. It needs at least two parts, and an empty value or "/" is shown blank
                // through the "null" marker.
                if(!CommonTool.nullToEmpty(mFieldMap.fieldValue).isEmpty()&&!"/".equals(mFieldMap.fieldValue)){
                if(values.length >1)tvContent(view, fieldText, "", values[1]);}else{
                    tvContent(view, fieldText, "", "null");
                }
            } else if ("recuperatestreet".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("hiv".equals(fieldNames[0])) {
                // Unlike the other yes/no rows, an empty HIV value shows the text 未填写 instead of
                // blank.
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "未填写" : values[0].equals("1") ? "已检查" : "未检查");
            } else if ("syphilis".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : values[0].equals("1") ? "已检查" : "未检查");
            } else if ("single".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : values[0].equals("1") ? "是" : "否");
            } else if ("phone".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if (fieldNames.length > 1 && "liveAdress".equals(fieldNames[1])) {
                if(!CommonTool.nullToEmpty(mFieldMap.fieldValue).isEmpty()&&!"/".equals(mFieldMap.fieldValue)){
                if(values.length >1)tvContent(view, fieldText, "", values[1]);}else{
                    tvContent(view, fieldText, "", "null");
                }
            } else if ("liveAdressStreet".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("folate".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().getFolateTypeNameById(values[0]));
            } else if ("blood".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().getBloodTypeNameById(values[0]));
            } else if ("spouseName".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("spouseAge".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("spouseIdentityType".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().switchIdentifyToStr(values[0]));
            } else if ("spouseIdentity".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("spousePhone".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("spouseCompany".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            } else if ("spouseProfession".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().getCareerNameById(values[0]));
            } else if ("spouseBlood".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", TextUtils.isEmpty(values.length > 0 ? values[0] : null) ? "" : PreFilingEditFactory.getInstance().getBloodTypeNameById(values[0]));
            } else if ("insurance".equals(fieldNames[0])) {
                tvContent(view, fieldText, "", values.length > 0 ? values[0] : "");
            }

        }
    }

    /**
     * Read-only row builder. It sets the label, creates a right-aligned single-line TextView, and
     * appends the row to ll. The literal text "null" is used as a marker for a blank display;
     * otherwise an empty value falls back to hintText, which every caller passes as "".
     */
    private TextView tvContent(View view, String fieldText, String hintText, String value) {
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        FrameLayout tv2 = (FrameLayout) view.findViewById(R.id.tv2);
        tv1.setText(fieldText);
        TextView editText = new TextView(this);
        editText.setGravity(Gravity.RIGHT);
        editText.setTextSize(14);
        // fillData passes "null" for combined values that are empty or "/", so these show nothing
        // instead of the word itself.
        if("null".equals(value)){
            editText.setText("");
        }else {
            editText.setText(!TextUtils.isEmpty(value) ? value : hintText);
        }

        editText.setSingleLine(true);
        // View.setBackground exists from API 16 onward, so older devices use the deprecated
        // setBackgroundDrawable to clear the background.
        if (Build.VERSION.SDK_INT >= 16) {
            editText.setBackground(null);
        } else {
            editText.setBackgroundDrawable(null);
        }
        editText.setTextColor(getResources().getColor(R.color.black));
        tv2.addView(editText);
        // Rows are appended in the order fillData visits the model, so the display order follows
        // the server list.
        ll.addView(view);
        return editText;
    }
    //显示未填写项
    protected void fillData2(ArrayList<PreFilingNewInfo.FieldMap> model) {
        // Builds the editable form. Each item whose fieldName is in identitys becomes a picker row
        // with placeholder 请选择, and every other item becomes a text row with placeholder 请输入. Rows
        // are appended in list order.
        if (myclickFun == null) {
            myclickFun = new MyclickFun();
        }
        for (int i = 0; i < model.size(); i++) {
            PreFilingNewInfo.FieldMap mfielMap = model.get(i);
            // The test is List.contains on the full fieldName, so "nationId/nation" is matched as
            // a whole string and not by its parts.
            if (identitys.contains(mfielMap.fieldName)) {
                tvContent(mfielMap.fieldName, mfielMap.fieldText, mfielMap.fieldValue, "请选择");
            } else {
                etContent(mfielMap.fieldName, mfielMap.fieldText, mfielMap.fieldValue, "请输入");
            }
        }
    }

    /**
     * Picker row builder. It stores the TextView in the member for that field, shows either the
     * current value's label or hintText, and attaches a MyclickFun whose flag picks which picker
     * opens on tap. checkData later treats a row still showing hintText as unanswered.
     */
    private void tvContent(String fieldName, String fieldText, String fieldValue, String hintText) {
        LinearLayout ll = this.ll;
        View view = View.inflate(this, R.layout.item_pregnant_filing, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        FrameLayout tv2 = (FrameLayout) view.findViewById(R.id.tv2);
        tv1.setText(fieldText);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(15);
        // fieldValue is made non-null before splitting. "".split("/") returns [""], so values[0]
        // exists for an empty value; "a/b" gives ["a","b"].
        String[] fieldNames = fieldName.split("/");
        fieldValue = CommonTool.nullToEmpty(fieldValue);
        String[] values = fieldValue.split("/");
        // Most branches treat both "" and the literal "null" as unset and show the hint.
        // identityType and spouseIdentityType have no such check and always show the factory's
        // label for values[0].
        if ("curMenstruation".equals(fieldNames[0])) {
            tvcurMenstruation = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText(fieldValue);
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(0));
        } else if ("degree".equals(fieldNames[0])) {
            tvmyDegree = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText(PreFilingEditFactory.getInstance().getDegreeNameById(fieldValue));
            }
            // The picker default is the label computed from the same value, so the popup can start
            // on the current choice.
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(11).addDefalutValue(PreFilingEditFactory.getInstance().getDegreeNameById(fieldValue)));

        } else if ("floatingPopulation".equals(fieldNames[0])) {
            tvfloatingPopulation = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                // Here "0" maps to 否 and any other value to 是. processData turns the label back
                // into "1" or "0" when saving.
                textView.setText("0".equals(fieldValue) ? "否" : "是");
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(1).addDefalutValue("0".equals(fieldValue) ? "否" : "是"));

        } else if ("household".equals(fieldNames[0])) {
            tvhousehold = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText("0".equals(fieldValue) ? "城市" : "农村");
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(2).addDefalutValue("0".equals(fieldValue) ? "城市" : "农村"));

        } else if (fieldNames.length > 1 && "houseAddress".equals(fieldNames[1])) {
            tvhouseAddress = textView;
            // Combined "id/name" address values show only the name part. Empty, "null", "/", a
            // value with no "/", or an empty or "null" name part all fall back to the hint.
            if ("".equals(fieldValue) || "null".equals(fieldValue) || "/".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                if(values.length>1){
                    if ("".equals(values[1]) || "null".equals(values[1])) {
                        textView.setText(hintText);
                    } else {
                        textView.setText(values[1]);
                    }}else{
                            textView.setText(hintText);
                        }
            }
            // Flag 3 opens the region wheel in household mode (flag type 0), and its region ID
            // comes back into hosueAddressId.
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(3).addDefalutValue(fieldValue));
        } else if ("identityType".equals(fieldNames[0])) {
            tvidentityType = textView;
            // No empty check here; the factory's result for values[0] is shown directly, and for
            // an empty value that is the factory's result for "".
            textView.setText(PreFilingEditFactory.getInstance().switchIdentifyToStr(values[0]));
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(4).addDefalutValue(values[0]));
        }  else if (fieldNames.length > 1 && "nation".equals(fieldNames[1])) {
            tvnation = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue) || "/".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                if(values.length>1){
                    if ("".equals(values[1]) || "null".equals(values[1]) || "/".equals(values[1])) {
                        textView.setText(hintText);
                    } else {
                        textView.setText(values[1]);
                    }}else{
                    textView.setText(hintText);
                }
            }
            // Nation rows always pass an empty default, unlike the yes/no pickers, which pass
            // their current label.
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(5).addDefalutValue(""));
        } else if (fieldNames.length > 1 && "recuperateAddress".equals(fieldNames[1])) {
            tvrecuperateAddress = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue) || "/".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                if(values.length>1){
                    if ("".equals(values[1]) || "null".equals(values[1]) || "/".equals(values[1])) {
                        textView.setText(hintText);
                    } else {
                        textView.setText(values[1]);
                    }}else{textView.setText(hintText);}
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(6).addDefalutValue(""));
        } else if ("hiv".equals(fieldNames[0])) {
            tvhiv = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                // Only "1" counts as checked (已检查); any other non-empty value shows 未检查.
                textView.setText("1".equals(values[0]) ? "已检查" : "未检查");
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(7).addDefalutValue("1".equals(values[0]) ? "已检查" : "未检查"));
        } else if ("syphilis".equals(fieldNames[0])) {
            tvsyphilis = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText("1".equals(values[0]) ? "已检查" : "未检查");
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(8).addDefalutValue("1".equals(values[0]) ? "已检查" : "未检查"));
        } else if ("single".equals(fieldNames[0])) {
            tvsingle = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText("1".equals(values[0]) ? "是" : "否");
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(9).addDefalutValue("1".equals(values[0]) ? "是" : "否"));
        } else if ("blood".equals(fieldNames[0])) {
            tvmotherBloodType = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText(PreFilingEditFactory.getInstance().getBloodTypeNameById(values[0]));
            }
            // The mother's blood type and the spouse's blood type both use flag 13, so they open
            // the same blood-type list, each writing to its own TextView.
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(13).addDefalutValue(PreFilingEditFactory.getInstance().getBloodTypeNameById(values[0])));

        } else if ("spouseBlood".equals(fieldNames[0])) {
            tvspouseBloodType = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                textView.setText(PreFilingEditFactory.getInstance().getBloodTypeNameById(values[0]));
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(13).addDefalutValue(PreFilingEditFactory.getInstance().getBloodTypeNameById(values[0])));
        } else if ("spouseIdentityType".equals(fieldNames[0])) {
            tvspouseIdentityType = textView;
            textView.setText(PreFilingEditFactory.getInstance().switchIdentifyToStr(values[0]));
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(10).addDefalutValue(PreFilingEditFactory.getInstance().switchIdentifyToStr(values[0])));
        } else if ("folate".equals(fieldNames[0])) {
            tvmotherFolate = textView;
            // folate, insurance and spouseProfession test emptiness through nullToEmpty only, so
            // the literal "null" is passed to the factory lookup instead of showing the hint.
            if (CommonTool.nullToEmpty(fieldValue).isEmpty()) {
                textView.setText(hintText);
            } else {
                textView.setText(PreFilingEditFactory.getInstance().getFolateTypeNameById(values[0]));
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(15).addDefalutValue(PreFilingEditFactory.getInstance().getFolateTypeNameById(values[0])));
        } else if ("insurance".equals(fieldNames[0])) {
            tvmotherInsurance = textView;
            if (CommonTool.nullToEmpty(fieldValue).isEmpty()) {
                textView.setText(hintText);
            } else {
                textView.setText(values[0]);
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(16).addDefalutValue(values[0]));
        } else if ("spouseProfession".equals(fieldNames[0])) {
            tvspouseCareer = textView;
            if (CommonTool.nullToEmpty(fieldValue).isEmpty()) {
                textView.setText(hintText);
            } else {
                textView.setText(PreFilingEditFactory.getInstance().getCareerNameById(values[0]));
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(12).addDefalutValue(PreFilingEditFactory.getInstance().getCareerNameById(values[0])));
        } else if (fieldNames.length > 1 && "liveAdress".equals(fieldNames[1])) {
            tvmotherHouseAddress = textView;
            if ("".equals(fieldValue) || "null".equals(fieldValue) || "/".equals(fieldValue)) {
                textView.setText(hintText);
            } else {
                if(values.length>1){
                    if ("".equals(values[1]) || "null".equals(values[1]) || "/".equals(values[1])) {
                        textView.setText(hintText);
                    } else {
                        textView.setText(values[1]);
                    }}else{
                    textView.setText(hintText);
                }
            }
            view.setOnClickListener(new MyclickFun().addTextView(textView).addFlag(14).addDefalutValue(""));
        }
        // These styling steps run for every field name, including names that matched no branch.
        // Such a row is still appended, showing an empty TextView with no click handler.
        textView.setSingleLine(true);
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(null);
        } else {
            textView.setBackgroundDrawable(null);
        }

        textView.setTextColor(getResources().getColor(R.color.black));
        tv2.addView(textView);
        ll.addView(view);
    }

    /**
     * Text row builder. Most branches only set the hint, keep the EditText in its member, and
     * sometimes limit input to numbers or phone digits. The server's fieldValue is used for
     * prefilling only by motherName and phone, and identity is prefilled from local preferences.
     */
    private void etContent(String fieldName, String fieldText, String fieldValue, String hintText) {
        View view = View.inflate(this, R.layout.item_pregnant_filing2, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        FrameLayout tv2 = (FrameLayout) view.findViewById(R.id.tv2);
        tv1.setText(fieldText);
        EditText editText = new EditText(this);
        editText.setGravity(Gravity.RIGHT);
        editText.setTextSize(15);

                // The name prefill order is: fieldValue when present and not "null", then the
                // login name. The hint is used only when there is no login info at all; with login
                // info but no usable name, the field is left empty with no hint.
                if ("motherName".equals(fieldName)) {
            if (fieldValue != null && !"null".equals(fieldValue)) {
                editText.setText(fieldValue);
            } else if(info!=null) {
                if(info.getName()!=null&&!"null".equals(info.getName())){
                editText.setText(info.getName());}
            }else{

                editText.setHint(hintText);
            }
            etnameView = editText;
        } else if ("phone".equals(fieldName)) {
                    // The phone row is wired only when login info exists: the login mobile wins
                    // over fieldValue, and only then is etmotherPhone set and the phone keyboard
                    // used. Without login info the row is still shown but etmotherPhone stays
                    // null, so the phone is neither checked nor sent.
                    if (info != null) {
                        if (info.getMobile() != null && !"null".equals(info.getMobile())) {
                            editText.setText(info.getMobile());

                        } else if(fieldValue != null&&!"null".equals(fieldValue)) {
                            editText.setText(fieldValue);

                        }else{
                            editText.setHint(hintText);

                        }
                        etmotherPhone = editText;
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
        } else if ("weight".equals(fieldName)) {
                editText.setHint(hintText);
                etweight = editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        }else if ("marriageAge".equals(fieldName)) {
            editText.setHint(hintText);
            etloveAge= editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if ("housestreet".equals(fieldName)) {
            editText.setHint(hintText);
            ethouseStreet= editText;
        } else if ("spouseIdentity".equals(fieldName)) {
            editText.setHint(hintText);
            etspouseIdentity= editText;
        } else if ("height".equals(fieldName)) {
            editText.setHint(hintText);
            etheight= editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("spouseCompany".equals(fieldName)) {
            editText.setHint(hintText);
            etspouseCompany= editText;
        } else if ("spouseAge".equals(fieldName)) {
            editText.setHint(hintText);
            etspouseAge= editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("hometown".equals(fieldName)) {
            editText.setHint(hintText);
            etrecruitment= editText;
        } else if ("recuperatestreet".equals(fieldName)) {
            editText.setHint(hintText);
            etrecuperatestreet = editText;
        } else if ("spouseName".equals(fieldName)) {
            editText.setHint(hintText);
            etspouseName= editText;
        } else if ("spouseTel".equals(fieldName)) {
            // Both "spouseTel" and "spousePhone" rows store into etspouseTele, so whichever of the
            // two comes later in the list is the one validated and submitted as spousePhone.
            editText.setHint("请输入");
            etspouseTele= editText;
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("company".equals(fieldName)) {
            editText.setHint(hintText);
            etcompany= editText;
        } else if ("liveAdressStreet".equals(fieldName)) {
            editText.setHint(hintText);
            etliveAdressStreett= editText;
        } else if ("identity".equals(fieldName)) {
            // Prefilled from the "identity" preference with an empty default. The number-only
            // input type matters because checkData requires exactly 18 characters.
            String identity = (String) SPUtils.get(this, "identity", "");
            editText.setText(identity);
            etidentity= editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("spousePhone".equals(fieldName)) {
            // Stores the field name, not the entered number. processData reads the number from
            // etspouseTele.
            spousePhone = fieldName;
            editText.setHint(hintText);
            etspouseTele=editText;
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        editText.setSingleLine(true);
        // A transparent background hides the EditText underline so the text row looks like the
        // picker rows.
        editText.setBackgroundColor(getResources().getColor(R.color.transparent));
        editText.setTextColor(getResources().getColor(R.color.black));
        tv2.addView(editText);
        ll.addView(view);
    }






    //    文字点击事件
    public class MyclickFun implements View.OnClickListener {
        /**
         * Click handler configured by chained add* calls after construction. filltv is the
         * TextView the chosen value is shown in, defaultValue is handed to the list pickers, and
         * each row gets its own instance.
         */
        private TextView filltv;
        private EditText fillet;

        /**
         * -1 means no picker was set, and onClick then does nothing.
         */
        private int myclickFlag = -1;
        ArrayList<String> idTypeList;
        private String defaultValue;
        ArrayList<String> arrayList;
        /**
         * Every setter returns this so that a row can be configured in one expression, for example
         * new MyclickFun().addTextView(tv).addFlag(11).addDefalutValue(label).
         */
        public MyclickFun addEditView(EditText et) {
            fillet = et;
            return this;
        }

        public MyclickFun addDefalutValue(String value) {
            defaultValue = value;
            return this;
        }

        public MyclickFun addTextView(TextView tv) {
            filltv = tv;
            return this;
        }

        public MyclickFun addFlag(int flag) {
            myclickFlag = flag;
            return this;
        }



        @Override
        public void onClick(View v) {
            // The keyboard is hidden first so that it does not cover the bottom-anchored popup.
            closeInputMethod();
            // Guards against a handler built without a flag or without any target view.
            if (myclickFlag == -1 || (filltv == null && fillet == null))
                return;
            switch (myclickFlag) {
                case 0:
                    // Flag 0 is the last-period date, picked from a year-month-day dialog limited
                    // to past dates.
                    lostTextView();
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.pickerDialogTitle), "末次月经");
                    bundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
                    PickerDialogFragment.newInstance(PreFilingEditInfoTwoActivity.this, PickerDialogFragment.PickerDialogType.YearMonthDayBefore, bundle, new PickerDialogListener() {

                        @Override
                        public void onCommonComplete(int dialogId, String... chooseText) {
                            switch (dialogId) {
                                // Only dialog id 2 is handled; the three chosen parts are
                                // formatted through the year_month_day_ string resource and
                                // written straight into filltv.
                                case 2:
                                    String str = String.format(getString(R.string.year_month_day_), chooseText[0], chooseText[1], chooseText[2]);
                                    filltv.setText(str);
                                    break;
                            }
                        }
                    }).show();
                    break;
                case 1:
                    // The list is rebuilt on each tap. Its entries are the exact labels
                    // processData later compares, such as 是 and 已检查, so they must stay in step.
                    arrayList=new ArrayList<>();
                    arrayList.add("否");arrayList.add("是");
                    popup3 = new PopupWindow3(v.getContext(), filltv, "流动人口",  arrayList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;
                case 2:
                    arrayList=new ArrayList<>();
                    arrayList.add("城市");arrayList.add("农村");
                    popup3 = new PopupWindow3(v.getContext(), filltv, "户口类型",  arrayList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 3:
                    // The wheel opens only once region data has loaded; before that, or after a
                    // failed load, the tap is silently ignored. It is created here only if
                    // postAreaData has not already made one.
                    if(cityList!=null&&cityList.size()>0){
                        if(popupWindowWheelView==null){
                            popupWindowWheelView = new PopupWindowWheelView(PreFilingEditInfoTwoActivity.this,cityList);
                            popupWindowWheelView.setuIdListener(PreFilingEditInfoTwoActivity.this);
                        }
                        popupWindowWheelView.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        // The flag type is set after the wheel is shown, and it is what tells
                        // updateRegionId which ID member to fill: 0 household, 1 recuperation, 2
                        // living area.
                        popupWindowWheelView.setFlagType(0).setTitleText("地址").setTextView(filltv);}
                    break;
                case 4:
                    // The ID-type list is loaded once and shared by the mother's (flag 4) and
                    // spouse's (flag 10) ID-type pickers.
                    if (idTypeList == null) idTypeList = PreFilingEditFactory.getInstance().initIdType();
                    popup3 = new PopupWindow3(v.getContext(), filltv, "证件类型", idTypeList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 5:
                    // Loaded once and then kept in the activity field, so later nation taps reuse
                    // the same list.
                    if (racearrayList == null)
                        racearrayList = PreFilingEditFactory.getInstance().initRaceData();
                    popup3 = new PopupWindow3(v.getContext(), filltv, "民族", racearrayList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 6:
                    if(cityList!=null&&cityList.size()>0){
                        if(popupWindowWheelView==null){
                            popupWindowWheelView = new PopupWindowWheelView(PreFilingEditInfoTwoActivity.this,cityList);
                            popupWindowWheelView.setuIdListener(PreFilingEditInfoTwoActivity.this);
                        }
                        popupWindowWheelView.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        popupWindowWheelView.setFlagType(1).setTitleText("产后休养地址").setTextView(filltv);}

                    break;
                case 7:
                    arrayList=new ArrayList<>();
                    arrayList.add("未检查");arrayList.add("已检查");
                    popup3 = new PopupWindow3(v.getContext(), filltv, "HIV检查", arrayList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 8:
                    arrayList=new ArrayList<>();
                    arrayList.add("未检查");arrayList.add("已检查");
                    popup3 = new PopupWindow3(v.getContext(), filltv, "梅毒检查",  arrayList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 9:
                    arrayList = new ArrayList<>();
                    arrayList.add("否");arrayList.add("是");
                    popup3 = new PopupWindow3(v.getContext(), filltv,"全面两孩", arrayList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 10:
                    if (idTypeList == null) idTypeList = PreFilingEditFactory.getInstance().initIdType();
                    popup3 = new PopupWindow3(v.getContext(), filltv, "丈夫证件号类型", idTypeList, defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 11:
                    // The degree, career, blood and folate lists are fetched from the factory on
                    // every tap instead of being cached.
                    popup3 = new PopupWindow3(v.getContext(), filltv, "学历选择", PreFilingEditFactory.getInstance().initDegreeData(), defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 12:
                    popup3 = new PopupWindow3(v.getContext(), filltv, "职业选择", PreFilingEditFactory.getInstance().initCareer(), defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 13:
                    // Shared by both blood-type rows. processData maps the chosen label back to an
                    // ID with getBloodTypeIdByName.
                    popup3 = new PopupWindow3(v.getContext(), filltv, "血型择选择", PreFilingEditFactory.getInstance().initBloodType(), defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 14:
                    if(cityList!=null&&cityList.size()>0){
                        if(popupWindowWheelView==null){
                            popupWindowWheelView = new PopupWindowWheelView(PreFilingEditInfoTwoActivity.this,cityList);
                            popupWindowWheelView.setuIdListener(PreFilingEditInfoTwoActivity.this);
                        }
                        popupWindowWheelView.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        popupWindowWheelView.setFlagType(2).setTitleText("居住区域").setTextView(filltv);}
                    break;
                case 15:
                    popup3 = new PopupWindow3(v.getContext(), filltv, "服用叶酸", PreFilingEditFactory.getInstance().initFolateType(), defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;

                case 16:
                    // The chosen insurance text is sent as it is shown, with no ID lookup in
                    // processData.
                    popup3 = new PopupWindow3(v.getContext(), filltv, "医宝类型", PreFilingEditFactory.getInstance().initInsuranceType(), defaultValue);
                    popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called before the date picker opens; it does nothing beyond hiding the keyboard.
     */
    public void lostTextView() {
        closeInputMethod();
    }

    InputMethodManager imm = null;
    View InputView = null;

    /**
     * Caches the input method service and the window's decor view on first use, then asks the
     * service to hide the soft keyboard for that window.
     */
    private void closeInputMethod() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (InputView == null) {
            InputView = getWindow().peekDecorView();
        }

        // Flags 0 hides the keyboard regardless of how it was shown.
        imm.hideSoftInputFromWindow(InputView.getWindowToken(), 0);
    }
//地区数据
    public void postAreaData() {
        // Shows a blocking progress dialog and posts an empty-parameter request for the region
        // list. Both callbacks dismiss the dialog. On success cityList is rebuilt and a new wheel
        // is created, replacing any earlier one.
        DialogUtil.showProgressDialog(this, "", "正在获取地区数据，请稍候!", this);
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                DialogUtil.dismiss();
                Toaster.show(WishCloudApplication.application, "网络请求出错，请稍后再试!");
            }

            @Override
            public void onResponse(String url, String response) {
                Log.v("link", "responce=" + response);
                DialogUtil.dismiss();
                // The body is checked for null or the text "null" before JSON parsing.
                if (response == null || "null".equals(response)) {
                    showInnerError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // This endpoint signals success with status "1", whereas the save endpoint
                    // expects "200".
                    if ("1".equals(status)) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        cityList = new ArrayList<>();
                        if (data != null) {
                            // JSONArray.isNull is true both for a JSON null and for an index past
                            // the end, so the loop stops at the end of the array or at the first
                            // null entry, whichever comes first.
                            for (int i = 0; !data.isNull(i); i++) {
                                MyArea myArea = new MyArea();
                                myArea.hasChild = data.getJSONObject(i).getBoolean("hasChild");
                                myArea.regionId = data.getJSONObject(i).getString("regionId");
                                myArea.regionName = data.getJSONObject(i).getString("regionName");
                                myArea.parentId = data.getJSONObject(i).getString("parentId");
                                myArea.parentIds = data.getJSONObject(i).getString("parentIds");
                                cityList.add(myArea);
                            }
                        }

                        // The wheel is built after the list is complete. Making a fresh one here
                        // means later address taps use the loaded regions.
                        popupWindowWheelView = new PopupWindowWheelView(PreFilingEditInfoTwoActivity.this,cityList);
                        popupWindowWheelView.setuIdListener(PreFilingEditInfoTwoActivity.this);
                    } else {
                        Toaster.show(PreFilingEditInfoTwoActivity.this, "服务器解析错误");
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; cityList may then be null or partly
                    // filled, and the dialog has already been dismissed.
                    e.printStackTrace();
                }
            }
        };

        // No parameters are added, so the request asks for regions without a parent ID.
        ApiParams params = new ApiParams();
        postRequest("http://www.maternity-portal.example:8686/UserPlatform/api/region/getRegionByParentId", params, callback);
    }






    /**
     * Validates only the rows that exist. Every failing check overwrites msg, so the message shown
     * is the last failing one in this order. For example, with an empty name and a malformed
     * spouse phone, only the name message appears, because the name is checked at the end.
     */
    private boolean checkData() {
        // null means every present field passed.
        String msg = null;
        if (tvmotherInsurance != null) {
            if (TextUtils.isEmpty(tvmotherInsurance.getText()) || tvmotherInsurance.getText().toString().trim().equals("请选择")) {
                msg = "选择医保类型不能为空";
            }
        }
        // The spouse phone is checked twice: format first, then emptiness further down. An empty
        // phone therefore reports the emptiness message, since that check comes later.
        if (etspouseTele != null) {
            if (etspouseTele.getText().toString().length() != 11 || !isMobileNO(etspouseTele.getText().toString())) {
                msg = "丈夫电话号码格式不正确";
            }
        }
        if (tvspouseBloodType != null) {
            if (TextUtils.isEmpty(tvspouseBloodType.getText()) || tvspouseBloodType.getText().toString().trim().equals("请选择")) {
                msg = "输入丈夫血型不能为空";
            }
        }
        if (tvspouseCareer != null) {
            if (TextUtils.isEmpty(tvspouseCareer.getText()) || tvspouseCareer.getText().toString().trim().equals("请选择")) {
                msg = "输入丈夫职业不能为空";
            }
        }
        if (etspouseCompany != null) {
            if (TextUtils.isEmpty(etspouseCompany.getText()) || "".equals(etspouseCompany.getText().toString())) {
                msg = "输入丈夫工作单位不能为空";
            }
        }
        // Text fields count as empty only when they have no characters; a row of spaces passes
        // here.
        if (etspouseTele != null) {
            if (TextUtils.isEmpty(etspouseTele.getText()) || "".equals(etspouseTele.getText().toString())) {
                msg = "输入丈夫电话号不能为空";
            }
        }
        if (etspouseIdentity != null) {
            // Exactly 18 characters are required for the spouse's ID number, whatever ID type was
            // selected.
            if (etspouseIdentity.getText().toString().length() != 18 || TextUtils.isEmpty(etspouseIdentity.getText())) {
                msg = "输入丈夫证件号不正确";
            }
        }
        if (tvspouseIdentityType != null) {
            if (TextUtils.isEmpty(tvspouseIdentityType.getText()) || tvspouseIdentityType.getText().toString().trim().equals("请选择")) {
                msg = "输入丈夫证件类型不能为空";
            }
        }
        if (etspouseAge != null) {
            if (TextUtils.isEmpty(etspouseAge.getText()) || "".equals(etspouseAge.getText().toString())) {
                msg = "输入丈夫年龄不能为空";
            }
        }
        if (etspouseName != null) {
            if (TextUtils.isEmpty(etspouseName.getText()) || "".equals(etspouseName.getText().toString())) {
                msg = "输入丈夫姓名不能为空";
            }
        }
        if (tvmotherBloodType != null) {
            if (TextUtils.isEmpty(tvmotherBloodType.getText()) || tvmotherBloodType.getText().toString().trim().equals("请选择"))
                msg = "选择血型不能为空";
        }
        if (tvmotherFolate != null) {
            if (TextUtils.isEmpty(tvmotherFolate.getText()) || tvmotherFolate.getText().toString().trim().equals("请选择"))
                msg = "选择是否服用叶酸不能为空";
        }
        if (etliveAdressStreett != null) {
            if (TextUtils.isEmpty(etliveAdressStreett.getText()) || "".equals(etliveAdressStreett.getText().toString())) {
                msg = "输入居住地址不能为空";
            }
        }
        if (tvmotherHouseAddress != null) {
            if (TextUtils.isEmpty(tvmotherHouseAddress.getText()) || tvmotherHouseAddress.getText().toString().trim().equals("请选择"))
                msg = "选择居住区域不能为空";
        }
        if (etmotherPhone != null) {
            if (etmotherPhone.getText().toString().length() != 11 || !isMobileNO(etmotherPhone.getText().toString())) {
                msg = "电话号码格式不正确";
            }
        }
        if (tvsingle != null) {
            if (TextUtils.isEmpty(tvsingle.getText()) || tvsingle.getText().toString().trim().equals("请选择")) {
                msg = "输入全面两孩不能为空";
            }
        }
        if (tvsyphilis != null) {
            if (TextUtils.isEmpty(tvsyphilis.getText()) || tvsyphilis.getText().toString().trim().equals("请选择")) {
                msg = "输入梅毒检查不能为空";
            }
        }
        if (tvhiv != null) {
            if (TextUtils.isEmpty(tvhiv.getText()) || tvhiv.getText().toString().trim().equals("请选择")) {
                msg = "输入HIV检查不能为空";
            }
        }
        if (etrecuperatestreet != null) {
            if (TextUtils.isEmpty(etrecuperatestreet.getText()) || "".equals(etrecuperatestreet.getText().toString())) {
                msg = "输入产后休养街道不能为空";
            }
        }
        if (tvrecuperateAddress != null) {
            if (TextUtils.isEmpty(tvrecuperateAddress.getText()) || tvrecuperateAddress.getText().toString().trim().equals("请选择")) {
                msg = "输入产后休养地址不能为空";
            }
        }
        if (tvnation != null) {
            if (TextUtils.isEmpty(tvnation.getText()) || tvnation.getText().toString().trim().equals("请选择")) {
                msg = "输入民族不能为空";
            }
        }
        if (etidentity != null) {
            if (etidentity.getText().toString().length() != 18 || TextUtils.isEmpty(etidentity.getText())) {
                msg = "输入证件号位数不正确";
            }
        }
        if (tvidentityType != null) {
            if (TextUtils.isEmpty(tvidentityType.getText()) || tvidentityType.getText().toString().trim().equals("请选择")) {
                msg = "输入证件类型不能为空";
            }
        }
        if (ethouseStreet != null) {
            if (TextUtils.isEmpty(ethouseStreet.getText()) || "".equals(ethouseStreet.getText().toString())) {
                msg = "输入户口地址不能为空";
            }
        }
        if (tvhouseAddress != null) {
            if (TextUtils.isEmpty(tvhouseAddress.getText()) || tvhouseAddress.getText().toString().trim().equals("请选择"))
                msg = "输入户口区域不能为空";
        }
        if (tvhousehold != null) {
            if (TextUtils.isEmpty(tvhousehold.getText()) || tvhousehold.getText().toString().trim().equals("请选择"))
                msg = "输入户口类型不能为空";
        }
        if (tvfloatingPopulation != null) {
            if (TextUtils.isEmpty(tvfloatingPopulation.getText()) || tvfloatingPopulation.getText().toString().trim().equals("请选择"))
                msg = "输入流动人口不能为空";
        }
        if (etrecruitment != null) {
            if (TextUtils.isEmpty(etrecruitment.getText()) || "".equals(etrecruitment.getText().toString())) {
                msg = "输入籍贯不能为空";
            }
        }
        if (tvmyDegree != null) {
            if (TextUtils.isEmpty(tvmyDegree.getText()) || tvmyDegree.getText().toString().trim().equals("请选择"))
                msg = "文化程度不能为空";
        }
        if (etcompany != null) {
            if (TextUtils.isEmpty(etcompany.getText()) || "".equals(etcompany.getText().toString())) {
                msg = "输入个人单位不能为空";
            }
        }
        if (tvcurMenstruation != null) {
            if (TextUtils.isEmpty(tvcurMenstruation.getText()) || tvcurMenstruation.getText().toString().trim().equals("请选择"))
                msg = "输入末次月经时间不能为空";
        }
        if (etweight != null) {
            if (TextUtils.isEmpty(etweight.getText()) || "".equals(etweight.getText().toString())) {
                msg = "输入孕前体重(kg)不能为空";
            }
        }
        if (etmotherPhone != null) {
            if (TextUtils.isEmpty(etmotherPhone.getText()) || "".equals(etmotherPhone.getText().toString())) {
                msg = "输入电话不能为空";
            }
        }
        if (etheight != null) {
            if (TextUtils.isEmpty(etheight.getText()) || "".equals(etheight.getText().toString())) {
                msg = "输入身高不能为空";
            }
        }
        if (etloveAge != null) {
            if (TextUtils.isEmpty(etloveAge.getText()) || "".equals(etloveAge.getText().toString())) {
                msg = "输入婚龄不能为空";
            }
        }



        if (etnameView != null) {
            if (TextUtils.isEmpty(etnameView.getText()) || "".equals(etnameView.getText().toString())) {
                msg = "输入姓名不能为空";
            }
        }
        // On failure a dialog shows the message after the fixed 数据已备份啦!但是, prefix, and the save
        // does not go ahead.
        if (msg == null) {
            return true;
        } else {
            // Returns false so that processData sends nothing.
            DialogUtil.showDialog(this, "提示", "数据已备份啦!但是," + msg, "好哒!");
            return false;
        }
    }
    /**
     * Reads every present widget into a trimmed string, using "" when a row is missing, then
     * converts picker labels back into the codes the server expects. Only after checkData passes
     * and a token is available does it post the archive sync request. Most parameters are sent
     * only when non-empty, so rows that were not shown are left out of the request.
     */
    protected void processData() {
        String motherName;
        String phone;
        String height;
        String weight;
        String curMenstruation;
        String floatingPopulation;
        String household;
        String houseAddress;
        String housestreet;
        String identityType;
        String identity;
        String nationName;
        String recuperateAddress;
        String recuperatestreet;
        String hiv;
        String syphilis;
        String single;
        String spouseName;
        String spouseAge;
        String spouseIdentityType;
        String spouseIdentity;
        String spousePhone;
        String company;
        String spouseCompany;
        String marriageAge;
        String hometown;
        String degree;
        String spouseProfession;
        String spouseBloodType;
        String blood;
        String folate;
        String insurance;
        // A missing widget gives "", which later keeps that parameter out of the request.
        if (etnameView != null) {
            motherName = etnameView.getText().toString().trim();
        } else motherName = "";
        if (etmotherPhone != null) {
            phone = etmotherPhone.getText().toString().trim();
        } else phone = "";
        if (etheight != null) {
            height = etheight.getText().toString().trim();
        } else height = "";
        if (etweight != null) {
            weight = etweight.getText().toString().trim();
        } else weight = "";
        if (tvcurMenstruation != null) {
            curMenstruation = tvcurMenstruation.getText().toString().trim();
        } else curMenstruation = "";
        if (tvfloatingPopulation != null) {
            floatingPopulation = tvfloatingPopulation.getText().toString().trim();
        } else floatingPopulation = "";
        if (tvhousehold != null) {
            household = tvhousehold.getText().toString().trim();
        } else household = "";
        if (tvhouseAddress != null) {
            houseAddress = tvhouseAddress.getText().toString().trim();
        } else houseAddress = "";
        if (ethouseStreet != null) {
            housestreet = ethouseStreet.getText().toString().trim();
        } else housestreet = "";
        if (tvidentityType != null) {
            identityType = tvidentityType.getText().toString().trim();
        } else identityType = "";
        if (etidentity != null) {
            identity = etidentity.getText().toString().trim();
        } else identity = "";
        // The displayed nation label is turned into an ID string by the factory; later it is sent
        // as "nation" and, after parsing and adding 219, as "nationId".
        if (tvnation != null) {
            nationName = tvnation.getText().toString().trim();
            nationName= PreFilingEditFactory.getInstance().switchIdentifyToNationId(nationName);
        } else nationName = "";
        if (tvrecuperateAddress != null) {
            recuperateAddress = tvrecuperateAddress.getText().toString().trim();
        } else recuperateAddress = "";
        if (etrecuperatestreet != null) {
            recuperatestreet = etrecuperatestreet.getText().toString().trim();
        } else recuperatestreet = "";
        if (tvhiv != null) {
            hiv = tvhiv.getText().toString().trim();
        } else hiv = "";
        if (tvsyphilis != null) {
            syphilis = tvsyphilis.getText().toString().trim();
        } else syphilis = "";
        if (tvsingle != null) {
            single = tvsingle.getText().toString().trim();
        } else single = "";
        if (etspouseName != null) {
            spouseName = etspouseName.getText().toString().trim();
        } else spouseName = "";
        if (etspouseAge != null) {
            spouseAge = etspouseAge.getText().toString().trim();
        } else spouseAge = "";
        if (tvspouseIdentityType != null) {
            spouseIdentityType = tvspouseIdentityType.getText().toString().trim();
        } else spouseIdentityType = "";
        if (etspouseIdentity != null) {
            spouseIdentity = etspouseIdentity.getText().toString().trim();
        } else spouseIdentity = "";
        if (etspouseTele != null) {
            spousePhone = etspouseTele.getText().toString().trim();
        } else spousePhone = "";
        if (etcompany != null) {
            company = etcompany.getText().toString().trim();
        } else company = "";
        if (etspouseCompany != null) {
            spouseCompany = etspouseCompany.getText().toString().trim();
        } else spouseCompany = "";
        if (etloveAge != null) {
            marriageAge = etloveAge.getText().toString().trim();
        } else marriageAge = "";
        if (etrecruitment != null) {
            hometown = etrecruitment.getText().toString().trim();
        } else hometown = "";
        // degree, spouse career, both blood types and folate are all sent as factory IDs looked up
        // from their displayed labels.
        if (tvmyDegree != null) {
            degree = tvmyDegree.getText().toString().trim();
            degree= PreFilingEditFactory.getInstance().getDegreeIdByName(degree);
        } else degree = "";
        if (tvspouseCareer != null) {
            spouseProfession = tvspouseCareer.getText().toString().trim();
            spouseProfession= PreFilingEditFactory.getInstance().getCareerIdByName(spouseProfession);
        } else spouseProfession = "";
        if (tvspouseBloodType != null) {
            spouseBloodType = tvspouseBloodType.getText().toString().trim();
            spouseBloodType= PreFilingEditFactory.getInstance().getBloodTypeIdByName(spouseBloodType);
        } else spouseBloodType = "";
        if (tvmotherBloodType != null) {
            blood = tvmotherBloodType.getText().toString().trim();
            blood= PreFilingEditFactory.getInstance().getBloodTypeIdByName(blood);
        } else blood = "";
        if (tvmotherFolate != null) {
            folate = tvmotherFolate.getText().toString().trim();
            folate= PreFilingEditFactory.getInstance().getFolateTypeIdByName(folate);
        } else folate = "";
        if (tvmotherInsurance != null) {
            insurance = tvmotherInsurance.getText().toString().trim();
        } else insurance = "";

        // Validation runs after every value has been read; reading the widgets changes nothing, so
        // a failed check leaves the form as it was.
        if (checkData()) {
            // Nothing is sent if getToken(100) returns null.
            if (getToken(100) != null) {
                Log.v("link","nation="+nationName);
                // An empty nation gives 0 and the parameter is skipped; otherwise the factory's
                // numeric string is parsed and 219 added. For example "3" becomes 222.
                int  nationId=nationName.equals("") ? 0 : Integer.parseInt(nationName)+219;
                Log.v("link","nationId="+nationId);
                String ic = SPHelper.getString(this, "ic");
                ApiParams params = new ApiParams();
                // Yes/no labels are sent as "1" or "0": 已检查 or 是 become "1", and any other
                // non-empty label becomes "0".
                if(!syphilis.equals(""))params.with("syphilis", syphilis.equals("已检查") ? "1" :"0");
                if(!nationName.equals(""))params.with("nationId",nationId);
                if(!weight.equals(""))params.with("weight", weight);
                if(!phone.equals(""))params.with("phone", phone);
                if(!degree.equals(""))params.with("degree", degree);
                if(!marriageAge.equals(""))params.with("marriageAge", marriageAge);
                if(!hometown.equals(""))params.with("hometown", hometown);
                if(!spouseBloodType.equals(""))params.with("spouseBlood", spouseBloodType);
                if(!spouseProfession.equals(""))params.with("spouseProfession", spouseProfession);
                if(!height.equals(""))params.with("height", height);
                if(!housestreet.equals(""))params.with("housestreet", housestreet);
                if(!recuperatestreet.equals(""))params.with("recuperatestreet", recuperatestreet);
                if(!single.equals(""))params.with("single",single.equals("是")?"1":"0");
                if(!nationName.equals(""))params.with("nation", nationName);
                if(!recuperateAddress.equals(""))params.with("recuperateAddress", recuperateAddress);
                if(!spouseIdentityType.equals(""))params.with("spouseIdentityType", PreFilingEditFactory.getInstance().switchIdentifyToId(spouseIdentityType));
                // The living address and its street are sent whenever their widgets exist, even
                // when empty, unlike the other fields.
                if(tvmotherHouseAddress!=null)params.with("liveAdress", tvmotherHouseAddress.getText().toString());
                if(!atHouseAddressId.equals(""))params.with("liveAdressId", atHouseAddressId);
                if(etliveAdressStreett!=null)params.with("liveAdressStreet", etliveAdressStreett.getText().toString());
                if(!blood.equals(""))params.with("blood", blood);
                if(!folate.equals(""))params.with("folate", folate);
                if(!insurance.equals(""))params.with("insurance", insurance);
                if(!hosueAddressId.equals(""))params.with("houseAddressId", hosueAddressId);
                if(!recuperateAddressId.equals(""))params.with("recuperateAddressId", recuperateAddressId);
                // The token is always added, as a fresh getToken() call.
                params.with("token", getToken());
                if(!motherName.equals(""))params.with("motherName", motherName);
                if(!spouseAge.equals(""))params.with("spouseAge", spouseAge);
                if(!curMenstruation.equals(""))params.with("curMenstruation",curMenstruation);
                // 农村 is sent as "1" and any other label as "0", matching how the picker row shows
                // "0" as 城市.
                if(!household.equals(""))params.with("household", household.equals("农村") ? "1" : "0");
                if(!spouseName.equals(""))params.with("spouseName", spouseName);
                if(!hiv.equals(""))params.with("hiv", hiv.equals("已检查") ? "1" :"0");
                if(!houseAddress.equals(""))params.with("houseAddress", houseAddress);
                if(!floatingPopulation.equals(""))params.with("floatingPopulation",floatingPopulation.equals("是")?"1":"0");
                // The mother's ID number goes under a nested parameter name instead of "identity".
                if(!identity.equals(""))params.with("remoteUser.remoteExtUser.idCard", identity);
                if(!spouseIdentity.equals(""))params.with("spouseIdentity", spouseIdentity);
                if(!ic.equals(""))params.with("ic", ic);
                if(!company.equals(""))params.with("company", company);
                if(!spouseCompany.equals(""))params.with("spouseCompany", spouseCompany);
                if(!spousePhone.equals(""))params.with("spousePhone", spousePhone);
                if(!identityType.equals(""))params.with("identityType", PreFilingEditFactory.getInstance().switchIdentifyToId(identityType));
                DialogUtil.showProgressDialog(this, "", "正在保存建档信息，请稍候!", this);
                // The progress dialog is dismissed by savecallback on both the success and error
                // paths.
                postRequest("http://www.maternity-portal.example:8686/mom/api/mother/archive/huaxi/sync", params, savecallback);
            }
        }
    }

    /**
     * Handles the save response. Status "200" shows a completion toast and closes the activity;
     * any other status shows the server's "msg"; a JSON parse failure is only logged and the form
     * stays open.
     */
    VolleyUtil.HttpCallback savecallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            DialogUtil.dismiss();
            Toaster.show(WishCloudApplication.application, "网络请求出错，请稍后再试!");
        }

        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            if (response == null || "null".equals(response)) {
                showInnerError();
                return;
            }
            try {
                Log.e("response2", response);
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Success here is the string "200", not the "1" used by the region request.
                if ("200".equals(status)) {
                    Toaster.show(PreFilingEditInfoTwoActivity.this, "建档完成");
                    finish();
                } else {
                    // Reads "msg" only when the status is not "200". A missing "msg" throws
                    // JSONException and is only logged.
                    Toaster.show(PreFilingEditInfoTwoActivity.this, "" + jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Called by the region wheel with the flag type set when it was opened: 0 stores the household
     * region ID, 1 the recuperation ID, and 2 the living-area ID. A null ID is stored as "", which
     * processData then leaves out of the request, and other flags are ignored.
     */
    @Override
    public void updateRegionId(int flag, String id) {
        switch (flag) {
            case 0:
                hosueAddressId=id==null?"":id;
                break;
            case 1:
                recuperateAddressId=id==null?"":id;
                break;
            case 2:
                atHouseAddressId=id==null?"":id;
                break;
        }
    }


}
