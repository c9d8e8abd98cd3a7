/*
 * Shows a bottom-anchored share dialog with a grid of share targets, built from four icon
 * drawables and the ShareGv string array, plus a text button that closes it. newInstance stores
 * the activity, share content, button text and optional extra strings in fields. onStart builds
 * the grid adapter and hands it a callback that receives a platform name and a state code. On
 * success the callback may report the share to the server through Volley before dismissing. Every
 * state code, known or not, ends with a toast.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ShareGvAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.protocol.model.ShareGvItem;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.PinchImageView;
import com.velmenix.health.widget.basetools.ShareGvInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareDialogFragment extends DialogFragment {

    @Bind(R.id.dialogIconsGv)
    GridView dialogIconsGv;

    @Bind(R.id.commonDialogTv1)
    TextView commonDialogTv1;

    /**
     * Text for commonDialogTv1, applied at the end of initWeight.
     */
    private CharSequence btn1;

    private View v;

    private ShareContent shareContent;

    private FragmentActivity context;

    private ShareGvAdapter shareGvAdapter;

    private Toaster toaster;

    /**
     * Extra strings from newInstance. Only the first is read: when it equals the shareApp string
     * resource, a successful share is also reported to the server.
     */
    private ArrayList<String> ARG_PARAMS = new ArrayList<>();

    public static ShareDialogFragment newInstance(FragmentActivity context, CharSequence btn1, ShareContent content, String... args) {
        ShareDialogFragment dialogF = new ShareDialogFragment();
        dialogF.context = context;
        dialogF.shareContent = content;
        dialogF.btn1 = btn1;
        // With no extras, args is an empty array, so the list stays empty.
        if (args.length > 0) {
            dialogF.ARG_PARAMS.addAll(Arrays.asList(args));
        }
        return dialogF;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        v = inflater.inflate(R.layout.common_dialogfragment_share, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (context == null) {
            // Recreated by the system without its share content; it cannot share.
            dismissAllowingStateLoss();
            return;
        }
        initWeight();
    }

    private void initWeight() {
        // Icons pair with labels by index, so the ShareGv array must have at most four entries, or
        // the loop throws ArrayIndexOutOfBoundsException.
        int[] shareGvIcons = {R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.logo_qq, R.drawable.logo_qzone};
        String[] shareGvLable = context.getResources().getStringArray(R.array.ShareGv);
        ArrayList<ShareGvItem> datas = new ArrayList<>();

        for (int i = 0; i < shareGvLable.length; i++) {
            datas.add(new ShareGvItem(shareGvLable[i], shareGvIcons[i]));
        }
        // Created here because it needs the context, which onStart has already checked for null.
        toaster = new Toaster(context);
        shareGvAdapter = new ShareGvAdapter(context, datas, shareContent, new ShareGvInterface() {
            @Override
            public void shareCallBack(String platformName, int stateType) {
                // Any stateType other than 1, 2 or 3 leaves text as the platform name, so the
                // toast shows that name.
                String text = platformName;
                switch (stateType) {
                    case 1://分享成功
                        text = "分享成功";
                        ApiParams params = new ApiParams();
                        params.with("token", CommonUtil.getToken());
                        // For example, newInstance(activity, text, content,
                        // getString(R.string.shareApp)) makes a successful share call
                        // ShareAppCallBack with the token; with no extra string, the dialog simply
                        // closes.
                        if (ARG_PARAMS.size() > 0 && ARG_PARAMS.get(0).equals(context.getString(R.string.shareApp))) {
                            VolleyUtil.get(UrlConfig.ShareAppCallBack, params, context, new VolleyUtil.HttpCallback() {
                                @Override
                                public void onResponse(String url, String response) {
                                    LogUtils.e(url);
                                    LogUtils.e(response);
                                    Log.e(ShareDialogFragment.class.getSimpleName(), url);
                                    // The response and error paths both dismiss, so the dialog
                                    // closes once the report ends, whatever its result; it stays
                                    // open while the request is pending.
                                    dismiss();
                                }

                                @Override
                                public void onErrorResponse(String url, VolleyError error) {
                                    LogUtils.e(url);
                                    Log.e(ShareDialogFragment.class.getSimpleName(), url);
                                    dismiss();
                                }
                            });
                        } else {
                            dismiss();
                        }

                        break;
                    case 2://分享失败
                        // Failure and cancel only change the toast text; the dialog stays open, so
                        // another target can be picked.
                        text = "分享失败";
                        break;
                    case 3://分享取消
                        text = "分享已取消";
                        break;
                }
                // The toast shows at once, before any server report completes.
                toaster.show(text);
            }
        });
        dialogIconsGv.setAdapter(shareGvAdapter);
        commonDialogTv1.setText(btn1);
    }

    /**
     * Inflates a zoomable image view and starts loading imgUrl into it through the shared
     * ImageLoader; the image arrives asynchronously, after the view is returned.
     */
    private View getIv(String imgUrl) {
        View view = context.getLayoutInflater().inflate(R.layout.pinch_imageview, null);
        PinchImageView piv = (PinchImageView) view.findViewById(R.id.pinchImage);
        ImageLoader.getInstance().displayImage(imgUrl, piv);
        return view;
    }

    @OnClick(R.id.commonDialogTv1)
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is not shown as a dialog; the width comes from the
        // activity's window width, and the height is kept from the current window attributes.
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().setLayout(CommonUtil.getWindowWidth(getActivity()), getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        // super.dismiss throws if the state was already saved; the fallback dismisses while
        // allowing state loss.
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void show() {
        // Requires the context field set by newInstance; the platform FragmentManager matches
        // android.app.DialogFragment.
        show(context.getFragmentManager(), "ShareDialogFragment");
    }

    public Animation getInAnimation() {
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_center);
        return inAnim;
    }

    public Animation getOutAnimation() {
        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_center);
        return outAnim;
    }

}
