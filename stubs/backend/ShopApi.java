// Stand-in for the app's backend: the endpoints of the drug shop (pharmacies, orders, payment channels, delivery addresses)
// and of the Youzan shop's hosts (its sign-in and home page).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.Backend.*;
import static backend.StartApi.num;
import static backend.StartApi.str;

class ShopApi {

    static void register() {
        // Authorization: token; medicine-id (repeated) "medicineId|quantity" → YaoQiBean: the pharmacies that stock every medicine
        route("/recipe-management/api/warehouses", req -> {
            if (user(req.headers.get("authorization")) == null) {
                return error(401, "请先登录");
            }
            String wanted = req.param("medicine-id");
            JsonArray content = new JsonArray();
            for (JsonElement e : list("warehouses")) {
                JsonObject w = e.getAsJsonObject();
                if (stocks(w.getAsJsonObject("stock"), wanted == null ? new String[0] : wanted.split(","))) {
                    content.add(StartApi.pick(w, "institutionId", "institutionCode", "institutionName",
                            "institutionPhone", "prescriptionProcessType"));
                }
            }
            JsonObject out = new JsonObject();
            out.add("content", content);
            return json(200, out);
        });
        // token, orderItems0_recordId/_quantity/_price[/_ext], amount, module, currency[, pharmacyName] → OrderSaveBean: a new unpaid order (status 0)
        route("/doctor/api/order/save", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            if (req.param("module") == null || req.param("amount") == null || num(req.param("orderItems0_quantity"), 0) <= 0) {
                return fail(400, "订单参数不全");
            }
            JsonObject order = new JsonObject();
            String orderId = String.valueOf(900000 + list("orders").size() + 1);
            order.addProperty("orderId", orderId);
            order.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId);
            order.addProperty("userId", str(user, "userId"));
            order.addProperty("module", req.param("module"));
            order.addProperty("status", "0");
            order.addProperty("amount", Double.parseDouble(req.param("amount")));
            order.addProperty("currency", req.param("currency"));
            order.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("pharmacyName", req.param("pharmacyName"));
            JsonObject item = new JsonObject();
            item.addProperty("recordId", req.param("orderItems0_recordId"));
            item.addProperty("quantity", req.param("orderItems0_quantity"));
            item.addProperty("price", req.param("orderItems0_price"));
            item.addProperty("ext", req.param("orderItems0_ext"));
            // the medicines of the prescription, by the names that the order's ext lists
            JsonArray medicines = new JsonArray();
            JsonObject ext = req.param("orderItems0_ext") == null || !req.param("orderItems0_ext").startsWith("{") ? new JsonObject() // a consultation's is its illness
                    : com.google.gson.JsonParser.parseString(req.param("orderItems0_ext")).getAsJsonObject();
            for (String name : str(ext, "medicineName").split(",")) {
                JsonObject medicine = new JsonObject();
                medicine.addProperty("name", name);
                medicines.add(medicine);
            }
            item.add("recipeMedicines", medicines);
            JsonArray items = new JsonArray();
            items.add(item);
            order.add("items", items);
            add("orders", order);
            InquiryApi.consultation(order, user, req.param("orderItems0_recordId"));
            return ok(StartApi.pick(order, "orderId", "orderNum"));
        });
        // token, pageNo (from 1), pageSize[, module] → MyOrderListItemBean: the user's orders (of the module), newest first
        route("/doctor/api/order/myOrderList", req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : list("orders")) {
                if (str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))
                        && (req.param("module") == null || req.param("module").equals(str(e.getAsJsonObject(), "module")))) {
                    mine.add(InquiryApi.decorate(e.getAsJsonObject()));
                }
            }
            mine.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonArray all = new JsonArray();
            mine.forEach(all::add);
            return ok(CircleApi.page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 10)), all.size());
        });
        // token, orderId → the order (DrugInfoBean, InquiryDoctorOrderDetailResult)
        route("/doctor/api/order/findById", req -> {
            JsonObject order = order(req);
            return order == null ? fail(404, "订单不存在") : ok(InquiryApi.decorate(order));
        });
        // token, orderId → an unpaid order is cancelled (status 5)
        route("/doctor/api/order/cancel", req -> {
            JsonObject order = order(req);
            if (order == null) {
                return fail(404, "订单不存在");
            }
            if (!"0".equals(str(order, "status"))) {
                return fail(400, "订单不能取消");
            }
            order.addProperty("status", "5");
            return ok(new JsonObject());
        });
        // available, page_index, page_size → GetPayBean[]: the payment channels
        route("/hlwyy-new/api/pay_type", req -> json(200, list("payTypes")));
        // {orderId, payType} (JSON, or a form from PayTool, which reads a status too) → the channel's pay parameters for the
        // payment SDK; the order stays unpaid
        route("/hlwyy-new/api/sales_order/action/pay", req -> {
            JsonObject order = find("orders", "orderId", req.param("orderId"));
            if (order == null || !"0".equals(str(order, "status"))) {
                return error(400, "订单不可支付");
            }
            JsonObject out = new JsonObject();
            out.addProperty("payParams", "out_trade_no=" + str(order, "orderNum") + "&total_fee=" + str(order, "amount")
                    + "&pay_type=" + req.param("payType"));
            out.addProperty("tn", str(order, "orderNum"));
            out.addProperty("status", 200);
            return json(200, out);
        });
        // parent-code → AddrPickBean[]: the regions under the parent (provinces without one)
        route("/api-new/api/region", req -> {
            String parent = req.param("parent-code");
            JsonArray out = new JsonArray();
            for (JsonElement e : list("regions")) {
                if (str(e.getAsJsonObject(), "parentCode").equals(parent == null ? "" : parent)) {
                    out.add(StartApi.pick(e.getAsJsonObject(), "code", "name"));
                }
            }
            return json(200, out);
        });
        // the Youzan shop (https): form client_id, client_secret, open_user_id[, nick_name] → ShopLoginBean; with a
        // nick_name the user is signed in to the shop (a new cookie), without one the user's shop session ends
        route("/sso/open/login", req -> {
            JsonObject client = find("shopClients", "client_id", req.param("client_id"));
            JsonObject out = new JsonObject();
            if (client == null || !str(client, "client_secret").equals(req.param("client_secret")) || req.param("open_user_id") == null) {
                out.addProperty("code", 40001);
                out.addProperty("msg", "应用或用户不对");
                return json(200, out);
            }
            synchronized (Backend.class) {
                list("shopSessions").remove(find("shopSessions", "openUserId", req.param("open_user_id")));
                if (req.param("nick_name") != null) {
                    JsonObject session = new JsonObject();
                    session.addProperty("openUserId", req.param("open_user_id"));
                    session.addProperty("nickName", req.param("nick_name"));
                    session.addProperty("cookie", java.util.UUID.randomUUID().toString());
                    add("shopSessions", session);
                    JsonObject data = new JsonObject();
                    data.addProperty("access_token", "token-" + str(session, "cookie"));
                    data.addProperty("cookie_key", "shop_session");
                    data.addProperty("cookie_value", str(session, "cookie"));
                    out.add("data", data);
                }
            }
            out.addProperty("code", 0);
            out.addProperty("msg", "成功");
            return json(200, out);
        });
        // ?alias: the shop's home page, greeting the user whose shop_session cookie it gets
        route("/v2/showcase/homepage", req -> {
            JsonObject shop = find("shops", "alias", req.param("alias"));
            if (shop == null) {
                return null;
            }
            String cookie = String.valueOf(req.headers.get("cookie"));
            JsonObject session = null;
            for (JsonElement e : list("shopSessions")) {
                if (cookie.contains("shop_session=" + str(e.getAsJsonObject(), "cookie"))) {
                    session = e.getAsJsonObject();
                }
            }
            String html = "<html><body><h1>" + str(shop, "name") + "</h1><p>"
                    + (session == null ? "请登录" : "欢迎，" + str(session, "nickName")) + "</p></body></html>";
            return new Reply(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // token, module (one or several, comma-separated), pageNo (from 1), pageSize → the user's favourites of those
        // modules as stored: MyCollectResult from /mom and /sns, HomeZhuanjiaInteractBean records from /doctor
        Handler collections = req -> {
            JsonObject user = user(req.param("token"));
            if (user == null) {
                return signedOut();
            }
            List<String> modules = java.util.Arrays.asList(String.valueOf(req.param("module")).split(","));
            JsonArray all = new JsonArray();
            for (JsonElement e : list("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userId").equals(str(user, "userId")) && modules.contains(str(c, "module"))) {
                    all.add(c);
                }
            }
            return ok(CircleApi.page(all, num(req.param("pageNo"), 1) - 1, num(req.param("pageSize"), 10)), all.size());
        };
        route("/mom/api/collection/list", collections);
        route("/doctor/api/collection/list", collections);
        route("/sns/api/collection/list", collections);
        route("/hlwyy-new/api/user_address/", ShopApi::address);
        route("/api-new/api/user_address", ShopApi::address);
        route("/api-new/api/user_address/", ShopApi::address);
    }

    /**
     * GET user_address/ lists the user's addresses; POST user_address adds one; PUT user_address/{id} changes it;
     * DELETE user_address/{id} removes it. One default address a user: a new default clears the others.
     */
    private static Reply address(Req req) {
        String token = req.param("token");
        JsonObject user = user(token);
        if (user == null) {
            return error(401, "请先登录");
        }
        String userId = str(user, "userId");
        String id = req.path.substring(req.path.indexOf("user_address") + "user_address".length()).replace("/", "");
        if ("GET".equals(req.method)) {
            JsonArray all = new JsonArray();
            for (JsonElement e : list("addresses")) {
                if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                    all.add(view(e.getAsJsonObject()));
                }
            }
            int size = Math.max(num(req.param("page_size"), 10), 1);
            return json(200, CircleApi.page(all, num(req.param("page_index"), 1) - 1, size));
        }
        JsonObject address = null;
        for (JsonElement e : list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "id").equals(id) && str(a, "userId").equals(userId)) {
                address = a;
            }
        }
        if ("DELETE".equals(req.method)) {
            if (address == null) {
                return error(404, "地址不存在");
            }
            list("addresses").remove(address);
            return json(200, new JsonObject());
        }
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        for (String key : new String[]{"name", "mobile", "region", "detail"}) {
            if (str(body, key).isEmpty()) {
                return error(400, "请填写完整的收货信息");
            }
        }
        if ("POST".equals(req.method) && id.isEmpty()) {
            address = new JsonObject();
            address.addProperty("id", "a" + System.nanoTime());
            address.addProperty("userId", userId);
            add("addresses", address);
        } else if (!"PUT".equals(req.method) || address == null) {
            return error(404, "地址不存在");
        }
        for (String key : new String[]{"name", "mobile", "region", "detail"}) {
            address.add(key, body.get(key));
        }
        boolean defaulted = body.has("defaulted") && body.get("defaulted").getAsBoolean();
        if (defaulted) {
            for (JsonElement e : list("addresses")) {
                if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                    e.getAsJsonObject().addProperty("defaulted", false);
                }
            }
        }
        address.addProperty("defaulted", defaulted);
        return json(200, view(address));
    }

    /** AddressBean: the region and the detail in one text, split by a space. */
    private static JsonObject view(JsonObject a) {
        JsonObject o = StartApi.pick(a, "id", "name", "mobile", "defaulted");
        o.addProperty("address", str(a, "region") + " " + str(a, "detail"));
        return o;
    }

    /** The signed-in user's order named by orderId, or null. */
    private static JsonObject order(Req req) {
        JsonObject user = user(req.param("token"));
        return user == null ? null : find("orders", "orderId", req.param("orderId"), str(user, "userId"));
    }

    /** Every "medicineId|quantity" wanted is in stock. */
    private static boolean stocks(JsonObject stock, String[] wanted) {
        for (String w : wanted) {
            String[] idQuantity = w.split("\\|");
            int quantity = idQuantity.length > 1 ? num(idQuantity[1], 1) : 1;
            if (stock == null || !stock.has(idQuantity[0]) || stock.get(idQuantity[0]).getAsInt() < quantity) {
                return false;
            }
        }
        return true;
    }
}
