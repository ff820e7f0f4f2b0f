// Stand-in for the app's backend business logic (see LoopbackServer): one handler per request code, working on
// in-memory state; reference data comes from data.json beside this file.
package com.meltavel.cityleader.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Request handlers by code, in groups: account, messages, system, services, orders, wallet, marketing. Each
 * handler gets the calling user (null for public codes without a login) and the request body, and returns the
 * reply data (a JsonElement or a bean-like object, null for none) or throws {@link Fail}.
 */
public class Handlers {
    /** Envelope states the client reads (client enum StateCode). */
    public static final int FAIL = -2, LOGIN_EXPIRED = 401, AUTO_LOGIN_EXPIRED = 402;

    interface Op {
        Object run(User user, JsonObject body) throws Fail;
    }

    public static class Fail extends Exception {
        final int state;

        Fail(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    /** An account. Public fields so tests can look at them. */
    public static class User {
        public String openId, phone, password, wxId, inviteCode, inviter;
        public String token, refreshToken;
        public JsonObject profile = new JsonObject();
        public int recommendCount, lotteryCount, lotteryChance, smsLeft;
        public long balance;
        public final Map<String, Boolean> notify = new LinkedHashMap<>();
        public final List<JsonObject> messages = new ArrayList<>();
        public final Map<String, JsonObject> relations = new LinkedHashMap<>();
        public final List<JsonObject> bills = new ArrayList<>();
        public final Map<String, JsonObject> acceptTimes = new LinkedHashMap<>();
        public final List<JsonObject> pushRecords = new ArrayList<>();
        public final List<JsonObject> rechargeOrders = new ArrayList<>();
        public final Set<String> fans = new HashSet<>();
    }

    private static final Gson GSON = new Gson();
    private static final String QINIU_AK = "loopbackAK", QINIU_SK = "loopback-secret", QINIU_SCOPE = "cityleader";
    private final LoopbackServer server;
    private final JsonObject data;
    private final Map<Integer, Op> ops = new HashMap<>();
    private final Set<Integer> publicCodes = new HashSet<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public final List<User> users = new ArrayList<>();
    public final Map<String, JsonObject> lines = new LinkedHashMap<>();
    public final Map<String, JsonObject> drafts = new LinkedHashMap<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final Map<String, JsonObject> groups = new LinkedHashMap<>();
    public final Map<String, JsonObject> groupRuns = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<JsonObject> marketingQuestions = new ArrayList<>();
    public final List<JsonObject> shares = new ArrayList<>();
    private final Map<String, String> pendingWx = new HashMap<>();
    private final Map<String, String> resetTickets = new HashMap<>();
    private final Map<String, String> phoneTickets = new HashMap<>();

    Handlers(LoopbackServer server) {
        this.server = server;
        this.data = loadData();
        for (JsonElement img : data.getAsJsonArray("images")) {
            JsonObject o = img.getAsJsonObject();
            server.putFile(o.get("key").getAsString(), png(Integer.parseInt(o.get("color").getAsString(), 16)));
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = newUser(str(o, "phone"), str(o, "password"));
            user.profile.addProperty("nickname", str(o, "nickname"));
            user.balance = o.get("balance").getAsLong();
            user.smsLeft = o.get("smsLeft").getAsInt();
        }
        seed();
        account();
        messages();
        system();
        services();
        groupServices();
        orders();
        groupOrders();
        wallet();
        marketing();
    }

    /**
     * The seed lines, group offers and paid orders of data.json, as the handlers store what the app sends: owners and
     * buyers are named there by phone, orders take their line's fields, everything is dated today, buyers become fans.
     * Seeded order ids stay below 1000, where run-time ids start; no bill is written, so balances stay as seeded.
     */
    private void seed() {
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject().deepCopy(), info = line.getAsJsonObject("info");
            line.addProperty("owner", byPhone(str(line, "owner")).openId);
            line.addProperty("createTime", now());
            info.addProperty("travelLineId", str(line, "travelLineId"));
            info.addProperty("hexId", str(line, "travelLineId"));
            info.addProperty("displayImg", server.url() + "files/" + str(info, "displayImg"));
            lines.put(str(line, "travelLineId"), line);
        }
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("owner", byPhone(str(g, "owner")).openId);
            groups.put(str(g, "hexId"), g);
        }
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject line = lines.get(str(o, "travelHexId")), info = line.getAsJsonObject("info");
            User buyer = byPhone(str(o, "buyer"));
            o.addProperty("buyer", buyer.openId);
            o.addProperty("seller", str(line, "owner"));
            o.addProperty("lineName", str(info, "lineName"));
            o.addProperty("displayImg", str(info, "displayImg"));
            o.addProperty("location", str(info, "address"));
            o.addProperty("buyType", str(info, "buyType"));
            o.addProperty("createTime", now());
            o.addProperty("playTime", now().substring(0, 10));
            if (o.has("comment")) {
                JsonObject c = o.getAsJsonObject("comment");
                c.addProperty("dateStr", now());
                c.addProperty("nickname", str(buyer.profile, "nickname"));
                c.addProperty("headimg", str(buyer.profile, "headimg"));
                c.addProperty("orderId", o.get("id").getAsLong());
            }
            orders.add(o);
            byOpenId(str(line, "owner")).fans.add(buyer.openId);
        }
    }

    // ================================================================ account

    private void account() {
        pub(10002, (u, b) -> {
            User user = byPhone(str(b, "account"));
            if (user == null || user.password == null || !user.password.equalsIgnoreCase(str(b, "password"))) {
                throw new Fail(FAIL, "账号或密码错误");
            }
            return login(user, "MOBILE");
        });
        pub(10015, (u, b) -> {
            String refresh = str(b, "refreshToken");
            for (User user : users) {
                if (refresh != null && refresh.equals(user.refreshToken)) {
                    return login(user, user.phone != null ? "MOBILE" : "WEIXIN_APP");
                }
            }
            throw new Fail(AUTO_LOGIN_EXPIRED, "自动登录已过期,请重新登录");
        });
        pub(11003, (u, b) -> {
            String wx = "wx-" + str(b, "code");
            JsonObject r = new JsonObject();
            if (u != null) {
                User other = byWx(wx);
                if (other != null && other != u) {
                    throw new Fail(FAIL, "该微信已绑定其他账号");
                }
                u.wxId = wx;
                r.addProperty("login", true);
                r.add("loginInfo", verifyInfo(u, "MOBILE"));
                return r;
            }
            User user = byWx(wx);
            if (user != null) {
                r.addProperty("login", true);
                r.add("loginInfo", login(user, "WEIXIN_APP"));
                r.addProperty("identification", "");
                return r;
            }
            String identification = hex(16);
            pendingWx.put(identification, wx);
            r.addProperty("login", false);
            r.addProperty("identification", identification);
            return r;
        });
        pub(10011, (u, b) -> {
            String wx = pending(str(b, "identification"));
            checkCode(str(b, "account"), "registe", str(b, "code"));
            if (byPhone(str(b, "account")) != null) {
                throw new Fail(FAIL, "该手机号已注册");
            }
            User user = newUser(str(b, "account"), str(b, "password"));
            user.wxId = wx;
            recommend(user, str(b, "recommendCode"));
            pendingWx.remove(str(b, "identification"));
            return login(user, "MOBILE");
        });
        pub(10012, (u, b) -> {
            String wx = pending(str(b, "identification"));
            User user = newUser(null, null);
            user.wxId = wx;
            pendingWx.remove(str(b, "identification"));
            return login(user, "WEIXIN_APP");
        });
        pub(10013, (u, b) -> {
            String wx = pending(str(b, "identification"));
            User user = byPhone(str(b, "account"));
            if (user == null || user.password == null || !user.password.equalsIgnoreCase(str(b, "password"))) {
                throw new Fail(FAIL, "账号或密码错误");
            }
            user.wxId = wx;
            pendingWx.remove(str(b, "identification"));
            return login(user, "MOBILE");
        });
        on(10014, (u, b) -> {
            checkCode(str(b, "account"), "bindPhone", str(b, "code"));
            if (byPhone(str(b, "account")) != null) {
                throw new Fail(FAIL, "该手机号已被使用");
            }
            u.phone = str(b, "account");
            u.password = str(b, "password");
            return null;
        });
        pub(10004, (u, b) -> {
            checkCode(str(b, "account"), "registe", str(b, "code"));
            if (byPhone(str(b, "account")) != null) {
                throw new Fail(FAIL, "该手机号已注册");
            }
            User user = newUser(str(b, "account"), str(b, "password"));
            if (b.has("headimg")) {
                user.profile.addProperty("headimg", str(b, "headimg"));
            }
            recommend(user, str(b, "recommendCode"));
            JsonObject r = new JsonObject();
            r.addProperty("account", user.phone);
            r.addProperty("loginType", "MOBILE");
            r.addProperty("openId", user.openId);
            r.addProperty("headimg", str(user.profile, "headimg"));
            return r;
        });
        pub(10105, (u, b) -> {
            String phone = str(b, "phone"), type = str(b, "type");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail(FAIL, "请输入正确的手机号");
            }
            User owner = byPhone(phone);
            if ("registe".equals(type) && owner != null) {
                throw new Fail(FAIL, "该手机号已注册");
            } else if ("findPwd".equals(type) && owner == null) {
                throw new Fail(FAIL, "该手机号未注册");
            } else if ("unBindPhone".equals(type) && (u == null || !phone.equals(u.phone))) {
                throw new Fail(FAIL, "请输入当前绑定的手机号");
            } else if ("bindPhone".equals(type) && owner != null && owner != u) {
                throw new Fail(FAIL, "该手机号已被使用");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.smsSent(phone, type, code);
            JsonObject r = new JsonObject();
            r.addProperty("state", 0);
            r.addProperty("msg", "发送成功");
            return r;
        });
        pub(10103, (u, b) -> {
            String phone = str(b, "phone");
            checkCode(phone, "findPwd", first(str(b, "validCode"), str(b, "code")));
            String ticket = hex(16);
            resetTickets.put(ticket, phone);
            JsonObject r = new JsonObject();
            r.addProperty("phone", phone);
            r.addProperty("identification", ticket);
            return r;
        });
        pub(10104, (u, b) -> {
            String phone = resetTickets.remove(String.valueOf(str(b, "identification")));
            User user = phone == null ? null : byPhone(phone);
            if (user == null) {
                throw new Fail(FAIL, "验证已失效,请重新获取验证码");
            }
            user.password = str(b, "password");
            user.token = null;
            user.refreshToken = null;
            return null;
        });
        on(10106, (u, b) -> {
            if (u.password == null || !u.password.equalsIgnoreCase(str(b, "prePassword"))) {
                throw new Fail(FAIL, "原密码错误");
            }
            u.password = str(b, "password");
            u.token = null;
            u.refreshToken = null;
            return null;
        });
        on(10114, (u, b) -> {
            String phone = str(b, "phone");
            if (phone == null || !phone.equals(u.phone)) {
                throw new Fail(FAIL, "请输入当前绑定的手机号");
            }
            checkCode(phone, "unBindPhone", first(str(b, "code"), str(b, "validCode")));
            String ticket = hex(16);
            phoneTickets.put(ticket, u.openId);
            JsonObject r = new JsonObject();
            r.addProperty("phone", phone);
            r.addProperty("identification", ticket);
            return r;
        });
        on(10115, (u, b) -> {
            if (!u.openId.equals(phoneTickets.get(String.valueOf(str(b, "identification"))))) {
                throw new Fail(FAIL, "验证已失效,请重新验证原手机号");
            }
            String phone = str(b, "phone");
            checkCode(phone, "bindPhone", first(str(b, "code"), str(b, "validCode")));
            if (byPhone(phone) != null) {
                throw new Fail(FAIL, "该手机号已被使用");
            }
            phoneTickets.remove(str(b, "identification"));
            u.phone = phone;
            return null;
        });
        on(10016, (u, b) -> {
            if (u.wxId == null) {
                throw new Fail(FAIL, "未绑定微信");
            }
            if (u.phone == null) {
                throw new Fail(FAIL, "请先绑定手机号");
            }
            u.wxId = null;
            return null;
        });
        on(10017, (u, b) -> {
            JsonObject r = new JsonObject();
            r.addProperty("bindPhone", u.phone != null);
            r.addProperty("phone", u.phone);
            r.addProperty("bindWeixin", u.wxId != null);
            return r;
        });
        on(10113, (u, b) -> profile(u));
        on(10107, (u, b) -> {
            for (String key : new String[]{"nickname", "headimg", "gender", "descriptions", "brief", "userLabel", "bannerImgs"}) {
                if (b.has(key) && !b.get(key).isJsonNull()) {
                    u.profile.add(key, b.get(key));
                }
            }
            return null;
        });
        on(10018, (u, b) -> homePage(u));
        on(10108, (u, b) -> {
            String type = str(b, "relationAccountType");
            if (!"WEIXIN".equals(type) && !"ALIPAY".equals(type)) {
                throw new Fail(FAIL, "不支持的账户类型");
            }
            if (isBlank(str(b, "account")) || isBlank(str(b, "userName"))) {
                throw new Fail(FAIL, "请填写账号和姓名");
            }
            JsonObject acc = new JsonObject();
            acc.addProperty("relationAccountType", type);
            acc.addProperty("userName", str(b, "userName"));
            acc.addProperty("bind", true);
            acc.addProperty("accountId", nextId++);
            acc.addProperty("account", str(b, "account"));
            u.relations.put(type, acc);
            return null;
        });
        on(10109, (u, b) -> {
            if (u.relations.remove(String.valueOf(str(b, "relationAccountType"))) == null) {
                throw new Fail(FAIL, "未绑定该账户");
            }
            return null;
        });
        on(10111, (u, b) -> {
            JsonObject t = u.acceptTimes.computeIfAbsent(String.valueOf(str(b, "date")), k -> new JsonObject());
            t.addProperty("open", b.has("open") && b.get("open").getAsBoolean());
            t.addProperty("start", str(b, "start"));
            t.addProperty("end", str(b, "end"));
            return null;
        });
        on(10118, (u, b) -> {
            String month = String.valueOf(str(b, "date"));
            JsonArray days = new JsonArray();
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
            } catch (Exception e) {
                throw new Fail(FAIL, "日期格式错误");
            }
            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= max; d++) {
                String date = String.format("%s-%02d", month, d);
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                JsonObject t = u.acceptTimes.get(date);
                JsonArray setting = new JsonArray();
                if (t != null && t.get("open").getAsBoolean()) {
                    setting.add(str(t, "start") + "-" + str(t, "end"));
                }
                day.add("settingTime", setting);
                JsonArray dayOrders = new JsonArray();
                for (JsonObject o : orders) {
                    if (u.openId.equals(str(o, "seller")) && date.equals(str(o, "playTime")) && paid(o)) {
                        JsonObject m = new JsonObject();
                        m.addProperty("lineName", str(o, "lineName"));
                        m.addProperty("userPhone", str(o, "userPhone"));
                        m.addProperty("num", o.get("num").getAsInt());
                        m.addProperty("totalMoney", yuan(o.get("totalMoney").getAsLong()));
                        m.addProperty("userName", str(o, "userName"));
                        dayOrders.add(m);
                    }
                }
                day.add("orders", dayOrders);
                day.addProperty("lock", false);
                day.addProperty("openning", t == null || t.get("open").getAsBoolean());
                days.add(day);
            }
            return days;
        });
        on(140001, (u, b) -> {
            if (isBlank(str(b, "content"))) {
                throw new Fail(FAIL, "请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("openId", u.openId);
            f.addProperty("content", str(b, "content"));
            f.addProperty("time", now());
            feedback.add(f);
            server.log("feedback from " + u.openId + ": " + str(b, "content"));
            return null;
        });
        on(150001, (u, b) -> {
            if (u.inviter != null) {
                throw new Fail(FAIL, "已填写过推荐码");
            }
            if (!recommend(u, str(b, "code"))) {
                throw new Fail(FAIL, "推荐码无效");
            }
            return null;
        });
    }

    // ================================================================ messages

    private void messages() {
        on(190001, (u, b) -> {
            u.messages.clear();
            return null;
        });
        on(190002, (u, b) -> {
            String type = str(b, "userMessageSettingType");
            u.notify.put(type == null ? "" : type, b.has("receive") && b.get("receive").getAsBoolean());
            return null;
        });
        on(190003, (u, b) -> {
            JsonObject r = new JsonObject();
            r.addProperty("receive", u.notify.get(""));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Boolean> e : u.notify.entrySet()) {
                if (!e.getKey().isEmpty()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("type", e.getKey());
                    s.addProperty("receive", e.getValue());
                    list.add(s);
                }
            }
            r.add("userMessageSetting", list);
            return r;
        });
        on(40110, (u, b) -> page(b, new ArrayList<>(newestFirst(u.messages, null))));
        on(190100, (u, b) -> {
            List<JsonObject> list = newestFirst(u.messages, str(b, "type"));
            int cur = intOf(b, "curPage", 1), size = intOf(b, "pageSize", 10);
            JsonArray arr = new JsonArray();
            for (int i = (cur - 1) * size; i < Math.min(list.size(), cur * size); i++) {
                arr.add(list.get(i));
            }
            return arr;
        });
        on(190101, (u, b) -> {
            JsonArray arr = new JsonArray();
            String[][] types = {{"ORDER", "订单消息"}, {"SYSTEM", "系统消息"}, {"WALLET", "钱包消息"}};
            for (String[] t : types) {
                List<JsonObject> list = newestFirst(u.messages, t[0]);
                int unread = 0;
                for (JsonObject m : list) {
                    unread += m.get("read").getAsBoolean() ? 0 : 1;
                }
                JsonObject s = new JsonObject();
                s.addProperty("type", t[0]);
                s.addProperty("name", t[1]);
                s.addProperty("previewMsg", list.isEmpty() ? "" : str(list.get(0), "msg"));
                s.addProperty("count", unread);
                arr.add(s);
            }
            return arr;
        });
        on(190102, (u, b) -> {
            for (JsonObject m : u.messages) {
                if (m.get("msgType").getAsString().equals(str(b, "type"))) {
                    m.addProperty("read", true);
                }
            }
            return null;
        });
        on(200001, (u, b) -> {
            JsonObject r = new JsonObject();
            // RongCloud hands out IM tokens only through its own server API, but this one is just
            // "rong-" followed by the caller's open id, made without asking RongCloud.
            r.addProperty("token", "rong-" + u.openId);
            return r;
        });
        on(200002, (u, b) -> {
            JsonObject line = lines.get(String.valueOf(str(b, "hexId")));
            if (line == null) {
                throw new Fail(FAIL, "服务不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("token", "rong-" + str(line, "owner"));
            return r;
        });
        on(200003, (u, b) -> {
            User user = byOpenId(str(b, "id"));
            if (user == null) {
                throw new Fail(FAIL, "用户不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("userId", user.openId);
            r.addProperty("nickname", str(user.profile, "nickname"));
            r.addProperty("headimg", str(user.profile, "headimg"));
            r.addProperty("userUrl", server.url() + "pages/user/" + user.openId);
            return r;
        });
    }

    // ================================================================ system

    /** Launch's `serve:version=<n>`: version n becomes the newest, with a small apk under its updateUrl. */
    public void offerVersion(int versionCode) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("versionCode", versionCode);
        server.putFile(str(v, "updateUrl"), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    private void system() {
        pub(10112, (u, b) -> {
            JsonObject r = new JsonObject();
            r.addProperty("uptoken", uploadToken());
            return r;
        });
        pub(10117, (u, b) -> null);
        pub(10116, (u, b) -> {
            JsonObject v = data.getAsJsonObject("version").deepCopy();
            int installed = intOf(b, "versionCode", 0);
            v.addProperty("update", v.get("versionCode").getAsInt() > installed);
            v.addProperty("appPlatform", "ANDROID");
            v.addProperty("updateUrl", server.url() + "files/" + str(v, "updateUrl"));
            return v;
        });
        pub(110003, (u, b) -> {
            JsonObject r = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject o = e.getAsJsonObject();
                if (String.valueOf(str(b, "location")).equals(str(o, "location"))) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("bannerImg", server.url() + "files/" + str(o, "bannerImg"));
                    banner.addProperty("bannerUrl", server.url() + str(o, "bannerUrl"));
                    banner.addProperty("bannerApp", str(o, "bannerApp"));
                    banners.add(banner);
                }
            }
            r.add("banners", banners);
            return r;
        });
        pub(90006, (u, b) -> {
            JsonObject r = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("cities")) {
                JsonObject c = new JsonObject();
                c.addProperty("city", str(e.getAsJsonObject(), "city"));
                c.addProperty("code", e.getAsJsonObject().get("code").getAsInt());
                list.add(c);
            }
            r.add("list", list);
            return r;
        });
        pub(90007, (u, b) -> {
            double lng = b.get("lng").getAsDouble(), lat = b.get("lat").getAsDouble();
            JsonObject best = null;
            double bestDist = Double.MAX_VALUE;
            for (JsonElement e : data.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.pow(c.get("lng").getAsDouble() - lng, 2) + Math.pow(c.get("lat").getAsDouble() - lat, 2);
                if (d < bestDist) {
                    bestDist = d;
                    best = c;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("code", best.get("code").getAsInt());
            return r;
        });
    }

    /** Page served for GET: the examples pages, a line's detail page, a user page. */
    String page(String path) {
        if (path.startsWith("/pages/line/")) {
            JsonObject line = lines.get(path.substring("/pages/line/".length()));
            if (line == null) {
                return null;
            }
            line.addProperty("viewNum", line.get("viewNum").getAsLong() + 1);
            String hexId = str(line, "travelLineId");
            JsonObject g = groupOf(hexId);
            String group = g != null && "ONSHELF".equals(str(g, "status")) ? "<button onclick=\"appjs.groupBuy('" + hexId + "')\">开团</button>" : "";
            return preview(line.getAsJsonObject("info"))
                    .replace("</body>", "<button onclick=\"appjs.commonBuy('" + hexId + "')\">购买</button>" + group + "</body>");
        }
        if (path.startsWith("/examples/") || path.startsWith("/pages/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            return "<html><head><meta charset=\"utf-8\"></head><body><h1>" + name + "</h1></body></html>";
        }
        return null;
    }

    /** HTML preview of a service (code 0 on "preview"). */
    String preview(JsonObject info) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(esc(str(info, "lineName"))).append("</title></head><body><h1>")
                .append(esc(str(info, "lineName"))).append("</h1>");
        if (!isBlank(str(info, "displayImg"))) {
            sb.append("<img src=\"").append(esc(str(info, "displayImg"))).append("\"/>");
        }
        try {
            JsonElement contents = JsonParser.parseString(String.valueOf(str(info, "contents")));
            if (contents.isJsonArray()) {
                for (JsonElement c : contents.getAsJsonArray()) {
                    JsonObject item = c.getAsJsonObject();
                    String type = str(item, "contentType"), content = str(item, "content");
                    if ("IMG".equals(type)) {
                        // the app sends a picture module's pictures under "contents"
                        for (JsonElement pic : item.has("contents") ? item.getAsJsonArray("contents") : new JsonArray()) {
                            sb.append("<img src=\"").append(esc(pic.getAsString())).append("\"/>");
                        }
                    } else if ("VIDEO".equals(type)) {
                        sb.append("<video src=\"").append(esc(content)).append("\" controls></video>");
                    } else {
                        sb.append("<p>").append(esc(content)).append("</p>");
                    }
                }
            }
        } catch (Exception ignored) {
            // contents that are not JSON are shown as nothing
        }
        if (!isBlank(str(info, "address"))) {
            sb.append("<p>地址: ").append(esc(str(info, "address"))).append("</p>");
        }
        if (!isBlank(str(info, "tips"))) {
            sb.append("<p>").append(esc(str(info, "tips"))).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    String uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", QINIU_SCOPE);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        // Qiniu's upload service checks the signature against the account's own key pair. This
        // token is signed with the fixed pair declared above, so checkUploadToken in this class is
        // the only check that accepts it.
        return QINIU_AK + ":" + hmac(encoded) + ":" + encoded;
    }

    /** Null when the upload token is one this server issued and still valid, else the reason. */
    String checkUploadToken(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !QINIU_AK.equals(parts[0]) || !hmac(parts[2]).equals(parts[1])) {
            return "bad token";
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!QINIU_SCOPE.equals(str(policy, "scope")) || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        return null;
    }

    // ================================================================ services

    private void services() {
        on(20003, (u, b) -> baseInfo(u, null));
        on(20005, (u, b) -> {
            String draftId = str(b, "draftId");
            JsonObject draft = draftId == null ? null : drafts.get(draftId);
            if (draft == null || !u.openId.equals(str(draft, "owner"))) {
                draftId = hex(12);
                draft = new JsonObject();
                draft.addProperty("draftId", draftId);
                draft.addProperty("owner", u.openId);
                draft.addProperty("createTime", now());
                drafts.put(draftId, draft);
            }
            b.addProperty("draftId", draftId);
            draft.add("info", b);
            JsonObject r = new JsonObject();
            r.addProperty("draftId", draftId);
            r.addProperty("travelLineId", str(b, "travelLineId"));
            return r;
        });
        on(20004, (u, b) -> {
            validateService(b);
            String id = hex(12);
            JsonObject line = new JsonObject();
            line.addProperty("travelLineId", id);
            line.addProperty("owner", u.openId);
            line.addProperty("status", "ONSHELF");
            line.addProperty("createTime", now());
            line.addProperty("viewNum", 0L);
            line.addProperty("shareNum", 0L);
            line.addProperty("recommend", "APPLY");
            b.addProperty("travelLineId", id);
            b.addProperty("hexId", id);
            line.add("info", b);
            lines.put(id, line);
            if (str(b, "draftId") != null) {
                drafts.remove(str(b, "draftId"));
            }
            return created(line);
        });
        on(20006, (u, b) -> {
            JsonObject line = ownLine(u, first(str(b, "travelLineId"), str(b, "hexId")));
            validateService(b);
            b.addProperty("travelLineId", str(line, "travelLineId"));
            b.addProperty("hexId", str(line, "travelLineId"));
            line.add("info", b);
            return created(line);
        });
        on(20016, (u, b) -> {
            JsonObject info;
            String draftId = null;
            if (str(b, "draftId") != null) {
                JsonObject draft = drafts.get(str(b, "draftId"));
                if (draft == null || !u.openId.equals(str(draft, "owner"))) {
                    throw new Fail(FAIL, "草稿不存在");
                }
                info = draft.getAsJsonObject("info");
                draftId = str(draft, "draftId");
            } else {
                info = ownLine(u, str(b, "travelLineId")).getAsJsonObject("info");
            }
            JsonObject r = baseInfo(u, draftId);
            r.add("detail", info);
            return r;
        });
        on(20012, (u, b) -> {
            String type = String.valueOf(str(b, "type"));
            List<JsonObject> list = new ArrayList<>();
            if ("draft".equals(type)) {
                for (JsonObject d : drafts.values()) {
                    if (u.openId.equals(str(d, "owner"))) {
                        JsonObject intro = intro(d.getAsJsonObject("info"), null);
                        intro.addProperty("hexId", str(d, "draftId"));
                        intro.addProperty("createTime", str(d, "createTime"));
                        list.add(intro);
                    }
                }
            } else {
                String status = "unPublished".equals(type) || "OFFSHELF".equals(type) ? "OFFSHELF" : "ONSHELF";
                for (JsonObject line : lines.values()) {
                    if (u.openId.equals(str(line, "owner")) && status.equals(str(line, "status"))) {
                        list.add(intro(line.getAsJsonObject("info"), line));
                    }
                }
            }
            Collections.reverse(list);
            return page(b, list);
        });
        on(20024, (u, b) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject line : lines.values()) {
                if (u.openId.equals(str(line, "owner")) && "ONSHELF".equals(str(line, "status"))) {
                    list.add(intro(line.getAsJsonObject("info"), line));
                }
            }
            return page(b, list);
        });
        on(20002, (u, b) -> {
            JsonObject line = ownLine(u, str(b, "travelLineId"));
            String onShelf = str(b, "onShelf");
            if (!"ONSHELF".equals(onShelf) && !"OFFSHELF".equals(onShelf)) {
                throw new Fail(FAIL, "状态错误");
            }
            line.addProperty("status", onShelf);
            return null;
        });
        on(20113, (u, b) -> {
            if (str(b, "draftId") != null) {
                JsonObject draft = drafts.get(str(b, "draftId"));
                if (draft == null || !u.openId.equals(str(draft, "owner"))) {
                    throw new Fail(FAIL, "草稿不存在");
                }
                drafts.remove(str(b, "draftId"));
            } else {
                ownLine(u, str(b, "travelLineId"));
                lines.remove(str(b, "travelLineId"));
            }
            return null;
        });
        on(20111, (u, b) -> {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("posters").entrySet()) {
                JsonArray list = new JsonArray();
                for (JsonElement p : e.getValue().getAsJsonArray()) {
                    JsonObject poster = new JsonObject();
                    poster.addProperty("imgDesc", str(p.getAsJsonObject(), "imgDesc"));
                    poster.addProperty("imgUrl", server.url() + "files/" + str(p.getAsJsonObject(), "imgUrl"));
                    list.add(poster);
                }
                r.add(e.getKey(), list);
            }
            return r;
        });
        on(20112, (u, b) -> {
            JsonObject info = line(str(b, "travelLineId")).getAsJsonObject("info");
            JsonObject r = new JsonObject();
            String type = first(str(info, "settingTimeType"), "ANYTIME");
            r.addProperty("settingTimeType", type);
            JsonArray dates = new JsonArray();
            if ("EVERYWEEK".equals(type) || "CUSTOM".equals(type)) {
                for (String d : times(info)) {
                    dates.add(d);
                }
            }
            r.addProperty("startDate", dates.size() > 0 ? dates.get(0).getAsString() : "");
            r.add("date", dates);
            return r;
        });
        on(20013, (u, b) -> {
            JsonObject line = ownLine(u, str(b, "travelLineId"));
            String search = str(b, "searchValue"), date = str(b, "date"), writeOff = str(b, "writeOffType");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders) {
                if (!str(line, "travelLineId").equals(str(o, "travelHexId")) || !paid(o)) continue;
                if (!isBlank(search) && !String.valueOf(str(o, "userPhone")).contains(search) && !str(o, "orderNo").contains(search)) continue;
                if (!isBlank(date) && !date.equals(str(o, "playTime"))) continue;
                boolean done = o.get("writeOff").getAsBoolean();
                if ("WRITEOFF".equals(writeOff) && !done || "UNWRITEOFF".equals(writeOff) && done) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", o.get("id").getAsLong());
                r.addProperty("userPhone", str(o, "userPhone"));
                r.addProperty("orderGroupName", str(o, "priceName"));
                r.addProperty("orderNo", o.get("orderNo").getAsLong());
                r.addProperty("writeOff", done);
                r.addProperty("num", o.get("num").getAsInt());
                r.addProperty("userName", str(o, "userName"));
                r.addProperty("createTime", str(o, "createTime"));
                list.add(r);
            }
            return page(b, list);
        });
        on(20021, (u, b) -> {
            JsonObject line = ownLine(u, str(b, "hexId"));
            JsonObject info = line.getAsJsonObject("info");
            JsonObject r = new JsonObject();
            r.addProperty("saleNum", sales(line));
            r.addProperty("commentNum", comments(line));
            r.addProperty("viewNum", line.get("viewNum").getAsLong());
            r.addProperty("shareNum", line.get("shareNum").getAsLong());
            r.addProperty("lineRecommend", str(line, "recommend"));
            r.addProperty("settingTimeType", first(str(info, "settingTimeType"), "ANYTIME"));
            JsonArray dates = new JsonArray();
            for (String d : times(info)) {
                dates.add(d);
            }
            r.add("startDate", dates);
            JsonObject g = groupOf(str(line, "travelLineId"));
            r.addProperty("groupId", g == null ? null : str(g, "hexId"));
            return r;
        });
        on(20100, (u, b) -> {
            JsonObject line = ownLine(u, str(b, "hexId"));
            if (!"APPLY".equals(str(line, "recommend")) && !"REFUSE".equals(str(line, "recommend"))) {
                throw new Fail(FAIL, "已申请推荐");
            }
            // Review is automatic here: a line with a name and a poster is recommended at once.
            JsonObject info = line.getAsJsonObject("info");
            line.addProperty("recommend", !isBlank(str(info, "lineName")) && !isBlank(str(info, "displayImg")) ? "APPLIED" : "APPLYING");
            return null;
        });
        on(20101, (u, b) -> {
            ownLine(u, str(b, "hexId")).addProperty("recommend", "APPLY");
            return null;
        });
        pub(20102, (u, b) -> {
            int city = intOf(b, "cityCode", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject line : lines.values()) {
                JsonObject info = line.getAsJsonObject("info");
                if ("ONSHELF".equals(str(line, "status")) && "APPLIED".equals(str(line, "recommend"))
                        && (city == -1 || info.has("cityCode") && !info.get("cityCode").isJsonNull() && info.get("cityCode").getAsInt() == city)) {
                    JsonObject r = intro(info, line);
                    r.addProperty("url", server.url() + "pages/line/" + str(line, "travelLineId"));
                    list.add(r);
                }
            }
            return page(b, list);
        });
        on(20025, (u, b) -> {
            JsonObject result = new JsonObject();
            for (JsonElement id : b.has("ids") ? b.getAsJsonArray("ids") : new JsonArray()) {
                JsonArray buyers = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonObject o : orders) {
                    if (id.getAsString().equals(str(o, "travelHexId")) && u.openId.equals(str(o, "seller")) && paid(o)
                            && seen.add(str(o, "userPhone"))) {
                        User buyer = byOpenId(str(o, "buyer"));
                        JsonObject s = new JsonObject();
                        s.addProperty("id", o.get("id").getAsLong());
                        s.addProperty("userName", str(o, "userName"));
                        s.addProperty("userPhone", str(o, "userPhone"));
                        s.addProperty("nickname", buyer == null ? null : str(buyer.profile, "nickname"));
                        s.addProperty("headimg", buyer == null ? null : str(buyer.profile, "headimg"));
                        buyers.add(s);
                    }
                }
                result.add(id.getAsString(), buyers);
            }
            JsonObject r = new JsonObject();
            r.add("result", result);
            return r;
        });
    }

    // ================================================================ group services

    private void groupServices() {
        Op save = (u, b) -> {
            JsonObject line = ownLine(u, str(b, "travelLineId"));
            if (intOf(b, "peopleNum", 0) < 2 || intOf(b, "price", -1) < 0) {
                throw new Fail(FAIL, "请设置成团人数和拼团价格");
            }
            String hexId = str(b, "hexId");
            JsonObject g = hexId == null ? null : groups.get(hexId);
            if (g == null) {
                for (JsonObject other : groups.values()) {
                    if (str(line, "travelLineId").equals(str(other, "travelLineId"))) {
                        throw new Fail(FAIL, "该服务已设置拼团");
                    }
                }
                hexId = hex(12);
                g = new JsonObject();
                g.addProperty("hexId", hexId);
                g.addProperty("status", "ONSHELF");
                groups.put(hexId, g);
            } else if (!u.openId.equals(str(g, "owner"))) {
                throw new Fail(FAIL, "无权操作该拼团");
            }
            for (String key : new String[]{"projectName", "travelLineId", "price", "peopleNum", "maxTime", "endTime", "limitNum"}) {
                if (b.has(key)) {
                    g.add(key, b.get(key));
                }
            }
            g.addProperty("owner", u.openId);
            JsonObject r = new JsonObject();
            r.addProperty("hexId", hexId);
            r.addProperty("shareUrl", server.url() + "pages/group/" + hexId);
            r.addProperty("detailUrl", server.url() + "pages/line/" + str(g, "travelLineId"));
            return r;
        };
        on(180001, save);
        on(180005, save);
        on(180002, (u, b) -> {
            String status = str(b, "status");
            if (!"ONSHELF".equals(status) && !"OFFSHELF".equals(status)) {
                throw new Fail(FAIL, "状态错误");
            }
            ownGroup(u, str(b, "hexId")).addProperty("status", status);
            return null;
        });
        on(180003, (u, b) -> {
            String status = first(str(b, "onShelf"), "ONSHELF");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : groups.values()) {
                if (u.openId.equals(str(g, "owner")) && status.equals(str(g, "status"))) {
                    JsonObject info = lines.containsKey(str(g, "travelLineId")) ? lines.get(str(g, "travelLineId")).getAsJsonObject("info") : new JsonObject();
                    long join = 0;
                    for (JsonObject o : orders) {
                        if (str(g, "hexId").equals(str(o, "groupHexId")) && paid(o)) join++;
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("hexId", str(g, "hexId"));
                    r.addProperty("travelLineId", str(g, "travelLineId"));
                    r.addProperty("lineName", first(str(g, "projectName"), str(info, "lineName")));
                    r.addProperty("lineImg", str(info, "displayImg"));
                    r.addProperty("createNum", join > 0 ? 1 : 0);
                    r.addProperty("joinNum", join);
                    r.addProperty("successNum", join >= intOf(g, "peopleNum", 2) ? 1 : 0);
                    list.add(r);
                }
            }
            return page(b, list);
        });
        on(180004, (u, b) -> {
            JsonObject g = ownGroup(u, str(b, "hexId"));
            JsonObject info = lines.containsKey(str(g, "travelLineId")) ? lines.get(str(g, "travelLineId")).getAsJsonObject("info") : new JsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("hexId", str(g, "hexId"));
            r.addProperty("travelLineId", str(g, "travelLineId"));
            r.addProperty("lineName", first(str(g, "projectName"), str(info, "lineName")));
            r.addProperty("lineImg", str(info, "displayImg"));
            int price = intOf(g, "price", 0);
            r.addProperty("price", price);
            r.addProperty("priceStr", yuan(price));
            r.addProperty("peopleNum", intOf(g, "peopleNum", 2));
            r.addProperty("limitNum", intOf(g, "limitNum", 0));
            long maxTime = g.has("maxTime") ? g.get("maxTime").getAsLong() : 0;
            r.addProperty("maxTime", maxTime);
            r.addProperty("maxTimeStr", maxTime / 60 + "小时" + maxTime % 60 + "分钟");
            long endTime = g.has("endTime") ? g.get("endTime").getAsLong() : 0;
            r.addProperty("endTime", endTime);
            r.addProperty("endTimeStr", endTime == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(endTime)));
            r.addProperty("shareUrl", server.url() + "pages/group/" + str(g, "hexId"));
            r.addProperty("detailUrl", server.url() + "pages/line/" + str(g, "travelLineId"));
            return r;
        });
        on(180006, (u, b) -> {
            ownGroup(u, str(b, "hexId"));
            groups.remove(str(b, "hexId"));
            return null;
        });
        on(180007, (u, b) -> {
            JsonObject g = ownGroup(u, str(b, "hexId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders) {
                if (str(g, "hexId").equals(str(o, "groupHexId"))) {
                    list.add(orderIntro(o));
                }
            }
            return page(b, list);
        });
    }

    private JsonObject ownGroup(User u, String hexId) throws Fail {
        JsonObject g = hexId == null ? null : groups.get(hexId);
        if (g == null || !u.openId.equals(str(g, "owner"))) {
            throw new Fail(FAIL, "拼团不存在");
        }
        return g;
    }

    // ================================================================ orders

    private void orders() {
        on(30001, (u, b) -> page(b, orderList(u, b, true)));
        on(30020, (u, b) -> page(b, orderList(u, b, false)));
        on(30006, (u, b) -> {
            JsonObject o = order(u, intOf(b, "orderId", 0));
            JsonObject detail = orderIntro(o);
            User seller = byOpenId(str(o, "seller"));
            detail.addProperty("nickname", str(seller.profile, "nickname"));
            detail.addProperty("headimg", str(seller.profile, "headimg"));
            detail.addProperty("priceName", str(o, "priceName"));
            detail.addProperty("orderGroupName", str(o, "priceName"));
            detail.addProperty("url", server.url() + "pages/line/" + str(o, "travelHexId"));
            detail.addProperty("shareUrl", server.url() + "pages/line/" + str(o, "travelHexId"));
            detail.addProperty("orderStatusType", str(o, "orderStatus"));
            detail.addProperty("normalOrderStatus", str(o, "orderStatus"));
            detail.addProperty("comment", str(o, "remark"));
            JsonObject r = new JsonObject();
            r.add("detail", detail);
            if (o.has("comment")) {
                r.add("comment", o.get("comment"));
            }
            return r;
        });
        on(30105, (u, b) -> {
            JsonObject o = order(u, intOf(b, "orderId", 0));
            if (!o.has("comment")) {
                throw new Fail(FAIL, "该订单还没有评价");
            }
            JsonObject c = o.getAsJsonObject("comment");
            JsonObject r = new JsonObject();
            r.addProperty("commentScore", c.get("commentScore").getAsInt());
            r.addProperty("comments", str(c, "comments"));
            r.addProperty("commentTime", str(c, "dateStr"));
            r.addProperty("reply", str(c, "reply"));
            r.addProperty("replyTime", str(c, "replyTimeStr"));
            r.addProperty("headimg", str(c, "headimg"));
            r.addProperty("hexId", str(c, "hexId"));
            r.addProperty("nickname", str(c, "nickname"));
            return r;
        });
        on(30104, (u, b) -> {
            JsonObject o = order(u, intOf(b, "orderId", 0));
            if (!u.openId.equals(str(o, "seller")) || !o.has("comment")) {
                throw new Fail(FAIL, "不能回复该评价");
            }
            if (isBlank(str(b, "reply"))) {
                throw new Fail(FAIL, "请输入回复内容");
            }
            o.getAsJsonObject("comment").addProperty("reply", str(b, "reply"));
            o.getAsJsonObject("comment").addProperty("replyTimeStr", now());
            o.addProperty("orderStatus", "complete");
            message(byOpenId(str(o, "buyer")), "ORDER", "评价回复", "商家回复了您对" + str(o, "lineName") + "的评价");
            return null;
        });
        on(30008, (u, b) -> {
            JsonObject o = order(u, intOf(b, "orderId", 0));
            if (!u.openId.equals(str(o, "buyer")) || o.has("comment")
                    || !"service".equals(str(o, "orderStatus")) && !"confirm".equals(str(o, "orderStatus"))) {
                throw new Fail(FAIL, "该订单不能评价");
            }
            JsonObject c = new JsonObject();
            c.addProperty("comments", str(b, "comment"));
            c.addProperty("commentScore", intOf(b, "commentScore", 5));
            c.addProperty("hexId", hex(12));
            c.addProperty("dateStr", now());
            c.addProperty("nickname", str(u.profile, "nickname"));
            c.addProperty("headimg", str(u.profile, "headimg"));
            c.addProperty("orderId", o.get("id").getAsLong());
            o.add("comment", c);
            o.addProperty("orderStatus", "comment");
            message(byOpenId(str(o, "seller")), "ORDER", "新评价", str(o, "lineName") + "收到一条新评价");
            return null;
        });
        on(30100, (u, b) -> {
            JsonObject line = line(str(b, "hexId"));
            JsonObject info = line.getAsJsonObject("info");
            JsonObject r = new JsonObject();
            r.addProperty("hexId", str(line, "travelLineId"));
            r.addProperty("lineName", str(info, "lineName"));
            r.addProperty("displayImg", str(info, "displayImg"));
            r.addProperty("address", str(info, "address"));
            r.addProperty("buyType", str(info, "buyType"));
            r.addProperty("settingTimeType", first(str(info, "settingTimeType"), "ANYTIME"));
            JsonObject my = new JsonObject();
            my.addProperty("userName", str(u.profile, "nickname"));
            my.addProperty("userPhone", u.phone);
            r.add("myAddress", my);
            r.add("fillIns", fillIns(info));
            JsonArray sale = new JsonArray();
            JsonArray prices = new JsonArray();
            for (JsonObject p : prices(info)) {
                JsonObject price = new JsonObject();
                price.addProperty("id", intOf(p, "index", 0));
                price.addProperty("index", intOf(p, "index", 0));
                price.addProperty("name", str(p, "name"));
                long cents = Math.round(p.get("price").getAsDouble() * 100);
                price.addProperty("price", cents);
                price.addProperty("priceStr", yuan(cents));
                price.addProperty("priceShowString", "¥" + yuan(cents));
                price.addProperty("dailyNum", 999);
                price.addProperty("saleNum", sales(line));
                price.addProperty("wouldSaleNum", 999);
                prices.add(price);
            }
            for (Map.Entry<String, List<String>> e : saleTimes(info).entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", e.getKey());
                day.addProperty("stock", true);
                day.addProperty("vendibility", true);
                day.addProperty("revisability", true);
                day.add("times", GSON.toJsonTree(e.getValue()));
                day.add("prices", prices);
                sale.add(day);
            }
            r.add("saleInfos", sale);
            return r;
        });
        on(30101, (u, b) -> {
            JsonObject line = line(str(b, "travelId"));
            if (!"ONSHELF".equals(str(line, "status"))) {
                throw new Fail(FAIL, "该服务已下架");
            }
            int num = intOf(b, "num", 1), index = intOf(b, "index", 0);
            JsonObject price = null;
            for (JsonObject p : prices(line.getAsJsonObject("info"))) {
                if (intOf(p, "index", 0) == index) {
                    price = p;
                }
            }
            if (price == null || num <= 0) {
                throw new Fail(FAIL, "请选择价格和数量");
            }
            JsonObject o = newOrder(u, line, str(price, "name"), Math.round(price.get("price").getAsDouble() * 100), num, b);
            o.addProperty("playTime", str(b, "selDate"));
            o.addProperty("time", str(b, "selDate") + " " + first(str(b, "selTime"), ""));
            return pay(o, str(b, "payType"));
        });
        on(30102, (u, b) -> {
            for (JsonObject o : orders) {
                if (str(o, "orderNo").equals(str(b, "orderNo")) && u.openId.equals(str(o, "buyer"))) {
                    if (!"unpay".equals(str(o, "orderStatus"))) {
                        throw new Fail(FAIL, "该订单不需要支付");
                    }
                    return pay(o, str(b, "payType"));
                }
            }
            throw new Fail(FAIL, "订单不存在");
        });
        on(30030, (u, b) -> {
            JsonObject o = order(u, intOf(b, "id", 0));
            if (!u.openId.equals(str(o, "buyer")) || !"unpay".equals(str(o, "orderStatus"))) {
                throw new Fail(FAIL, "该订单不能取消");
            }
            o.addProperty("orderStatus", "cancel");
            return null;
        });
    }

    private JsonObject newOrder(User u, JsonObject line, String priceName, long unitCents, int num, JsonObject b) {
        JsonObject info = line.getAsJsonObject("info");
        JsonObject o = new JsonObject();
        long id = nextId++;
        o.addProperty("id", id);
        o.addProperty("orderNo", System.currentTimeMillis() * 10 + id % 10);
        o.addProperty("travelHexId", str(line, "travelLineId"));
        o.addProperty("buyer", u.openId);
        o.addProperty("seller", str(line, "owner"));
        o.addProperty("lineName", str(info, "lineName"));
        o.addProperty("displayImg", str(info, "displayImg"));
        o.addProperty("location", str(info, "address"));
        o.addProperty("buyType", str(info, "buyType"));
        o.addProperty("priceName", priceName);
        o.addProperty("num", num);
        o.addProperty("totalMoney", unitCents * num);
        o.addProperty("userName", str(b, "userName"));
        o.addProperty("userPhone", str(b, "userPhone"));
        o.addProperty("time", "");
        o.addProperty("remark", str(b, "orderRemark"));
        o.addProperty("fillIn", str(b, "fillIn"));
        o.addProperty("createTime", now());
        o.addProperty("writeOff", false);
        o.addProperty("orderStatus", "unpay");
        orders.add(o);
        return o;
    }

    /** Free orders and balance payments are paid at once; WeChat / Alipay cannot be paid on loopback. */
    private JsonObject pay(JsonObject o, String payType) {
        long total = o.get("totalMoney").getAsLong();
        User buyer = byOpenId(str(o, "buyer"));
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", str(o, "orderNo"));
        r.addProperty("orderId", o.get("id").getAsLong());
        // the app's replies name WeChat "weixin" (PayInfo.WECHAT_PAY_RESPONESE)
        r.addProperty("payType", "wxpay".equals(payType) ? "weixin" : payType);
        boolean byBalance = "balancepay".equals(payType) && buyer.balance >= total;
        if (total == 0 || byBalance) {
            if (byBalance && total > 0) {
                buyer.balance -= total;
                bill(buyer, "OUTCOME", total, "购买" + str(o, "lineName"));
            }
            o.addProperty("orderStatus", "pay");
            User seller = byOpenId(str(o, "seller"));
            seller.balance += total;
            seller.fans.add(buyer.openId);
            bill(seller, "INCOME", total, str(o, "lineName") + "订单收入");
            message(seller, "ORDER", "新订单", str(o, "userName") + "购买了" + str(o, "lineName"));
            message(buyer, "ORDER", "支付成功", "您已成功购买" + str(o, "lineName"));
            r.addProperty("success", true);
        } else {
            r.addProperty("success", false);
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("noncestr", hex(8));
            payInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay issues prepay ids from its unified order API, and Alipay expects a signed
            // order string. Here both values are built from the order number alone, with no sign
            // field and no call to either service.
            payInfo.addProperty("prepayid", "loopback-" + str(o, "orderNo"));
            payInfo.addProperty("orderStr", "loopback-order=" + str(o, "orderNo"));
            r.add("payInfo", payInfo);
        }
        return r;
    }

    /** Buyer side of group buying: form data, start or join a run, pay again, result page. */
    private void groupOrders() {
        on(180101, (u, b) -> {
            JsonObject line = line(str(b, "hexId"));
            JsonObject g = groupOf(str(line, "travelLineId"));
            if (g == null) {
                throw new Fail(FAIL, "该服务没有拼团");
            }
            return groupForm(u, g, null);
        });
        on(180103, (u, b) -> {
            JsonObject run = groupRuns.get(String.valueOf(str(b, "hexId")));
            if (run == null) {
                throw new Fail(FAIL, "拼团不存在");
            }
            return groupForm(u, groups.get(str(run, "groupHexId")), run);
        });
        Op submit = (u, b) -> {
            JsonObject g = groups.get(String.valueOf(str(b, "groupHexId")));
            if (g == null || !"ONSHELF".equals(str(g, "status"))) {
                throw new Fail(FAIL, "拼团已下架");
            }
            JsonObject run = str(b, "groupOrderHexId") == null ? null : groupRuns.get(str(b, "groupOrderHexId"));
            if (run == null) {
                run = new JsonObject();
                run.addProperty("hexId", hex(12));
                run.addProperty("groupHexId", str(g, "hexId"));
                long minutes = g.has("maxTime") ? g.get("maxTime").getAsLong() : 24 * 60;
                run.addProperty("deadline", System.currentTimeMillis() + minutes * 60000L);
                run.addProperty("status", "ONGOING");
                run.add("members", new JsonArray());
                groupRuns.put(str(run, "hexId"), run);
            } else if (!"ONGOING".equals(runStatus(run))) {
                throw new Fail(FAIL, "该拼团已结束");
            }
            JsonObject line = line(str(g, "travelLineId"));
            JsonObject o = newOrder(u, line, first(str(g, "projectName"), "拼团价"), intOf(g, "price", 0), 1, b);
            o.addProperty("playTime", String.valueOf(str(b, "dateTime")).split(" ")[0]);
            o.addProperty("time", str(b, "dateTime"));
            o.addProperty("groupHexId", str(g, "hexId"));
            o.addProperty("groupOrderHexId", str(run, "hexId"));
            o.addProperty("buyType", "COMBINE");
            run.getAsJsonArray("members").add(o.get("id"));
            JsonObject r = pay(o, str(b, "payType"));
            runStatus(run);
            return r;
        };
        on(180102, submit);
        on(180104, submit);
        on(180204, (u, b) -> {
            for (JsonObject o : orders) {
                if (str(o, "orderNo").equals(str(b, "orderNo")) && u.openId.equals(str(o, "buyer")) && "unpay".equals(str(o, "orderStatus"))) {
                    JsonObject r = pay(o, str(b, "payType"));
                    runStatus(groupRuns.get(str(o, "groupOrderHexId")));
                    return r;
                }
            }
            throw new Fail(FAIL, "订单不存在");
        });
        on(180205, (u, b) -> {
            for (JsonObject o : orders) {
                if (str(o, "orderNo").equals(str(b, "orderNo")) && u.openId.equals(str(o, "buyer")) && o.has("groupOrderHexId")) {
                    JsonObject run = groupRuns.get(str(o, "groupOrderHexId"));
                    JsonObject g = groups.get(str(run, "groupHexId"));
                    JsonObject r = orderIntro(o);
                    // GroupOrderSuccessInfo reads the amounts in cents and the status as a number (left out)
                    r.addProperty("totalMoney", o.get("totalMoney").getAsLong());
                    r.addProperty("payMoney", o.get("totalMoney").getAsLong());
                    r.remove("orderStatus");
                    r.addProperty("peopleNum", intOf(g, "peopleNum", 2));
                    r.addProperty("buyNum", paidMembers(run).size());
                    r.addProperty("endTime", run.get("deadline").getAsLong());
                    r.addProperty("groupOrderHexId", str(run, "hexId"));
                    r.addProperty("groupOrderStatus", runStatus(run));
                    r.addProperty("priceName", str(o, "priceName"));
                    r.addProperty("totalMoneyStr", yuan(o.get("totalMoney").getAsLong()));
                    r.addProperty("dateTime", str(o, "playTime"));
                    r.addProperty("orderStatusType", str(o, "orderStatus"));
                    r.addProperty("joinDateTime", str(o, "createTime"));
                    r.addProperty("shareUrl", server.url() + "pages/group/" + str(run, "hexId"));
                    JsonArray members = new JsonArray();
                    for (JsonObject m : paidMembers(run)) {
                        User buyer = byOpenId(str(m, "buyer"));
                        JsonObject info = new JsonObject();
                        info.addProperty("headimg", str(buyer.profile, "headimg"));
                        info.addProperty("userName", str(m, "userName"));
                        info.addProperty("dataTime", str(m, "createTime"));
                        members.add(info);
                    }
                    r.add("orderInfos", members);
                    return r;
                }
            }
            throw new Fail(FAIL, "订单不存在");
        });
    }

    private JsonObject groupForm(User u, JsonObject g, JsonObject run) throws Fail {
        JsonObject line = line(str(g, "travelLineId"));
        JsonObject info = line.getAsJsonObject("info");
        JsonObject r = new JsonObject();
        r.addProperty("groupOrderHexId", run == null ? null : str(run, "hexId"));
        r.addProperty("travelHexId", str(line, "travelLineId"));
        r.addProperty("groupHexId", str(g, "hexId"));
        r.addProperty("lineName", str(info, "lineName"));
        r.addProperty("displayImg", str(info, "displayImg"));
        r.addProperty("address", str(info, "address"));
        r.addProperty("price", intOf(g, "price", 0));
        r.addProperty("priceStr", yuan(intOf(g, "price", 0)));
        r.addProperty("settingTimeType", first(str(info, "settingTimeType"), "ANYTIME"));
        r.addProperty("onShelf", "ONSHELF".equals(str(g, "status")));
        r.addProperty("create", run == null);
        JsonObject my = new JsonObject();
        my.addProperty("userName", str(u.profile, "nickname"));
        my.addProperty("userPhone", u.phone);
        r.add("myAddress", my);
        r.add("fillIns", fillIns(info));
        JsonArray dates = new JsonArray();
        for (Map.Entry<String, List<String>> e : saleTimes(info).entrySet()) {
            for (String time : e.getValue()) {
                dates.add(e.getKey() + " " + time);
            }
        }
        r.add("dateTime", dates);
        return r;
    }

    private List<JsonObject> paidMembers(JsonObject run) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : run.getAsJsonArray("members")) {
            for (JsonObject o : orders) {
                if (o.get("id").getAsLong() == id.getAsLong() && paid(o)) list.add(o);
            }
        }
        return list;
    }

    /** ONGOING until the group is full (SUCCESS) or the deadline passes first (FAIL). */
    private String runStatus(JsonObject run) {
        if (run == null) {
            return null;
        }
        if ("ONGOING".equals(str(run, "status"))) {
            JsonObject g = groups.get(str(run, "groupHexId"));
            if (paidMembers(run).size() >= intOf(g, "peopleNum", 2)) {
                run.addProperty("status", "SUCCESS");
            } else if (System.currentTimeMillis() > run.get("deadline").getAsLong()) {
                run.addProperty("status", "FAIL");
            }
        }
        return str(run, "status");
    }

    // ================================================================ wallet

    private void wallet() {
        on(130001, (u, b) -> {
            JsonObject r = new JsonObject();
            long buy = 0, sale = 0, month = 0, total = 0;
            String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
            for (JsonObject o : orders) {
                if (!paid(o)) continue;
                if (u.openId.equals(str(o, "buyer"))) buy++;
                if (u.openId.equals(str(o, "seller"))) {
                    sale++;
                    total += o.get("totalMoney").getAsLong();
                    if (str(o, "createTime").startsWith(thisMonth)) month += o.get("totalMoney").getAsLong();
                }
            }
            r.addProperty("buy", buy);
            r.addProperty("sale", sale);
            r.addProperty("curMonth", yuan(month));
            r.addProperty("totalMonth", yuan(total));
            r.addProperty("wallet", yuan(u.balance));
            r.addProperty("defaultType", u.relations.isEmpty() ? null : u.relations.keySet().iterator().next());
            return r;
        });
        on(40107, (u, b) -> {
            JsonObject r = new JsonObject();
            JsonArray list = new JsonArray();
            for (String type : new String[]{"WEIXIN", "ALIPAY"}) {
                JsonObject acc = u.relations.get(type);
                if (acc == null) {
                    acc = new JsonObject();
                    acc.addProperty("relationAccountType", type);
                    acc.addProperty("bind", false);
                }
                list.add(acc);
            }
            r.add("list", list);
            return r;
        });
        Op withdraw = (u, b) -> {
            long money = intOf(b, "money", 0);
            String type = str(b, "relationAccountType");
            if (!u.relations.containsKey(String.valueOf(type))) {
                throw new Fail(FAIL, "请先绑定提现账户");
            }
            if (money <= 0 || money > u.balance) {
                throw new Fail(FAIL, "提现金额超出可提现余额");
            }
            u.balance -= money;
            JsonObject bill = bill(u, "WITHDRAW", money, "提现到" + ("WEIXIN".equals(type) ? "微信" : "支付宝"));
            bill.addProperty("billStatus", "APPLYING");
            message(u, "WALLET", "提现申请", "您申请提现" + yuan(money) + "元,正在处理");
            return null;
        };
        on(130003, withdraw);
        on(40108, withdraw);
        Op bills = (u, b) -> {
            // the app counts months from 0
            String prefix = String.format("%04d-%02d", intOf(b, "year", 0), intOf(b, "month", 0) + 1);
            String type = str(b, "billType");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bill : u.bills) {
                if (str(bill, "time").startsWith(prefix) && (type == null || type.equals(str(bill, "type")))) {
                    list.add(billOut(bill));
                }
            }
            Collections.reverse(list);
            return page(b, list);
        };
        on(40001, bills);
        on(40109, bills);
        on(40111, (u, b) -> {
            JsonObject found = null;
            long id = intOf(b, "id", 0);
            for (JsonObject bill : u.bills) {
                if ("WITHDRAW".equals(str(bill, "type")) && (id == 0 || bill.get("id").getAsLong() == id)) {
                    found = bill;
                }
            }
            if (found == null) {
                throw new Fail(FAIL, "提现记录不存在");
            }
            JsonObject r = billOut(found);
            r.addProperty("orderNo", found.get("id").getAsLong());
            r.addProperty("hexId", str(found, "hexId"));
            r.addProperty("billStatus", str(found, "billStatus"));
            return r;
        });
    }

    // ================================================================ marketing, SMS, fans, invite, write-off

    private void marketing() {
        on(160012, (u, b) -> {
            JsonObject c = data.getAsJsonObject("consultant").deepCopy();
            c.addProperty("headimg", server.url() + "files/" + str(c, "headimg"));
            return c;
        });
        on(160009, (u, b) -> {
            if (isBlank(str(b, "detail"))) {
                throw new Fail(FAIL, "请描述您的问题");
            }
            b.addProperty("openId", u.openId);
            marketingQuestions.add(b);
            return null;
        });
        on(170001, (u, b) -> {
            JsonObject r = new JsonObject();
            r.addProperty("msgLeft", u.smsLeft);
            r.addProperty("msgTemplate", "【" + first(str(u.profile, "nickname"), "城市领队") + "】");
            r.addProperty("userPhone", u.phone);
            return r;
        });
        on(170002, (u, b) -> {
            JsonObject fail = new JsonObject();
            String text = str(b, "message");
            if (isBlank(text)) {
                throw new Fail(FAIL, "请输入短信内容");
            }
            for (JsonElement m : b.has("mobiles") ? b.getAsJsonArray("mobiles") : new JsonArray()) {
                String mobile = m.getAsString();
                JsonObject rec = new JsonObject();
                rec.addProperty("mobile", mobile);
                rec.addProperty("date", now());
                rec.addProperty("sendMsg", text);
                if (!mobile.matches("1\\d{10}")) {
                    fail.addProperty(mobile, "号码格式错误");
                    rec.addProperty("status", "FAIL");
                } else if (u.smsLeft <= 0) {
                    fail.addProperty(mobile, "短信余量不足");
                    rec.addProperty("status", "FAIL");
                } else {
                    u.smsLeft--;
                    rec.addProperty("status", "SUCCESS");
                    server.log("marketing SMS to " + mobile + ": " + text);
                }
                u.pushRecords.add(rec);
            }
            JsonObject r = new JsonObject();
            r.add("failMobiles", fail);
            r.addProperty("hasFail", fail.size() > 0);
            return r;
        });
        on(170005, (u, b) -> {
            JsonObject r = data.getAsJsonObject("recharge").deepCopy();
            r.addProperty("money", yuan(u.balance));
            return r;
        });
        on(170006, (u, b) -> {
            JsonObject plan = data.getAsJsonObject("recharge").getAsJsonObject("msgPlan").getAsJsonObject(String.valueOf(str(b, "planName")));
            int num = intOf(b, "num", 1);
            if (plan == null || num <= 0) {
                throw new Fail(FAIL, "请选择充值套餐");
            }
            long fee = plan.get("fee").getAsLong() * num;
            String payType = str(b, "payType");
            JsonObject rec = new JsonObject();
            rec.addProperty("planName", str(plan, "name"));
            rec.addProperty("payType", payType);
            rec.addProperty("createTime", now());
            rec.addProperty("totalPay", yuan(fee));
            rec.addProperty("num", num);
            rec.addProperty("planFee", yuan(plan.get("fee").getAsLong()));
            rec.addProperty("orderNo", String.valueOf(System.currentTimeMillis()));
            rec.addProperty("planCount", plan.get("count").getAsInt());
            JsonObject r = new JsonObject();
            r.addProperty("payType", payType);
            if ("balancepay".equals(payType)) {
                if (u.balance < fee) {
                    throw new Fail(FAIL, "余额不足");
                }
                u.balance -= fee;
                u.smsLeft += plan.get("count").getAsInt() * num;
                bill(u, "OUTCOME", fee, "购买短信" + str(plan, "name"));
                // the records list shows the status by name (RechargeRecordAdapter)
                rec.addProperty("orderStatus", "充值成功");
                rec.addProperty("payTime", now());
                r.addProperty("success", true);
            } else {
                rec.addProperty("orderStatus", "未付款");
                r.addProperty("success", false);
                r.addProperty("reason", "线下环境不支持第三方支付");
                JsonObject payInfo = new JsonObject();
                // As in pay, the prepay id and order string come from the record's order number
                // rather than from WeChat Pay or Alipay. Unlike pay, this payInfo also carries no
                // noncestr or timestamp.
                payInfo.addProperty("prepayid", "loopback-" + str(rec, "orderNo"));
                payInfo.addProperty("orderStr", "loopback-order=" + str(rec, "orderNo"));
                r.add("payInfo", payInfo);
            }
            u.rechargeOrders.add(rec);
            return r;
        });
        on(170007, (u, b) -> {
            String search = str(b, "searchValue");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : u.pushRecords) {
                if (isBlank(search) || str(rec, "mobile").contains(search)) {
                    list.add(rec);
                }
            }
            Collections.reverse(list);
            return page(b, list);
        });
        on(170008, (u, b) -> {
            List<JsonObject> list = new ArrayList<>(u.rechargeOrders);
            Collections.reverse(list);
            return page(b, list);
        });
        on(60007, (u, b) -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : u.fans) {
                User fan = byOpenId(id);
                JsonObject o = new JsonObject();
                o.addProperty("headimg", str(fan.profile, "headimg"));
                o.addProperty("nickname", str(fan.profile, "nickname"));
                o.addProperty("userPhone", fan.phone);
                list.add(o);
            }
            return page(b, list);
        });
        on(60008, (u, b) -> {
            JsonObject r = new JsonObject();
            r.addProperty("recommendCount", u.recommendCount);
            r.addProperty("lotteryCount", u.lotteryCount);
            r.addProperty("lotteryChance", u.lotteryChance);
            r.addProperty("shareImg", server.url() + "files/invite.png");
            r.addProperty("shareTitle", "邀请你加入城市领队");
            r.addProperty("shareDesc", "填写我的推荐码 " + u.inviteCode);
            r.addProperty("shareUrl", server.url() + "pages/invite/" + u.inviteCode);
            r.addProperty("code", u.inviteCode);
            r.addProperty("lotteryUrl", server.url() + "pages/lottery/" + u.openId);
            r.addProperty("type", "NORMAL");
            return r;
        });
        pub(11002, (u, b) -> {
            b.addProperty("time", now());
            shares.add(b);
            for (JsonObject line : lines.values()) {
                if (String.valueOf(str(line.getAsJsonObject("info"), "lineName")).equals(str(b, "shareName"))) {
                    line.addProperty("shareNum", line.get("shareNum").getAsLong() + 1);
                }
            }
            return null;
        });
        on(120003, (u, b) -> {
            JsonObject r = new JsonObject();
            for (JsonObject o : orders) {
                if (str(o, "orderNo").equals(str(b, "orderNo")) && u.openId.equals(str(o, "seller"))) {
                    r.addProperty("num", o.get("num").getAsInt());
                    r.addProperty("priceName", str(o, "priceName"));
                    if (o.get("writeOff").getAsBoolean()) {
                        r.addProperty("writeOffResult", 1);
                        r.addProperty("msg", "该订单已核销");
                        r.addProperty("writeOffDate", str(o, "writeOffDate"));
                    } else if (paid(o)) {
                        o.addProperty("writeOff", true);
                        o.addProperty("writeOffDate", now());
                        o.addProperty("orderStatus", "service");
                        r.addProperty("writeOffResult", 0);
                        r.addProperty("msg", "订单核销成功");
                        r.addProperty("writeOffDate", str(o, "writeOffDate"));
                    } else {
                        r.addProperty("writeOffResult", 2);
                        r.addProperty("msg", "订单未支付或已取消");
                    }
                    return r;
                }
            }
            r.addProperty("writeOffResult", 2);
            r.addProperty("msg", "订单不存在");
            return r;
        });
        on(120001, (u, b) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders) {
                if (u.openId.equals(str(o, "seller")) && o.get("writeOff").getAsBoolean()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("writeOffTime", str(o, "writeOffDate"));
                    r.addProperty("orderId", o.get("id").getAsLong());
                    r.addProperty("orderNo", str(o, "orderNo"));
                    r.addProperty("userName", str(o, "userName"));
                    r.addProperty("userPhone", str(o, "userPhone"));
                    r.addProperty("num", o.get("num").getAsInt());
                    r.addProperty("statusName", "已核销");
                    r.addProperty("priceName", str(o, "priceName"));
                    list.add(r);
                }
            }
            Collections.reverse(list);
            return page(b, list);
        });
    }

    // ================================================================ dispatch

    private void on(int code, Op op) {
        ops.put(code, op);
    }

    private void pub(int code, Op op) {
        ops.put(code, op);
        publicCodes.add(code);
    }

    /** Runs the handler of a request code for the caller identified by utoken. */
    synchronized Object handle(int code, String utoken, JsonObject body) throws Fail {
        Op op = ops.get(code);
        if (op == null) {
            throw new Fail(FAIL, "不支持的请求: " + code);
        }
        User user = null;
        for (User u : users) {
            if (utoken != null && utoken.equals(u.token)) {
                user = u;
            }
        }
        if (user == null && !publicCodes.contains(code)) {
            throw new Fail(LOGIN_EXPIRED, "登录已过期");
        }
        Object result = op.run(user, body);
        return result == null ? null : result instanceof JsonElement ? result : GSON.toJsonTree(result);
    }

    /** The codes this server answers. */
    public Set<Integer> codes() {
        return Collections.unmodifiableSet(ops.keySet());
    }

    // ================================================================ helpers

    private User newUser(String phone, String password) {
        User user = new User();
        user.openId = hex(16);
        user.phone = phone;
        user.password = password;
        user.inviteCode = String.valueOf(100000 + users.size() * 7919 % 900000);
        user.profile.addProperty("nickname", phone == null ? "微信用户" : "用户" + phone.substring(phone.length() - 4));
        user.profile.addProperty("headimg", server.url() + "files/avatar.png");
        user.profile.addProperty("gender", "UNKNOW");
        for (String t : new String[]{"", "ORDER", "SYSTEM", "WALLET"}) {
            user.notify.put(t, true);
        }
        users.add(user);
        message(user, "SYSTEM", "欢迎", "欢迎使用城市领队");
        return user;
    }

    private JsonObject login(User user, String loginType) {
        user.token = hex(16);
        user.refreshToken = hex(16);
        return verifyInfo(user, loginType);
    }

    private JsonObject verifyInfo(User user, String loginType) {
        JsonObject r = new JsonObject();
        r.addProperty("token", user.token);
        r.addProperty("refreshToken", user.refreshToken);
        r.addProperty("openId", user.openId);
        r.addProperty("nickname", str(user.profile, "nickname"));
        r.addProperty("headimg", str(user.profile, "headimg"));
        r.addProperty("loginType", loginType);
        r.addProperty("userType", "SELLER");
        r.addProperty("account", user.phone);
        return r;
    }

    private JsonObject profile(User u) {
        JsonObject r = u.profile.deepCopy();
        r.addProperty("loginAccount", u.phone);
        r.addProperty("mobile", u.phone);
        r.addProperty("phone", u.phone);
        r.addProperty("shareUrl", server.url() + "pages/user/" + u.openId);
        r.addProperty("detailUrl", server.url() + "pages/user/" + u.openId);
        return r;
    }

    private JsonObject homePage(User u) {
        long todaySale = 0, monthSale = 0, weekSale = 0, monthMoney = 0, waitClear = 0, views = 0;
        boolean published = false;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date()), month = today.substring(0, 7);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -6);
        String weekStart = day.format(c.getTime());
        for (JsonObject line : lines.values()) {
            if (u.openId.equals(str(line, "owner"))) {
                published |= "ONSHELF".equals(str(line, "status"));
                views += line.get("viewNum").getAsLong();
            }
        }
        for (JsonObject o : orders) {
            if (!u.openId.equals(str(o, "seller")) || !paid(o)) continue;
            String d = str(o, "createTime").substring(0, 10);
            if (d.equals(today)) todaySale++;
            if (d.startsWith(month)) {
                monthSale++;
                monthMoney += o.get("totalMoney").getAsLong();
            }
            if (d.compareTo(weekStart) >= 0) weekSale++;
            if (!o.get("writeOff").getAsBoolean()) waitClear += o.get("totalMoney").getAsLong();
        }
        JsonObject r = new JsonObject();
        r.addProperty("published", published);
        r.addProperty("monthMoneyCount", yuan(monthMoney));
        r.addProperty("monthSaleCount", monthSale);
        r.addProperty("todaySaleCount", todaySale);
        r.addProperty("todayView", views);
        r.addProperty("sevenDaySaleCount", weekSale);
        r.addProperty("balance", yuan(u.balance));
        r.addProperty("waitClear", yuan(waitClear));
        return r;
    }

    /** Applies an invite code: records the inviter and counts it for them. False when the code is unknown. */
    private boolean recommend(User user, String code) {
        if (isBlank(code)) {
            return true;
        }
        for (User other : users) {
            if (code.equals(other.inviteCode) && other != user) {
                user.inviter = other.openId;
                other.recommendCount++;
                other.lotteryChance++;
                message(other, "SYSTEM", "推荐成功", "您推荐的用户已注册");
                return true;
            }
        }
        return false;
    }

    private void checkCode(String phone, String type, String code) throws Fail {
        String stored = server.storedCheckCode(String.valueOf(phone), type);
        if (stored == null || !stored.equals(code)) {
            throw new Fail(FAIL, "验证码错误");
        }
        server.consumeCheckCode(phone, type);
    }

    private String pending(String identification) throws Fail {
        String wx = identification == null ? null : pendingWx.get(identification);
        if (wx == null) {
            throw new Fail(FAIL, "微信授权已失效,请重新登录");
        }
        return wx;
    }

    private void message(User user, String type, String title, String text) {
        if (user == null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("msg", text);
        m.addProperty("msgTime", now());
        m.addProperty("msgType", type);
        m.addProperty("url", "");
        m.addProperty("read", false);
        user.messages.add(m);
    }

    private List<JsonObject> newestFirst(List<JsonObject> messages, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (type == null || type.equals(str(m, "msgType"))) {
                list.add(0, m);
            }
        }
        return list;
    }

    private JsonObject bill(User user, String type, long cents, String msg) {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", nextId++);
        bill.addProperty("hexId", hex(12));
        bill.addProperty("type", type);
        bill.addProperty("time", now());
        bill.addProperty("money", yuan(cents));
        bill.addProperty("msg", msg);
        bill.addProperty("billStatus", "SUCCESS");
        user.bills.add(bill);
        return bill;
    }

    private JsonObject billOut(JsonObject bill) {
        JsonObject r = new JsonObject();
        r.addProperty("time", str(bill, "time"));
        r.addProperty("money", str(bill, "money"));
        r.addProperty("msg", str(bill, "msg"));
        r.add("billExtras", new JsonObject());
        String type = str(bill, "type");
        r.addProperty("billType", "WITHDRAW".equals(type) ? "提现" : "INCOME".equals(type) ? "收入" : "支出");
        return r;
    }

    private JsonObject baseInfo(User u, String draftId) {
        JsonObject base = data.getAsJsonObject("serviceBase").deepCopy();
        base.addProperty("defaultDisplayImg", server.url() + "files/" + str(base, "defaultDisplayImg"));
        for (JsonElement t : base.getAsJsonArray("themes")) {
            JsonObject theme = t.getAsJsonObject();
            theme.addProperty("themeImg", server.url() + "files/" + str(theme, "themeImg"));
        }
        base.addProperty("draftId", draftId);
        return base;
    }

    private void validateService(JsonObject b) throws Fail {
        if (isBlank(str(b, "lineName"))) {
            throw new Fail(FAIL, "请填写服务名称");
        }
        if (prices(b).isEmpty()) {
            throw new Fail(FAIL, "请设置价格");
        }
    }

    private JsonObject created(JsonObject line) {
        JsonObject r = new JsonObject();
        String id = str(line, "travelLineId");
        r.addProperty("travelLineId", id);
        r.addProperty("time", now());
        r.addProperty("shareUrl", server.url() + "pages/line/" + id);
        r.addProperty("detailUrl", server.url() + "pages/line/" + id);
        r.addProperty("title", str(line.getAsJsonObject("info"), "lineName"));
        r.addProperty("posterUrl", str(line.getAsJsonObject("info"), "displayImg"));
        return r;
    }

    private JsonObject intro(JsonObject info, JsonObject line) {
        JsonObject r = new JsonObject();
        r.addProperty("displayImg", str(info, "displayImg"));
        r.addProperty("lineName", str(info, "lineName"));
        r.addProperty("address", str(info, "address"));
        r.addProperty("settingTimeType", first(str(info, "settingTimeType"), "ANYTIME"));
        JsonArray dates = new JsonArray();
        for (String d : times(info)) {
            dates.add(d);
        }
        r.add("startDate", dates);
        r.addProperty("creator", true);
        if (line != null) {
            String id = str(line, "travelLineId");
            r.addProperty("hexId", id);
            r.addProperty("createTime", str(line, "createTime"));
            r.addProperty("saleNum", sales(line));
            r.addProperty("count", String.valueOf(sales(line)));
            r.addProperty("viewNum", line.get("viewNum").getAsLong());
            r.addProperty("shareNum", line.get("shareNum").getAsLong());
            r.addProperty("group", groupOf(id) != null);
            r.addProperty("shareUrl", server.url() + "pages/line/" + id);
            r.addProperty("detailUrl", server.url() + "pages/line/" + id);
        }
        return r;
    }

    /** The price list of a service (its "prices" field is JSON text). */
    private List<JsonObject> prices(JsonObject info) {
        List<JsonObject> list = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(str(info, "prices")));
            if (e.isJsonArray()) {
                for (JsonElement p : e.getAsJsonArray()) {
                    if (p.isJsonObject() && p.getAsJsonObject().has("price")) {
                        list.add(p.getAsJsonObject());
                    }
                }
            }
        } catch (Exception ignored) {
            // no usable prices
        }
        return list;
    }

    /** The dates / weekdays of a service's time list (JSON text), as strings. */
    private List<String> times(JsonObject info) {
        List<String> list = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(str(info, "timeList")));
            if (e.isJsonArray()) {
                for (JsonElement t : e.getAsJsonArray()) {
                    if (t.isJsonPrimitive()) {
                        list.add(t.getAsString());
                    } else if (t.isJsonObject()) {
                        JsonObject o = t.getAsJsonObject();
                        String v = first(str(o, "date"), first(str(o, "week"), str(o, "time")));
                        if (v != null) {
                            list.add(v);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // no time list
        }
        return list;
    }

    /** A line's order form: the system fields (name, phone), then the fields the seller added. */
    private JsonArray fillIns(JsonObject info) {
        JsonArray r = new JsonArray();
        for (JsonElement f : data.getAsJsonObject("serviceBase").getAsJsonArray("fillIns")) {
            if (f.getAsJsonObject().get("system").getAsBoolean()) {
                r.add(f.deepCopy());
            }
        }
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(str(info, "fillIns")));
            if (e.isJsonArray()) {
                r.addAll(e.getAsJsonArray());
            }
        } catch (Exception ignored) {
            // none
        }
        return r;
    }

    /** What the buyer filled in, by the form's field names: as sent, else the system fields from the order. */
    private JsonObject filled(JsonObject o) {
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(str(o, "fillIn")));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (Exception ignored) {
            // not sent
        }
        JsonObject fill = new JsonObject();
        for (JsonElement f : fillIns(new JsonObject())) {
            fill.addProperty(str(f.getAsJsonObject(), "name"), str(o, str(f.getAsJsonObject(), "key")));
        }
        return fill;
    }

    /**
     * The line's start times on each of the next seven days that has any, by date, read from its time list by its time
     * type (each day's "EVERYDAY" entry, a weekday's entry by number from Sunday = 0, or a date's); any time: all day.
     */
    private Map<String, List<String>> saleTimes(JsonObject info) {
        String type = first(str(info, "settingTimeType"), "ANYTIME");
        Map<String, List<String>> days = new LinkedHashMap<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            List<String> times = new ArrayList<>();
            try {
                for (JsonElement t : JsonParser.parseString(String.valueOf(str(info, "timeList"))).getAsJsonArray()) {
                    String on = str(t.getAsJsonObject(), "date");
                    if ("EVERYDAY".equals(type) || "CUSTOM".equals(type) && date.equals(on)
                            || "EVERYWEEK".equals(type) && String.valueOf(day.get(Calendar.DAY_OF_WEEK) - 1).equals(on)) {
                        times.add(str(t.getAsJsonObject(), "startTime"));
                    }
                }
            } catch (Exception ignored) {
                // no time list
            }
            if ("ANYTIME".equals(type)) {
                times.add("全天");
            }
            if (!times.isEmpty()) {
                days.put(date, times);
            }
        }
        return days;
    }

    private JsonObject line(String id) throws Fail {
        JsonObject line = id == null ? null : lines.get(id);
        if (line == null) {
            throw new Fail(FAIL, "服务不存在");
        }
        return line;
    }

    private JsonObject ownLine(User u, String id) throws Fail {
        JsonObject line = line(id);
        if (!u.openId.equals(str(line, "owner"))) {
            throw new Fail(FAIL, "无权操作该服务");
        }
        return line;
    }

    private JsonObject groupOf(String travelLineId) {
        for (JsonObject g : groups.values()) {
            if (String.valueOf(travelLineId).equals(str(g, "travelLineId"))) return g;
        }
        return null;
    }

    private long sales(JsonObject line) {
        long n = 0;
        for (JsonObject o : orders) {
            if (str(line, "travelLineId").equals(str(o, "travelHexId")) && paid(o)) n += o.get("num").getAsInt();
        }
        return n;
    }

    private long comments(JsonObject line) {
        long n = 0;
        for (JsonObject o : orders) {
            if (str(line, "travelLineId").equals(str(o, "travelHexId")) && o.has("comment")) n++;
        }
        return n;
    }

    private static boolean paid(JsonObject o) {
        String status = str(o, "orderStatus");
        return !"unpay".equals(status) && !"cancel".equals(status) && !"refunded".equals(status);
    }

    private JsonObject order(User u, long id) throws Fail {
        for (JsonObject o : orders) {
            if (o.get("id").getAsLong() == id && (u.openId.equals(str(o, "seller")) || u.openId.equals(str(o, "buyer")))) {
                return o;
            }
        }
        throw new Fail(FAIL, "订单不存在");
    }

    private List<JsonObject> orderList(User u, JsonObject b, boolean asSeller) {
        Set<String> statuses = new HashSet<>();
        if (b.has("status") && b.get("status").isJsonArray()) {
            for (JsonElement s : b.getAsJsonArray("status")) {
                statuses.add(s.getAsString());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (u.openId.equals(str(o, asSeller ? "seller" : "buyer"))
                    && (statuses.isEmpty() || statuses.contains(str(o, "orderStatus")))) {
                list.add(0, orderIntro(o));
            }
        }
        return list;
    }

    private JsonObject orderIntro(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", o.get("id").getAsLong());
        r.addProperty("buyType", str(o, "buyType"));
        r.addProperty("travelHexId", str(o, "travelHexId"));
        r.addProperty("orderStatus", str(o, "orderStatus"));
        r.addProperty("statusName", statusName(str(o, "orderStatus")));
        r.addProperty("createTime", str(o, "createTime"));
        r.addProperty("orderNo", o.get("orderNo").getAsLong());
        r.addProperty("lineName", str(o, "lineName"));
        r.addProperty("time", str(o, "time"));
        r.addProperty("location", str(o, "location"));
        r.addProperty("totalMoney", yuan(o.get("totalMoney").getAsLong()));
        r.addProperty("couponMoney", "0.00");
        r.addProperty("payMoney", yuan(o.get("totalMoney").getAsLong()));
        r.addProperty("num", o.get("num").getAsInt());
        r.addProperty("playTime", str(o, "playTime"));
        r.addProperty("displayImg", str(o, "displayImg"));
        r.add("fillIns", filled(o));
        return r;
    }

    private static String statusName(String status) {
        switch (String.valueOf(status)) {
            case "unpay": return "待付款";
            case "pay": return "待服务";
            case "service": return "已服务";
            case "comment": return "已评价";
            case "complete": return "已完成";
            case "cancel": return "已取消";
            default: return status;
        }
    }

    private JsonObject page(JsonObject b, List<JsonObject> all) {
        int cur = Math.max(1, intOf(b, "curPage", 1)), size = Math.max(1, intOf(b, "pageSize", 10));
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(all.size(), cur * size); i++) {
            list.add(all.get(i));
        }
        int totalPage = (all.size() + size - 1) / size;
        r.addProperty("curPage", cur);
        r.addProperty("pageSize", size);
        r.addProperty("totalCount", all.size());
        r.addProperty("totalPage", totalPage);
        // whether this page has rows (the app's PushRecordInfoResp sample: one page of 2, hasData true)
        r.addProperty("hasData", list.size() > 0);
        r.add("list", list);
        return r;
    }

    public User byPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) return u;
        }
        return null;
    }

    private User byWx(String wx) {
        for (User u : users) {
            if (wx.equals(u.wxId)) return u;
        }
        return null;
    }

    private User byOpenId(String openId) {
        for (User u : users) {
            if (u.openId.equals(openId)) return u;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : (int) Double.parseDouble(e.getAsString());
        } catch (Exception ex) {
            return def;
        }
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int n) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, n * 2 > 32 ? 32 : n * 2);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int rgb) {
        try {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** data.json: from the class path when it was copied there, else from the source tree. */
    private static JsonObject loadData() {
        try {
            InputStream in = Handlers.class.getResourceAsStream("data.json");
            if (in == null) {
                Path rel = Paths.get("stubs/server/com/meltavel/cityleader/server/data.json");
                Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
                while (dir != null && !Files.exists(dir.resolve(rel))) {
                    dir = dir.getParent();
                }
                if (dir == null) {
                    throw new IllegalStateException("data.json not found");
                }
                in = Files.newInputStream(dir.resolve(rel));
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }
}
