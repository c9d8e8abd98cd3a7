/*
 * Shows the user's invitation as a QR code and lets them share it. On creation it requests a
 * string from the server, adding the user's token to the request path. A non-empty reply is drawn
 * as a QR code and kept in response. The share button builds a ShareContent from that reply and
 * passes it to ShareDialogFragment. Until a reply arrives it shows a toast instead. Request errors
 * are ignored.
 */
package com.velmenix.health.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.basetools.zxing.encode.CodeCreator;

/**
 * 邀请好友
 */
public class YaoQingHaoYouActivity extends BaseActivity {
    private Bitmap bitmap;
    /**
     * Built on first share and then reused. The reply it holds is the one current at that first
     * share.
     */
    private ShareContent shareContent = null;
    /**
     * Starts empty, so the share button only shows a toast until a non-empty reply is stored.
     */
    private String response = "";
    private ImageButton hd_back;
    private ImageView iv_erwei_ma;
    private Button yaoqing_btn_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoyou_yaoqing);
        // Views are looked up before the request is sent, because the reply callback draws into
        // iv_erwei_ma.
        findView();

        initData();

    }

    private void initData() {
        // Logs the base address only, without the token that the request adds.
        Log.e("YaoQingHaoYouActivity","url: http://www.hospital-app.example:8686/UserPlatform/api/inviting/sysUserInviting/");
        VolleyUtil.getByNoCache("http://www.hospital-app.example:8686/UserPlatform/api/inviting/sysUserInviting/" + CommonUtil.getToken(), this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
               Log.e("YaoQingHaoYouActivity","onResponse: "+response);
                // An empty reply changes nothing: the image stays as it was and response stays
                // empty.
                if (!TextUtils.isEmpty(response)) {
                    getBitmapAndSetIV(response);
                    YaoQingHaoYouActivity.this.response = response;
                }
            }

            // Failures are silently dropped, with no retry and no message. Sharing stays
            // unavailable until the screen is opened again.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        }, null);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    private void findView(){
        hd_back=(ImageButton)findViewById(R.id.hd_back);
        hd_back.setOnClickListener(this);
        iv_erwei_ma=(ImageView)findViewById(R.id.iv_erwei_ma);
        yaoqing_btn_share=(Button)findViewById(R.id.yaoqing_btn_share);
        yaoqing_btn_share.setOnClickListener(this);
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.hd_back:
                finish();
                break;
            case R.id.yaoqing_btn_share:
                // Sharing depends on the reply stored by the request callback. An empty value
                // means none has arrived yet.
                if (!TextUtils.isEmpty(response))
                    ShareDialogFragment.newInstance(YaoQingHaoYouActivity.this, "取消", getShareContent(response)).show();
                else
                    Toast.makeText(this, "未获取到分享内容", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }

    /**
     * Encodes the whole reply string as a QR code, passing null as the second argument. If
     * encoding throws WriterException, or no bitmap comes back, the image view is left unchanged.
     */
    private void getBitmapAndSetIV(String response) {
        try {
            bitmap = CodeCreator.createQRCode(response,null);

            if (bitmap != null)
                iv_erwei_ma.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built lazily and cached. The reply becomes both the link and the title link, while the
     * image, title and text are fixed.
     */
    private ShareContent getShareContent(String response) {
        if (shareContent == null) {
            shareContent = new ShareContent();
            shareContent.imageUrl = "http://www.hospital-app.example:8686/mom/asset/common/image/ic_launch.png";
            shareContent.shareTitle = getResources().getString(R.string.share_content);
            shareContent.titleUrl = response;
            shareContent.url = response;
            shareContent.text = "互联网医院，关注您和家人的健康！";
        }
        return shareContent;
    }
}
