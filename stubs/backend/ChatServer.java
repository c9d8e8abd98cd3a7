// Stand-in for the app's XMPP chat server: plain TCP on 127.0.0.1:5222, SASL PLAIN against the backend's users, rooms and the app's imcrm IQs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.find;
import static backend.Backend.list;
import static backend.StartApi.str;

/**
 * Messages are kept in the backend's list "chatMessages" (seeded from data-chat.json, dropped by
 * Backend.reset()). A message to room@domain goes to the room's other members (users who joined it by
 * presence or wrote to it) and the sender gets a "msg:sendReply" receipt carrying the message id; a
 * message to user@domain goes to that user.
 */
public class ChatServer {

    public static final int PORT = 5222;
    static final String DOMAIN = "203.0.113.10";

    /** signed-in connections by bare user name */
    static final Map<String, List<Conn>> ONLINE = new ConcurrentHashMap<>();
    /** room id → bare user names */
    static final Map<String, Set<String>> ROOMS = new ConcurrentHashMap<>();

    static ServerSocket start() throws IOException {
        ServerSocket socket = Backend.bind(PORT);
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread c = new Thread(() -> new Conn(s).run(), "xmpp");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "xmpp");
        t.setDaemon(true);
        t.start();
        return socket;
    }

    static void reset() {
        ROOMS.clear();
    }

    /** An XML element read off the stream. */
    static class El {
        String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<El> kids = new ArrayList<>();
        String text = "";

        El(String name) {
            this.name = name;
        }

        El kid(String n) {
            for (El k : kids) {
                if (k.name.equals(n)) {
                    return k;
                }
            }
            return null;
        }

        String attr(String n) {
            return attrs.get(n);
        }

        String xml() {
            StringBuilder b = new StringBuilder("<").append(name);
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                b.append(' ').append(a.getKey()).append("='").append(esc(a.getValue())).append('\'');
            }
            if (kids.isEmpty() && text.isEmpty()) {
                return b.append("/>").toString();
            }
            b.append('>').append(esc(text));
            for (El k : kids) {
                b.append(k.xml());
            }
            return b.append("</").append(name).append('>').toString();
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    static class Conn {
        final Socket socket;
        OutputStream out;
        String user;
        String jid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String xml) throws IOException {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        void run() {
            try (Socket s = socket) {
                out = s.getOutputStream();
                Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
                boolean authed = false;
                while (true) { // one stream; a new one after SASL success
                    XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
                    p.setInput(in);
                    while (p.next() != XmlPullParser.START_TAG) {
                        // up to <stream:stream>
                    }
                    send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                            + " id='" + UUID.randomUUID() + "' from='" + DOMAIN + "' version='1.0'>");
                    send(authed ? "<stream:features><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                            + "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></stream:features>"
                            : "<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                            + "<mechanism>PLAIN</mechanism><mechanism>ANONYMOUS</mechanism></mechanisms></stream:features>");
                    boolean restart = false;
                    while (!restart) {
                        int ev = p.next();
                        if (ev == XmlPullParser.END_DOCUMENT || ev == XmlPullParser.END_TAG) {
                            send("</stream:stream>");
                            return;
                        }
                        if (ev != XmlPullParser.START_TAG) {
                            continue;
                        }
                        El e = read(p);
                        if (e.name.equals("auth")) {
                            authed = auth(e);
                            send(authed ? "<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>"
                                    : "<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                            restart = authed;
                        } else if (user == null) {
                            // A stanza sent before authentication closes the stream with a bare
                            // </stream:stream> and no stream error, unlike an RFC 6120 server,
                            // which reports a not-authorized stream error first.
                            send("</stream:stream>");
                            return;
                        } else if (e.name.equals("iq")) {
                            iq(e);
                        } else if (e.name.equals("message")) {
                            message(e);
                        } else if (e.name.equals("presence")) {
                            presence(e);
                        }
                    }
                }
            } catch (Exception closed) {
                // the client went away
            } finally {
                if (user != null && jid != null) {
                    List<Conn> mine = ONLINE.get(user);
                    if (mine != null) {
                        mine.remove(this);
                    }
                }
            }
        }

        /** PLAIN: [authzid] NUL user NUL password, checked against the users' mobile (or id) and password. */
        boolean auth(El e) {
            if ("ANONYMOUS".equals(e.attr("mechanism"))) {
                user = "guest" + UUID.randomUUID().toString().substring(0, 8);
                return true;
            }
            if (!"PLAIN".equals(e.attr("mechanism"))) {
                return false;
            }
            String[] parts = new String(Base64.getDecoder().decode(e.text.trim()), StandardCharsets.UTF_8).split("\0", -1);
            if (parts.length != 3) {
                return false;
            }
            JsonObject u = find("users", "mobile", parts[1]);
            if (u == null) {
                u = find("users", "userId", parts[1]);
            }
            if (u == null || !parts[2].equals(str(u, "password"))) {
                return false;
            }
            user = parts[1];
            return true;
        }

        void iq(El e) throws IOException {
            String id = e.attr("id");
            El q = e.kids.isEmpty() ? null : e.kids.get(0);
            String ns = q == null ? "" : String.valueOf(q.attr("xmlns"));
            String type = e.attr("type");
            String head = "<iq type='result' id='" + esc(String.valueOf(id)) + "'" + (jid == null ? "" : " to='" + esc(jid) + "'") + ">";
            switch (ns) {
                case "urn:ietf:params:xml:ns:xmpp-bind":
                    El r = q.kid("resource");
                    jid = user + "@" + DOMAIN + "/" + (r == null || r.text.isEmpty() ? "app" : r.text);
                    ONLINE.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(this);
                    send("<iq type='result' id='" + esc(id) + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                            + esc(jid) + "</jid></bind></iq>");
                    return;
                case "jabber:iq:roster":
                    // A roster get always returns an empty query here, since no contacts are
                    // stored. A roster set gets an empty result but nothing is saved and no roster
                    // push follows, unlike an RFC 6121 server, which stores the item and pushes it
                    // to the user's resources.
                    send(head + ("get".equals(type) ? "<query xmlns='jabber:iq:roster'/>" : "") + "</iq>");
                    return;
                case "imcrm:message:messagelist":
                    send(head + "<query xmlns='imcrm:message:messagelist'><messagesJson>" + esc(history(q.kid("pullMessageArgs")))
                            + "</messagesJson></query></iq>");
                    return;
                case "imcrm:dialogue:dialoguelist":
                    send(head + "<query xmlns='imcrm:dialogue:dialoguelist'><dialoguesJson>" + esc(dialogues(q.kid("pullDialogueArgs")))
                            + "</dialoguesJson></query></iq>");
                    return;
                case "imcrm:dialogue:deldialogue":
                    El del = q.kids.isEmpty() ? null : q.kids.get(0);
                    for (String d : (del == null ? "" : String.valueOf(del.attr("dialogueIds"))).split(",")) {
                        JsonObject gone = new JsonObject();
                        gone.addProperty("user", user);
                        gone.addProperty("dialogueId", d.trim());
                        synchronized (Backend.class) {
                            list("deletedDialogues").add(gone);
                        }
                    }
                    send(head + "<query xmlns='imcrm:dialogue:deldialogue'/></iq>");
                    return;
                default:
                    // Any other namespace, including session and ones the stub does not know, gets
                    // an empty result. RFC 6120 instead requires a service-unavailable error for
                    // an unknown child namespace. Result and error IQs get no answer at all.
                    if ("get".equals(type) || "set".equals(type)) {
                        send(head + "</iq>"); // session and anything else: an empty result
                    }
            }
        }

        /** A page (pageNo from 1) of the room's (or the pair's) messages, newest first. */
        String history(El args) {
            String target = args == null ? "" : String.valueOf(args.attr("targetId"));
            int pageNo = number(args == null ? null : args.attr("pageNo"), 1);
            int pageSize = number(args == null ? null : args.attr("pageSize"), 10);
            String me = args == null ? user : String.valueOf(args.attr("userId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement m : list("chatMessages")) {
                JsonObject o = m.getAsJsonObject();
                String to = str(o, "accepter");
                String from = str(o, "sender");
                if (target.equals(to) && ("1".equals(str(o, "chatType")) || me.equals(from) || user.equals(from))
                        || target.equals(from) && (me.equals(to) || user.equals(to))) {
                    found.add(o);
                }
            }
            found.sort((a, b) -> str(b, "sendDate").compareTo(str(a, "sendDate")));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
                page.add(found.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("results", page);
            o.addProperty("totalResults", found.size());
            o.addProperty("pageNo", pageNo);
            o.addProperty("pageSize", pageSize);
            return o.toString();
        }

        /**
         * A page (pageNo from 1) of the user's conversations, latest first, from the stored messages: one a
         * room that the user wrote to (targetType "2") or a person the user wrote to or heard from
         * (targetType "1", named by that person's name), less those the user deleted (dialogueId
         * user:target); extension3 "1" when a message to the user is unread, extension4 a consultation
         * room's zxType.
         */
        String dialogues(El args) {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            Map<String, Boolean> unread = new LinkedHashMap<>();
            for (JsonElement m : list("chatMessages")) {
                JsonObject o = m.getAsJsonObject();
                boolean room = "1".equals(str(o, "chatType"));
                String target = room || !str(o, "accepter").equals(user) ? str(o, "accepter") : str(o, "sender");
                if (!user.equals(str(o, "sender")) && (room || !user.equals(str(o, "accepter")))) {
                    continue;
                }
                if (find("deletedDialogues", "dialogueId", user + ":" + target) != null) {
                    continue;
                }
                if (!latest.containsKey(target) || str(o, "sendDate").compareTo(str(latest.get(target), "sendDate")) > 0) {
                    latest.put(target, o);
                }
                unread.merge(target, !room && user.equals(str(o, "accepter")) && "0".equals(str(o, "readState")), Boolean::logicalOr);
            }
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
                JsonObject o = e.getValue();
                boolean room = "1".equals(str(o, "chatType"));
                JsonObject other = room ? null : find("users", "mobile", e.getKey());
                JsonObject d = new JsonObject();
                d.addProperty("targetId", e.getKey());
                d.addProperty("targetType", room ? "2" : "1");
                d.addProperty("lastMessage", str(o, "messageInfo"));
                d.addProperty("lastTime", millis(str(o, "sendDate")));
                d.addProperty("extension1", other == null ? e.getKey() : str(other, "nickname"));
                d.addProperty("extension2", other == null ? "" : str(other, "avatar"));
                d.addProperty("extension3", unread.get(e.getKey()) ? "1" : "0");
                JsonObject session = room ? find("zxSessions", "roomId", e.getKey()) : null;
                d.addProperty("extension4", session == null ? "" : str(session, "zxType")); // a consultation's room: its kind
                d.addProperty("dialogueId", user + ":" + e.getKey());
                found.add(d);
            }
            found.sort((a, b) -> Long.compare(Long.parseLong(str(b, "lastTime")), Long.parseLong(str(a, "lastTime"))));
            int pageNo = number(args == null ? null : args.attr("pageNo"), 1);
            int pageSize = Math.max(number(args == null ? null : args.attr("pageSize"), 30), 1);
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
                page.add(found.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("results", page);
            o.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
            return o.toString();
        }

        /** A stored sendDate (yyyyMMddHHmmss) as the epoch milliseconds that the conversation list reads. */
        static String millis(String sendDate) {
            try {
                return String.valueOf(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(sendDate).getTime());
            } catch (java.text.ParseException e) {
                return "0";
            }
        }

        void presence(El e) {
            String to = e.attr("to");
            // Directed presence to a room only adds the user to ROOMS. The stub sends nothing
            // back: no self-presence or occupant list as XEP-0045 requires on a join, and no
            // presence broadcast to anyone. An unavailable presence is skipped but never removes
            // the user from a room.
            if (to != null && to.contains("@") && !"unavailable".equals(e.attr("type"))) {
                ROOMS.computeIfAbsent(to.substring(0, to.indexOf('@')), k -> ConcurrentHashMap.newKeySet()).add(user);
            }
        }

        /** Stored, sent on, and (to a room) acknowledged to the sender by the message's id. */
        void message(El e) throws IOException {
            String to = e.attr("to");
            El body = e.kid("body");
            if (to == null || body == null) {
                return;
            }
            String target = to.contains("@") ? to.substring(0, to.indexOf('@')) : to;
            boolean room = "groupchat".equals(e.attr("type"));
            El subject = e.kid("subject");
            El info = e.kid("userInfo");
            El name = info == null ? null : info.kid("name");
            El avatar = info == null ? null : info.kid("avatar");
            El sound = e.kid("sound");
            JsonObject m = new JsonObject();
            m.addProperty("messageId", e.attr("id") == null ? UUID.randomUUID().toString() : e.attr("id"));
            m.addProperty("sender", user);
            m.addProperty("accepter", target);
            m.addProperty("sendDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            m.addProperty("readState", "0");
            m.addProperty("chatType", room ? "1" : "0");
            m.addProperty("messageInfo", body.text);
            m.addProperty("contentType", contentType(subject == null ? "" : subject.text));
            m.addProperty("extension1", name == null ? user : name.text);
            m.addProperty("extension2", avatar == null ? "" : avatar.text);
            m.addProperty("messagesize", sound == null || sound.kid("size") == null ? "" : sound.kid("size").text);
            synchronized (Backend.class) {
                list("chatMessages").add(m);
            }
            e.attrs.remove("xmlns");
            if (room) {
                Set<String> members = ROOMS.computeIfAbsent(target, k -> ConcurrentHashMap.newKeySet());
                members.add(user);
                e.attrs.put("from", target + "@" + DOMAIN + "/" + user);
                // Room messages go only to the other members, and the sender gets the
                // msg:sendReply receipt instead of a copy. XEP-0045 rooms reflect each groupchat
                // message to every occupant, the sender included. A member with no bound
                // connection gets nothing, though the message stays in chatMessages for history.
                for (String member : members) {
                    if (!member.equals(user)) {
                        deliver(member, e);
                    }
                }
                send("<message to='" + esc(jid) + "' from='" + esc(target + "@" + DOMAIN) + "' type='groupchat'>"
                        + "<subject>msg:sendReply</subject><body>" + esc(str(m, "messageId")) + "</body></message>");
            } else {
                e.attrs.put("from", jid);
                deliver(target, e);
            }
        }

        static void deliver(String member, El e) throws IOException {
            List<Conn> conns = ONLINE.get(member);
            if (conns != null) {
                for (Conn c : conns) {
                    e.attrs.put("to", c.jid);
                    c.send(e.xml());
                }
            }
        }

        /** The app's subjects as the history's content types (ChatInfo.ChatType). */
        static int contentType(String subject) {
            switch (subject) {
                case "divider":
                    return 0;
                case "sound":
                    return 2;
                case "image":
                    return 3;
                case "svideo":
                    return 5;
                case "other":
                    return 10;
                default:
                    return 1;
            }
        }

        static int number(String s, int otherwise) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The element at the parser's START_TAG, with its children, up to its END_TAG. */
        static El read(XmlPullParser p) throws Exception {
            El e = new El(p.getName());
            for (int i = 0; i < p.getAttributeCount(); i++) {
                e.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    e.kids.add(read(p));
                } else if (ev == XmlPullParser.TEXT) {
                    text.append(p.getText());
                } else if (ev == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("stream ended");
                }
            }
            e.text = text.toString();
            return e;
        }
    }
}
