/*
 * A station list request flows through filter, then sortByDistance, then page, which turns each
 * station into the map from siteInfo. The single-station routes all go through station(), which
 * rejects the request unless both stationId and the matching operatorId are given. Comments also
 * change the station row itself, keeping a running average: a station at "4.0" from 3 comments
 * that gets a 5 becomes (12 + 5) / 4 = 4.25, stored as "4.3" with count 4. useSituation adds the
 * day's orders to the station's hourly profile by the hour digits of startTime.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's station endpoints, over the "stations" and "favorites" tables (data/home.json): the nearby
 * list with its filters and paging (nearest first), the user's favourites, name search, the map points, one station,
 * its service info and hourly use, and the feedback and comments users send (stored in "feedbacks" and "comments" with
 * the station's name and the time; a comment marks its order in "orders" commented).
 */
class HomeRoutes {

    /** Station fields a filter parameter of the same name is checked against ("-1" or absent: no filter). */
    private static final String[] FLAGS = {"operatorDiscountFlag", "wanderingStation", "positionType", "isNearToilet",
            "isNearStore", "isNearRestaurant", "isNearCanopy", "isNearLounge"};

    static void register(final StandInServer s) {
        s.route("rest/app/v3/station/list", req -> page(req, sortByDistance(req, filter(req, s))));
        s.route("rest/app/v3/station/favorite/list", req -> {
            String userId = req.user().get("userId").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.table("favorites")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    found.add(s.find("stations", "stationId", e.getAsJsonObject().get("stationId").getAsString()));
                }
            }
            return page(req, sortByDistance(req, found));
        });
        s.route("rest/app/v3/common/getStationList", req -> {
            String name = req.param("stationName");
            List<Map<String, String>> data = new ArrayList<>();
            for (JsonElement e : s.table("stations")) {
                JsonObject st = e.getAsJsonObject();
                if (name != null && !name.isEmpty() && str(st, "stationName").contains(name)) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (String f : new String[]{"stationName", "address", "stationLat", "stationLng", "operatorId", "stationId"}) {
                        row.put(f, str(st, f));
                    }
                    data.add(row);
                }
            }
            return data;
        });
        s.route("rest/app/v3/station/map", req -> {
            List<Map<String, String>> data = new ArrayList<>();
            for (JsonObject st : sortByDistance(req, all(s))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Id", str(st, "stationId"));
                row.put("operatorId", str(st, "operatorId"));
                row.put("stationId", str(st, "stationId"));
                row.put("connectorAvaliable", String.valueOf(Integer.parseInt(str(st, "directAvaliable")) + Integer.parseInt(str(st, "alternatingAvaliable"))));
                row.put("isAggregate", "0");
                row.put("totalStationQty", "1");
                row.put("stationLat", str(st, "stationLat"));
                row.put("stationLng", str(st, "stationLng"));
                data.add(row);
            }
            return data;
        });
        s.route("rest/app/v3/station/info", req -> siteInfo(req, station(req, s)));
        s.route("rest/app/v3/station/serviceInfo", req -> {
            JsonObject st = station(req, s);
            Map<String, String> data = new LinkedHashMap<>();
            for (String f : new String[]{"operatorName", "hotline", "isNearToilet", "isNearRestaurant", "isNearStore", "isNearLounge", "isNearCanopy"}) {
                data.put(f, str(st, f));
            }
            return data;
        });
        s.route("rest/app/v3/station/useSituation", req -> {
            JsonObject st = station(req, s);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            format.setLenient(false);
            try {
                format.parse(String.valueOf(req.param("date")));
            } catch (ParseException e) {
                throw new StandInServer.Reply("-1", "日期格式不正确");
            }
            // the station's hourly profile, plus the charging orders started there on that day (data/order.json);
            // a station without a profile has no use to show
            if (!st.has("hourly")) {
                return new ArrayList<>();
            }
            int[] extra = new int[24];
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "stationId").equals(str(st, "stationId"))
                        && str(o, "startTime").startsWith(req.param("date") + " ")) {
                    extra[Integer.parseInt(str(o, "startTime").substring(11, 13))]++;
                }
            }
            List<Map<String, String>> data = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("hour", String.valueOf(h));
                row.put("times", String.valueOf(st.getAsJsonArray("hourly").get(h).getAsInt() + extra[h]));
                data.add(row);
            }
            return data;
        });
        s.route("rest/app/v3/station/feedback", req -> {
            JsonObject user = req.user();
            JsonObject st = station(req, s);
            s.table("feedbacks").add(record(user, st, "content", text(req)));
            return null;
        });
        s.route("rest/app/v3/station/comment", req -> {
            JsonObject user = req.user();
            JsonObject st = station(req, s);
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) {
                throw new StandInServer.Reply("-1", "请选择评分");
            }
            JsonObject comment = record(user, st, "content", text(req));
            comment.addProperty("orderId", req.param("orderId"));
            comment.addProperty("score", score);
            s.table("comments").add(comment);
            int count = st.get("commentCount").getAsInt();
            double avg = (Double.parseDouble(str(st, "commentScore")) * count + score) / (count + 1);
            st.addProperty("commentCount", count + 1);
            st.addProperty("commentScore", String.format(Locale.ROOT, "%.1f", avg));
            JsonObject order = s.find("orders", "chargeSeq", String.valueOf(req.param("orderId")));
            if (order != null && str(order, "userId").equals(str(user, "userId"))) {
                order.addProperty("isComment", "1");
            }
            return null;
        });
    }

    private static List<JsonObject> all(StandInServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("stations")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The stations matching the list's filters. */
    private static List<JsonObject> filter(StandInServer.Req req, StandInServer s) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : all(s)) {
            boolean ok = (req.param("stationName") == null || str(st, "stationName").contains(req.param("stationName")))
                    && (noFilter(req.param("vehicleType"))
                        || Arrays.asList(str(st, "vehicleType").split(",")).contains(req.param("vehicleType")))
                    && (req.param("parkFeeType") == null
                        || Arrays.asList(req.param("parkFeeType").split(",")).contains(str(st, "parkFeeType")))
                    && (req.param("specialPurposeDesc") == null
                        || str(st, "specialPurposeDesc").equals(req.param("specialPurposeDesc")));
            for (String f : FLAGS) {
                ok &= noFilter(req.param(f)) || str(st, f).equals(req.param(f));
            }
            // certificateLevel lists levels; demonstration=1 adds the demonstration stations
            String levels = req.param("certificateLevel");
            boolean demo = "1".equals(req.param("demonstration"));
            if ((levels != null && !levels.isEmpty()) || demo) {
                ok &= (levels != null && Arrays.asList(levels.split(",")).contains(str(st, "certificateLevel")))
                        || (demo && "1".equals(str(st, "demonstration")));
            }
            if (ok) {
                found.add(st);
            }
        }
        return found;
    }

    private static boolean noFilter(String v) {
        return v == null || v.isEmpty() || v.equals("-1");
    }

    /** Nearest first when the request has a position; unchanged otherwise. */
    private static List<JsonObject> sortByDistance(StandInServer.Req req, List<JsonObject> list) {
        final double[] at = position(req);
        if (at != null) {
            Collections.sort(list, (a, b) -> Double.compare(distance(at, a), distance(at, b)));
        }
        return list;
    }

    private static double[] position(StandInServer.Req req) {
        try {
            return new double[]{Double.parseDouble(req.param("latitude")), Double.parseDouble(req.param("longitude"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres from the point to the station (haversine). */
    private static double distance(double[] at, JsonObject st) {
        double lat = Double.parseDouble(str(st, "stationLat"));
        double lng = Double.parseDouble(str(st, "stationLng"));
        double dLat = Math.toRadians(lat - at[0]);
        double dLng = Math.toRadians(lng - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static List<Map<String, Object>> page(StandInServer.Req req, List<JsonObject> list) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.min(list.size(), (Math.max(1, req.intParam("pageNum", 1)) - 1) * size);
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject st : list.subList(from, Math.min(list.size(), from + size))) {
            data.add(siteInfo(req, st));
        }
        return data;
    }

    /** A station as the app's SiteInfoBean, with its distance from the request's position. */
    private static Map<String, Object> siteInfo(StandInServer.Req req, JsonObject st) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String f : new String[]{"operatorId", "stationId", "stationName", "directAvaliable", "alternatingAvaliable", "parkFee",
                "totalPrice", "discountTotalPrice", "specialPurposeDesc", "stationLat", "stationLng", "commentScore"}) {
            row.put(f, str(st, f));
        }
        double[] at = position(req);
        row.put("distance", at == null ? "" : String.format(Locale.ROOT, "%.2f", distance(at, st)));
        row.put("position", str(st, "address"));
        row.put("isParkingFree", "1".equals(str(st, "parkFeeType")) ? "1" : "0");
        row.put("labels", st.get("labels"));
        List<Map<String, String>> demon = new ArrayList<>();
        if ("1".equals(str(st, "demonstration"))) {
            demon.add(Collections.singletonMap("name", "示范站"));
        }
        row.put("demonLabels", demon);
        return row;
    }

    private static JsonObject station(StandInServer.Req req, StandInServer s) {
        JsonObject st = s.find("stations", "stationId", String.valueOf(req.param("stationId")));
        if (st == null || !str(st, "operatorId").equals(req.param("operatorId"))) {
            throw new StandInServer.Reply("-1", "站点不存在");
        }
        return st;
    }

    private static String text(StandInServer.Req req) {
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StandInServer.Reply("-1", "请输入内容");
        }
        return content.trim();
    }

    private static JsonObject record(JsonObject user, JsonObject st, String field, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", str(user, "userId"));
        row.addProperty("stationId", str(st, "stationId"));
        row.addProperty("stationName", str(st, "stationName"));
        row.addProperty(field, value);
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return row;
    }

    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }
}
