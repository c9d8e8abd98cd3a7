// Stand-in for the app's backend: the consultation chat's session state (the chat itself is ChatServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.find;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signedOut;
import static backend.Backend.user;
import static backend.StartApi.str;

class ChatApi {

    static void register() {
        // ?token, roomId → InquirySessionDoctorMessageResult: the user's consultation held in the chat room, with its doctor
        route("/doctor/api/zxSession/status", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            for (JsonElement e : list("zxSessions")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "userId").equals(str(user, "userId")) && !str(s, "roomId").isEmpty()
                        && str(s, "roomId").equals(req.param("roomId"))) {
                    JsonObject o = s.deepCopy();
                    JsonObject doctor = find("doctors", "doctorId", str(s, "doctorId"));
                    if (doctor != null) {
                        o.add("doctorName", doctor.get("doctorName"));
                        o.add("office", doctor.get("office"));
                        o.add("avatarUrl", doctor.get("avatarUrl"));
                    }
                    return ok(o);
                }
            }
            return ok(null);
        });
    }
}
