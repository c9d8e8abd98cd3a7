// Stand-in for the app's backend: the account endpoints (sign-in, registration, password, personal data, feedback, surveys, about pages, invitation,
// version check, notices).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.pick;
import static backend.StartApi.str;

/**
 * Registers handlers for the app's account, profile, feedback, survey, personal-history, upload,
 * version-check and notice requests. Each handler reads the request's parameters, finds the user
 * by token where the route needs one, and answers from, or writes to, named JSON lists such as
 * users, mothers, feedbacks and opinionAnswers. Sign-in codes pass through two steps:
 * check_captcha must first take the picture code kept for the device uuid, and only then keeps a
 * six-digit SMS code for the phone, which the SMS sign-in, hlwyy-new registration and
 * password-reset routes take in turn. On a match, take removes the entry, so each code works once,
 * and keep replaces any earlier code for the same key. Both registration routes create a user
 * whose userId is one above the largest existing userId, or 10001 when none is above 10000, and a
 * mother record whose motherId is "2" followed by that userId.
 */
class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The personal histories: past illness, marriage and births, allergies, family, habits. */
    private static final String[] HISTORIES = {"pmh", "ph", "ah", "fh", "habit"};

    static void register() {
        // Retrofit CheckPhoneInterface ?userName=<phone> → CheckResultBean {result, userName}: true when the user exists
        route("/hlwyy-new/api/account/action/check_account_exist", req -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("result", find("users", "mobile", req.param("userName")) != null);
            bean.addProperty("userName", req.param("userName"));
            return json(200, bean);
        });
        // ?uuid=<device id> → PNG of a new picture code, kept for the device (list "pictureCaptchas")
        route("/hlwyy-new/api/account/picture_captcha", req -> {
            String code = digits(4);
            keep("pictureCaptchas", "uuid", req.param("uuid"), code);
            return new Reply(200, "image/png", png(code));
        });
        // JSON CheckPicCodeBean {uuid, pictureCaptcha, phone} → CheckCodeBean {result, phone, uuid};
        // a right picture code sends a new SMS code to the phone (list "smsCaptchas")
        route("/hlwyy-new/api/account/action/check_captcha", req -> {
            boolean right = take("pictureCaptchas", "uuid", req.param("uuid"), req.param("pictureCaptcha"));
            if (right) {
                keep("smsCaptchas", "phone", req.param("phone"), digits(6));
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("result", right);
            bean.addProperty("phone", req.param("phone"));
            bean.addProperty("uuid", req.param("uuid"));
            return json(200, bean);
        });
        // JSON LoginRequestBean {account, shortMessageCaptcha, version, from} → LoginBean, or HTTP 401 {"message"}
        route("/hlwyy-new/api/account/action/short_message_captcha_authenticate", req -> {
            JsonObject user = find("users", "mobile", req.param("account"));
            if (user == null) {
                return error(401, "账号不存在");
            }
            if (!take("smsCaptchas", "phone", req.param("account"), req.param("shortMessageCaptcha"))) {
                return error(401, "验证码错误");
            }
            JsonObject bean = StartApi.pick(user, "userId", "nickname", "avatar", "fullName");
            bean.addProperty("token", newToken(str(user, "userId")));
            return json(200, bean);
        });
        // JSON RegistBean {phone, password, shortMessageCaptcha, inviter, hospitalId, identity, ...} → {} (a new user
        // with a new mother's archive), or HTTP 400 {"message"}
        route("/hlwyy-new/api/account", req -> {
            String phone = req.param("phone");
            if (phone == null || !phone.matches("1\\d{10}") || value(req, "password").isEmpty()) {
                return error(400, "手机号或密码不正确");
            }
            if (find("users", "mobile", phone) != null) {
                return error(400, "该手机号已注册");
            }
            if (!take("smsCaptchas", "phone", phone, req.param("shortMessageCaptcha"))) {
                return error(400, "验证码错误");
            }
            newUser(phone, req.param("password"), value(req, "hospitalId"), value(req, "inviter"), value(req, "identity"), phone);
            return json(200, new JsonObject());
        });
        // JSON UpdatePassWorldBean {account, newPassword, shortMessageCaptcha} → {"result": "true"}, or HTTP 400 {"message"}
        route("/hlwyy-new/api/account/action/short_message_captcha_reset_password", req -> {
            JsonObject user = find("users", "mobile", req.param("account"));
            if (user == null) {
                return error(400, "账号不存在");
            }
            if (value(req, "newPassword").isEmpty()) {
                return error(400, "密码不能为空");
            }
            if (!take("smsCaptchas", "phone", req.param("account"), req.param("shortMessageCaptcha"))) {
                return error(400, "验证码错误");
            }
            synchronized (Backend.class) {
                user.addProperty("password", req.param("newPassword"));
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("result", "true");
            return json(200, bean);
        });
        // ChangePwdActivity: form userName, newPassword, from → envelope
        route("/UserPlatform/api/user/modifyPassword", req -> {
            JsonObject user = find("users", "mobile", req.param("userName"));
            if (user == null) {
                return fail(400, "账号不存在");
            }
            if (req.param("newPassword") == null || req.param("newPassword").isEmpty()) {
                return fail(400, "密码不能为空");
            }
            synchronized (Backend.class) {
                user.addProperty("password", req.param("newPassword"));
            }
            return ok(null);
        });
        // ChangeNameActivity, PersonalDataActivity, DeviceActivity: form token and the fields it changes (motherName, ic,
        // remoteUser.remoteExtUser.nickName|idCard, gender, pregnancyWeight, pregnancyHeight)
        route("/mom/api/mother/archive/update", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject mother = find("mothers", "userId", str(user, "userId"));
            if (mother == null) {
                return fail(404, "未建档");
            }
            synchronized (Backend.class) {
                set(mother, "motherName", req.param("motherName"));
                set(mother, "ic", req.param("ic"));
                set(mother, "nickName", req.param("remoteUser.remoteExtUser.nickName"));
                set(mother, "identity", req.param("remoteUser.remoteExtUser.idCard"));
                set(mother, "gender", req.param("gender"));
                set(mother, "pregnancyWeight", req.param("pregnancyWeight"));
                set(mother, "pregnancyHeight", req.param("pregnancyHeight"));
                set(user, "fullName", req.param("motherName"));
                set(user, "nickname", req.param("remoteUser.remoteExtUser.nickName"));
            }
            return ok(null);
        });
        // FeedbackAndHelpListActivity: ?token, pageNo (from 1), 15 a page → FeedbackResult: the user's feedback, newest first
        route("/mom/api/feedBack/list", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject mother = find("mothers", "userId", str(user, "userId"));
            JsonArray all = new JsonArray();
            for (JsonElement e : list("feedbacks")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "userId").equals(str(user, "userId"))) {
                    JsonObject out = pick(f, "feedBackId", "content", "createDate", "readState", "imageList");
                    out.addProperty("motherId", mother == null ? "" : str(mother, "motherId"));
                    out.addProperty("motherName", str(user, "fullName"));
                    all.add(out);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                newest.add(all.get(i));
            }
            return ok(CircleApi.page(newest, Math.max(num(req.param("pageNo"), 1), 1) - 1, 15), newest.size());
        });
        // FeedbackAndHelpActivity: form token, content[, imageId] → envelope; the feedback is stored unread
        route("/mom/api/feedBack/add", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            if (value(req, "content").trim().isEmpty()) {
                return fail(400, "内容不能为空");
            }
            synchronized (Backend.class) {
                JsonObject f = new JsonObject();
                f.addProperty("feedBackId", String.valueOf(list("feedbacks").size() + 1001));
                f.addProperty("userId", str(user, "userId"));
                f.addProperty("content", req.param("content"));
                f.addProperty("createDate", now());
                f.addProperty("readState", false);
                f.addProperty("imageId", value(req, "imageId"));
                add("feedbacks", f);
            }
            return ok(null);
        });
        // FeedbackAdapter: ?token, feedBackId → FeedbackRepalyResult: the replies to the user's feedback, oldest first
        route("/mom/api/feedBack/replayList", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject f = find("feedbacks", "feedBackId", req.param("feedBackId"), str(user, "userId"));
            if (f == null) {
                return fail(404, "反馈不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : list("feedbackReplies")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "feedBackId").equals(str(f, "feedBackId"))) {
                    out.add(pick(r, "content", "replayDate", "imageList", "replayer", "replayerName"));
                }
            }
            return ok(out);
        });
        // FeedbackReplyActivity: form feedBackId, token, content[, imageId] → envelope; the user's reply joins the thread
        route("/mom/api/feedBack/replay", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject f = find("feedbacks", "feedBackId", req.param("feedBackId"), str(user, "userId"));
            if (f == null) {
                return fail(404, "反馈不存在");
            }
            if (value(req, "content").trim().isEmpty()) {
                return fail(400, "内容不能为空");
            }
            JsonObject r = new JsonObject();
            r.addProperty("feedBackId", str(f, "feedBackId"));
            r.addProperty("content", req.param("content"));
            r.addProperty("replayDate", now());
            r.addProperty("replayer", str(user, "userId"));
            r.addProperty("replayerName", str(user, "fullName"));
            r.addProperty("imageId", value(req, "imageId"));
            add("feedbackReplies", r);
            return ok(null);
        });
        // AdviceSurveyActivity: ?token → AdviceSurveyResultInfo: the surveys of the user's hospital that the user has not answered
        route("/mom/api/opinion/findList", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject hospital = find("hospitals", "hospitalId", str(user, "hospitalId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : list("opinions")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "hospitalId").equals(str(user, "hospitalId")) && answers(user, o).size() == 0) {
                    JsonObject item = pick(o, "hospitalId", "opinionId", "subject", "createDate", "createUserName");
                    item.addProperty("hospitalName", hospital == null ? "" : str(hospital, "hospitalName"));
                    out.add(item);
                }
            }
            return ok(out);
        });
        // MyAdviceActivity: /findById/{opinionId}?token → AdviceSurveyDetailResultInfor: the questions, with the user's
        // chosen items under itemMothers
        route("/mom/api/opinion/findById/", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject o = find("opinions", "opinionId", req.rest("/mom/api/opinion/findById/"));
            if (o == null) {
                return fail(404, "调查不存在");
            }
            JsonArray chosen = answers(user, o);
            JsonArray questions = new JsonArray();
            for (JsonElement q : o.getAsJsonArray("questions")) {
                JsonObject question = pick(q.getAsJsonObject(), "questionId", "questionText", "questionType");
                JsonArray items = new JsonArray();
                for (JsonElement i : q.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = pick(i.getAsJsonObject(), "itemId", "itemText");
                    item.addProperty("questionId", str(question, "questionId"));
                    JsonArray mothers = new JsonArray();
                    if (chosen.contains(i.getAsJsonObject().get("itemId"))) {
                        mothers.add(pick(item, "itemId"));
                    }
                    item.add("itemMothers", mothers);
                    items.add(item);
                }
                question.add("questionItems", items);
                questions.add(question);
            }
            JsonObject data = pick(o, "subject");
            data.add("opinionQuestions", questions);
            return ok(data);
        });
        // MyAdviceActivity: ?itemIds=..&itemIds=.. with form token → envelope; the user's choices are kept once a survey
        route("/mom/api/opinion/submit", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonArray ids = new JsonArray();
            for (String pair : req.query.split("&")) {
                if (pair.startsWith("itemIds=")) {
                    ids.add(pair.substring("itemIds=".length()));
                }
            }
            JsonObject opinion = null;
            for (JsonElement e : list("opinions")) {
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                    for (JsonElement i : q.getAsJsonObject().getAsJsonArray("items")) {
                        if (ids.contains(i.getAsJsonObject().get("itemId"))) {
                            opinion = e.getAsJsonObject();
                        }
                    }
                }
            }
            if (opinion == null) {
                return fail(400, "请选择答案");
            }
            if (answers(user, opinion).size() > 0) {
                return fail(400, "你已经提交过了");
            }
            synchronized (Backend.class) {
                for (JsonElement id : ids) {
                    JsonObject a = new JsonObject();
                    a.addProperty("userId", str(user, "userId"));
                    a.addProperty("opinionId", str(opinion, "opinionId"));
                    a.add("itemId", id);
                    add("opinionAnswers", a);
                }
            }
            return ok(null);
        });
        // SelectedPersonalActivity: /category/{formatCode} → PersonalInfoResult: the category's groups (parentId = the code)
        // and their options (parentId = the group's id)
        route("/doctor/api/personalInfoCategory/category/", req -> {
            String code = req.rest("/doctor/api/personalInfoCategory/category/");
            JsonArray out = new JsonArray();
            for (JsonElement e : list("personalCategories")) {
                if (str(e.getAsJsonObject(), "formatCode").equals(code)) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // PersonalDataActivity: ?patientId, token → PersonalDetailInfoResult: each history's ids, own words and options
        route("/doctor/api/personal/getPersonalInfo", req -> {
            if (user(req.param("token")) == null) {
                return signedOut();
            }
            JsonObject info = find("personalInfos", "patientId", req.param("patientId"));
            JsonObject data = new JsonObject();
            for (String key : HISTORIES) {
                String ids = info == null ? "" : str(info, key + "Id");
                JsonArray options = new JsonArray();
                for (String id : ids.split(",")) {
                    JsonObject option = find("personalCategories", "id", id);
                    if (option != null) {
                        options.add(option);
                    }
                }
                data.addProperty(key + "Id", ids);
                data.addProperty(key + "Value", info == null ? "" : str(info, key + "Value"));
                data.add(key, options);
            }
            return ok(data);
        });
        // SelectedPersonalActivity: form <history>Id (option ids, comma-separated), <history>Value, token, patientId,
        // createUserId → envelope; the patient's other histories stay
        route("/doctor/api/personal/saveOrUpdate", req -> {
            if (user(req.param("token")) == null) {
                return signedOut();
            }
            if (value(req, "patientId").isEmpty()) {
                return fail(400, "缺少就诊人");
            }
            synchronized (Backend.class) {
                JsonObject info = find("personalInfos", "patientId", req.param("patientId"));
                if (info == null) {
                    info = new JsonObject();
                    info.addProperty("patientId", req.param("patientId"));
                    add("personalInfos", info);
                }
                for (String key : HISTORIES) {
                    set(info, key + "Id", req.param(key + "Id"));
                    set(info, key + "Value", req.param(key + "Value"));
                }
            }
            return ok(null);
        });
        // MobileVerificationActivity: form userName, password, from, gender, nickName[, inviter] → RegistResultInfo
        // {data: {motherId}}: a new user with a new mother's archive
        route("/mom/api/mother/signIn", req -> {
            String phone = req.param("userName");
            if (phone == null || !phone.matches("1\\d{10}") || value(req, "password").isEmpty()) {
                return fail(400, "手机号或密码不正确");
            }
            if (find("users", "mobile", phone) != null) {
                return fail(400, "该手机号已注册");
            }
            JsonObject data = new JsonObject();
            data.addProperty("motherId", newUser(phone, req.param("password"), "", value(req, "inviter"), "",
                    value(req, "nickName").isEmpty() ? phone : req.param("nickName")));
            return ok(data);
        });
        // MobileVerificationActivity's resend: /validate/send/{phone} → VerifyResultInfo {data: the code}, kept for the phone
        route("/mom/api/validate/send/", req -> {
            String phone = req.rest("/mom/api/validate/send/");
            if (!phone.matches("1\\d{10}")) {
                return fail(400, "手机号码不正确");
            }
            String code = digits(6);
            keep("smsCaptchas", "phone", phone, code);
            return ok(new JsonPrimitive(code));
        });
        // AboutusActivity (/about/1), ProtocolActivity (/about/2) → VerifyResultInfo {data: the page's HTML}
        route("/mom/api/about/", req -> {
            JsonObject page = find("abouts", "id", req.rest("/mom/api/about/"));
            return page == null ? fail(404, "页面不存在") : ok(page.get("content"));
        });
        // VolleyUtil.uploadHeadIcon: multipart dir=image and the picture → {imageId, url, miniUrl}; the picture is kept
        // (list "uploads") and served at its url
        route("/UserPlatform/public/upload/", req -> {
            String bytes = new String(req.body, StandardCharsets.ISO_8859_1);
            int start = bytes.indexOf("\r\n\r\n", bytes.indexOf("filename=")) + 4;
            byte[] picture = Arrays.copyOfRange(req.body, start, bytes.indexOf("\r\n--", start));
            JsonObject upload = new JsonObject();
            synchronized (Backend.class) {
                upload.addProperty("imageId", String.valueOf(list("uploads").size() + 5001));
                upload.addProperty("url", "http://www.health-cloud.example:8686/UserPlatform/upload/avatar/" + str(upload, "imageId"));
                upload.addProperty("miniUrl", str(upload, "url"));
                add("uploads", upload);
            }
            JsonObject kept = upload.deepCopy();
            upload.addProperty("picture", Base64.getEncoder().encodeToString(picture));
            return json(200, kept);
        });
        route("/UserPlatform/upload/avatar/", req -> {
            JsonObject upload = find("uploads", "imageId", req.rest("/UserPlatform/upload/avatar/"));
            return upload == null ? null : new Reply(200, "image/jpeg", Base64.getDecoder().decode(str(upload, "picture")));
        });
        // PersonalDataActivity: form token, avatar (an uploaded imageId) → envelope; the picture is the user's avatar
        route("/UserPlatform/api/user/updateAvatar", req -> {
            JsonObject user = user(req.param("token"));
            JsonObject upload = find("uploads", "imageId", req.param("avatar"));
            if (user == null) {
                return signedOut();
            } else if (upload == null) {
                return fail(404, "图片不存在");
            }
            synchronized (Backend.class) {
                user.addProperty("avatar", str(upload, "url"));
            }
            return ok(null);
        });
        // SettingActivity's version check (Retrofit UpdateInterface): form content = {head, content: {versionNumber}} →
        // UpdateBean: the newest release above the app's version code, or no response when there is none
        route("/hlwyy/interHis", req -> {
            int current = num(JsonParser.parseString(value(req, "content")).getAsJsonObject()
                    .getAsJsonObject("content").get("versionNumber").getAsString(), 0);
            JsonObject newest = null;
            for (JsonElement e : list("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (num(str(v, "versiono"), 0) > (newest == null ? current : num(str(newest, "versiono"), 0))) {
                    newest = v;
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("response", newest);
            bean.addProperty("msg", newest == null ? "已是最新版" : "有新版本");
            bean.addProperty("errorcode", "0");
            return json(200, bean);
        });
        // MCNoticeFragment: ?token, page_index, page_size → a JSON array of the user's notices {content, createDate}, newest first
        route("/hlwyy-new/api/private_letter", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonArray letters = list("privateLetters");
            JsonArray newest = new JsonArray();
            for (int i = letters.size() - 1; i >= 0; i--) {
                JsonObject l = letters.get(i).getAsJsonObject();
                if (str(l, "userId").equals(str(user, "userId"))) {
                    newest.add(pick(l, "content", "createDate", "read"));
                }
            }
            return json(200, newest);
        });
        // MCNoticeFragment: JSON {token} → {}: the user's notices are read
        route("/hlwyy-new/api/private_letter/action/read", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                for (JsonElement e : list("privateLetters")) {
                    if (str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                        e.getAsJsonObject().addProperty("read", true);
                    }
                }
            }
            return json(200, new JsonObject());
        });
        // YaoQingHaoYouActivity: /sysUserInviting/{token} → the user's invitation link as plain text (the app makes a
        // QR code of it and shares it); HTTP 401 when signed out
        route("/UserPlatform/api/inviting/sysUserInviting/", req -> {
            JsonObject user = user(req.rest("/UserPlatform/api/inviting/sysUserInviting/"));
            if (user == null) {
                return new Reply(401, "text/plain;charset=UTF-8", new byte[0]);
            }
            String link = "http://weixin.hospital-app.example/weixin/personalCenter/register?inviter=" + str(user, "userId");
            return new Reply(200, "text/plain;charset=UTF-8", link.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The item ids that the user chose in the survey. */
    private static JsonArray answers(JsonObject user, JsonObject opinion) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("opinionAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userId").equals(str(user, "userId")) && str(a, "opinionId").equals(str(opinion, "opinionId"))) {
                out.add(a.get("itemId"));
            }
        }
        return out;
    }

    /** A new user with a new mother's archive; the new user's motherId. */
    private static String newUser(String phone, String password, String hospitalId, String inviter,
                                               String identity, String nickname) {
        synchronized (Backend.class) {
            long max = 10000;
            for (JsonElement e : list("users")) {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "userId")));
            }
            String userId = String.valueOf(max + 1);
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("mobile", phone);
            user.addProperty("password", password);
            // a new account has its phone for a name and the default picture until the user sets them
            user.addProperty("fullName", phone);
            user.addProperty("nickname", nickname);
            user.addProperty("avatar", "http://www.health-cloud.example:8686/UserPlatform/upload/logo.png");
            user.addProperty("hospitalId", hospitalId);
            user.addProperty("inviter", inviter);
            add("users", user);
            JsonObject mother = new JsonObject();
            mother.addProperty("userId", userId);
            mother.addProperty("motherId", "2" + userId);
            mother.addProperty("userName", phone);
            // her name as the account has it, and a guide room of her own
            mother.addProperty("motherName", phone);
            mother.addProperty("roomId", "5" + userId);
            mother.addProperty("phone", phone);
            mother.addProperty("identity", identity);
            mother.addProperty("section", "1");
            add("mothers", mother);
            return "2" + userId;
        }
    }

    private static String value(Req req, String key) {
        return req.param(key) == null ? "" : req.param(key);
    }

    private static void set(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    /** Keeps the code for the key's value, in place of an earlier one. */
    private static synchronized void keep(String list, String key, String value, String code) {
        JsonObject o = find(list, key, value);
        if (o == null) {
            o = new JsonObject();
            o.addProperty(key, value);
            add(list, o);
        }
        o.addProperty("code", code);
    }

    /** True when the code is the one kept for the key's value; a code serves once. */
    private static synchronized boolean take(String list, String key, String value, String code) {
        JsonObject o = find(list, key, value);
        if (o == null || code == null || !code.equalsIgnoreCase(str(o, "code"))) {
            return false;
        }
        list(list).remove(o);
        return true;
    }

    /** The code drawn in seven-segment digits (no fonts needed). */
    private static byte[] png(String code) throws Exception {
        // segments a..g of 0-9
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rect = {{2, 0, 12, 3}, {13, 2, 3, 12}, {13, 16, 3, 12}, {2, 27, 12, 3}, {0, 16, 3, 12}, {0, 2, 3, 12}, {2, 14, 12, 3}};
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int bits = seg[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(6 + 24 * i + rect[s][0], 5 + rect[s][1], rect[s][2], rect[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
