// Stand-in for the app's backend: the endpoints of the hospital services under the 就诊 tab (card binding, check reports, guide and notices, outpatient days, videos).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.pick;
import static backend.StartApi.str;

class HospitalApi {

    static void register() {
        // HospitalHomeFragment 检验检查: form token, ic, fullName, identity, hospitalId, phone → 200 when the user's card is bound there
        route("/mom/api/mother/archive/partner/valid", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject archive = archive(str(user, "userId"), req.param("hospitalId"));
            return archive != null && str(archive, "ic").equals(req.param("ic")) ? ok(null) : fail(404, "未绑定就诊卡");
        });
        // PreFilingBindCardNumActivity: form token, ic, fullName, identity, phone, hospitalId → PreFilingNewInfo; a card of the hospital binds
        route("/mom/api/mother/archive/huaxi/valid", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject card = null;
            for (JsonElement e : list("hospitalCards")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "hospitalId").equals(req.param("hospitalId")) && str(c, "ic").equals(req.param("ic"))) {
                    card = c;
                }
            }
            if (card == null || !str(card, "fullName").equals(req.param("fullName"))
                    || !str(card, "identity").equals(req.param("identity"))) {
                String msg = card == null ? "就诊卡号不存在" : "姓名或证件号与就诊卡不符";
                return envelope(400, msg, result("400", msg), -1);
            }
            synchronized (Backend.class) {
                if (archive(str(user, "userId"), str(card, "hospitalId")) == null) {
                    JsonObject archive = new JsonObject();
                    archive.addProperty("userId", str(user, "userId"));
                    archive.addProperty("hospitalId", str(card, "hospitalId"));
                    archive.addProperty("ic", str(card, "ic"));
                    add("archives", archive);
                }
            }
            return ok(result("200", "绑定成功"));
        });
        // PreFilingBindCardNumActivity's /mom/api/mother/archive/update is AccountApi's
        // CheckTheReportActivity: ?token, pageSize, pageNo (from 1) → the mother's reports (CheckReportListItme)
        route("/mom/api/checkReport/findList", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            JsonArray all = new JsonArray();
            for (JsonElement e : list("checkReports")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "motherId").equals(str(mother, "motherId"))) {
                    all.add(pick(r, "checkReportId", "note", "date", "barcode", "state", "order", "motherId", "createDate"));
                }
            }
            int size = num(req.param("pageSize"), 15);
            int page = num(req.param("pageNo"), 1);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
                out.add(all.get(i));
            }
            return ok(out, all.size());
        });
        // CheckReportDetailsActivity: ?token, barcode, hospitalId → CheckReportDetails of the mother's report
        route("/mom/api/checkReport/getDetail", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            for (JsonElement e : list("checkReports")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "motherId").equals(str(mother, "motherId")) && str(r, "barcode").equals(req.param("barcode"))
                        && (req.param("hospitalId") == null || str(r, "hospitalId").equals(req.param("hospitalId")))) {
                    JsonObject detail = r.getAsJsonObject("detail").deepCopy();
                    detail.addProperty("barCode", str(r, "barcode"));
                    detail.addProperty("hospitalId", str(r, "hospitalId"));
                    detail.addProperty("orderName", str(r, "order"));
                    detail.addProperty("motherId", str(r, "motherId"));
                    return ok(detail);
                }
            }
            return fail(404, "报告不存在");
        });
        // DoctorGuideAutoActivity: ?navigateId, hospitalId → the module's categories [Category]
        route("/mom/api/cms/category", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("cmsCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "navigateId").equals(req.param("navigateId")) && str(c, "hospitalId").equals(req.param("hospitalId"))) {
                    out.add(pick(c, "id", "name"));
                }
            }
            return ok(out);
        });
        // DoctorGuideFragment: ?categoryId, hospitalId, pageNo (from 1), pageSize → CategoryContlist of the category's articles
        route("/mom/api/cms/contlist", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("cmsContents")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "categoryId").equals(req.param("categoryId")) && str(c, "hospitalId").equals(req.param("hospitalId"))) {
                    all.add(pick(c, "id", "title", "summary", "createTime"));
                }
            }
            int size = Math.max(1, num(req.param("pageSize"), 15));
            int page = Math.max(1, num(req.param("pageNo"), 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                out.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNo", page);
            data.addProperty("pageSize", size);
            data.addProperty("totalResults", all.size());
            data.addProperty("totalPages", (all.size() + size - 1) / size);
            data.add("list", out);
            return ok(data);
        });
        // HospitalNewsDetailsActivity: /content/{id} → ContlistDetails
        route("/mom/api/cms/content/", req -> {
            JsonObject c = find("cmsContents", "id", req.rest("/mom/api/cms/content/"));
            return c == null ? fail(404, "内容不存在") : ok(pick(c, "id", "title", "summary", "createTime", "content"));
        });
        // OutpatientFragment: ?hospitalId, datestr (yyyy-MM-dd) → the specialists on duty that day;
        // OutpatientClinicSearchActivity: ?hospitalId, keyword → those whose name or major has it, on their next day
        route("/mom/api/specialist/visit", req -> {
            String day = req.param("datestr");
            String key = req.param("keyword");
            JsonArray out = new JsonArray();
            for (JsonElement e : list("specialistVisits")) {
                JsonObject v = e.getAsJsonObject();
                if (!str(v, "hospitalId").equals(req.param("hospitalId"))) {
                    continue;
                }
                LocalDate date;
                if (day != null) {
                    date = LocalDate.parse(day);
                    if (!str(v, "weekdays").contains(String.valueOf(date.getDayOfWeek().getValue() % 7 + 1))) {
                        continue;
                    }
                } else if (key != null && (str(v, "name").contains(key) || str(v, "major").contains(key))) {
                    date = LocalDate.now();
                    while (!str(v, "weekdays").contains(String.valueOf(date.getDayOfWeek().getValue() % 7 + 1))) {
                        date = date.plusDays(1);
                    }
                } else {
                    continue;
                }
                JsonObject row = pick(v, "specialistId", "name", "professionalTitle", "major", "clinic", "partition", "headurl");
                row.addProperty("jobtime", date.toString());
                out.add(row);
            }
            return out.size() == 0 ? fail(404, "暂无出诊信息") : ok(out);
        });
        // VideoListActivity (the home's 妈妈课堂, module 16): the categories to filter by → [SCdata]
        route("/doctor/api/video/category", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("videoCategories")) {
                out.add(pick(e.getAsJsonObject(), "id", "name"));
            }
            return ok(out);
        });
        // ?recommend=1 | catagory, one of pjzg/bfcs/zxfb (best rated, most played, newest first), hospitalId,
        // pageSize, pageNo (from 1)[, keyWord in the subject, token] → VideoRecommendResult page; isBought "1": the user has paid for it
        route("/doctor/api/video/list", req -> {
            String hospitalId = req.param("hospitalId");
            String catagory = req.param("catagory");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : list("videos")) {
                JsonObject v = e.getAsJsonObject();
                if ((hospitalId == null || hospitalId.isEmpty() || str(v, "hospitalId").equals(hospitalId))
                        && (catagory == null || catagory.isEmpty() || str(v, "catagoryId").equals(catagory))
                        && (!"1".equals(req.param("recommend")) || "1".equals(str(v, "recommend")))
                        && (req.param("keyWord") == null || str(v, "subject").contains(req.param("keyWord")))) {
                    all.add(v);
                }
            }
            if ("1".equals(req.param("pjzg"))) {
                all.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "averageScore")), Double.parseDouble(str(a, "averageScore"))));
            } else if ("1".equals(req.param("bfcs"))) {
                all.sort((a, b) -> Integer.compare(num(str(b, "readTimes"), 0), num(str(a, "readTimes"), 0)));
            } else if ("1".equals(req.param("zxfb"))) {
                all.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            }
            int size = Math.max(1, num(req.param("pageSize"), 15));
            int page = Math.max(1, num(req.param("pageNo"), 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                JsonObject row = all.get(i).deepCopy();
                row.remove("hospitalId");
                row.remove("createDate");
                row.addProperty("isBought", InquiryApi.bought(req, str(row, "id")));
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNo", String.valueOf(page));
            data.addProperty("pageSize", String.valueOf(size));
            data.addProperty("totalResults", String.valueOf(all.size()));
            data.addProperty("totalPages", String.valueOf((all.size() + size - 1) / size));
            data.add("list", out);
            return ok(data);
        });
    }

    /** PreFilingNewInfo.Data: its key "data" must be there, also in a refusal. */
    private static JsonObject result(String status, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("msg", msg);
        data.add("fieldMap", new JsonArray());
        return data;
    }

    private static JsonObject archive(String userId, String hospitalId) {
        return find("archives", "hospitalId", hospitalId, userId);
    }

    private static JsonObject mother(String token) {
        JsonObject user = user(token);
        return user == null ? null : find("mothers", "userId", str(user, "userId"));
    }

    private static void set(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }
}
