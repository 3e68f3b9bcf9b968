package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Account and start endpoints of the stand-in server: SMS code (the SMS gateway is a stand-in: the code
 * is printed to the server log and kept for tests in {@link #lastCode}), mobile check, registration,
 * login, password reset, the user agreement, the activity articles and the app's update packages.
 */
public class AccountRoutes {

    /** mobile -> the last SMS code sent to it. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    /** The last SMS code sent to a mobile (what the user would read on the phone), or null. */
    public static String lastCode(String mobile) {
        return codes.get(mobile);
    }

    static void register(StandInServer s) {
        s.route("rest/app/v3/sms/code", req -> {
            String mobile = mobile(req);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("[sms] to " + mobile + ": 验证码 " + code);
            return null;
        });
        s.route("rest/app/v3/checkMobile", req -> {
            boolean registered = s.find("users", "mobile", mobile(req)) != null;
            if ("1".equals(req.param("type")) && !registered) {
                throw new StandInServer.Reply("-1", "该手机号未注册");
            }
            if (!"1".equals(req.param("type")) && registered) {
                throw new StandInServer.Reply("-1", "该手机号已注册");
            }
            return null;
        });
        s.route("rest/app/v3/register", req -> {
            String mobile = mobile(req);
            synchronized (s) {
                if (s.find("users", "mobile", mobile) != null) {
                    throw new StandInServer.Reply("-1", "该手机号已注册");
                }
                String password = password(req);
                useCode(req, mobile);
                JsonObject user = new JsonObject();
                user.addProperty("userId", String.valueOf(s.table("users").size() + 1));
                user.addProperty("mobile", mobile);
                user.addProperty("password", password);
                for (String f : new String[]{"integral", "couponNum"}) {
                    user.addProperty(f, "0");
                }
                user.addProperty("balance", "0.00");
                user.addProperty("userGrade", "1");
                for (String f : new String[]{"nickName", "userAuthStatus", "carAuthStatus", "driverAuthStatus", "avatarUrl"}) {
                    user.addProperty(f, "");
                }
                s.table("users").add(user);
            }
            return null;
        });
        s.route("rest/app/v3/login", req -> {
            JsonObject user = s.find("users", "mobile", mobile(req));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                throw new StandInServer.Reply("-1", "手机号或密码错误");
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("sessionId", s.newSession(user.get("userId").getAsString()));
            return data;
        });
        s.route("rest/app/v3/forgetPassword", req -> {
            String mobile = mobile(req);
            JsonObject user = s.find("users", "mobile", mobile);
            if (user == null) {
                throw new StandInServer.Reply("-1", "该手机号未注册");
            }
            String password = password(req);
            useCode(req, mobile);
            user.addProperty("password", password);
            return null;
        });
        s.route("rest/app/v3/agreement", req -> {
            JsonObject a = s.table("agreement").get(0).getAsJsonObject();
            Map<String, String> data = new LinkedHashMap<>();
            data.put("title", a.get("title").getAsString());
            data.put("tips", a.get("text").getAsString());
            return data;
        });
        s.route("rest/app/v3/cms/activity", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (req.param("articleType") == null
                        || req.param("articleType").equals(a.get("articleType").getAsString())) {
                    JsonObject row = a.deepCopy();
                    row.addProperty("url", s.baseUrl() + "cms/page?articleId=" + a.get("articleId").getAsString());
                    rows.add(row);
                }
            }
            int size = req.intParam("pageSize", 10);
            int from = Math.min(rows.size(), (req.intParam("pageNum", 1) - 1) * size);
            return rows.subList(from, Math.min(rows.size(), from + size));
        });
        s.route("cms/page", req -> {
            JsonObject a = s.find("articles", "articleId", req.param("articleId"));
            if (a == null) {
                throw new StandInServer.Reply("-1", "文章不存在");
            }
            String html = "<html><body><h1>" + a.get("title").getAsString() + "</h1><p>" + a.get("summary").getAsString()
                    + "</p><p>" + a.get("publishTime").getAsString() + "</p></body></html>";
            return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        serveApks(s);
    }

    /** Serves the update package of each row of appVersions (the base area's version table) at the path its "apk" names. */
    public static void serveApks(StandInServer s) {
        for (JsonElement e : s.table("appVersions")) {
            String version = e.getAsJsonObject().get("version").getAsString();
            s.route(e.getAsJsonObject().get("apk").getAsString(),
                    req -> new StandInServer.Raw("application/vnd.android.package-archive", apk(version)));
        }
    }

    private static String mobile(StandInServer.Req req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StandInServer.Reply("-1", "请输入正确的手机号");
        }
        return mobile;
    }

    private static String password(StandInServer.Req req) {
        String password = req.param("password");
        if (password == null || password.length() < 6) {
            throw new StandInServer.Reply("-1", "密码至少6位");
        }
        return password;
    }

    /** Checks the request's SMS code against the last one sent to the mobile; a code is good for one use. */
    private static void useCode(StandInServer.Req req, String mobile) {
        String code = req.param("code");
        if (code == null || !codes.remove(mobile, code)) {
            throw new StandInServer.Reply("-1", "验证码错误");
        }
    }

    /** An update package: a small zip (an APK's container format) naming the version it stands for. */
    private static byte[] apk(String version) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The zip holds only README.txt, so unlike a real APK it has no AndroidManifest.xml,
            // and Android's package installer cannot install it.
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("stand-in update package of quataza.app.com " + version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
