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
        // ?recordId, module, token: the user collects a record, kept with its subject and date (MyCollectResult) from the
        // module's list (knowledge, hotKnowledge: id key module + "Id"); /remove ?recordId, token drops it
        route("/mom/api/collection/create", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                if (collection(req.param("recordId"), str(user, "userId")) == null) {
                    JsonObject record = find(req.param("module"), req.param("module") + "Id", req.param("recordId"));
                    JsonObject c = new JsonObject();
                    c.addProperty("recordId", req.param("recordId"));
                    c.addProperty("module", req.param("module"));
                    c.addProperty("userId", str(user, "userId"));
                    c.addProperty("collectionRecordId", req.param("recordId"));
                    c.addProperty("collectionModule", req.param("module"));
                    c.addProperty("collectionSubject", record == null ? "" : str(record, "subject"));
                    c.addProperty("collectionDate", record == null ? "" : str(record, "createDate"));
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
        registerReading();
    }

    /** The reading lists, their articles, notices, milestones and B-scan items of the mother-and-baby screens. */
    private static void registerReading() {
        // HotKnowledgeListActivity: ?pageNo (from 1), pageSize[, type] → HotKnowledgeListResultInfo {"data": [entry]}
        route("/mom/api/hotKnowledge/findList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("hotKnowledge")) {
                JsonObject k = e.getAsJsonObject();
                if (req.param("type") == null || str(k, "type").equals(req.param("type"))) {
                    all.add(pick(k, "hotKnowledgeId", "subject", "digest", "logo"));
                }
            }
            return ok(CircleApi.page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 15)), all.size());
        });
        // HotKnowledgeDetailActivity, PregnancyKnowledgeDetailsActivity: ?hotKnowledgeId[, token] → the entry, collected for the user
        route("/mom/api/hotKnowledge/findById", req -> {
            JsonObject k = find("hotKnowledge", "hotKnowledgeId", req.param("hotKnowledgeId"));
            if (k == null) {
                return fail(404, "知识不存在");
            }
            JsonObject user = user(req.param("token"));
            JsonObject data = pick(k, "hotKnowledgeId", "subject", "digest", "content", "logo");
            data.addProperty("collected", user != null && collection(str(k, "hotKnowledgeId"), str(user, "userId")) != null);
            return ok(data);
        });
        // RequiredDetailsToadyActivity: /todayRead/content/{id}; PregnantReadDetailsActivity: /todayReadBreed/content/{id} → the article
        route("/mom/api/todayRead/content/", req -> article("todayRead", req.rest("/mom/api/todayRead/content/")));
        route("/mom/api/todayReadBreed/content/", req -> article("todayReadBreed", req.rest("/mom/api/todayReadBreed/content/")));
        // ConfinementInChildbirthActivity, BodyGrowthActivity: /todayRead/list/{categoryId}?pageNo, pageSize → {"data": {"list", "pageNo", "pageSize", "totalPages", "totalResults"}}
        route("/mom/api/todayRead/list/", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("todayRead")) {
                if (str(e.getAsJsonObject(), "categoryId").equals(req.rest("/mom/api/todayRead/list/"))) {
                    all.add(e);
                }
            }
            int size = Math.max(num(req.param("pageSize"), 15), 1);
            JsonObject data = new JsonObject();
            data.add("list", CircleApi.page(all, num(req.param("pageNo"), 1) - 1, size));
            data.addProperty("pageNo", num(req.param("pageNo"), 1));
            data.addProperty("pageSize", size);
            data.addProperty("totalPages", (all.size() + size - 1) / size);
            data.addProperty("totalResults", all.size());
            return ok(data);
        });
        // MCNoticeFragment, MyNoticeActivity, NoticeNotifyActivity: ?token[, noticeType, pageNo, pageSize] → the notices the user received, newest first
        route("/mom/api/notice/findList/receive", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonArray all = new JsonArray();
            for (JsonElement e : list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "userId").equals(str(user, "userId"))
                        && (req.param("noticeType") == null || str(n, "noticeType").equals(req.param("noticeType")))) {
                    all.add(pick(n, "noticeId", "subject", "noticeState", "createUserName", "createDate", "readState", "noticeDate", "noticeType"));
                }
            }
            return ok(CircleApi.page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 100)), all.size());
        });
        // BabyMilestoneListFragment: ?categoryId, pageNo (from 1), pageSize → {"data": BabyMilestoneBean}
        route("/mom/api/babyMilestone/list", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("babyMilestones")) {
                if (str(e.getAsJsonObject(), "categoryId").equals(String.valueOf(req.param("categoryId")))) {
                    all.add(pick(e.getAsJsonObject(), "title", "content", "logo"));
                }
            }
            int size = Math.max(num(req.param("pageSize"), 15), 1);
            int pageNo = Math.max(num(req.param("pageNo"), 1), 1);
            JsonObject page = new JsonObject();
            page.add("list", CircleApi.page(all, pageNo - 1, size));
            page.addProperty("totalPages", Math.max((all.size() + size - 1) / size, 1));
            page.addProperty("currentResult", (pageNo - 1) * size);
            page.addProperty("previousPageNo", Math.max(pageNo - 1, 1));
            page.addProperty("nextPageNo", pageNo + 1);
            page.addProperty("bottomPageNo", Math.max((all.size() + size - 1) / size, 1));
            return ok(page);
        });
        // LearnBultrasoundActivity: /bscan/list/{weeks} → the week's items; BultrasoundDetailActivity: /bscan/detail/{bscanId}
        route("/mom/api/bscan/list/", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("bscans")) {
                if (str(e.getAsJsonObject(), "weeks").equals(req.rest("/mom/api/bscan/list/"))) {
                    out.add(pick(e.getAsJsonObject(), "id", "bscanId", "weeks", "referenceValue", "title"));
                }
            }
            return ok(out);
        });
        route("/mom/api/bscan/detail/", req -> {
            JsonObject b = find("bscans", "bscanId", req.rest("/mom/api/bscan/detail/"));
            return b == null ? fail(404, "暂无信息") : ok(pick(b, "title", "content", "bscanImages"));
        });
        // KnowledgeWikipediaActivity: the encyclopedia's categories, three levels (levelIndex 1 to 3) under their parentId
        route("/mom/api/cyclopedia/category", req -> ok(list("cyclopedia")));
        // NoticePerWeekActivity: /event/gestation/{week}?token → the week's checklist, each item selected ("1") or not for the
        // user, and how many mothers have done all of it; /event/item/{eventItemId}/select|cancel?token marks an item
        route("/mom/api/event/gestation/", req -> {
            JsonObject week = find("events", "week", req.rest("/mom/api/event/gestation/"));
            if (week == null) {
                return fail(404, "暂无提醒");
            }
            JsonObject user = user(req.param("token"));
            JsonArray items = new JsonArray();
            java.util.Map<String, Integer> done = new java.util.HashMap<>();
            for (JsonElement e : week.getAsJsonArray("items")) {
                String id = str(e.getAsJsonObject(), "eventItemId");
                JsonObject item = pick(e.getAsJsonObject(), "eventItemId", "itemText");
                item.addProperty("selected", user != null && find("eventSelections", "eventItemId", id, str(user, "userId")) != null ? "1" : "0");
                items.add(item);
                for (JsonElement s : list("eventSelections")) {
                    if (str(s.getAsJsonObject(), "eventItemId").equals(id)) {
                        done.merge(str(s.getAsJsonObject(), "userId"), 1, Integer::sum);
                    }
                }
            }
            int finished = 0;
            for (int n : done.values()) {
                finished += n == items.size() ? 1 : 0;
            }
            JsonObject data = pick(week, "subject");
            data.addProperty("finishedCount", String.valueOf(finished));
            data.add("items", items);
            return ok(data);
        });
        route("/mom/api/event/item/", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            String[] rest = req.rest("/mom/api/event/item/").split("/");
            synchronized (Backend.class) {
                JsonObject s = find("eventSelections", "eventItemId", rest[0], str(user, "userId"));
                if (rest.length > 1 && rest[1].equals("select") && s == null) {
                    s = new JsonObject();
                    s.addProperty("eventItemId", rest[0]);
                    s.addProperty("userId", str(user, "userId"));
                    add("eventSelections", s);
                } else if (rest.length > 1 && rest[1].equals("cancel") && s != null) {
                    list("eventSelections").remove(s);
                }
            }
            return ok(null);
        });
        // GrowthFragment: /todayReadBreed/fayu/{day} → the baby's growth in the week of that day of the pregnancy;
        // /changing/gestation/{week} the mother's changes, /nutrition/gestation/{week} the week's nutrition class
        route("/mom/api/todayReadBreed/fayu/", req -> week("growths", String.valueOf(num(req.rest("/mom/api/todayReadBreed/fayu/"), 0) / 7)));
        route("/mom/api/changing/gestation/", req -> week("changings", req.rest("/mom/api/changing/gestation/")));
        route("/mom/api/nutrition/gestation/", req -> week("nutritions", req.rest("/mom/api/nutrition/gestation/")));
        // SpecialSubjectActivity: ?topicId → the topic; topicPosts ?topicId, pageNo, pageSize → the circle's posts of the topic
        route("/sns/api/post2/topic", req -> {
            JsonObject topic = find("topics", "topicId", req.param("topicId"));
            return topic == null ? fail(404, "专题不存在") : ok(topic);
        });
        route("/sns/api/post2/topicPosts", req -> CircleApi.letters(req, p -> str(p, "topicId").equals(String.valueOf(req.param("topicId")).trim())));
    }

    private static Reply week(String list, String week) {
        JsonObject w = find(list, "week", week);
        return w == null ? fail(404, "暂无内容") : ok(w);
    }


    private static Reply article(String list, String id) {
        JsonObject a = find(list, "id", id);
        return a == null ? fail(404, "文章不存在") : ok(a);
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
