// Stand-in for the app's backend: the endpoints of the hospital services under the 就诊 tab (card binding, check reports).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        for (JsonElement e : list("archives")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userId").equals(userId) && str(a, "hospitalId").equals(hospitalId)) {
                return a;
            }
        }
        return null;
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
