/*
 * Backs a patient details screen. Loads of visit details, personal info, user info and visiting
 * cards go to the model, and each result is cast to its type and handed back to the view. It also
 * changes the head image: taking a photo or opening the album first checks the camera or storage
 * permission, then starts the SingleAbsImageGetter, whose result arrives through onActivityResult.
 * A received bitmap is compressed to a cache file and uploaded behind a progress dialog, and two
 * callbacks then set the image URL and refresh the image. The view is set in the constructor and
 * cleared by onDestroy, after which getViewOrThrow throws.
 */
package com.velmenix.health.newaddasmvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.velmenix.health.Constant;
import com.velmenix.health.bean.VisitingCard;
import com.velmenix.health.newaddasmvp.contract.JiuzhenRenZiLiaoContract;
import com.velmenix.health.newaddasmvp.model.JiuzhenRenZiLiaoModel;
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;

import java.io.File;
import java.util.List;

public class JiuzhenRenZiLiaoPresenter implements JiuzhenRenZiLiaoContract.Presenter {

    JiuzhenRenZiLiaoContract.View view;
    /**
     * Directory under Constant.APP_ROOT where a picked or taken photo is written in compressed
     * form before upload.
     */
    private  static  final String cacheFilePath = Constant.APP_ROOT + "cacheFile";

    JiuzhenRenZiLiaoContract.Model model;

    @Nullable
    public JiuzhenRenZiLiaoContract.View getView() {
        return view;
    }

    /**
     * Gives the view or throws IllegalStateException, so a caller never gets null and work after
     * onDestroy stops at this point.
     */
    @NonNull
    public JiuzhenRenZiLiaoContract.View getViewOrThrow() {
        JiuzhenRenZiLiaoContract.View view = getView();
        if (view == null) {
            throw (new IllegalStateException("view not attached"));
        } else {
            return view;
        }
    }

    public JiuzhenRenZiLiaoPresenter(JiuzhenRenZiLiaoContract.View view) {
        this.view = view;
        model = new JiuzhenRenZiLiaoModel();
        // created after the view is set, since it needs the view as its activity
        mImageGetter = new SingleAbsImageGetter ((FragmentActivity) getViewOrThrow ()) {
            @Override
            public void onGetImageSuccess (Bitmap photo, String fileName) {
                // The compressed File, not the bitmap, is what the model uploads.
                File sendF = CommonUtil.compressPicture (cacheFilePath, photo, fileName, false);

                DialogUtil.showProgressDialog ((Activity) getViewOrThrow (), "正在上传");
                model.upLoadHeadImg(callBack1, callBack2, (FragmentActivity) getViewOrThrow(), sendF);

                // The bitmap's pixels are released once they have been written to sendF; the
                // upload reads the file, not the bitmap.
                photo.recycle();
            }

            // callBack1 gets the uploaded image URL as a String for setHeadImgUrl, and callBack2
            // only asks the view to redraw the head image.
            JiuzhenRenZiLiaoContract.Model.CallBack callBack1 = new JiuzhenRenZiLiaoContract.Model.CallBack() {
                @Override
                public void callBack(Object result) {
                    getViewOrThrow ().setHeadImgUrl((String)result);
                }
            };
            JiuzhenRenZiLiaoContract.Model.CallBack callBack2 = new JiuzhenRenZiLiaoContract.Model.CallBack() {
                @Override
                public void callBack(Object result) {
                    getViewOrThrow ().updateHeadImg();
                }
            };
        };
    }
    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void getDataUpdateUI(String id) {
        model.getDetailsResult(new JiuzhenRenZiLiaoContract.Model.CallBack() {
                                   @Override
                                   public void callBack(Object result) {
                                       // The model's result is cast straight to SeeDoctorInfo, so
                                       // the model must return that type for this call.
                                       getViewOrThrow().updateUI((InquirySeeDoctorDetailsResult.SeeDoctorInfo)result);
                                   }
                               },
                id,(FragmentActivity) getViewOrThrow());
    }
    @Override
    public void getDataupDataPersonalUI(String patientId) {
        model.getPersonalInfo(new JiuzhenRenZiLiaoContract.Model.CallBack() {
                                  @Override
                                  public void callBack(Object result) {
                                      getViewOrThrow().upDataPersonalUI((PersonalDetailInfoResult.PersonalDetailInfo)result);
                                  }
                              },
                (FragmentActivity) getViewOrThrow(),patientId);
    }
    @Override
    public void getUserInfoDataFromNet(String token) {
        model.getUserInfo(new JiuzhenRenZiLiaoContract.Model.CallBack() {
                              @Override
                              public void callBack(Object result) {
                              }
                          },
                token,
                (FragmentActivity) getViewOrThrow());
    }
    /**
     * From API 23 on, a missing CAMERA permission is requested with code 123 and no picture is
     * taken in this call. Below 23 the permission is only checked, and a denial shows a toast. Any
     * exception shows "权限异常".
     */
    @Override
    public void paizhao() {
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int hasWriteContactsPermission = ((FragmentActivity) getViewOrThrow ()).checkSelfPermission(Manifest.permission.CAMERA);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    ((FragmentActivity) getViewOrThrow ()).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    mImageGetter.takePicture();
                }
            } else {
                // Below API 23 there is no runtime request, so the only outcomes are taking the
                // picture or showing the "open camera permission" toast.
                if (PermissionChecker.checkSelfPermission ((FragmentActivity) getViewOrThrow (), Manifest.permission.CAMERA)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    result = false;
                }
                if (result) {
                    mImageGetter.takePicture();
                } else {
                    Toast.makeText ((FragmentActivity) getViewOrThrow (), "请打开照相机权限", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText ((FragmentActivity) getViewOrThrow (), "权限异常", Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * The same request code serves both the CAMERA and the WRITE_EXTERNAL_STORAGE requests.
     */
    private final  int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Assigned once in the constructor. Photo and album actions and activity results all go
     * through it.
     */
    private final SingleAbsImageGetter mImageGetter;
    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Works like paizhao but checks WRITE_EXTERNAL_STORAGE and opens the album instead of the
     * camera.
     */
    @Override
    public void dakaixiangce() {
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int hasWriteContactsPermission = ((Activity) getViewOrThrow()).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) getViewOrThrow()).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    mImageGetter.openAlbum();
                }
            } else {
                if (PermissionChecker.checkSelfPermission((Activity) getViewOrThrow(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    result = false;
                }
                if (result) {
                    mImageGetter.openAlbum();
                } else {
                    Toast.makeText((Activity) getViewOrThrow(), "请打开相册权限", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText ((Activity) getViewOrThrow (), "权限异常", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the image getter, which receives the photo and
        // calls onGetImageSuccess.
        mImageGetter.onActivityResult( requestCode,  resultCode,  data, 1);

    }

    @Override
    public void checkIsHaveJiuZhenKa(String userId, String yiyuanId) {
        model.getJiuZhenKa(new JiuzhenRenZiLiaoContract.Model.CallBack() {
                               @Override
                               public void callBack(Object result) {
                                   // Unchecked cast: the model must return a List of
                                   // VisitingCard.DataBean for this request.
                                   List<VisitingCard.DataBean> cardInfos = (List<VisitingCard.DataBean>) result;
                                   view.checkIsHaveJiuZhenKa(cardInfos);
                               }
                           }, 
                userId, yiyuanId, (FragmentActivity) getViewOrThrow());
    }
}
