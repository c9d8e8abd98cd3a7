/*
 * Lists a patient's medical cards from the server and lets the user tick cards in an edit mode and
 * archive them. initData requests the list and shows either the no-card panel or the scroll view
 * with the adapter. initEvent creates that adapter before the first response can arrive and
 * records ticked positions in sets through the adapter's item callback. onClick switches the
 * header between "编辑" and "完成", clears selections on each switch and hands the set to deleteCard.
 * Adding a card opens AddSeeDoctorCardActivity under request code 10001, and returning from it
 * reloads the list.
 */
package com.velmenix.health.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.adapter.VistingCardAdapter;
import com.velmenix.health.bean.VisitingCard;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function : 就诊卡
 */
public class AddVisitingCardActivity extends BaseActivity {


    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView mLeftImage;

    @ViewBindHelper.ViewID(R.id.rightTv)
    TextView mRightTv;

    @ViewBindHelper.ViewID(R.id.Sv_visiting)
    ScrollView mSv_visiting;

    @ViewBindHelper.ViewID(R.id.Lv_addVisiting)
    ListviewForScrollView mLv_addVisiting;

    @ViewBindHelper.ViewID(R.id.Ll_visitingNoCard)
    LinearLayout mLl_visitingNoCard;

    @ViewBindHelper.ViewID(R.id.Tv_visitingAddCard)
    TextView mTv_visitingAddCard;

    @ViewBindHelper.ViewID(R.id.Tv_visitingNoAddCard)
    TextView mTv_visitingNoAddCard;

    @ViewBindHelper.ViewID(R.id.Tv_visitingDelete)
    TextView mTv_visitingDelete;

    VistingCardAdapter mVistingCardAdapter;

    VisitingCard mVisitingCard;

    /**
     * Read once in onCreate, then sent with every list request and forwarded in the Bundle to the
     * add-card screen.
     */
    private String mPatientId;

    //保存选中的item标签
    Set<Integer> sets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visiting_card);
        setCommonBackListener(mLeftImage);
        mPatientId = getIntent().getExtras().getString("patientId");
        sets = new HashSet<Integer>();
        initData();
        initEvent();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Built on every click but only used by the two add-card branches.
        Bundle b = new Bundle();
        b.putString("patientId", mPatientId);
        switch (v.getId()) {
            case R.id.rightTv:
                // 点击编辑/完成，切换编辑状态
                final String flag = mRightTv.getText().toString();
                // Taps on the header do nothing until a list response has been parsed with
                // non-null data.
                if (mVisitingCard != null && !"null".equals(mVisitingCard.getData()) && mVisitingCard.getData() != null) {
                    // Cleared on every mode switch, so positions ticked in one edit session never
                    // carry into the next.
                    sets.clear();
                    // Entering edit mode swaps the add button for the delete button and redraws
                    // the list under the adapter's new edit state.
                    if ("编辑".equals(flag)) {
                        mRightTv.setText("完成");
                        mVistingCardAdapter.setEdit("完成");
                        mTv_visitingDelete.setVisibility(View.VISIBLE);
                        mTv_visitingAddCard.setVisibility(View.GONE);
                        mVistingCardAdapter.notifyDataSetChanged();
                    } else if ("完成".equals(flag)) {
                        mRightTv.setText("编辑");
                        mVistingCardAdapter.setEdit("编辑");
                        mTv_visitingDelete.setVisibility(View.GONE);
                        mTv_visitingAddCard.setVisibility(View.VISIBLE);
                        initData();
                    }
                }
                break;
            case R.id.Tv_visitingNoAddCard:
                // Both add entries use request code 10001, which onActivityResult matches to
                // reload the list.
                launchActivityForResult(AddSeeDoctorCardActivity.class, b, 10001);
                break;
            case R.id.Tv_visitingAddCard:
                launchActivityForResult(AddSeeDoctorCardActivity.class, b, 10001);
                break;
            case R.id.Tv_visitingDelete:
                // With nothing ticked, only a prompt is shown and no request is sent.
                if (sets == null || sets.size() == 0) {
                    showToast("请勾选就诊卡");
                } else {
                    deleteCard(sets);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the card ids for the ticked positions before any row is removed, because those
     * positions index the list as it stood. Ids are joined with a trailing comma, so positions 0
     * and 2 holding ids A and C give "A,C," or "C,A,". The order follows HashSet iteration, not
     * position.
     */
    private void deleteCard(Set sets) {
        StringBuilder sb = new StringBuilder();
        Iterator iter = sets.iterator();
        while (iter.hasNext()) {
            int i = (int) iter.next();

            sb.append(mVisitingCard.getData().get(i).getMedicalCardId());
            sb.append(",");
        }
        // 从后往前删除，避免下标前移
        List<Integer> positions = new ArrayList<Integer>(sets);
        // Removing positions 0 then 2 in ascending order would take out what was originally index
        // 3. Going 2 then 0 keeps each index valid.
        Collections.sort(positions, Collections.reverseOrder());
        for (int i : positions) {
            // The unboxed int selects List.remove(int index), not remove(Object).
            mVisitingCard.getData().remove(i);
        }
        ApiParams params = new ApiParams();
        params.put("medicalCardIds",sb.toString());
        params.put("token", CommonUtil.getToken());
        // The rows are already gone locally, and the redraw below runs without waiting for this
        // response.
        getRequest("http://www.hospital.example:8686/mom/api/medicalCard/archiveCard", params,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String msg = object.getString("msg");
                            // Success needs both status "200" and this exact message. Any other
                            // reply shows the server's msg, and unparseable JSON is only printed.
                            if ("200".equals(object.getString("status")) && "健康卡删除成功".equals(msg)) {
                                showToast("就诊卡删除成功");
                            } else {
                                showToast(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
        mVistingCardAdapter.notifyDataSetChanged();
        // The parameter is the field passed from onClick, so this empties the activity's selection
        // and stale positions cannot point at shifted rows.
        sets.clear();
    }

    private void initEvent() {
        mVistingCardAdapter = new VistingCardAdapter(this);
        mTv_visitingAddCard.setOnClickListener(this);
        mTv_visitingNoAddCard.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mTv_visitingDelete.setOnClickListener(this);
        mVistingCardAdapter.setOnItemClickListener(new VistingCardAdapter.ItemSelectorListener() {
            @Override
            public void setItemImageClick(int position, boolean flag) {
                VisitingCard.DataBean dataBean = (VisitingCard.DataBean) mVistingCardAdapter.getItem(position);
                if (dataBean != null) {
                    if (flag) {
                        sets.add(position);
                    } else {
                        sets.remove(position);
                    }
                }
            }
        });
    }

    public void initData() {
        ApiParams params = new ApiParams();
        params.put("motherId", getUserId_2());
        params.put("patientId", mPatientId);
        params.put("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/mom/api/medicalCard/findList", params,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        // Each response replaces mVisitingCard wholesale, and deleteCard indexes
                        // into this object.
                        mVisitingCard = WishCloudApplication.getInstance().getGson().fromJson(response, VisitingCard.class);
                        // A null or empty list shows the no-card panel instead of the list.
                        if (mVisitingCard.getData() == null || mVisitingCard.getData().size() <= 0) {
                            mLl_visitingNoCard.setVisibility(View.VISIBLE);
                            mSv_visiting.setVisibility(View.GONE);
                        } else {
                            mLl_visitingNoCard.setVisibility(View.GONE);
                            mSv_visiting.setVisibility(View.VISIBLE);
                            mVistingCardAdapter.setData(mVisitingCard);
                            // The adapter is reattached on every successful load.
                            mLv_addVisiting.setAdapter(mVistingCardAdapter);
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 10001 reloads, including a cancelled add.
        if (requestCode == 10001) {
            initData();
        }
    }
}
