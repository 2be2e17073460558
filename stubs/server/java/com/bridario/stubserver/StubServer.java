/*
 * Stand-in for the app's own server, which can't be had: the /v1 HTTP API that NetRequestUtil calls, the UPYUN file
 * storage that the com.upyun java-sdk RestManager writes to (pointed here with setApiDomain), and the web pages of
 * ApiConfig. It does the work on its own state in memory (fresh per start); other users and their recorded positions
 * come from seed.json on the class path. Built on the JDK's HttpServer, bound to 127.0.0.1.
 *
 * Protocol: POST base + path, form-urlencoded params, header "token" after login; reply {"code":200,"msg":..,"data":..}.
 * Any other code carries a Chinese message the app shows; 401 = not logged in. VIP comes only from a paid order and
 * nothing here pays: only test code may call markVip.
 */
package com.bridario.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final long MINUTE = 60_000L;
    private static final long CODE_TTL = 5 * MINUTE;
    private static final int PAGE_SIZE = 20;

    /** A refused call: its code and the message the app shows. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(400, msg);
        }
    }

    static class Pos {
        final long time;
        final double lat, lng;
        final String desc;

        Pos(long time, double lat, double lng, String desc) {
            this.time = time;
            this.lat = lat;
            this.lng = lng;
            this.desc = desc;
        }
    }

    static class User {
        int id;
        String phone, name = "", avatar = "", nimToken;
        long vipEnd;
        final List<String> contacts = new ArrayList<>();
        final List<Pos> positions = new ArrayList<>();
    }

    /** One side of an agreed watch relation: what the owner calls the other person, and the geofences set on them. */
    static class Relation {
        String remarkName = "";
        JSONArray inOutLocations = new JSONArray();
    }

    static class Apply {
        int id, fromUid, toUid;
        String remarkName;
        int status; // 0 pending, 1 agreed, 2 refused
    }

    static class Notice {
        int id, uid, watchId, handleType;
        String title, content;
        long created;
    }

    static class Memo {
        int id, uid;
        String voiceMemo, memoSiteDesc;
    }

    static class Remind {
        int id, owner, uid;
        String typeName, title, remindTime;
    }

    static class Req {
        final Map<String, String> params;
        User user;
        String token;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) throws Fail {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + key);
            }
        }
    }

    interface Api {
        Object call(Req r) throws Fail;
    }

    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Api> openApis = new HashMap<>();
    private final Map<String, Api> userApis = new HashMap<>();

    private JSONObject seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, expiry millis}
    private final Map<Integer, Map<Integer, Relation>> relations = new HashMap<>();
    private final Map<Integer, Apply> applies = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Memo> memos = new ArrayList<>();
    private final List<Remind> reminds = new ArrayList<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int nextUserId = 1000, nextId = 1;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.loadSeed();
        s.registerApis();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test-only hook: the user's VIP as if a paid order had come in (a year from now). */
    public synchronized void markVip(String phone) {
        User u = byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + 365L * 24 * 60 * MINUTE;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("stub server on http://127.0.0.1:" + s.getPort());
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path");
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        long now = System.currentTimeMillis() / MINUTE * MINUTE;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject su = (JSONObject) o;
            User u = new User();
            u.id = su.getIntValue("id");
            u.phone = su.getString("phone");
            u.name = su.getString("name");
            u.avatar = su.getString("avatar");
            u.nimToken = newToken();
            JSONObject track = su.getJSONObject("track");
            JSONArray route = track.getJSONArray("route");
            int every = track.getIntValue("everyMinutes"), legSteps = track.getIntValue("legSteps");
            int count = track.getIntValue("days") * 24 * 60 / every;
            for (int k = count; k >= 0; k--) {
                int step = count - k, leg = step / legSteps % route.size();
                double f = (step % legSteps) / (double) legSteps;
                JSONArray a = route.getJSONArray(leg), b = route.getJSONArray((leg + 1) % route.size());
                double lat = a.getDoubleValue(0) + (b.getDoubleValue(0) - a.getDoubleValue(0)) * f;
                double lng = a.getDoubleValue(1) + (b.getDoubleValue(1) - a.getDoubleValue(1)) * f;
                u.positions.add(new Pos(now - k * every * MINUTE, Math.round(lat * 1e6) / 1e6, Math.round(lng * 1e6) / 1e6,
                        (f < 0.5 ? a : b).getString(2)));
            }
            users.put(u.id, u);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/v1/")) {
                api(ex, path);
            } else if (path.startsWith("/page/")) {
                page(ex, path.substring("/page/".length()));
            } else if ("PUT".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    files.put(path, readAll(ex.getRequestBody()));
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null) fileTypes.put(path, type);
                }
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body;
                String type;
                synchronized (this) {
                    body = files.get(path);
                    type = fileTypes.get(path);
                }
                if (body == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type != null ? type : guessType(path), body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Req r = new Req(params);
        JSONObject reply = new JSONObject(true);
        try {
            Object data;
            synchronized (this) {
                Api open = openApis.get(path), auth = userApis.get(path);
                if (open == null && auth == null) throw new Fail(404, "接口不存在");
                r.token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
                Integer uid = tokens.get(r.token);
                r.user = uid == null ? null : users.get(uid);
                if (open == null && r.user == null) throw new Fail(401, "请先登录");
                data = (open != null ? open : auth).call(r);
            }
            reply.put("code", 200);
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            reply.put("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex, String name) throws IOException {
        String title;
        String text;
        switch (name) {
            case "agreement":
                title = "用户协议";
                text = "欢迎使用本应用。使用定位共享功能前，请确认对方已同意被查看位置。";
                break;
            case "privacy":
                title = "隐私政策";
                text = "我们仅在您使用定位、轨迹和紧急求助功能时收集您的位置信息，并只向您同意的家人展示。";
                break;
            case "service":
                title = "会员服务协议";
                text = "会员权益自支付成功起生效，到期后自动失效。如需帮助请联系在线客服。";
                break;
            case "guidance":
                title = "使用教程";
                text = "输入家人的手机号发送查看申请，对方同意后即可在首页查看其位置与轨迹。";
                break;
            case "help":
                title = "帮助反馈";
                text = "定位不准时请在“优化定位”中开启定位权限与后台运行。";
                break;
            case "download":
                title = "下载应用";
                text = "下载安装后，用手机号登录即可与家人互相查看位置。";
                break;
            default:
                send(ex, 404, "text/plain; charset=utf-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".m4a") || p.endsWith(".aac")) return "audio/mp4";
        return "application/octet-stream";
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String fmt(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static long parseTime(String text) throws Fail {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            try {
                if (text.length() == pattern.length()) return f.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new Fail("时间格式不正确，应为 yyyy-MM-dd HH:mm");
    }

    private static void checkPhone(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private Map<Integer, Relation> relationsOf(int uid) {
        return relations.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** The relation of the caller to uid, which must be a person the caller watches. */
    private Relation relation(Req r, int uid) throws Fail {
        Relation rel = relationsOf(r.user.id).get(uid);
        if (rel == null) throw new Fail("对方不在您的关心列表中");
        return rel;
    }

    private static String displayName(User u) {
        return u.name == null || u.name.isEmpty() ? u.phone : u.name;
    }

    /** Records a position from the lng and lat params when both are numbers. */
    private static void record(User u, Req r) {
        try {
            double lng = Double.parseDouble(r.p("lng")), lat = Double.parseDouble(r.p("lat"));
            u.positions.add(new Pos(System.currentTimeMillis(), lat, lng, ""));
        } catch (NumberFormatException ignored) {
        }
    }

    private static Pos last(User u) {
        return u.positions.isEmpty() ? null : u.positions.get(u.positions.size() - 1);
    }

    private static String geo(Pos p) {
        return p.lat + "," + p.lng;
    }

    private boolean isVip(User u) {
        return u.vipEnd > System.currentTimeMillis();
    }

    private void notice(int uid, int watchId, int handleType, String title, String content) {
        Notice n = new Notice();
        n.id = nextId++;
        n.uid = uid;
        n.watchId = watchId;
        n.handleType = handleType;
        n.title = title;
        n.content = content;
        n.created = System.currentTimeMillis();
        notices.add(n);
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    // ---------------------------------------------------------------- API

    private void registerApis() {
        openApis.put("/v1/init/getInitData", this::initData);
        openApis.put("/v1/login/sendPhoneCode", this::sendPhoneCode);
        openApis.put("/v1/login/submit", this::login);
        openApis.put("/v1/vip/getGoodsList", r -> plans());

        userApis.put("/v1/user/baseInfo", this::baseInfo);
        userApis.put("/v1/user/changeInfo", this::changeInfo);
        userApis.put("/v1/user/applyTryVip", r -> {
            throw new Fail("暂无会员试用活动，请开通会员");
        });
        userApis.put("/v1/user/getContactList", r -> new ArrayList<>(r.user.contacts));
        userApis.put("/v1/user/editContactList", this::editContactList);
        userApis.put("/v1/user/submitQuickHelp", this::submitQuickHelp);
        userApis.put("/v1/user/deleteSelf", this::deleteSelf);
        userApis.put("/v1/user/loginOut", r -> {
            tokens.remove(r.token);
            return null;
        });

        userApis.put("/v1/watch/getList", this::watchList);
        userApis.put("/v1/watch/checkPhoneWatchRelation", this::checkRelation);
        userApis.put("/v1/watch/add", this::addWatch);
        userApis.put("/v1/watch/auditWatchApply", this::auditWatch);
        userApis.put("/v1/watch/delete", this::deleteWatch);
        userApis.put("/v1/watch/changeRemarkName", this::changeRemarkName);
        userApis.put("/v1/watch/getTrack", this::track);
        userApis.put("/v1/watch/changeInOutLocations", this::changeInOutLocations);

        userApis.put("/v1/notice/getList", this::noticeList);

        userApis.put("/v1/memo/getVoiceMemoList", this::memoList);
        userApis.put("/v1/memo/addVoiceMemo", this::addMemo);
        userApis.put("/v1/memo/deleteVoiceMemo", this::deleteMemo);

        userApis.put("/v1/remind/getList", this::remindList);
        userApis.put("/v1/remind/add", this::addRemind);
        userApis.put("/v1/remind/delete", this::deleteRemind);

        userApis.put("/v1/vip/createOrder", this::createOrder);
    }

    private Object initData(Req r) {
        if (r.user != null) record(r.user, r);
        JSONObject service = seed.getJSONObject("service");
        JSONObject d = new JSONObject(true);
        d.put("IMEI", "");
        d.put("qqService", service.getString("qqService"));
        d.put("weixinService", service.getString("weixinService"));
        d.put("phoneService", service.getString("phoneService"));
        d.put("serviceTime", service.getString("serviceTime"));
        d.put("isAudit", false);
        d.put("switchAudit", false);
        d.put("free", false);
        d.put("canTryVip", false);
        d.put("showUiType", "");
        d.put("bPhoneAudit", false);
        return d;
    }

    private Object sendPhoneCode(Req r) throws Fail {
        String phone = r.p("phone");
        checkPhone(phone);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        System.out.println("[SMS] " + phone + " code " + code);
        return null;
    }

    private Object login(Req r) throws Fail {
        String phone = r.p("phone"), code = r.p("code");
        if (phone.isEmpty() && !r.p("shanYanToken").isEmpty()) throw new Fail("一键登录暂不可用，请使用验证码登录");
        checkPhone(phone);
        String[] sent = codes.get(phone);
        if (sent == null) throw new Fail("请先获取验证码");
        if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            codes.remove(phone);
            throw new Fail("验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) throw new Fail("验证码错误");
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = ++nextUserId;
            u.phone = phone;
            u.nimToken = newToken();
            users.put(u.id, u);
        }
        record(u, r);
        String token = newToken();
        tokens.put(token, u.id);
        JSONObject d = new JSONObject(true);
        d.put("token", token);
        d.put("yunxinAccid", "acc" + u.id);
        d.put("yunxinToken", u.nimToken);
        d.put("bPhoneAudit", false);
        return d;
    }

    private Object baseInfo(Req r) {
        User u = r.user;
        JSONObject d = new JSONObject(true);
        d.put("id", u.id);
        d.put("name", u.name);
        d.put("phone", u.phone);
        d.put("avatar", u.avatar);
        d.put("isVip", isVip(u) ? 1 : 0);
        d.put("vipLimitTime", u.vipEnd == 0 ? "" : fmt(u.vipEnd, "yyyy-MM-dd"));
        return d;
    }

    private Object changeInfo(Req r) throws Fail {
        JSONObject info;
        try {
            info = JSON.parseObject(r.p("newInfoJson"));
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null || info.isEmpty()) throw new Fail("请填写要修改的资料");
        String name = info.getString("name"), avatar = info.getString("avatar");
        if (name != null && name.trim().length() > 20) throw new Fail("昵称不能超过20个字");
        if (name != null && !name.trim().isEmpty()) r.user.name = name.trim();
        if (avatar != null && !avatar.trim().isEmpty()) r.user.avatar = avatar.trim();
        return null;
    }

    private Object editContactList(Req r) throws Fail {
        List<String> list = new ArrayList<>();
        for (String c : r.p("contacts").split(",")) {
            if (c.trim().isEmpty()) continue;
            checkPhone(c.trim());
            list.add(c.trim());
        }
        if (list.size() > 10) throw new Fail("紧急联系人最多10个");
        r.user.contacts.clear();
        r.user.contacts.addAll(list);
        return null;
    }

    private Object submitQuickHelp(Req r) throws Fail {
        User me = r.user;
        if (me.contacts.isEmpty()) throw new Fail("请先添加紧急联系人");
        Pos p = last(me);
        String where = p == null ? "未知" : (p.desc.isEmpty() ? geo(p) : p.desc);
        String text = displayName(me) + " 发起了一键求救，最后位置：" + where;
        for (String phone : me.contacts) {
            System.out.println("[HELP] " + phone + " " + text);
            User c = byPhone(phone);
            if (c != null) notice(c.id, 0, 0, "紧急求助", text);
        }
        return null;
    }

    private Object deleteSelf(Req r) {
        int id = r.user.id;
        users.remove(id);
        tokens.values().removeIf(v -> v == id);
        relations.remove(id);
        for (Map<Integer, Relation> m : relations.values()) m.remove(id);
        for (Apply a : applies.values()) {
            if (a.status == 0 && (a.fromUid == id || a.toUid == id)) a.status = 2; // pending requests end refused
        }
        notices.removeIf(n -> n.uid == id);
        memos.removeIf(m -> m.uid == id);
        reminds.removeIf(m -> m.owner == id || m.uid == id);
        return null;
    }

    private Object watchList(Req r) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Relation> e : relationsOf(r.user.id).entrySet()) {
            User u = users.get(e.getKey());
            Pos p = last(u);
            JSONObject d = new JSONObject(true);
            d.put("uid", u.id);
            d.put("phone", u.phone);
            d.put("avatar", u.avatar);
            d.put("remarkName", e.getValue().remarkName);
            d.put("geo", p == null ? "" : geo(p));
            d.put("geoDesc", p == null ? "" : p.desc);
            d.put("onlineTime", p == null ? "" : fmt(p.time, "yyyy-MM-dd HH:mm"));
            d.put("inOutLocations", e.getValue().inOutLocations);
            list.add(d);
        }
        return list;
    }

    private Apply pending(int fromUid, int toUid) {
        for (Apply a : applies.values()) if (a.fromUid == fromUid && a.toUid == toUid && a.status == 0) return a;
        return null;
    }

    private Object checkRelation(Req r) throws Fail {
        String phone = r.p("phone");
        checkPhone(phone);
        User other = byPhone(phone);
        int status;
        if (other == null) status = 0;
        else if (relationsOf(r.user.id).containsKey(other.id)) status = 3;
        else if (pending(r.user.id, other.id) != null) status = 2;
        else status = 1;
        JSONObject d = new JSONObject(true);
        d.put("status", status);
        return d;
    }

    private Object addWatch(Req r) throws Fail {
        String phone = r.p("phone");
        checkPhone(phone);
        User me = r.user, other = byPhone(phone);
        if (other == null) throw new Fail("对方尚未注册");
        if (other.id == me.id) throw new Fail("不能添加自己");
        if (relationsOf(me.id).containsKey(other.id)) throw new Fail("已添加对方，请返回首页查看");
        if (pending(me.id, other.id) != null) throw new Fail("已发送申请，请等待对方审核");
        Apply a = new Apply();
        a.id = nextId++;
        a.fromUid = me.id;
        a.toUid = other.id;
        a.remarkName = r.p("remarkName");
        applies.put(a.id, a);
        notice(other.id, a.id, 1, "查看申请", displayName(me) + " 申请查看您的位置");
        notice(me.id, a.id, 1, "查看申请", "您已申请查看 " + other.phone + " 的位置");
        JSONObject d = new JSONObject(true);
        d.put("watchId", a.id);
        return d;
    }

    private Object auditWatch(Req r) throws Fail {
        Apply a = applies.get(r.i("watchId"));
        int status = r.i("status");
        if (a == null || a.toUid != r.user.id) throw new Fail("申请不存在");
        if (a.status != 0) throw new Fail("该申请已处理");
        if (status != 1 && status != 2) throw new Fail("参数错误：status");
        a.status = status;
        if (status == 1) {
            relationsOf(a.fromUid).computeIfAbsent(a.toUid, k -> new Relation()).remarkName = a.remarkName;
            relationsOf(a.toUid).computeIfAbsent(a.fromUid, k -> new Relation());
        }
        return null;
    }

    private Object deleteWatch(Req r) throws Fail {
        int uid = r.i("uid");
        relation(r, uid);
        relationsOf(r.user.id).remove(uid);
        relationsOf(uid).remove(r.user.id);
        return null;
    }

    private Object changeRemarkName(Req r) throws Fail {
        Relation rel = relation(r, r.i("uid"));
        if (r.p("remarkName").isEmpty()) throw new Fail("备注名不能为空");
        rel.remarkName = r.p("remarkName");
        return null;
    }

    private Object track(Req r) throws Fail {
        int uid = r.i("uid");
        if (uid != r.user.id) relation(r, uid);
        long start = parseTime(r.p("startTime")), end = parseTime(r.p("endTime"));
        if (r.p("endTime").length() == 16) end += MINUTE - 1; // a minute-precision end covers its whole minute
        if (start > end) throw new Fail("开始时间不能晚于结束时间");
        JSONArray list = new JSONArray();
        for (Pos p : users.get(uid).positions) {
            if (p.time < start || p.time > end) continue;
            JSONObject d = new JSONObject(true);
            d.put("geo", geo(p));
            list.add(d);
        }
        return list;
    }

    private Object changeInOutLocations(Req r) throws Fail {
        Relation rel = relation(r, r.i("uid"));
        JSONArray list;
        try {
            list = JSON.parseArray(r.p("inOutLocations"));
        } catch (RuntimeException e) {
            throw new Fail("地址提醒数据格式错误");
        }
        if (list == null) list = new JSONArray();
        if (list.size() > 10) throw new Fail("地址提醒最多10个");
        rel.inOutLocations = list;
        return null;
    }

    private Object noticeList(Req r) {
        String type = r.p("type");
        List<JSONObject> all = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.uid != r.user.id) continue;
            if (!type.isEmpty() && !type.equals("0") && !type.equals(String.valueOf(n.handleType))) continue;
            JSONObject d = new JSONObject(true);
            d.put("id", n.id);
            d.put("watchId", n.watchId);
            d.put("handleType", n.handleType);
            d.put("title", n.title);
            d.put("content", n.content);
            d.put("createdTime", fmt(n.created, "yyyy-MM-dd HH:mm"));
            Apply a = applies.get(n.watchId);
            // seen by the one asked: 1 to decide; by the asker: 0 waiting; then 2 agreed (both watch), 3 refused
            int status = a == null ? 4 : a.status == 0 ? (a.toUid == r.user.id ? 1 : 0) : a.status == 1 ? 2 : 3;
            d.put("watchStatus", n.handleType == 0 ? 0 : status);
            all.add(d);
        }
        return page(all, r);
    }

    private Object memoList(Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = memos.size() - 1; i >= 0; i--) {
            Memo m = memos.get(i);
            if (m.uid != r.user.id) continue;
            JSONObject d = new JSONObject(true);
            d.put("id", m.id);
            d.put("voiceMemo", m.voiceMemo);
            d.put("memoSiteDesc", m.memoSiteDesc);
            all.add(d);
        }
        return page(all, r);
    }

    private Object addMemo(Req r) throws Fail {
        if (r.p("voiceDesc").isEmpty()) throw new Fail("请先上传语音");
        Memo m = new Memo();
        m.id = nextId++;
        m.uid = r.user.id;
        m.voiceMemo = r.p("voiceDesc");
        m.memoSiteDesc = r.p("memoSiteDesc");
        memos.add(m);
        return null;
    }

    private Object deleteMemo(Req r) throws Fail {
        int id = r.i("memoId");
        if (!memos.removeIf(m -> m.id == id && m.uid == r.user.id)) throw new Fail("语音备忘不存在");
        return null;
    }

    private Object remindList(Req r) {
        String typeName = r.p("typeName");
        JSONArray list = new JSONArray();
        for (Remind m : reminds) {
            if (m.owner != r.user.id || !m.typeName.equals(typeName)) continue;
            JSONObject d = new JSONObject(true);
            d.put("id", m.id);
            d.put("title", m.title);
            d.put("phone", users.get(m.uid).phone);
            d.put("remindTime", m.remindTime);
            list.add(d);
        }
        return list;
    }

    private Object addRemind(Req r) throws Fail {
        int uid = r.i("uid");
        if (uid != r.user.id) relation(r, uid);
        String typeName = r.p("typeName").isEmpty() ? r.p("type") : r.p("typeName");
        String title = r.p("title").isEmpty() ? typeName : r.p("title");
        if (typeName.isEmpty()) throw new Fail("请选择提醒类型");
        String time = r.p("remindTime");
        parseTime(time);
        Remind m = new Remind();
        m.id = nextId++;
        m.owner = r.user.id;
        m.uid = uid;
        m.typeName = typeName;
        m.title = title;
        m.remindTime = time;
        reminds.add(m);
        JSONObject d = new JSONObject(true);
        d.put("id", m.id);
        return d;
    }

    private Object deleteRemind(Req r) throws Fail {
        int id = r.i("remindId");
        if (!reminds.removeIf(m -> m.id == id && m.owner == r.user.id)) throw new Fail("提醒不存在");
        return null;
    }

    private JSONArray plans() {
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("plans")) {
            JSONObject d = new JSONObject(true);
            d.putAll((JSONObject) o);
            double perDay = Double.parseDouble(d.getString("realAmount")) / d.getIntValue("days");
            d.put("pricePerDay", String.format("%.2f", perDay));
            list.add(d);
        }
        return list;
    }

    private Object createOrder(Req r) throws Fail {
        JSONObject plan = null;
        for (Object o : plans()) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(r.p("goodsId"))) plan = (JSONObject) o;
        }
        if (plan == null) throw new Fail("会员套餐不存在");
        String payWay = r.p("payWay");
        if (!payWay.equals("1") && !payWay.equals("2")) throw new Fail("请选择支付方式");
        String orderId = fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + (nextId++);
        JSONObject d = new JSONObject(true);
        d.put("orderId", orderId);
        d.put("goodsId", plan.get("id"));
        d.put("payWay", payWay);
        d.put("amount", plan.getString("realAmount"));
        d.put("status", 0); // unpaid; nothing here ever pays
        if (payWay.equals("1")) {
            d.put("appId", "");
            d.put("partnerId", "");
            d.put("prepayId", orderId);
            d.put("nonceStr", newToken());
            d.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("sign", "");
        } else {
            d.put("payInfo", "out_trade_no=" + orderId + "&total_amount=" + plan.getString("realAmount")
                    + "&subject=" + plan.getString("name"));
        }
        JSONObject stored = new JSONObject(true);
        stored.putAll(d);
        stored.put("uid", r.user.id);
        orders.put(orderId, stored);
        return d;
    }
}
