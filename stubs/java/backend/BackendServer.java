/*
 * Stand-in for the app's server (NetConstant.BaseUrl, banner_url and BaseUrl_Img: the API under
 * /sppWeb/api, plain pages for the web screens under /sppWeb/weChat, the user agreement, the account centre under
 * /account-center, the content service and its images),
 * written for this project from how the app calls it; not the real server. A small HTTP server on
 * 127.0.0.1 with its data in backend/data.json (class path) and its state in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** secretKey salts, as the app's callers append them. */
    private static final String SALT = "YOUR_SECRET_SALT";
    private static final String SALT_FORGOT = "SECRET_SALT_PLACEHOLDER";
    private static final String SALT_OFFICE = "SECRET_SALT";

    /** Last SMS code issued per phone; a code stays valid until the next one for that phone. */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** qrData issued by getkeyid -> the keyid it was issued for (used once by getaccToken). */
    private final Map<String, String> issuedQr = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code sendSmsCode last issued for the phone (what it would have texted), or null. */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("back-end stand-in at " + backend.url());
        Thread.currentThread().join();
    }

    /** The user and privacy agreement's page, which the consent dialog and the login screen open. */
    private static final String AGREEMENT = "/12309/c107428/202011/t20201110_8770646.shtml";

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=UTF-8";
        if (path.startsWith("/img/") || path.startsWith("/sppWeb/download/")) {
            body = resource("/backend" + (path.startsWith("/img/") ? path : path.substring("/sppWeb".length())));
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else if (path.equals(AGREEMENT)) {
            body = resource("/backend/agreement.html");
            type = "text/html; charset=UTF-8";
        } else if (path.startsWith("/sppWeb/weChat/")) {
            body = page(path, params(exchange).get("userId"));
            type = "text/html; charset=UTF-8";
        } else {
            JsonObject answer = answer(path, params(exchange));
            body = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/sppWeb/api/sendSmsCode":
                return sendSmsCode(p);
            case "/sppWeb/api/login":
                return login(p);
            case "/sppWeb/api/loginByPassword":
                return loginByPassword(p);
            case "/sppWeb/api/forgetPassword":
                return forgetPassword(p);
            case "/sppWeb/api/changePassword":
                return changePassword(p);
            case "/sppWeb/api/getOffice":
                return getOffice(p);
            case "/sppWeb/api/petitionSearch":
                return petitionSearch(p);
            case "/sppWeb/api/getPushMessageList":
                return getPushMessageList(p);
            case "/sppWeb/api/version.json":
                return withOwnUrl(data.getAsJsonObject("version"), "downloadUrl");
            case "/sppWeb/api/yxwg.json":
                return withOwnUrl(data.getAsJsonObject("yxwg"), "DownloadUrl");
            case "/account-center/a/sys/sysMember/getkeyid":
                return getkeyid(p);
            case "/account-center/a/sys/sysMember/getaccToken":
                return getaccToken(p);
            case "/account-center/a/sys/sysMember/resetkeyid":
                return resetkeyid(p);
            case "/website-webapp/temp/desc_manuscript_image.jsp":
                return channel(p);
            default:
                return null;
        }
    }

    /** phone, secretKey = md5(phone + salt); the login page and the forgotten-password page use different salts. */
    private JsonObject sendSmsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (!md5(phone + SALT).equals(p.get("secretKey")) && !md5(phone + SALT_FORGOT).equals(p.get("secretKey"))) {
            return obj("code", "102", "msg", "参数错误");
        }
        if (user("phone", phone) == null) {
            return obj("code", "102", "msg", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return obj("code", "101", "msg", "发送成功", "res", obj("message", "验证码已发送"));
    }

    /** username, code (Base64), secretKey = md5(username + code + SALT). */
    private JsonObject login(Map<String, String> p) {
        String name = base64(p.get("username"));
        String code = base64(p.get("code"));
        if (!md5(name + code + SALT).equals(p.get("secretKey"))) {
            return refused("参数错误");
        }
        JsonObject user = user("phone", name);
        if (user == null) {
            return refused("用户不存在");
        }
        if (!code.equals(SMS_CODES.get(name))) {
            return refused("验证码错误");
        }
        return signedIn(user);
    }

    /** username, password (Base64), secretKey = md5(username + password + SALT). */
    private JsonObject loginByPassword(Map<String, String> p) {
        String name = base64(p.get("username"));
        String password = base64(p.get("password"));
        if (!md5(name + password + SALT).equals(p.get("secretKey"))) {
            return refused("参数错误");
        }
        JsonObject user = user("phone", name);
        if (user == null || !password.equals(user.get("password").getAsString())) {
            return refused("用户名或密码错误");
        }
        return signedIn(user);
    }

    /** phone, code, password (Base64), secretKey = md5(phone + code + password + SALT_FORGOT). */
    private JsonObject forgetPassword(Map<String, String> p) {
        String phone = base64(p.get("phone"));
        String code = base64(p.get("code"));
        String password = base64(p.get("password"));
        if (!md5(phone + code + password + SALT_FORGOT).equals(p.get("secretKey"))) {
            return message(102, "参数错误");
        }
        JsonObject user = user("phone", phone);
        if (user == null) {
            return message(102, "用户不存在");
        }
        if (!code.equals(SMS_CODES.get(phone))) {
            return message(102, "验证码错误");
        }
        user.addProperty("password", password);
        return message(101, "密码重置成功");
    }

    /** userId, oldPassword, newPassword (Base64), secretKey = md5(id + old + new + SALT); a wrong old password is code 101 "原密码错误". */
    private JsonObject changePassword(Map<String, String> p) {
        String id = base64(p.get("userId"));
        String oldPassword = base64(p.get("oldPassword"));
        String newPassword = base64(p.get("newPassword"));
        if (!md5(id + oldPassword + newPassword + SALT).equals(p.get("secretKey"))) {
            return message(102, "参数错误");
        }
        JsonObject user = user("id", id);
        if (user == null) {
            return message(102, "用户不存在");
        }
        if (!oldPassword.equals(user.get("password").getAsString())) {
            return message(101, "原密码错误");
        }
        user.addProperty("password", newPassword);
        return message(101, "密码修改成功");
    }

    /** ID, secretKey = md5(ID + SALT_OFFICE): the offices whose parent is ID. */
    private JsonObject getOffice(Map<String, String> p) {
        String id = p.get("ID");
        JsonArray result = new JsonArray();
        if (!md5(id + SALT_OFFICE).equals(p.get("secretKey"))) {
            return obj("code", "102", "msg", "参数错误", "result", result);
        }
        for (JsonElement office : data.getAsJsonArray("offices")) {
            if (office.getAsJsonObject().get("parent").getAsString().equals(id)) {
                JsonObject row = office.getAsJsonObject().deepCopy();
                row.remove("parent");
                result.add(row);
            }
        }
        return obj("code", "101", "msg", "查询成功", "result", result);
    }

    /** queryCode: the petitions filed under that code. */
    private JsonObject petitionSearch(Map<String, String> p) {
        String code = p.get("queryCode");
        if (code == null || code.isEmpty()) {
            return obj("code", 102, "msg", "请输入查询码", "res", new JsonArray());
        }
        JsonArray rows = data.getAsJsonObject("petitions").getAsJsonArray(code);
        if (rows == null) {
            return obj("code", 101, "msg", "未查询到信访信息", "res", new JsonArray());
        }
        return obj("code", 101, "msg", "查询成功", "res", rows);
    }

    /**
     * username (Base64), secretKey = md5(username + SALT), max = page size, offset = page index
     * (the app sends 0, 1, 2, ...); total = rows in this page, so an empty page ends the list.
     */
    private JsonObject getPushMessageList(Map<String, String> p) {
        String name = base64(p.get("username"));
        if (!md5(name + SALT).equals(p.get("secretKey"))) {
            return obj("code", 102, "msg", "参数错误");
        }
        int max = p.containsKey("max") ? Integer.parseInt(p.get("max")) : 10;
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        JsonArray all = data.getAsJsonObject("messages").getAsJsonArray(name);
        JsonArray rows = new JsonArray();
        for (int i = offset * max; all != null && i < all.size() && i < (offset + 1) * max; i++) {
            rows.add(all.get(i));
        }
        return obj("code", 101, "msg", "查询成功", "res", obj("total", rows.size(), "rows", rows));
    }

    /** loginName: the user's keyid and fresh data for the phone key to sign. */
    private JsonObject getkeyid(Map<String, String> p) {
        JsonObject user = user("phone", p.get("loginName"));
        if (user == null) {
            return obj("success", "false", "msg", "用户不存在");
        }
        String keyid = user.get("keyid").getAsString();
        String qrData = randomHex();
        issuedQr.put(qrData, keyid);
        return obj("success", "true", "keyid", keyid, "eventData", obj("opType", "1", "qrData", qrData));
    }

    /** accToken = keyid:qrData:md5(keyid:qrData:mokey), qrData issued by getkeyid for that keyid. */
    private JsonObject getaccToken(Map<String, String> p) {
        String[] parts = String.valueOf(p.get("accToken")).split(":");
        if (parts.length == 3 && parts[0].equals(issuedQr.remove(parts[1]))
                && md5(parts[0] + ":" + parts[1] + ":mokey").equals(parts[2])) {
            JsonObject user = user("keyid", parts[0]);
            if (user != null) {
                return obj("success", "true", "code", 101, "msg", "登录成功", "result", userResult(user));
            }
        }
        return obj("success", "false", "msg", "登录失败，令牌无效");
    }

    /** loginName: fresh data for the phone key's reset. */
    private JsonObject resetkeyid(Map<String, String> p) {
        if (user("phone", p.get("loginName")) == null) {
            return obj("success", "false", "msg", "用户不存在");
        }
        return obj("success", "true", "eventData", obj("opType", "4", "qrData", randomHex()));
    }

    /** channel_id, pageRow (optional): the channel's items, at most pageRow. */
    private JsonObject channel(Map<String, String> p) {
        JsonArray items = data.getAsJsonObject("channels").getAsJsonArray(String.valueOf(p.get("channel_id")));
        int pageRow = p.containsKey("pageRow") ? Integer.parseInt(p.get("pageRow")) : Integer.MAX_VALUE;
        JsonArray result = new JsonArray();
        for (int i = 0; items != null && i < items.size() && i < pageRow; i++) {
            result.add(items.get(i));
        }
        return obj("result", result);
    }

    /** A copy of the data object with its download path made absolute on this server. */
    private JsonObject withOwnUrl(JsonObject source, String field) {
        JsonObject copy = source.deepCopy();
        String value = copy.get(field).getAsString();
        if (value.startsWith("/")) {
            copy.addProperty(field, url() + value);
        }
        return copy;
    }

    private JsonObject user(String field, String value) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get(field).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user as the app stores it: username is the phone; no password. */
    private JsonObject userResult(JsonObject user) {
        JsonObject result = user.deepCopy();
        result.remove("password");
        result.add("username", result.remove("phone"));
        return result;
    }

    private JsonObject signedIn(JsonObject user) {
        return obj("code", 101, "success", "true", "msg", "登录成功", "result", userResult(user));
    }

    private JsonObject refused(String msg) {
        return obj("code", 102, "success", "false", "msg", msg);
    }

    private JsonObject message(int code, String message) {
        return obj("code", code, "res", obj("message", message));
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    /** Base64 as the app sends it (android.util.Base64.DEFAULT: with a line break). */
    private static String base64(String value) {
        if (value == null) {
            return "";
        }
        return new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Parameters of the query string and, for a POST, of the form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addParams(params, exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            addParams(params, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void addParams(Map<String, String> params, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The web screens' pages (the Const paths): a plain page naming the page and the user it was given. */
    private static byte[] page(String path, String userId) {
        String text = ("页面 " + path + "，用户 " + (userId == null ? "未登录" : userId)).replace("&", "&amp;").replace("<", "&lt;");
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + text + "</title></head><body><p>"
                + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        byte[] bytes = readAll(in);
        in.close();
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
