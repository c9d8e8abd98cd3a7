/*
 * Shows a QR code screen for a user or a group. onCreate inflates the layout, binds the views,
 * makes the back image finish the activity and then calls initWeight. initWeight reads the intent
 * extras, sizes the QR view and picks title and tip text by type. It renders a URL built by
 * getQRurl from a Gson-serialized QRmsgBean2 into the QR bitmap, and loads the head image into two
 * image views.
 */
package com.velmenix.health.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.QRmsgBean2;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.widget.QRview;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.zxing.encode.CodeCreator;

import java.io.File;

public class QRshowActivity extends Activity {

    QRview mqrview;
    TextView tvName;
    BaseTitle baseTitle;
    ExpandNetworkImageView headImg;
    ImageView imgLogIcon;
    ImageParam param = null;
    private String type = "";
    private String strContent = "";
    private String hospitalName;
    private String strName = "";
    private String headurl = "";
    String url;

    private String title = "二维码";
    private String tips = "";

    private ImageView leftImage;

    private int defaultpic = R.drawable.ic_launcher;

    private Gson gson;

    /**
     * Must run after onCreate binds the views, since it writes to mqrview, baseTitle, tvName,
     * headImg and imgLogIcon.
     */
    public void initWeight() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            type = bundle.getString("type");
            strContent = bundle.getString("strContent");
            hospitalName = bundle.getString("hospitalName");
            strName = bundle.getString("strName");
            headurl = bundle.getString("headurl");
            // A saved login overrides the headurl extra, so the extra is used only when no login
            // is stored.
            LoginResultInfo loginInfo = SPHelper.getSPLogin(WishCloudApplication.getInstance());
            if (loginInfo != null) {
                headurl = loginInfo.getHeadIconUrl();
            }
            // Without a defaultpic extra the launcher icon serves as placeholder and error image.
            defaultpic = bundle.getInt("defaultpic", R.drawable.ic_launcher);
        }
        int screenwith = Utils.getWindowWidth(this);
        // Integer math gives a square two thirds of the screen width: 1080 gives 720 by 720, 1000
        // gives 666 by 666.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenwith * 2 / 3, screenwith * 2 / 3);
        mqrview.setLayoutParams(layoutParams);
        url = getQRurl();
        // Any other type keeps the default title and an empty tip, and only the group type
        // recolors the QR corners.
        if ("user".equals(type)) {
            title = "我的二维码";
            tips = "扫一扫二维码，添加好友";
        } else if ("group".equals(type)) {
            title = "群二维码";
            tips = "扫一扫二维码，申请入群";
            mqrview.setCornerColor(ContextCompat.getColor(this, R.color.color006e6a));
        }

        baseTitle.getTitleTv().setText(title);
        mqrview.setTips(tips);
        tvName.setText(strName);

        try {
            // The URL and the decoded launcher icon go to createQRCode; on WriterException the
            // trace is printed and the QR view gets no bitmap.
            Bitmap map = CodeCreator.createQRCode(url, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            mqrview.SetQRBitmap(map);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Built once and reused on later calls, with the same drawable as both placeholder and
        // error image.
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = defaultpic;
            param.errorImageResId = defaultpic;
        }
        // The same URL is loaded twice: through Volley as a circle into headImg, and through Utils
        // into imgLogIcon.
        VolleyUtil.loadImage(headurl, headImg, param);
        Utils.loadUserHeadByImageLoad(headurl, imgLogIcon, defaultpic);
    }

    /**
     * Prefers the app's external files directory when storage is mounted and the directory exists,
     * and otherwise uses the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The bean is filled from type, strContent and strName, and its JSON is appended as the json
     * query parameter.
     */
    private String getQRurl() {
        QRmsgBean2 QRmsg = new QRmsgBean2();
        QRmsg.setType(type);
        QRmsg.setHospitalId(strContent);
        QRmsg.setHospitalName(strName);
        return "http://weixin.hospital-app.example/weixin/personalCenter/ihosload?json=" + getGson().toJson(QRmsg).toString();
    }

    /**
     * Creates one Gson lazily and reuses it for every later call.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_show);
        mqrview = (QRview) findViewById(R.id.mqrview);
        baseTitle = (BaseTitle) findViewById(R.id.baseTitle);
        headImg = (ExpandNetworkImageView) findViewById(R.id.head_img);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgLogIcon = (ImageView) findViewById(R.id.img_log_icon);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWeight();

    }
}
