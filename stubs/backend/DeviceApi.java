// Stand-in for the app's backend: the endpoints that the fetal monitor's screens (DeviceActivity, records, quickening, body weight, monitoring) call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static backend.Backend.*;
import static backend.StartApi.str;

/**
 * Records ("fhrRecords") of a user: type "0" fetal heart, "1" weight and girth, "2" a day's
 * quickening counts with one hour-long session a period (am, pm, night; timeType "0", "1", "2").
 */
class DeviceApi {

    private static final String[] PERIODS = {"am", "pm", "night"};

    static void register() {
        // ?token → {status: "1" leased, "0" lease ended, "-1" none; fhrLeaseId}
        route("/mom/api/fhr/myDeviceInfo", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject lease = find("fhrLeases", "userId", str(user, "userId"));
            JsonObject data = new JsonObject();
            data.addProperty("status", lease == null ? "-1" : str(lease, "status"));
            data.addProperty("fhrLeaseId", lease == null ? "" : str(lease, "fhrLeaseId"));
            return ok(data);
        });
        // ?token[, day (yyyy-MM-dd), type], pageNo, pageSize → NoteListBean: the user's records of the day, oldest
        // first; with no day (ChartLineActivity's statistics) those of all days, newest first
        route("/mom/api/fhr/findList", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            String day = req.param("day");
            String type = req.param("type");
            JsonArray out = new JsonArray();
            for (JsonElement e : day == null ? newestFirst() : list("fhrRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (mine(r, user) && (day == null || str(r, "createDate").startsWith(day))
                        && (type == null || str(r, "type").equals(type))) {
                    out.add(row(r));
                }
            }
            int size = Math.max(StartApi.num(req.param("pageSize"), 10), 1);
            return ok(CircleApi.page(out, Math.max(StartApi.num(req.param("pageNo"), 1), 1) - 1, size), out.size());
        });
        // ?token → the user's quickening records (type "2"), newest first
        route("/mom/api/fhr/findQuickeningList", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst()) {
                JsonObject r = e.getAsJsonObject();
                if (mine(r, user) && str(r, "type").equals("2")) {
                    out.add(row(r));
                }
            }
            return ok(out);
        });
        // ?token, fhrId → FhrDetailBean
        route("/mom/api/fhr/findById", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject r = find("fhrRecords", "fhrId", req.param("fhrId"));
            if (r == null || !mine(r, user)) {
                return fail(404, "记录不存在");
            }
            JsonObject data = row(r);
            data.add("note", r.get("note"));
            data.add("imageList", r.has("imageList") ? r.get("imageList") : new JsonArray());
            data.add("audioUrl", r.get("audioUrl"));
            data.add("fhrDataUrl", r.get("fhrDataUrl"));
            data.add("hospitalName", r.get("hospitalName"));
            data.add("analysisResult", r.get("analysisResult"));
            return ok(data);
        });
        // ?token → WeightAndGrithBean of today's weight record, or null
        route("/mom/api/fhr/findTodayWeightAndGirth", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject r = today(user, "1");
            if (r == null) {
                return ok(null);
            }
            JsonObject data = StartApi.pick(r, "fhrId", "weight", "girth", "type", "note");
            data.add("imageList", r.has("imageList") ? r.get("imageList") : new JsonArray());
            return ok(data);
        });
        // form weight, girth, gestation[, note, imageId (ids joined by ","), fhrId], token → data: the record's fhrId
        route("/mom/api/fhr/saveOrUpdateWeightAndGirth", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            if (req.param("weight") == null || req.param("girth") == null) {
                return fail(400, "请填写体重和腹围");
            }
            JsonObject r = record(user, req.param("fhrId"), "1");
            if (r == null) {
                return fail(404, "记录不存在");
            }
            synchronized (Backend.class) {
                r.addProperty("weight", req.param("weight"));
                r.addProperty("girth", req.param("girth"));
                r.addProperty("gestation", String.valueOf(req.param("gestation")));
                r.addProperty("note", req.param("note") == null ? "" : req.param("note"));
                JsonArray images = new JsonArray();
                for (String id : (req.param("imageId") == null ? "" : req.param("imageId")).split(",")) {
                    JsonObject image = find("fhrImages", "attachmentId", id);
                    if (image != null) {
                        images.add(StartApi.pick(image, "attachmentId", "webAddr"));
                    }
                }
                r.add("imageList", images);
            }
            return ok(r.get("fhrId"));
        });
        // ?token → TodayQuickenBean: the period's timeType, the server time, and today's record if this period has a session
        route("/mom/api/fhr/findTodayQuickening", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            int period = period(new Date());
            JsonObject r = today(user, "2");
            JsonObject data = new JsonObject();
            data.addProperty("timeType", String.valueOf(period));
            data.addProperty("curentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.addProperty("fhrId", r != null && r.has(PERIODS[period]) ? str(r, "fhrId") : "");
            return ok(data);
        });
        // form totalTimes, effectiveTimes, timeType, nodeJson, gestation[, fhrId, dateFormat, createDate], token
        // → data: the fhrId of the day's quickening record, whose period the session replaces
        route("/mom/api/fhr/saveQuickening", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            int period = StartApi.num(req.param("timeType"), -1);
            if (period < 0 || period >= PERIODS.length) {
                return fail(400, "时段有误");
            }
            String createDate = req.param("createDate") == null ? now() : req.param("createDate");
            JsonObject r = find("fhrRecords", "fhrId", req.param("fhrId"));
            if (r == null || !mine(r, user)) {
                r = null;
                for (JsonElement e : list("fhrRecords")) {
                    JsonObject o = e.getAsJsonObject();
                    if (mine(o, user) && str(o, "type").equals("2") && str(o, "createDate").startsWith(createDate.substring(0, 10))) {
                        r = o;
                    }
                }
            }
            synchronized (Backend.class) {
                if (r == null) {
                    r = newRecord(user, "2", createDate);
                }
                JsonObject session = new JsonObject();
                session.addProperty("effectiveTimes", StartApi.num(req.param("effectiveTimes"), 0));
                session.addProperty("totalTimes", StartApi.num(req.param("totalTimes"), 0));
                session.addProperty("timeType", String.valueOf(period));
                session.addProperty("nodeJson", String.valueOf(req.param("nodeJson")));
                session.addProperty("dateFormat", createDate.substring(0, 10));
                session.addProperty("gestation", String.valueOf(req.param("gestation")));
                r.add(PERIODS[period], session);
                int sum = 0, n = 0;
                for (String p : PERIODS) {
                    if (r.has(p)) {
                        sum += r.getAsJsonObject(p).get("effectiveTimes").getAsInt();
                        n++;
                    }
                }
                r.addProperty("effectiveTimes", String.valueOf(sum / n));
                r.addProperty("gestation", String.valueOf(req.param("gestation")));
            }
            return ok(r.get("fhrId"));
        });
        // DeviceActivity.checkDEV: ?token, deviceToken (the monitor's Bluetooth name) → 200 when the user's lease is
        // running on that monitor; 503 with data -1 without a lease, with the lease's id for another monitor; 100 with the
        // lease's id when it has ended
        route("/mom/api/fhr/valid", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject lease = find("fhrLeases", "userId", str(user, "userId"));
            if (lease == null) {
                return envelope(503, "尚未租赁设备", new JsonPrimitive("-1"), -1);
            }
            if (!str(lease, "status").equals("1")) {
                return envelope(100, "您的设备租赁时间已到期，是否续租？", lease.get("fhrLeaseId"), -1);
            }
            return str(lease, "deviceToken").equals(req.param("deviceToken")) ? ok(null)
                    : envelope(503, "该设备不是您租赁的设备", lease.get("fhrLeaseId"), -1);
        });
        // OrderVerifyActivity2: ?hospitalId (123 for delivery; none for a renewal), token → OrderVerify2ListvItem: the
        // hospital's rental tiers (days in description, price, renewPrice for a renewal); deposit → the hospital's deposit
        route("/mom/api/fhr/zjprice", req -> {
            JsonArray tiers = new JsonArray();
            for (JsonElement e : list("fhrPrices")) {
                if (req.param("hospitalId") == null || str(e.getAsJsonObject(), "hospitalId").equals(req.param("hospitalId"))) {
                    tiers.add(e);
                }
            }
            return ok(tiers);
        });
        route("/mom/api/fhr/deposit", req -> {
            JsonObject d = find("fhrDeposits", "hospitalId", req.param("hospitalId"));
            return d == null ? fail(404, "该医院暂无租赁押金") : ok(d.get("deposit"));
        });
        // RecordFetalService, TutelageActivity: multipart "files" → AttachmentJson {status 1, data: [{attachmentId,
        // attachmentType "other", url}]}; the file is served at /mom + url
        route("/mom/api/public/upload/", req -> {
            byte[] file = part(req, "files");
            if (file == null) {
                return fail(400, "没有文件");
            }
            JsonObject upload = new JsonObject();
            synchronized (Backend.class) {
                String id = "att" + (list("fhrUploads").size() + 1);
                upload.addProperty("attachmentId", id);
                upload.addProperty("attachmentType", "other");
                upload.addProperty("url", "/upload/fhr/" + id + ".json");
                upload.addProperty("content", new String(file, StandardCharsets.UTF_8));
                add("fhrUploads", upload);
            }
            JsonArray data = new JsonArray();
            data.add(StartApi.pick(upload, "attachmentId", "attachmentType", "url"));
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            out.add("data", data);
            return json(200, out);
        });
        route("/mom/upload/fhr/", req -> {
            JsonObject upload = find("fhrUploads", "url", req.rest("/mom"));
            return upload == null ? null : new Reply(200, "application/json;charset=UTF-8", str(upload, "content").getBytes(StandardCharsets.UTF_8));
        });
        // ?token, contraction, duration (s), fhr, fhrDataAttId → data: the fhrId of a new fetal-heart record of now
        route("/mom/api/fhr/save", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject upload = find("fhrUploads", "attachmentId", req.param("fhrDataAttId"));
            if (upload == null) {
                return fail(400, "胎监数据文件不存在");
            }
            JsonObject r = newRecord(user, "0", now());
            synchronized (Backend.class) {
                r.addProperty("fhr", String.valueOf(req.param("fhr")));
                r.addProperty("contraction", String.valueOf(req.param("contraction")));
                r.addProperty("duration", String.valueOf(req.param("duration")));
                r.addProperty("payStatus", "0");
                r.addProperty("consultStatus", "0");
                r.addProperty("fhrDataUrl", str(upload, "url"));
                r.addProperty("audioUrl", "");
            }
            return ok(r.get("fhrId"));
        });
        // ?token, fhrId → QuickenResault: the day's sessions by period
        route("/mom/api/fhr/findQuickeningById", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject r = find("fhrRecords", "fhrId", req.param("fhrId"));
            if (r == null || !mine(r, user) || !str(r, "type").equals("2")) {
                return fail(404, "记录不存在");
            }
            return ok(StartApi.pick(r, "am", "pm", "night", "analysisResult", "analysisScore"));
        });
    }

    /** The content of a multipart/form-data body's part of the name, or null. */
    private static byte[] part(Backend.Req req, String name) {
        String type = String.valueOf(req.headers.get("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String p : body.split("--" + type.substring(b + "boundary=".length()))) {
            int head = p.indexOf("\r\n\r\n");
            if (head > 0 && p.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = p.substring(head + 4, Math.max(head + 4, p.length() - 2));
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static boolean mine(JsonObject record, JsonObject user) {
        return str(record, "userId").equals(str(user, "userId"));
    }

    /** All records, the latest createDate first. */
    private static List<JsonElement> newestFirst() {
        List<JsonElement> all = new ArrayList<>();
        list("fhrRecords").forEach(all::add);
        all.sort((a, b) -> str(b.getAsJsonObject(), "createDate").compareTo(str(a.getAsJsonObject(), "createDate")));
        return all;
    }

    /** What the records list shows of a record. */
    private static JsonObject row(JsonObject r) {
        return StartApi.pick(r, "fhrId", "fhr", "duration", "contraction", "payStatus", "heartRate", "consultStatus",
                "createDate", "weight", "girth", "type", "timeType", "gestation", "dateFormat", "motherId",
                "analysisScore", "effectiveTimes", "totalTimes");
    }

    /** The user's record of the type made today, or null. */
    private static JsonObject today(JsonObject user, String type) {
        String day = now().substring(0, 10);
        for (JsonElement e : list("fhrRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (mine(r, user) && str(r, "type").equals(type) && str(r, "createDate").startsWith(day)) {
                return r;
            }
        }
        return null;
    }

    /** The user's record of the id, a new one of the type when no id is given, or null. */
    private static JsonObject record(JsonObject user, String fhrId, String type) {
        if (fhrId == null || fhrId.isEmpty()) {
            return newRecord(user, type, now());
        }
        JsonObject r = find("fhrRecords", "fhrId", fhrId);
        return r != null && mine(r, user) && str(r, "type").equals(type) ? r : null;
    }

    private static synchronized JsonObject newRecord(JsonObject user, String type, String createDate) {
        JsonObject r = new JsonObject();
        r.addProperty("fhrId", "fhr" + System.nanoTime());
        r.addProperty("userId", str(user, "userId"));
        JsonObject mother = find("mothers", "userId", str(user, "userId"));
        r.addProperty("motherId", mother == null ? "" : str(mother, "motherId"));
        r.addProperty("type", type);
        r.addProperty("createDate", createDate);
        r.addProperty("dateFormat", createDate.substring(0, 10));
        add("fhrRecords", r);
        return r;
    }

    /** 0 before noon, 1 until six in the evening, 2 after. */
    private static int period(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour < 12 ? 0 : hour < 18 ? 1 : 2;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
