/*
 * Stand-in for the shop's HTTP service (the ".../service/" host that every Retrofit interface of the
 * app talks to: IProduct, IAds, IOrder, IPay, IPrizeCoupon, IStore, IAdr, ILogin, ILogOut,
 * IUserProfile, IVersion, IMyCoupon, IEquity, IInvite, IRecharge, IUnionPay, IShare). The real
 * service can't be had; this one answers the same paths on 127.0.0.1, reads requests the way
 * UrlUtil builds them (GET: type, appVer, clientInfo and data as URL-encoded JSON, offset/fetchSize;
 * POST: the JSON body {type, appVer, clientInfo, data}) and answers in the app's envelope
 * {code, msg, data, metaInfo}, computing every answer from the request and its in-memory state
 * (ShopState), which starts from shop-seed.json beside this file. Images the app shows point at
 * img/WxH/RRGGBB.png, solid-colour PNGs made here on request.
 *
 * Start (from the project root, JDK 11+ runs this one file as it is):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar \
 *       stubs/backend/com/zb/android/backend/standin/ShopBackendStandIn.java [port]
 * It prints the base URL. The seed is read from the class path, else from that path under the
 * working directory, or from -Dbackend.seed=FILE.
 * In-process: String url = ShopBackendStandIn.start(0); ... ShopBackendStandIn.stop();
 * The app takes the printed URL as its custom environment (EnvConfig, prefs sp.file.env:
 * key.env=custom, key.custom.env=<url>).
 */
package com.zb.android.backend.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopBackendStandIn {

    static final String CONTEXT = "/service/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static ShopState state;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port));
    }

    /** Starts on 127.0.0.1 (port 0 = a free one) with fresh state from the seed; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
        state = new ShopState(ShopState.loadSeed(base));
        server.createContext(CONTEXT, ShopBackendStandIn::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
            state = null;
        }
    }

    /** Publishes a new app release, as the shop's operators do: app/updateInfo offers it, forced or recommended. */
    public static synchronized void publishVersion(String versionName, int versionCode, String updateInfo, boolean force) {
        JsonObject v = state.version;
        v.addProperty("versionName", versionName);
        v.addProperty("versionCode", versionCode);
        v.addProperty("updateInfo", updateInfo);
        v.addProperty("isForce", force);
        v.addProperty("isRecommend", !force);
    }

    /** Changes a product's price, as the shop's operators do: an order form opened before then gets 308 on submit. */
    public static void changePrice(String productId, double price) {
        synchronized (state) {
            ShopState.find(state.products, "id", productId).addProperty("price", price);
        }
    }

    /**
     * The finance partner's report that a free-buy order's investment went through (its buyTxsProduct page is
     * not served here, so nothing else pays such an order): order/status/query then answers success.
     */
    public static void investedForTest(String orderCode) {
        synchronized (state) {
            JsonObject o = ShopState.find(state.orders, "orderCode", orderCode);
            boolean store = o == null;  // a store free-buy order (channel 7)
            if (store) o = ShopState.find(state.storeOrders, "orderCode", orderCode);
            o.addProperty("status", store ? ShopState.STORE_PAID : ShopState.PAY_SUCCESS);
            o.addProperty("payTime", ShopState.now());
        }
    }

    /** The verify code last texted to this phone (what the user reads in the SMS), or null. */
    public static synchronized String smsCodeSentTo(String phone) {
        String[] issued = state.vcodes.get(phone);
        return issued == null ? null : issued[0];
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(CONTEXT.length());
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("img/") && path.endsWith(".png")) {
                byte[] png = placeholderPng(path);
                if (png == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/png", png);
                }
                return;
            }
            Req req = "POST".equals(ex.getRequestMethod())
                    ? Req.fromBody(readAll(ex.getRequestBody()))
                    : Req.fromQuery(ex.getRequestURI().getRawQuery());
            JsonObject resp;
            try {
                resp = state.call(ex.getRequestMethod(), path, req);
            } catch (RuntimeException e) {
                resp = ShopState.fail("505", "系统繁忙，请稍后再试");
            }
            if (resp == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A request as the app builds it: data, clientInfo and paging. */
    public static class Req {
        public JsonObject data = new JsonObject();
        public JsonObject clientInfo = new JsonObject();
        public int offset;
        public int fetchSize;

        static Req fromQuery(String rawQuery) {
            Req r = new Req();
            if (rawQuery == null) return r;
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = pair.substring(0, eq);
                String value = decode(pair.substring(eq + 1));
                switch (key) {
                    case "data": r.data = parseObject(value); break;
                    case "clientInfo": r.clientInfo = parseObject(value); break;
                    case "offset": r.offset = Integer.parseInt(value); break;
                    case "fetchSize": r.fetchSize = Integer.parseInt(value); break;
                    default: break;
                }
            }
            return r;
        }

        static Req fromBody(byte[] body) {
            Req r = new Req();
            JsonObject o = parseObject(new String(body, StandardCharsets.UTF_8));
            if (o.has("data") && o.get("data").isJsonObject()) r.data = o.getAsJsonObject("data");
            if (o.has("clientInfo") && o.get("clientInfo").isJsonObject()) r.clientInfo = o.getAsJsonObject("clientInfo");
            return r;
        }

        /** A data field as text; values put with putObject arrive as URL-encoded JSON and are unwrapped. */
        public String s(String key) {
            JsonElement e = data.get(key);
            if (e == null || e.isJsonNull()) return null;
            if (!e.isJsonPrimitive()) return e.toString();
            String v = e.getAsString();
            if (v.startsWith("%22") && v.endsWith("%22")) {
                JsonElement inner = new JsonParser().parse(decode(v));
                v = inner.isJsonNull() ? null : inner.getAsString();
            }
            return v;
        }

        /** The app sends paging as offset = page number (from 1) and fetchSize = page size. */
        public int firstRow() {
            return offset > 1 ? (offset - 1) * fetchSize : 0;
        }

        public double d(String key) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String userToken() {
            JsonElement t = clientInfo.get("usertoken");
            return t == null || t.isJsonNull() ? null : t.getAsString();
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static JsonObject parseObject(String json) {
        JsonElement e = json == null || json.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** img/WxH/RRGGBB.png -> a solid-colour PNG of that size (at most 2000 x 2000). */
    static byte[] placeholderPng(String path) throws IOException {
        String[] parts = path.substring(4, path.length() - 4).split("/");
        if (parts.length != 2) return null;
        String[] wh = parts[0].split("x");
        int w, h, rgb;
        try {
            w = Integer.parseInt(wh[0]);
            h = Integer.parseInt(wh[1]);
            rgb = Integer.parseInt(parts[1], 16);
        } catch (RuntimeException e) {
            return null;
        }
        if (w < 1 || h < 1 || w > 2000 || h > 2000) return null;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // RGB
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, body.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}

/**
 * The stand-in's shared in-memory state and one method per endpoint the app calls. Every answer is
 * computed from the request and this state; the seed (shop-seed.json) only fills it at start.
 */
class ShopState {

    static final String SEED = "shop-seed.json";
    static final String SEED_PATH = "stubs/backend/com/zb/android/backend/standin/" + SEED;
    static final long DAY = 24L * 3600 * 1000;

    // Order statuses as OrderDao names them; store orders: 1 unpaid, 2 paid, 3 cancelled.
    static final int NOT_PAY = 3, PAY_SUCCESS = 4, PAY_FINISHED = 5, CANCEL = 6, FINISHED = 7;
    static final int STORE_UNPAID = 1, STORE_PAID = 2, STORE_CANCELLED = 3;

    final List<JsonObject> users, addresses, products, categories, ads, coupons, orders, stores, storeCities,
            storeOrders, recharges, financeProducts, shareRewards, shareSms;
    final JsonArray districts;
    final JsonObject version, invite, prizeRules, providers, unionpay, rules;
    final Map<String, String[]> vcodes = new HashMap<>();        // phone -> {code, issued millis}
    final Set<String> sessions = new HashSet<>();                // logged-in userIds
    final Map<String, JsonObject> prizes = new HashMap<>();      // orderCode -> prize given
    final Map<String, Integer> inviteSms = new HashMap<>();      // userId -> messages sent
    final Random random = new Random();
    long nextId = 20000;

    /** Reads the seed (system property backend.seed, else the class path, else stubs/backend/...) with {base} filled in. */
    public static JsonObject loadSeed(String base) throws IOException {
        String text;
        String prop = System.getProperty("backend.seed");
        InputStream in = ShopState.class.getResourceAsStream(SEED);
        if (prop != null) {
            text = new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        } else if (in != null) {
            try (InputStream i = in) {
                text = new String(ShopBackendStandIn.readAll(i), StandardCharsets.UTF_8);
            }
        } else {
            text = new String(Files.readAllBytes(new File(SEED_PATH).toPath()), StandardCharsets.UTF_8);
        }
        return new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
    }

    public ShopState(JsonObject seed) {
        users = objects(seed, "users");
        addresses = objects(seed, "addresses");
        products = objects(seed, "products");
        categories = objects(seed, "categories");
        ads = objects(seed, "ads");
        coupons = objects(seed, "coupons");
        orders = objects(seed, "orders");
        stores = objects(seed, "stores");
        storeCities = objects(seed, "storeCities");
        storeOrders = objects(seed, "storeOrders");
        recharges = objects(seed, "rechargeProducts");
        financeProducts = objects(seed, "financeProducts");
        shareRewards = objects(seed, "shareRewards");
        shareSms = new ArrayList<>();
        districts = seed.getAsJsonArray("districts");
        version = seed.getAsJsonObject("version");
        invite = seed.getAsJsonObject("invite");
        prizeRules = seed.getAsJsonObject("prizeRules");
        providers = seed.getAsJsonObject("carrierByPrefix");
        unionpay = seed.getAsJsonObject("unionpay");
        rules = seed.getAsJsonObject("rules");
        long now = System.currentTimeMillis();
        for (JsonObject c : coupons) datesFromValidDays(c, now);
        for (JsonObject s : stores) for (JsonObject c : objects(s, "storeCoupons")) datesFromValidDays(c, now);
    }

    private static void datesFromValidDays(JsonObject c, long now) {
        if (!c.has("validEndDate")) {
            int days = c.get("validDays").getAsInt();
            c.addProperty("validStartDate", now - 30 * DAY);
            c.addProperty("validEndDate", now + days * DAY);
        }
    }

    /** Routes one request; null = no such endpoint. */
    public synchronized JsonObject call(String method, String path, ShopBackendStandIn.Req r) {
        boolean post = "POST".equals(method);
        switch (path) {
            case "signon/get/vcode": return post ? null : vcode(r);
            case "signon/logon/first": return post ? null : logonFirst(r);
            case "signon/logon/appByWx": return post ? null : logonByWx(r);
            case "signon/exit": return post ? null : exit(r);
            case "signon/user/summary": return post ? null : summary(r);
            case "app/updateInfo": return post ? null : updateInfo(r);
            case "useraddress/getProvince": return post ? null : ok(districtChildren(null));
            case "useraddress/getCity":
            case "useraddress/getCountry":
            case "useraddress/getTown": return post ? null : ok(districtChildren(r.s("areaId")));
            case "useraddress/v1/saveorupdate": return post ? saveAddress(r) : null;
            case "useraddress/v1/querybyuserid": return post ? null : addressesOf(r);
            case "useraddress/querybyid": return post ? addressById(r) : null;
            case "usercoupon/querybyuserid": return post ? couponsOf(r) : null;
            case "usercoupon/queryCouponforLogin": return post ? null : equities(r);
            case "activity/queryActivity": return post ? prize(r) : null;
            case "product/queryhotlist": return post ? null : productList(r, null, null);
            case "product/querylist": return post ? null : productList(r, r.s("channelId"), r.s("categoryId"));
            case "product/querybypidandcid": return post ? null : productDetail(r);
            case "user/purchaseRestrictions": return post ? purchaseRestrictions(r) : null;
            case "baina/queryTxsPdByPrice": return post ? null : financeByPrice(r);
            case "product/queryCategories": return post ? categoriesOf(r) : null;
            case "ad/queryAd": return post ? null : adsOf(r);
            case "share/sms": return post ? shareBySms(r) : null;
            case "order/save": return post ? null : saveOrder(r);
            case "order/list": return post ? null : orderList(r);
            case "order/detail": return post ? null : orderDetail(r);
            case "order/cancel": return post ? null : cancelOrder(r);
            case "order/status/query": return post ? null : orderStatus(r);
            case "order/logistics": return post ? null : logistics(r);
            case "pay/prepay": return post ? null : prepay(r);
            case "benefit/confirm": return post ? null : confirmStoreOrder(r);
            case "benefit/cancel": return post ? null : cancelStoreOrder(r);
            case "benefit/app/prepay": return post ? null : storePrepay(r);
            case "unionpay/prepay": return post ? null : unionPrepay(r);
            case "address/city": return post ? null : cities();
            case "store/list": return post ? null : storeList(r);
            case "store/detail": return post ? null : storeDetail(r);
            case "benefit/record": return post ? null : storeOrderList(r);
            case "benefit/save": return post ? null : saveStoreOrder(r);
            case "store/isState": return post ? null : storeState(r);
            case "invite/activity": return post ? inviteInfo(r) : null;
            case "invite/sendMessage": return post ? inviteSend(r) : null;
            case "reCharge/queryTelecomProvider": return post ? null : provider(r);
            case "reCharge/query": return post ? null : rechargeList(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- user / session

    JsonObject vcode(ShopBackendStandIn.Req r) {
        String phone = r.s("cellPhoneNumber");
        if (!isPhone(phone)) return fail("101", "请输入正确的手机号");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        vcodes.put(phone, new String[]{code, Long.toString(System.currentTimeMillis())});
        JsonObject v = new JsonObject();
        v.addProperty("vcode", code);
        return ok(arr(v));
    }

    JsonObject logonFirst(ShopBackendStandIn.Req r) {
        String phone = r.s("cellPhoneNumber"), code = r.s("vcode"), openId = r.s("openId");
        if (!isPhone(phone)) return fail("101", "请输入正确的手机号");
        String[] issued = vcodes.get(phone);
        if (issued == null || System.currentTimeMillis() - Long.parseLong(issued[1]) > 5 * 60 * 1000L) {
            return fail("102", "验证码已失效，请重新获取");
        }
        if (!issued[0].equals(code)) return fail("103", "验证码错误");
        JsonObject user = find(users, "cellPhoneNumber", phone);
        if (!isEmpty(openId)) {
            JsonObject bound = find(users, "openId", openId);
            if (bound != null && bound != user) return fail("104", "该微信已绑定其他手机号");
            if (user != null && !isEmpty(str(user, "openId")) && !openId.equals(str(user, "openId"))) {
                return fail("106", "该手机号已绑定其他微信");
            }
        }
        vcodes.remove(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", Long.toString(++nextId));
            user.addProperty("cellPhoneNumber", phone);
            user.addProperty("nickName", phone.substring(0, 3) + "****" + phone.substring(7));
            user.addProperty("score", 0);
            user.addProperty("bank", "0");
            users.add(user);
        }
        if (!isEmpty(openId)) {
            user.addProperty("openId", openId);
            if (!isEmpty(r.s("nickName"))) user.addProperty("nickName", r.s("nickName"));
            if (!isEmpty(r.s("userImage"))) user.addProperty("userImage", r.s("userImage"));
        }
        sessions.add(str(user, "userId"));
        return ok(arr(userEntity(user)));
    }

    JsonObject logonByWx(ShopBackendStandIn.Req r) {
        String openId = r.s("openId");
        if (isEmpty(openId)) return fail("106", "微信授权失败，请重试");
        JsonObject user = find(users, "openId", openId);
        if (user == null) {
            JsonObject unbound = new JsonObject();
            unbound.addProperty("openId", openId);
            unbound.addProperty("nickName", r.s("nickName"));
            unbound.addProperty("userImage", r.s("userImage"));
            return fail("105", "请绑定手机号", arr(unbound));
        }
        sessions.add(str(user, "userId"));
        return ok(arr(userEntity(user)));
    }

    JsonObject exit(ShopBackendStandIn.Req r) {
        sessions.remove(r.s("userId"));
        return ok(JsonNull.INSTANCE);
    }

    JsonObject summary(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String userId = str(user, "userId");
        int usable = 0, orderCount = 0;
        for (JsonObject c : coupons) if (userId.equals(str(c, "userId")) && available(c)) usable++;
        for (JsonObject o : orders) if (userId.equals(str(o, "userId"))) orderCount++;
        JsonObject p = new JsonObject();
        p.addProperty("scoe", str(user, "score"));
        p.addProperty("couponNumber", Integer.toString(usable));
        p.addProperty("bank", str(user, "bank"));
        p.addProperty("orderNumber", Integer.toString(orderCount));
        p.add("user", userEntity(user));
        return ok(arr(p));
    }

    JsonObject updateInfo(ShopBackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        if (str(version, "platform").equalsIgnoreCase(r.s("platform"))) list.add(version.deepCopy());
        return ok(list);
    }

    // ---------------------------------------------------------------- addresses

    /** Children of the district with this id (null: the provinces). */
    JsonArray districtChildren(String id) {
        JsonArray level = id == null ? districts : null;
        if (id != null) {
            JsonObject d = findDistrict(districts, id);
            level = d != null && d.has("children") ? d.getAsJsonArray("children") : new JsonArray();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : level) {
            JsonObject d = new JsonObject();
            d.add("id", e.getAsJsonObject().get("id"));
            d.add("name", e.getAsJsonObject().get("name"));
            out.add(d);
        }
        return out;
    }

    static JsonObject findDistrict(JsonArray level, String id) {
        if (level == null || id == null) return null;
        for (JsonElement e : level) {
            JsonObject d = e.getAsJsonObject();
            if (id.equals(str(d, "id"))) return d;
            JsonObject inner = findDistrict(d.getAsJsonArray("children"), id);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The child of parent with this id, or null. */
    static JsonObject childOf(JsonArray level, String id) {
        if (level == null || isEmpty(id)) return null;
        for (JsonElement e : level) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    JsonObject saveAddress(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String userId = str(user, "userId");
        if (isEmpty(r.s("linkMan"))) return fail("301", "请填写收货人");
        if (!isPhone(r.s("cellPhone"))) return fail("301", "请填写正确的手机号");
        if (isEmpty(r.s("address"))) return fail("301", "请填写详细地址");
        JsonObject state = childOf(districts, r.s("stateId"));
        JsonObject city = state == null ? null : childOf(state.getAsJsonArray("children"), r.s("cityId"));
        JsonObject county = city == null ? null : childOf(city.getAsJsonArray("children"), r.s("distinctId"));
        if (county == null) return fail("301", "请选择所在地区");
        JsonArray towns = county.getAsJsonArray("children");
        JsonObject town = childOf(towns, r.s("townId"));
        if (town == null && towns != null && towns.size() > 0) return fail("301", "请选择街道");

        String id = r.s("id");
        JsonObject a;
        if (isEmpty(id) || "0".equals(id)) {
            a = new JsonObject();
            a.addProperty("id", Long.toString(++nextId));
            a.addProperty("userId", userId);
            addresses.add(a);
        } else {
            a = find(addresses, "id", id);
            if (a == null || !userId.equals(str(a, "userId"))) return fail("301", "地址不存在");
        }
        for (String k : Arrays.asList("linkMan", "cellPhone", "address")) a.addProperty(k, r.s(k));
        a.addProperty("stateId", str(state, "id"));
        a.addProperty("state", str(state, "name"));
        a.addProperty("cityId", str(city, "id"));
        a.addProperty("city", str(city, "name"));
        a.addProperty("distinctId", str(county, "id"));
        a.addProperty("distinct", str(county, "name"));
        a.addProperty("townId", town == null ? "" : str(town, "id"));
        a.addProperty("town", town == null ? "" : str(town, "name"));
        List<JsonObject> mine = ofUser(addresses, userId);
        boolean primary = "1".equals(r.s("isPrimary")) || mine.size() == 1;
        if (primary) for (JsonObject o : mine) o.addProperty("isPrimary", 0);
        a.addProperty("isPrimary", primary ? 1 : (a.has("isPrimary") ? a.get("isPrimary").getAsInt() : 0));
        return ok(arr(a.deepCopy()));
    }

    JsonObject addressesOf(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonArray out = new JsonArray();
        List<JsonObject> mine = ofUser(addresses, str(user, "userId"));
        for (JsonObject a : mine) if (num(a, "isPrimary") == 1) out.add(a.deepCopy());
        for (JsonObject a : mine) if (num(a, "isPrimary") != 1) out.add(a.deepCopy());
        return ok(out);
    }

    JsonObject addressById(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject a = find(addresses, "id", r.s("id"));
        if (a == null || !str(user, "userId").equals(str(a, "userId"))) return fail("301", "地址不存在");
        return ok(arr(a.deepCopy()));
    }

    // ---------------------------------------------------------------- coupons / equity / prizes

    JsonObject couponsOf(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String channel = r.s("channelId");
        boolean forOrder = channel != null;
        double amount = r.d("amount");
        JsonArray out = new JsonArray(), unusable = new JsonArray();
        for (JsonObject c : ofUser(coupons, str(user, "userId"))) {
            if (forOrder && (!available(c) || num(c, "type") != couponTypeFor(channel))) continue;
            JsonObject dto = couponDto(c);
            if (forOrder) {
                dto.addProperty("inputValue", amount);
                dto.addProperty("isCanUse", benefit(c, amount) > 0);
            }
            (forOrder && benefit(c, amount) <= 0 ? unusable : out).add(dto);
        }
        out.addAll(unusable);  // usable ones first: the order form preselects the first
        return ok(out);
    }

    JsonObject equities(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonArray out = new JsonArray();
        for (JsonObject c : ofUser(coupons, str(user, "userId"))) {
            if (!available(c) || c.has("shown")) continue;
            c.addProperty("shown", true);
            JsonObject e = new JsonObject();
            e.add("id", c.get("userCouponId"));
            e.add("name", c.get("name"));
            e.addProperty("validStartDate", format(c.get("validStartDate").getAsLong()));
            e.addProperty("validEndDate", format(c.get("validEndDate").getAsLong()));
            e.add("rule", c.get("remark"));
            e.addProperty("fullAmount", str(c, "fullAmount"));
            e.addProperty("channelType", num(c, "type") == 3 ? 1 : 0);
            e.add("type", c.get("type"));
            e.add("benefitType", c.get("benefitType"));
            e.add("discount", c.get("discount"));
            e.add("discountAmount", c.get("discountAmount"));
            out.add(e);
        }
        return ok(out);
    }

    /** Prize after a paid order (product or store order): issued once per order code from prizeRules by activityType. */
    JsonObject prize(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String code = r.s("orderCode"), userId = str(user, "userId");
        JsonObject order = find(orders, "orderCode", code);
        boolean paid = order != null && userId.equals(str(order, "userId")) && num(order, "status") >= PAY_SUCCESS
                && num(order, "status") != CANCEL;
        JsonObject storeOrder = find(storeOrders, "orderCode", code);
        paid |= storeOrder != null && userId.equals(str(storeOrder, "userId")) && num(storeOrder, "status") == STORE_PAID;
        JsonObject given = prizes.get(code);
        if (given == null) {
            given = new JsonObject();
            JsonArray couponList = new JsonArray(), financeList = new JsonArray();
            JsonObject rule = prizeRules.getAsJsonObject(str(r.data, "activityType"));
            if (paid && rule != null) {
                long now = System.currentTimeMillis();
                for (JsonObject t : objects(rule, "coupons")) {
                    JsonObject c = t.deepCopy();
                    c.addProperty("userCouponId", Long.toString(++nextId));
                    c.addProperty("userId", userId);
                    c.addProperty("status", 1);
                    c.remove("validEndDate");
                    datesFromValidDays(c, now);
                    c.addProperty("validStartDate", now);
                    coupons.add(c);
                    couponList.add(couponDto(c));
                }
                for (JsonObject f : objects(rule, "finance")) {
                    JsonObject coin = f.deepCopy();
                    coin.addProperty("id", Long.toString(++nextId));
                    coin.addProperty("status", "1");
                    financeList.add(coin);
                }
                prizes.put(code, given);
            }
            given.add("couponList", couponList);
            given.add("financeList", financeList);
        }
        JsonObject out = given.deepCopy();
        out.add("ad", adsOfType("8"));
        return ok(out);
    }

    // ---------------------------------------------------------------- products / ads / share

    /** The products on sale in a channel, or with channel null the ones marked hot (hot sale is a view onto them). */
    JsonObject productList(ShopBackendStandIn.Req r, String channel, String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products) {
            boolean listed = channel == null ? p.has("hot") && p.get("hot").getAsBoolean() : str(p, "channelId").equals(channel);
            if (!listed || num(p, "isActive") == 2) continue;
            if (!isEmpty(category) && !"-1".equals(category) && !category.equals(str(p, "categoryId"))) continue;
            found.add(p);
        }
        return page(r, found);
    }

    JsonObject productDetail(ShopBackendStandIn.Req r) {
        JsonObject p = find(products, "id", r.s("id"));
        if (p == null) return fail("301", "商品不存在");
        // A free-buy product's detail carries the finance products that earn it.
        if (ProductChannels.FREE_BUY.contains(str(p, "channelId"))) return financeByPrice(r);
        return ok(arr(detailOf(p)));
    }

    JsonObject detailOf(JsonObject p) {
        JsonObject d = p.deepCopy();
        int sold = num(p, "saledNum");
        for (JsonObject o : orders) {
            if (str(p, "id").equals(str(o.getAsJsonObject("product"), "id")) && num(o, "status") >= PAY_SUCCESS
                    && num(o, "status") != CANCEL) sold++;
        }
        d.addProperty("saledNum", sold);
        return d;
    }

    JsonObject purchaseRestrictions(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject p = find(products, "id", r.s("productId"));
        if (p == null) return fail("301", "商品不存在");
        JsonObject refused = restriction(user, p);
        return refused != null ? refused : ok(JsonNull.INSTANCE);
    }

    /** 307: the product's per-user limit is reached; 309: not enough points for it. */
    JsonObject restriction(JsonObject user, JsonObject p) {
        int limit = num(p, "limitPerUser");
        if (limit > 0 && boughtBy(str(user, "userId"), str(p, "id")).size() >= limit) {
            return fail("307", "该商品每人限购" + limit + "件，您已达到购买上限");
        }
        if (num(p, "score") > num(user, "score")) {
            return fail("309", "您的积分不足" + num(p, "score") + "，暂时无法兑换该商品");
        }
        return null;
    }

    /** The user's orders of this product that are not cancelled. */
    List<JsonObject> boughtBy(String userId, String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ofUser(orders, userId)) {
            if (productId.equals(str(o.getAsJsonObject("product"), "id")) && num(o, "status") != CANCEL) out.add(o);
        }
        return out;
    }

    /** The detail of product id with the finance products that earn its price. */
    JsonObject financeByPrice(ShopBackendStandIn.Req r) {
        JsonObject p = find(products, "id", r.s("id"));
        if (p == null) p = find(products, "storeId", r.s("id"));  // the store product detail sends its store's id
        if (p == null) return fail("301", "商品不存在");
        double price = r.d("price") > 0 ? r.d("price") : p.get("price").getAsDouble();
        JsonArray txs = new JsonArray();
        for (JsonObject f : financeProducts) {
            double rate = f.get("rate").getAsDouble() / 100;   // the seed and the app give it in per cent
            int days = num(f, "duration");
            double amount = Math.ceil(price * 365 * 100 / (rate * days)) / 100;
            amount = Math.max(amount, f.get("amount_min").getAsDouble());
            if (amount > f.get("amount_max").getAsDouble() || amount > f.get("remaining_amount").getAsDouble()) continue;
            JsonObject t = f.deepCopy();
            t.addProperty("amount", amount);
            t.addProperty("payable", amount);
            // what the investment earns at maturity
            t.addProperty("investment", String.format(Locale.US, "%.2f", amount * rate * days / 365));
            txs.add(t);
        }
        JsonObject d = detailOf(p);
        d.addProperty("price", price);
        d.add("txsProductList", txs);
        return ok(arr(d));
    }

    JsonObject categoriesOf(ShopBackendStandIn.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : categories) if (str(c, "channelId").equals(r.s("channelId"))) found.add(c);
        found.sort((a, b) -> num(a, "orderNo") - num(b, "orderNo"));
        return ok(copies(found));
    }

    JsonObject adsOf(ShopBackendStandIn.Req r) {
        return ok(adsOfType(r.s("type")));
    }

    JsonArray adsOfType(String type) {
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonArray out = new JsonArray();
        for (JsonObject a : ads) {
            if (str(a, "type").equals(type) && num(a, "status") == 1 && str(a, "beginTime").compareTo(today) <= 0
                    && str(a, "endTime").compareTo(today) >= 0) out.add(a.deepCopy());
        }
        return out;
    }

    JsonObject shareBySms(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String phone = r.s("cellPhoneNumber");
        if (!isPhone(phone)) return fail("301", "请输入正确的手机号");
        JsonObject sms = new JsonObject();
        sms.addProperty("userId", str(user, "userId"));
        sms.addProperty("cellPhoneNumber", phone);
        sms.addProperty("time", now());
        shareSms.add(sms);
        return ok(sms.deepCopy());
    }

    // ---------------------------------------------------------------- orders

    JsonObject saveOrder(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String userId = str(user, "userId"), productId = r.s("productId");
        JsonObject p = find(products, "id", productId);
        if (p == null) p = find(recharges, "productId", productId);
        if (p == null) return fail("301", "商品不存在");
        boolean recharge = p.has("productId");
        String channel = str(p, "channelId");
        if (num(p, "isActive") != 1 && !recharge) return fail("304", "商品已下架");
        double price = p.get("price").getAsDouble();
        String asked = r.s("productPrice");
        if (!isEmpty(asked) && Math.abs(Double.parseDouble(asked) - price) > 0.001) {
            JsonObject changed = new JsonObject();
            changed.addProperty("realPrice", price);
            return fail("308", "商品价格已变动", arr(changed));
        }
        for (JsonObject o : boughtBy(userId, productId)) {
            if (num(o, "status") == NOT_PAY) return fail("302", "您有该商品的待支付订单", arr(submitted(o)));
        }
        int limit = num(p, "limitPerUser");
        List<JsonObject> bought = boughtBy(userId, productId);
        if (limit > 0 && bought.size() >= limit && ProductChannels.FREE_BUY.contains(channel)) {
            return fail("303", "您已参与过该商品", arr(submitted(bought.get(bought.size() - 1))));
        }
        JsonObject refused = recharge ? null : restriction(user, p);
        if (refused != null) return refused;
        String today = now().substring(0, 10);
        int todays = 0;
        for (JsonObject o : ofUser(orders, userId)) if (str(o, "createTime").startsWith(today)) todays++;
        if (todays >= num(rules, "maxOrdersPerDay")) return fail("305", "今日下单次数已达上限");

        JsonObject o = new JsonObject();
        if (recharge) {
            if (!isPhone(r.s("phone"))) return fail("301", "请输入正确的充值手机号");
            o.addProperty("tel", r.s("phone"));
            o.addProperty("address", "");
            o.addProperty("recevier", "");
        } else {
            JsonObject a = isEmpty(r.s("addressId")) ? null : find(addresses, "id", r.s("addressId"));
            if (a != null && !userId.equals(str(a, "userId"))) a = null;
            if (a == null && isEmpty(r.s("address"))) return fail("301", "请选择收货地址");
            o.addProperty("address", a == null ? r.s("address")
                    : str(a, "state") + str(a, "city") + str(a, "distinct") + str(a, "town") + str(a, "address"));
            o.addProperty("tel", a == null ? r.s("tel") : str(a, "cellPhone"));
            o.addProperty("recevier", a == null ? r.s("receiver") : str(a, "linkMan"));
        }
        double freight = p.has("freight") ? p.get("freight").getAsDouble() : 0, off = 0;
        String couponId = r.s("couponId");
        JsonObject coupon = isEmpty(couponId) ? null : find(coupons, "userCouponId", couponId);
        if (coupon != null) {
            off = userId.equals(str(coupon, "userId")) && available(coupon)
                    && num(coupon, "type") == couponTypeFor(channel) ? benefit(coupon, price) : 0;
            if (off <= 0) return fail("301", "该优惠券不可用");
            coupon.addProperty("status", 2);
            o.addProperty("couponId", couponId);
        } else if (!isEmpty(couponId)) {
            return fail("301", "该优惠券不可用");
        }
        long now = System.currentTimeMillis();
        o.addProperty("orderCode", "FB" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now)) + (++nextId));
        o.addProperty("userId", userId);
        o.addProperty("channelId", channel);
        o.addProperty("status", NOT_PAY);
        o.addProperty("createTime", format(now));
        o.addProperty("expireTime", format(now + 30 * 60 * 1000L));
        o.addProperty("freight", freight);
        o.addProperty("benefitCurrency", off);
        o.addProperty("actualCurrency", round(price + freight - off));
        JsonObject op = new JsonObject();
        op.addProperty("id", productId);
        op.addProperty("productName", str(p, "title"));
        op.addProperty("productPrice", price);
        op.addProperty("productImage", str(p, "goodsImg"));
        op.addProperty("channelId", channel);
        op.addProperty("productScore", p.has("score") ? p.get("score").getAsDouble() : 0);
        op.addProperty("rebateDesc", str(p, "rebateDesc"));
        o.add("product", op);
        orders.add(o);
        return ok(arr(submitted(o)));
    }

    static JsonObject submitted(JsonObject o) {
        JsonObject s = new JsonObject();
        s.add("orderCode", o.get("orderCode"));
        s.add("realPrice", o.get("actualCurrency"));
        s.add("status", o.get("status"));
        return s;
    }

    JsonObject orderList(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        Set<String> wanted = new HashSet<>();
        if (!isEmpty(r.s("status"))) wanted.addAll(Arrays.asList(r.s("status").split(",")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ofUser(orders, str(user, "userId"))) {
            if (wanted.isEmpty() || wanted.contains(str(o, "status"))) found.add(0, o);
        }
        return page(r, found);
    }

    JsonObject orderDetail(ShopBackendStandIn.Req r) {
        if (sessionUser(r) == null) return loginInvalid();
        JsonObject o = ownOrder(r);
        return o == null ? fail("301", "订单不存在") : ok(arr(o.deepCopy()));
    }

    /** The order named by orderCode, if it belongs to the caller (clientInfo usertoken or data userId). */
    JsonObject ownOrder(ShopBackendStandIn.Req r) {
        JsonObject o = find(orders, "orderCode", r.s("orderCode"));
        String caller = isEmpty(r.s("userId")) ? r.userToken() : r.s("userId");
        return o != null && str(o, "userId").equals(caller) ? o : null;
    }

    JsonObject cancelOrder(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject o = ownOrder(r);
        if (o == null) return fail("301", "订单不存在");
        if (num(o, "status") != NOT_PAY) return fail("301", "该订单不能取消");
        o.addProperty("status", CANCEL);
        releaseCoupon(str(o, "couponId"));
        JsonObject c = new JsonObject();
        c.addProperty("id", Long.parseLong(str(o, "orderCode").substring(10)));
        c.addProperty("ret", 2);  // CancelOrderDao.isSuccess: ret == 2
        return ok(arr(c));
    }

    JsonObject orderStatus(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject o = ownOrder(r), so = find(storeOrders, "orderCode", r.s("orderCode"));
        if (o == null && so != null && str(so, "userId").equals(str(user, "userId"))) {
            // A store free-buy order (channel 7) is polled here too.
            int status = num(so, "status");
            JsonObject s = new JsonObject();
            s.add("orderCode", so.get("orderCode"));
            s.addProperty("isCallBack", status != STORE_UNPAID);
            s.addProperty("ret", status == STORE_PAID ? 2 : status == STORE_CANCELLED ? 1 : 0);
            return ok(arr(s));
        }
        if (o == null) return fail("301", "订单不存在");
        int status = num(o, "status");
        JsonObject s = new JsonObject();
        s.add("orderCode", o.get("orderCode"));
        s.addProperty("isCallBack", status != NOT_PAY);
        s.addProperty("ret", status == CANCEL || status == 2 ? 1 : status >= PAY_SUCCESS ? 2 : 0);
        return ok(arr(s));
    }

    JsonObject logistics(ShopBackendStandIn.Req r) {
        if (sessionUser(r) == null) return loginInvalid();
        JsonObject o = ownOrder(r);
        if (o == null) return fail("301", "订单不存在");
        if (!o.has("deliveryInfoDao")) return fail("301", "该订单暂无物流信息");
        JsonObject delivery = o.getAsJsonObject("deliveryInfoDao");
        JsonArray nodes = new JsonArray();
        nodes.add(node(str(o, "shipTime"), "您的订单已由" + str(delivery, "company") + "揽收，运单号 "
                + str(delivery, "deliveryNo"), str(delivery, "company")));
        nodes.add(node(str(o, "payTime"), "订单已支付，等待商家发货", "商城"));
        nodes.add(node(str(o, "createTime"), "订单已提交", "商城"));
        JsonObject l = new JsonObject();
        l.add("deliveryInfoDao", delivery.deepCopy());
        l.add("logisticsInfo", nodes);
        return ok(arr(l));
    }

    static JsonObject node(String time, String content, String operator) {
        JsonObject n = new JsonObject();
        n.addProperty("msgTime", time);
        n.addProperty("content", content);
        n.addProperty("operator", operator);
        return n;
    }

    // ---------------------------------------------------------------- payments

    JsonObject prepay(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject o = ownOrder(r);
        if (o == null) return fail("402", "订单不存在");
        if (num(o, "status") != NOT_PAY) return fail("103", "该订单已支付或已取消");
        int payType = (int) r.d("payType");
        long ts = System.currentTimeMillis() / 1000;
        JsonObject sign = payOrder(str(o, "orderCode"), ts, o.get("actualCurrency").getAsDouble());
        JsonObject result = new JsonObject();
        result.addProperty("payType", payType);
        result.add(payType == 2 ? "aliPayResult" : "weiXinPayResult", sign);
        o.addProperty("prepayId", str(sign, "prepayid"));
        JsonObject out = new JsonObject();
        out.add("payResult", result);
        out.add("orderCode", o.get("orderCode"));
        out.addProperty("timeStamp", ts);
        return ok(arr(out));
    }

    JsonObject payOrder(String orderCode, long ts, double amount) {
        JsonObject d = new JsonObject();
        d.addProperty("appid", str(unionpay, "appId"));
        d.addProperty("partnerid", str(unionpay, "merchantId"));
        d.addProperty("prepayid", "wx" + orderCode + ts);
        d.addProperty("noncestr", Long.toHexString(random.nextLong()));
        d.addProperty("timeStamp", Long.toString(ts));
        d.addProperty("payid", orderCode);
        d.addProperty("signedinfo", "out_trade_no=" + orderCode + "&total_fee=" + Math.round(amount * 100));
        d.addProperty("paySign", sign(orderCode, Long.toString(ts), str(d, "noncestr")));
        return d;
    }

    JsonObject storePrepay(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject so = find(storeOrders, "orderCode", r.s("orderCode"));
        if (so == null || !str(user, "userId").equals(str(so, "userId"))) return fail("402", "订单不存在");
        if (num(so, "status") != STORE_UNPAID) return fail("103", "该订单已支付或已取消");
        so.addProperty("payType", r.s("payType"));
        return ok(storePayResult(so));
    }

    JsonObject storePayResult(JsonObject so) {
        JsonObject store = find(stores, "storeId", str(so, "storeId"));
        JsonObject p = new JsonObject();
        p.addProperty("name", str(store, "name"));
        p.addProperty("tradeTime", str(so, "tradeTime"));
        p.addProperty("price", money(so, "price"));
        p.addProperty("benefitPrice", money(so, "benefitPrice"));
        p.addProperty("actualPrice", money(so, "actualPrice"));
        p.addProperty("orderCode", str(so, "orderCode"));
        p.addProperty("signData", sign(str(so, "orderCode"), str(so, "tradeTime"), money(so, "actualPrice")));
        return p;
    }

    JsonObject confirmStoreOrder(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject so = find(storeOrders, "orderCode", r.s("orderCode"));
        if (so == null || !str(user, "userId").equals(str(so, "userId"))) return fail("402", "订单不存在");
        boolean paid = "true".equals(r.s("payResult"));
        if (paid && num(so, "status") == STORE_UNPAID) {
            so.addProperty("status", STORE_PAID);
            so.addProperty("payTime", now());
        }
        JsonObject c = new JsonObject();
        c.add("orderCode", so.get("orderCode"));
        c.addProperty("result", num(so, "status") == STORE_PAID);
        return ok(c);
    }

    JsonObject cancelStoreOrder(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        JsonObject so = find(storeOrders, "orderCode", r.s("orderCode"));
        if (so == null || !str(user, "userId").equals(str(so, "userId"))) return fail("402", "订单不存在");
        if (num(so, "status") != STORE_UNPAID) return fail("301", "该订单不能取消");
        so.addProperty("status", STORE_CANCELLED);
        releaseCoupon(str(so, "couponId"));
        JsonObject store = find(stores, "storeId", str(so, "storeId"));
        JsonObject sc = store == null ? null : find(objects(store, "storeCoupons"), "storeCouponId", str(so, "storeCouponId"));
        if (sc != null) sc.addProperty("useNum", num(sc, "useNum") - 1);
        return ok(JsonNull.INSTANCE);
    }

    JsonObject unionPrepay(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String scan = r.s("scanCodeUrl");
        if (scan != null) {
            String prefix = str(unionpay, "storeQrPrefix");
            JsonObject store = scan.startsWith(prefix) ? find(stores, "storeId", scan.substring(prefix.length())) : null;
            if (store == null) return fail("402", "无法识别该二维码");
        }
        JsonObject u = new JsonObject();
        u.add("mobile", user.get("cellPhoneNumber"));
        u.add("merchantUserId", user.get("userId"));
        u.addProperty("merchantId", str(unionpay, "merchantId"));
        u.addProperty("scanCodeUrl", scan);
        u.addProperty("notifyUrl", str(unionpay, "notifyUrl"));
        u.addProperty("mode", (int) r.d("mode"));
        u.addProperty("sign", sign(str(unionpay, "merchantId"), str(user, "userId"), r.s("mode"), scan));
        return ok(u);
    }

    // ---------------------------------------------------------------- stores

    JsonObject cities() {
        JsonArray out = new JsonArray();
        for (JsonObject c : storeCities) {
            if (find(stores, "cityId", str(c, "id")) != null) out.add(c.deepCopy());
        }
        return ok(out);
    }

    JsonObject storeList(ShopBackendStandIn.Req r) {
        String city = r.s("city");
        JsonObject user = sessionUser(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores) {
            if (isEmpty(city) || city.equals(str(s, "cityId")) || str(s, "name").contains(city)) {
                found.add(storeDto(s, user, r.d("lat"), r.d("lgt")));
            }
        }
        if (r.d("lat") != 0 || r.d("lgt") != 0) {
            found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        }
        int from = Math.min(r.firstRow(), found.size());
        int to = r.fetchSize > 0 ? Math.min(found.size(), from + r.fetchSize) : found.size();
        JsonObject l = new JsonObject();
        l.addProperty("flag", to > from);  // the app reads a false flag as "no stores"
        l.add("list", copies(found.subList(from, to)));
        return ok(l);
    }

    JsonObject storeDetail(ShopBackendStandIn.Req r) {
        JsonObject s = find(stores, "storeId", r.s("storeId"));
        if (s == null) return fail("301", "商家不存在");
        JsonObject d = storeDto(s, sessionUser(r), 0, 0);
        // the channel's ad under the bill, up until its end (in seconds, as requestTime)
        String today = now();
        for (JsonObject a : ads) {
            if (str(a, "channelId").equals(r.s("channelId")) && num(a, "status") == 1
                    && str(a, "beginTime").compareTo(today) <= 0 && str(a, "endTime").compareTo(today) >= 0) {
                JsonObject ad = a.deepCopy();
                Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(str(a, "endTime"), new ParsePosition(0));
                ad.addProperty("endTime", Long.toString(end.getTime() / 1000));
                d.add("fbAdDto", ad);
                break;
            }
        }
        return ok(d);
    }

    JsonObject storeDto(JsonObject s, JsonObject user, double lat, double lgt) {
        JsonObject d = s.deepCopy();
        d.remove("storeCoupons");
        d.addProperty("distance", lat == 0 && lgt == 0 ? 0 : distanceKm(lat, lgt, s.get("lat").getAsDouble(),
                s.get("lgt").getAsDouble()));
        d.addProperty("requestTime", Long.toString(System.currentTimeMillis() / 1000));  // the app counts the ad's time left in seconds
        JsonArray storeCoupons = new JsonArray(), userCoupons = new JsonArray();
        for (JsonObject c : objects(s, "storeCoupons")) {
            if (num(c, "num") - num(c, "useNum") <= 0 || c.get("validEndDate").getAsLong() < System.currentTimeMillis()) continue;
            if (user != null && num(c, "perUser") > 0 && storeCouponUses(str(user, "userId"), str(c, "storeCouponId")) >= num(c, "perUser")) continue;
            JsonObject dto = c.deepCopy();
            dto.addProperty("storeName", str(s, "name"));
            dto.addProperty("status", 1);
            dto.addProperty("expireStatus", 1);
            storeCoupons.add(dto);
        }
        if (user != null) {
            for (JsonObject c : ofUser(coupons, str(user, "userId"))) {
                if (available(c) && num(c, "type") == 2) userCoupons.add(couponDto(c));
            }
        }
        JsonObject dtos = new JsonObject();
        dtos.add("storeCouponList", storeCoupons);
        dtos.add("userCouponList", userCoupons);
        d.add("couponInfoDtos", dtos);
        return d;
    }

    int storeCouponUses(String userId, String storeCouponId) {
        int n = 0;
        for (JsonObject so : ofUser(storeOrders, userId)) {
            if (storeCouponId.equals(str(so, "storeCouponId")) && num(so, "status") != STORE_CANCELLED) n++;
        }
        return n;
    }

    JsonObject storeOrderList(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject so : ofUser(storeOrders, str(user, "userId"))) {
            if (num(so, "status") == STORE_CANCELLED) continue;
            JsonObject d = so.deepCopy();
            JsonObject store = find(stores, "storeId", str(so, "storeId"));
            if (store != null) d.add("store", storeDto(store, null, 0, 0));
            mine.add(0, d);
        }
        int from = Math.min(r.firstRow(), mine.size());
        int to = r.fetchSize > 0 ? Math.min(mine.size(), from + r.fetchSize) : mine.size();
        JsonObject l = new JsonObject();
        l.addProperty("flag", to > from);  // the app reads a false flag as "no orders"
        l.add("list", copies(mine.subList(from, to)));
        return ok(l);
    }

    JsonObject saveStoreOrder(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String userId = str(user, "userId");
        JsonObject store = find(stores, "storeId", r.s("storeId"));
        if (store == null) return fail("301", "商家不存在");
        if (!"1".equals(str(store, "isOpen")) || num(store, "warn") == 2) return fail("301", "该商家暂停营业");
        double price = r.d("price");
        if (price <= 0) return fail("301", "请输入消费金额");
        double off = 0;
        String storeCouponId = r.s("storeCouponId"), couponId = r.s("couponId");
        JsonObject sc = null;
        if (!isEmpty(storeCouponId)) {
            JsonObject dto = null;
            for (JsonElement e : storeDto(store, user, 0, 0).getAsJsonObject("couponInfoDtos").getAsJsonArray("storeCouponList")) {
                if (storeCouponId.equals(str(e.getAsJsonObject(), "storeCouponId"))) dto = e.getAsJsonObject();
            }
            sc = find(objects(store, "storeCoupons"), "storeCouponId", storeCouponId);
            if (dto == null || benefit(sc, price) <= 0) return fail("301", "该优惠券不可用");
            off += benefit(sc, price);
        }
        JsonObject uc = isEmpty(couponId) ? null : find(coupons, "userCouponId", couponId);
        if (!isEmpty(couponId)) {
            if (uc == null || !userId.equals(str(uc, "userId")) || !available(uc) || num(uc, "type") != 2
                    || benefit(uc, price - off) <= 0) return fail("301", "该优惠券不可用");
            off += benefit(uc, price - off);
            uc.addProperty("status", 2);
        }
        if (sc != null) sc.addProperty("useNum", num(sc, "useNum") + 1);
        JsonObject so = new JsonObject();
        so.addProperty("orderCode", "ST" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + (++nextId));
        so.addProperty("userId", userId);
        so.addProperty("storeId", str(store, "storeId"));
        so.addProperty("orderType", (int) r.d("orderType"));
        so.addProperty("price", round(price));
        so.addProperty("benefitPrice", round(off));
        so.addProperty("actualPrice", round(price - off));
        so.addProperty("status", STORE_UNPAID);
        so.addProperty("time", now());
        so.addProperty("tradeTime", now());
        so.addProperty("msg", isEmpty(r.s("txsProductId")) ? "" : r.s("title"));
        so.addProperty("couponId", couponId);
        so.addProperty("storeCouponId", storeCouponId);
        storeOrders.add(so);
        return ok(storePayResult(so));
    }

    JsonObject storeState(ShopBackendStandIn.Req r) {
        JsonObject s = find(stores, "storeId", r.s("id"));
        if (s == null) return fail("301", "商家不存在");
        if (!"1".equals(str(s, "isOpen")) || num(s, "warn") == 2) return fail("301", "该商家暂停营业");
        JsonObject st = new JsonObject();
        st.add("isOpen", s.get("isOpen"));
        st.add("warn", s.get("warn"));
        return ok(st);
    }

    // ---------------------------------------------------------------- invite / recharge

    JsonObject inviteInfo(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        String userId = str(user, "userId");
        JsonObject activity = invite.getAsJsonObject("activity");
        JsonArray records = new JsonArray();
        for (JsonObject u : users) {
            if (!userId.equals(str(u, "inviterId"))) continue;
            JsonObject rec = new JsonObject();
            rec.addProperty("mobile", mask(str(u, "cellPhoneNumber")));
            rec.addProperty("message", "已注册");
            rec.addProperty("decription", "通过您的邀请注册");
            rec.addProperty("imageUrl", str(u, "userImage"));
            records.add(rec);
        }
        JsonArray rewards = new JsonArray(), shares = new JsonArray();
        double finance = 0, coupon = 0;
        for (JsonObject t : objects(invite, "rewards")) {
            JsonObject tier = t.deepCopy();
            boolean reach = records.size() >= num(t, "orderNum");
            tier.addProperty("isReach", reach);
            if (reach) {
                finance += t.get("financialAmount").getAsDouble();
                coupon += t.get("couponAmount").getAsDouble();
            }
            rewards.add(tier);
        }
        for (JsonObject s : ofUser(shareRewards, userId)) shares.add(s.deepCopy());
        long today = System.currentTimeMillis(); // the app reads the activity's times as epoch milliseconds
        JsonObject res = new JsonObject();
        res.add("popularizeActivity", activity.deepCopy());
        res.addProperty("isExisted", Long.parseLong(str(activity, "startTime")) <= today && Long.parseLong(str(activity, "endTime")) >= today);
        res.addProperty("registNum", records.size());
        res.add("records", records);
        res.add("rewardRecords", shares);
        res.add("activityRewards", rewards);
        res.addProperty("financialAmount", finance);
        res.addProperty("couponAmount", coupon);
        return ok(res);
    }

    JsonObject inviteSend(ShopBackendStandIn.Req r) {
        JsonObject user = sessionUser(r);
        if (user == null) return loginInvalid();
        if (!str(invite.getAsJsonObject("activity"), "id").equals(r.s("activityId"))) return fail("301", "活动已结束");
        int sent = inviteSms.merge(str(user, "userId"), 1, Integer::sum);
        JsonObject out = new JsonObject();
        out.addProperty("sendCount", sent);
        return ok(out);
    }

    JsonObject provider(ShopBackendStandIn.Req r) {
        String carrier = carrierOf(r.s("phone"));
        if (carrier == null) return fail("301", "无法识别该手机号的运营商");
        JsonObject p = new JsonObject();
        p.addProperty("provider", carrier);
        return ok(p);
    }

    JsonObject rechargeList(ShopBackendStandIn.Req r) {
        String carrier = isEmpty(r.s("phone")) ? null : carrierOf(r.s("phone"));
        if (!isEmpty(r.s("phone")) && carrier == null) return fail("301", "无法识别该手机号的运营商");
        JsonArray out = new JsonArray();
        for (JsonObject p : recharges) {
            if (str(p, "channelId").equals(r.s("channelId")) && (carrier == null || carrier.equals(str(p, "provider")))) {
                out.add(p.deepCopy());
            }
        }
        return ok(out);
    }

    String carrierOf(String phone) {
        if (!isPhone(phone)) return null;
        JsonElement c = providers.get(phone.substring(0, 3));
        return c == null ? null : c.getAsString();
    }

    // ---------------------------------------------------------------- helpers

    /** The logged-in user the request names (data userId, else clientInfo usertoken), or null. */
    JsonObject sessionUser(ShopBackendStandIn.Req r) {
        String id = isEmpty(r.s("userId")) ? r.userToken() : r.s("userId");
        return id != null && sessions.contains(id) ? find(users, "userId", id) : null;
    }

    static JsonObject loginInvalid() {
        return fail("2", "登录已失效，请重新登录");
    }

    static JsonObject userEntity(JsonObject u) {
        JsonObject e = new JsonObject();
        for (String k : Arrays.asList("userId", "cellPhoneNumber", "openId", "nickName", "userImage")) e.add(k, u.get(k));
        e.addProperty("telShow", mask(str(u, "cellPhoneNumber")));
        return e;
    }

    static JsonObject couponDto(JsonObject c) {
        JsonObject d = c.deepCopy();
        d.remove("userId");
        d.remove("shown");
        d.addProperty("expireStatus", c.get("validEndDate").getAsLong() >= System.currentTimeMillis() ? 1 : 2);
        d.addProperty("num", 1);
        d.addProperty("useNum", num(c, "status") == 1 ? 0 : 1);
        return d;
    }

    static boolean available(JsonObject c) {
        return num(c, "status") == 1 && c.get("validEndDate").getAsLong() >= System.currentTimeMillis();
    }

    /** The coupon type that applies to a channel: 4 phone charge, 5 data, else 1 online. */
    static int couponTypeFor(String channel) {
        return "5".equals(channel) ? 4 : "6".equals(channel) ? 5 : 1;
    }

    /** What the coupon takes off amount (0: it does not apply). */
    static double benefit(JsonObject c, double amount) {
        if (amount <= 0) return 0;
        double off;
        switch (num(c, "benefitType")) {
            case 1: off = Math.min(amount, Math.max(dbl(c, "faceValue"), dbl(c, "discountAmount"))); break;
            case 2:
                off = amount * (1 - dbl(c, "discount"));
                if (dbl(c, "maxDiscountAmount") > 0) off = Math.min(off, dbl(c, "maxDiscountAmount"));
                break;
            case 3: off = amount >= dbl(c, "fullAmount") ? Math.min(amount, dbl(c, "discountAmount")) : 0; break;
            default: off = 0;
        }
        return round(off);
    }

    void releaseCoupon(String couponId) {
        JsonObject c = isEmpty(couponId) ? null : find(coupons, "userCouponId", couponId);
        if (c != null) c.addProperty("status", 1);
    }

    JsonObject page(ShopBackendStandIn.Req r, List<JsonObject> all) {
        int from = Math.min(r.firstRow(), all.size());
        int to = r.fetchSize > 0 ? Math.min(all.size(), from + r.fetchSize) : all.size();
        JsonObject resp = ok(copies(all.subList(from, to)));
        JsonObject meta = new JsonObject();
        meta.addProperty("count", all.size());
        meta.addProperty("time", now());
        resp.add("metaInfo", meta);
        return resp;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String code, String msg) {
        return fail(code, msg, JsonNull.INSTANCE);
    }

    static JsonObject fail(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = o == null ? null : o.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray copies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list) if (value.equals(str(o, key))) return o;
        return null;
    }

    static List<JsonObject> ofUser(List<JsonObject> list, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (userId.equals(str(o, "userId"))) out.add(o);
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || str(o, key).isEmpty() ? 0 : (int) e.getAsDouble();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String money(JsonObject o, String key) {
        return String.format(Locale.US, "%.2f", dbl(o, key));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static String sign(String... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (String p : parts) md.update(String.valueOf(p).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Channels whose products are bought once and then looked at (free buy). */
    static final class ProductChannels {
        static final Set<String> FREE_BUY = new HashSet<>(Arrays.asList("3", "7"));
    }
}
