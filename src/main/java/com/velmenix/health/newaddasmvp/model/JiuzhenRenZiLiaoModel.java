/*
 * Fetches and updates patient, mother and visiting-card data over HTTP, and hands each parsed
 * result to the caller's CallBack only when the response parses and reports success. Failures
 * either do nothing or show a toast, so a caller must not depend on a callback always arriving.
 * Changing the avatar takes two requests: upLoadHeadImg sends the file, then passes the returned
 * image id to updateHeadImg. The headIconUrl field carries the full image URL between those two
 * responses so the second one can refresh the chat user cache.
 */
package com.velmenix.health.newaddasmvp.model;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.VisitingCard;
import com.velmenix.health.newaddasmvp.contract.JiuzhenRenZiLiaoContract;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JiuzhenRenZiLiaoModel implements JiuzhenRenZiLiaoContract.Model {

    /**
     * Full-size avatar URL from the latest upload in this instance. It is set in upLoadHeadImg's
     * response handler just before updateHeadImg is called, and read in updateHeadImg's success
     * branch.
     */
    private String headIconUrl;


    /**
     * Looks up a patient by id. On a network error this shows a toast and never invokes callBack.
     */
    @Override
    public void getDetailsResult(final CallBack callBack, String userId, final FragmentActivity fragmentActivity) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("patientsId", userId);
        VolleyUtil.get("http://www.hospital-api.example:8686/doctor/api/patients/info", apiParams, fragmentActivity, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String link, String response) {
                Log.v("link", link);
                Log.v("JiuzhenRenZiLiaoModel", response);
                InquirySeeDoctorDetailsResult mInquirySeeDoctorDetailsResult = new JsonParser(response)
                        .parse(InquirySeeDoctorDetailsResult.class);
                // The callback fires only when the JSON parsed, the server reported OK and data is
                // present. Any other case ends silently.
                if (mInquirySeeDoctorDetailsResult != null && mInquirySeeDoctorDetailsResult.isResponseOk() && mInquirySeeDoctorDetailsResult.data != null) {
                    InquirySeeDoctorDetailsResult.SeeDoctorInfo info = mInquirySeeDoctorDetailsResult.data;
                    callBack.callBack(info);

                }
            }

            @Override
            public void onErrorResponse(String link, VolleyError error) {
                Toast.makeText(fragmentActivity, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns at once, with no request and no callback, when there is no logged-in user or no
     * mother data or mother id. The mother id is only checked here; it is not sent with the
     * request.
     */
    @Override
    public void getPersonalInfo(final CallBack callBack, final FragmentActivity fragmentActivity, String pationId) {
        if (CommonUtil.getUserInfo() == null || CommonUtil.getUserInfo().getMothersData() == null || CommonUtil.getUserInfo().getMothersData().getMotherId() == null) {
            return;
        }
        ApiParams apiParams = new ApiParams();
        apiParams.with("patientId", pationId);
        apiParams.with("token", CommonUtil.getToken());
        VolleyUtil.get("http://www.hospital-api.example:8686/doctor/api/personal/getPersonalInfo", apiParams, fragmentActivity, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String link, String response) {
                Log.v("link---url", link);
                Log.v("link---response", response);
                // Parses with the application's shared Gson instance instead of JsonParser, which
                // the other lookups use.
                PersonalDetailInfoResult mResult = WishCloudApplication.getInstance().getGson().fromJson(response, PersonalDetailInfoResult.class);
                if (mResult != null && mResult.isResponseOk() && mResult.data != null) {

                    callBack.callBack(mResult.data);
                }
            }

            @Override
            public void onErrorResponse(String link, VolleyError error) {

            }
        });
    }

    /**
     * Fetches the mother profile for the given token and passes the whole MothersResultInfo to
     * callBack, not just its mother data.
     */
    @Override
    public void getUserInfo(final CallBack callBack, String token, final FragmentActivity fragmentActivity) {
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", token);
        VolleyUtil.get(UrlConfig.getHpMotherInfoUrl(), apiParams, fragmentActivity, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String link, String response) {
                // An empty response is skipped before parsing, so no callback is made for it.
                if (!TextUtils.isEmpty(response)) {
                    MothersResultInfo result = new JsonParser(response)
                            .parse(MothersResultInfo.class);
                    if (result != null && result.getMothersData() != null && result.isResponseOk()) {
                        callBack.callBack(result);

                    }
                }
            }

            @Override
            public void onErrorResponse(String link, VolleyError error) {

            }
        });
    }

    /**
     * callBack1 receives the thumbnail URL as soon as the upload response is accepted. callBack2
     * receives null later, once updateHeadImg's request succeeds.
     */
    @Override
    public void upLoadHeadImg(final CallBack callBack1, final CallBack callBack2, final FragmentActivity fragmentActivity, File sendFile) {
        VolleyUtil.uploadHeadIcon("1", sendFile, this, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String link, String response) {
                Log.v("link", "mHeadcallback=" + response);
                try {
                    // Replaces any open dialog with an "updating" progress dialog. The
                    // updateHeadImg response handlers dismiss it.
                    DialogUtil.dismiss();
                    DialogUtil.showProgressDialog(fragmentActivity,"正在更新");
                    JSONObject jo = new JSONObject(response);
                    String imageid = jo.get("imageId").toString();
                    String imageurl = jo.get("url").toString();
                    String miniImageUrl = jo.get("miniUrl").toString();
                    String token = CommonUtil.getToken();
                    // Both the stored token and the image id must be real, non-empty values. For
                    // example, a token of "abc" with an imageId of "null" skips every callback and
                    // the second request.
                    if (token != null && !"null".equals(token) && token.length() > 0 && imageid != null && !"null".equals(imageid) && imageid.length() > 0) {
                        callBack1.callBack(miniImageUrl);
                        LoginResultInfo info = CommonUtil.getLoginInfo();
                        if (info != null) {
                            // Updates the cached login info so later reads of the head icon URL
                            // see the new image without another fetch.
                            info.setHeadIconUrl(imageurl);
                        }
                        // Must be assigned before updateHeadImg runs, because its success handler
                        // reads this field to build the chat avatar URI.
                        headIconUrl = imageurl;
                        updateHeadImg(callBack2, fragmentActivity, token, imageid);
                    }
                } catch (JSONException e) {
                    DialogUtil.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String link, VolleyError error) {
                DialogUtil.dismiss();
                Toast.makeText(fragmentActivity, R.string.prompt_net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateHeadImg(final CallBack callBack, final FragmentActivity fragmentActivity, String token, String imageid) {
        // Sends the uploaded image id as the avatar value, not the image URL.
        VolleyUtil.post("http://www.hospital-api.example:8686/UserPlatform/api/user/updateAvatar", new ApiParams().with("token", token).with("avatar", imageid), fragmentActivity, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String link, String response) {
                ResultInfo infor = (ResultInfo) new JsonParser(response).parse(ResultInfo.class);
                if (infor.isResponseOk()) {
                    callBack.callBack(null);
                    /**
                     * 刷新融云用户信息缓存
                     */
                    Uri uri = null;
                    // The link parameter is reused as a local variable. From here on it holds the
                    // upload's image URL, not the request link.
                    link = headIconUrl;
                    if (!TextUtils.isEmpty(link) && !link.contains("http")) {
                        link = "http://www.hospital-api.example:8686/UserPlatform";
                    }
                    LoginResultInfo userInfo = CommonUtil.getLoginInfo();
                    // The chat cache is refreshed only when login info exists and the link is
                    // non-empty. The new UserInfo pairs the current user id and name with the
                    // avatar URI.
                    if (userInfo != null && !TextUtils.isEmpty(link)) {
                        uri = Uri.parse(link);
                        UserInfo info = new UserInfo(userInfo.getUserId(), userInfo.getUsername(), uri);
                        RongIM.getInstance().refreshUserInfoCache(info);

                    }
                } else {
                    Toast.makeText(fragmentActivity, infor.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the failure branch, closing the dialog opened
                // during the upload.
                DialogUtil.dismiss();
            }

            @Override
            public void onErrorResponse(String link, VolleyError error) {
                DialogUtil.dismiss();
                Toast.makeText(fragmentActivity, R.string.prompt_net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends userId as motherId and paintId as patientId, together with the stored token.
     */
    @Override
    public void getJiuZhenKa(final CallBack callBack, String userId, String paintId, FragmentActivity fragmentActivity) {
        ApiParams params_cards = new ApiParams();
        params_cards.with("motherId", userId);
        params_cards.put("patientId", paintId);
        params_cards.with("token", CommonUtil.getToken());
        VolleyUtil.get("http://www.hospital-api.example:8686/mom/api/medicalCard/findList", params_cards, fragmentActivity, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String link, String response) {
                VisitingCard mVisitingCard = WishCloudApplication.getInstance().getGson().fromJson(response, VisitingCard.class);
                // Success here means the status string equals "200", not isResponseOk. getData()
                // is passed to callBack without a null check.
                if (mVisitingCard != null && "200".equals(mVisitingCard.getStatus())) {
                    callBack.callBack(mVisitingCard.getData());
                }
            }

            // Network errors are ignored, so callBack is never invoked on failure.
            @Override
            public void onErrorResponse(String link, VolleyError error) {

            }
        });
    }
}
