// Stand-in for the app's backend: the endpoints that the circle tab and its screens (posts, comments, circles, search) call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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
                all.add(letter(p));
            }
            return ok(page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 15)), all.size());
        });
        // ?pageNo, pageSize and snsId (a circle's posts), keyword (in subject or content) or postCategoryId → LetterResult, newest first
        route("/sns/api/post2/sns", req -> letters(req, p -> true));
        route("/sns/api/post2/sns/essences", req -> letters(req, p -> p.has("essence") && p.get("essence").getAsBoolean()));
        // ?userId or token: the posts that the poster wrote; /replies: those the poster replied to
        route("/sns/api/post2/posts", req -> {
            String poster = poster(req);
            return poster == null ? signedOut() : letters(req, p -> poster.equals(str(p, "posterId")));
        });
        route("/sns/api/post2/replies", req -> {
            String poster = poster(req);
            return poster == null ? signedOut() : letters(req, p -> !comments(str(p, "postId"), poster).isEmpty());
        });
        // ?snsId, pageNo, pageSize → CircleTopLetterResult: the circle's pinned posts
        route("/sns/api/post2/sns/tops", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("posts")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "snsId").equals(req.param("snsId")) && p.has("top") && p.get("top").getAsBoolean()) {
                    all.add(pick(p, "postId", "postSubject"));
                }
            }
            return ok(page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 10)), all.size());
        });
        // ?postId[, token] → LetterDetailResult; each reading counts
        Handler info = req -> {
            JsonObject p = find("posts", "postId", req.param("postId"));
            if (p == null) {
                return fail(404, "帖子不存在");
            }
            JsonObject user = user(req.param("token"));
            synchronized (Backend.class) {
                p.addProperty("readTimes", String.valueOf(num(str(p, "readTimes"), 0) + 1));
            }
            JsonObject o = letter(p);
            o.addProperty("collected", user != null && find("collections", "recordId", str(p, "postId"), str(user, "userId")) != null);
            return ok(o);
        };
        route("/sns/api/post2/info", info);
        route("/sns/api/post2/info/token", info);
        // ?postId, pageNo, pageSize → LetterCommentResult, by floor
        route("/sns/api/post2/comments", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject c : comments(req.param("postId"), null)) {
                JsonObject o = pick(c, "commentId", "answerContent", "answererId", "answererName", "answererAvatarUrl",
                        "levelName", "answerDate", "floor", "supportCount", "gestationalAge");
                o.addProperty("refId", str(c, "refId"));
                JsonObject ref = find("comments", "commentId", str(c, "refId"));
                if (ref != null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("refPosterName", str(ref, "answererName"));
                    r.addProperty("refContent", str(ref, "answerContent"));
                    r.add("refFloor", ref.get("floor"));
                    o.add("refComment", r);
                }
                all.add(o);
            }
            return ok(page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 10)), all.size());
        });
        // form token, postId, answerContent[, refId, gestationalAge]: a reply on the next floor
        route("/sns/api/post2/comment", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject p = find("posts", "postId", req.param("postId"));
            String content = req.param("answerContent");
            if (p == null || content == null || content.trim().isEmpty()) {
                return fail(400, p == null ? "帖子不存在" : "回复内容不能为空");
            }
            synchronized (Backend.class) {
                JsonObject c = new JsonObject();
                c.addProperty("commentId", String.valueOf(700 + list("comments").size() + 1));
                c.addProperty("postId", str(p, "postId"));
                c.addProperty("answerContent", content);
                c.addProperty("answererId", str(user, "userId"));
                c.addProperty("answererName", str(user, "nickname"));
                c.addProperty("answererAvatarUrl", str(user, "avatar"));
                c.addProperty("levelName", "Lv1");
                c.addProperty("answerDate", now());
                c.addProperty("floor", comments(str(p, "postId"), null).size() + 1);
                c.addProperty("supportCount", 0);
                c.addProperty("refId", req.param("refId") == null ? "" : req.param("refId"));
                c.addProperty("gestationalAge", req.param("gestationalAge") == null ? "" : req.param("gestationalAge"));
                add("comments", c);
                p.addProperty("commentCount", p.get("commentCount").getAsInt() + 1);
                p.addProperty("lastReplyDate", now());
            }
            return ok(null);
        });
        // form token, snsId, postSubject, content[, gestationalAge]: a new post in the circle
        route("/sns/api/post2/create", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject circle = find("circles", "snsId", req.param("snsId"));
            if (circle == null) {
                return fail(400, "圈子不存在");
            }
            synchronized (Backend.class) {
                JsonObject p = new JsonObject();
                p.addProperty("postId", String.valueOf(500 + list("posts").size() + 1));
                p.addProperty("snsId", str(circle, "snsId"));
                p.addProperty("postSubject", req.param("postSubject"));
                p.addProperty("content", req.param("content"));
                p.addProperty("posterId", str(user, "userId"));
                p.addProperty("posterName", str(user, "nickname"));
                p.addProperty("posterAvatarUrl", str(user, "avatar"));
                p.addProperty("levelName", "Lv1");
                p.addProperty("gestationalAge", req.param("gestationalAge") == null ? "" : req.param("gestationalAge"));
                p.addProperty("postingDate", now());
                p.addProperty("lastReplyDate", now());
                p.addProperty("readTimes", "0");
                p.addProperty("commentCount", 0);
                p.addProperty("supportCount", 0);
                p.addProperty("imageTotal", "0");
                p.addProperty("tag1", "0");
                p.addProperty("newPost", "1");
                p.addProperty("hotPost", "0");
                p.addProperty("essence", false);
                add("posts", p);
            }
            return ok(null);
        });
        // ?token, id, type=post: one blessing a user and post
        route("/sns/api/post2/support", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject p = find("posts", "postId", req.param("id"));
            if (p == null) {
                return fail(404, "帖子不存在");
            }
            synchronized (Backend.class) {
                if (find("supports", "postId", str(p, "postId"), str(user, "userId")) != null) {
                    return fail(400, "已经祝福过了");
                }
                JsonObject s = new JsonObject();
                s.addProperty("postId", str(p, "postId"));
                s.addProperty("userId", str(user, "userId"));
                add("supports", s);
                p.addProperty("supportCount", p.get("supportCount").getAsInt() + 1);
            }
            return ok(null);
        });
        // ?snsId[, token] → CircleDetailResult
        Handler circleInfo = req -> {
            JsonObject c = find("circles", "snsId", req.param("snsId"));
            if (c == null) {
                return fail(404, "圈子不存在");
            }
            JsonObject user = user(req.param("token"));
            return ok(circle(c, user != null && member(str(c, "snsId"), str(user, "userId"))));
        };
        route("/sns/api/sns/info", circleInfo);
        route("/sns/api/sns/info/token", circleInfo);
        // ?snsId, token: join or leave the circle
        route("/sns/api/sns/enjoy", req -> membership(req, true));
        route("/sns/api/sns/quit", req -> membership(req, false));
        // ?module=post, recordId, token: the user's favourite posts
        route("/sns/api/collection/create", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject p = find("posts", "postId", req.param("recordId"));
            if (p == null) {
                return fail(404, "帖子不存在");
            }
            synchronized (Backend.class) {
                if (find("collections", "recordId", str(p, "postId"), str(user, "userId")) != null) {
                    return fail(400, "已收藏");
                }
                JsonObject c = new JsonObject();
                c.addProperty("recordId", str(p, "postId"));
                c.addProperty("module", req.param("module"));
                c.addProperty("userId", str(user, "userId"));
                add("collections", c);
            }
            return ok(null);
        });
        // ?recordId, token
        route("/sns/api/collection/remove", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            synchronized (Backend.class) {
                JsonObject c = find("collections", "recordId", req.param("recordId"), str(user, "userId"));
                if (c == null) {
                    return fail(400, "未收藏");
                }
                list("collections").remove(c);
            }
            return ok(null);
        });
        // the search screen: hot words and post categories
        route("/sns/api/post2/hotSearch", req -> ok(list("hotWords")));
        route("/sns/api/post2/postCategorys", req -> ok(list("postCategories")));
        // /sns/api/sns/?token, recommend=1, pageSize: the user's circles (and the recommended ones) → CircleDataResult;
        // /sns/api/sns/categoryId[/token]?[token,] categoryId or snsName (part of the name), pageNo, pageSize: the circles of a class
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
            String name = req.param("snsName");
            JsonArray all = new JsonArray();
            for (JsonElement e : list("circles")) {
                JsonObject c = e.getAsJsonObject();
                boolean joined = userId != null && member(str(c, "snsId"), userId);
                if (rest.isEmpty() ? joined || recommended && c.get("recommend").getAsBoolean()
                        : (categoryId == null || categoryId.equals(str(c, "categoryId")))
                        && (name == null || str(c, "snsName").contains(name))) {
                    all.add(circle(c, joined));
                }
            }
            int size = num(req.param("pageSize"), 20);
            return ok(page(all, rest.isEmpty() ? 0 : num(req.param("pageNo"), 1) - 1, size), all.size());
        });
    }

    /** The LetterResult record of a post. */
    private static JsonObject letter(JsonObject p) {
        JsonObject o = pick(p, "postId", "postSubject", "content", "posterId", "posterName", "posterAvatarUrl",
                "levelName", "postingDate", "readTimes", "commentCount", "supportCount", "imageTotal", "images",
                "snsId", "gestationalAge", "tag1", "newPost", "hotPost", "essence");
        JsonObject circle = find("circles", "snsId", str(p, "snsId"));
        if (circle != null) {
            o.addProperty("snsName", str(circle, "snsName"));
        }
        return o;
    }

    /** The poster that the request names by userId, or else the signed-in user's; null when neither. */
    private static String poster(Req req) {
        if (req.param("userId") != null) {
            return req.param("userId");
        }
        JsonObject user = user(req.param("token"));
        return user == null ? null : str(user, "userId");
    }

    /** The posts that pass the test and the request's snsId, keyword and postCategoryId, newest first, paged. */
    static Reply letters(Req req, java.util.function.Predicate<JsonObject> test) {
        String snsId = req.param("snsId");
        String keyword = req.param("keyword");
        String category = req.param("postCategoryId");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : list("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (test.test(p) && (snsId == null || snsId.equals(str(p, "snsId")))
                    && (keyword == null || str(p, "postSubject").contains(keyword) || str(p, "content").contains(keyword))
                    && (category == null || category.equals(str(p, "postCategoryId")))) {
                posts.add(p);
            }
        }
        posts.sort(Comparator.comparing((JsonObject p) -> str(p, "postingDate")).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject p : posts) {
            all.add(letter(p));
        }
        return ok(page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 15)), all.size());
    }

    /** The comments of a post (of one answerer, or of all when null), by floor. */
    private static List<JsonObject> comments(String postId, String answererId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "postId").equals(postId) && (answererId == null || answererId.equals(str(c, "answererId")))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt(c -> c.get("floor").getAsInt()));
        return out;
    }

    private static Reply membership(Req req, boolean join) {
        JsonObject user = user(req.param("token"));
        if (user == null) {
            return signedOut();
        }
        JsonObject c = find("circles", "snsId", req.param("snsId"));
        if (c == null) {
            return fail(404, "圈子不存在");
        }
        String userId = str(user, "userId");
        synchronized (Backend.class) {
            if (member(str(c, "snsId"), userId) == join) {
                return fail(400, join ? "已加入该圈子" : "未加入该圈子");
            }
            if (join) {
                JsonObject m = new JsonObject();
                m.addProperty("snsId", str(c, "snsId"));
                m.addProperty("userId", userId);
                add("circleMembers", m);
            } else {
                list("circleMembers").remove(find("circleMembers", "snsId", str(c, "snsId"), userId));
            }
        }
        return ok(null);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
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
        return find("circleMembers", "snsId", snsId, userId) != null;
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
