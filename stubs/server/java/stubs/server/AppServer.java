// Stand-in for the app's REST server (RetrofitClient.BASE_URL), its version check and QR image host, and WeChat's OAuth token URL.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * In-memory server seeded from app-seed.json (or the file named by -Dbbs.server.seed). Replies are BaseData
 * {code, msg, status, data}: 0 ok, 1 refused (text in msg and data), 10 unknown or expired token.
 */
public class AppServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Paths that ignore a stale token (sign-in, registration, hosts outside the REST API). */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("appLogin", "loginOut", "app/IcUserInfo/wxLogin",
            "app/SysSmsInfo/sendMessage", "app/SysSmsInfo/checkVerificationCode", "app/IcUserInfo/selectUserIsExistByMap",
            "app/IcUserInfo/selectUserIsBindingByMap", "app/IcUserInfo/insertOrdinaryUser", "app/IcUserInfo/resetUserPassword",
            "app/IcUserInfo/bindingWX", "app/IcSysVersionDict/selectNewVersion", "app/appContent/getQRCode", "sns/oauth2/access_token"));
    /** Paths that need a signed-in user. */
    private static final Set<String> USER = new HashSet<>(Arrays.asList("app/IcUserInfo/updateUserPassword",
            "app/IcUserInfo/cancelBindingWX", "app/IcUserInfo/uploadImgFile", "app/IcUserInfo/selectUserDetail",
            "app/IcUserInfo/updateOrdinaryUser", "app/im/getSigByDesign", "app/im/getAllFriend", "app/im/addFriend",
            "app/im/getOneFriend", "app/im/updateFriend", "app/im/deleteFriend", "app/order/codeDestructionCheck",
            "app/order/codeDestruction", "app/order/queryOrderPayDetail", "app/order/foodQueryOrderPayDetail",
            "app/order/codeDestructionRecord"));

    private final JsonObject db;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Long> verifiedPhones = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final byte[] key = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String base = "";

    private static class Session {
        String userId, type;
        long expires;
    }

    private static class Req {
        JsonObject body = new JsonObject();
        Map<String, byte[]> parts = new HashMap<>();
        String token;
    }

    public AppServer() {
        String path = System.getProperty("bbs.server.seed");
        try (InputStream in = path != null ? new FileInputStream(path) : AppServer.class.getResourceAsStream("app-seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject u : list("users")) {
            u.addProperty("password", md5(str(u, "password")));
        }
        for (JsonObject v : list("versions")) {
            // Each version's download is a short text body, not an APK, so the app can fetch it
            // but cannot install it.
            files.put(str(v, "apk"), ("apk " + str(v, "version")).getBytes(StandardCharsets.UTF_8));
        }
        random.nextBytes(key);
    }

    /** Listens on 127.0.0.1 (port 0: a free one) and returns the base URL, ending with "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone (what its log line shows), or null. */
    public synchronized String smsCode(String tel) {
        String[] sent = smsCodes.get(tel);
        return sent == null ? null : sent[0];
    }

    public static void main(String[] args) throws IOException {
        System.out.println("AppServer at " + new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Object reply;
        try {
            Req r = parse(ex);
            synchronized (this) {
                reply = route(path, r);
            }
        } catch (RuntimeException e) {
            reply = fail(1, "请求参数错误：" + e.getMessage());
        }
        String span = ex.getRequestHeaders().getFirst("UserSpanId");
        ex.getResponseHeaders().add("UserSpanId", span == null || span.isEmpty() ? UUID.randomUUID().toString() : span);
        byte[] out = reply instanceof byte[] ? (byte[]) reply : reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", reply instanceof byte[] ? (path.startsWith("files/") ? "application/octet-stream" : "image/png")
                : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null ? "" : token;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    r.body.addProperty(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !m.find() || m.start() > h) {
                    continue;
                }
                byte[] value = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) {
                    r.parts.put(m.group(1), value);
                } else {
                    r.body.addProperty(m.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        } else if (raw.length > 0) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                e.getAsJsonObject().entrySet().forEach(en -> r.body.add(en.getKey(), en.getValue()));
            }
        }
        return r;
    }

    private Object route(String path, Req r) {
        if (path.startsWith("img/")) {
            // Any img/ path, whether or not the seed names it, gets a generated tile instead of a
            // stored image file, so this branch never answers 404.
            return png(path);
        }
        if (path.startsWith("files/")) {
            return files.get(path);
        }
        Session s = sessions.get(r.token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            sessions.remove(r.token);
            s = null;
        }
        if (s == null && (USER.contains(path) || !r.token.isEmpty() && !OPEN.contains(path))) {
            return fail(10, "登录已过期，请重新登录");
        }
        JsonObject me = s == null ? null : find("users", "userId", s.userId);
        JsonObject b = r.body, p = b.has("param") && b.get("param").isJsonObject() ? b.getAsJsonObject("param") : b;
        switch (path) {
            // accounts
            case "app/IcUserInfo/selectUserIsExistByMap": {
                JsonObject u = find("users", "userTel", str(b, "userTel"));
                return u == null ? fail(1, "该手机号还未注册！") : cancelled(u) ? fail(16, "该手机号已注销！") : ok(null);
            }
            case "app/SysSmsInfo/sendMessage": {
                String tel = str(b, "smsMobile");
                if (!tel.matches("1\\d{10}")) {
                    return fail(1, "请输入正确的手机号！");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(tel, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
                // The code is only printed to standard output, and smsCode(tel) returns it; no
                // text message reaches the phone.
                System.out.println("[AppServer] SMS code for " + tel + ": " + code);
                return ok(null);
            }
            case "app/SysSmsInfo/checkVerificationCode": {
                String tel = str(b, "smsMobile");
                String[] sent = smsCodes.get(tel);
                if (sent == null || !sent[0].equals(str(b, "vars")) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
                    return fail(1, "验证码错误或已过期！");
                }
                smsCodes.remove(tel);
                verifiedPhones.put(tel, System.currentTimeMillis() + 10 * 60_000);
                return ok(null);
            }
            case "app/IcUserInfo/insertOrdinaryUser": {
                String tel = str(b, "userTel");
                if (!verified(tel)) {
                    return fail(1, "请先验证手机号！");
                }
                if (find("users", "userTel", tel) != null) {
                    return fail(1, "该手机号已注册！");
                }
                JsonObject u = obj("userId", "u" + (1001 + list("users").size()), "userName", tel, "userTel", tel, "userAliasName", tel,
                        "password", str(b, "userPassword"), "status", "10", "roles", new String[]{str(b, "userTypeEnum").isEmpty() ? "1010" : str(b, "userTypeEnum")});
                db.getAsJsonArray("users").add(u);
                return ok(obj("userId", str(u, "userId")));
            }
            case "app/IcUserInfo/resetUserPassword": {
                JsonObject u = find("users", "userTel", str(b, "userTel"));
                if (u == null || !verified(str(b, "userTel"))) {
                    return fail(1, u == null ? "该手机号还未注册！" : "请先验证手机号！");
                }
                u.addProperty("password", str(b, "userPassword"));
                dropSessions(str(u, "userId"));
                return ok(null);
            }
            case "app/IcUserInfo/updateUserPassword":
                if (!str(me, "password").equals(str(b, "userPassword"))) {
                    return fail(1, "原密码错误！");
                }
                me.addProperty("password", str(b, "newPassword"));
                dropSessions(str(me, "userId"));
                return ok(null);
            case "appLogin": {
                String name = str(b, "username"), type = str(b, "userTypeEnum");
                JsonObject u = list("users").stream().filter(x -> name.equals(str(x, "userTel")) || name.equals(str(x, "userName"))).findFirst().orElse(null);
                if (u == null || !str(u, "password").equals(str(b, "password"))) {
                    return fail(1, "账号或密码错误！");
                }
                if (cancelled(u)) {
                    return fail(16, "该账号已注销！");
                }
                List<String> roles = strings(u.getAsJsonArray("roles"));
                if (type.isEmpty() && roles.size() > 1) {
                    return reply(1, "multiple", obj("multiple", roles));
                }
                if (!type.isEmpty() && !roles.contains(type)) {
                    return fail(1, "该账号没有此身份！");
                }
                return ok(signIn(u, type.isEmpty() ? roles.get(0) : type));
            }
            case "app/IcUserInfo/wxLogin": {
                JsonObject u = str(b, "openId").isEmpty() ? null : find("users", "openId", str(b, "openId"));
                if (u == null) {
                    return fail(1, "该微信还未绑定账号！");
                }
                return cancelled(u) ? fail(90, "该账号已注销！") : ok(signIn(u, str(u.getAsJsonArray("roles").get(0), null)));
            }
            case "loginOut":
                sessions.remove(r.token);
                return ok(null);
            case "app/IcUserInfo/selectUserIsBindingByMap": {
                JsonObject u = find("users", "userTel", str(b, "userTel"));
                return u == null ? fail(1, "该手机号还未注册！") : ok(obj("isBinding", cancelled(u) ? "2" : str(u, "openId").isEmpty() ? "0" : "1"));
            }
            case "app/IcUserInfo/bindingWX": {
                JsonObject u = me != null ? me : verified(str(b, "userTel")) ? find("users", "userTel", str(b, "userTel")) : null;
                String openId = str(b, "openId");
                JsonObject other = openId.isEmpty() ? null : find("users", "openId", openId);
                if (u == null || openId.isEmpty()) {
                    return fail(1, "请先验证手机号！");
                }
                if (other != null && other != u || !str(u, "openId").isEmpty() && !str(u, "openId").equals(openId)) {
                    return fail(1, other != null && other != u ? "该微信已绑定其他账号！" : "该手机号已绑定其他微信号！");
                }
                u.addProperty("openId", openId);
                return ok(null);
            }
            case "app/IcUserInfo/cancelBindingWX":
                if (str(me, "openId").isEmpty()) {
                    return fail(1, "该账号未绑定微信！");
                }
                me.remove("openId");
                return ok(null);
            case "app/IcUserInfo/selectUserDetail":
                return ok(detail(me, s.type));
            case "app/IcUserInfo/updateOrdinaryUser": {
                JsonObject other = b.has("userTel") ? find("users", "userTel", str(b, "userTel")) : null;
                if (other != null && other != me) {
                    return fail(1, "该手机号已被使用！");
                }
                for (String k : new String[]{"userImg", "userAliasName", "companyName", "userPosition", "userTel", "userEmail", "userRole"}) {
                    if (b.has(k)) {
                        me.addProperty(k, str(b, k));
                    }
                }
                return ok(null);
            }
            case "app/IcUserInfo/uploadImgFile": {
                byte[] file = r.parts.get("file");
                if (file == null || file.length == 0) {
                    return fail(1, "请选择图片！");
                }
                String name = "files/" + str(me, "userId") + "-" + System.currentTimeMillis() + ".jpg";
                files.put(name, file);
                me.addProperty("userImg", name);
                return ok(url(name));
            }
            case "sns/oauth2/access_token": {
                // WeChat's access_token endpoint also checks the appid and secret. Here only
                // grant_type and the code, looked up in the seed's wxCodes, decide the reply.
                String openId = str(db.getAsJsonObject("wxCodes"), str(b, "code"));
                if (openId.isEmpty() || !"authorization_code".equals(str(b, "grant_type"))) {
                    return obj("errcode", 40029, "errmsg", "invalid code");
                }
                // expires_in goes out as the string "7200", where WeChat sends a number.
                return obj("access_token", UUID.randomUUID().toString(), "expires_in", "7200", "refresh_token", UUID.randomUUID().toString(),
                        "openid", openId, "scope", "snsapi_userinfo", "unionid", "union-" + openId);
            }
            // content
            case "app/IcAdChannelInfo/appIndexPosition":
                return ok(obj("adIndex", ads("splash", str(b, "city"))));
            case "app/IcAdChannelInfo/addClickAdrowse": {
                JsonObject ad = find("ads", "adId", str(b, "adId"));
                if (ad == null) {
                    return fail(1, "广告不存在！");
                }
                ad.addProperty("clicks", num(ad, "clicks", 0) + 1);
                return ok(num(ad, "clicks", 0));
            }
            case "app/IcAdChannelInfo/appIndexInfo": {
                String city = str(b, "city"), code = str(b, "cityCode");
                JsonArray icons = new JsonArray();
                for (JsonObject m : list("menus")) {
                    icons.add(obj("homeListId", str(m, "id"), "homeListName", str(m, "name"), "homeListImage", url(str(m, "image")),
                            "homeListUrl", GSON.toJson(obj("APP", str(m, "app"), "WAP", "")), "homeCityCode", code, "homeCityName", city));
                }
                return ok(obj("bannnerList", ads("banner", city), "homeIconList", icons, "meetingList", ads("meeting", city),
                        "exhibitionList", ads("exhibition", city), "articleList", obj("dataList", page(contents("10", code, ""), b).get("dataList")),
                        "imageParam", obj("dataList", page(contents("20", code, ""), b).get("dataList"))));
            }
            case "app/appContent/selectContentPage":
                return ok(page(contents(str(p, "contentTypeEnum"), str(p, "area"), ""), b));
            case "app/IcMiceInfo/selectAppMicePage":
            case "app/IcMiceInfo/selectMiceByKeywordsPage":
                return ok(page(mice(p, str(p, "miceKeywords")).stream().map(this::miceRow).collect(Collectors.toList()), b));
            case "app/IcMiceCategoryDict/miceInitialization":
                return ok(categories());
            case "app/venue/selectAppVenueInfoPage":
                return ok(page(venues(p), b));
            case "app/venue/selectVenueHotelList":
                return ok(page(list("hotels").stream().filter(h -> str(p, "cityCode").isEmpty() || str(p, "cityCode").equals(str(h, "cityCode")))
                        .map(h -> obj("venueId", str(h, "venueId"), "venueName", str(h, "venueName"), "venueLogo", url(str(h, "image")),
                                "venueHostImage", url(str(h, "image")), "venueListImage", url(str(h, "image")))).collect(Collectors.toList()), b));
            case "app/IcSysHomeListDict/selectNavigationHomePage":
                return ok(page(list("guides").stream().filter(g -> str(p, "cityCode").isEmpty() || str(p, "cityCode").equals(str(g, "cityCode")))
                        .map(g -> obj("homeListId", str(g, "id"), "homeListName", str(g, "name"), "homeListImage", url(str(g, "image")),
                                "homeListUrl", str(g, "url"), "homeListBusinessTypeEnum", str(g, "type"), "homeListBusinessTypeEnumName", str(g, "typeName"),
                                "homeCityCode", str(g, "cityCode"))).collect(Collectors.toList()), b));
            case "elasticsearch/selectByEs":
                return ok(page(search(str(p, "queryType"), str(p, "keywords")), b));
            case "app/appContent/queryAppContentDetail": {
                JsonObject c = find("contents", "contentId", str(b, "contentId"));
                return c == null ? fail(1, "内容不存在！") : ok(Arrays.asList(share(str(c, "contentId"), str(c, "title"), str(c, "abstract"), str(c, "image"))));
            }
            case "app/IcMiceInfo/miceSharingById": {
                JsonObject m = find("mice", "miceId", str(b, "contentId"));
                return m == null ? fail(1, "活动不存在！") : ok(share(str(m, "miceId"), str(m, "miceTitle"),
                        str(venue(m), "venueName") + " " + str(m, "start").substring(0, 10), str(m, "image")));
            }
            case "app/venue/venueSharingById": {
                JsonObject v = find("venues", "venueId", str(b, "contentId"));
                return v == null ? fail(1, "场馆不存在！") : ok(share(str(v, "venueId"), str(v, "venueName"), str(v, "venueAddress"), str(v, "image")));
            }
            case "app/IcMsgPushTrack/selectTrackMessagePage":
                return ok(page(messages(me).stream().map(m -> obj("pushTrackId", str(m, "pushTrackId"), "pushTitle", str(m, "title"),
                        "pushContent", str(m, "content"), "pushTime", str(m, "time"), "createTime", str(m, "time"), "msgTypeEnum", str(m, "type"),
                        "msgTypeEnumName", str(m, "typeName"), "pushTrackStatusEnum", m.has("read") ? "20" : "10",
                        "pushTrackStatusEnumName", m.has("read") ? "已读" : "未读")).collect(Collectors.toList()), b));
            case "app/IcMsgPushTrack/updateById": {
                JsonObject m = messages(me).stream().filter(x -> str(x, "pushTrackId").equals(str(b, "pushTrackId"))).findFirst().orElse(null);
                if (m == null) {
                    return fail(1, "消息不存在！");
                }
                m.addProperty("read", true);
                return ok(null);
            }
            case "app/IcMsgPushTrack/getCountTrackMessage":
                return reply(0, "", messages(me).stream().filter(m -> !m.has("read")).count());
            case "app/IcSysRebackInfo/insertIcSysRebackInfo":
                if (str(b, "rebackContent").trim().isEmpty()) {
                    return fail(1, "请填写反馈内容！");
                }
                b.addProperty("feedbackUserId", str(me, "userId"));
                feedback.add(b);
                return ok(null);
            case "app/IcSysVersionDict/selectNewVersion": {
                JsonObject v = list("versions").stream().max(Comparator.comparing(x -> str(x, "version"), AppServer::compareVersions)).orElse(null);
                if (v == null || compareVersions(str(v, "version"), str(b, "version")) <= 0) {
                    return ok(new JsonObject());
                }
                return ok(obj("versionId", str(v, "versionId"), "version", str(v, "version"), "versionDesc", str(v, "versionDesc"),
                        "versionDownloadUrl", url(str(v, "apk")), "versionTag", str(v, "versionTag"), "versionUpdateTime", str(v, "time"),
                        "versionTypeEnum", "android"));
            }
            case "app/appContent/getQRCode":
                return qr(str(b, "url"));
            case "app/alipay/appPay": {
                String tran = Base64.getEncoder().encodeToString(GSON.toJson(obj("orderId", str(b, "orderId"), "productName", str(b, "productName"),
                        "totalAmount", str(b, "totalAmount"), "tranTime", LocalDateTime.now().format(TIME))).getBytes(StandardCharsets.UTF_8));
                return str(b, "orderId").isEmpty() ? fail(1, "缺少订单号！") : obj("tranData", tran, "merSignMsg", sign(tran),
                        "merCert", Base64.getEncoder().encodeToString("replacement-merchant".getBytes(StandardCharsets.UTF_8)));
            }
            // friends
            case "app/im/getSigByDesign":
                if (!str(b, "identifier").equals(str(me, "userId"))) {
                    return fail(1, "用户不一致！");
                }
                // The signature is a Base64 HMAC-SHA256 of "userId:imExpireTime" under a key drawn
                // at start-up. It is not a UserSig in Tencent IM's format, which also carries the
                // SDKAppID and issue time.
                return ok(obj("userId", str(me, "userId"), "usesiger", sign(str(me, "userId") + ":" + str(b, "imExpireTime"))));
            case "app/im/getAllFriend":
            case "app/im/addFriend":
            case "app/im/getOneFriend":
            case "app/im/updateFriend":
            case "app/im/deleteFriend":
                return friends(path.substring(7), me, b);
            // orders
            case "app/order/codeDestructionCheck":
            case "app/order/codeDestruction":
            case "app/order/queryOrderPayDetail":
            case "app/order/foodQueryOrderPayDetail":
            case "app/order/codeDestructionRecord":
                return orders(path.substring(10), me, b);
            default:
                return null;
        }
    }

    private Object friends(String op, JsonObject me, JsonObject b) {
        String uid = str(me, "userId");
        if (!uid.equals(str(b, "uid"))) {
            return fail(1, "用户不一致！");
        }
        if (op.equals("getAllFriend")) {
            List<JsonObject> mine = list("friends").stream().filter(f -> uid.equals(str(f, "uid"))).skip(num(b, "startIndex", 0)).limit(10).collect(Collectors.toList());
            JsonArray rows = new JsonArray();
            for (JsonObject f : mine) {
                JsonObject u = find("users", "userId", str(f, "fuid"));
                rows.add(obj("fuid", str(f, "fuid"), "fremark", str(f, "fremark"), "label", str(f, "label"), "nickname", str(u, "userAliasName"),
                        "userName", str(u, "userName"), "image", url(str(u, "userImg"))));
            }
            return ok(rows);
        }
        String fuid = str(b, "fuid");
        JsonObject friend = find("users", "userId", fuid);
        if (friend == null && op.equals("addFriend")) {
            friend = find("users", "userTel", fuid);
        }
        if (friend == null) {
            return fail(1, "该用户不存在！");
        }
        String fid = str(friend, "userId");
        JsonObject link = list("friends").stream().filter(f -> uid.equals(str(f, "uid")) && fid.equals(str(f, "fuid"))).findFirst().orElse(null);
        switch (op) {
            case "addFriend":
                if (fid.equals(uid) || link != null) {
                    return fail(1, fid.equals(uid) ? "不能添加自己为好友！" : "对方已是您的好友！");
                }
                db.getAsJsonArray("friends").add(obj("uid", uid, "fuid", fid, "fremark", str(b, "remark"), "label", "", "addSource", str(b, "addSource")));
                db.getAsJsonArray("friends").add(obj("uid", fid, "fuid", uid, "fremark", "", "label", "", "addSource", str(b, "addSource")));
                return ok(null);
            case "getOneFriend":
                return ok(obj("fuid", fid, "fremark", str(link, "fremark"), "label", str(link, "label"), "image", url(str(friend, "userImg")),
                        "nickname", str(friend, "userAliasName"), "sex", str(friend, "sex"), "USER_POSITION", str(friend, "userPosition"),
                        "COMPANY_NAME", str(friend, "companyName"), "USER_IMG_IP", url(str(friend, "userImg")), "USER_ALIAS_NAME", str(friend, "userAliasName"),
                        "USER_TYPE_ENUM", str(friend.getAsJsonArray("roles").get(0), null), "USER_NAME", str(friend, "userName")));
            case "updateFriend":
                if (link == null) {
                    return fail(1, "对方不是您的好友！");
                }
                link.addProperty("label", str(b, "label"));
                link.addProperty("fremark", str(b, "fremark"));
                return ok(null);
            default:
                if (link == null) {
                    return fail(1, "对方不是您的好友！");
                }
                JsonArray all = db.getAsJsonArray("friends");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject f = all.get(i).getAsJsonObject();
                    if (uid.equals(str(f, "uid")) && fid.equals(str(f, "fuid")) || fid.equals(str(f, "uid")) && uid.equals(str(f, "fuid"))) {
                        all.remove(i);
                    }
                }
                return ok(null);
        }
    }

    private Object orders(String op, JsonObject me, JsonObject b) {
        if (op.equals("codeDestructionRecord")) {
            return ok(page(list("orders").stream().filter(o -> str(me, "userId").equals(str(o, "usedBy")))
                    .sorted(Comparator.comparing((JsonObject o) -> str(o, "usedTime")).reversed())
                    .map(o -> obj("orderId", str(o, "orderId"), "useStatusEnumName", "已核销", "miceTitle", title(o),
                            "miceHostImage", url(food(o) ? str(o.getAsJsonArray("goods").get(0), "image") : str(find("mice", "miceId", str(o, "miceId")), "image")),
                            "payMentPrice", str(o, "price"), "orderTypeEnum", food(o) ? "40" : "10")).collect(Collectors.toList()), b).get("dataList"));
        }
        JsonObject o = find("orders", "orderId", str(b, "orderId"));
        if (o == null || op.equals("queryOrderPayDetail") && food(o) || op.equals("foodQueryOrderPayDetail") && !food(o)) {
            return fail(1, op.startsWith("code") ? "无效的核销码！" : "订单不存在！");
        }
        if (op.startsWith("code") && o.has("usedBy")) {
            return fail(1, "该码已于" + str(o, "usedTime") + "核销，不能重复核销！");
        }
        if (op.equals("codeDestructionCheck")) {
            return ok(obj("orderType", str(o, "type"), "orderId", str(o, "orderId")));
        }
        JsonObject detail = obj("orderId", str(o, "orderId"), "miceTitle", title(o), "paymentPrice", str(o, "price"), "collectTicketName", str(o, "buyer"),
                "collectTicketPhone", str(o, "phone"), "visitTime", str(o, "visitTime"), "orderCreateTime", str(o, "created"),
                "createTime", str(o, "created"), "channelPaymentId", "PAY" + str(o, "orderId"), "buyers", str(o, "buyer"),
                "paymentStautsEnum", "20", "paymentStautsEnumName", "已支付", "invoiceTypeEnumName", "不开发票");
        JsonArray goods = new JsonArray();
        if (food(o)) {
            for (JsonObject g : list(o.getAsJsonArray("goods"))) {
                goods.add(obj("goodsName", str(g, "goodsName"), "goodsCount", str(g, "goodsCount"), "goodsPrice", str(g, "goodsPrice"),
                        "skuHostImage", url(str(g, "image")), "productName", str(g, "goodsName"), "quantity", str(g, "goodsCount"), "price", str(g, "goodsPrice")));
            }
            detail.addProperty("restaurantName", str(o, "restaurantName"));
            detail.addProperty("orderPostscript", str(o, "postscript"));
            detail.add("goodsInfo", goods);
        } else {
            for (JsonObject t : list(o.getAsJsonArray("tickets"))) {
                goods.add(obj("productName", str(t, "ticketName"), "quantity", str(t, "ticketCount"), "price", str(t, "ticketPrice")));
            }
            detail.add("ticketInfo", o.get("tickets"));
            detail.add("vistorList", o.get("visitors"));
            detail.addProperty("chargingProject", goods.size() > 0 ? str(goods.get(0), "productName") : "");
        }
        if (op.equals("codeDestruction")) {
            o.addProperty("usedBy", str(me, "userId"));
            o.addProperty("usedTime", LocalDateTime.now().format(TIME));
            return ok(goods);
        }
        return ok(detail);
    }

    private JsonObject signIn(JsonObject u, String type) {
        Session s = new Session();
        s.userId = str(u, "userId");
        s.type = type;
        s.expires = System.currentTimeMillis() + num(db, "tokenHours", 72) * 3_600_000L;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        u.addProperty("lastLoginTime", LocalDateTime.now().format(TIME));
        JsonObject role = db.getAsJsonObject("roles").getAsJsonObject(type);
        return obj("token", token, "menuCodeList", role == null ? new JsonArray() : role.get("menus"),
                "userInfo", obj("userId", s.userId, "userName", str(u, "userName"), "userTel", str(u, "userTel"), "userTypeEnum", type,
                        "userAliasName", str(u, "userAliasName"), "userEmail", str(u, "userEmail"), "userStatusEnum", str(u, "status"),
                        "authenticateStatusEnum", "1020".equals(type) ? "20" : "10", "loginTime", str(u, "lastLoginTime")));
    }

    private JsonObject detail(JsonObject u, String type) {
        JsonObject role = db.getAsJsonObject("roles").getAsJsonObject(type);
        String roleName = role == null ? "" : str(role, "name");
        return obj("USER_ID", str(u, "userId"), "USER_NAME", str(u, "userName"), "USER_ALIAS_NAME", str(u, "userAliasName"), "USER_TEL", str(u, "userTel"),
                "USER_IMG", str(u, "userImg"), "USER_IMG_IP", url(str(u, "userImg")), "USER_TYPE_ENUM", type, "USER_TYPE_ENUM_NAME", roleName,
                "USER_STATUS_ENUM", str(u, "status"), "USER_EMAIL", str(u, "userEmail"), "COMPANY_NAME", str(u, "companyName"),
                "USER_POSITION", str(u, "userPosition"), "WECHAT", str(u, "openId"), "USER_ROLE", u.has("userRole") ? str(u, "userRole") : roleName);
    }

    private JsonArray ads(String position, String city) {
        JsonArray a = new JsonArray();
        list("ads").stream().filter(ad -> position.equals(str(ad, "position")) && (str(ad, "city").isEmpty() || str(ad, "city").equals(city)))
                .sorted(Comparator.comparing(ad -> str(ad, "sort")))
                .forEach(ad -> a.add(obj("adId", str(ad, "adId"), "adName", str(ad, "name"), "materialDesc", str(ad, "name"),
                        "adMaterialValue", url(str(ad, "image")), "url", str(ad, "url"), "sort", str(ad, "sort"), "isShow", "1")));
        return a;
    }

    private List<JsonObject> contents(String type, String area, String keyword) {
        return list("contents").stream().filter(c -> (type.isEmpty() || type.equals(str(c, "type"))) && (area.isEmpty() || area.equals(str(c, "area")))
                        && (str(c, "title") + str(c, "abstract")).contains(keyword))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "release")).reversed())
                .map(c -> obj("contentId", str(c, "contentId"), "contentTitle", str(c, "title"), "contentSubtitle", str(c, "subtitle"),
                        "contentAbstract", str(c, "abstract"), "contentHostImag", url(str(c, "image")), "contentHostImage", url(str(c, "image")),
                        "releaseTime", str(c, "release"), "updateTime", str(c, "release"), "imagCount", str(c, "imagCount"),
                        "praiseCount", str(c, "praise"), "praiseFlag", "0", "contentTypeEnum", str(c, "type"),
                        "contentTypeEnumName", "10".equals(str(c, "type")) ? "文章" : "图集", "itemType", "10".equals(str(c, "type")) ? 3 : 4))
                .collect(Collectors.toList());
    }

    private List<JsonObject> mice(JsonObject p, String keyword) {
        return list("mice").stream().filter(m -> {
            JsonObject v = venue(m);
            return match(p, "miceTypeEnum", str(m, "groupId")) && match(p, "miceCategoryId", str(m, "categoryId"))
                    && match(p, "miceVenueId", str(m, "venueId")) && match(p, "miceVenueCity", str(v, "divisionId"))
                    && (match(p, "miceCity", str(v, "city")) || match(p, "miceCity", str(v, "cityCode")))
                    && match(p, "miceStatusEnum", status(m)) && inTime(m, str(p, "miceTimeType"), str(p, "miceTime"))
                    && (str(m, "miceTitle") + str(v, "venueName")).contains(keyword);
        }).sorted(Comparator.comparing(m -> str(m, "start"))).collect(Collectors.toList());
    }

    private JsonObject miceRow(JsonObject m) {
        JsonObject v = venue(m);
        return obj("miceId", str(m, "miceId"), "miceTitle", str(m, "miceTitle"), "miceStartTime", str(m, "start"), "miceEndTime", str(m, "end"),
                "miceCity", str(v, "city"), "miceVenue", str(v, "venueName"), "miceAddress", str(v, "venueAddress"), "miceHostImage", url(str(m, "image")),
                "miceStatusEnum", status(m), "miceStatusEnumName", new String[]{"未开始", "进行中", "已结束"}[Integer.parseInt(status(m)) / 10 - 1],
                "price", str(m, "price"));
    }

    private JsonObject categories() {
        Map<String, JsonObject> regions = new LinkedHashMap<>();
        for (JsonObject v : list("venues")) {
            regions.computeIfAbsent(str(v, "divisionId"), k -> obj("divisionId", k, "divisionName", str(v, "divisionName"), "miceVenueList", new JsonArray()))
                    .getAsJsonArray("miceVenueList").add(obj("venueId", str(v, "venueId"), "venueName", str(v, "venueName")));
        }
        JsonArray types = new JsonArray(), groups = new JsonArray();
        list("miceTypes").forEach(types::add);
        for (JsonObject c : list("categories")) {
            JsonArray children = new JsonArray();
            for (JsonObject ch : list(c.getAsJsonArray("children"))) {
                children.add(obj("category_id", str(ch, "id"), "category_cn_name", str(ch, "name"), "parent_category_id", str(c, "id"), "category_depth", "2"));
            }
            groups.add(obj("category_id", str(c, "id"), "category_cn_name", str(c, "name"), "parent_category_id", "", "category_depth", "1",
                    "secondCategoryList", children));
        }
        return obj("miceRegionList", new ArrayList<>(regions.values()), "miceTypeList", types, "miceIndustryList", groups);
    }

    private List<JsonObject> venues(JsonObject p) {
        String code = str(p, "venuePosition");
        boolean located = !str(p, "currentLocationLat").isEmpty() && !str(p, "currentLocationLong").isEmpty();
        return list("venues").stream().filter(v -> code.isEmpty() || code.equals(str(v, "cityCode"))).map(v -> {
            double km = located ? distance(Double.parseDouble(str(p, "currentLocationLat")), Double.parseDouble(str(p, "currentLocationLong")),
                    v.get("lat").getAsDouble(), v.get("long").getAsDouble()) : 0;
            return obj("venueId", str(v, "venueId"), "venueName", str(v, "venueName"), "venueAddress", str(v, "venueAddress"),
                    "venueHostImage", url(str(v, "image")), "venuePhone", str(v, "venueTel"), "venueTel", str(v, "venueTel"),
                    "venueTypeEnum", str(v, "venueTypeEnum"), "venueTypeEnumName", str(v, "venueTypeEnumName"),
                    "distance", located ? String.format("%.3f", km) : "");
        }).sorted(Comparator.comparing(v -> str(v, "distance").isEmpty() ? 0 : Double.parseDouble(str(v, "distance")))).collect(Collectors.toList());
    }

    private List<JsonObject> search(String kind, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        boolean all = kind.isEmpty() || kind.equals("00");
        if (all || kind.equals("01")) {
            for (JsonObject m : mice(new JsonObject(), keyword)) {
                JsonObject row = miceRow(m);
                row.addProperty("queryType", "01");
                row.addProperty("id", str(m, "miceId"));
                row.addProperty("miceStartTime", millis(str(m, "start")));
                row.addProperty("miceEndTime", millis(str(m, "end")));
                rows.add(row);
            }
        }
        if (all || kind.equals("02")) {
            for (JsonObject c : contents("", "", keyword)) {
                c.addProperty("queryType", "02");
                c.addProperty("id", str(c, "contentId"));
                c.addProperty("releaseTime", millis(str(c, "releaseTime")));
                c.addProperty("updateTime", millis(str(c, "updateTime")));
                rows.add(c);
            }
        }
        if (all || kind.equals("03")) {
            list("venues").stream().filter(v -> (str(v, "venueName") + str(v, "venueAddress")).contains(keyword))
                    .forEach(v -> rows.add(obj("queryType", "03", "id", str(v, "venueId"), "venueId", str(v, "venueId"), "venueName", str(v, "venueName"),
                            "venueAddress", str(v, "venueAddress"), "venueTel", str(v, "venueTel"), "venueHostImage", url(str(v, "image")))));
        }
        return rows;
    }

    private List<JsonObject> messages(JsonObject me) {
        return list("messages").stream().filter(m -> me != null && str(me, "userId").equals(str(m, "userId")))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed()).collect(Collectors.toList());
    }

    private JsonObject share(String id, String title, String text, String image) {
        return obj("contentId", id, "contentTitle", title, "contentAbstract", text, "contentHostImage", url(image), "contentValue", id);
    }

    private boolean inTime(JsonObject m, String type, String time) {
        if (type.isEmpty()) {
            return true;
        }
        LocalDate from = type.equals("week") ? LocalDate.now().with(DayOfWeek.MONDAY)
                : type.equals("month") ? (time.length() >= 7 ? YearMonth.parse(time.substring(0, 7)) : YearMonth.now()).atDay(1)
                : LocalDate.parse(time.substring(0, 10));
        LocalDate to = type.equals("week") ? from.plusDays(7) : type.equals("month") ? from.plusMonths(1) : from.plusDays(1);
        return time(str(m, "start")).isBefore(to.atStartOfDay()) && !time(str(m, "end")).isBefore(from.atStartOfDay());
    }

    private String status(JsonObject m) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(time(str(m, "start"))) ? "10" : now.isAfter(time(str(m, "end"))) ? "30" : "20";
    }

    private JsonObject venue(JsonObject m) {
        return find("venues", "venueId", str(m, "venueId"));
    }

    private String title(JsonObject o) {
        return food(o) ? str(o, "restaurantName") : str(find("mice", "miceId", str(o, "miceId")), "miceTitle");
    }

    private static boolean food(JsonObject o) {
        return "food".equals(str(o, "type"));
    }

    private static boolean cancelled(JsonObject u) {
        return "20".equals(str(u, "status"));
    }

    private boolean verified(String tel) {
        Long until = verifiedPhones.get(tel);
        return until != null && until > System.currentTimeMillis();
    }

    private void dropSessions(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The transform the app's EncryptUtil applies to a password: MD5, 32 lowercase hex digits. */
    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid PNG whose colour follows the name, for every image the seed names. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        return encode(img);
    }

    /** The QR code of the text, drawn with zxing. */
    private static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return encode(img);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] encode(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static LocalDateTime time(String text) {
        return LocalDateTime.parse(text, TIME);
    }

    private static long millis(String text) {
        return time(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static boolean match(JsonObject p, String key, String value) {
        return str(p, key).isEmpty() || str(p, key).equals(value);
    }

    private static JsonObject page(List<JsonObject> all, JsonObject b) {
        int index = Math.max(1, num(b, "pageIndex", 1)), size = Math.max(1, num(b, "pageSize", 10));
        JsonArray rows = new JsonArray();
        all.stream().skip((long) (index - 1) * size).limit(size).forEach(rows::add);
        return obj("dataList", rows, "pageIndex", index, "pageSize", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / size, "showCount", "true".equals(str(b, "showCount")));
    }

    private List<JsonObject> list(String key) {
        return list(db.getAsJsonArray(key));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private JsonObject find(String key, String field, String value) {
        return list(key).stream().filter(o -> !value.isEmpty() && value.equals(str(o, field))).findFirst().orElse(null);
    }

    private static String str(JsonElement o, String k) {
        JsonElement e = k == null ? o : o != null && o.isJsonObject() ? o.getAsJsonObject().get(k) : null;
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "status", 200, "data", data);
    }

    private static JsonObject ok(Object data) {
        return reply(0, "操作成功", data);
    }

    private static JsonObject fail(int code, String msg) {
        return reply(code, msg, msg);
    }
}
