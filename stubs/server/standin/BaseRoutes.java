/*
 * Each handler reads its table afresh on every request; getTips compares dates as strings, which
 * orders them correctly only while each tips row's start and end are zero-padded yyyy-MM-dd like
 * today's.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in back end: the two calls the app makes at start, the version check ("update": the newest row of
 * appVersions, with its download URL when it is newer than the client's "version") and the notice ("getTips": the
 * first row of tips whose start..end dates hold today, else an empty one).
 */
class BaseRoutes {

    static void register(final StandInServer s) {
        s.route("rest/app/v3/update", req -> {
            String version = req.param("version");
            if (version == null || version.isEmpty()) {
                throw new StandInServer.Reply("-1", "缺少版本号");
            }
            JsonObject latest = null;
            for (JsonElement e : s.table("appVersions")) {
                JsonObject row = e.getAsJsonObject();
                if (latest == null || compare(row.get("version").getAsString(), latest.get("version").getAsString()) > 0) {
                    latest = row;
                }
            }
            Map<String, String> data = new LinkedHashMap<>();
            boolean newer = latest != null && compare(latest.get("version").getAsString(), version) > 0;
            data.put("version", latest == null ? version : latest.get("version").getAsString());
            data.put("updateUrl", newer ? s.baseUrl() + latest.get("apk").getAsString() : "");
            return data;
        });
        s.route("rest/app/v3/getTips", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            Map<String, String> data = new LinkedHashMap<>();
            data.put("title", "");
            data.put("tips", "");
            for (JsonElement e : s.table("tips")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("start").getAsString().compareTo(today) <= 0 && row.get("end").getAsString().compareTo(today) >= 0) {
                    data.put("title", row.get("title").getAsString());
                    data.put("tips", row.get("tips").getAsString());
                    break;
                }
            }
            return data;
        });
    }

    /** Compares dotted versions ("1.10.0" > "1.9.2"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
