// Stand-in for the app's backend: the endpoints that the start (splash, sign-in, main screen's first tab) calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.*;

/**
 * Registers Backend.route handlers that answer the start-up endpoints from stored records read
 * through find and list, resolving users from tokens with user and issuing tokens with newToken.
 * Both logins match mobile and password: the account path replies with a bare JSON body or 401,
 * and the linkage path replies with ok(loginInfo) or fail(400). In motherInfo, a motherId that
 * names a mother record takes precedence over the token. Both hospital lists go through hospitals,
 * which filters by hot flag, city or province id, name substring and doctor flag before paging.
 * bindHospital changes the user record's hospitalId under a lock on Backend.
 */
class StartApi {

    static void register() {
        // Retrofit LoginInterface, JSON LoginVM {account, password, version, from} → LoginBean, or HTTP 401 {"message"}
        route("/hlwyy-new/api/account/action/", req -> {
            String verb = req.path.substring(req.path.lastIndexOf('/') + 1);
            if (verb.toLowerCase().endsWith("login") || verb.equals("authenticate")) {
                return accountLogin(req);
            }
            return null;
        });
        // form userName, password, from, version, openId → FirstLoginResultInfo
        route("/mom/api/mother/linkageLogin", StartApi::linkageLogin);
        // ?position= → {"status", "data": Advertisement}
        route("/mom/api/advertisement/getAdvertisement", req -> {
            JsonObject ad = find("advertisements", "position", req.param("position"));
            return ad == null ? fail(404, "暂无广告") : ok(pick(ad, "photo", "link", "createDate"));
        });
        // form userId, userName, userPortraitUri, token → LoginRongYunBean
        route("/doctor/api/thrid/rc/token", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject data = new JsonObject();
            data.addProperty("callToken", "rc" + newToken(user.get("userId").getAsString()));
            data.addProperty("userId", user.get("userId").getAsString());
            return ok(data);
        });
        // ?token= (the user's own) or ?motherId= (another mother's) → MothersResultInfo
        route("/mom/api/mother/motherInfo", req -> {
            JsonObject user = user(req.param("token"));
            JsonObject other = req.param("motherId") == null ? null : find("mothers", "motherId", req.param("motherId"));
            if (other != null) {
                user = find("users", "userId", str(other, "userId"));
            } else if (user == null) {
                return signedOut();
            }
            JsonObject mother = other != null ? other : find("mothers", "userId", user.get("userId").getAsString());
            if (mother == null) {
                return fail(404, "未建档");
            }
            JsonObject data = mother.deepCopy();
            data.remove("userId");
            JsonObject hospital = user == null ? null : find("hospitals", "hospitalId", str(user, "hospitalId"));
            if (hospital != null) {
                data.addProperty("hospitalName", hospital.get("hospitalName").getAsString());
            }
            return ok(data);
        });
        // HospitalHomeFragment: banners (?hospitalId=), or a part's banners (?model=sns|private_doctor); modules, hospital details
        route("/mom/api/marquee", req -> {
            JsonArray out = new JsonArray();
            String model = req.param("model") == null ? "" : req.param("model");
            for (JsonElement e : list("marquees")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "model").equals(model)
                        && (!m.has("hospitalId") || m.get("hospitalId").getAsString().equals(req.param("hospitalId")))) {
                    out.add(pick(m, "link", "photo", "model", "placeholder"));
                }
            }
            return ok(out);
        });
        route("/mom/api/moduleConfig/getModule", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("modules")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("hospitalId").getAsString().equals(req.param("hospitalId"))) {
                    out.add(pick(m, "moduleId", "moduleName", "bannerId", "bannerName", "bannerLogo"));
                }
            }
            return ok(out);
        });
        route("/UserPlatform/api/hospital/findById/", req -> {
            JsonObject hospital = find("hospitals", "hospitalId", req.rest("/UserPlatform/api/hospital/findById/"));
            return hospital == null ? fail(404, "医院不存在") : ok(hospital);
        });
        // ChooseHospitalFragment: ?city, cityId, pageSize, pageIndex|page, existDoctor[, hospitalName] → HospitalResult
        route("/UserPlatform/api/hospital/findHotList", req -> hospitals(req, true));
        route("/UserPlatform/api/hospital/findAll", req -> hospitals(req, false));
        // ChooseHospitalAdapter: /bindHospital/{hospitalId}?token= binds the user to the hospital
        route("/mom/api/mother/bindHospital/", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject hospital = find("hospitals", "hospitalId", req.rest("/mom/api/mother/bindHospital/"));
            if (hospital == null) {
                return fail(404, "医院不存在");
            }
            synchronized (Backend.class) {
                user.addProperty("hospitalId", str(hospital, "hospitalId"));
            }
            return ok(null);
        });
        // images the records name (/mom/upload/ad.png, /UserPlatform/upload/logo.png ...)
        route("/", req -> {
            int i = req.path.indexOf("/upload/");
            return i < 0 ? null : file(req.path.substring(i + "/upload/".length()));
        });
    }

    private static Reply accountLogin(Req req) {
        JsonObject user = find("users", "mobile", req.param("account"));
        if (user == null || !str(user, "password").equals(req.param("password"))) {
            JsonObject error = new JsonObject();
            error.addProperty("message", user == null ? "账号不存在" : "账号或密码错误");
            return json(401, error);
        }
        JsonObject bean = pick(user, "userId", "nickname", "avatar", "fullName");
        bean.addProperty("token", newToken(str(user, "userId")));
        return json(200, bean);
    }

    private static Reply linkageLogin(Req req) {
        JsonObject user = find("users", "mobile", req.param("userName"));
        if (user == null || !str(user, "password").equals(req.param("password"))) {
            return fail(400, user == null ? "账号不存在" : "账号或密码错误");
        }
        return ok(loginInfo(user, newToken(str(user, "userId"))));
    }

    /** The LoginResultInfo record of a signed-in user. */
    static JsonObject loginInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("userId", str(user, "userId"));
        info.addProperty("name", str(user, "fullName"));
        info.addProperty("username", str(user, "fullName"));
        info.addProperty("nickname", str(user, "nickname"));
        info.addProperty("mobile", str(user, "mobile"));
        info.addProperty("headIconUrl", str(user, "avatar"));
        JsonObject hospital = find("hospitals", "hospitalId", str(user, "hospitalId"));
        if (hospital != null) {
            info.addProperty("hospitalId", str(hospital, "hospitalId"));
            info.addProperty("hospitalName", str(hospital, "hospitalName"));
        }
        return info;
    }

    private static Reply hospitals(Req req, boolean hotOnly) {
        String cityId = req.param("cityId");
        String name = req.param("hospitalName");
        boolean withDoctor = "1".equals(req.param("existDoctor"));
        int size = num(req.param("pageSize"), 10);
        int page = num(req.param("pageIndex") != null ? req.param("pageIndex") : req.param("page"), 0);
        JsonArray all = new JsonArray();
        for (JsonElement e : list("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (hotOnly && !h.get("hot").getAsBoolean()
                    || cityId != null && !cityId.isEmpty() && !cityId.equals(str(h, "cityId")) && !cityId.equals(str(h, "provinceId"))
                    || name != null && !name.isEmpty() && !str(h, "hospitalName").contains(name)
                    || withDoctor && !"1".equals(str(h, "existDoctor"))) {
                continue;
            }
            all.add(pick(h, "hospitalId", "hospitalName", "logo", "distance"));
        }
        JsonArray out = new JsonArray();
        // Pages are counted from 0, so with pageSize 10 and page 2 this copies filtered items 20
        // to 29. A page past the end gives an empty list, while the total passed to ok stays the
        // full filtered count.
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            out.add(all.get(i));
        }
        return ok(out, all.size());
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
