/*
 * Defines the model, view and presenter roles for a detail screen. The presenter follows the
 * host's lifecycle and forwards its activity results. It calls model methods that fetch details,
 * personal info, user info and card data, and that upload and update a head image. Every model
 * method reports through the same callback, which carries an untyped Object, so the presenter must
 * cast each result before handing typed data to the view. The view's update methods take the typed
 * detail, personal-info and card list objects, plus a head image URL string.
 */
package com.velmenix.health.newaddasmvp.contract;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.velmenix.health.bean.VisitingCard;
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;

import java.io.File;
import java.util.List;

public interface JiuzhenRenZiLiaoContract {
    interface Model {
        void getDetailsResult(CallBack callBack, String userId, FragmentActivity fragmentActivity);

        void getPersonalInfo(CallBack callBack, FragmentActivity fragmentActivity, String pationId);

        void getUserInfo(CallBack callBack, String token, FragmentActivity fragmentActivity);

        /**
         * Takes two separate callbacks, so one upload can report two distinct results. Each result
         * arrives as an Object.
         */
        void upLoadHeadImg(CallBack callBack1, CallBack callBack2, FragmentActivity fragmentActivity, File sendFile);

        void updateHeadImg(CallBack callBack, FragmentActivity fragmentActivity, String token, String imageId);

        void getJiuZhenKa(CallBack callBack, String userId, String paintId, FragmentActivity fragmentActivity);


        /**
         * Shared by all model methods, so a receiver must know which call it came from to cast the
         * Object correctly.
         */
        interface CallBack {
            void callBack(Object oub);
        }
    }

    interface View {
        void initView();

        void initData();

        void updateUI(InquirySeeDoctorDetailsResult.SeeDoctorInfo data);

        void upDataPersonalUI(PersonalDetailInfoResult.PersonalDetailInfo data);

        void checkIsHaveJiuZhenKa(List<VisitingCard.DataBean> data);

        void setHeadImgUrl(String url);

        void updateHeadImg();
    }

    interface Presenter {
        void getDataUpdateUI(String patientId);

        void getDataupDataPersonalUI(String patientId);

        void checkIsHaveJiuZhenKa(String userId, String paintId);

        void onResume();

        void onCreate();

        void dakaixiangce();

        void paizhao();

        /**
         * Matches the Activity.onActivityResult signature, so the host can pass its request code,
         * result code and Intent straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();

        void getUserInfoDataFromNet(String token);
    }
}
