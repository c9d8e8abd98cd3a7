/*
 * Shows a booking-confirmation screen built from the launching intent's extras, then opens a
 * private chat with the doctor when the user taps the acknowledge button. onCreate fills the
 * doctor line and the service-detail line from either one comma-separated "ext" extra or separate
 * name, office and date extras. It keeps the order id, doctor id and name in fields, because
 * onClick reads them later to start the conversation.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.DateFormatTool;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 预约成功
 */
public class SubscribeSuccessActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView leftImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.id_i_know)
    private TextView mKnow;
    private String mDoctorName;
    @ViewBindHelper.ViewID(R.id.doctor_name_tv)
    private TextView doctor_name_tv;

    @ViewBindHelper.ViewID(R.id.show_detail_tv)
    private TextView show_detail_tv;

    /**
     * Order id from the intent; it is passed to the chat as "yyId".
     */
    String orderId;
    /**
     * Id of the chat partner passed to RongIM.startConversation.
     */
    private String doctorid;
    /**
     * Chat title; the intent value replaces this default, so it may become null.
     */
    private String name = "";
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_success);
        setCommonBackListener(leftImage);
        mTitle.setText("预约成功");


        mDoctorName = getIntent().getStringExtra(Constant.KEY_DOCTOR_NAME);
        String yuyueDate = getIntent().getStringExtra("key_yu_yue_date");
        String part = getIntent().getStringExtra("key_day_part");
        getIntent().getStringExtra(Constant.KEY_START_TIME);
        String office = getIntent().getStringExtra(Constant.KEY_DOCTOR_OFFICE);

        orderId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        doctorid = getIntent().getStringExtra("doctorid");
        name = getIntent().getStringExtra("name");


        String ext=getIntent().getStringExtra("ext");
        // A non-null "ext" takes priority: the part before the first comma becomes the doctor line
        // and the second part prefixes the service text.
        if(ext!=null) {
            String[] arry=ext.split(",");
            doctor_name_tv.setText(arry[0]);
            show_detail_tv.setText(arry[1] + "网络门诊服务");

        }else {
            if (!TextUtils.isEmpty(part)) {
                switch (part) {
                    case "am"://上午
                        break;
                    case "pm"://下午
                        break;
                    case "nt"://晚上
                        break;
                }
            }

            // An empty office, or the literal "office", shows the bare name; otherwise a name "A"
            // with office "B" shows "A(B)".
            if (TextUtils.isEmpty(office) || office.equals("office"))
                doctor_name_tv.setText(mDoctorName);
            else

                doctor_name_tv.setText(mDoctorName + "(" + office + ")");
            // The booking date arrives as yyyy-MM-dd and is redisplayed in the yyyy年MM月dd日 form.
            show_detail_tv.setText(DateFormatTool.parseStr(yuyueDate, "yyyy-MM-dd", "yyyy年MM月dd日") + "网络门诊服务");
        }
        initEvent();
    }
    private void initEvent() {
        // The activity is its own listener, so taps go to the onClick below.
        mKnow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_i_know:
                // 我知道了 跳转到私信
                Bundle bundle=new Bundle();
                bundle.putString(Constant.KEY_ORDER_ID, orderId);
                Bundle bundle1=new Bundle();
                // Status "0", the title and the order id go to the conversation screen as extras.
                bundle1.putString("yuyueStatus","0");
                bundle1.putString("title",name);
                bundle1.putString("yyId",orderId);
                Log.d("NewMsg", "doctorid:" + doctorid+"mDoctorName:"+mDoctorName);
                RongIM.getInstance().startConversation(SubscribeSuccessActivity.this, Conversation.ConversationType.PRIVATE, doctorid, name, bundle1);
                // Finishing here means going back from the chat skips this confirmation screen.
                finish();
                break;
        }
    }


}
