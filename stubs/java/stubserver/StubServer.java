// Stand-in for the app's server (the REST API under /ShepaiIot/iotApp/ and the pictures, pages, share QR code and
// version answer its URLs point at). It commands no appliance: it keeps what the app sends and answers from that.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    public static final List<String> PATTERNS = Arrays.asList("防冻模式", "节能模式", "舒适模式", "预约模式", "烘干模式");
    public static final int NEWEST_VERSION_CODE = 20190501;
    public static final String NEWEST_VERSION_NAME = "1.6";
    public static final String SUPPORT_PHONE = "400-888-0000";
    /** UserFullInfo fields kept by "user" (the phone comes only from bindPhone) and TOUPriceConfig fields kept by "electricPrice". */
    private static final String[] USER_FIELDS = {"location", "mac", "mobile", "uniqueIdentifier", "peakInterval", "peakPrice", "valleyInterval", "valleyPrice"};
    private static final String[] PRICE_FIELDS = {"peakInterval", "peakPrice", "valleyInterval", "valleyPrice"};
    /** Routes about one appliance that the user must have bound. */
    private static final List<String> NEED_BOUND = Arrays.asList("updateGroupName", "unbindEpq", "getEqpStatus", "powerRate",
            "controlInstruction", "subscribe", "setSubscribe");
    private static final String[][] HELP = {
            {"如何添加设备", "在首页点击添加，按提示连接 Wi-Fi 后激活设备；也可以输入或扫描机身上以 SPROOMGLV 开头的产品编号。"},
            {"如何设置预约", "在预约页点击加号，选择设备，设定开始与结束时间、重复日期和温度后保存。"},
            {"如何分享设备", "在个人设置中打开分享，让家人用 App 扫描二维码，即可共同控制您的设备。"},
            {"电费如何计算", "电费按设备开机时的输入功率，以及您设置的峰谷时段和电价计算。"}};
    private static final String[] NOTICE = {"服务维护通知", "服务器将于每周二凌晨 2:00 至 4:00 维护，期间设备控制可能短暂中断。"};
    private static final int[] SLIDE_COLORS = {0xE8513A, 0x3A8EE8, 0x4CAF50};

    /** A device the server knows (seed data) and its state, shared by every user who binds it. */
    public static class Device {
        public final String mac, prdNo, pinCode, model, prdModel, prdSeries, prdColor, inputPower, heatArea;
        public final String humidity, indoorTemperature, no2, pm25, pm10, so2;
        String pattern = "舒适模式", temperature = "20", babyLock = "关闭", comfortToplimit, energySavingToplimit;
        /** Each time it was on: {from, to} in ms; to is Long.MAX_VALUE while it is on. */
        final List<long[]> onTimes = new ArrayList<>();

        Device(String... v) {
            mac = v[0]; prdNo = v[1]; pinCode = v[2]; model = v[3]; prdModel = v[4]; prdSeries = v[5]; prdColor = v[6];
            inputPower = v[7]; heatArea = v[8]; humidity = v[9]; indoorTemperature = v[10]; no2 = v[11]; pm25 = v[12];
            pm10 = v[13]; so2 = v[14];
        }

        boolean isOn() {
            return !onTimes.isEmpty() && onTimes.get(onTimes.size() - 1)[1] == Long.MAX_VALUE;
        }

        void power(boolean on) {
            if (on && !isOn()) onTimes.add(new long[]{System.currentTimeMillis(), Long.MAX_VALUE});
            if (!on && isOn()) onTimes.get(onTimes.size() - 1)[1] = System.currentTimeMillis();
        }

        double kw() {
            return Double.parseDouble(inputPower.replace("KW", ""));
        }
    }

    static class User {
        final int id;
        final String key, type, shareCode;
        final Set<String> tokens = new HashSet<>();
        final JsonObject settings = new JsonObject();
        /**
         * Every user starts with the lock password 111111; no user picks it at sign-up.
         */
        String phone, password = "111111", captcha, captchaPhone;
        final Map<String, String> names = new LinkedHashMap<>();         // bound pinCode -> group name
        final Map<String, JsonObject> schedules = new LinkedHashMap<>(); // pinCode -> {weather, list}
        final Set<Integer> readNotices = new HashSet<>();

        User(int id, String key, String type, String shareCode) {
            this.id = id; this.key = key; this.type = type; this.shareCode = shareCode;
        }
    }

    /** Something uploaded: route is saveException or uploadlog, id the install id, fileName null for saveException. */
    public static class Upload {
        public final String route, id, fileName, content;

        Upload(String route, String id, String fileName, String content) {
            this.route = route; this.id = id; this.fileName = fileName; this.content = content;
        }
    }

    private static class Reply {
        final int code; final String type; final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code; this.type = type; this.body = body;
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001, nextKey = 1;
    private String lastCaptcha;
    private HttpServer server;
    private ExecutorService executor;

    private StubServer() {
        // Only these three appliances exist; any other pin code, MAC or product number is answered
        // as unknown.
        for (Device d : new Device[]{
                // mac, prdNo, pinCode, model, prdModel, prdSeries, prdColor, inputPower, heatArea, humidity, indoorTemperature, NO2, PM2.5, PM10, SO2
                new Device("ACCF23A10001", "SPROOMGLV000001", "80010001", "取暖器", "SP-NF20", "NF系列", "白色", "2.0KW", "15-20㎡", "45", "18.5", "21", "35", "50", "8"),
                new Device("ACCF23A10002", "SPROOMGLV000002", "80010002", "取暖器", "SP-NF22", "NF系列", "香槟金", "2.2KW", "18-25㎡", "40", "17.0", "18", "28", "46", "6"),
                new Device("ACCF23A10003", "SPROOMGLV000003", "80010003", "取暖器", "SP-BT12", "BT系列", "灰色", "1.2KW", "10-15㎡", "52", "19.5", "25", "40", "62", "9")})
            devices.put(d.pinCode, d);
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on 127.0.0.1:" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Sends every plain-HTTP request of this JVM, whatever the host, through this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    // ---- read accessors for tests ----

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** The pin codes bound by the user, in binding order. */
    public synchronized List<String> appliances(int userId) {
        return new ArrayList<>(users.get(userId).names.keySet());
    }

    /** The appliance as userPrdEqList reports it to this user (onOff, pattern, temperature, babyLock, name ...). */
    public synchronized JsonObject appliance(int userId, String pinCode) {
        return info(users.get(userId), devices.get(pinCode));
    }

    /** What personalInfo answers the user. */
    public synchronized JsonObject settings(int userId) {
        return personalInfo(users.get(userId));
    }

    public synchronized String lockPassword(int userId) {
        return users.get(userId).password;
    }

    /** What subscribe answers for the user's appliance. */
    public synchronized JsonObject schedules(int userId, String pinCode) {
        return subscribeInfo(users.get(userId), pinCode);
    }

    public synchronized boolean noticeRead(int userId, int messageId) {
        return users.get(userId).readNotices.contains(messageId);
    }

    public synchronized String shareCode(int userId) {
        return users.get(userId).shareCode;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            String path = uri.getPath();
            String route = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/static/")) {
                reply = staticFile(route, query(uri.getRawQuery()));
            } else {
                JsonObject req = request(ex, uri);
                synchronized (this) {
                    reply = route(route, req, base);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(400, fail("请求有误：" + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Query parameters, then the body (JSON, form fields or multipart parts; a file part as fileName/fileContent). */
    private JsonObject request(HttpExchange ex, URI uri) throws IOException {
        JsonObject req = query(uri.getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = utf8(part.substring(h + 4).replaceAll("\r\n$", ""));
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    req.addProperty("fileName", file.group(1));
                    req.addProperty("fileContent", content);
                } else if (name.find()) {
                    req.addProperty(name.group(1), content);
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            for (Map.Entry<String, JsonElement> e : query(body).entrySet()) req.add(e.getKey(), e.getValue());
        } else if (!body.trim().isEmpty()) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(utf8(body)).getAsJsonObject().entrySet())
                req.add(e.getKey(), e.getValue());
        }
        return req;
    }

    private static JsonObject query(String raw) {
        JsonObject o = new JsonObject();
        if (raw == null) return o;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            o.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return o;
    }

    private Reply route(String route, JsonObject req, String base) {
        switch (route) {
            case "getNewUser": {
                User u = new User(nextUserId++, hex(16), string(req, "type"), hex(6).toUpperCase());
                users.put(u.id, u);
                JsonObject r = ok();
                r.addProperty("userId", u.id);
                r.addProperty("userKey", u.key);
                return json(r);
            }
            case "token": {
                User u = users.get(integer(req, "userId"));
                if (u == null || !u.key.equals(string(req, "userKey"))) return json(fail("用户不存在或密钥错误"));
                String token = hex(16);
                u.tokens.add(token);
                JsonObject r = ok();
                r.addProperty("userId", u.id);
                r.addProperty("token", token);
                r.addProperty("createTime", System.currentTimeMillis());
                return json(r);
            }
            case "user": { // UserFullInfo carries the userKey, not a token
                User u = users.get(integer(req, "userId"));
                if (u == null || !u.key.equals(string(req, "userKey"))) return json(fail("用户不存在或密钥错误"));
                copy(req, u.settings, USER_FIELDS);
                return json(ok());
            }
            case "saveException":
                uploads.add(new Upload(route, string(req, "uuid"), null, string(req, "exceptionContent")));
                return json(ok());
            case "uploadlog":
                if (string(req, "fileName") == null || string(req, "fileContent").isEmpty()) return json(fail("没有收到文件"));
                uploads.add(new Upload(route, string(req, "id"), string(req, "fileName"), string(req, "fileContent")));
                return json(ok());
            case "shareQRCode": {
                User u = auth(req, "userId");
                if (u == null || !u.key.equals(string(req, "userKey"))) return json(403, fail("登录已失效，请重新登录"));
                return new Reply(200, "image/png", qrPng(u.shareCode, req.has("qrCodeSize") ? integer(req, "qrCodeSize") : 200));
            }
            case "version": {
                if (auth(req, "userID") == null) return json(403, fail("登录已失效，请重新登录"));
                JsonObject r = new JsonObject();
                r.addProperty("hasUpdate", integer(req, "versionCode") < NEWEST_VERSION_CODE);
                r.addProperty("versionCode", NEWEST_VERSION_CODE);
                r.addProperty("versionName", NEWEST_VERSION_NAME);
                r.addProperty("updateContent", "修复已知问题，提升连接稳定性。");
                r.addProperty("url", base + "static/app-" + NEWEST_VERSION_NAME + ".apk");
                return json(r);
            }
        }
        User u = auth(req, "userId");
        if (u == null) return json(fail("登录已失效，请重新登录"));
        return json(tokenRoute(route, req, u, base));
    }

    /** The routes that carry userId and a valid token. */
    private JsonObject tokenRoute(String route, JsonObject req, User u, String base) {
        String pin = string(req, "pinCode");
        Device d = pin == null ? null : devices.get(pin);
        Device bound = d != null && u.names.containsKey(pin) ? d : null;
        JsonObject r = ok();
        switch (route) {
            // ---- user ----
            case "getCaptcha": {
                String phone = string(req, "phone");
                if (phone == null || phone.isEmpty()) return fail("请输入手机号");
                // No text message goes out: the code is only printed to standard output and kept
                // in lastCaptcha, where tests read it.
                u.captcha = lastCaptcha = String.format("%06d", random.nextInt(1000000));
                u.captchaPhone = phone;
                System.out.println("[短信] 发往 " + phone + "：您的验证码是 " + u.captcha + "，用于绑定手机。");
                return r;
            }
            case "bindPhone":
                if (u.captcha == null || !u.captcha.equals(string(req, "captcha")) || !u.captchaPhone.equals(string(req, "phone")))
                    return fail("验证码错误");
                u.phone = u.captchaPhone;
                u.captcha = null;
                return r;
            case "bindShare": {
                User sharer = null;
                for (User o : users.values()) if (o.shareCode.equals(string(req, "shareCode"))) sharer = o;
                if (sharer == null) return fail("无效的分享码");
                for (Map.Entry<String, String> e : sharer.names.entrySet()) u.names.putIfAbsent(e.getKey(), e.getValue());
                return r;
            }
            case "personalInfo":
                return personalInfo(u);
            case "userPrdEqList": {
                JsonArray list = new JsonArray();
                for (String p : u.names.keySet()) list.add(info(u, devices.get(p)));
                r.add("eqpInfoList", list);
                return r;
            }
            // ---- appliances ----
            case "getPrdNo":
                for (Device x : devices.values())
                    if (x.mac.equalsIgnoreCase(String.valueOf(string(req, "mac")).replaceAll("[:-]", ""))) {
                        r.addProperty("prdNo", x.prdNo);
                        return r;
                    }
                return fail("未找到该 MAC 对应的设备");
            case "getPinCode":
                for (Device x : devices.values())
                    if (x.prdNo.equalsIgnoreCase(String.valueOf(string(req, "prdNo")))) {
                        r.addProperty("pinCode", x.pinCode);
                        return r;
                    }
                return fail("产品编号无效");
            case "eqpInfo":
                return d == null ? fail("设备不存在") : info(u, d);
            case "bindEpq": {
                if (d == null) return fail("设备不存在");
                String name = string(req, "groupName");
                u.names.put(pin, name == null || name.isEmpty() ? d.prdModel : name);
                if (PATTERNS.contains(string(req, "pattern"))) d.pattern = string(req, "pattern");
                if (integer(req, "temperature") > 0) d.temperature = Integer.toString(integer(req, "temperature"));
                return r;
            }
        }
        if (bound == null && (NEED_BOUND.contains(route) || route.equals("billStatistics") && pin != null && !pin.isEmpty()))
            return fail("该设备未绑定");
        switch (route) {
            case "updateGroupName":
                u.names.put(pin, string(req, "groupName"));
                return r;
            case "unbindEpq":
                u.names.remove(pin);
                u.schedules.remove(pin);
                return r;
            case "getEqpStatus":
                r.add("eqpStatus", info(u, bound));
                return r;
            // Humidity, indoor temperature and air quality are the device's fixed seed values;
            // nothing measures them here, and only the on/off state, pattern and temperature
            // change.
            case "powerRate": {
                JsonObject air = new JsonObject();
                air.addProperty("NO2", bound.no2);
                air.addProperty("PM2.5", bound.pm25);
                air.addProperty("PM10", bound.pm10);
                air.addProperty("SO2", bound.so2);
                JsonArray airs = new JsonArray();
                airs.add(air);
                r.addProperty("pinCode", pin);
                r.add("airQualityList", airs);
                r.addProperty("humidity", bound.humidity);
                r.addProperty("indoorTemperature", bound.indoorTemperature);
                r.addProperty("onOff", bound.isOn() ? "开机" : "关机");
                r.addProperty("pattern", bound.pattern);
                r.addProperty("powerRate", bound.isOn() ? bound.inputPower : "0KW");
                r.addProperty("temperature", bound.temperature);
                return r;
            }
            case "controlInstruction": {
                String refused = command(bound, string(req, "instructionName"), string(req, "instructionVal"), string(req, "patternName"));
                return refused == null ? r : fail(refused);
            }
            case "onOff": {
                String onOff = string(req, "onOff");
                if (!"on".equals(onOff) && !"off".equals(onOff)) return fail("无效的指令");
                for (String p : u.names.keySet()) devices.get(p).power("on".equals(onOff));
                return r;
            }
            case "billStatistics": {
                List<Device> list = new ArrayList<>();
                if (bound != null) list.add(bound);
                else for (String p : u.names.keySet()) list.add(devices.get(p));
                JsonArray items;
                try {
                    items = Billing.items(list, string(req, "timeClassification"), string(req, "queryDate"), u.settings);
                } catch (RuntimeException e) {
                    items = null;
                }
                if (items == null) return fail("查询条件有误");
                r.addProperty("pinCode", pin);
                r.add("statisticsItem", items);
                return r;
            }
            // ---- schedules ----
            case "setSubscribe": {
                JsonObject saved = new JsonObject();
                JsonArray list = new JsonArray();
                saved.addProperty("weather", string(req, "weather"));
                if (req.has("subscribeList") && req.get("subscribeList").isJsonArray())
                    for (JsonElement e : req.getAsJsonArray("subscribeList")) {
                        JsonObject detail = e.getAsJsonObject().deepCopy();
                        if ("weather".equals(string(detail, "subscribeName"))) {
                            saved.addProperty("weather", string(detail, "weather"));
                            continue;
                        }
                        String key = string(detail, "subscribeKey");
                        if (key == null || key.isEmpty()) detail.addProperty("subscribeKey", pin + "-" + nextKey++);
                        list.add(detail);
                    }
                saved.add("list", list);
                u.schedules.put(pin, saved);
                return r;
            }
            case "subscribe":
                return subscribeInfo(u, pin);
            case "subscribeList": {
                JsonArray list = new JsonArray();
                for (String p : u.schedules.keySet())
                    if (u.schedules.get(p).getAsJsonArray("list").size() > 0) list.add(subscribeInfo(u, p));
                r.addProperty("userId", u.id);
                r.add("subscribeList", list);
                return r;
            }
            case "delSubscribe": {
                String key = string(req, "subscribeKey");
                JsonObject saved = pin == null ? null : u.schedules.get(pin);
                if (saved == null) return fail("没有该预约");
                if (key == null || key.isEmpty()) {
                    u.schedules.remove(pin);
                    return r;
                }
                JsonArray list = saved.getAsJsonArray("list");
                for (int k = 0; k < list.size(); k++)
                    if (key.equals(string(list.get(k).getAsJsonObject(), "subscribeKey"))) {
                        list.remove(k);
                        return r;
                    }
                return fail("没有该预约");
            }
            // ---- system, help, notices ----
            case "unlock":
                return u.password.equals(string(req, "password")) ? r : fail("密码错误");
            case "updatePassword":
                if (!u.password.equals(string(req, "oldPassword")) || string(req, "password") == null) return fail("原密码错误");
                u.password = string(req, "password");
                return r;
            case "electricPrice":
                copy(req, u.settings, PRICE_FIELDS);
                return r;
            case "getPhone":
                r.addProperty("phone", SUPPORT_PHONE);
                return r;
            case "weather": {
                String location = u.settings.has("location") ? u.settings.get("location").getAsString() : "";
                r.addProperty("weatherUrl", base + "static/weather.html?city=" + encode(location));
                return r;
            }
            case "getBroadcastChart": {
                JsonArray list = new JsonArray();
                for (int k = 1; k <= SLIDE_COLORS.length; k++) {
                    JsonObject img = new JsonObject();
                    img.addProperty("address", base + "static/slide-" + k + ".png");
                    list.add(img);
                }
                r.add("list", list);
                return r;
            }
            case "helpSubjectList": {
                int pageNo = integer(req, "pageNo"), pageSize = integer(req, "pageSize");
                int from = pageSize > 0 ? Math.min(pageNo * pageSize, HELP.length) : 0;
                int to = pageSize > 0 ? Math.min(from + pageSize, HELP.length) : HELP.length;
                JsonArray list = new JsonArray();
                for (int k = from; k < to; k++) list.add(helpSubject(k + 1, base));
                r.addProperty("rowNum", Integer.toString(HELP.length));
                r.add("subjectList", list);
                return r;
            }
            case "getHelpSubject": {
                int id = integer(req, "subjectId");
                return id >= 1 && id <= HELP.length ? helpSubject(id, base) : fail("没有该帮助主题");
            }
            case "message": {
                JsonArray list = new JsonArray();
                // Only one notice exists; once setmessage marks it read, the list comes back
                // empty.
                if (!u.readNotices.contains(1)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("messageId", 1);
                    m.addProperty("messageUrl", base + "static/notice-1.html");
                    list.add(m);
                }
                r.add("messageList", list);
                return r;
            }
            case "setmessage":
                if (integer(req, "messageId") != 1) return fail("没有该通知");
                u.readNotices.add(1);
                return r;
        }
        return fail("未知的接口：" + route);
    }

    /** Applies one ApplianceCommand; returns the refusal text, or null when done. */
    private static String command(Device d, String name, String val, String patternName) {
        if (patternName != null && !patternName.isEmpty()) {
            if (!PATTERNS.contains(patternName)) return "未知的模式";
            d.pattern = patternName;
        }
        switch (name == null ? "" : name) {
            case "on": d.power(true); return null;
            case "off": d.power(false); return null;
            case "setTemperature":
                if (val == null || !val.matches("\\d+(\\.\\d+)?")) return "无效的温度";
                d.temperature = val;
                return null;
            case "babyLock":
                if (!"1".equals(val) && !"0".equals(val)) return "无效的童锁指令";
                d.babyLock = "1".equals(val) ? "开启" : "关闭";
                return null;
            case "comfortToplimit": d.comfortToplimit = val; return null;
            case "energySavingToplimit": d.energySavingToplimit = val; return null;
            case "": return patternName == null || patternName.isEmpty() ? "无效的指令" : null;
        }
        return "未知的指令";
    }

    /** ApplianceInfo of a device as the user sees it. */
    private static JsonObject info(User u, Device d) {
        JsonObject r = ok();
        r.addProperty("pinCode", d.pinCode);
        r.addProperty("name", u.names.get(d.pinCode));
        r.addProperty("babyLock", d.babyLock);
        r.addProperty("comfortToplimit", d.comfortToplimit);
        r.addProperty("heatArea", d.heatArea);
        r.addProperty("inputPower", d.inputPower);
        r.addProperty("malfunction", "0");
        r.addProperty("model", d.model);
        r.addProperty("networking", "yes");
        r.addProperty("onOff", d.isOn() ? "开机" : "关机");
        r.addProperty("pattern", d.pattern);
        r.addProperty("prdColor", d.prdColor);
        r.addProperty("prdModel", d.prdModel);
        r.addProperty("prdSeries", d.prdSeries);
        r.addProperty("temperature", d.temperature);
        return r;
    }

    private static JsonObject personalInfo(User u) {
        JsonObject r = ok();
        r.addProperty("userId", u.id);
        r.addProperty("userKey", u.key);
        r.addProperty("phone", u.phone);
        for (Map.Entry<String, JsonElement> e : u.settings.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        return r;
    }

    private static JsonObject subscribeInfo(User u, String pin) {
        JsonObject r = ok(), saved = u.schedules.get(pin);
        r.addProperty("pinCode", pin);
        r.addProperty("groupName", u.names.get(pin));
        r.addProperty("weather", saved == null ? null : string(saved, "weather"));
        r.add("list", saved == null ? new JsonArray() : saved.getAsJsonArray("list").deepCopy());
        return r;
    }

    private static JsonObject helpSubject(int id, String base) {
        JsonObject r = ok();
        r.addProperty("subjectId", id);
        r.addProperty("subject", HELP[id - 1][0]);
        r.addProperty("contentUrl", base + "static/help-" + id + ".html");
        return r;
    }

    /** The token of userId (or userID) must be one this server issued to that user. */
    private User auth(JsonObject req, String idKey) {
        User u = users.get(integer(req, idKey));
        return u != null && u.tokens.contains(string(req, "token")) ? u : null;
    }

    // ---- pictures and pages ----

    private Reply staticFile(String name, JsonObject query) {
        Matcher m = Pattern.compile("(slide|help|notice)-(\\d+)\\.(png|html)").matcher(name);
        // The page only names the city from the query and carries no weather data.
        if (name.equals("weather.html")) {
            String city = query.has("city") ? string(query, "city") : "";
            return html(city + "天气", "您所在地区：" + (city.isEmpty() ? "未设置" : city) + "。天气资料由服务器提供。");
        }
        if (m.matches()) {
            int n = Integer.parseInt(m.group(2));
            if (m.group(1).equals("slide") && n >= 1 && n <= SLIDE_COLORS.length) return new Reply(200, "image/png", slidePng(SLIDE_COLORS[n - 1]));
            if (m.group(1).equals("help") && n >= 1 && n <= HELP.length) return html(HELP[n - 1][0], HELP[n - 1][1]);
            if (m.group(1).equals("notice") && n == 1) return html(NOTICE[0], NOTICE[1]);
        }
        return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] slidePng(int rgb) {
        BufferedImage img = new BufferedImage(480, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 480, 200);
        g.setColor(new Color(rgb).brighter());
        g.fillOval(300, 20, 160, 160);
        g.dispose();
        return png(img);
    }

    private static byte[] qrPng(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return png(img);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("opResult", "S");
        return r;
    }

    private static JsonObject fail(String describe) {
        JsonObject r = new JsonObject();
        r.addProperty("opResult", "F");
        r.addProperty("describe", describe);
        return r;
    }

    private static Reply json(JsonObject o) {
        return json(200, o);
    }

    private static Reply json(int code, JsonObject o) {
        return new Reply(code, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The field as a string; null when it is missing or null. */
    static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The field as an int; 0 when it is missing, null or empty. */
    private static int integer(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String f : fields)
            if (from.has(f) && !from.get(f).isJsonNull()) to.add(f, from.get(f).deepCopy());
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < bytes; k++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
