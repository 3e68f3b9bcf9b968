package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ad library's endpoints (settings ads_config_url, ads_self_url, ads_report_url):
 * "ads/config" answers the ad config built from the adSlots table, in the encoding AdsConfigLoader reads (JSON,
 * AES/CBC with the loader's key zero-padded to 16 bytes and its IV, Base64, URL-encoded);
 * "ads/self?slid=" answers the own ads of a slot (selfAds table) in the JSON JlVideoParser reads, with file and
 * tracking URLs on this server; "ads/file?name=" serves a file of stubs/server/files;
 * "ads/report" (the library's event reports) and "ads/track" (the ads' tracking URLs) record each call in the
 * adReports / adTracks tables.
 */
class AdRoutes {
    static final String KEY = "<config-key>";
    static final String IV = "1201230125462244";

    static void register(final StandInServer s) {
        s.route("ads/config", req -> {
            JsonObject cfg = new JsonObject();
            cfg.addProperty("code", s.table("adSlots").size());
            cfg.addProperty("tpl", "");
            for (JsonElement e : s.table("adSlots")) {
                JsonObject slot = e.getAsJsonObject().deepCopy();
                String space = slot.remove("space").getAsString();
                if (!cfg.has(space)) {
                    cfg.add(space, new JsonArray());
                }
                cfg.getAsJsonArray(space).add(slot);
            }
            return new StandInServer.Raw("text/plain; charset=utf-8", encrypt(cfg.toString()).getBytes(StandardCharsets.UTF_8));
        });
        s.route("ads/self", req -> {
            String slid = req.param("slid");
            String base = s.baseUrl();
            JsonArray ads = new JsonArray();
            for (JsonElement e : s.table("selfAds")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("slid").getAsString().equals(slid)) {
                    continue;
                }
                JsonObject ad = new JsonObject();
                ad.addProperty("title", row.get("title").getAsString());
                ad.addProperty("description", row.get("description").getAsString());
                ad.addProperty("image_url", base + "ads/file?name=" + row.get("image").getAsString());
                ad.addProperty("landingurl", base + "ads/file?name=" + row.get("landing").getAsString());
                ad.addProperty("deeplinkurl", "");
                for (String event : new String[]{"Show", "Click", "Close"}) {
                    JsonArray urls = new JsonArray();
                    JsonObject url = new JsonObject();
                    url.addProperty("url", base + "ads/track?e=" + event.toLowerCase() + "&slid=" + URLEncoder.encode(slid, "UTF-8"));
                    urls.add(url);
                    ad.add("ReportVideo" + event + "Url", urls);
                }
                ads.add(ad);
            }
            JsonObject body = new JsonObject();
            body.addProperty("res", ads.size() > 0 ? "ok" : "empty");
            body.add("ads", ads);
            return new StandInServer.Raw("application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("ads/file", req -> {
            String name = req.param("name");
            File file = new File(new File(s.home, "files"), name == null ? "" : name);
            if (name == null || name.contains("/") || !file.isFile()) {
                throw new StandInServer.Reply("404", "no such file");
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            return new StandInServer.Raw(type, Files.readAllBytes(file.toPath()));
        });
        s.route("ads/report", req -> record(s, "adReports", req));
        s.route("ads/track", req -> record(s, "adTracks", req));
    }

    private static Object record(StandInServer s, String table, StandInServer.Req req) {
        JsonObject row = StandInServer.GSON.toJsonTree(req.params).getAsJsonObject();
        synchronized (s) {
            s.table(table).add(row);
        }
        return row;
    }

    static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        return URLEncoder.encode(base64, "UTF-8");
    }
}
