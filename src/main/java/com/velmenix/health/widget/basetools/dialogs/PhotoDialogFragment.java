/*
 * Shows a bottom-aligned dialog to pick a photo source: camera, album or cancel. A camera tap
 * requests audio and camera permissions, and an album tap requests storage read permission,
 * through PermissionsManager with the activity stored by newInstance. Once permissions are
 * granted, the AbsImageGetter takes a picture or opens the album with the current image count and
 * limit. If a permission is denied, the activity shows a toast. Every tap closes the dialog
 * straight after the request is made, so the results arrive through the stored activity and image
 * getter rather than the dialog.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.velmenix.health.R;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.util.Locale;

public class PhotoDialogFragment extends DialogFragment {
    /**
     * Passed to openAlbum together with photoLimit when album access is granted; with the
     * defaults, no images have been added and the limit is one.
     */
    private int mAddImageCount = 0;
    private int photoLimit = 1;
    private CommonDialogListener dialogListener;
    private Activity activity;
    private AbsImageGetter mImageGetter;
    private String[] ARG_PARAMS;
    @Bind(R.id.dialogPhotoOpenCamera1)
    TextView dialogPhotoOpenCamera1;
    @Bind(R.id.dialogPhotoAlbum2)
    TextView dialogPhotoAlbum2;
    @Bind(R.id.dialogPhotoCancel3)
    TextView dialogPhotoCancel3;
    private View v;

    /**
     * Each parameter is stored under its own key, so ("a", "b") becomes PARAMS0 = "a" and PARAMS1
     * = "b".
     */
    public static PhotoDialogFragment newInstance(Activity activity, AbsImageGetter mImageGetter, CommonDialogListener dialogListener, String... ARG_PARAMS) {
        PhotoDialogFragment fragment = new PhotoDialogFragment();
        fragment.activity = activity;
        fragment.dialogListener = dialogListener;
        fragment.mImageGetter = mImageGetter;
        fragment.ARG_PARAMS = ARG_PARAMS;
        Bundle args = new Bundle();
        for (int i = 0; i < ARG_PARAMS.length; i++)
            args.putString("PARAMS" + i, ARG_PARAMS[i]);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The whole array is stored under ARG_PARAMS only when at least one parameter is given; with
     * none, no arguments bundle is set and onCreate keeps the field as assigned here.
     */
    public static PhotoDialogFragment newInstance(Activity activity, AbsImageGetter mImageGetter, int mAddImageCount, int photoLimit, String... ARG_PARAMS) {
        PhotoDialogFragment fragment = new PhotoDialogFragment();
        fragment.activity = activity;
        fragment.mImageGetter = mImageGetter;
        fragment.mAddImageCount = mAddImageCount;
        fragment.photoLimit = photoLimit;
        fragment.ARG_PARAMS = ARG_PARAMS;

        if (ARG_PARAMS.length > 0) {
            Bundle args = new Bundle();
            args.putStringArray("ARG_PARAMS", ARG_PARAMS);
            fragment.setArguments(args);

        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested before the layout is inflated and attached, since the title feature must be
        // set before the dialog's content exists.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialog_photo_layout, container, false);
        ButterKnife.bind(this, v);
        initWeight();
        return v;
    }

    private void initWeight() {


    }

    /**
     * Both camera and album act only when an image getter was supplied; cancel reaches the default
     * branch and just closes the dialog.
     */
    @OnClick({R.id.dialogPhotoOpenCamera1, R.id.dialogPhotoAlbum2, R.id.dialogPhotoCancel3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogPhotoOpenCamera1:
                if (mImageGetter != null)
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                            new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CAMERA
                            },
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    mImageGetter.takePicture();
                                }

                                // The denied permission's name is placed into the message_denied
                                // format string before the toast is shown.
                                @Override
                                public void onDenied(String permission) {
                                    Log.i("chen", "onDenied: Write Storage: " + permission);
                                    String message = String.format(Locale.getDefault(), activity.getString(R.string.message_denied), permission);
                                    Toaster.show(activity, message);
                                }
                            }
                    );

                break;

            case R.id.dialogPhotoAlbum2:
                if (mImageGetter != null) {

                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    mImageGetter.openAlbum(mAddImageCount, photoLimit);
                                }

                                @Override
                                public void onDenied(String permission) {
                                    Log.i("chen", "onDenied: Write Storage: " + permission);
                                    String message = String.format(Locale.getDefault(), activity.getString(R.string.message_denied), permission);
                                    Toaster.show(activity, message);
                                }
                            }
                    );
                }
                break;

            default:
                break;
        }
        // Runs right after the permission request is started, before its result arrives; the
        // callbacks then use the activity and image getter captured from this fragment.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle from the first factory has no ARG_PARAMS key, so the field then becomes null.
        if (getArguments() != null) {
            ARG_PARAMS = getArguments().getStringArray("ARG_PARAMS");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume: a transparent window background, with the dialog placed at the
        // bottom of the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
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
        // From API 12 on, dismissal always allows state loss, so closing the dialog after the
        // activity saved its state does not throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            dismissAllowingStateLoss();
        else
            super.dismiss();
    }

    /**
     * Needs an instance built by newInstance, because it reads the stored activity and uses the
     * framework fragment manager with the tag CommonDialogFragment.
     */
    public void show() {

        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.commitAllowingStateLoss();
        ft.add(this, "CommonDialogFragment");
        ft.show(this);
    }

    /**
     * The limit is read when album permission is granted, so changing it before then changes what
     * openAlbum receives.
     */
    public int getPhotoLimit() {
        return photoLimit;
    }

    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }
}
