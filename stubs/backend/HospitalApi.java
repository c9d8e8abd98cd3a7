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
        // ChooseCityActivity: the cities to choose the hospitals' region by ([City]); ?cityName= those whose name has it
        route("/UserPlatform/api/region/findCityList", req -> cities(req.param("cityName"), false));
        route("/UserPlatform/api/region/findHotCityList", req -> cities(null, true));
        // HospitalHomeFragment 检验检查: form token, ic, fullName, identity, hospitalId, phone → 200 when the user's card is bound there
        route("/mom/api/mother/archive/partner/valid", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject archive = archive(str(user, "userId"), req.param("hospitalId"));
            return archive != null && str(archive, "ic").equals(req.param("ic")) ? ok(null) : fail(404, "未绑定就诊卡");
        });
        // PreFilingBindCardNumActivity: form token, ic, fullName, identity, phone, hospitalId → PreFilingNewInfo; a card of the hospital binds,
        // and its archive's fields come back (PreFilingEditInfoTwoActivity shows them)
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
            JsonObject bound = result("200", "绑定成功");
            for (String[] f : new String[][]{{"motherName", "姓名", "fullName"}, {"identity", "证件号码", "identity"}, {"phone", "联系电话", "phone"}}) {
                JsonObject field = new JsonObject();
                field.addProperty("fieldName", f[0]);
                field.addProperty("fieldText", f[1]);
                field.addProperty("fieldValue", !f[0].equals("phone") ? str(card, f[2])
                        : req.param("phone") != null ? req.param("phone") : str(user, "mobile"));
                bound.getAsJsonArray("fieldMap").add(field);
            }
            return ok(bound);
        });
        // PreFilingBindCardNumActivity's /mom/api/mother/archive/update is AccountApi's
        // DoctorFindByIcActivity (module 5, once the card is bound): ?token → the visits of the mother's card [DoctorFindByIcItem]
        route("/mom/api/medical/findMedicalsByIc", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : list("medicals")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "ic").equals(str(mother, "ic"))) {
                    out.add(pick(m, "checkDate", "checkTime", "doctor", "sections", "checkroom", "checkNum", "checkState"));
                }
            }
            return ok(out);
        });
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
        // CheckReportDetailsActivity, ConsultActivity, ReportCommitFragment2: ?token → the user's points (ExpInfoResult)
        route("/UserPlatform/api/integral", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            return ok(integral(str(user, "userId")));
        });
        // JifenZhuyeActivity: what each action earns or costs (JifenRule)
        route("/UserPlatform/api/integral/rule", req -> ok(rule()));
        // CheckReportDetailsActivity's 更多: form token, questionText, checkReportDetailId (the report's barcode), hospitalId;
        // ReportCommitFragment2: token, questionText[, imageId] → ChecksReadBean: 200 and a new request, its points paid,
        // or 100 and the one already asked of that report
        route("/mom/api/analyzeReport/saveAnalyzeReport", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            String report = req.param("checkReportDetailId");
            JsonObject asked = report == null ? null : analyzeReport(str(mother, "motherId"), "checkReportDetailId", report);
            if (asked != null) {
                return envelope(100, "已提交过解读", asked, -1);
            }
            JsonObject points = integral(str(mother, "userId"));
            int cost = cost("JIEDUREPORT");
            if (num(str(points, "score"), 0) < cost) {
                return fail(400, "金币不足");
            }
            JsonObject r = new JsonObject();
            synchronized (Backend.class) {
                points.addProperty("score", String.valueOf(num(str(points, "score"), 0) - cost));
                r.addProperty("analyzeReportId", String.valueOf(7001 + list("analyzeReports").size()));
                r.addProperty("motherId", str(mother, "motherId"));
                set(r, "hospitalId", req.param("hospitalId"));
                set(r, "checkReportDetailId", report);
                r.addProperty("questionText", String.valueOf(req.param("questionText")));
                set(r, "imageId", req.param("imageId"));
                r.addProperty("state", "1");
                r.addProperty("readState", false);
                r.addProperty("createDate", LocalDate.now().toString());
                add("analyzeReports", r);
            }
            return ok(r);
        });
        // ReportListFragment3: ?token, pageSize, pageNo (from 1) → the mother's requests, newest first [ReportUnscrambleListItem]
        route("/mom/api/analyzeReport/findList", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            JsonArray all = new JsonArray();
            for (JsonElement e : list("analyzeReports")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "motherId").equals(str(mother, "motherId"))) {
                    JsonObject item = pick(r, "analyzeReportId", "state", "createDate", "readState");
                    item.addProperty("digest", str(r, "questionText"));
                    all.add(item);
                }
            }
            int size = Math.max(1, num(req.param("pageSize"), 15));
            int page = Math.max(1, num(req.param("pageNo"), 1));
            JsonArray out = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && i > all.size() - 1 - page * size; i--) {
                out.add(all.get(i));
            }
            return ok(out, all.size());
        });
        // ReportListDetailsFragment4: ?token, analyzeReportId → ReportListDetails; reading it marks it read
        route("/mom/api/analyzeReport/findById", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            JsonObject r = analyzeReport(str(mother, "motherId"), "analyzeReportId", req.param("analyzeReportId"));
            if (r == null) {
                return fail(404, "解读不存在");
            }
            JsonObject out = r.deepCopy();
            out.add("imageList", new JsonArray());
            r.addProperty("readState", true);
            return ok(out);
        });
        // ReportListDetailsFragment4's delete: ?token, analyzeReportId
        route("/mom/api/analyzeReport/deleteById", req -> {
            JsonObject mother = mother(req.param("token"));
            if (mother == null) {
                return signedOut();
            }
            JsonObject r = analyzeReport(str(mother, "motherId"), "analyzeReportId", req.param("analyzeReportId"));
            if (r == null) {
                return fail(404, "解读不存在");
            }
            synchronized (Backend.class) {
                list("analyzeReports").remove(r);
            }
            return ok(null);
        });
        // ReportStatisticsFragment1: how many mothers asked, how many reports were read
        route("/mom/api/analyzeReport/stat", req -> {
            java.util.Set<String> mothers = new java.util.HashSet<>();
            for (JsonElement e : list("analyzeReports")) {
                mothers.add(str(e.getAsJsonObject(), "motherId"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("countMother", String.valueOf(mothers.size()));
            out.addProperty("countReport", String.valueOf(list("analyzeReports").size()));
            return ok(out);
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

    private static Reply cities(String name, boolean hotOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if ((name == null || str(c, "cityName").contains(name)) && (!hotOnly || "1".equals(str(c, "hot")))) {
                out.add(pick(c, "cityId", "cityName"));
            }
        }
        return ok(out);
    }

    /** PreFilingNewInfo.Data: its key "data" must be there, also in a refusal. */
    private static JsonObject result(String status, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("msg", msg);
        data.add("fieldMap", new JsonArray());
        return data;
    }

    /** What each action earns or costs: the one record of integralRules. */
    private static JsonObject rule() {
        return list("integralRules").get(0).getAsJsonObject();
    }

    /** What the action costs by the rule, in points. */
    private static int cost(String action) {
        return Math.abs(num(str(rule().getAsJsonObject(action), "score"), 0));
    }

    /** The user's points record, a new one if none: 0 points, the first level with no experience yet, a consultation's cost. */
    private static synchronized JsonObject integral(String userId) {
        JsonObject points = find("integrals", "userId", userId);
        if (points == null) {
            points = new JsonObject();
            points.addProperty("userId", userId);
            points.addProperty("score", "0");
            points.addProperty("LevelName", "Lv1");
            points.addProperty("experiencepoints", "0");
            points.addProperty("nextLevelExperience", "100");
            points.addProperty("everyDeductScore", String.valueOf(cost("CONSULT")));
            add("integrals", points);
        }
        return points;
    }

    private static JsonObject analyzeReport(String motherId, String key, String value) {
        for (JsonElement e : list("analyzeReports")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "motherId").equals(motherId) && str(r, key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject archive(String userId, String hospitalId) {
        return find("archives", "hospitalId", hospitalId, userId);
    }

    private static void set(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }
}
