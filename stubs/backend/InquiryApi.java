// Stand-in for the app's backend: the endpoints that the inquiry tab (InquiryLookFragment, InquiryAttenationFragment) calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.pick;
import static backend.StartApi.str;

class InquiryApi {

    static void register() {
        // ?token[, sessionStatus] → InquirySessionDoctorListResult: the user's consultations (of that status, or every one), newest message first; none signed out
        route("/doctor/api/zxSession/list", req -> {
            String token = req.param("token");
            if (token == null || token.isEmpty() || "null".equals(token)) {
                return ok(new JsonArray()); // nobody signed in (the doctor lists ask before sign-in): no sessions
            }
            JsonObject user = user(token);
            if (user == null) {
                return signedOut();
            }
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonElement e : list("zxSessions")) {
                JsonObject s = e.getAsJsonObject();
                String status = req.param("sessionStatus");
                if (str(s, "userId").equals(str(user, "userId")) && (status == null || status.equals(str(s, "sessionStatus")))) {
                    sessions.add(s);
                }
            }
            sessions.sort(Comparator.comparing((JsonObject s) -> str(s, "lastTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject s : sessions) {
                JsonObject o = pick(s, "id", "sessionId", "doctorId", "patientName", "patientsId", "createDate",
                        "lastMessage", "lastTime", "zxType", "str1", "sessionStatus", "roomId", "orderId", "yuyueStatus", "zxCloseTime");
                JsonObject doctor = find("doctors", "doctorId", str(s, "doctorId"));
                if (doctor != null) {
                    o.add("doctorName", doctor.get("doctorName"));
                    o.add("docGender", doctor.get("gender"));
                    o.add("office", doctor.get("office"));
                    o.add("units", doctor.get("departmentName"));
                    o.add("avatarUrl", doctor.get("avatarUrl"));
                    o.add("good", doctor.get("good"));
                    o.add("avgScore", doctor.get("avgScore"));
                    o.add("hospitalId", doctor.get("hospitalId"));
                    o.addProperty("hospitalName", hospitalName(doctor));
                }
                out.add(o);
            }
            return ok(out);
        });
        // ?token, pageNo (from 1), pageSize → InquiryDoctorListResult: a page of the doctors the user follows
        route("/doctor/api/attention/myAttentitionList", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonArray all = new JsonArray();
            for (JsonElement e : list("doctorAttentions")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject doctor = find("doctors", "doctorId", str(a, "doctorId"));
                if (doctor != null && str(a, "userId").equals(str(user, "userId"))) {
                    all.add(doctor(doctor));
                }
            }
            return ok(pageData(all, req));
        });
        // pageNo, pageSize, sort, [hospitalId, freeClinic, cityId, doctorName] → InquiryDoctorListResult: a page of doctors
        route("/doctor/api/doctor/findList", req -> {
            String hospitalId = req.param("hospitalId");
            String city = req.param("cityId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : list("doctors")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject hospital = find("hospitals", "hospitalId", str(d, "hospitalId"));
                if (hospitalId != null && !hospitalId.equals(str(d, "hospitalId"))
                        || "1".equals(req.param("freeClinic")) && !"1".equals(str(d, "freeClinic"))
                        || req.param("doctorName") != null && !str(d, "doctorName").contains(req.param("doctorName"))
                        || city != null && !city.isEmpty() && !"null".equals(city) && (hospital == null
                        || !city.equals(str(hospital, "cityId")) && !city.equals(str(hospital, "provinceId")))) {
                    continue;
                }
                found.add(doctor(d));
            }
            String sort = req.param("sort");
            if ("freeClinic".equals(sort)) {
                found.sort(Comparator.comparing((JsonObject d) -> str(d, "freeClinic")).reversed());
            } else if ("advisoryCount".equals(sort)) {
                found.sort(Comparator.comparingInt((JsonObject d) -> num(str(d, "advisoryCount"), 0)).reversed());
            }
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            return ok(pageData(all, req));
        });
        // doctorId[, token] → InquiryDoctorDetailResult: the doctor, the consultation settings, whether the user follows
        route("/doctor/api/doctor/findById", req -> {
            JsonObject d = find("doctors", "doctorId", req.param("doctorId"));
            if (d == null) {
                return ok(null);
            }
            JsonObject o = doctor(d);
            JsonObject setting = find("doctorSettings", "doctorId", str(d, "doctorId"));
            o.add("hospitalId", d.get("hospitalId"));
            o.addProperty("description", setting == null ? "" : str(setting, "description"));
            o.addProperty("priceList", setting == null ? "" : str(setting, "priceList"));
            o.add("doctorZxSetting", zxSetting(d));
            JsonObject user = user(req.param("token"));
            o.addProperty("attention", user != null && attention(str(user, "userId"), str(d, "doctorId")) != null);
            return ok(o);
        });
        // doctorId → InquiryDoctorDetailSettingResult: the consultation settings
        route("/doctor/api/doctorZxSetting/info", req -> {
            JsonObject d = find("doctors", "doctorId", req.param("doctorId"));
            return d == null ? fail(400, "没有这个医生") : ok(zxSetting(d));
        });
        // doctorId → PanBanResultInfo (Gson): the doctor's outpatient schedule
        route("/doctor/api/doctorNcSchedule/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("doctorSchedules")) {
                if (str(e.getAsJsonObject(), "doctorId").equals(req.param("doctorId"))) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // doctorId, pageNo, pageSize → InquiryDoctorCommitResult: a page of the doctor's comments, newest first
        route("/doctor/api/comment/findList", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : list("doctorComments")) {
                if (str(e.getAsJsonObject(), "doctorId").equals(req.param("doctorId"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject c) -> str(c, "createDate")).reversed());
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject page = pageData(all, req);
            page.add("pageNo", page.get("currentPage"));
            return ok(page);
        });
        // doctorId, token → the user follows the doctor
        route("/doctor/api/attention/create", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            if (find("doctors", "doctorId", req.param("doctorId")) == null) {
                return fail(400, "没有这个医生");
            }
            if (attention(str(user, "userId"), req.param("doctorId")) == null) {
                JsonObject a = new JsonObject();
                a.addProperty("userId", str(user, "userId"));
                a.addProperty("doctorId", req.param("doctorId"));
                add("doctorAttentions", a);
            }
            return ok(null);
        });
        // doctorId, token → the user no longer follows the doctor
        route("/doctor/api/attention/cancel", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject a = attention(str(user, "userId"), req.param("doctorId"));
            if (a == null) {
                return fail(400, "未关注该医生");
            }
            synchronized (Backend.class) {
                list("doctorAttentions").remove(a);
            }
            return ok(null);
        });
        // token, [id,] patientName, patientGender, patientBirthday, patientMobile, ... → the user's see-doctor person changed
        // (id, or the user's id for the user's own record, as patients/info reads it) or added
        route("/doctor/api/patients/save", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject p = find("patients", "id", req.param("id"), str(user, "userId"));
            for (JsonElement e : list("patients")) {
                if (p == null && str(user, "userId").equals(req.param("id")) && "1".equals(str(e.getAsJsonObject(), "interrogationSelf"))
                        && str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                    p = e.getAsJsonObject();
                }
            }
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", String.valueOf(60000 + list("patients").size() + 1));
                p.addProperty("userId", str(user, "userId"));
                add("patients", p);
            }
            for (String k : new String[]{"patientName", "patientGender", "patientBirthday", "patientMobile", "patientIdNumber",
                    "patientMedicalNumber", "patientLiveAdress", "patientHospitalId"}) {
                if (req.param(k) != null) {
                    p.addProperty(k, req.param(k));
                }
            }
            return ok(null);
        });
        // token, rows → CheckReportBean: the mother's newest reports, the hospital's and those she uploaded
        route("/mom/api/checkReport/findListWithNotPage", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : list("checkReports")) {
                if (str(e.getAsJsonObject(), "motherId").equals(str(mother, "motherId"))) {
                    found.add(pick(e.getAsJsonObject(), "reportId", "hospitalId", "state", "order", "date", "barcode", "subject", "note"));
                }
            }
            found.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
            JsonArray out = new JsonArray();
            found.stream().limit(Math.max(num(req.param("rows"), found.size()), 0)).forEach(out::add);
            return ok(out);
        });
        // UploadCheckReportActivity (and the circle's posts, /sns): multipart, one part a picture → UploadFileResultInfoTwo: an attachment each, kept (list "attachments")
        Backend.Handler upload = req -> {
            String body = new String(req.body == null ? new byte[0] : req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            JsonArray out = new JsonArray();
            for (int at = body.indexOf("filename=\""); at >= 0; at = body.indexOf("filename=\"", at + 1)) {
                JsonObject a = new JsonObject();
                synchronized (Backend.class) {
                    a.addProperty("attachmentId", String.valueOf(7001 + list("attachments").size()));
                    a.addProperty("attachmentName", body.substring(at + 10, body.indexOf('"', at + 10)));
                    a.addProperty("attachmentType", "image");
                    a.addProperty("url", "http://www.health-cloud.example:8686/mom/upload/" + str(a, "attachmentId"));
                    a.addProperty("miniUrl", str(a, "url"));
                    add("attachments", a);
                }
                out.add(a);
            }
            return out.size() == 0 ? fail(400, "没有图片") : ok(out);
        };
        route("/mom/api/public/upload", upload);
        route("/sns/api/public/upload", upload);
        // form subject, checkDate, token, imageId (attachments, by commas) → a report the mother uploaded, among her check reports
        route("/mom/api/myReport/save", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            for (String id : String.valueOf(req.param("imageId")).split(",")) {
                if (find("attachments", "attachmentId", id) == null) {
                    return fail(400, "图片不存在");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("reportId", String.valueOf(8001 + list("checkReports").size()));
            r.addProperty("motherId", str(mother, "motherId"));
            r.addProperty("order", req.param("subject"));
            r.addProperty("subject", req.param("subject"));
            r.addProperty("date", req.param("checkDate"));
            r.addProperty("state", "已上传");
            r.addProperty("imageId", req.param("imageId"));
            add("checkReports", r);
            return ok(null);
        });
        // token, reportId → HandlerCheckReportDetailResult: the mother's uploaded report, its date with the time of day,
        // its pictures by their paths under /mom
        route("/mom/api/myReport/findById", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            JsonObject r = find("checkReports", "reportId", req.param("reportId"));
            if (r == null || !str(r, "motherId").equals(str(mother, "motherId"))) {
                return fail(404, "报告不存在");
            }
            JsonObject o = pick(r, "subject");
            o.addProperty("checkDate", str(r, "date") + " 00:00:00");
            JsonArray images = new JsonArray();
            for (String id : str(r, "imageId").split(",")) {
                String url = str(find("attachments", "attachmentId", id), "url");
                images.add(url.substring(url.indexOf("/mom/") + 4));
            }
            o.add("imageList", images);
            return ok(o);
        });
        // orderId, token → InquiryDoctorCommentResult: the user's comment on the consultation's doctor, or none
        route("/doctor/api/comment/findByOrderId", req -> {
            JsonObject user = user(req.param("token"));
            return user == null ? signedOut() : ok(find("doctorComments", "orderId", req.param("orderId"), str(user, "userId")));
        });
        // token, orderId, doctorId, score, replayQuicklyScore, content → the user comments once on the doctor of a finished consultation
        route("/doctor/api/comment/createComment", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject s = find("zxSessions", "orderId", req.param("orderId"), str(user, "userId"));
            if (s == null || !str(s, "doctorId").equals(req.param("doctorId")) || "0".equals(str(s, "sessionStatus"))) {
                return fail(400, "问诊尚未结束");
            }
            if (find("doctorComments", "orderId", req.param("orderId"), str(user, "userId")) != null) {
                return fail(400, "已评价");
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", String.valueOf(50000 + list("doctorComments").size() + 1));
            c.addProperty("doctorId", req.param("doctorId"));
            c.addProperty("orderId", req.param("orderId"));
            c.addProperty("userId", str(user, "userId"));
            c.addProperty("nickName", str(user, "nickname"));
            c.addProperty("avatarUrl", "");
            c.addProperty("score", String.valueOf((int) Double.parseDouble(req.param("score"))));
            c.addProperty("levelName", Double.parseDouble(req.param("score")) >= 5 ? "非常满意" : "满意");
            c.addProperty("content", req.param("content"));
            c.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            add("doctorComments", c);
            return ok(null);
        });
        // /doctor/api/zhuanJiaInteract/detial/{id}[?token] → LiveResultBaen: the live talk, joined (1) when the user has paid for it
        route("/doctor/api/zhuanJiaInteract/detial/", req -> {
            JsonObject live = find("zhuanJiaInteracts", "id", req.rest("/doctor/api/zhuanJiaInteract/detial/"));
            if (live == null) {
                return fail(404, "直播不存在");
            }
            JsonObject user = user(req.param("token"));
            JsonObject o = live.deepCopy();
            int joined = 0;
            for (JsonElement e : list("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (user != null && str(order, "userId").equals(str(user, "userId")) && "200".equals(str(order, "module"))
                        && "1".equals(str(order, "status")) && str(order.getAsJsonArray("items").get(0).getAsJsonObject(), "recordId").equals(str(live, "id"))) {
                    joined = 1;
                }
            }
            o.addProperty("joined", joined);
            o.addProperty("collected", "0");
            return ok(o);
        });
        // /doctor/api/recipe/detail/{orderId}?token → PrescriptionResultInfo: the prescriptions written in the user's consultation
        route("/doctor/api/recipe/detail/", req -> {
            JsonObject user = user(req.param("token"));
            return user == null ? signedOut() : ok(mine("recipes", "yyid", req.rest("/doctor/api/recipe/detail/"), user));
        });
        // /doctor/api/yuyue/findByYyid/{orderId}?token → InspectionCheckResultInfo: the checks ordered in it
        route("/doctor/api/yuyue/findByYyid/", req -> {
            JsonObject user = user(req.param("token"));
            return user == null ? signedOut() : ok(mine("inspectionChecks", "yyid", req.rest("/doctor/api/yuyue/findByYyid/"), user));
        });
        // /doctor/api/yuyue/detail/{orderId}?token → PrescriptionPersonResultInfo: the consultation's patient, doctor and illness
        route("/doctor/api/yuyue/detail/", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject s = find("zxSessions", "orderId", req.rest("/doctor/api/yuyue/detail/"), str(user, "userId"));
            return s == null ? fail(404, "问诊不存在") : ok(patient(s));
        });
        // /doctor/api/yuyue/findQueue/{orderId}?token → WaitingRoomResultInfo: the online clinic's patient and illness (as yuyue/detail),
        // its order's status, and its place (no): the doctor's paid online clinics ordered before it and still waiting
        route("/doctor/api/yuyue/findQueue/", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject s = find("zxSessions", "orderId", req.rest("/doctor/api/yuyue/findQueue/"), str(user, "userId"));
            JsonObject order = s == null ? null : find("orders", "orderId", str(s, "orderId"));
            if (order == null) {
                return fail(404, "问诊不存在");
            }
            int before = 0;
            for (JsonElement e : list("zxSessions")) {
                JsonObject o = e.getAsJsonObject();
                if (o == s) {
                    break;
                }
                JsonObject paid = find("orders", "orderId", str(o, "orderId"));
                if (str(o, "doctorId").equals(str(s, "doctorId")) && "9".equals(str(o, "zxType")) && "0".equals(str(o, "sessionStatus"))
                        && paid != null && "1".equals(str(paid, "status"))) {
                    before++;
                }
            }
            JsonObject o = patient(s);
            o.addProperty("status", str(order, "status"));
            o.addProperty("no", String.valueOf(before));
            return ok(o);
        });
        // yyid, token → LogistiacalBean: the delivery of the consultation's medicines, none before one is ordered;
        // ext1 (a drug order's id), token → LogisticalInfoBean: the order's carrier and waybill
        route("/doctor/api/logisticsTrack/detail", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            if (req.param("ext1") == null) {
                return ok(find("logistics", "yyid", req.param("yyid"), str(user, "userId")));
            }
            JsonObject order = find("orders", "orderId", req.param("ext1"), str(user, "userId"));
            if (order == null) {
                return fail(404, "订单不存在");
            }
            JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("logisticsCompany", str(com.google.gson.JsonParser.parseString(str(item, "ext")).getAsJsonObject(), "newLogisticsProvider"));
            o.addProperty("logisticsNo", str(item, "logisticsNo"));
            return ok(o);
        });
        // /doctor/api/video/detial/{id}[?token] → VideoDemandDetailsResult: the video, its series, isBought "1" when the user has paid for it
        route("/doctor/api/video/detial/", req -> {
            JsonObject v = find("videos", "id", req.rest("/doctor/api/video/detial/"));
            if (v == null) {
                return fail(400, "视频不存在");
            }
            JsonObject o = v.deepCopy();
            o.remove("hospitalId");
            o.addProperty("isBought", bought(req, str(v, "id")));
            o.addProperty("introduce", str(v, "introduce"));
            JsonArray series = new JsonArray();
            for (JsonElement e : list("videoSeries")) {
                if (str(e.getAsJsonObject(), "videoId").equals(str(v, "id"))) {
                    series.add(e);
                }
            }
            o.add("series", series);
            return ok(o);
        });
        // id, pageNo (from 1; a refresh asks 0 for the first), pageSize → VideoCommitResult: a page of the video's comments, newest first
        route("/doctor/api/video/commentList", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : list("videoComments")) {
                if (str(e.getAsJsonObject(), "videoId").equals(req.param("id"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("list", CircleApi.page(all, num(req.param("pageNo"), 1) - 1, Math.max(num(req.param("pageSize"), 10), 1)));
            data.addProperty("totalResults", String.valueOf(all.size()));
            return ok(data);
        });
        // videoTeachingId, content, score, token → the user's comment on a video bought (one a user)
        route("/doctor/api/video/comment", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            String id = req.param("videoTeachingId");
            if (!"1".equals(bought(req, id)) || find("videoComments", "videoId", id, str(user, "userId")) != null) {
                return fail(400, "您已经评论过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(70000 + list("videoComments").size()));
            c.addProperty("videoId", id);
            c.addProperty("userId", str(user, "userId"));
            c.addProperty("commenterName", str(user, "fullName"));
            c.addProperty("commenterNickName", str(user, "nickname"));
            c.addProperty("content", req.param("content"));
            c.addProperty("score", req.param("score"));
            c.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            add("videoComments", c);
            return ok(null);
        });
    }

    /**
     * The order, with its consultation's state and doctor when it is one (MyOrderListItemBean, InquiryDoctorOrderDetailResult),
     * or with the video or live talk it bought.
     */
    static JsonObject decorate(JsonObject order) {
        String record = order.has("items") && order.getAsJsonArray("items").size() > 0
                ? str(order.getAsJsonArray("items").get(0).getAsJsonObject(), "recordId") : "";
        JsonObject bought = "100".equals(str(order, "module")) ? find("videos", "id", record)
                : "200".equals(str(order, "module")) ? find("zhuanJiaInteracts", "id", record) : null;
        if (bought != null) { // a video or a live talk (VideoForMeResult): the item is the record bought
            JsonObject o = order.deepCopy();
            JsonObject item = bought.deepCopy();
            item.addProperty("type", "200".equals(str(order, "module")) ? "lss" : "video");
            item.addProperty("recordId", record);
            o.getAsJsonArray("items").set(0, item);
            return o;
        }
        JsonObject s = find("zxSessions", "orderId", str(order, "orderId"));
        if (s == null || !order.has("items")) {
            return order;
        }
        JsonObject o = order.deepCopy();
        for (String k : new String[]{"sessionStatus", "roomId", "sessionId"}) {
            o.addProperty(k, str(s, k));
        }
        o.addProperty("overTime", "2".equals(str(s, "sessionStatus")) ? "1" : "0");
        o.addProperty("yuyueDate", str(s, "createDate"));
        JsonObject item = o.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject doctor = find("doctors", "doctorId", str(s, "doctorId"));
        item.addProperty("recordId", str(o, "module") + ":" + str(s, "doctorId")); // the consultation's kind and doctor, as the lists split it
        item.addProperty("sessionStatus", str(s, "sessionStatus"));
        item.addProperty("patientName", str(s, "patientName"));
        if (doctor != null) {
            JsonObject d = doctor(doctor);
            for (String k : new String[]{"doctorName", "office", "avatarUrl", "good", "avgScore", "hospitalName"}) {
                item.add(k, d.get(k));
            }
            item.add("departments", d.get("unitsName"));
        }
        return o;
    }

    /** PrescriptionPersonResultInfo of a consultation: its patient, doctor and illness. */
    static JsonObject patient(JsonObject s) {
        JsonObject o = pick(s, "userId", "patientsId", "doctorId", "orderId", "createDate");
        JsonObject doctor = find("doctors", "doctorId", str(s, "doctorId"));
        o.addProperty("yyid", str(s, "orderId"));
        o.addProperty("userName", str(s, "patientName"));
        o.addProperty("status", str(s, "sessionStatus"));
        o.addProperty("illnessDesc", str(s, "lastMessage"));
        o.addProperty("hospitalId", doctor == null ? "" : str(doctor, "hospitalId"));
        o.addProperty("hospitalName", doctor == null ? "" : hospitalName(doctor));
        o.addProperty("department", doctor == null ? "" : str(doctor, "departmentName"));
        o.addProperty("yuyueDate", str(s, "createDate"));
        JsonObject patient = find("mothers", "motherId", str(s, "patientsId"));
        o.addProperty("gender", patient == null ? "" : str(patient, "gender"));
        o.addProperty("age", patient == null || str(patient, "birthday").isEmpty() ? ""
                : String.valueOf(java.time.Period.between(java.time.LocalDate.parse(str(patient, "birthday")), java.time.LocalDate.now()).getYears()));
        return o;
    }

    /** The user's records of the list whose key holds the value. */
    static JsonArray mine(String name, String key, String value, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            if (str(e.getAsJsonObject(), key).equals(value) && str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The video's isBought for the token's user: "1" when a paid (status 1) video order (module 100) of the user holds it, else "0". */
    static String bought(Req req, String videoId) {
        JsonObject user = user(req.param("token"));
        for (JsonElement e : list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (user != null && str(o, "userId").equals(str(user, "userId")) && "100".equals(str(o, "module"))
                    && "1".equals(str(o, "status")) && o.getAsJsonArray("items").toString().contains("\"recordId\":\"" + videoId + "\"")) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * An ordered consultation (free clinic 301, online clinic 320) with the doctor: an ongoing session of the user's own patient record,
     * held in a chat room of its own (5xxxx, as the seeded rooms), the illness its first message.
     */
    static void consultation(JsonObject order, JsonObject user, String doctorId) {
        String type = "301".equals(str(order, "module")) ? "6" : "320".equals(str(order, "module")) ? "9" : null;
        if (type == null || find("doctors", "doctorId", doctorId) == null) {
            return;
        }
        JsonObject s = new JsonObject();
        String id = String.valueOf(41000 + list("zxSessions").size());
        s.addProperty("id", id);
        s.addProperty("sessionId", "s" + id);
        s.addProperty("userId", str(user, "userId"));
        s.addProperty("doctorId", doctorId);
        s.addProperty("patientName", str(user, "fullName"));
        JsonObject mother = find("mothers", "userId", str(user, "userId"));
        s.addProperty("patientsId", mother == null ? "" : str(mother, "motherId"));
        s.addProperty("createDate", str(order, "createDate"));
        s.addProperty("lastMessage", str(order.getAsJsonArray("items").get(0).getAsJsonObject(), "ext"));
        s.addProperty("lastTime", str(order, "createDate"));
        s.addProperty("zxType", type);
        s.addProperty("str1", "00");
        s.addProperty("sessionStatus", "0");
        s.addProperty("roomId", String.valueOf(10000 + Integer.parseInt(id)));
        s.addProperty("orderId", str(order, "orderId"));
        add("zxSessions", s);
        JsonObject setting = find("doctorSettings", "doctorId", doctorId);
        if ("6".equals(type) && setting != null && num(str(setting, "remainTimes"), 0) > 0) { // a free clinic takes one of today's places
            setting.addProperty("remainTimes", String.valueOf(num(str(setting, "remainTimes"), 0) - 1));
        }
    }

    /** The page of pageNo (from 1) and pageSize, with the page numbers the list models read. */
    static JsonObject pageData(JsonArray all, Req req) {
        int pageNo = Math.max(num(req.param("pageNo"), 1), 1);
        int size = Math.max(num(req.param("pageSize"), 10), 1);
        int pages = (all.size() + size - 1) / size;
        JsonObject data = new JsonObject();
        data.add("list", CircleApi.page(all, pageNo - 1, size));
        data.addProperty("currentPage", String.valueOf(pageNo));
        data.addProperty("pageSize", String.valueOf(size));
        data.addProperty("totalResults", String.valueOf(all.size()));
        data.addProperty("totalPages", String.valueOf(pages));
        data.addProperty("previousPageNo", String.valueOf(Math.max(pageNo - 1, 1)));
        data.addProperty("nextPageNo", String.valueOf(Math.min(pageNo + 1, Math.max(pages, 1))));
        data.addProperty("bottomPageNo", String.valueOf(Math.max(pages, 1)));
        return data;
    }

    /** The user's follow record of the doctor, or null. */
    static synchronized JsonObject attention(String userId, String doctorId) {
        return find("doctorAttentions", "doctorId", doctorId, userId);
    }

    /** The doctor's consultation settings: prices and services from the doctor, hours and free places from doctorSettings. */
    static JsonObject zxSetting(JsonObject d) {
        JsonObject setting = find("doctorSettings", "doctorId", str(d, "doctorId"));
        JsonObject o = pick(d, "doctorId", "twPrice", "videoPrice", "zxTw", "zxVideo", "freeClinic");
        for (String k : new String[]{"weeks", "workTime", "zxStatus", "freeTimes", "remainTimes", "freeClinicPrice",
                "graphicOffer", "videoOffer"}) {
            o.addProperty(k, setting == null ? "" : str(setting, k));
        }
        return o;
    }

    /** The DoctorInfo record of a doctor. */
    static JsonObject doctor(JsonObject d) {
        JsonObject o = pick(d, "doctorId", "doctorName", "gender", "office", "avatarUrl", "good", "avgScore",
                "twPrice", "videoPrice", "zxTw", "zxVideo", "freeClinic", "privateDoctorEnabled");
        o.addProperty("hospitalName", hospitalName(d));
        o.addProperty("ext5", "2".equals(str(d, "ext5")) ? "2" : "1"); // online ("2") or not ("1")
        JsonObject setting = find("doctorSettings", "doctorId", str(d, "doctorId"));
        for (String k : new String[]{"freeTimes", "freeClinicPrice", "graphicOffer", "videoOffer"}) {
            o.addProperty(k, setting == null ? "" : str(setting, k));
        }
        JsonArray units = new JsonArray();
        JsonObject unit = new JsonObject();
        unit.addProperty("departmentName", str(d, "departmentName"));
        units.add(unit);
        o.add("unitsName", units);
        int followers = 0;
        for (JsonElement e : list("doctorAttentions")) {
            if (str(e.getAsJsonObject(), "doctorId").equals(str(d, "doctorId"))) {
                followers++;
            }
        }
        o.addProperty("attentionCount", String.valueOf(followers));
        o.addProperty("advisoryCount", String.valueOf(count("zxSessions", str(d, "doctorId"))));
        o.addProperty("commentCount", String.valueOf(count("doctorComments", str(d, "doctorId"))));
        return o;
    }

    private static int count(String name, String doctorId) {
        int n = 0;
        for (JsonElement e : list(name)) {
            if (str(e.getAsJsonObject(), "doctorId").equals(doctorId)) {
                n++;
            }
        }
        return n;
    }

    private static String hospitalName(JsonObject doctor) {
        JsonObject hospital = find("hospitals", "hospitalId", str(doctor, "hospitalId"));
        return hospital == null ? "" : str(hospital, "hospitalName");
    }
}
