// Stand-in for the app's backend: the registration endpoints (guahao ServiceApi, /jksc/api/<name>) and the hospital id map.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.pick;
import static backend.StartApi.str;

/** Answers {"errorcode","msg","sum","response"}; "00" is success. */
class GuahaoApi {

    private static final String API = "/jksc/api/";
    private static final String[] PERIODS = {"morningNum", "afternoonNum", "eveningNum"};
    /** Doctors' titles, highest first. */
    private static final String[] TITLES = {"主任医师", "副主任医师", "主治医师", "住院医师"};

    static void register() {
        // HospitalHomeFragment: the app's hospital id → the registration system's (hisFieldValue)
        route("/mom/api/fieldMap/findFieldMap", req -> {
            for (JsonElement e : list("fieldMaps")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "momFieldName").equals(req.param("momFieldName"))
                        && str(m, "momFieldValue").equals(req.param("momFieldValue"))) {
                    return ok(pick(m, "momFieldName", "momFieldValue", "hisFieldValue"));
                }
            }
            return ok(null);
        });
        // hospitalId, pageNum (from 1), pageSize[, key] → the hospital's departments, each with its doctors' places of the next 30 days
        route(API + "departmentList", req -> {
            JsonArray all = new JsonArray();
            String key = req.param("key");
            for (JsonElement e : list("ghDepartments")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "hospitalId").equals(req.param("hospitalId"))
                        && (key == null || str(d, "name").contains(key))) {
                    JsonObject o = department(d);
                    int places = 0;
                    for (int i = 1; i <= 30; i++) {
                        for (JsonElement doc : list("ghDoctors")) {
                            if (str(doc.getAsJsonObject(), "departmentId").equals(str(d, "departmentId"))) {
                                places += left(doc.getAsJsonObject(), day(i), -1);
                            }
                        }
                    }
                    o.addProperty("depNumSourceCount", String.valueOf(places));
                    all.add(o);
                }
            }
            return page(all, req);
        });
        route(API + "doctorList", GuahaoApi::doctors);
        route(API + "toDayDoctorList", GuahaoApi::doctors);
        // departmentId → {"item":[the days of the next 30 that have sources]}
        route(API + "sourceDateList", req -> {
            JsonArray days = new JsonArray();
            for (int i = 1; i <= 30; i++) {
                String day = day(i);
                for (JsonElement e : list("ghDoctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "departmentId").equals(req.param("departmentId")) && left(d, day, -1) > 0) {
                        days.add(day);
                        break;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("item", days);
            return answer("00", "成功", o, days.size());
        });
        // doctorId, startDate, endDate (yyyy-MM-dd) → [{departmentName, numSourcelist: a source a day}]
        route(API + "numeSearch", req -> {
            JsonObject d = find("ghDoctors", "doctorId", req.param("doctorId"));
            Date start = parse(req.param("startDate"));
            Date end = parse(req.param("endDate"));
            if (d == null || start == null || end == null) {
                return answer("01", "没有号源", null, 0);
            }
            JsonArray sources = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (c.setTime(start); !c.getTime().after(end); c.add(Calendar.DATE, 1)) {
                sources.add(source(d, format(c.getTime())));
            }
            JsonObject type = new JsonObject();
            type.addProperty("departmentName", str(find("ghDepartments", "departmentId", str(d, "departmentId")), "name"));
            type.add("numSourcelist", sources);
            JsonArray out = new JsonArray();
            out.add(type);
            return answer("00", "成功", out, 1);
        });
        // a hospital without time segments (periodstatus 0) answers "09"
        route(API + "doctorTimes", req -> {
            JsonObject h = find("ghHospitals", "hospitalId", req.param("hospitalId"));
            if (h == null || num(str(h, "periodstatus"), 0) != 1) {
                return answer("09", "该医院不分时间段", null, 0);
            }
            return answer("00", "成功", new JsonObject(), 0);
        });
        // doctorId (or hospitalId alone), pageNum, pageSize → {"item":[a page of the reviews, newest first], "count"}
        route(API + "reviewSearch", req -> {
            JsonArray all = new JsonArray();
            JsonArray reviews = list("ghReviews");
            for (int i = reviews.size() - 1; i >= 0; i--) {
                JsonObject r = reviews.get(i).getAsJsonObject();
                String doctorId = req.param("doctorId");
                if (doctorId != null && !doctorId.isEmpty() ? str(r, "doctorId").equals(doctorId)
                        : str(r, "hospitalId").equals(req.param("hospitalId")) && str(r, "doctorId").isEmpty()) {
                    all.add(r);
                }
            }
            JsonObject o = new JsonObject();
            int size = Math.max(num(req.param("pageSize"), 10), 1);
            o.add("item", CircleApi.page(all, Math.max(num(req.param("pageNum"), 1), 1) - 1, size));
            o.addProperty("count", String.valueOf(all.size()));
            return answer("00", "成功", o, all.size());
        });
        route(API + "doReview", GuahaoApi::doReview);
        // registerRecordId (the order's poid) → the review given for that registration
        route(API + "reviewInfo", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("ghReviews")) {
                if (str(e.getAsJsonObject(), "registerRecordId").equals(req.param("registerRecordId"))) {
                    out.add(e);
                }
            }
            return out.size() == 0 ? answer("01", "暂无评价", null, 0) : answer("00", "成功", out, out.size());
        });
        // userId, otherId, attentionType (1 doctor, 2 hospital), attentionCancelType (1 follow, 2 cancel)
        route(API + "userAttention", req -> {
            String userId = req.param("userId");
            if (userId == null || userId.isEmpty()) {
                return answer("01", "请先登录", null, 0);
            }
            boolean doctor = "1".equals(req.param("attentionType"));
            if (find(doctor ? "ghDoctors" : "ghHospitals", doctor ? "doctorId" : "hospitalId", req.param("otherId")) == null) {
                return answer("02", "关注对象不存在", null, 0);
            }
            synchronized (Backend.class) {
                JsonObject a = attention(userId, req.param("otherId"), req.param("attentionType"));
                if ("2".equals(req.param("attentionCancelType"))) {
                    list("ghAttentions").remove(a);
                    return answer("00", "已取消关注", null, 0);
                }
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("userId", userId);
                    a.addProperty("otherId", req.param("otherId"));
                    a.addProperty("attentionType", req.param("attentionType"));
                    list("ghAttentions").add(a);
                }
                return answer("00", "关注成功", null, 0);
            }
        });
        // userId, attentionType, pageSize, pageNum → [{doctor} or {hospital}] that the user follows
        route(API + "attentionList", req -> {
            JsonArray all = new JsonArray();
            String type = req.param("attentionType");
            for (JsonElement e : list("ghAttentions")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userId").equals(req.param("userId")) && str(a, "attentionType").equals(type)) {
                    JsonObject o = new JsonObject();
                    if ("1".equals(type)) {
                        o.add("doctor", doctor(find("ghDoctors", "doctorId", str(a, "otherId")), req.param("userId")));
                    } else {
                        o.add("hospital", hospital(str(a, "otherId"), req.param("userId")));
                    }
                    all.add(o);
                }
            }
            return page(all, req);
        });
        // the user's patients (token): the user's own record (interrogationSelf 1) and the others
        route("/doctor/api/patients/list", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : list("patients")) {
                if (str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // patientsId: a patient's id, or a user's id for that user's own record
        route("/doctor/api/patients/info", req -> {
            JsonObject p = find("patients", "id", req.param("patientsId"));
            for (JsonElement e : list("patients")) {
                JsonObject o = e.getAsJsonObject();
                if (p == null && str(o, "userId").equals(req.param("patientsId")) && "1".equals(str(o, "interrogationSelf"))) {
                    p = o;
                }
            }
            return p == null ? fail(404, "就诊人不存在") : ok(p);
        });
        // the hospital's registration notices
        route(API + "hospitalDynamicList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("ghNotices")) {
                if (str(e.getAsJsonObject(), "hospitalId").equals(req.param("hospitalId"))) {
                    out.add(e);
                }
            }
            return answer("00", "成功", out, out.size());
        });
        route(API + "saveProductOrder", GuahaoApi::saveOrder);
        // userId[, state], pageSize, pageNum → the user's registrations, newest first
        route(API + "appointList", req -> {
            String userId = req.param("userId");
            if (userId == null || userId.isEmpty()) {
                return answer("01", "请先登录", null, 0);
            }
            JsonArray all = new JsonArray();
            JsonArray orders = list("ghOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject r = orders.get(i).getAsJsonObject().getAsJsonObject("registerrecord");
                String state = req.param("state");
                if (str(r, "userid").equals(userId) && (state == null || state.isEmpty() || state.equals(str(r, "state")))) {
                    // the order carries its hospital's payment settings (the pay page reads them)
                    r = r.deepCopy();
                    r.getAsJsonObject("productOrder").add("hospital", find("ghHospitals", "hospitalId", str(r, "hospitalId")));
                    all.add(r);
                }
            }
            return page(all, req);
        });
        // pono, money → a UnionPay transaction number for an unpaid order
        route(API + "unionpay", req -> {
            for (JsonElement e : list("ghOrders")) {
                JsonObject po = e.getAsJsonObject().getAsJsonObject("registerrecord").getAsJsonObject("productOrder");
                if (str(po, "pono").equals(req.param("pono")) && "0".equals(str(po, "postate"))) {
                    JsonObject tn = new JsonObject();
                    // The transaction number is just "TN" plus the order number. A real UnionPay
                    // transaction number comes from UnionPay's gateway for each payment.
                    tn.addProperty("tn", "TN" + str(po, "pono"));
                    return answer("00", "", tn, 1);
                }
            }
            return answer("04", "订单不存在或已支付", null, 0);
        });
        // userId, poid, type → cancels the user's booked (state 1) registration: state 9
        route(API + "appointDelete", req -> {
            synchronized (Backend.class) {
                for (JsonElement e : list("ghOrders")) {
                    JsonObject r = e.getAsJsonObject().getAsJsonObject("registerrecord");
                    if (str(r, "poid").equals(req.param("poid")) && str(r, "userid").equals(req.param("userId"))) {
                        if (!"1".equals(str(r, "state"))) {
                            return answer("05", "该预约不能取消", null, 0);
                        }
                        r.addProperty("state", 9);
                        return answer("00", "已取消", null, 0);
                    }
                }
            }
            return answer("04", "订单不存在", null, 0);
        });
        // poid → an unpaid order is booked to be paid at the hospital (postate 2, popaytype 3)
        route(API + "scenePayCall", req -> {
            synchronized (Backend.class) {
                JsonObject r = order(req.param("poid"));
                if (r == null || !"0".equals(str(r, "postate"))) {
                    return answer("04", "订单不存在或已支付", null, 0);
                }
                r.addProperty("state", 1);
                r.addProperty("postate", 2);
                r.getAsJsonObject("productOrder").addProperty("postate", 2);
                r.getAsJsonObject("productOrder").addProperty("popaytype", 3);
                return answer("00", "预约成功，请到医院缴费", null, 0);
            }
        });
        // poid → a cancelled or failed registration (state 9, 10) is removed
        route(API + "deleteProductOrderInfo", req -> {
            synchronized (Backend.class) {
                JsonObject r = order(req.param("poid"));
                if (r == null || !"9".equals(str(r, "state")) && !"10".equals(str(r, "state"))) {
                    return answer("05", "该订单不能删除", null, 0);
                }
                for (JsonElement e : list("ghOrders")) {
                    if (e.getAsJsonObject().get("registerrecord") == r) {
                        list("ghOrders").remove(e);
                        break;
                    }
                }
                return answer("00", "删除成功", null, 0);
            }
        });
        // pono, money, body → the WeChat pay request of an unpaid order (the payment itself stays with the SDK stand-in)
        route(API + "weChatPayInfo", req -> {
            for (JsonElement e : list("ghOrders")) {
                JsonObject po = e.getAsJsonObject().getAsJsonObject("registerrecord").getAsJsonObject("productOrder");
                if (str(po, "pono").equals(req.param("pono")) && "0".equals(str(po, "postate"))) {
                    JsonObject w = new JsonObject();
                    w.addProperty("appid", "wx0000000000000501");
                    w.addProperty("partnerid", "1900000501");
                    w.addProperty("prepayid", "WX" + str(po, "pono"));
                    w.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                    w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    w.addProperty("wxPackage", "Sign=WXPay");
                    // The sign here is only the upper-case hex hash code of the other fields' JSON
                    // text. A real WeChat Pay sign is a digest of the sorted parameters together
                    // with the merchant's key, so the WeChat SDK would not accept this one.
                    w.addProperty("sign", Integer.toHexString(w.toString().hashCode()).toUpperCase());
                    return answer("00", "", w, 1);
                }
            }
            return answer("04", "订单不存在或已支付", null, 0);
        });
        // a patient's card at a hospital (居民健康卡 bound to a bank card)
        route(API + "userHospitalSave", req -> {
            if (key(req, "patientName").isEmpty() || key(req, "medicareNo").isEmpty() || key(req, "hospitalId").isEmpty()) {
                return answer("01", "请填写就诊人、医院和卡号", null, 0);
            }
            JsonObject card = new JsonObject();
            for (String k : req.params.keySet()) {
                card.addProperty(k, req.param(k));
            }
            add("ghCards", card);
            return answer("00", "添加成功", card, 1);
        });
        route(API + "hospitalListSearch", GuahaoApi::hospitals);
        route(API + "keySearchHospitalList", GuahaoApi::hospitals);
        // key → the doctors whose name or specialty holds it
        route(API + "keySearchDoctorList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("ghDoctors")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "name").contains(key(req)) || str(d, "specialty").contains(key(req))) {
                    all.add(doctor(d, null));
                }
            }
            return page(all, req);
        });
        // key → the departments (Dep: id, depName) whose name holds it
        route(API + "keySearchDepList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("ghDepartments")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "name").contains(key(req))) {
                    JsonObject dep = new JsonObject();
                    dep.add("id", d.get("departmentId"));
                    dep.add("depName", d.get("name"));
                    all.add(dep);
                }
            }
            return page(all, req);
        });
    }

    // key → the hospitals whose name or address holds it
    private static Reply hospitals(Req req) {
        JsonArray all = new JsonArray();
        for (JsonElement e : list("ghHospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "name").contains(key(req)) || str(h, "address").contains(key(req))) {
                all.add(hospital(str(h, "hospitalId"), req.param("userId")));
            }
        }
        return page(all, req);
    }

    private static String key(Req req) {
        return key(req, "key");
    }

    private static String key(Req req, String name) {
        return req.param(name) == null ? "" : req.param(name);
    }

    /** The registration record of an order, or null. */
    private static JsonObject order(String poid) {
        for (JsonElement e : list("ghOrders")) {
            JsonObject r = e.getAsJsonObject().getAsJsonObject("registerrecord");
            if (str(r, "poid").equals(poid)) {
                return r;
            }
        }
        return null;
    }

    /** The user's follow of a doctor (type 1) or hospital (type 2), or null. */
    private static JsonObject attention(String userId, String otherId, String type) {
        for (JsonElement e : list("ghAttentions")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userId").equals(userId) && str(a, "otherId").equals(otherId) && str(a, "attentionType").equals(type)) {
                return a;
            }
        }
        return null;
    }

    /** The follower count and whether the user follows: "attentionnum", "isuserAttention". */
    private static JsonObject followed(JsonObject o, String otherId, String type, String userId) {
        int n = 0;
        for (JsonElement e : list("ghAttentions")) {
            JsonObject a = e.getAsJsonObject();
            n += str(a, "otherId").equals(otherId) && str(a, "attentionType").equals(type) ? 1 : 0;
        }
        o.addProperty("attentionnum", n);
        o.addProperty("isuserAttention", String.valueOf(userId != null && attention(userId, otherId, type) != null));
        return o;
    }

    private static JsonObject hospital(String hospitalId, String userId) {
        JsonObject h = find("ghHospitals", "hospitalId", hospitalId);
        return h == null ? null : followed(h.deepCopy(), hospitalId, "2", userId);
    }

    /**
     * doctorId or hospitalId, reviewType, content, rating, attitude, skill, environment, userId or the
     * registration (registerRecordId, its poid) that the review is for, whose order then counts as reviewed.
     */
    private static Reply doReview(Req req) {
        String doctorId = req.param("doctorId") == null ? "" : req.param("doctorId");
        String poid = req.param("registerRecordId");
        synchronized (Backend.class) {
            JsonObject r = poid == null || poid.isEmpty() ? null : order(poid);
            String userId = r != null ? str(r, "userid") : req.param("userId");
            if (doctorId.isEmpty() && (req.param("hospitalId") == null || req.param("hospitalId").isEmpty())) {
                return answer("01", "评价对象不存在", null, 0);
            }
            JsonObject user = userId == null ? null : find("users", "userId", userId);
            JsonArray reviews = list("ghReviews");
            JsonObject v = new JsonObject();
            v.addProperty("id", reviews.size() + 1);
            v.addProperty("reviewid", reviews.size() + 1);
            v.addProperty("doctorId", doctorId.isEmpty() ? null : doctorId);
            v.addProperty("hospitalId", num(req.param("hospitalId"), 0) == 0 ? null : req.param("hospitalId"));
            v.addProperty("userId", userId);
            v.addProperty("username", user == null ? "" : str(user, "nickname"));
            v.addProperty("isAnonymity", user == null || "1".equals(req.param("userInterrogationId")) ? 1 : 0);
            v.addProperty("reviewtype", num(req.param("reviewType"), 1));
            v.addProperty("reviewcontent", req.param("content"));
            v.addProperty("reviewtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            v.addProperty("satisfaction", req.param("rating"));
            v.addProperty("doctorAttitude", num(req.param("attitude"), 0));
            v.addProperty("doctorExpertise", num(req.param("skill"), 0));
            v.addProperty("doctorQuality", num(req.param("environment"), 0));
            v.addProperty("registerRecordId", poid);
            reviews.add(v);
            if (r != null) {
                r.getAsJsonObject("productOrder").addProperty("reviewstat", 1);
            }
            return answer("00", "评价成功", null, 0);
        }
    }

    /** OrderBean as JSON in "order": checks the user, patient and source, keeps the order unpaid (postate 0). */
    private static Reply saveOrder(Req req) {
        JsonObject order = JsonParser.parseString(req.param("order")).getAsJsonObject();
        String userId = str(order, "userId");
        if (userId.isEmpty()) {
            return answer("01", "请先登录", null, 0);
        }
        if (str(order, "people").isEmpty()) {
            return answer("02", "请选择就诊人", null, 0);
        }
        JsonObject d = find("ghDoctors", "doctorId", str(order, "doctorId"));
        String[] id = str(order, "objectId").split("_");
        int period = num(str(order, "numSourceTime"), 0) - 1;
        if (d == null || id.length != 2 || !id[0].equals(str(d, "doctorId")) || period < 0 || period > 2) {
            return answer("03", "号源不存在", null, 0);
        }
        synchronized (Backend.class) {
            for (JsonElement e : list("ghOrders")) {
                JsonObject r = e.getAsJsonObject().getAsJsonObject("registerrecord");
                if (str(r, "userid").equals(userId) && str(r, "sourceid").equals(str(order, "objectId"))
                        && str(r, "sourcetimetype").equals(String.valueOf(period + 1))
                        && str(r, "patientname").equals(str(order, "people")) && !"9".equals(str(r, "state"))) {
                    return answer("12", "该就诊人已预约此时段", null, 0);
                }
            }
            if (left(d, id[1], period) <= 0) {
                return answer("12", "该时段号源已约满", null, 0);
            }
            JsonArray orders = list("ghOrders");
            String poid = String.valueOf(900001 + orders.size());
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject dep = find("ghDepartments", "departmentId", str(d, "departmentId"));
            JsonObject h = find("ghHospitals", "hospitalId", str(d, "hospitalId"));
            double fee = d.get("regPrice").getAsDouble();

            JsonObject po = new JsonObject();
            po.addProperty("poid", poid);
            po.addProperty("pono", "GH" + now.replaceAll("\\D", "") + poid);
            po.addProperty("objectid", str(order, "objectId"));
            po.addProperty("userId", userId);
            po.add("hospitalId", d.get("hospitalId"));
            po.add("departmentId", d.get("departmentId"));
            po.add("doctorId", d.get("doctorId"));
            po.addProperty("hpcount", 1);
            po.addProperty("pocreatetime", now);
            po.addProperty("poallprice", fee);
            po.addProperty("postate", 0);
            po.addProperty("potype", 3);
            po.addProperty("hospitalname", str(h, "name"));
            po.addProperty("patientname", str(order, "people"));
            po.add("doctor", doctor(d, userId));
            po.add("hospital", h);

            JsonObject r = new JsonObject();
            r.addProperty("registerrecordid", "R" + poid);
            r.addProperty("state", 0);
            r.addProperty("poid", poid);
            r.addProperty("pono", str(po, "pono"));
            r.add("departmentId", d.get("departmentId"));
            r.add("hospitalId", d.get("hospitalId"));
            r.add("hospital", h);
            r.addProperty("createtime", now);
            r.addProperty("takeaddress", str(h, "takeaddr"));
            r.addProperty("visitaddress", str(dep, "departaddr"));
            r.addProperty("userid", userId);
            r.addProperty("sourcedate", id[1]);
            r.addProperty("sourcetimetype", period + 1);
            r.addProperty("timestypeno", str(order, "timestypeNo"));
            r.addProperty("timestypenoname", str(order, "timestypeNoName"));
            r.add("doctorid", d.get("doctorId"));
            r.addProperty("postate", 0);
            r.addProperty("doctorname", str(d, "name"));
            r.addProperty("departmentname", str(dep, "name"));
            r.addProperty("patientname", str(order, "people"));
            r.addProperty("patientidcardno", str(order, "patientIdcardNo"));
            r.addProperty("patienttelephone", str(order, "patienttelephone"));
            r.addProperty("sourceid", str(order, "objectId"));
            JsonObject card = new JsonObject();
            card.addProperty("patientname", str(order, "people"));
            r.add("userHospital", card);
            JsonObject poCopy = po.deepCopy();
            r.add("productOrder", poCopy);
            po.add("registerrecord", r.deepCopy());
            JsonObject stored = new JsonObject();
            stored.add("registerrecord", r);
            orders.add(stored);

            JsonArray out = new JsonArray();
            out.add(po);
            return answer("00", "预约成功", out, 1);
        }
    }

    /**
     * hospitalId, departmentId, pageNum, pageSize[, userId][, date: days ",yyyy-MM-dd,..." of which the
     * doctor must have places on one][, order: 1 by title, highest first] → the department's doctors
     */
    private static Reply doctors(Req req) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        String[] days = String.valueOf(req.param("date")).split(",");
        for (JsonElement e : list("ghDoctors")) {
            JsonObject d = e.getAsJsonObject();
            String dep = req.param("departmentId");
            boolean anyDay = false;
            boolean onDay = false;
            for (String day : days) {
                if (parse(day) != null) {
                    anyDay = true;
                    onDay = onDay || left(d, day, -1) > 0;
                }
            }
            if (str(d, "hospitalId").equals(req.param("hospitalId")) && (!anyDay || onDay)
                    && (dep == null || dep.isEmpty() || str(d, "departmentId").equals(dep))) {
                found.add(doctor(d, req.param("userId")));
            }
        }
        if ("1".equals(req.param("order"))) {
            java.util.List<String> titles = java.util.Arrays.asList(TITLES);
            found.sort(java.util.Comparator.comparingInt(d -> titles.contains(str(d, "job")) ? titles.indexOf(str(d, "job")) : titles.size()));
        }
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        return page(all, req);
    }

    /** The Doctor record: its department with the hospital inside, the hospital itself, and the user's follow. */
    private static JsonObject doctor(JsonObject d, String userId) {
        JsonObject o = pick(d, "doctorId", "name", "job", "hospitalId", "departmentId", "mark", "specialty",
                "isCaDoctor", "regPrice");
        JsonObject dep = find("ghDepartments", "departmentId", str(d, "departmentId"));
        JsonObject h = find("ghHospitals", "hospitalId", str(d, "hospitalId"));
        o.addProperty("hospitalname", str(h, "name"));
        o.addProperty("departmentname", str(dep, "name"));
        o.add("department", department(dep));
        o.add("hospital", h);
        return followed(o, str(d, "doctorId"), "1", userId);
    }

    private static JsonObject department(JsonObject dep) {
        JsonObject o = dep.deepCopy();
        o.add("hospital", hospital(str(dep, "hospitalId"), null));
        return o;
    }

    /** The doctor's source of a day: id doctorId_day, each period's places less the bookings (-1: no session). */
    private static JsonObject source(JsonObject d, String day) {
        JsonObject s = new JsonObject();
        s.addProperty("sourceid", str(d, "doctorId") + "_" + day);
        s.add("doctorId", d.get("doctorId"));
        s.add("departmentId", d.get("departmentId"));
        s.add("hospitalId", d.get("hospitalId"));
        s.addProperty("sourcedate", day);
        s.add("consultationfee", d.get("regPrice"));
        s.addProperty("doctorname", str(d, "name"));
        s.addProperty("morningleavenum", left(d, day, 0));
        s.addProperty("afternoonleavenum", left(d, day, 1));
        s.addProperty("eveningleavenum", left(d, day, 2));
        return s;
    }

    /** Places left in a period (0 morning, 1 afternoon, 2 evening; -1 all three added) of a day. */
    private static int left(JsonObject d, String day, int period) {
        if (period < 0) {
            int sum = 0;
            for (int p = 0; p < 3; p++) {
                sum += Math.max(left(d, day, p), 0);
            }
            return sum;
        }
        int places = num(str(d, PERIODS[period]), -1);
        Calendar c = Calendar.getInstance();
        c.setTime(parse(day));
        if (places < 0 || d.has("workDays") && !d.getAsJsonArray("workDays").contains(new com.google.gson.JsonPrimitive(c.get(Calendar.DAY_OF_WEEK)))) {
            return -1;
        }
        String sourceId = str(d, "doctorId") + "_" + day;
        for (JsonElement e : list("ghOrders")) {
            JsonObject r = e.getAsJsonObject().getAsJsonObject("registerrecord");
            if (str(r, "sourceid").equals(sourceId) && str(r, "sourcetimetype").equals(String.valueOf(period + 1))
                    && !"9".equals(str(r, "state"))) {
                places--;
            }
        }
        return Math.max(places, 0);
    }

    private static Reply page(JsonArray all, Req req) {
        int size = Math.max(num(req.param("pageSize"), 10), 1);
        int page = Math.max(num(req.param("pageNum"), 1), 1);
        return answer("00", "成功", CircleApi.page(all, page - 1, size), all.size());
    }

    private static Reply answer(String code, String msg, JsonElement response, int sum) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", code);
        o.addProperty("msg", msg);
        o.addProperty("sum", String.valueOf(sum));
        if (response != null) {
            o.add("response", response);
        }
        return json(200, o);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return format(c.getTime());
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static Date parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s);
        } catch (Exception e) {
            return null;
        }
    }
}
