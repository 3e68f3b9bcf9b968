/*
 * register builds each ad's placeholder bytes once, when it is called, so every file route returns
 * the same array on every request; ad() builds its URLs from the same file() paths that register
 * routes, so the two must change together or the JSON will name files that have no route.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The ad library's own video ads (reward, full-screen and feed, adv 100030): the ad of a slot in the JSON that
 * JlVideoParser reads, the files it names (cover and icon images, the video, the advertised app's APK, each with its
 * exact length), with tracking URLs on AdRoutes' ads/track. Ads come from the videoAds table (data/ad_videos.json), and
 * the videoSlots table adds the feed, reward and full-screen slots to AdRoutes' config (adSlots). The files are
 * placeholders made here: solid-colour PNGs, a video file of 4 KiB per second of the ad's length (bytes, not a
 * playable film), and a small zip standing for the APK.
 */
final class AdVideoRoutes {
    private AdVideoRoutes() {
    }

    static void register(final StandInServer s) throws IOException {
        s.route("ads/video", req -> {
            JsonObject row = s.find("videoAds", "slid", req.param("slid"));
            JsonObject reply = new JsonObject();
            JsonArray ads = new JsonArray();
            reply.addProperty("res", row == null ? "no ad" : "ok");
            if (row != null) {
                ads.add(ad(s.baseUrl(), row));
            }
            reply.add("ads", ads);
            return new StandInServer.Raw("application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        for (JsonElement slot : s.table("videoSlots")) {
            s.table("adSlots").add(slot);
        }
        for (JsonElement e : s.table("videoAds")) {
            JsonObject row = e.getAsJsonObject();
            final String slid = row.get("slid").getAsString();
            final byte[] video = new byte[row.get("seconds").getAsInt() * 4096];
            for (int i = 0; i < video.length; i++) {
                video[i] = (byte) (i * 31 + slid.hashCode());
            }
            final byte[] cover = png(320, 180, new Color(0xE65100));
            final byte[] icon = png(64, 64, new Color(0x1565C0));
            s.route(file(slid + ".mp4"), req -> new StandInServer.Raw("video/mp4", video));
            s.route(file(slid + "_cover.png"), req -> new StandInServer.Raw("image/png", cover));
            s.route(file(slid + "_icon.png"), req -> new StandInServer.Raw("image/png", icon));
            String apk = row.get("apk").getAsString();
            if (!apk.isEmpty()) {
                final byte[] bytes = apk(row.get("title").getAsString());
                s.route(file(apk), req -> new StandInServer.Raw("application/vnd.android.package-archive", bytes));
            }
        }
    }

    private static String file(String name) {
        return "ads/video/file/" + name;
    }

    private static JsonObject ad(String base, JsonObject row) {
        String slid = row.get("slid").getAsString();
        JsonObject ad = new JsonObject();
        ad.addProperty("videourl", base + file(slid + ".mp4"));
        ad.addProperty("videoduration", row.get("seconds").getAsInt());
        ad.addProperty("videosize", row.get("seconds").getAsInt() * 4096);
        ad.addProperty("image_url", base + file(slid + "_cover.png"));
        ad.addProperty("icon_url", base + file(slid + "_icon.png"));
        ad.addProperty("width", 1280);
        ad.addProperty("height", 720);
        for (String key : new String[]{"title", "description", "buttontext", "landingurl", "renderhtml"}) {
            ad.add(key, row.get(key));
        }
        String apk = row.get("apk").getAsString();
        ad.addProperty("fileurl", apk.isEmpty() ? "" : base + file(apk));
        ad.addProperty("adOperationType", apk.isEmpty() ? 1 : 2);
        ad.addProperty("adMaterialType", 1);
        String track = base + "ads/track?slid=" + slid + "&e=";
        String[][] lists = {{"ReportVideoShowUrl", "show"}, {"ReportVideoClickUrl", "click"}, {"ReportVideoStartUrl", "start"},
                {"ReportVideoCloseUrl", "close"}, {"ReportVideoSkipUrl", "skip"}, {"ReportVideoEndUrl", "end"},
                {"ReportLandingPageShowUrl", "landing_show"}, {"ReportLandingPageClickUrl", "landing_click"},
                {"ReportDownBeginLoadUrl", "download_begin"}, {"ReportDownloadCompleteUrl", "download_complete"},
                {"ReportInstallBeginLoadUrl", "install_begin"}, {"ReportInstallCompleteUrl", "install_complete"},
                {"ReportVideoLoadSuccessUrl", "load_success"}, {"ReportVideoLoadErrorUrl", "load_error"}};
        for (String[] list : lists) {
            ad.add(list[0], urls(track + list[1]));
        }
        JsonArray points = new JsonArray();
        JsonObject half = new JsonObject();
        half.addProperty("CheckPoint", 0.5);
        half.add("Urls", urls(track + "half"));
        points.add(half);
        ad.add("VideoCheckPointList", points);
        return ad;
    }

    private static JsonArray urls(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static byte[] png(int w, int h, Color color) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(String title) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // A real APK is a zip holding at least AndroidManifest.xml and compiled code; this one
            // holds only a text file, so it downloads at its stated length but Android's package
            // installer cannot parse it as an app.
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder app of the ad \"" + title + "\".").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
