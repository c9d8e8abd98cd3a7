/*
 * Walks the user through up to five personal-history categories, one screen per category: each
 * screen shows a server-provided list of selectable items plus a free-text box, then posts the
 * choices. onCreate reads the category code, the step index and any saved ids and text from the
 * intent. initData then fetches that category's items, groupingPersonalData splits them into
 * parent rows and their children, and fillAdapter shows them. The adapter reports ticks through
 * selectedCallback, which edits idList. savePersonalInfo joins idList into a comma-separated value
 * and posts it. On success the screen either loads the next category in place or finishes.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.SelectedPersonalAdapter;
import com.velmenix.health.bean.FormatCodeIdAndValue;
import com.velmenix.health.newaddasmvp.view.views.IsSaveDialogFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PersonalInfoResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.ScrollEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectedPersonalActivity extends BaseActivity implements SelectedPersonalAdapter.SelectedListener {

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.personal_list_view)
    private ListView mListView;

    private IsSaveDialogFragment isSaveDialogFragment;
    /**
     * Set to true by the back and save buttons before saving, so that a successful save finishes
     * the screen instead of advancing. The next-step button leaves it false.
     */
    boolean isBack = false;
    @ViewBindHelper.ViewID(R.id.next_step_tv)
    private TextView next_step_tv;

    /**
     * Index of the last step. Step indices run 0..4, one per entry in arrFormatCode.
     */
    private int MAX_INDEX = 4;
    private String accessFormatCode;
    /**
     * Parallel to arrFormatCode: index i holds the title for category code arrFormatCode[i]. Both
     * arrays are read with formatCodeIndex after a successful save.
     */
    private String[] arrPersonalName = new String[]{"既往史", "婚育史", "过敏史", "家族史", "个人习惯"};
    private String[] arrFormatCode = new String[]{"1", "2", "3", "4", "5"};
    private int formatCodeIndex;

    /**
     * Holds the items whose parentId equals the current category code. child.get(i) holds the
     * children of parentList.get(i), and idList holds the ids currently ticked.
     */
    private ArrayList<PersonalInfoResult.PersonalData> parentList = new ArrayList<>();
    private ArrayList<List<PersonalInfoResult.PersonalData>> child = new ArrayList<>();
    private ArrayList<String> idList = new ArrayList<>();
    @ViewBindHelper.ViewID(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * One entry per step, read at formatCodeIndex to restore that step's saved ids and text.
     */
    private ArrayList<FormatCodeIdAndValue> idAndValuesList;
    @ViewBindHelper.ViewID(R.id.content_et)
    private ScrollEditText content_et;
    private String patientId = "";
    private String className = "";
    private String personalID;

    /**
     * 用来判断是否修改了信息
     */
    private int size_begin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_personal);
        // The key_index extra defaults to 0 when absent, which starts at the first step.
        mTitle.setText(getIntent().getStringExtra("title"));
        accessFormatCode = getIntent().getStringExtra("enable_category_id");
        formatCodeIndex = getIntent().getIntExtra("key_index", 0);
        idAndValuesList = getIntent().getParcelableArrayListExtra("KEY_ID_AND_VALUE");
        patientId = getIntent().getStringExtra("patientId");
        className = getIntent().getStringExtra("className");
        personalID = getIntent().getStringExtra("id");
        tv_submit.setText("保存");
        tv_submit.setVisibility(View.VISIBLE);
        // The watcher never trims the text; it only shows a toast once the length passes 198. All
        // three callbacks check the length, so a single edit past the limit can raise up to three
        // toasts.
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 198) {
                    showToast("输入字符已达上线");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 198) {
                    showToast("输入字符已达上线");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 198) {
                    showToast("输入字符已达上线");
                }
            }
        });
        // initData only starts an asynchronous request; the list fills later in its callback,
        // while the button listeners below are wired immediately.
        initData(accessFormatCode);
        gotoNextStep();
        setNextStepText();
        backSave();
    }

    //dialog 监听
    @Override
    public void onClick(View v) {
        // Handles the buttons of the save prompt opened by back. Yes saves, and because back
        // already set isBack, a successful save then finishes the screen; no discards the changes
        // and finishes at once.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_btn_yes:
                savePersonalInfo();
                isSaveDialogFragment.dismiss();
                break;
            case R.id.dialog_btn_no:
                isSaveDialogFragment.dismiss();
                finish();
                break;
        }
    }

    private void backSave() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack = true;
                // Only the number of ticked ids is compared with the count restored at load. If
                // the counts match, the screen closes without asking; otherwise one dialog
                // instance is created lazily and reused on later presses.
                if (size_begin == idList.size()) {
                    finish();
                } else {
                    if (isSaveDialogFragment == null) {
                        isSaveDialogFragment = IsSaveDialogFragment.newInstance(SelectedPersonalActivity.this);
                    }
                    isSaveDialogFragment.show();
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack = true;
                savePersonalInfo();
            }
        });
    }

    private void gotoNextStep() {
        next_step_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches save; they differ only in the title change when moving onto the
                // last step. The step advance itself happens in savePersonalInfo's success
                // callback, because isBack stays false here.
                if (formatCodeIndex == MAX_INDEX) {

                    savePersonalInfo();
                } else {
                    if (formatCodeIndex + 1 == MAX_INDEX) {
                        mTitle.setText("提交");
                    }

                    savePersonalInfo();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setNextStepText() {

        // For example, index 0 shows "(1/5)", index 3 shows "(4/5)", and index 4 shows the submit
        // label.
        if (formatCodeIndex == MAX_INDEX) {
            next_step_tv.setText("提交");
        } else {
            next_step_tv.setText("下一步(" + (formatCodeIndex + 1) + "/5)");
        }
    }

    /**
     * 初始化数据
     */
    private void initData(String formatCode) {
        // Requests the item list for one category code. A network error is only logged, and the
        // list keeps whatever it showed before.
        getRequest("http://www.hospital-app.example:8686/doctor/api/personalInfoCategory/category/" + formatCode, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                PersonalInfoResult result = WishCloudApplication.getInstance().getGson()
                        .fromJson(response, PersonalInfoResult.class);
                // A failed or empty result skips regrouping, so the adapter and idList stay
                // unchanged.
                if (result.isResponseOk() && result.data != null && result.data.size() > 0) {
                    groupingPersonalData(result.data);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });
    }

    private void groupingPersonalData(ArrayList<PersonalInfoResult.PersonalData> personalDataList) {

        child.clear();
        parentList.clear();
        // Restores saved state only when the intent list has an entry for this step. The text is
        // restored even when the ids are empty. For example, id "12,15" gives idList [12, 15] and
        // size_begin 2.
        if (idAndValuesList.size() > formatCodeIndex) {
            FormatCodeIdAndValue idAndValue = idAndValuesList.get(formatCodeIndex);
            content_et.setText(idAndValue.value);
            if (!TextUtils.isEmpty(idAndValue.id)) {
                String[] arrId = idAndValue.id.split(",");
                List<String> _IdList = Arrays.asList(arrId);
                idList.addAll(_IdList);
                size_begin = idList.size();
            }
        }

        for (PersonalInfoResult.PersonalData data : personalDataList) {
            // Top-level rows are the items whose parentId is the category code itself.
            if (data.parentId.equals(accessFormatCode)) {
                parentList.add(data);
            }
        }

        // Scans every item once per parent. Children are appended in parent order, so child.get(i)
        // stays aligned with parentList.get(i).
        for (int i = 0; i < parentList.size(); i++) {
            ArrayList<PersonalInfoResult.PersonalData> _childList = new ArrayList<>();
            PersonalInfoResult.PersonalData parentData = parentList.get(i);
            for (int j = 0; j < personalDataList.size(); j++) {
                PersonalInfoResult.PersonalData childData = personalDataList.get(j);
                if (parentData.id.equals(childData.parentId)) {
                    _childList.add(childData);
                }

            }
            child.add(_childList);
        }
        fillAdapter(child, idList);
    }


    private void fillAdapter(ArrayList<List<PersonalInfoResult.PersonalData>> child,List<String> idList) {

        // A new adapter is built on every load from the activity's parentList, child and idList,
        // and this activity is registered as its listener.
        SelectedPersonalAdapter adapter = new SelectedPersonalAdapter(this, parentList, idList, child, accessFormatCode);

        mListView.setAdapter(adapter);
        adapter.setSelectedListener(this);
    }


    @Override
    public void selectedCallback(PersonalInfoResult.PersonalData data, boolean isAdd) {

        // remove(Object) drops only the first matching id, so a repeated id would need one removal
        // per copy.
        if (isAdd) {
            idList.add(data.id);
        } else {
            idList.remove(data.id);
        }
    }


    private void savePersonalInfo() {

        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and no trailing separator: ["12", "15"] becomes "12,15", and
        // an empty list becomes "".
        for (int i = 0; i < idList.size(); i++) {
            String id = idList.get(i);
            if (i == idList.size() - 1) {
                sb.append(id);
            } else {
                sb.append(id).append(",");
            }
        }
        ApiParams params = new ApiParams();
        // The parameter names depend on the category code. A code outside 1 to 5 sends only the
        // token and the patient fields added below.
        switch (accessFormatCode) {
            case "1":
                params.with("pmhId", sb.toString());
                params.with("pmhValue", content_et.getText().toString().trim());
                break;
            case "2":
                params.with("phId", sb.toString());
                params.with("phValue", content_et.getText().toString().trim());
                break;
            case "3":
                params.with("ahId", sb.toString());
                params.with("ahValue", content_et.getText().toString().trim());
                break;
            case "4":
                params.with("fhId", sb.toString());
                params.with("fhValue", content_et.getText().toString().trim());
                break;
            case "5":
                params.with("habitId", sb.toString());
                params.with("habitValue", content_et.getText().toString().trim());
                break;

        }
        params.with("token", CommonUtil.getToken());
        // When opened from JiuZhenRenZiLiaoActivity, the intent's patientId is used. Otherwise the
        // id extra is used, falling back to the logged-in user's mother id.
        if ("JiuZhenRenZiLiaoActivity".equals(className)) {
            params.with("patientId", patientId);
        } else {

            if (!TextUtils.isEmpty(personalID)) {
                params.with("patientId", personalID);
            } else {
                params.with("patientId", CommonUtil.getUserInfo().getMothersData().getMotherId());
            }
        }
        // The creator is always the logged-in user's mother id, whichever patient is being saved.
        params.with("createUserId", CommonUtil.getUserInfo().getMothersData().getMotherId());

        postRequest("http://www.hospital-app.example:8686/doctor/api/personal/saveOrUpdate", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                ResultInfo info = WishCloudApplication.getInstance().getGson().fromJson(response, ResultInfo.class);
                // A non-OK result does nothing, so the user stays on the same step and can retry.
                if (info.isResponseOk()) {

                    // The step advances only on the next-step path and is capped at MAX_INDEX. For
                    // example, index 1 becomes 2, and the title becomes arrPersonalName[2].
                    if (!isBack && formatCodeIndex < MAX_INDEX) {
                        formatCodeIndex++;
                    }
                    mTitle.setText(arrPersonalName[formatCodeIndex]);
                    // Cleared so that the next category starts from only the ids that
                    // groupingPersonalData restores for it.
                    idList.clear();

                    // Code "5" is the last category, so saving it finishes the screen, as does any
                    // save started from back or the save button. Otherwise the next code is loaded
                    // on this same screen and the text box is cleared.
                    if (!isBack&&!accessFormatCode.equals("5")) {
                        accessFormatCode = arrFormatCode[formatCodeIndex];
                        initData(accessFormatCode);
                        setNextStepText();
                        content_et.setText("");
                    }else {
                        finish();
                    }

                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });


    }


}
