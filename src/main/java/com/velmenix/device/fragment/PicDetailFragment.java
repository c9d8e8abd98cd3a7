/*
 * Shows one picture full-screen, loading it either from a remote path or from a local file
 * depending on the key of the bean passed in the fragment arguments. onCreate reads that bean, and
 * onCreateView inflates the layout, wires the views, builds two Universal Image Loader option sets
 * and then picks a loading path. The loading listeners toggle the progress bar and hide the small
 * fallback image once a real bitmap arrives. Tapping either image closes the hosting activity.
 */
package com.velmenix.device.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velmenix.device.bean.WeightPicBean;
import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.gesture.GestureImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PicDetailFragment extends Fragment {

    private GestureImageView mGestureImageView;
    private ProgressBar mRangeBar;
    private WeightPicBean mArticleImageBean;

    private ImageView mimageView;//由于图片读取不出来显示缩略图
    private String remotepath, chatfrom;
    private Uri uri;


    /**
     * Looks up the views by id; it must run before either loading method, because their listeners
     * use these fields directly.
     */
    private void initViews(View v) {
        mGestureImageView = (GestureImageView) v.findViewById(R.id.image_detail_image);
        mRangeBar = (ProgressBar) v.findViewById(R.id.image_detail_rangeBar);
        mimageView = (ImageView) v.findViewById(R.id.mini_image);

        mGestureImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes the whole hosting activity rather than removing only this fragment, so
                // a tap on the image leaves the detail screen.
                AppManager.getAppManager().finishActivity(getActivity());
            }
        });
        // The thumbnail gets the same handler, so a tap closes the screen whichever of the two
        // views is visible.
        mimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(getActivity());
            }
        });

    }

    private DisplayImageOptions defaultOption, choicePicOptn;

    /**
     * The main view gets a plain background-colour placeholder and a 200 ms fade-in, while the
     * thumbnail gets a drawable placeholder with corners rounded at radius 6. Both cache in memory
     * and on disk, honour EXIF orientation and decode as RGB_565 at 2 bytes per pixel, so a
     * 1000x1000 picture takes about 2 MB instead of 4 MB. This must run before the loading
     * methods, which read these fields.
     */
    private void initImageLoader() {
        defaultOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(getResources().getColor(R.color.background_color)))
                .showImageForEmptyUri(new ColorDrawable(getResources().getColor(R.color.background_color)))
                .showImageOnFail(new ColorDrawable(getResources().getColor(R.color.background_color)))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
        choicePicOptn = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image)
                .showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image)
                .showImageOnFail(R.drawable.ssdk_recomm_def_ad_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(6)) // 设置成圆角图片
                .build();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the bean stays null, and onCreateView then dereferences it, so the
        // fragment must be created with an "item" argument holding a WeightPicBean.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArticleImageBean = (WeightPicBean) bundle.getSerializable("item");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_image_detail, container, false);
        initViews(v);
        initImageLoader();
        // TextUtils.equals accepts null, so a bean whose key is null or anything other than "url"
        // takes the local-file path.
        if (TextUtils.equals("url", mArticleImageBean.key)) {
            startLoadImage();

        } else {
            showlocalImage();
        }
        return v;
    }

    private void startLoadImage() {
        // The bean's url is appended to a fixed base address; a null url would be appended as the
        // text "null".
        ImageLoader.getInstance().displayImage("http://www.mom-health.example:8686/mom" + mArticleImageBean.url, mGestureImageView, defaultOption,

                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // When the full load begins, the same address is also loaded into the
                        // thumbnail with the rounded options, so the thumbnail can show while the
                        // full picture is still loading.
                        ImageLoader.getInstance().displayImage("http://www.mom-health.example:8686/mom" + mArticleImageBean.url,
                                mimageView, choicePicOptn);
                        mRangeBar.setVisibility(View.VISIBLE);

                    }

                    // On failure only the progress bar is hidden; the thumbnail stays visible as
                    // the fallback.
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        mRangeBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        mGestureImageView.setVisibility(View.VISIBLE);
                        // The gesture view is shown in every case, but the thumbnail is hidden
                        // only when a bitmap actually arrived.
                        if (null != bitmap) {
                            mimageView.setVisibility(View.GONE);
                        }
                        mRangeBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        mRangeBar.setVisibility(View.GONE);
                    }
                });
    }

    private void showlocalImage() {
        ImageLoader.getInstance().displayImage("file://" + mArticleImageBean.path, mGestureImageView, defaultOption,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mRangeBar.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        mRangeBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        mGestureImageView.setVisibility(View.VISIBLE);
                        // As on the remote path, the thumbnail is hidden only when a decoded
                        // bitmap was delivered.
                        if (null != bitmap) {
                            mimageView.setVisibility(View.GONE);
                        }
                        mRangeBar.setVisibility(View.GONE);
                    }

                    // Cancelling, for example when the view is reused for another load, only hides
                    // the progress bar.
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        mRangeBar.setVisibility(View.GONE);
                    }
                });


    }

}
