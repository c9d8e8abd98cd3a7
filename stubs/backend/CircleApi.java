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
        // form token, snsId, postSubject, content[, gestationalAge, postImages[i].photoId]: a new post in the circle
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
                int images = 0;
                while (req.param("postImages[" + images + "].photoId") != null) {
                    images++;
                }
                p.addProperty("imageTotal", String.valueOf(images));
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
        // ?module=post or question, recordId, token: the user's favourite posts and questions, kept with the record's
        // subject and the date kept (MyCollectResult, listed by /sns/api/collection/list)
        route("/sns/api/collection/create", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            boolean question = "question".equals(req.param("module"));
            JsonObject p = question ? find("questions", "questionId", req.param("recordId")) : find("posts", "postId", req.param("recordId"));
            if (p == null) {
                return fail(404, question ? "问题不存在" : "帖子不存在");
            }
            synchronized (Backend.class) {
                if (find("collections", "recordId", req.param("recordId"), str(user, "userId")) != null) {
                    return fail(400, "已收藏");
                }
                JsonObject c = new JsonObject();
                c.addProperty("recordId", req.param("recordId"));
                c.addProperty("module", req.param("module"));
                c.addProperty("userId", str(user, "userId"));
                c.addProperty("collectionRecordId", req.param("recordId"));
                c.addProperty("collectionModule", req.param("module"));
                c.addProperty("collectionSubject", str(p, question ? "subject" : "postSubject"));
                c.addProperty("collectionDate", now());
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
        // [/token?token]: the classes of the circles → CircleCategoryResult
        Handler categories = req -> ok(list("circleCategories"));
        route("/sns/api/category/categories", categories);
        route("/sns/api/category/categories/token", categories);
        // form targetId (a mother), informReason, token: a report of the poster
        route("/mom/api/inform/save", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            String reason = req.param("informReason");
            if (find("mothers", "motherId", req.param("targetId")) == null || reason == null || reason.trim().isEmpty()) {
                return fail(400, "举报对象或原因为空");
            }
            JsonObject inform = new JsonObject();
            inform.addProperty("userId", str(user, "userId"));
            inform.addProperty("targetId", req.param("targetId"));
            inform.addProperty("informReason", reason);
            add("informs", inform);
            return ok(null);
        });
        route("/UserPlatform/api/friend/", CircleApi::friend);
        // ?token or userId, pageNo, pageSize → MyQuestionListResult: the questions that the user asked (getMyQuestion)
        // or answered (replies), newest first
        route("/sns/api/question/getMyQuestion", req -> questions(req, true));
        route("/sns/api/question/replies", req -> questions(req, false));
        // ?questionId[, token] → PreAnswerDetailResult
        route("/sns/api/question/info", req -> {
            JsonObject q = find("questions", "questionId", req.param("questionId"));
            if (q == null) {
                return fail(404, "问题不存在");
            }
            JsonObject o = pick(q, "questionId", "askerId", "askerName", "askerAvatar", "subject", "createDate", "gestationalAge", "levelName", "images");
            JsonObject user = user(req.param("token"));
            o.addProperty("collected", user != null && find("collections", "recordId", str(q, "questionId"), str(user, "userId")) != null);
            o.addProperty("answerCount", answers(str(q, "questionId"), null).size());
            return ok(o);
        });
        // /sns/api/answer/?questionId, pageNo (from 1), pageSize → PreAnswerKnowListResult: the answers, the adopted one first, then oldest first
        route("/sns/api/answer/", req -> {
            if (!req.rest("/sns/api/answer/").isEmpty()) {
                return null;
            }
            int size = Math.max(num(req.param("pageSize"), 10), 1);
            int pageNo = Math.max(num(req.param("pageNo"), 1), 1);
            JsonArray all = new JsonArray();
            answers(req.param("questionId"), null).forEach(all::add);
            JsonObject o = new JsonObject();
            o.addProperty("pageNo", pageNo);
            o.addProperty("pageSize", size);
            o.addProperty("totalPages", (all.size() + size - 1) / size);
            o.addProperty("totalResults", all.size());
            o.add("list", page(all, pageNo - 1, size));
            return ok(o);
        });
        // form token, questionId, content: the user's answer to the question
        route("/sns/api/answer/insert", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject q = find("questions", "questionId", req.param("questionId"));
            String content = req.param("content");
            if (q == null || content == null || content.trim().isEmpty()) {
                return fail(400, q == null ? "问题不存在" : "回答内容不能为空");
            }
            synchronized (Backend.class) {
                JsonObject a = new JsonObject();
                a.addProperty("answerId", "a" + (list("answers").size() + 1));
                a.addProperty("questionId", str(q, "questionId"));
                a.addProperty("answererId", str(user, "userId"));
                a.addProperty("answererName", str(user, "nickname"));
                a.addProperty("answererAvatar", str(user, "avatar"));
                a.addProperty("content", content);
                a.addProperty("answerDate", now());
                a.addProperty("levelName", "Lv1");
                a.addProperty("adopt", false);
                a.addProperty("usefulCount", 0);
                a.add("images", new JsonArray());
                add("answers", a);
            }
            return ok(null);
        });
        // ?token, id: the asker adopts that answer to her question
        route("/sns/api/answer/adopt", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            JsonObject a = find("answers", "answerId", req.param("id"));
            JsonObject q = a == null ? null : find("questions", "questionId", str(a, "questionId"));
            if (q == null || !str(q, "askerId").equals(str(user, "userId"))) {
                return fail(404, "回答不存在");
            }
            synchronized (Backend.class) {
                a.addProperty("adopt", true);
            }
            return ok(null);
        });
        // ?token, questionId: the user's question goes (with its answers), or the user's answers to it; ?token, answerId: that answer of the user's
        route("/sns/api/question/del", req -> deleteQuestion(req, true));
        route("/sns/api/answer/del", req -> deleteQuestion(req, false));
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

    /**
     * The friends of the token's mother, by motherId: findAll[?status=1] → FriendsListResault; checkFriend, findById,
     * findByUserName → FriendConfirmInfoBean, each in status 1's data; validFriend?targetId[&status=0] accepts (or refuses) the target's request;
     * removeFriend, removeValidFriend?targetId drop the friend or the request.
     */
    private static Reply friend(Req req) {
        JsonObject user = user(req.param("token"));
        JsonObject me = user == null ? null : find("mothers", "userId", str(user, "userId"));
        if (me == null) {
            return signedOut();
        }
        String mine = str(me, "motherId");
        String target = req.param("targetId");
        JsonObject relation = null;
        for (JsonElement e : list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (target != null && (str(f, "sourceId").equals(mine) && str(f, "targetId").equals(target)
                    || str(f, "sourceId").equals(target) && str(f, "targetId").equals(mine))) {
                relation = f;
            }
        }
        switch (req.rest("/UserPlatform/api/friend/")) {
            case "findAll": {
                JsonObject out = new JsonObject();
                JsonArray friends = new JsonArray();
                int requests = 0;
                for (JsonElement e : list("friends")) {
                    JsonObject f = e.getAsJsonObject();
                    String other = str(f, "sourceId").equals(mine) ? str(f, "targetId") : str(f, "targetId").equals(mine) ? str(f, "sourceId") : null;
                    JsonObject mother = other == null ? null : find("mothers", "motherId", other);
                    if (mother == null || req.param("status") != null && !req.param("status").equals(str(f, "status"))) {
                        continue;
                    }
                    JsonObject o = pick(f, "friendId", "requestInfo", "status");
                    o.addProperty("targetId", other);
                    o.addProperty("motherId", other);
                    o.addProperty("requestUserId", str(f, "sourceId"));
                    o.addProperty("nickName", str(mother, "nickName"));
                    o.addProperty("motherName", str(mother, "motherName"));
                    o.addProperty("avatarUrl", str(mother, "photo"));
                    o.addProperty("friend", "1".equals(str(f, "status")));
                    friends.add(o);
                    requests += "0".equals(str(f, "status")) && str(f, "targetId").equals(mine) ? 1 : 0;
                }
                out.add("friends", friends);
                out.addProperty("countRequest", requests);
                return done(out);
            }
            case "checkFriend":
                return done(confirmInfo(relation, mine));
            case "findById":
                return done(confirmInfo(find("friends", "friendId", req.param("friendId")), mine));
            case "findByUserName": {
                JsonObject mother = find("mothers", "userName", req.param("targetUserName"));
                JsonObject o = new JsonObject();
                o.addProperty("motherId", mother == null ? null : str(mother, "motherId"));
                return done(o);
            }
            case "validFriend":
                if (relation == null || !str(relation, "targetId").equals(mine)) {
                    return fail(404, "没有该好友请求");
                }
                if ("0".equals(req.param("status"))) {
                    list("friends").remove(relation);
                } else {
                    relation.addProperty("status", "1");
                }
                return done(null);
            case "removeFriend":
            case "removeValidFriend":
                if (relation == null) {
                    return fail(404, "没有该好友");
                }
                list("friends").remove(relation);
                return done(null);
            default:
                return null;
        }
    }

    /** The answer that VolleyUtil.get2 reads: status 1 and the data. */
    private static Reply done(JsonElement data) {
        return envelope(1, "成功", data, -1);
    }

    /** FriendConfirmInfoBean of a friend record (the user's own motherId beside its two ends), or an empty one. */
    private static JsonObject confirmInfo(JsonObject relation, String mine) {
        JsonObject o = relation == null ? new JsonObject() : pick(relation, "sourceId", "targetId");
        o.addProperty("motherId", mine);
        return o;
    }

    private static Reply questions(Req req, boolean asked) {
        String userId = poster(req);
        if (userId == null) {
            return signedOut();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : list("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (asked ? userId.equals(str(q, "askerId")) : !answers(str(q, "questionId"), userId).isEmpty()) {
                mine.add(q);
            }
        }
        mine.sort(Comparator.comparing((JsonObject q) -> str(q, "createDate")).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject q : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("questionId", str(q, "questionId"));
            o.addProperty("questionSbuject", str(q, "subject"));
            o.addProperty("questionDate", str(q, "createDate"));
            o.addProperty("questionAnswerCount", answers(str(q, "questionId"), null).size());
            o.addProperty("questionAskerId", str(q, "askerId"));
            o.addProperty("questionAskerName", str(q, "askerName"));
            o.addProperty("questionAskerAvatarUrl", str(q, "askerAvatar"));
            all.add(o);
        }
        return ok(page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 12)), all.size());
    }

    /** The answers to a question (of one answerer, or of all when null), oldest first. */
    private static List<JsonObject> answers(String questionId, String answererId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "questionId").equals(questionId) && (answererId == null || answererId.equals(str(a, "answererId")))) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> !a.get("adopt").getAsBoolean()).thenComparing(a -> str(a, "answerDate")));
        return out;
    }

    private static Reply deleteQuestion(Req req, boolean question) {
        JsonObject user = user(req.param("token"));
        if (user == null) {
            return signedOut();
        }
        String userId = str(user, "userId");
        JsonObject answer = question ? null : find("answers", "answerId", req.param("answerId"));
        JsonObject q = find("questions", "questionId", answer == null ? req.param("questionId") : str(answer, "questionId"));
        List<JsonObject> gone = answer == null ? answers(req.param("questionId"), question ? null : userId)
                : userId.equals(str(answer, "answererId")) ? List.of(answer) : List.of();
        if (q == null || (question ? !userId.equals(str(q, "askerId")) : gone.isEmpty())) {
            return fail(404, question ? "问题不存在" : "回答不存在");
        }
        synchronized (Backend.class) {
            gone.forEach(list("answers")::remove);
            if (question) {
                list("questions").remove(q);
            }
        }
        return ok(null);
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
