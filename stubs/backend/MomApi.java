// Stand-in for the app's backend: the endpoints of the mother-and-baby tools (lectures, pregnancy knowledge, collections).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.pick;
import static backend.StartApi.str;

class MomApi {

    static void register() {
        // SetPregTimeActivity, CaculatePregTimeActivity: form edc (yyyy-MM-dd), token → the mother's due date and week
        route("/mom/api/mother/setting", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            LocalDate edc;
            try {
                edc = LocalDate.parse(String.valueOf(req.param("edc")));
            } catch (DateTimeParseException e) {
                return fail(400, "预产期格式错误");
            }
            synchronized (Backend.class) {
                JsonObject mother = find("mothers", "userId", str(user, "userId"));
                if (mother == null) {
                    return fail(404, "未建档");
                }
                mother.addProperty("edc", edc.toString());
                mother.addProperty("edcDate", edc.toString());
                mother.addProperty("gestation", String.valueOf((280 - ChronoUnit.DAYS.between(LocalDate.now(), edc)) / 7));
                mother.addProperty("section", "1");
            }
            return ok(null);
        });
        // PregContextFragment: ?pageNo (from 1), pageSize, hospitalId → {"data": {"list", "totalResults", "pageNo", "pageSize"}}
        route("/mom/api/chair", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("chairs")) {
                if (str(e.getAsJsonObject(), "hospitalId").equals(req.param("hospitalId"))) {
                    all.add(chair(e.getAsJsonObject(), "chairId", "chairSubject", "chairDate", "hospitalId", "smallImage",
                            "chairTimeStart", "chairTimeEnd", "chairSpeakerPosition", "chairSpeaker", "personLimit"));
                }
            }
            int size = num(req.param("pageSize"), 15);
            int pageNo = num(req.param("pageNo"), 1);
            JsonObject data = new JsonObject();
            data.add("list", CircleApi.page(all, pageNo - 1, size));
            data.addProperty("totalResults", String.valueOf(all.size()));
            data.addProperty("pageNo", String.valueOf(pageNo));
            data.addProperty("pageSize", String.valueOf(size));
            return ok(data);
        });
        // PregChairDetailActivity: /chair/{id}[?token] → the lecture, isAppoint for the signed-in user;
        // /chair/{id}/appoint?token signs the user up
        route("/mom/api/chair/", req -> {
            String rest = req.rest("/mom/api/chair/");
            boolean appoint = rest.endsWith("/appoint");
            JsonObject chair = find("chairs", "chairId", appoint ? rest.substring(0, rest.length() - "/appoint".length()) : rest);
            if (chair == null) {
                return fail(404, "讲座不存在");
            }
            JsonObject user = user(req.param("token"));
            String chairId = str(chair, "chairId");
            if (!appoint) {
                JsonObject data = chair(chair, "chairId", "chairSubject", "chairDetail", "chairDate", "largeImage", "hospitalId",
                        "personLimit", "chairTimeStart", "chairTimeEnd", "chairSpeakerPosition", "chairSpeaker", "chairAddress");
                data.addProperty("isAppoint", user != null && appointment(chairId, str(user, "userId")) != null);
                return ok(data);
            }
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                if (appointment(chairId, str(user, "userId")) != null) {
                    return fail(400, "您已报名该讲座");
                }
                if (persons(chairId) >= num(str(chair, "personLimit"), 0)) {
                    return fail(400, "报名人数已满");
                }
                JsonObject a = new JsonObject();
                a.addProperty("chairId", chairId);
                a.addProperty("userId", str(user, "userId"));
                add("chairAppointments", a);
            }
            return ok(null);
        });
        // form chairId, token: cancels the user's sign-up
        route("/mom/api/chair/cancelAppoint", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                JsonObject a = appointment(req.param("chairId"), str(user, "userId"));
                if (a == null) {
                    return fail(400, "未报名该讲座");
                }
                list("chairAppointments").remove(a);
            }
            return ok(null);
        });
        // ?pageNo (from 1), pageSize, hospitalId → {"data": [knowledge]}
        route("/mom/api/knowledge/findList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("knowledge")) {
                JsonObject k = e.getAsJsonObject();
                if (str(k, "hospitalId").equals(req.param("hospitalId"))) {
                    all.add(knowledge(k, "knowledgeId", "subject", "summary", "hospitalId", "speaker", "createDate", "attachment", "knowledgeAttachs"));
                }
            }
            return ok(CircleApi.page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 15)), all.size());
        });
        // PregKnowledgeDetailActivity: /findById/{id}[?token] → the knowledge, collected for the signed-in user
        route("/mom/api/knowledge/findById/", req -> {
            JsonObject k = find("knowledge", "knowledgeId", req.rest("/mom/api/knowledge/findById/"));
            if (k == null) {
                return fail(404, "知识不存在");
            }
            JsonObject user = user(req.param("token"));
            JsonObject data = knowledge(k, "knowledgeId", "subject", "description", "hospitalId", "speaker", "createDate", "attachment", "knowledgeAttachs");
            data.addProperty("collected", user != null && collection(str(k, "knowledgeId"), str(user, "userId")) != null);
            return ok(data);
        });
        // ?recordId, module, token: the user collects a record; /remove ?recordId, token drops it
        route("/mom/api/collection/create", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                if (collection(req.param("recordId"), str(user, "userId")) == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("recordId", req.param("recordId"));
                    c.addProperty("module", req.param("module"));
                    c.addProperty("userId", str(user, "userId"));
                    add("collections", c);
                }
            }
            return ok(null);
        });
        route("/mom/api/collection/remove", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                JsonObject c = collection(req.param("recordId"), str(user, "userId"));
                if (c == null) {
                    return fail(400, "未收藏");
                }
                list("collections").remove(c);
            }
            return ok(null);
        });
    }

    /** The lecture's keys, with its hospital's name and the number signed up. */
    private static JsonObject chair(JsonObject chair, String... keys) {
        JsonObject o = pick(chair, keys);
        o.addProperty("hospitalName", hospitalName(str(chair, "hospitalId")));
        o.addProperty("person", String.valueOf(persons(str(chair, "chairId"))));
        return o;
    }

    private static JsonObject knowledge(JsonObject k, String... keys) {
        JsonObject o = pick(k, keys);
        o.addProperty("hospitalName", hospitalName(str(k, "hospitalId")));
        return o;
    }

    /** The hospital's name, or "null" as the server sends for none. */
    private static String hospitalName(String hospitalId) {
        JsonObject h = find("hospitals", "hospitalId", hospitalId);
        return h == null ? "null" : str(h, "hospitalName");
    }

    private static synchronized int persons(String chairId) {
        int n = 0;
        for (JsonElement e : list("chairAppointments")) {
            n += str(e.getAsJsonObject(), "chairId").equals(chairId) ? 1 : 0;
        }
        return n;
    }

    private static synchronized JsonObject appointment(String chairId, String userId) {
        return find("chairAppointments", "chairId", chairId, userId);
    }

    private static synchronized JsonObject collection(String recordId, String userId) {
        return find("collections", "recordId", recordId, userId);
    }
}
