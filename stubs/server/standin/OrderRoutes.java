/*
 * The routes that change orders, coupons, payments or balances do their work while holding the
 * lock on the server object. In pay, the amount due is the total minus the larger of the two
 * discounts, and then minus the coupon: a total of 30.00 with discounts of 2.00 and 3.00 gives
 * 27.00, and a 5.00 coupon takes it to 22.00, or to 25.00 if the coupon is type "5". Channel "6",
 * or a due of zero, takes the money from the balance and settles the order at once. Any other
 * channel opens a payment in state "0", which pay/result later marks "1" and settles, or marks
 * "2". charging() works out the energy again on each call as power × minutes / 60, capped at the
 * pile's capacity, and recomputes the fees from it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's order endpoints over the tables of data/order.json: orders (one charging session each; state
 * 10 created, 20 charging, 30/31 stopping, 40 unpaid, 41 confirming, 50 paid, -1 cancelled, -2 fault), coupons (per
 * user; state "0" unused, "1" used), piles (the charging piles a user can start by their code) and payments (the
 * online payments opened by order/pay, settled by order/pay/result). The amount due is the order total less its
 * subsidy and its coupon; a balance payment takes it off the user's balance at once. The user's profile, logout, the
 * verifications (each sets its status to "0", pending review) and the lists of the user's comments and feedback are here too.
 */
class OrderRoutes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(final StandInServer s) {
        s.route("rest/app/v3/order/list", req -> {
            String userId = req.user().get("userId").getAsString();
            List<JsonObject> rows = rows(s, "orders", "userId", userId);
            rows.sort((a, b) -> str(b, "startTime").compareTo(str(a, "startTime")));
            return page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });
        s.route("rest/app/v3/order/detail", req -> {
            JsonObject user = req.user();
            JsonObject order = order(s, user, req.param("chargeSeq"));
            Map<String, String> data = new LinkedHashMap<>();
            for (String f : new String[]{"chargeSeq", "stationName", "equipmentId", "startTime", "totalMoney", "chargingFee", "serviceMoney",
                    "taxiDiscountMoney", "operatorDiscountMoney"}) {
                data.put(f, str(order, f));
            }
            data.put("elect", str(order, "totalElect"));
            data.put("balanceMoney", str(user, "balance"));
            return data;
        });
        s.route("rest/app/v3/order/pay", req -> {
            synchronized (s) {
                JsonObject user = req.user();
                JsonObject order = order(s, user, req.param("chargeSeq"));
                if (!"40".equals(str(order, "orderState"))) {
                    throw new StandInServer.Reply("-1", "该订单不是待支付状态");
                }
                BigDecimal due = money(order, "totalMoney").subtract(money(order, "taxiDiscountMoney").max(money(order, "operatorDiscountMoney")));
                JsonObject coupon = null;
                if (req.param("userCouponId") != null) {
                    coupon = s.find("coupons", "userCouponId", req.param("userCouponId"));
                    if (coupon == null || !str(coupon, "userId").equals(str(user, "userId")) || !"0".equals(str(coupon, "state"))
                            || money(coupon, "minConsume").compareTo(due) > 0) {
                        throw new StandInServer.Reply("-1", "优惠券不可用");
                    }
                    // A type "5" coupon does not add to the subsidy: it is taken off the full total instead.
                    due = ("5".equals(str(coupon, "couponType")) ? money(order, "totalMoney") : due).subtract(money(coupon, "amount")).max(BigDecimal.ZERO);
                }
                String discount = due.compareTo(money(order, "totalMoney")) < 0 ? "2" : "1";
                String channel = req.param("channel");
                Map<String, String> data = new LinkedHashMap<>();
                data.put("orderNo", "P" + System.currentTimeMillis() + str(order, "chargeSeq").substring(str(order, "chargeSeq").length() - 4));
                data.put("discount", discount);
                if ("6".equals(channel) || due.signum() == 0) {
                    BigDecimal balance = money(user, "balance");
                    if (balance.compareTo(due) < 0) {
                        throw new StandInServer.Reply("-1", "账户余额不足");
                    }
                    user.addProperty("balance", fmt(balance.subtract(due)));
                    settle(order, coupon, due);
                    data.put("orderInfo", "");
                } else {
                    JsonObject payment = new JsonObject();
                    payment.addProperty("orderNo", data.get("orderNo"));
                    payment.addProperty("chargeSeq", str(order, "chargeSeq"));
                    payment.addProperty("userCouponId", coupon == null ? "" : str(coupon, "userCouponId"));
                    payment.addProperty("amount", fmt(due));
                    payment.addProperty("channel", channel);
                    payment.addProperty("state", "0");
                    s.table("payments").add(payment);
                    data.put("orderInfo", orderInfo(channel, data.get("orderNo"), due));
                }
                data.put("balance", str(user, "balance"));
                return data;
            }
        });
        s.route("rest/app/v3/order/pay/result", req -> {
            synchronized (s) {
                JsonObject user = req.user();
                JsonObject payment = s.find("payments", "orderNo", req.param("orderNo"));
                if (payment == null) {
                    throw new StandInServer.Reply("-1", "支付单不存在");
                }
                JsonObject order = order(s, user, str(payment, "chargeSeq"));
                if (!"0".equals(req.param("opResult"))) {
                    payment.addProperty("state", "2");
                    throw new StandInServer.Reply("-1", "支付未完成");
                }
                payment.addProperty("state", "1");
                settle(order, s.find("coupons", "userCouponId", str(payment, "userCouponId")), money(payment, "amount"));
                return null;
            }
        });
        s.route("rest/app/v3/order/unpaidCheck", req -> {
            String userId = req.user().get("userId").getAsString();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", "0");
            reply.put("msg", "成功");
            for (JsonObject order : rows(s, "orders", "userId", userId)) {
                String state = str(order, "orderState");
                if ("40".equals(state) || "20".equals(state)) {
                    reply.put("code", "40".equals(state) ? "-1001" : "-1002");
                    Map<String, String> data = new LinkedHashMap<>();
                    data.put("chargeSeq", str(order, "chargeSeq"));
                    reply.put("data", data);
                    break;
                }
            }
            return new StandInServer.Raw("application/json; charset=utf-8", StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
        s.route("rest/app/v3/charging/printTicket", req -> {
            synchronized (s) {
                JsonObject order = order(s, req.user(), req.param("chargeSeq"));
                if (!"50".equals(str(order, "orderState"))) {
                    throw new StandInServer.Reply("-1", "订单未支付");
                }
                if ("1".equals(str(order, "ticketPrinted"))) {
                    throw new StandInServer.Reply("-1", "小票已打印");
                }
                order.addProperty("ticketPrinted", "1");
                throw new StandInServer.Reply("0", "小票打印成功，请到站点领取");
            }
        });
        s.route("rest/app/v3/charging/pileInfo", req -> {
            req.user();
            JsonObject pile = pile(s, req.param("equipmentId"));
            Map<String, String> data = new LinkedHashMap<>();
            for (String f : new String[]{"equipmentId", "stationName", "electricityFee", "serviceFee"}) {
                data.put(f, str(pile, f));
            }
            return data;
        });
        s.route("rest/app/v3/charging/start", req -> {
            synchronized (s) {
                JsonObject user = req.user();
                JsonObject pile = pile(s, req.param("equipmentId"));
                for (JsonObject order : rows(s, "orders", "userId", str(user, "userId"))) {
                    if ("40".equals(str(order, "orderState"))) {
                        throw new StandInServer.Reply("-1", "您有一笔订单尚未支付，请先完成支付");
                    }
                    if ("20".equals(str(order, "orderState")) && str(order, "equipmentId").equals(str(pile, "equipmentId"))) {
                        throw new StandInServer.Reply("-1", "该充电桩正在使用中");
                    }
                }
                for (JsonObject order : rows(s, "orders", "equipmentId", str(pile, "equipmentId"))) {
                    if ("20".equals(str(order, "orderState"))) {
                        throw new StandInServer.Reply("-1", "该充电桩正在使用中");
                    }
                }
                Date now = new Date();
                JsonObject order = new JsonObject();
                order.addProperty("chargeSeq", "C" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(now));
                order.addProperty("userId", str(user, "userId"));
                order.addProperty("orderState", "20");
                for (String f : new String[]{"operatorId", "stationId", "stationName", "equipmentId"}) {
                    order.addProperty(f, str(pile, f));
                }
                order.addProperty("startTime", new SimpleDateFormat(TIME, Locale.ROOT).format(now));
                order.addProperty("isComment", "0");
                s.table("orders").add(order);
                Map<String, String> data = new LinkedHashMap<>();
                data.put("chargeSeq", str(order, "chargeSeq"));
                return data;
            }
        });
        s.route("rest/app/v3/charging/info", req -> {
            synchronized (s) {
                JsonObject order = charging(s, req);
                long minutes = minutes(order);
                Map<String, String> data = new LinkedHashMap<>();
                for (String f : new String[]{"chargeSeq", "stationName", "equipmentId", "startTime", "totalMoney"}) {
                    data.put(f, str(order, f));
                }
                data.put("chargeTime", String.valueOf(minutes));
                data.put("elect", str(order, "totalElect"));
                return data;
            }
        });
        s.route("rest/app/v3/charging/stop", req -> {
            synchronized (s) {
                JsonObject order = charging(s, req);
                order.addProperty("orderState", "40");
                order.addProperty("taxiDiscountMoney", "");
                order.addProperty("operatorDiscountMoney", "");
                Map<String, String> data = new LinkedHashMap<>();
                data.put("chargeSeq", str(order, "chargeSeq"));
                data.put("totalMoney", str(order, "totalMoney"));
                return data;
            }
        });
        s.route("rest/app/v3/coupon/list", req -> {
            String userId = req.user().get("userId").getAsString();
            String type = req.param("couponType");
            String consume = req.param("consumeMoney");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : rows(s, "coupons", "userId", userId)) {
                if ("0".equals(str(c, "state")) && (type == null || type.equals(str(c, "couponType")))
                        && (consume == null || money(c, "minConsume").compareTo(new BigDecimal(consume)) <= 0)) {
                    rows.add(c);
                }
            }
            return page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });
        s.route("rest/app/v3/coupon/sites", req -> {
            req.user();
            Map<String, Map<String, String>> sites = new LinkedHashMap<>();
            for (JsonElement e : s.table("piles")) {
                JsonObject pile = e.getAsJsonObject();
                Map<String, String> site = new LinkedHashMap<>();
                for (String f : new String[]{"operatorId", "stationId", "stationName"}) {
                    site.put(f, str(pile, f));
                }
                sites.put(str(pile, "stationId"), site);
            }
            return new ArrayList<>(sites.values());
        });
        s.route("rest/app/v3/user/preview", req -> {
            JsonObject user = req.user();
            Map<String, String> data = new LinkedHashMap<>();
            for (String f : new String[]{"nickName", "mobile", "balance", "integral", "userGrade", "userAuthStatus", "carAuthStatus",
                    "driverAuthStatus", "avatarUrl"}) {
                data.put(f, str(user, f));
            }
            int coupons = 0;
            for (JsonObject c : rows(s, "coupons", "userId", str(user, "userId"))) {
                coupons += "0".equals(str(c, "state")) ? 1 : 0;
            }
            data.put("couponNum", String.valueOf(coupons));
            return data;
        });
        s.route("rest/app/v3/user/logout", req -> {
            req.user();
            s.sessions.remove(req.param("sessionId"));
            return null;
        });
        s.route("rest/app/v3/user/verifyRealname", req -> {
            JsonObject user = req.user();
            String name = req.param("realName");
            String idCard = req.param("idCard");
            if (name == null || name.isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                throw new StandInServer.Reply("-1", "请输入真实姓名和18位身份证号");
            }
            user.addProperty("userAuthStatus", "0");
            throw new StandInServer.Reply("0", "提交成功，请等待审核");
        });
        s.route("rest/app/v3/user/verifyCarType", req -> verify(req, "plateNumber", "carAuthStatus", "请输入车牌号"));
        s.route("rest/app/v3/user/verifyTaxi", req -> verify(req, "certificateNo", "driverAuthStatus", "请输入从业资格证号"));
        s.route("rest/app/v3/user/comment/list", req -> records(s, req, "comments"));
        s.route("rest/app/v3/user/feedback/list", req -> records(s, req, "feedbacks"));
    }

    /** Stores the verification's value on the user and sets its status to pending review ("0"). */
    private static Object verify(StandInServer.Req req, String field, String status, String missing) {
        JsonObject user = req.user();
        String value = req.param(field);
        if (value == null || value.trim().isEmpty()) {
            throw new StandInServer.Reply("-1", missing);
        }
        user.addProperty(field, value.trim());
        user.addProperty(status, "0");
        throw new StandInServer.Reply("0", "提交成功，请等待审核");
    }

    /** The caller's rows of a table of comments or feedback, newest first. */
    private static List<JsonObject> records(StandInServer s, StandInServer.Req req, String table) {
        List<JsonObject> rows = rows(s, table, "userId", str(req.user(), "userId"));
        Collections.reverse(rows);
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return rows;
    }

    /** Marks the order paid with the amount, and its coupon used. */
    private static void settle(JsonObject order, JsonObject coupon, BigDecimal paid) {
        order.addProperty("orderState", "50");
        order.addProperty("paidMoney", fmt(paid));
        if (coupon != null) {
            coupon.addProperty("state", "1");
        }
    }

    /** What the pay SDK of the channel is handed: Alipay's order string, WeChat's JSON, UnionPay's tn, BOC's sign data. */
    private static String orderInfo(String channel, String orderNo, BigDecimal due) {
        if ("3".equals(channel)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + orderNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(orderNo.hashCode()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's own signature is an MD5 or HMAC-SHA256 digest, 32 upper-case hex
            // characters, taken over the sorted fields and the merchant key. This sign is at most
            // eight hex characters from a String hash, so the real WeChat SDK and server reject
            // it.
            wx.addProperty("sign", Integer.toHexString((orderNo + due).hashCode()).toUpperCase(Locale.ROOT));
            return wx.toString();
        }
        if ("9".equals(channel)) {
            return orderNo.substring(1);
        }
        // Every channel other than "3" and "9" gets this string, including channels it does not
        // recognise. Alipay's SDK expects a signed order string carrying fields such as app_id,
        // method, biz_content and sign. This one has only three plain fields and no signature, so
        // the real Alipay service does not accept it.
        return "out_trade_no=" + orderNo + "&total_amount=" + fmt(due) + "&subject=充电费";
    }

    /** The caller's order in state 20, with its energy and money brought up to now. */
    private static JsonObject charging(StandInServer s, StandInServer.Req req) throws ParseException {
        JsonObject order = order(s, req.user(), req.param("chargeSeq"));
        if (!"20".equals(str(order, "orderState"))) {
            throw new StandInServer.Reply("-1", "该订单不在充电中");
        }
        JsonObject pile = pile(s, str(order, "equipmentId"));
        BigDecimal elect = new BigDecimal(str(pile, "power")).multiply(BigDecimal.valueOf(minutes(order)))
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP).min(new BigDecimal(str(pile, "capacity")));
        BigDecimal fee = elect.multiply(money(pile, "electricityFee")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal service = elect.multiply(money(pile, "serviceFee")).setScale(2, RoundingMode.HALF_UP);
        order.addProperty("totalElect", fmt(elect));
        order.addProperty("chargingFee", fmt(fee));
        order.addProperty("serviceMoney", fmt(service));
        order.addProperty("totalMoney", fmt(fee.add(service)));
        return order;
    }

    private static long minutes(JsonObject order) throws ParseException {
        return (System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.ROOT).parse(str(order, "startTime")).getTime()) / 60000;
    }

    private static JsonObject order(StandInServer s, JsonObject user, String chargeSeq) {
        JsonObject order = chargeSeq == null ? null : s.find("orders", "chargeSeq", chargeSeq);
        if (order == null || !str(order, "userId").equals(str(user, "userId"))) {
            throw new StandInServer.Reply("-1", "订单不存在");
        }
        return order;
    }

    private static JsonObject pile(StandInServer s, String equipmentId) {
        JsonObject pile = equipmentId == null ? null : s.find("piles", "equipmentId", equipmentId);
        if (pile == null) {
            throw new StandInServer.Reply("-1", "未找到该充电桩，请核对编号");
        }
        return pile;
    }

    private static List<JsonObject> rows(StandInServer s, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size())));
    }

    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static BigDecimal money(JsonObject row, String field) {
        String v = str(row, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
