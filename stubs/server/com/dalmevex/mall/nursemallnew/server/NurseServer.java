// 服务端替身：代替无法获得的雇主端后台，状态在内存中，启动时读入 seed.json。
// 只供测试与本地运行（绑定 127.0.0.1），不属于应用本身；短信网关与支付不重建（验证码进发件箱，订单不会自动变为已付款）。
package com.dalmevex.mall.nursemallnew.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class NurseServer {
    interface H { Object run(Req r) throws Exception; }

    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    static class Ok { final String msg; final Object data; Ok(String m, Object d) { msg = m; data = d; } }

    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final ZoneId TZ = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] QTY = {"service_long", "work_days", "square", "frequency", "matron_day", "maintain_count",
            "student_count", "class_log", "long_time", "kilometre", "work_count", "car_id", "subscribe_time"};
    static final String[] GRADES = {"", "好评", "中评", "差评"};

    private final Map<String, H> routes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>(), valid = new HashMap<>(), lastSent = new HashMap<>();
    private final Map<String, Long> sentAt = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random rnd = new Random();
    private JsonObject cfg;
    private HttpServer http;
    private String base;

    // ---------- 入口 ----------
    public static NurseServer start() throws IOException { return start(0); }

    public static NurseServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        NurseServer s = new NurseServer();
        s.load();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "nurse-server"); t.setDaemon(true); return t; }));
        s.http.start();
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        return s;
    }

    public static void main(String[] a) throws Exception {
        NurseServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() { return base; }

    /** Back to the seed: every test starts from the same state. */
    public synchronized void reset() throws IOException {
        db.clear(); tokens.clear(); sent.clear(); valid.clear(); lastSent.clear(); sentAt.clear();
        load();
    }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    public Set<String> paths() { return Collections.unmodifiableSet(routes.keySet()); }

    /** 发件箱：该手机号最后收到的验证码（任意用途），没有则 null。 */
    public synchronized String lastCode(String phone) { return lastSent.get(phone); }

    /** 发件箱：该手机号、该用途（type）最后的验证码。 */
    public synchronized String lastCode(String phone, int type) { return sent.get(phone + "#" + type); }

    /** 只供测试：把待付款订单标为已付款（状态 0 -> 1），扣除所用豆豆，发通知。 */
    public synchronized boolean markPaid(long orderId) {
        JsonObject o = byId("orders", orderId);
        if (o == null || I(o, "status") != 0 || I(o, "is_cancel") == 1) return false;
        JsonObject u = byId("employers", L(o, "employer_id"));
        o.addProperty("status", 1);
        o.addProperty("pay_time", fmt(now()));
        o.addProperty("payment_no", "PAY" + S(o, "order_no"));
        if (I(o, "pay_type") == 0) o.addProperty("pay_type", 2);
        if (D(o, "payment_money") <= 0) o.addProperty("payment_money", Math.max(0, r2(D(o, "money") - I(o, "use_peas") / 100.0)));
        if (u != null) u.addProperty("employer_bean", Math.max(0, I(u, "employer_bean") - I(o, "use_peas")));
        o.addProperty("refund", "1");
        JsonObject c = byId("commercials", L(o, "commercial_id"));
        if (c != null) c.addProperty("money_count", I(c, "money_count") + 1);
        notice(L(o, "employer_id"), "2", "订单已支付", "订单" + S(o, "order_no") + "已支付，等待服务人员上岗", L(o, "id"));
        return true;
    }

    /** 只供测试：按演示雇主的种子另建一个雇主（密码 123456，1000 豆豆），带默认地址、服务车 1-3 与订单 1-12 的副本（新编号），返回其 id。 */
    public synchronized long seedEmployer(String phone) {
        JsonObject u = byId("employers", 1).deepCopy();
        for (Object[] kv : new Object[][]{{"id", 0}, {"employer_phone", phone}, {"_password", "123456"}, {"employer_bean", 1000}, {"employer_emchat_username", "emp" + phone}}) put(u, (String) kv[0], kv[1]);
        long uid = L(insert("employers", u), "id"), n = now();
        JsonObject a = byId("addresses", 1).deepCopy();
        a.addProperty("id", 0); a.addProperty("employer_id", uid);
        insert("addresses", a);
        for (String tb : new String[]{"orders", "carts"})
            for (JsonElement e : cfg.getAsJsonArray(tb)) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                if (L(q, "employer_id") != 1 || L(q, "id") > (tb.equals("orders") ? 12 : 3)) continue;
                q.addProperty("id", 0); q.addProperty("employer_id", uid); q.remove("work_code");
                if (tb.equals("orders")) seedOrder(q, n); else newCart(uid, byId("commercials", L(q, "commercial_id")), q, 0);
            }
        return uid;
    }

    /** 只供测试读取：某表中 key 等于 v 的行（副本）。 */
    public synchronized List<JsonObject> rows(String table, String key, long v) {
        return where(table, x -> L(x, key) == v).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** 只供测试：给雇主发一条通知（type 1 系统 / 2 交易 / 3 续费），返回其 id。 */
    public synchronized long addNotice(long uid, String type, String title, String content, long orderId) {
        notice(uid, type, title, content, orderId);
        return t("notices").stream().mapToLong(x -> L(x, "id")).max().orElse(0);
    }

    /** 只供测试：新建雇主（密码 123456），带待评价订单、带一张图的中评（可改一次）和两个地址（第一个默认），返回雇主 id。 */
    public synchronized long seedCommenter(String phone) {
        long uid = L(insert("employers", J("employer_phone", phone, "_password", "123456", "employer_nick_name", "用户" + phone.substring(7),
                "employer_picture", "/static/avatar/default.png", "employer_status", 1, "employer_grade", 1, "employer_emchat_username", "emp" + phone)), "id");
        insert("addresses", J("employer_id", uid, "real_name", "李四", "phone", phone, "province", "上海市", "city", "上海市", "county", "黄浦区", "address", "人民大道1号", "is_default", 1));
        insert("addresses", J("employer_id", uid, "real_name", "王五", "phone", phone, "province", "上海市", "city", "上海市", "county", "浦东新区", "address", "世纪大道2号", "is_default", 0));
        JsonObject c = byId("commercials", 1), o = newOrder(uid, c, new JsonObject(), 0), o2 = newOrder(uid, c, new JsonObject(), 0);
        o.addProperty("status", 3);
        o2.addProperty("status", 4);
        insert("comments", J("order_id", L(o2, "id"), "member_id", uid, "comment_member_id", 1, "content", "一般", "comment_grade", "中评", "work_attitude", 3,
                "work_start", 3, "cryptonym", 0, "comment_type", "2", "picture", List.of("/static/comment/1.png"), "edit_count", 0, "type", 1, "reply", "",
                "reply_time", 0, "add_time", fmt(now()), "_t", now()));
        return uid;
    }

    /** 只供测试：雇主 uid 另有 n 条好评（好评0…），各评一张已评价的订单。 */
    public synchronized void seedComments(long uid, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject o = newOrder(uid, byId("commercials", 1), new JsonObject(), 0);
            o.addProperty("status", 4);
            insert("comments", J("order_id", L(o, "id"), "member_id", uid, "comment_member_id", 1, "content", "好评" + i, "comment_grade", "好评", "work_attitude", 5,
                    "work_start", 5, "cryptonym", 0, "comment_type", "", "picture", List.of(), "edit_count", 0, "type", 1, "reply", "",
                    "reply_time", 0, "add_time", fmt(now()), "_t", now()));
        }
    }

    /** 只供测试：把雇主 uid 的上次签到挪到昨天，如同隔了一天再来签到。 */
    public synchronized void signedYesterday(long uid) {
        byId("employers", uid).addProperty("_sign_date", day(now() - 86400));
    }

    /** 只供测试：新建普通雇主（密码 123456，100 豆豆），返回 id。 */
    public synchronized long addEmployer(String phone) {
        return L(insert("employers", J("employer_phone", phone, "_password", "123456", "employer_nick_name", "用户" + phone.substring(7), "employer_picture", "/static/avatar/default.png",
                "employer_sex", 1, "employer_status", 1, "employer_grade", 1, "employer_bean", 100, "autonym", 0, "employer_emchat_username", "emp" + phone)), "id");
    }

    /** 只供测试：照护工 1 另建 n 个可接单的护工（种类 kindId、特长 feature、销量 0，排在首页热门之后）。 */
    public synchronized void copyNurses(long kindId, String feature, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject c = byId("commercials", 1).deepCopy();
            for (Object[] kv : new Object[][]{{"id", 0}, {"commercial_real_name", "护理员" + i}, {"feature", feature}, {"profession_type_id", kindId}, {"money_count", 0}, {"commercial_grade", 1}}) put(c, (String) kv[0], kv[1]);
            insert("commercials", c);
        }
    }

    // ---------- 请求 ----------
    class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> f = new LinkedHashMap<>();
        final Map<String, String> fn = new HashMap<>();

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        double d(String k) { return num(s(k)); }
        long l(String k) { return (long) d(k); }
        int i(String k) { return (int) d(k); }
        boolean has(String k) { return !s(k).isEmpty(); }
        JsonObject user() { JsonObject u = userOf(s("token")); if (u == null) throw new Fail("请先登录"); return u; }
        JsonObject userOrNull() { return userOf(s("token")); }
    }

    private void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/uploads/") || path.startsWith("/static/")) {
                byte[] b; synchronized (this) { b = files.get(path); }
                String type = b != null && path.endsWith(".jpg") ? "image/jpeg" : "image/png";
                send(x, 200, type, b != null ? b : png(path));
                return;
            }
            Req r = parse(x);
            H h = routes.get(path);
            JsonObject env;
            if (h == null) env = env(0, "接口不存在", null);
            else synchronized (this) {
                try {
                    Object o = h.run(r);
                    String msg = "操作成功";
                    if (o instanceof Ok) { msg = ((Ok) o).msg; o = ((Ok) o).data; }
                    env = env(1, msg, out(o));
                } catch (Fail e) {
                    env = env(0, e.getMessage(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    env = env(0, "服务器异常", null);
                }
            }
            send(x, h == null ? 404 : 200, "application/json; charset=utf-8", G.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    private static JsonObject env(int code, String msg, JsonElement data) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        e.addProperty("info", msg);
        e.add("data", data == null ? JsonNull.INSTANCE : data);
        return e;
    }

    private static void send(HttpExchange x, int st, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(st, b.length);
        x.getResponseBody().write(b);
    }

    private Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        form(r, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) multipart(r, body, m.group(1));
        } else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] b, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), hend = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int st = pos + sep.length;
            if (st + 1 < b.length && b[st] == '-' && b[st + 1] == '-') break;
            st += 2;
            int next = indexOf(b, sep, st), he = indexOf(b, hend, st);
            if (next < 0 || he < 0 || he > next) break;
            String head = new String(b, st, he - st, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            String name = attr(head, "name"), fname = attr(head, "filename");
            if (name != null) {
                if (fname != null) { if (data.length > 0) { r.f.put(name, data); r.fn.put(name, fname); } }
                else r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String k) {
        Matcher m = Pattern.compile("(?i)[; ]" + k + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // 一张小的纯色 PNG，颜色随路径变化，便于区分
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int c = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, c);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    private String save(byte[] data, String fname) {
        String ext = fname != null && fname.toLowerCase().matches(".*\\.(jpe?g)$") ? ".jpg" : ".png";
        String path = "/uploads/" + (files.size() + 1) + "_" + Long.toHexString(rnd.nextLong() & 0xffffffL) + ext;
        files.put(path, data);
        return path;
    }

    // ---------- 输出：去掉内部字段（下划线开头），图片路径改为本服务的绝对 http 地址 ----------
    private JsonElement out(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof String) return new JsonPrimitive((String) o);
        return fix(((JsonElement) o).deepCopy());
    }

    private JsonElement fix(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_")) r.add(en.getKey(), fix(en.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(fix(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/static/") || s.startsWith("/uploads/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    private String rel(String url) {
        Matcher m = Pattern.compile("^https?://[^/]+(/.*)$").matcher(url);
        return m.find() ? m.group(1) : url;
    }

    // ---------- 小工具 ----------
    static JsonObject J(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(x instanceof JsonElement ? (JsonElement) x : G.toJsonTree(x)); o.add(k, a); }
        else o.addProperty(k, v.toString());
    }

    static double num(String s) { try { return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

    static String S(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static double D(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || !e.isJsonPrimitive() ? 0 : e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : num(e.getAsString()); }
    static long L(JsonObject o, String k) { return (long) D(o, k); }
    static int I(JsonObject o, String k) { return (int) D(o, k); }
    static double r2(double v) { return Math.round(v * 100) / 100.0; }
    static String m2(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static String fmt(long sec) { return LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), TZ).format(TF); }
    static String day(long sec) { return fmt(sec).substring(0, 10); }

    private List<JsonObject> t(String name) { return db.computeIfAbsent(name, k -> new ArrayList<>()); }

    private JsonObject byId(String tb, long id) { for (JsonObject o : t(tb)) if (L(o, "id") == id) return o; return null; }

    private JsonObject insert(String tb, JsonObject o) {
        if (L(o, "id") == 0) o.addProperty("id", t(tb).stream().mapToLong(x -> L(x, "id")).max().orElse(0) + 1);
        t(tb).add(o);
        return o;
    }

    private List<JsonObject> where(String tb, Predicate<JsonObject> p) { return t(tb).stream().filter(p).collect(Collectors.toList()); }

    private JsonObject mine(String tb, long id, JsonObject u, String owner) {
        JsonObject o = byId(tb, id);
        if (o == null || L(o, owner) != L(u, "id")) throw new Fail(tb.equals("orders") ? "订单不存在" : "记录不存在");
        return o;
    }

    private static JsonArray page(List<JsonObject> rows, int p) {
        JsonArray a = new JsonArray();
        int from = (Math.max(p, 1) - 1) * 10;
        for (int i = from; i < Math.min(rows.size(), from + 10); i++) a.add(rows.get(i));
        return a;
    }

    private static JsonArray arr(List<JsonObject> rows) { JsonArray a = new JsonArray(); rows.forEach(a::add); return a; }

    private JsonObject userOf(String token) {
        Long id = tokens.get(token);
        JsonObject u = id == null ? null : byId("employers", id);
        return u == null || I(u, "employer_status") == 2 ? null : u;
    }

    private JsonObject empByPhone(String phone) { for (JsonObject u : t("employers")) if (S(u, "employer_phone").equals(phone)) return u; return null; }

    private String newToken(JsonObject u) {
        String tk = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tk, L(u, "id"));
        return tk;
    }

    private void revoke(JsonObject u) { tokens.values().removeIf(v -> v == L(u, "id")); }

    private JsonObject userView(JsonObject u, String token) {
        JsonObject v = u.deepCopy();
        v.addProperty("token", token);
        long id = L(u, "id");
        v.addProperty("coupon", where("coupons", c -> L(c, "employer_id") == id && couponState(c) == 1).size());
        v.addProperty("collect_count", where("collects", c -> L(c, "employer_id") == id).size());
        return v;
    }

    private void useCode(String phone, int type, String code) {
        String k = phone + "#" + type;
        if (code.isEmpty()) throw new Fail("请输入验证码");
        if (!code.equals(valid.get(k))) throw new Fail("验证码错误");
        if (now() - sentAt.getOrDefault(k, 0L) > 600) { valid.remove(k); throw new Fail("验证码已过期，请重新获取"); }
        valid.remove(k);
    }

    private void notice(long uid, String type, String title, String content, long orderId) {
        long t = now();
        insert("notices", J("employer_id", uid, "type", type, "title", title, "content", content, "order_id", orderId, "add_time", fmt(t), "_t", t, "_read", 0));
    }

    private JsonObject kind(long id) { return byId("kinds", id); }

    private JsonObject nurse(long id, boolean available) {
        JsonObject c = byId("commercials", id);
        if (c == null || (available && I(c, "commercial_status") != 1)) throw new Fail("该服务已下架");
        return c;
    }

    private static boolean longTerm(long k) { return k == 19 || k == 20 || (k >= 33 && k <= 54); }

    private JsonObject defaultAddress(long uid) {
        List<JsonObject> a = where("addresses", x -> L(x, "employer_id") == uid);
        return a.stream().filter(x -> I(x, "is_default") == 1).findFirst().orElse(a.isEmpty() ? null : a.get(0));
    }

    private int couponState(JsonObject c) {
        int s = I(c, "is_use");
        return s == 1 && S(c, "end_time").compareTo(day(now())) < 0 ? 3 : s;
    }

    // ---------- 护工（commercial）统计与视图 ----------
    private List<JsonObject> commentsOf(long cid) {
        List<JsonObject> l = where("comments", x -> L(x, "comment_member_id") == cid);
        l.sort((a, b) -> Long.compare(L(b, "_t"), L(a, "_t")));
        return l;
    }

    private double goodRate(long cid) {
        List<JsonObject> l = commentsOf(cid);
        if (l.isEmpty()) return 100.0;
        return r2(100.0 * l.stream().filter(x -> S(x, "comment_grade").equals("好评")).count() / l.size());
    }

    private JsonObject commercialView(JsonObject c, boolean full) {
        JsonObject v = c.deepCopy();
        long id = L(c, "id");
        JsonObject k = kind(L(c, "profession_type_id"));
        v.addProperty("commercial_id", id);
        v.addProperty("profession_name", S(k, "type_name"));
        v.addProperty("profession_parent_id", L(k, "parent_id"));
        v.addProperty("unit", S(k, "unit"));
        v.addProperty("discount", D(c, "salary") > 0 ? r2(D(c, "money") / D(c, "salary")) : 1.0);
        v.addProperty("comment_count", commentsOf(id).size());
        v.addProperty("good_comment", goodRate(id));
        v.addProperty("hour_refund", I(c, "refund_money") == 1 ? 1 : 0);
        v.addProperty("day_refund", I(c, "refund_money") == 2 ? 1 : 0);
        if (full) {
            JsonArray cl = new JsonArray();
            commentsOf(id).stream().limit(2).forEach(x -> {
                JsonObject cv = commentView(x);
                cv.addProperty("commercial_picture", S(cv, "employer_picture"));
                cl.add(cv);
            });
            v.add("comment_list", cl);
            for (JsonElement car : v.getAsJsonArray("carList")) {
                JsonObject co = car.getAsJsonObject();
                co.addProperty("commercial_id", id);
                co.addProperty("service_charges", D(c, "service_charges"));
                co.addProperty("add_student", I(c, "add_student"));
            }
        } else v.remove("carList");
        return v;
    }

    private JsonObject searchItem(JsonObject c) {
        JsonObject v = commercialView(c, false);
        return J("id", L(c, "id"), "commercial_id", L(c, "id"), "real_name", S(c, "real_name"), "salary", D(c, "salary"),
                "commercial_picture", S(c, "commercial_picture"), "picture", S(c, "picture"), "comment_count", I(v, "comment_count"),
                "good_comment", D(v, "good_comment"), "feature", S(c, "feature"), "commercial_real_name", S(c, "commercial_real_name"),
                "self_introduction", S(c, "self_introduction"), "profession_id", L(c, "profession_type_id"),
                "profession_name", S(v, "profession_name"), "unit", S(v, "unit"));
    }

    private static double dist(double la1, double lo1, double la2, double lo2) {
        double r = 6371000, dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---------- 价格 ----------
    private double carMoney(JsonObject c, JsonObject car, int workers, int km) {
        double t = Math.max(workers, 1) * D(c, "service_charges");
        if (car != null) t += D(car, "car_money") + D(car, "mileage_money") * Math.max(km, 0) + (km > 30 ? D(car, "add_money") : 0);
        return r2(t);
    }

    private JsonObject carOf(JsonObject c, long carId) {
        for (JsonElement e : c.getAsJsonArray("carList")) if (L(e.getAsJsonObject(), "id") == carId) return e.getAsJsonObject();
        return null;
    }

    /** 按表单类型计价：返回 {money, 原价, 说明, 月数}；长期类只付首月。 */
    private Object[] price(JsonObject c, JsonObject q) {
        long k = L(c, "profession_type_id");
        JsonObject kd = kind(k);
        double m = D(c, "money"), s = D(c, "salary"), n;
        int months = 1;
        String desc;
        if (L(kd, "parent_id") == 4) {
            JsonObject car = L(q, "car_id") > 0 ? carOf(c, L(q, "car_id")) : null;
            int w = Math.max(I(q, "work_count"), 1), km = I(q, "kilometre");
            double t = carMoney(c, car, w, km);
            return new Object[]{t, t, w + "人" + (car != null ? "+" + S(car, "car_model") : "") + "，" + km + "公里", 1};
        }
        if (k >= 9 && k <= 14) { int h = at1(q, "service_long"), d = at1(q, "work_days"); n = h * d; desc = h + "小时×" + d + "天"; }
        else if (k == 15) { n = at1(q, "square"); desc = (int) n + "平方米"; }
        else if (k == 16 || k == 17) { n = at1(q, "frequency"); desc = (int) n + "次"; }
        else if (k == 18) { n = I(q, "matron_day") > 0 ? I(q, "matron_day") : 26; desc = (int) n + "天"; }
        else if (k >= 21 && k <= 28) { n = at1(q, "maintain_count"); desc = (int) n + "台"; }
        else if (k >= 33 && k <= 40) {
            n = at1(q, "student_count"); months = I(q, "class_log") > 0 ? I(q, "class_log") : at1(q, "service_long");
            desc = (int) n + "名学生×" + months + "个月（首月）";
        } else if (longTerm(k)) {
            n = 1; months = I(q, "long_time") > 0 ? I(q, "long_time") : at1(q, "service_long");
            desc = months + "个月（首月）";
        } else { n = at1(q, "service_long"); desc = (int) n + S(kd, "unit"); }
        return new Object[]{r2(m * n), r2(s * n), desc, months};
    }

    private static int at1(JsonObject q, String k) { return Math.max(I(q, k), 1); }

    private static JsonObject spec(Req r) {
        JsonObject q = new JsonObject();
        for (String k : QTY) if (r.has(k)) q.addProperty(k, r.l(k));
        for (String k : new String[]{"departure_address", "destination"}) if (r.has(k)) q.addProperty(k, r.s(k));
        return q;
    }

    private int newWorkCode() {
        while (true) {
            int c = 100000 + rnd.nextInt(900000);
            if (where("orders", o -> I(o, "work_code") == c).isEmpty()) return c;
        }
    }

    /** 由护工与所选规格生成订单（状态 0 待付款），收货人信息取自默认地址。 */
    private JsonObject newOrder(long uid, JsonObject c, JsonObject q, long id) {
        Object[] pr = price(c, q);
        double money = (Double) pr[0];
        long t = now();
        JsonObject a = defaultAddress(uid);
        int code = newWorkCode();
        JsonObject o = J("id", id, "employer_id", uid, "commercial_id", L(c, "id"), "profession_id", L(c, "profession_type_id"),
                "order_no", "NO" + day(t).replace("-", "") + (100000 + rnd.nextInt(900000)), "status", 0, "is_cancel", 0,
                "employer_is_del", 0, "commercial_is_del", 0, "refund", "0", "money", money, "cha_price", r2((Double) pr[1] - money),
                "money_description", pr[2], "peas", Math.floor(money * 10), "use_peas", 0, "payment_money", 0, "pay_type", 0,
                "payment_no", "", "remark", "", "is_cryptonym", 0, "coupon_id", 0, "work_code", code, "renew_time", 0, "is_renew", 0, "add_time", fmt(t), "_add", t,
                "pay_time", "", "work_time", "", "finish_time", "", "content", cfg.has("agreement") ? cfg.get("agreement").getAsString() : "",
                "employer_real_name", S(a, "real_name"), "phone", S(a, "phone"), "address", S(a, "address"), "_months", pr[3]);
        for (Map.Entry<String, JsonElement> e : q.entrySet()) if (!e.getKey().equals("_ago")) o.add(e.getKey(), e.getValue());
        o.addProperty("work_qr_code", "/static/qr/" + I(o, "work_code") + ".png");
        return insert("orders", o);
    }

    private void expire(JsonObject o) {
        if (I(o, "status") == 0 && I(o, "is_cancel") == 0 && now() - L(o, "_add") > 86400) {
            o.addProperty("is_cancel", 1);
            notice(L(o, "employer_id"), "2", "订单已取消", "订单" + S(o, "order_no") + "超过24小时未支付，系统已取消", L(o, "id"));
        }
    }

    private JsonObject orderView(JsonObject o) {
        expire(o);
        JsonObject v = o.deepCopy(), c = byId("commercials", L(o, "commercial_id")), k = kind(L(o, "profession_id"));
        JsonObject u = byId("employers", L(o, "employer_id"));
        v.addProperty("commercial_real_name", S(c, "commercial_real_name"));
        v.addProperty("picture", S(c, "commercial_picture"));
        v.addProperty("icon", S(k, "icon"));
        v.addProperty("profession", S(k, "type_name"));
        v.addProperty("feature", S(c, "feature"));
        v.addProperty("unit", S(k, "unit"));
        v.addProperty("salary", m2(D(c, "salary")));
        v.addProperty("authentication", I(c, "authentication"));
        v.addProperty("yunxinaccount", S(c, "commercial_emchat_username"));
        v.addProperty("good_comment", (int) Math.round(goodRate(L(c, "id"))) + "%");
        v.addProperty("myPeas", (double) I(u, "employer_bean"));
        v.addProperty("surplus_time", I(o, "status") == 0 ? now() - L(o, "_add") : 0);
        return v;
    }

    private JsonObject openOrder(Req r, JsonObject u, String key) {
        JsonObject o = mine("orders", r.l(key), u, "employer_id");
        expire(o);
        if (I(o, "status") != 0 || I(o, "is_cancel") == 1) throw new Fail("订单状态已变化，请刷新");
        return o;
    }

    private double usePeas(JsonObject o, JsonObject u, double peas) {
        if (peas < 0 || peas > Math.min(I(u, "employer_bean"), D(o, "peas")) + 1e-9) throw new Fail("豆豆超出可用数量");
        return r2(Math.max(0, D(o, "money") - peas / 100));
    }

    private List<JsonObject> visibleOrders(long uid) {
        List<JsonObject> l = where("orders", o -> L(o, "employer_id") == uid && I(o, "employer_is_del") == 0);
        l.forEach(this::expire);
        l.removeIf(o -> I(o, "is_cancel") == 1);
        l.sort((a, b) -> Long.compare(L(b, "_add"), L(a, "_add")));
        return l;
    }

    // ---------- 评价视图 ----------
    private JsonArray pics(JsonObject cm) {
        JsonArray a = new JsonArray();
        for (JsonElement e : cm.getAsJsonArray("picture")) a.add(J("key", e.getAsString()));
        return a;
    }

    private JsonObject commentView(JsonObject cm) {
        JsonObject o = byId("orders", L(cm, "order_id")), c = byId("commercials", L(cm, "comment_member_id"));
        JsonObject e = byId("employers", L(cm, "member_id")), k = kind(L(c, "profession_type_id"));
        JsonArray tags = new JsonArray();
        for (String id : S(cm, "comment_type").split(","))
            for (JsonElement g : cfg.getAsJsonArray("grades"))
                if (S(g.getAsJsonObject(), "id").equals(id)) tags.add(g);
        return J("id", L(cm, "id"), "order_id", L(cm, "order_id"), "member_id", L(cm, "member_id"), "comment_member_id", L(cm, "comment_member_id"),
                "content", S(cm, "content"), "comment_grade", S(cm, "comment_grade"), "work_attitude", I(cm, "work_attitude"),
                "work_start", I(cm, "work_start"), "cryptonym", I(cm, "cryptonym"), "edit_count", I(cm, "edit_count"), "type", 1,
                "reply", S(cm, "reply"), "reply_time", L(cm, "reply_time"), "add_time", S(cm, "add_time"), "picture", pics(cm), "comment_type", tags,
                "order_no", S(o, "order_no"), "payment_money", m2(D(o, "payment_money") > 0 ? D(o, "payment_money") : D(o, "money")),
                "order_time", S(o, "add_time"), "salary", m2(D(c, "salary")), "commercial_real_name", S(c, "commercial_real_name"),
                "profession", S(k, "type_name"), "feature", S(c, "feature"), "commercial_picture", S(c, "commercial_picture"),
                "refund_money", I(c, "refund_money"), "hour_refund", I(c, "refund_money") == 1 ? 1 : 0, "day_refund", I(c, "refund_money") == 2 ? 1 : 0,
                "employer_picture", S(e, "employer_picture"), "employer_nick_name", S(e, "employer_nick_name").isEmpty() ? "匿名用户" : S(e, "employer_nick_name"));
    }

    private void writeComment(Req r, JsonObject cm) {
        String g = r.s("comment_grade");
        if (!Arrays.asList(GRADES).contains(g) || g.isEmpty()) throw new Fail("请选择评价等级");
        cm.addProperty("comment_grade", g);
        cm.addProperty("content", r.s("content"));
        cm.addProperty("work_attitude", Math.min(5, Math.max(1, r.i("work_attitude"))));
        cm.addProperty("work_start", Math.min(5, Math.max(1, r.i("work_start"))));
        cm.addProperty("cryptonym", r.i("cryptonym") == 1 ? 1 : 0);
        cm.addProperty("comment_type", r.s("comment_type"));
        if (!cm.has("picture")) cm.add("picture", new JsonArray());
        JsonArray p = cm.getAsJsonArray("picture");
        for (Map.Entry<String, byte[]> f : r.f.entrySet())
            if (f.getKey().startsWith("picture") && p.size() < 4) p.add(save(f.getValue(), r.fn.get(f.getKey())));
    }

    // ---------- 种子数据 ----------
    private void load() throws IOException {
        try (InputStream in = NurseServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new FileNotFoundException("seed.json not on the class path");
            cfg = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        long n = now();
        for (String tb : new String[]{"kinds", "commercials", "employers", "addresses", "collects", "coupons", "notices", "comments"})
            for (JsonElement e : cfg.getAsJsonArray(tb)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("_ago")) { o.addProperty("_t", n - L(o, "_ago")); if (!o.has("add_time")) o.addProperty("add_time", fmt(n - L(o, "_ago"))); }
                if (o.has("_reply_ago")) o.addProperty("reply_time", n - L(o, "_reply_ago"));
                if (o.has("_days")) { o.addProperty("start_time", day(n - 30 * 86400L)); o.addProperty("end_time", day(n + L(o, "_days") * 86400)); }
                if (tb.equals("notices") && !o.has("_read")) o.addProperty("_read", 0);
                if (tb.equals("commercials") && !o.has("carList")) o.add("carList", new JsonArray());
                if (tb.equals("comments") && !o.has("picture")) o.add("picture", new JsonArray());
                insert(tb, o);
            }
        for (JsonElement e : cfg.getAsJsonArray("orders")) seedOrder(e.getAsJsonObject(), n);
        for (JsonElement e : cfg.getAsJsonArray("carts")) {
            JsonObject q = e.getAsJsonObject();
            newCart(L(q, "employer_id"), byId("commercials", L(q, "commercial_id")), q, L(q, "id"));
        }
        routes();
    }

    private JsonObject seedOrder(JsonObject q, long n) {
        JsonObject o = newOrder(L(q, "employer_id"), byId("commercials", L(q, "commercial_id")), q, L(q, "id"));
        long t = n - L(q, "_ago"), st = I(q, "status");
        o.addProperty("_add", t);
        o.addProperty("add_time", fmt(t));
        if (st == 1 && !q.has("refund")) o.addProperty("refund", "1");
        if (st >= 1) { o.addProperty("pay_time", fmt(t + 600)); o.addProperty("payment_no", "PAY" + S(o, "order_no")); o.addProperty("pay_type", 2);
            o.addProperty("payment_money", r2(D(o, "money") - I(o, "use_peas") / 100.0)); }
        if (st >= 2 && st <= 4) o.addProperty("work_time", fmt(t + 3600));
        if (st >= 3 && st <= 4) o.addProperty("finish_time", fmt(t + 7200));
        if (st == 5) { o.addProperty("work_code", 0); }
        if (q.has("_renew_ago")) o.addProperty("renew_time", n - L(q, "_renew_ago"));
        o.remove("_renew_ago");
        return o;
    }

    private JsonObject newCart(long uid, JsonObject c, JsonObject q, long id) {
        Object[] pr = price(c, q);
        JsonObject it = J("id", id, "employer_id", uid, "commercial_id", L(c, "id"), "profession_id", L(c, "profession_type_id"), "status", 1,
                "money", pr[0], "service_info", q.has("service_info") ? S(q, "service_info") : pr[2], "add_time", fmt(now() - L(q, "_ago")), "_t", now() - L(q, "_ago"));
        for (String k : QTY) it.addProperty(k, L(q, k));
        it.addProperty("subscribe_time", S(q, "subscribe_time").isEmpty() ? "0" : String.valueOf(L(q, "subscribe_time")));
        it.addProperty("departure_address", S(q, "departure_address"));
        it.addProperty("destination", S(q, "destination"));
        return insert("carts", it);
    }

    private JsonObject cartView(JsonObject it) {
        JsonObject v = it.deepCopy(), c = byId("commercials", L(it, "commercial_id")), k = kind(L(c, "profession_type_id"));
        v.addProperty("salary", D(c, "salary"));
        v.addProperty("profession", S(k, "type_name"));
        v.addProperty("icon", S(k, "icon"));
        v.addProperty("unit", S(k, "unit"));
        v.addProperty("feature", S(c, "feature"));
        v.addProperty("commercial_real_name", S(c, "commercial_real_name"));
        v.addProperty("picture", S(c, "commercial_picture"));
        v.addProperty("yunxinaccount", S(c, "commercial_emchat_username"));
        v.addProperty("commercial_phone", S(c, "commercial_phone"));
        v.addProperty("status", I(c, "commercial_status") == 1 && I(it, "status") == 1 ? 1 : 2);
        return v;
    }

    private JsonObject kindView(JsonObject k) {
        JsonObject v = k.deepCopy();
        if (!v.has("seachKey")) v.addProperty("seachKey", S(k, "type_name"));
        JsonArray ch = new JsonArray();
        for (JsonObject c : where("kinds", x -> L(x, "parent_id") == L(k, "id"))) ch.add(kindView(c));
        v.add("child", ch);
        return v;
    }

    private void on(String path, H h) { routes.put(path, h); }

    // ---------- 接口表 ----------
    private void routes() {
        // 账号
        on("/Employer/Public/getVerify", r -> {
            String ph = r.s("phone");
            int type = r.i("type");
            if (!ph.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            JsonObject owner = empByPhone(ph);
            switch (type) {
                case 1: if (owner != null) throw new Fail("该手机号已注册"); break;
                case 2: case 8: if (owner == null) throw new Fail("该手机号未注册"); break;
                case 5: if (!ph.equals(S(r.user(), "employer_phone"))) throw new Fail("请输入当前绑定的手机号"); break;
                case 6: r.user(); if (owner != null) throw new Fail("该手机号已被使用"); break;
                case 7: r.user(); break;
                default: throw new Fail("验证码类型错误");
            }
            String k = ph + "#" + type, code = String.format("%06d", rnd.nextInt(1000000));
            sent.put(k, code); valid.put(k, code); lastSent.put(ph, code); sentAt.put(k, now());
            System.out.println("[短信] " + ph + " type=" + type + " 验证码 " + code);
            return new Ok("验证码已发送", null);
        });
        on("/Employer/Public/login", r -> {
            JsonObject u = empByPhone(r.s("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            if (r.i("type") == 2) useCode(r.s("phone"), 2, r.s("code"));
            else if (!S(u, "_password").equals(r.s("password"))) throw new Fail("账号或密码错误");
            if (I(u, "employer_status") == 2) throw new Fail("该账号已被禁用");
            return new Ok("登录成功", userView(u, newToken(u)));
        });
        on("/Employer/Public/register", r -> {
            String ph = r.s("phone"), pw = r.s("password");
            if (!ph.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (empByPhone(ph) != null) throw new Fail("该手机号已注册");
            if (pw.length() < 6) throw new Fail("密码格式不正确");
            useCode(ph, 1, r.s("code"));
            JsonObject u = insert("employers", J("employer_phone", ph, "_password", pw, "employer_nick_name", "用户" + ph.substring(7),
                    "employer_real_name", "", "employer_picture", "/static/avatar/default.png", "employer_sex", 1, "employer_status", 1,
                    "employer_grade", 1, "employer_bean", 100, "employer_integral", 0, "autonym", 0, "birthday", "", "register_time", now(),
                    "register_ip", "127.0.0.1", "employer_emchat_username", "emp" + ph, "employer_emchat_password", "123456", "open_id", ""));
            return new Ok("注册成功", userView(u, newToken(u)));
        });
        on("/Employer/Public/verification", r -> {
            JsonObject u = r.user();
            String ph = r.s("phone");
            int type = r.i("type");
            if (type == 5 && !ph.equals(S(u, "employer_phone"))) throw new Fail("请输入当前绑定的手机号");
            if (type == 6 && (I(u, "_old_ok") != 1 || !ph.equals(S(u, "_pending_phone")))) throw new Fail("请先验证原手机号");
            if (type != 5 && type != 6 && type != 7) throw new Fail("验证码类型错误");
            useCode(ph, type, r.s("code"));
            if (type == 5) u.addProperty("_old_ok", 1);
            if (type == 6) {
                if (empByPhone(ph) != null) throw new Fail("该手机号已被使用");
                u.addProperty("employer_phone", ph); u.remove("_pending_phone"); u.remove("_old_ok");
                return new Ok("手机号修改成功", null);
            }
            if (type == 7) u.addProperty("_cert_phone", ph);
            return new Ok("验证成功", null);
        });
        on("/Employer/Public/forgetPassword", r -> {
            JsonObject u = empByPhone(r.s("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            if (r.s("password").length() < 6) throw new Fail("密码格式不正确");
            useCode(r.s("phone"), 8, r.s("code"));
            u.addProperty("_password", r.s("password"));
            revoke(u);
            return new Ok("密码重置成功，请登录", null);
        });
        on("/Employer/Public/thirdPartyLogin", r -> {
            String id = r.s("open_id");
            for (JsonObject u : t("employers"))
                if (!id.isEmpty() && id.equals(S(u, "open_id")) && I(u, "employer_status") != 2) return new Ok("登录成功", userView(u, newToken(u)));
            throw new Fail("该微信未绑定账号");
        });
        on("/Employer/Public/weixinLogin", r -> { throw new Fail("暂不支持微信登录"); });
        // 个人资料
        on("/Employer/Employer/employerInfo", r -> userView(r.user(), r.s("token")));
        on("/Employer/Employer/editPassword", r -> {
            JsonObject u = r.user();
            if (!S(u, "_password").equals(r.s("old_password"))) throw new Fail("原密码错误");
            if (r.s("password").length() < 6) throw new Fail("密码格式不正确");
            u.addProperty("_password", r.s("password"));
            revoke(u);
            return new Ok("密码修改成功，请重新登录", null);
        });
        on("/Employer/Employer/editEmployerPhone", r -> {
            JsonObject u = r.user();
            String ph = r.s("phone");
            if (I(u, "_old_ok") != 1) throw new Fail("请先验证原手机号");
            if (!ph.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (empByPhone(ph) != null) throw new Fail("该手机号已被使用");
            u.addProperty("_pending_phone", ph);
            return new Ok("请验证新手机号", null);
        });
        on("/Employer/Employer/editEmployerNickName", r -> {
            JsonObject u = r.user();
            String nn = r.s("employer_nick_name");
            if (nn.isEmpty() || nn.length() > 16) throw new Fail("昵称长度为1到16个字");
            u.addProperty("employer_nick_name", nn);
            return new Ok("修改成功", null);
        });
        on("/Employer/Employer/editEmployerPicture", r -> {
            JsonObject u = r.user();
            if (!r.f.containsKey("picture")) throw new Fail("请选择图片");
            String p = save(r.f.get("picture"), r.fn.get("picture"));
            u.addProperty("employer_picture", p);
            return new Ok("头像修改成功", J("original_path", p, "small_path", p, "medium_path", p));
        });
        on("/Employer/Employer/editSex", r -> {
            JsonObject u = r.user();
            int s = r.i("employer_sex");
            if (s < 1 || s > 3) throw new Fail("请选择性别");
            u.addProperty("employer_sex", s);
            return new Ok("修改成功", null);
        });
        on("/Employer/Employer/editBirthday", r -> {
            JsonObject u = r.user();
            try { if (LocalDate.parse(r.s("birthday")).isAfter(LocalDate.now(TZ))) throw new Fail("生日不能晚于今天"); }
            catch (java.time.format.DateTimeParseException e) { throw new Fail("日期格式不正确"); }
            u.addProperty("birthday", r.s("birthday"));
            return new Ok("修改成功", null);
        });
        on("/Employer/Employer/getUserRealResult", r -> {
            JsonObject u = r.user();
            boolean ok = I(u, "autonym") == 1;
            String card = S(u, "_card");
            return J("real_name", ok ? S(u, "employer_real_name") : "", "card", card.length() > 8 ? card.substring(0, 4) + "**********" + card.substring(card.length() - 4) : "",
                    "phone", ok ? S(u, "_cert_phone") : "", "status", ok ? 1 : 0);
        });
        on("/Employer/Employer/phoneReal", r -> {
            JsonObject u = r.user();
            if (!r.s("phone").equals(S(u, "_cert_phone"))) throw new Fail("请先验证手机号");
            checkCard(r);
            u.addProperty("_pending_card", r.s("card"));
            return new Ok("信息核对成功", null);
        });
        on("/Employer/Employer/authentication", r -> {
            JsonObject u = r.user();
            checkCard(r);
            if (!r.f.containsKey("identity_front") || !r.f.containsKey("identity_side")) throw new Fail("请上传身份证正反面照片");
            String a = save(r.f.get("identity_front"), r.fn.get("identity_front")), b = save(r.f.get("identity_side"), r.fn.get("identity_side"));
            insert("certs", J("employer_id", L(u, "id"), "real_name", r.s("real_name"), "card", r.s("card"), "phone", r.s("phone"), "identity_front", a, "identity_side", b, "status", 1));
            u.addProperty("employer_real_name", r.s("real_name"));
            u.addProperty("autonym", 1);
            u.addProperty("_card", r.s("card"));
            if (r.has("phone")) u.addProperty("_cert_phone", r.s("phone"));
            return new Ok("认证成功", null);
        });
        on("/Employer/Employer/sign", r -> {
            JsonObject u = r.user();
            String today = day(now()), last = S(u, "_sign_date");
            if (today.equals(last)) throw new Fail("今天已签到，明天再来吧");
            int streak = day(now() - 86400).equals(last) ? I(u, "_sign_day") + 1 : 1, peas = 5 + Math.min(streak - 1, 5);
            u.addProperty("_sign_date", today);
            u.addProperty("_sign_day", streak);
            u.addProperty("employer_bean", I(u, "employer_bean") + peas);
            return new Ok("签到成功", J("peas", peas, "signDay", streak));
        });
        on("/Employer/Employer/messageSwitchOfStatus", r -> {
            JsonObject u = r.user();
            return J("deal_switch", sw(u, 1), "system_switch", sw(u, 2), "chat_switch", sw(u, 3));
        });
        on("/Employer/Employer/messageSwitch", r -> {
            JsonObject u = r.user();
            int type = r.i("type"), nb = r.i("number");
            if (type < 1 || type > 3 || (nb != 1 && nb != 2)) throw new Fail("参数错误");
            u.addProperty("_sw" + type, String.valueOf(nb));
            return new Ok("设置成功", null);
        });
        on("/Employer/Employer/feedBack", r -> {
            JsonObject u = r.user();
            if (r.s("content").isEmpty()) throw new Fail("请填写反馈内容");
            String pic = r.f.containsKey("picture") ? save(r.f.get("picture"), r.fn.get("picture")) : "";
            insert("feedbacks", J("employer_id", L(u, "id"), "type", r.s("type"), "content", r.s("content"), "phone", r.s("phone"), "picture", pic, "add_time", fmt(now())));
            return new Ok("反馈成功", null);
        });
        // 地址
        on("/Employer/Employer/getAddressList", r -> {
            long uid = L(r.user(), "id");
            List<JsonObject> l = where("addresses", a -> L(a, "employer_id") == uid);
            l.sort((a, b) -> I(b, "is_default") - I(a, "is_default"));
            return arr(l);
        });
        on("/Employer/Employer/addAddress", r -> {
            JsonObject u = r.user(), a = J("employer_id", L(u, "id"));
            fillAddress(r, a);
            insert("addresses", a);
            fixDefault(L(u, "id"), I(a, "is_default") == 1 ? a : null);
            return new Ok("添加成功", null);
        });
        on("/Employer/Employer/editAddress", r -> {
            JsonObject u = r.user(), a = mine("addresses", r.l("id"), u, "employer_id");
            fillAddress(r, a);
            fixDefault(L(u, "id"), I(a, "is_default") == 1 ? a : null);
            return new Ok("修改成功", null);
        });
        on("/Employer/Employer/setDefaultAddress", r -> {
            JsonObject u = r.user(), a = mine("addresses", r.l("id"), u, "employer_id");
            fixDefault(L(u, "id"), a);
            return new Ok("设置成功", null);
        });
        on("/Employer/Employer/delAddress", r -> {
            JsonObject u = r.user(), a = mine("addresses", r.l("id"), u, "employer_id");
            t("addresses").remove(a);
            fixDefault(L(u, "id"), null);
            return new Ok("删除成功", null);
        });
        on("/Employer/Employer/isHaveAddress", r -> {
            if (defaultAddress(L(r.user(), "id")) == null) throw new Fail("请先添加地址");
            return new Ok("已有地址", null);
        });
        // 关注
        on("/Employer/Employer/getCollectList", r -> {
            long uid = L(r.user(), "id");
            JsonArray a = new JsonArray();
            for (JsonObject c : where("collects", x -> L(x, "employer_id") == uid)) {
                JsonObject n = byId("commercials", L(c, "commercial_id")), v = commercialView(n, false);
                a.add(J("id", L(c, "id"), "commercial_id", L(n, "id"), "commercial_picture", S(n, "commercial_picture"), "real_name", S(n, "commercial_real_name"),
                        "profession_name", S(v, "profession_name"), "feature", S(n, "feature"), "salary", (int) Math.round(D(n, "salary")),
                        "commercial_emchat_username", S(n, "commercial_emchat_username"), "commercial_phone", S(n, "commercial_phone")));
            }
            return a;
        });
        on("/Employer/Employer/addCollect", r -> {
            long uid = L(r.user(), "id"), cid = r.l("commercial_id");
            nurse(cid, false);
            if (where("collects", x -> L(x, "employer_id") == uid && L(x, "commercial_id") == cid).isEmpty())
                insert("collects", J("employer_id", uid, "commercial_id", cid, "add_time", fmt(now())));
            return new Ok("关注成功", arr(where("collects", x -> L(x, "employer_id") == uid)));
        });
        on("/Employer/Employer/delCollect", r -> {
            t("collects").remove(mine("collects", r.l("id"), r.user(), "employer_id"));
            return new Ok("取消关注成功", null);
        });
        on("/Employer/Employer/couponList", r -> {
            long uid = L(r.user(), "id");
            JsonArray a = new JsonArray();
            for (JsonObject c : where("coupons", x -> L(x, "employer_id") == uid)) { JsonObject v = c.deepCopy(); v.addProperty("is_use", couponState(c)); a.add(v); }
            return J("list", a);
        });
        // 通知
        on("/Employer/Employer/message", r -> {
            long uid = L(r.user(), "id");
            List<JsonObject> l = notices(uid, r.s("type"));
            JsonObject last = l.isEmpty() ? null : l.get(0);
            return J("count", String.valueOf(l.stream().filter(x -> I(x, "_read") == 0).count()), "title", S(last, "title"), "content", S(last, "content"), "add_time", S(last, "add_time"));
        });
        on("/Employer/Employer/systemMessgaeList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : notices(L(r.user(), "id"), r.s("type")))
                a.add(J("id", String.valueOf(L(x, "id")), "type", S(x, "type"), "title", S(x, "title"), "content", S(x, "content"), "add_time", S(x, "add_time"), "order_id", String.valueOf(L(x, "order_id"))));
            return a;
        });
        on("/Employer/Employer/systemMessgaeInfo", r -> {
            mine("notices", r.l("id"), r.user(), "employer_id").addProperty("_read", 1);
            return new Ok("已读", null);
        });
        on("/Employer/Employer/systemMessgaeListOfOrder", r -> {
            long uid = L(r.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : notices(uid, "2")) {
                JsonObject o = byId("orders", L(x, "order_id"));
                if (o == null) continue;
                JsonObject v = orderView(o);
                rows.add(J("id", L(x, "id"), "order_id", L(o, "id"), "title", S(x, "title"), "status", I(o, "status"), "is_cancel", String.valueOf(I(o, "is_cancel")),
                        "picture", S(v, "picture"), "commercial_real_name", S(v, "commercial_real_name"), "feature", S(v, "feature"), "authentication", I(v, "authentication"),
                        "money", m2(D(o, "money")), "money_description", S(o, "money_description"), "order_no", S(o, "order_no"), "add_time", S(x, "add_time")));
            }
            return page(rows, r.i("p"));
        });
        // 首页
        on("/Employer/Index/getBannerList", r -> cfg.get("banners"));
        on("/Employer/Index/activityList", r -> cfg.get("activities"));
        on("/Employer/Index/recommendProfession", r -> cfg.get("adItems"));
        on("/Employer/Index/commercialAd", r -> cfg.get("ad"));
        on("/Commercial/Public/start", r -> cfg.get("start"));
        on("/Employer/Index/serviceList", r -> cfg.get("services"));
        on("/Employer/Comment/commentGradeList", r -> cfg.get("grades"));
        on("/Employer/Index/getProfessionList", r -> {
            long pid = r.l("parent_id");
            JsonArray a = new JsonArray();
            for (JsonObject k : where("kinds", x -> L(x, "parent_id") == pid)) a.add(kindView(k));
            return a;
        });
        on("/Employer/Search/professionList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject k : where("kinds", x -> L(x, "parent_id") == 0)) a.add(kindView(k));
            return a;
        });
        on("/Employer/Search/hotProfession", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : cfg.getAsJsonArray("hotProfessions")) {
                JsonObject k = kind(e.getAsLong());
                if (k != null) a.add(J("id", String.valueOf(L(k, "id")), "type_name", S(k, "type_name")));
            }
            return a;
        });
        on("/Employer/Index/hotComment", r -> {
            List<JsonObject> l = where("comments", x -> S(x, "comment_grade").equals("好评"));
            l.sort((a, b) -> Long.compare(L(b, "_t"), L(a, "_t")));
            JsonArray a = new JsonArray();
            l.stream().limit(10).forEach(x -> a.add(commentView(x)));
            return a;
        });
        on("/Employer/Index/dealState", r -> {
            List<JsonObject> l = where("orders", o -> I(o, "status") >= 1 && I(o, "status") <= 4);
            l.sort((a, b) -> S(b, "pay_time").compareTo(S(a, "pay_time")));
            JsonArray a = new JsonArray();
            l.stream().limit(10).forEach(o -> {
                String ph = S(byId("employers", L(o, "employer_id")), "employer_phone");
                String m = ph.length() == 11 ? ph.substring(0, 3) + "****" + ph.substring(7) : ph;
                a.add(J("phone", m + " 刚刚预约了" + S(kind(L(o, "profession_id")), "type_name") + "服务"));
            });
            return a;
        });
        on("/Employer/Index/recommendCommercial", r -> {
            List<JsonObject> l = where("commercials", c -> I(c, "commercial_status") == 1);
            l.sort((a, b) -> I(b, "money_count") != I(a, "money_count") ? I(b, "money_count") - I(a, "money_count") : I(b, "commercial_grade") - I(a, "commercial_grade"));
            JsonArray a = new JsonArray();
            l.stream().limit(10).forEach(c -> { JsonObject v = commercialView(c, false); v.addProperty("picture", S(c, "commercial_picture")); a.add(v); });
            return a;
        });
        on("/Employer/Index/goodsInfo", r -> {
            JsonObject c = nurse(r.l("commercial_id"), true), u = r.userOrNull();
            c.addProperty("click_count", L(c, "click_count") + 1);
            JsonObject v = commercialView(c, true);
            v.addProperty("attention", u != null && !where("collects", x -> L(x, "employer_id") == L(u, "id") && L(x, "commercial_id") == L(c, "id")).isEmpty() ? 1 : 0);
            return v;
        });
        // 搜索
        on("/Employer/Search/getCommercialByProfession", r -> {
            long pid = r.l("profession_id");
            String kw = r.s("keywords"), ft = r.s("feature");
            double[][] bands = {{0, 1e12}, {0, 200}, {200, 500}, {500, 1000}, {1000, 3000}, {3000, 5000}, {5000, 1e12}};
            double[][] dists = {{0, 1e12}, {0, 100}, {100, 500}, {500, 1000}, {1000, 1e12}, {10000, 1e12}, {0, 1e12}};
            double[] band = bands[Math.min(Math.max(r.i("price_type"), 0), 6)], dist = dists[Math.min(Math.max(r.i("distance"), 0), 6)];
            boolean geo = r.has("latitude") && r.has("longitude") && r.i("distance") > 0;
            List<JsonObject> l = where("commercials", c -> {
                if (I(c, "commercial_status") != 1) return false;
                JsonObject k = kind(L(c, "profession_type_id"));
                if (pid != 0 && L(k, "id") != pid && L(k, "parent_id") != pid) return false;
                String hay = S(c, "commercial_real_name") + S(c, "feature") + S(k, "type_name") + S(k, "keywords") + S(kind(L(k, "parent_id")), "type_name");
                if (!kw.isEmpty() && !hay.contains(kw)) return false;
                if (!ft.isEmpty() && !S(c, "feature").contains(ft)) return false;
                if (D(c, "salary") < band[0] || D(c, "salary") > band[1]) return false;
                if (geo) {
                    double m = dist(r.d("latitude"), r.d("longitude"), D(c, "commercial_latitude"), D(c, "commercial_longitude"));
                    if (m < dist[0] || m > dist[1]) return false;
                }
                return true;
            });
            Comparator<JsonObject> cmp = Comparator.comparingLong(c -> L(c, "id"));
            if (r.i("commercial_grade") == 1) cmp = Comparator.comparingInt((JsonObject c) -> -I(c, "commercial_grade")).thenComparing(cmp);
            else if (r.i("experience") == 1) cmp = Comparator.comparingInt((JsonObject c) -> -I(c, "experience")).thenComparing(cmp);
            else if (r.i("age") == 1) cmp = Comparator.comparingInt((JsonObject c) -> I(c, "age")).thenComparing(cmp);
            else if (r.i("sex") == 1) cmp = Comparator.comparingInt((JsonObject c) -> -I(c, "sex")).thenComparing(cmp);
            l.sort(cmp);
            JsonArray a = page(l.stream().map(this::searchItem).collect(Collectors.toList()), r.i("p"));
            if (a.size() == 0) throw new Fail("没有更多数据");
            return a;
        });
        // 购物车
        on("/Employer/Cart/addCartOfEmployer", r -> {
            JsonObject u = r.user(), c = nurse(r.l("commercial_id"), true);
            newCart(L(u, "id"), c, spec(r), 0);
            return new Ok("加入购物车成功", null);
        });
        on("/Employer/Cart/addCart", r -> {
            JsonObject u = r.user(), c = nurse(r.l("commercial_id"), true);
            JsonObject q = J("service_long", 1, "work_days", 1, "service_info", r.has("service_info") ? r.s("service_info") : "一小时");
            newCart(L(u, "id"), c, q, 0);
            return new Ok("加入购物车成功", null);
        });
        on("/Employer/Cart/cartListOfPage", r -> {
            long uid = L(r.user(), "id");
            List<JsonObject> l = where("carts", x -> L(x, "employer_id") == uid);
            l.sort((a, b) -> Long.compare(L(b, "_t"), L(a, "_t")));
            JsonArray a = new JsonArray();
            l.forEach(x -> a.add(cartView(x)));
            return a;
        });
        on("/Employer/Cart/deleteCart", r -> {
            t("carts").remove(mine("carts", r.l("id"), r.user(), "employer_id"));
            return new Ok("删除成功", null);
        });
        on("/Employer/Cart/deleteCartInfo", r -> {
            long uid = L(r.user(), "id");
            Set<Long> ids = csv(r.s("id"));
            if (!t("carts").removeIf(x -> L(x, "employer_id") == uid && ids.contains(L(x, "id")))) throw new Fail("记录不存在");
            return new Ok("删除成功", null);
        });
        on("/Employer/Cart/bulkOrder", r -> {
            JsonObject u = r.user();
            long uid = L(u, "id"), first = 0;
            if (defaultAddress(uid) == null) throw new Fail("请先添加地址");
            for (long id : csv(r.s("id"))) {
                JsonObject it = byId("carts", id);
                if (it == null || L(it, "employer_id") != uid || I(cartView(it), "status") != 1) continue;
                JsonObject q = new JsonObject();
                for (String k : QTY) if (L(it, k) != 0) q.addProperty(k, L(it, k));
                q.addProperty("departure_address", S(it, "departure_address"));
                q.addProperty("destination", S(it, "destination"));
                JsonObject o = newOrder(uid, nurse(L(it, "commercial_id"), true), q, 0);
                if (first == 0) first = L(o, "id");
                t("carts").remove(it);
            }
            if (first == 0) throw new Fail("请选择有效的服务");
            return new Ok("下单成功", J("id", first));
        });
        on("/Employer/Cart/batchAffirmOrder", r -> {
            JsonObject u = r.user(), o = openOrder(r, u, "id"), v = orderView(o);
            JsonObject g = J("id", L(o, "id"), "commercial_id", L(o, "commercial_id"), "employer_id", L(u, "id"), "profession_id", L(o, "profession_id"),
                    "money", m2(D(o, "money")), "profession", S(v, "profession"), "good_comment", S(v, "good_comment"), "picture", S(v, "picture"),
                    "authentication", String.valueOf(I(v, "authentication")), "commercial_real_name", S(v, "commercial_real_name"), "feature", S(v, "feature"));
            return J("peas", D(o, "peas"), "myPeas", (double) I(u, "employer_bean"), "employer_real_name", S(o, "employer_real_name"),
                    "phone", S(o, "phone"), "address", S(o, "address"), "list", g);
        });
        on("/Employer/Cart/batchSubmitOrder", r -> {
            JsonObject u = r.user(), o = openOrder(r, u, "id");
            double amount = usePeas(o, u, r.d("peas"));
            submit(o, r, amount, 0);
            return new Ok("提交成功", m2(amount));
        });
        // 订单
        on("/Employer/Order/addOrder", r -> {
            JsonObject u = r.user(), c = nurse(r.l("commercial_id"), true);
            if (defaultAddress(L(u, "id")) == null) throw new Fail("请先添加地址");
            JsonObject o = newOrder(L(u, "id"), c, spec(r), 0);
            return new Ok("下单成功", J("id", L(o, "id")));
        });
        on("/Employer/Order/getCommercialAddress", r -> {
            JsonObject u = r.user(), c = nurse(r.l("commercial_id"), false), a = defaultAddress(L(u, "id"));
            String ac = S(a, "city").replace("市", ""), cc = S(c, "commercial_city").replace("市", "");
            if (a == null || ac.isEmpty() || !ac.equals(cc)) throw new Fail("家政人员和你不在同一区域");
            return new Ok("同一区域", null);
        });
        on("/Employer/Order/affirmOrder", r -> {
            JsonObject u = r.user();
            return orderView(openOrder(r, u, "order_id"));
        });
        on("/Employer/Order/orderMoney", r -> {
            JsonObject u = r.user(), o = openOrder(r, u, "order_id");
            return new Ok("计算成功", m2(usePeas(o, u, r.d("peas"))));
        });
        on("/Employer/Order/submitOrder", r -> {
            JsonObject u = r.user(), o = openOrder(r, u, "order_id");
            double amount = usePeas(o, u, r.d("peas"));
            if (r.has("payment_money") && Math.abs(r.d("payment_money") - amount) > 0.01) throw new Fail("订单金额有误，请刷新后重试");
            submit(o, r, amount, r.i("pay_type"));
            return new Ok("提交成功", null);
        });
        on("/Employer/Order/orderInfo", r -> orderView(mine("orders", r.l("id"), r.user(), "employer_id")));
        on("/Employer/Order/getorderList", r -> {
            int type = r.i("type");
            List<JsonObject> l = visibleOrders(L(r.user(), "id"));
            l.removeIf(o -> {
                int s = I(o, "status");
                switch (type) {
                    case 0: return false;
                    case 6: return s != 0;
                    case 1: return s != 1 && s != 2;
                    case 5: return s != 5 && s != 6;
                    default: return s != type;
                }
            });
            return page(l.stream().map(this::orderView).collect(Collectors.toList()), r.i("p"));
        });
        on("/Employer/Order/refreshOrderTip", r -> {
            List<JsonObject> l = visibleOrders(L(r.user(), "id"));
            return J("noPayCount", String.valueOf(l.stream().filter(o -> I(o, "status") == 0).count()),
                    "noWorkCount", String.valueOf(l.stream().filter(o -> I(o, "status") == 1 || I(o, "status") == 2).count()),
                    "noEvaluateCount", String.valueOf(l.stream().filter(o -> I(o, "status") == 3).count()));
        });
        on("/Employer/Order/cancelOrder", r -> {
            JsonObject o = mine("orders", r.l("id"), r.user(), "employer_id");
            expire(o);
            if (I(o, "status") != 0 || I(o, "is_cancel") == 1) throw new Fail("该订单不能取消");
            o.addProperty("is_cancel", 1);
            notice(L(o, "employer_id"), "2", "订单已取消", "订单" + S(o, "order_no") + "已取消", L(o, "id"));
            return new Ok("取消成功", null);
        });
        on("/Employer/Order/delOrder", r -> {
            JsonObject o = mine("orders", r.l("id"), r.user(), "employer_id");
            if (I(o, "status") != 4 && I(o, "status") != 5 && I(o, "is_cancel") != 1) throw new Fail("该订单不能删除");
            o.addProperty("employer_is_del", 1);
            return new Ok("删除成功", null);
        });
        on("/Employer/Order/work", r -> {
            long uid = L(r.user(), "id");
            int code = r.i("work_code");
            JsonObject o = t("orders").stream().filter(x -> L(x, "employer_id") == uid && I(x, "status") == 1 && code != 0 && I(x, "work_code") == code).findFirst().orElse(null);
            if (o == null) throw new Fail("工作码不正确或订单状态已变化");
            o.addProperty("status", 2);
            o.addProperty("work_time", fmt(now()));
            o.addProperty("refund", "0");
            if (longTerm(L(o, "profession_id")) && I(o, "_months") > 1) { o.addProperty("renew_time", now() + 27 * 86400L); o.addProperty("is_renew", 0); }
            notice(uid, "2", "服务人员已上岗", "订单" + S(o, "order_no") + "的服务人员已到岗", L(o, "id"));
            return new Ok("确认到岗成功", null);
        });
        on("/Employer/Order/remindWork", r -> {
            JsonObject o = mine("orders", r.l("id"), r.user(), "employer_id");
            if (I(o, "status") != 1) throw new Fail("该订单不能提醒上岗");
            if (now() - L(o, "_remind") < 600) throw new Fail("已提醒过，请稍后再试");
            o.addProperty("_remind", now());
            return new Ok("提醒上岗成功", null);
        });
        on("/Employer/Order/finishOrder", r -> {
            JsonObject o = mine("orders", r.l("id"), r.user(), "employer_id");
            if (I(o, "status") != 2) throw new Fail("该订单不能完成");
            o.addProperty("status", 3);
            o.addProperty("finish_time", fmt(now()));
            notice(L(o, "employer_id"), "2", "订单已完成", "订单" + S(o, "order_no") + "已完成，请评价", L(o, "id"));
            return new Ok("服务已完成", null);
        });
        on("/Employer/Order/renewOrder", r -> {
            JsonObject u = r.user(), o = mine("orders", r.l("id"), u, "employer_id");
            if (I(o, "status") != 2 || !longTerm(L(o, "profession_id")) || L(o, "renew_time") == 0 || now() < L(o, "renew_time") || I(o, "is_renew") != 0)
                throw new Fail("该订单暂不能续费");
            JsonObject q = J("long_time", 1, "class_log", L(o, "class_log") > 0 ? 1 : 0, "student_count", L(o, "student_count"));
            JsonObject n = newOrder(L(u, "id"), nurse(L(o, "commercial_id"), false), q, 0);
            n.addProperty("_months", Math.max(1, I(o, "_months") - 1));
            n.addProperty("_parent", L(o, "id"));
            o.addProperty("is_renew", 1);
            notice(L(u, "id"), "2", "续费订单已生成", "订单" + S(o, "order_no") + "的续费订单已生成，请及时支付", L(n, "id"));
            return new Ok("续费订单已生成", J("id", L(n, "id"), "money", m2(D(n, "money"))));
        });
        on("/Employer/Order/paymentRefund", r -> {
            JsonObject u = r.user(), o = mine("orders", r.l("id"), u, "employer_id");
            if (I(o, "status") != 1) throw new Fail("该订单不能退款");
            o.addProperty("status", 5);
            o.addProperty("refund", "0");
            o.addProperty("work_code", 0);
            o.addProperty("_refund_reason", r.has("refund") ? r.s("refund") : r.s("refund_reason"));
            u.addProperty("employer_bean", I(u, "employer_bean") + I(o, "use_peas"));
            notice(L(u, "id"), "2", "退款成功", "订单" + S(o, "order_no") + "已退款" + m2(D(o, "payment_money")) + "元", L(o, "id"));
            return new Ok("退款申请成功", null);
        });
        on("/Employer/Order/payment", r -> {
            JsonObject u = r.user(), o = openOrder(r, u, "order_id");
            String nonce = Long.toHexString(rnd.nextLong()), ts = String.valueOf(now()), prepay = "wx" + S(o, "order_no");
            // WeChat Pay's app interface expects sign to be an MD5 or HMAC-SHA256 over the
            // key=value pairs, sorted by name, plus the merchant key. Here it is an MD5 of the
            // prepay id, nonce, time and amount run together, so it is not a WeChat Pay signature.
            JsonObject req = J("appId", "WX_APP_ID_PLACEHOLDER", "partnerId", "1900000000", "prepayId", prepay, "packageValue", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", ts, "sign", md5(prepay + nonce + ts + m2(payable(o))).toUpperCase());
            return new Ok("获取支付信息成功", J("req", req));
        });
        on("/Employer/Order/alipay", r -> {
            JsonObject u = r.userOrNull(), o = byId("orders", r.l("order_id"));
            if (o == null || (u != null && L(o, "employer_id") != L(u, "id"))) throw new Fail("订单不存在");
            expire(o);
            if (I(o, "status") != 0 || I(o, "is_cancel") == 1) throw new Fail("订单状态已变化，请刷新");
            String biz = "{\"out_trade_no\":\"" + S(o, "order_no") + "\",\"total_amount\":\"" + m2(payable(o)) + "\",\"subject\":\"" + S(kind(L(o, "profession_id")), "type_name") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The order string declares sign_type=RSA2, for which Alipay expects a Base64
            // SHA256withRSA signature made with the merchant key. The sign appended below is an
            // MD5 hex of the string instead.
            String s = "app_id=ALIPAY_APP_ID_PLACEHOLDER&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(fmt(now()), StandardCharsets.UTF_8) + "&version=1.0";
            return new Ok("获取支付信息成功", s + "&sign=" + md5(s));
        });
        on("/Employer/Order/serviceLong", r -> {
            r.user();
            JsonObject c = nurse(r.l("commercial_id"), true);
            JsonArray cars = c.getAsJsonArray("carList");
            if (cars.size() == 0) throw new Fail("暂无车辆");
            JsonObject car = cars.get(0).getAsJsonObject();
            return J("id", String.valueOf(L(car, "id")), "car_load", S(car, "car_load"), "car_money", S(car, "car_money"), "car_model", S(car, "car_model"),
                    "car_picture", S(car, "car_picture"), "mileage_money", S(car, "mileage_money"), "service_charges", D(c, "service_charges"));
        });
        on("/Employer/Order/carMoney", r -> {
            JsonObject c = nurse(r.l("commercial_id"), true), car = null;
            if (r.s("type").equals("1")) { car = carOf(c, r.l("car_id")); if (car == null) throw new Fail("请选择车辆"); }
            return new Ok("计算成功", m2(carMoney(c, car, r.i("work_count"), r.i("kilometre"))));
        });
        // 评价
        on("/Employer/Comment/addComment", r -> {
            JsonObject u = r.user(), o = mine("orders", r.l("order_id"), u, "employer_id");
            if (I(o, "status") != 3) throw new Fail("该订单不能评价");
            JsonObject cm = J("order_id", L(o, "id"), "member_id", L(u, "id"), "comment_member_id", L(o, "commercial_id"), "edit_count", 0, "type", 1,
                    "reply", "", "reply_time", 0, "add_time", fmt(now()), "_t", now());
            writeComment(r, cm);
            insert("comments", cm);
            o.addProperty("status", 4);
            notice(L(u, "id"), "2", "评价成功", "订单" + S(o, "order_no") + "已评价", L(o, "id"));
            return new Ok("评价成功", null);
        });
        on("/Employer/Comment/editComment", r -> {
            JsonObject u = r.user(), cm = mine("comments", r.l("comment_id"), u, "member_id");
            if (S(cm, "comment_grade").equals("好评") || I(cm, "edit_count") > 0) throw new Fail("该评价不能修改");
            writeComment(r, cm);
            cm.addProperty("edit_count", 1);
            return new Ok("修改成功", null);
        });
        on("/Employer/Comment/delCommentImage", r -> {
            JsonObject cm = mine("comments", r.l("comment_id"), r.user(), "member_id");
            JsonArray p = cm.getAsJsonArray("picture");
            if (!p.remove(new JsonPrimitive(rel(r.s("picture"))))) throw new Fail("图片不存在");
            return new Ok("删除成功", null);
        });
        on("/Employer/Comment/commentList", r -> {
            long uid = L(r.user(), "id");
            String g = r.s("comment_grade");
            List<JsonObject> l = where("comments", x -> L(x, "member_id") == uid && (g.isEmpty() || S(x, "comment_grade").equals(g)));
            l.sort((a, b) -> Long.compare(L(b, "_t"), L(a, "_t")));
            return page(l.stream().map(this::commentView).collect(Collectors.toList()), r.i("p"));
        });
        on("/Employer/Comment/commercialCommentList", r -> {
            List<JsonObject> all = commentsOf(nurse(r.l("commercial_id"), false).get("id").getAsLong());
            int type = r.i("type");
            List<JsonObject> l = all.stream().filter(x -> type == 0 || (type == 4 ? x.getAsJsonArray("picture").size() > 0
                    : type < 4 && S(x, "comment_grade").equals(GRADES[type]))).collect(Collectors.toList());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : l) {
                JsonObject e = byId("employers", L(x, "member_id")), o = byId("orders", L(x, "order_id"));
                rows.add(J("employer_picture", S(e, "employer_picture"), "employer_nick_name", S(e, "employer_nick_name").isEmpty() ? "匿名用户" : S(e, "employer_nick_name"),
                        "cryptonym", I(x, "cryptonym"), "content", S(x, "content"), "add_time", S(x, "add_time"), "order_time", S(o, "add_time"),
                        "reply", S(x, "reply"), "reply_time", L(x, "reply_time") == 0 ? "" : fmt(L(x, "reply_time")), "picture", pics(x)));
            }
            return J("comment_count", all.size(), "good_comment", cnt(all, "好评"), "medium_comment", cnt(all, "中评"), "bad_comment", cnt(all, "差评"),
                    "picture_count", all.stream().filter(x -> x.getAsJsonArray("picture").size() > 0).count(), "list", page(rows, r.i("p")));
        });
    }

    private static long cnt(List<JsonObject> l, String g) { return l.stream().filter(x -> S(x, "comment_grade").equals(g)).count(); }

    private static double payable(JsonObject o) { return D(o, "payment_money") > 0 || I(o, "use_peas") > 0 ? D(o, "payment_money") : D(o, "money"); }

    private void submit(JsonObject o, Req r, double amount, int payType) {
        o.addProperty("use_peas", (int) Math.floor(r.d("peas")));
        o.addProperty("payment_money", amount);
        o.addProperty("is_cryptonym", r.i("is_cryptonym") == 1 ? 1 : 0);
        o.addProperty("remark", r.s("remark"));
        if (payType != 0) o.addProperty("pay_type", payType);
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static Set<Long> csv(String s) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) ids.add((long) num(x));
        return ids;
    }

    private static String sw(JsonObject u, int type) { String v = S(u, "_sw" + type); return v.isEmpty() ? "1" : v; }

    private List<JsonObject> notices(long uid, String type) {
        List<JsonObject> l = where("notices", x -> L(x, "employer_id") == uid && (type.equals("2") ? !S(x, "type").equals("1") : S(x, "type").equals(type)));
        l.sort((a, b) -> Long.compare(L(b, "_t"), L(a, "_t")) != 0 ? Long.compare(L(b, "_t"), L(a, "_t")) : Long.compare(L(b, "id"), L(a, "id")));
        return l;
    }

    private void checkCard(Req r) {
        if (r.s("real_name").isEmpty()) throw new Fail("请输入真实姓名");
        if (!r.s("card").matches("\\d{17}[\\dXx]")) throw new Fail("身份证号码格式不正确");
    }

    private void fillAddress(Req r, JsonObject a) {
        if (r.s("real_name").isEmpty()) throw new Fail("请输入联系人姓名");
        if (!r.s("phone").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (r.s("address").isEmpty()) throw new Fail("请输入详细地址");
        for (String k : new String[]{"real_name", "phone", "province", "province_id", "city", "city_id", "county", "county_id", "address"})
            a.addProperty(k, r.has(k) || !k.endsWith("_id") ? r.s(k) : r.s(k.substring(0, k.length() - 3)));
        a.addProperty("is_default", r.i("is_default") == 1 || r.s("is_default").equals("true") ? 1 : 0);
    }

    /** 保证每个用户恰有一个默认地址：指定了就只留它，否则保留现有的，或把第一个设为默认。 */
    private void fixDefault(long uid, JsonObject chosen) {
        List<JsonObject> l = where("addresses", x -> L(x, "employer_id") == uid);
        if (chosen == null) chosen = l.stream().filter(x -> I(x, "is_default") == 1).findFirst().orElse(l.isEmpty() ? null : l.get(0));
        for (JsonObject a : l) a.addProperty("is_default", a == chosen ? 1 : 0);
    }
}
