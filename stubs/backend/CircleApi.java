// Stand-in for the app's backend: the endpoints that the circle tab (PatientCircleFragment, GroupRecommendFragment) calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.pick;
import static backend.StartApi.str;

class CircleApi {

    static void register() {
        // ?pageNo (from 1), pageSize, sort (0 most read, 1 newest post, 2 newest reply) → LetterResult
        route("/sns/api/post2/hotPosts", req -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : list("posts")) {
                posts.add(e.getAsJsonObject());
            }
            String sort = req.param("sort");
            Comparator<JsonObject> order = "1".equals(sort) ? Comparator.comparing(p -> str(p, "postingDate"))
                    : "2".equals(sort) ? Comparator.comparing(p -> str(p, "lastReplyDate"))
                    : Comparator.comparingInt(p -> num(str(p, "readTimes"), 0));
            posts.sort(order.reversed());
            JsonArray all = new JsonArray();
            for (JsonObject p : posts) {
                JsonObject o = pick(p, "postId", "postSubject", "content", "posterId", "posterName", "posterAvatarUrl",
                        "levelName", "postingDate", "readTimes", "commentCount", "supportCount", "imageTotal", "images",
                        "snsId", "gestationalAge", "tag1", "newPost", "hotPost", "essence");
                JsonObject circle = find("circles", "snsId", str(p, "snsId"));
                if (circle != null) {
                    o.addProperty("snsName", str(circle, "snsName"));
                }
                all.add(o);
            }
            return ok(page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 15)), all.size());
        });
        // /sns/api/sns/?token, recommend=1, pageSize: the user's circles (and the recommended ones) → CircleDataResult;
        // /sns/api/sns/categoryId[/token]?[token,] categoryId, pageNo, pageSize: the circles of a class
        route("/sns/api/sns/", req -> {
            String rest = req.rest("/sns/api/sns/");
            JsonObject user = user(req.param("token"));
            String userId = user == null ? null : str(user, "userId");
            if (rest.isEmpty() || rest.equals("categoryId/token")) {
                if (user == null) {
                    return signedOut();
                }
            } else if (!rest.equals("categoryId")) {
                return null;
            }
            boolean recommended = "1".equals(req.param("recommend"));
            String categoryId = req.param("categoryId");
            JsonArray all = new JsonArray();
            for (JsonElement e : list("circles")) {
                JsonObject c = e.getAsJsonObject();
                boolean joined = userId != null && member(str(c, "snsId"), userId);
                if (rest.isEmpty() ? joined || recommended && c.get("recommend").getAsBoolean()
                        : categoryId == null || categoryId.equals(str(c, "categoryId"))) {
                    all.add(circle(c, joined));
                }
            }
            int size = num(req.param("pageSize"), 20);
            return ok(page(all, rest.isEmpty() ? 0 : num(req.param("pageNo"), 1) - 1, size), all.size());
        });
    }

    /** The CircleRealData record of a circle; counts come from its members and posts. */
    private static JsonObject circle(JsonObject c, boolean attentioned) {
        JsonObject o = pick(c, "snsId", "snsName", "snsPhotoUrl", "snsSubject", "recommend");
        int members = 0;
        for (JsonElement e : list("circleMembers")) {
            if (str(e.getAsJsonObject(), "snsId").equals(str(c, "snsId"))) {
                members++;
            }
        }
        int posts = 0;
        int today = 0;
        for (JsonElement e : list("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "snsId").equals(str(c, "snsId"))) {
                posts++;
                if (str(p, "postingDate").startsWith(LocalDate.now().toString())) {
                    today++;
                }
            }
        }
        o.addProperty("attentionCount", members);
        o.addProperty("attentioned", attentioned);
        o.addProperty("postCount", posts);
        o.addProperty("todayPostCount", today);
        return o;
    }

    private static boolean member(String snsId, String userId) {
        for (JsonElement e : list("circleMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "snsId").equals(snsId) && str(m, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Page {@code index} (from 0) of {@code size} records. */
    static JsonArray page(JsonArray all, int index, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(index, 0) * size; i < all.size() && i < (Math.max(index, 0) + 1) * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
