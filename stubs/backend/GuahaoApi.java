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
        // hospitalId, pageNum (from 1), pageSize[, key] → the hospital's departments
        route(API + "departmentList", req -> {
            JsonArray all = new JsonArray();
            String key = req.param("key");
            for (JsonElement e : list("ghDepartments")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "hospitalId").equals(req.param("hospitalId"))
                        && (key == null || str(d, "name").contains(key))) {
                    all.add(department(d));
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
        route(API + "reviewSearch", req -> {
            JsonObject o = new JsonObject();
            o.add("item", new JsonArray());
            o.addProperty("count", "0");
            return answer("00", "成功", o, 0);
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
            po.add("doctor", doctor(d));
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

    // hospitalId, departmentId, pageNum, pageSize → the department's doctors
    private static Reply doctors(Req req) {
        JsonArray all = new JsonArray();
        for (JsonElement e : list("ghDoctors")) {
            JsonObject d = e.getAsJsonObject();
            String dep = req.param("departmentId");
            if (str(d, "hospitalId").equals(req.param("hospitalId"))
                    && (dep == null || dep.isEmpty() || str(d, "departmentId").equals(dep))) {
                all.add(doctor(d));
            }
        }
        return page(all, req);
    }

    /** The Doctor record: its department with the hospital inside, and the hospital itself. */
    private static JsonObject doctor(JsonObject d) {
        JsonObject o = pick(d, "doctorId", "name", "job", "hospitalId", "departmentId", "mark", "specialty",
                "isCaDoctor", "regPrice");
        JsonObject dep = find("ghDepartments", "departmentId", str(d, "departmentId"));
        JsonObject h = find("ghHospitals", "hospitalId", str(d, "hospitalId"));
        o.addProperty("hospitalname", str(h, "name"));
        o.addProperty("departmentname", str(dep, "name"));
        o.add("department", department(dep));
        o.add("hospital", h);
        return o;
    }

    private static JsonObject department(JsonObject dep) {
        JsonObject o = dep.deepCopy();
        o.add("hospital", find("ghHospitals", "hospitalId", str(dep, "hospitalId")));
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
        if (places < 0) {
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
