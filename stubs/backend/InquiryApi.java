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
        // ?token → InquirySessionDoctorListResult: the user's consultations, newest message first
        route("/doctor/api/zxSession/list", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonElement e : list("zxSessions")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "userId").equals(str(user, "userId"))) {
                    sessions.add(s);
                }
            }
            sessions.sort(Comparator.comparing((JsonObject s) -> str(s, "lastTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject s : sessions) {
                JsonObject o = pick(s, "id", "sessionId", "doctorId", "patientName", "patientsId", "createDate",
                        "lastMessage", "lastTime", "zxType", "str1", "sessionStatus", "roomId");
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
            int pageNo = Math.max(num(req.param("pageNo"), 1), 1);
            int size = Math.max(num(req.param("pageSize"), 10), 1);
            int pages = (all.size() + size - 1) / size;
            JsonObject data = new JsonObject();
            data.add("list", CircleApi.page(all, pageNo - 1, size));
            data.addProperty("pageSize", String.valueOf(size));
            data.addProperty("totalResults", String.valueOf(all.size()));
            data.addProperty("totalPages", String.valueOf(pages));
            data.addProperty("previousPageNo", String.valueOf(Math.max(pageNo - 1, 1)));
            data.addProperty("nextPageNo", String.valueOf(Math.min(pageNo + 1, Math.max(pages, 1))));
            data.addProperty("bottomPageNo", String.valueOf(Math.max(pages, 1)));
            return ok(data);
        });
    }

    /** The DoctorInfo record of a doctor. */
    static JsonObject doctor(JsonObject d) {
        JsonObject o = pick(d, "doctorId", "doctorName", "gender", "office", "avatarUrl", "good", "avgScore",
                "twPrice", "videoPrice", "zxTw", "zxVideo", "freeClinic", "privateDoctorEnabled");
        o.addProperty("hospitalName", hospitalName(d));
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
        return o;
    }

    private static String hospitalName(JsonObject doctor) {
        JsonObject hospital = find("hospitals", "hospitalId", str(doctor, "hospitalId"));
        return hospital == null ? "" : str(hospital, "hospitalName");
    }
}
