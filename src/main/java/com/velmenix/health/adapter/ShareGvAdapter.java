/*
 * Shows share platforms as a grid of logo and label cells built from ShareGvItem entries. A click
 * maps the cell's icon drawable to a ShareSDK platform name and writes it into the shared
 * ShareContent. It then hands that content to CommonTool.share with a Handler callback, and also
 * sends a GET to the SHARE_EARN_GOLD endpoint carrying the user token. Share results come back
 * through the callback, which forwards the platform name and msg.arg1 to ShareGvInterface. Every
 * click mutates the same ShareContent object, so its platformName holds the last platform chosen.
 */
package com.velmenix.health.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.protocol.model.ShareGvItem;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.LoadLocalImageUtil;
import com.velmenix.health.widget.basetools.ShareGvInterface;

import java.util.List;

/**
 * Description:分享项目的适配器
 */

public class ShareGvAdapter extends FinalBaseAdapter<ShareGvItem, ShareGvAdapter.ViewHolder> {
    private ShareGvInterface shareGvInterface;
    private Handler.Callback callback;
    /**
     * Held by reference from the caller, so each click overwrites platformName on the caller's
     * object too.
     */
    private ShareContent shareContent;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param data    数据
     */
    public ShareGvAdapter(FragmentActivity context, List<ShareGvItem> data, ShareContent shareContent,
                          ShareGvInterface shareInterface) {
        super(context, data, R.layout.share_platform_item);
        this.shareContent = shareContent;
        this.shareGvInterface = shareInterface;
        // Expects msg.obj to be a Platform. Returning false lets the Handler's own handleMessage
        // run afterwards.
        callback = new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                Platform plat = (Platform) msg.obj;
                shareGvInterface.shareCallBack(plat.getName(), msg.arg1);
                return false;
            }
        };
    }

    @Override
    public ViewHolder getViewHolder(int positiion, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void beforSetTag(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // The listener captures the position this cell was bound with and is replaced whenever the
        // cell is rebound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Icons are matched against drawable ids. An icon outside these six leaves
                // platformName as the previous click, or the caller, set it.
                switch (getItem(position).shareGvIcon) {
                    case R.drawable.logo_wechat:
                        shareContent.platformName=Wechat.NAME;
                        break;
                    case R.drawable.logo_wechatmoments:
                        shareContent.platformName=WechatMoments.NAME;
                        break;
                    case R.drawable.logo_qq:
                        shareContent.platformName=QQ.NAME;
                        break;
                    case R.drawable.logo_qzone:
                        shareContent.platformName=QZone.NAME;
                        break;
                    case R.drawable.logo_sinaweibo:
                        shareContent.platformName=SinaWeibo.NAME;
                        break;
                    case R.drawable.logo_wechatfavorite:
                        shareContent.platformName=WechatFavorite.NAME;
                        break;
                }
                CommonTool.getInstance().share(shareContent,callback);
                // This request is sent straight after the share call, whatever the share's
                // outcome. Its response is only logged.
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken());

                VolleyUtil.get(UrlConfig.SHARE_EARN_GOLD, params, getContext(), new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String json) {
                        Log.d("SHARE_EARN_GOLD", "onResponse: " + url + json);
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
            }
        });

    }


    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.logoImageView)
        ImageView logoImageView;
        @Bind(R.id.nameTextView)
        TextView nameTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            // Icon and label come directly from the item. The same icon id also serves as the key
            // for the platform mapping in the click handler.
            LoadLocalImageUtil.getInstance().displayFromDrawable(getItem(position).shareGvIcon, logoImageView);
            nameTextView.setText(getItem(position).shareGvLable);
        }
    }
}
