// Stand-in for the app's own server (the owner API under /owner/...), with the SMS device and the walker's
// side as plain stand-ins under /stub/... . Plain Java 17, JDK only, all state in memory.
// Run: java -cp target/classes standin.server.OwnerServer [port, default 18080] [latitude longitude to seed walkers near]
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import standin.server.Model.Order;
import standin.server.Model.Owner;
import standin.server.Model.Stop;
import standin.server.Model.Walker;
import standin.server.Model.WalkerType;

public final class OwnerServer {

    // Order statuses, as the app's code reads them (ParseHelper.refreshWalkOrder, TripActivity, NewTripFragment,
    // MyOrderInWalkAdapter, MyOrderCompleteAdapter, DbHelper): 0 waiting for a walker; 4 taken (the walker on the way
    // to the pickup, then there loading); 5 under way; 6 delivered; 10 closed; -1 cancelled by the owner before
    // acceptance; -2 cancelled by the walker; -3 terminated by the owner. Payment status: 0 unpaid, 1 paid.
    static final int WAITING = 0, TAKEN = 4, STARTED = 5, COMPLETED = 6, CLOSED = 10,
            CANCELLED = -1, WALKER_CANCELLED = -2, TERMINATED = -3, PAID = 1;

    // Push codes, as the app's PushMessageReceiver reads them.
    static final int PUSH_ACCEPTED = 1002, PUSH_ARRIVED = 1004, PUSH_STARTED = 1005, PUSH_COMPLETED = 1006, PUSH_CANCELLED = 1007;

    /**
     * The push service the server sends its pushes to, each the text of a push request:
     * {"channels":["public"],"where":{"custom_id":owner id},"data":{...}}. In the app's JVM the AVOS stand-in
     * (com.avos.avoscloud.PushService) sets itself here; alone, the server prints them.
     */
    public static volatile Consumer<String> pushService = push -> System.out.println("Push: " + push);

    // Error codes: 4002 4003 4004 4007 4010 are the app's own; the others are this server's.
    static final int MISSING = 4001, NO_USER = 4002, BAD_TOKEN = 4003, OLD_TOKEN = 4004, BAD_CODE = 4005,
            PHONE_TAKEN = 4006, BAD_PASSWORD = 4007, NO_ORDER = 4008, NO_TYPE = 4009, NOT_NOW = 4010, NO_WALKER = 4011;

    static final long TOKEN_TTL_MS = 24 * 3600 * 1000;
    static final long CODE_TTL_MS = 10 * 60 * 1000;
    static final double NEARBY_KM = 20;
    static final int NEARBY_MAX = 20;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final List<WalkerType> types;
    private final Map<Long, Owner> owners = new LinkedHashMap<>();
    private final Map<Long, Walker> walkers = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, String[]> verifies = new HashMap<>(); // verify_id -> {phone, code, issued millis}
    private final Map<String, String[]> lastSms = new HashMap<>(); // phone -> {code, verify_id}
    private long ownerSeq = 1, walkerSeq = 1, orderSeq = 1, stopSeq = 1, verifySeq = 1, pushSeq = 1;

    /** Thrown by a handler: answered as {"success":false,"error_code":code[,"order":{...}]}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final transient Map<String, Object> order;

        Fail(int code, Order order) {
            super("error " + code, null, false, false);
            this.code = code;
            this.order = order == null ? null : order.json(); // taken while the state is locked
        }
    }

    private static Fail fail(int code) {
        return new Fail(code, null);
    }

    private OwnerServer(int port) throws IOException {
        types = loadTypes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static OwnerServer start(int port) {
        try {
            return new OwnerServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        OwnerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        double lat = args.length > 2 ? Double.parseDouble(args[1]) : 39.9, lng = args.length > 2 ? Double.parseDouble(args[2]) : 116.4;
        s.seedWalkers(lat, lng);
        System.out.println("Stand-in owner server listening on http://127.0.0.1:" + s.port() + "/owner/ (walkers seeded near "
                + lat + "," + lng + ")");
    }

    // ---- API for tests in the same JVM ----

    /** The last code the SMS stand-in delivered to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] s = lastSms.get(phone);
        return s == null ? null : s[0];
    }

    /** Adds a free walker of the given type at a point; returns its id. */
    public synchronized long addWalker(int type, double lat, double lng, String name) {
        Walker w = new Walker();
        w.id = walkerSeq++;
        w.type = type;
        w.lat = lat;
        w.lng = lng;
        w.name = name == null || name.isBlank() ? "司机" + w.id : name;
        w.phone = String.valueOf(13900000000L + w.id);
        w.carNum = "京A" + String.format("%05d", 10000 + w.id);
        w.rating = 4.8;
        w.ratingCount = 10;
        w.address = String.format(Locale.ROOT, "%.5f,%.5f", lat, lng);
        walkers.put(w.id, w);
        return w.id;
    }

    /** Two walkers of every type within about 2 km of the point. */
    public synchronized void seedWalkers(double lat, double lng) {
        String[] names = {"张师傅", "王师傅", "李师傅", "赵师傅", "刘师傅", "陈师傅", "杨师傅", "黄师傅", "周师傅", "吴师傅"};
        int i = 0;
        for (WalkerType t : types)
            for (int k = 0; k < 2; k++, i++)
                addWalker((int) t.id, Math.round((lat + 0.004 * ((i % 5) - 2)) * 1e6) / 1e6,
                        Math.round((lng + 0.005 * ((i % 4) - 1.5)) * 1e6) / 1e6, names[i % names.length]);
    }

    /** Makes the owner's current token old, so the next call that carries it gets 4004. */
    public synchronized void expireToken(String phone) {
        Owner o = ownerByPhone(phone);
        if (o != null) o.tokenAt = 0;
    }

    /** The walker's side: moves the order on one step; returns the new status. */
    public synchronized int advance(long orderId) {
        return advanceOrder(order(orderId)).status;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        int httpStatus = 200;
        try {
            Map<String, String> p = Params.read(ex);
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, Object> payload;
            synchronized (this) {
                payload = route(path, p);
            }
            if (payload == null) {
                httpStatus = 404;
                out.put("success", false);
                out.put("error_code", 404);
            } else {
                out.put("success", true);
                out.putAll(payload);
            }
        } catch (Fail f) {
            out.put("success", false);
            out.put("error_code", f.code);
            if (f.order != null) out.put("order", f.order);
        } catch (RuntimeException e) {
            httpStatus = 500;
            out.clear();
            out.put("success", false);
            out.put("error_code", 500);
            out.put("error", String.valueOf(e));
        }
        byte[] body = Json.write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "/owner/message-verify": return messageVerify(p);
            case "/owner/register": return register(p);
            case "/owner/reset-password": return resetPassword(p);
            case "/owner/login": return login(p);
            case "/owner/update-profile": return updateProfile(p);
            case "/owner/walker-types": return walkerTypes();
            case "/owner/nearby-walkers": return nearbyWalkers(p);
            case "/owner/order-created": return createOrder(p, false);
            case "/owner/batch-order-created": return createOrder(p, true);
            case "/owner/order-cancelled": return cancelOrder(p);
            case "/owner/order-terminated": return terminateOrder(p);
            case "/owner/order-detail": return Json.obj("order", ownOrder(p, auth(p)).json());
            case "/owner/getrequest": return getRequest(p);
            case "/owner/orders-detail": return ordersDetail(p);
            case "/owner/order-in-progress": return Json.obj("order", ordersOf(auth(p), true));
            case "/owner/history": return Json.obj("orders", ordersOf(auth(p), false));
            case "/owner/track": return Json.obj("locations", ownOrder(p, auth(p)).trackJson());
            case "/owner/set-walker-rating": return rate(p);
            case "/owner/point-games": return pointGames();
            case "/stub/sms": return sms(p);
            case "/stub/walker/add": return walkerAdd(p);
            case "/stub/walker/advance": return Json.obj("order", advanceOrder(order(p)).json());
            case "/stub/walker/cancel": return walkerCancel(p);
            case "/stub/pay": return Json.obj("order", pay(order(p)).json());
            case "/stub/order": return Json.obj("order", order(p).json());
            default: return null;
        }
    }

    // ---- helpers ----

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isBlank()) throw fail(MISSING);
        return v.trim();
    }

    private static String opt(Map<String, String> p, String key, String dflt) {
        String v = p.get(key);
        return v == null || v.isBlank() ? dflt : v.trim();
    }

    private static long longOf(String s, int error) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            throw fail(error);
        }
    }

    private static double dblOf(String s) {
        double d = Model.dbl(s, Double.NaN);
        if (Double.isNaN(d)) throw fail(MISSING);
        return d;
    }

    private Owner ownerByPhone(String phone) {
        for (Owner o : owners.values()) if (o.phone.equals(phone)) return o;
        return null;
    }

    /** The owner whose current token the request carries (4003 wrong token, 4004 token too old). */
    private Owner auth(Map<String, String> p) {
        String token = opt(p, "token", "");
        Owner o = null;
        String id = opt(p, "owner_id", "");
        if (id.matches("\\d+")) o = owners.get(Long.parseLong(id));
        if (o == null) for (Owner x : owners.values()) if (x.token.equals(token)) o = x;
        if (token.isEmpty() || o == null || !token.equals(o.token)) throw fail(BAD_TOKEN);
        if (System.currentTimeMillis() - o.tokenAt > TOKEN_TTL_MS) throw fail(OLD_TOKEN);
        return o;
    }

    private Order order(long id) {
        Order o = orders.get(id);
        if (o == null) throw fail(NO_ORDER);
        return o;
    }

    private Order order(Map<String, String> p) {
        return order(longOf(req(p, "order_id"), NO_ORDER));
    }

    private Order ownOrder(Map<String, String> p, Owner owner) {
        Order o = order(p);
        if (o.ownerId != owner.id) throw fail(NO_ORDER);
        return o;
    }

    private WalkerType type(String id) {
        for (WalkerType t : types) if (String.valueOf(t.id).equals(id)) return t;
        throw fail(NO_TYPE);
    }

    // ---- account ----

    private Map<String, Object> messageVerify(Map<String, String> p) {
        String phone = req(p, "phone");
        String code = String.format("%06d", random.nextInt(1_000_000));
        String id = String.valueOf(verifySeq++);
        verifies.put(id, new String[]{phone, code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(phone, new String[]{code, id});
        System.out.println("SMS to " + phone + ": " + code);
        return Json.obj("verify_id", id);
    }

    /** The verify_id must be one issued to this phone, with its code, unused and under 10 minutes old. */
    private void checkCode(Map<String, String> p, String phone) {
        String[] v = verifies.get(req(p, "verify_id"));
        String code = req(p, "verify_code");
        if (v == null || !v[0].equals(phone) || !v[1].equals(code)
                || System.currentTimeMillis() - Long.parseLong(v[2]) > CODE_TTL_MS) throw fail(BAD_CODE);
        verifies.remove(p.get("verify_id").trim());
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = req(p, "phone"), password = req(p, "password");
        String name = opt(p, "name", phone);
        if (ownerByPhone(phone) != null) throw fail(PHONE_TAKEN);
        checkCode(p, phone);
        Owner o = new Owner();
        o.id = ownerSeq++;
        o.name = name;
        o.phone = phone;
        o.password = password;
        owners.put(o.id, o);
        return Json.obj("owner", o.json());
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        String phone = req(p, "phone"), password = req(p, "password");
        Owner o = ownerByPhone(phone);
        if (o == null) throw fail(NO_USER);
        checkCode(p, phone);
        o.password = password;
        o.token = ""; // old sessions end
        return Json.obj();
    }

    private Map<String, Object> login(Map<String, String> p) {
        Owner o = ownerByPhone(req(p, "phone"));
        if (o == null) throw fail(NO_USER);
        if (!o.password.equals(opt(p, "password", ""))) throw fail(BAD_PASSWORD);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        o.token = t.toString();
        o.tokenAt = System.currentTimeMillis();
        return Json.obj("owner", o.json(), "orders", ordersOf(o, true));
    }

    private Map<String, Object> updateProfile(Map<String, String> p) {
        Owner o = auth(p);
        o.name = req(p, "name");
        o.portrait = opt(p, "portrait", o.portrait);
        return Json.obj("owner", o.json());
    }

    // ---- types and walkers ----

    private Map<String, Object> walkerTypes() {
        List<Object> l = new ArrayList<>();
        types.stream().sorted(Comparator.comparingInt(t -> t.priority)).forEach(t -> l.add(t.json()));
        return Json.obj("walker_types", l);
    }

    private Map<String, Object> nearbyWalkers(Map<String, String> p) {
        double lat = dblOf(req(p, "latitude")), lng = dblOf(req(p, "longitude"));
        String type = opt(p, "type", "0");
        List<Object> l = new ArrayList<>();
        walkers.values().stream()
                .filter(w -> w.busyWith == null && (type.equals("0") || String.valueOf(w.type).equals(type)))
                .filter(w -> Model.km(lat, lng, w.lat, w.lng) <= NEARBY_KM)
                .sorted(Comparator.comparingDouble(w -> Model.km(lat, lng, w.lat, w.lng)))
                .limit(NEARBY_MAX)
                .forEach(w -> l.add(Json.obj("id", w.id, "type", w.type, "name", w.name, "car_num", w.carNum,
                        "rating", w.rating, "latitude", String.valueOf(w.lat), "longitude", String.valueOf(w.lng),
                        "distance", Model.num(Model.km(lat, lng, w.lat, w.lng)))));
        return Json.obj("walkers", l);
    }

    private Map<String, Object> walkerAdd(Map<String, String> p) {
        int type = (int) type(req(p, "type")).id;
        long id = addWalker(type, dblOf(req(p, "latitude")), dblOf(req(p, "longitude")), p.get("name"));
        Walker w = walkers.get(id);
        w.phone = opt(p, "phone", w.phone);
        w.carNum = opt(p, "car_num", w.carNum);
        w.portrait = opt(p, "portrait", w.portrait);
        w.rating = Model.dbl(p.get("rating"), w.rating);
        return Json.obj("walker", w.json());
    }

    // ---- orders ----

    private Map<String, Object> createOrder(Map<String, String> p, boolean batch) {
        Owner owner = auth(p);
        Order o = new Order();
        o.type = type(req(p, "type"));
        o.ownerId = owner.id;
        o.createdAt = System.currentTimeMillis();
        // A buy order sends only the destination; the old map screen sends only the start.
        o.sLat = opt(p, "latitude", p.get("D_latitude"));
        o.sLng = opt(p, "longitude", p.get("D_longitude"));
        o.dLat = opt(p, "D_latitude", o.sLat);
        o.dLng = opt(p, "D_longitude", o.sLng);
        if (o.sLat == null || o.sLng == null) throw fail(MISSING);
        dblOf(o.sLat);
        dblOf(o.sLng);
        dblOf(o.dLat);
        dblOf(o.dLng);
        o.dAddr = opt(p, "dest_place", "");
        o.sAddr = opt(p, "start_place", o.dAddr);
        o.remark = opt(p, "message", "");
        String payment = opt(p, "payment", "before_trip");
        o.paymentMode = payment.equals("after_trip") ? 2 : payment.matches("\\d+") ? Integer.parseInt(payment) : 1;
        o.orderType = (int) longOf(opt(p, "order_type", "1"), MISSING);
        o.otherFee = Model.dbl(p.get("other_fee"), 0);
        if (p.containsKey("goods_price")) o.goodsPrice = Model.dbl(p.get("goods_price"), 0);
        for (String k : new String[]{"city_name", "voice", "picture"}) if (p.get(k) != null) o.extra.put(k, p.get(k));
        if (batch) {
            o.extra.put("contact_name", opt(p, "name", ""));
            o.extra.put("contact_phone", opt(p, "phone", ""));
            readStops(o, req(p, "batch_orders"));
        } else if (o.orderType == 2) { // a buy order's destination is its one stop, as the trip screen reads stops
            Stop s = new Stop();
            s.id = stopSeq++;
            s.sequence = 1;
            s.sLat = o.sLat;
            s.sLng = o.sLng;
            s.sAddr = o.sAddr;
            s.dLat = o.dLat;
            s.dLng = o.dLng;
            s.dAddr = o.dAddr;
            s.receiverName = s.receiverPhone = s.distance = s.remark = "";
            s.createdAt = s.updatedAt = o.createdAt;
            o.stops.add(s);
        }
        o.distance = Model.dbl(p.get("distance"), 0);
        if (o.distance <= 0) o.distance = routeKm(o);
        o.estimate = o.type.price(o.distance, o.otherFee, 0, o.goodsPrice);
        o.id = orderSeq++;
        for (Stop s : o.stops) s.orderId = o.id;
        orders.put(o.id, o);
        Map<String, Object> out = Json.obj("order", o.json());
        if (!o.stops.isEmpty()) out.put("batch_orders", o.stopsJson());
        return out;
    }

    /** batch_orders is the text of a JSON array, one element per leg, as the app's list2JSON builds it. */
    private void readStops(Order o, String text) {
        Object parsed;
        try {
            parsed = Json.parse(text);
        } catch (RuntimeException e) {
            throw fail(MISSING);
        }
        if (!(parsed instanceof List<?> list)) throw fail(MISSING);
        for (Object e : list) {
            if (!(e instanceof Map<?, ?> m)) throw fail(MISSING);
            Stop s = new Stop();
            s.id = stopSeq++;
            s.sequence = (int) Model.dbl(str(m, "sequence"), o.stops.size() + 1);
            s.sLat = str(m, "starting_latitude");
            s.sLng = str(m, "starting_longitude");
            s.sAddr = str(m, "starting_address");
            s.dLat = str(m, "destination_latitude");
            s.dLng = str(m, "destination_longitude");
            s.dAddr = str(m, "destination_address");
            s.receiverName = str(m, "receiver_name");
            s.receiverPhone = str(m, "receiver_phone");
            s.distance = str(m, "distance");
            s.remark = str(m, "remark");
            dblOf(s.dLat);
            dblOf(s.dLng);
            s.createdAt = s.updatedAt = System.currentTimeMillis();
            o.stops.add(s);
        }
        o.stops.sort(Comparator.comparingInt(s -> s.sequence));
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v instanceof String s ? s : Json.write(v);
    }

    /** Straight-line length of start → each stop → destination, when the app sent no distance. */
    private static double routeKm(Order o) {
        List<double[]> pts = route(o);
        double d = 0;
        for (int i = 1; i < pts.size(); i++) d += Model.km(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
        return d;
    }

    private static List<double[]> route(Order o) {
        List<double[]> pts = new ArrayList<>();
        pts.add(new double[]{Model.dbl(o.sLat, 0), Model.dbl(o.sLng, 0)});
        for (Stop s : o.stops) pts.add(new double[]{Model.dbl(s.dLat, 0), Model.dbl(s.dLng, 0)});
        pts.add(new double[]{Model.dbl(o.dLat, 0), Model.dbl(o.dLng, 0)});
        return pts;
    }

    /** In progress: 0..9 (the app keeps delivered orders until they are closed); history: closed or cancelled. */
    private List<Object> ordersOf(Owner owner, boolean inProgress) {
        List<Object> l = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.ownerId == owner.id) mine.add(o);
        if (!inProgress) mine.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        for (Order o : mine) {
            boolean running = o.status >= WAITING && o.status < CLOSED;
            boolean past = o.status == CLOSED || o.status < 0;
            if (inProgress ? running : past) l.add(o.json());
        }
        return l;
    }

    private Map<String, Object> ordersDetail(Map<String, String> p) {
        Owner owner = auth(p);
        List<Object> l = new ArrayList<>();
        for (String id : opt(p, "order_id", "").split(",")) {
            Order o = id.trim().matches("\\d+") ? orders.get(Long.parseLong(id.trim())) : null;
            if (o != null && o.ownerId == owner.id) l.add(o.json());
        }
        return Json.obj("orders", l);
    }

    /** The old map screen's GET ?id=owner&token=&request_id=order. */
    private Map<String, Object> getRequest(Map<String, String> p) {
        Map<String, String> q = new HashMap<>(p);
        q.putIfAbsent("owner_id", opt(p, "id", ""));
        q.putIfAbsent("order_id", opt(p, "request_id", ""));
        return Json.obj("order", ownOrder(q, auth(q)).json());
    }

    private Map<String, Object> cancelOrder(Map<String, String> p) {
        Order o = ownOrder(p, auth(p));
        if (o.status != WAITING && o.status != 1) throw new Fail(NOT_NOW, o);
        o.status = CANCELLED;
        o.cancelledAt = System.currentTimeMillis();
        return Json.obj("order", o.json());
    }

    /** The owner ends an order until it is under way (up to status 4), with an optional reason; else 4010 with the order. */
    private Map<String, Object> terminateOrder(Map<String, String> p) {
        Order o = ownOrder(p, auth(p));
        if (o.status < WAITING || o.status > TAKEN) throw new Fail(NOT_NOW, o);
        end(o, TERMINATED, opt(p, "remark", ""));
        return Json.obj("order", o.json());
    }

    private void end(Order o, int status, String reason) {
        o.status = status;
        o.cancelRemark = reason;
        o.cancelledAt = System.currentTimeMillis();
        if (o.walker != null) o.walker.busyWith = null;
    }

    private Map<String, Object> rate(Map<String, String> p) {
        Order o = ownOrder(p, auth(p));
        double r = dblOf(req(p, "rating"));
        if (r < 0 || r > 5) throw fail(MISSING);
        if (o.walker == null || o.status < COMPLETED) throw new Fail(NOT_NOW, o);
        Walker w = o.walker;
        if (o.rating == null) {
            w.rating = (w.rating * w.ratingCount + r) / (w.ratingCount + 1);
            w.ratingCount++;
        } else {
            w.rating += (r - o.rating) / w.ratingCount;
        }
        o.rating = r;
        o.comment = opt(p, "comment", o.comment);
        return Json.obj("order", o.json());
    }

    // ---- stand-ins: SMS device, walker's side, billing ----

    private Map<String, Object> sms(Map<String, String> p) {
        String[] s = lastSms.get(req(p, "phone"));
        if (s == null) throw fail(NO_USER);
        return Json.obj("code", s[0], "verify_id", s[1]);
    }

    /**
     * One step of the walker's side: 0 → 4 taken (nearest free walker of the order's type) → arrived at the pickup,
     * loading (still 4; track starts) → 5 under way (halfway along the first leg) → each batch stop delivered in turn
     * (stop status 1, walker at the stop) → 6 delivered at the destination (bill) → 10 closed. Every move of the walker
     * under load adds a track point. Taking, arriving, starting and delivering are pushed to the owner's device.
     */
    private Order advanceOrder(Order o) {
        long now = System.currentTimeMillis();
        List<double[]> route = route(o);
        switch (o.status) {
            case WAITING, 1 -> {
                Walker w = walkers.values().stream()
                        .filter(x -> x.busyWith == null && x.type == o.type.id)
                        .min(Comparator.comparingDouble(x -> Model.km(route.get(0)[0], route.get(0)[1], x.lat, x.lng)))
                        .orElseThrow(() -> fail(NO_WALKER));
                w.busyWith = o.id;
                o.walker = w;
                o.status = TAKEN;
                o.acceptedAt = now;
                push(o, PUSH_ACCEPTED);
            }
            case TAKEN -> {
                if (o.arrivedAt == 0) {
                    move(o, route.get(0)[0], route.get(0)[1], o.sAddr, true);
                    o.arrivedAt = now;
                    push(o, PUSH_ARRIVED);
                } else {
                    double[] a = route.get(0), b = route.get(1);
                    move(o, (a[0] + b[0]) / 2, (a[1] + b[1]) / 2, null, true);
                    o.status = STARTED;
                    o.startedAt = now;
                    push(o, PUSH_STARTED);
                }
            }
            case STARTED -> {
                Stop next = o.stops.stream().filter(s -> s.status == 0).findFirst().orElse(null);
                if (next != null) {
                    move(o, Model.dbl(next.dLat, 0), Model.dbl(next.dLng, 0), next.dAddr, true);
                    next.status = 1;
                    next.updatedAt = now;
                } else {
                    double[] d = route.get(route.size() - 1);
                    move(o, d[0], d[1], o.dAddr, true);
                    o.status = COMPLETED;
                    o.completedAt = now;
                    double loadingMinutes = (o.startedAt - o.arrivedAt) / 60000.0;
                    Map<String, Object> b = o.type.price(o.distance, o.otherFee, loadingMinutes, o.goodsPrice);
                    o.bill = Json.obj("base_price", b.get("base_price"), "distance", b.get("distance"),
                            "distance_cost", b.get("distance_cost"), "loading_time", b.get("loading_time"),
                            "loading_cost", b.get("loading_cost"), "other_fee", b.get("other_fee"),
                            "goods_price", b.get("goods_price"), "total", Double.valueOf((String) b.get("total")));
                    o.walker.busyWith = null;
                    push(o, PUSH_COMPLETED);
                }
            }
            case COMPLETED, 7, 8, 9 -> o.status = CLOSED;
            default -> throw new Fail(NOT_NOW, o);
        }
        return o;
    }

    /** Moves the order's walker; a point the walker reaches with the goods aboard goes on the track. */
    private void move(Order o, double lat, double lng, String address, boolean track) {
        Walker w = o.walker;
        w.lat = lat;
        w.lng = lng;
        w.address = address != null && !address.isEmpty() ? address : String.format(Locale.ROOT, "%.5f,%.5f", lat, lng);
        double[] last = o.track.isEmpty() ? null : o.track.get(o.track.size() - 1);
        if (track && (last == null || last[0] != lat || last[1] != lng)) o.track.add(new double[]{lat, lng});
    }

    private Map<String, Object> walkerCancel(Map<String, String> p) {
        Order o = order(p);
        if (o.walker == null || o.status != TAKEN) throw new Fail(NOT_NOW, o);
        String reason = opt(p, "remark", "司机取消");
        end(o, WALKER_CANCELLED, reason);
        o.remark = reason; // the app shows the order's remark as the walker's reason
        push(o, PUSH_CANCELLED);
        return Json.obj("order", o.json());
    }

    /**
     * Pushes a change of the order to its owner's device, on the channel the app subscribes ("public"), in the message
     * the app's PushMessageReceiver reads: the action it listens for, and under "zebra-content" the code, the time, a
     * push token and the order; an acceptance also says so and carries the walker as its content.
     */
    private void push(Order o, int code) {
        Map<String, Object> zebra = Json.obj("msgCode", code, "time", Model.time(System.currentTimeMillis()),
                "pushToken", String.valueOf(pushSeq++), "order", o.json());
        Map<String, Object> data = Json.obj("action", "com.bmkp.app.UPDATE_STATUS", "zebra-content", zebra);
        if (code == PUSH_ACCEPTED) {
            zebra.put("driver_accepted", true);
            data.put("content", Json.write(Json.obj("accepted", true, "driver", o.walker.json())));
        }
        pushService.accept(Json.write(Json.obj("channels", List.of("public"), "where", Json.obj("custom_id", o.ownerId),
                "data", data)));
    }

    private Order pay(Order o) {
        if (o.status < 0) throw new Fail(NOT_NOW, o);
        o.paymentStatus = PAID;
        o.paidAt = System.currentTimeMillis();
        return o;
    }

    // ---- point games data file ----

    /** The games that earn points, one a line of point-games.txt: name|abstract|ratio|url. */
    private static Map<String, Object> pointGames() {
        List<Object> l = new ArrayList<>();
        try {
            for (String[] c : dataLines("point-games.txt"))
                if (c.length == 4)
                    l.add(Json.obj("name", c[0].trim(), "abstract", c[1].trim(), "ratio", c[2].trim(), "url", c[3].trim()));
        } catch (IOException e) {
            throw new IllegalStateException("point-games.txt cannot be read", e);
        }
        return Json.obj("games", l);
    }

    // ---- walker types data file ----

    /**
     * The lines of a data file of this server, each split at '|' (blank and # lines left out): from the class path
     * (build copies stubs/**.txt), else from stubs/standin/server/.
     */
    private static List<String[]> dataLines(String name) throws IOException {
        InputStream in = OwnerServer.class.getResourceAsStream(name);
        if (in == null) {
            Path f = Path.of("stubs", "standin", "server", name);
            if (!Files.exists(f)) throw new IOException(name + " not on the class path nor at " + f.toAbsolutePath());
            in = Files.newInputStream(f);
        }
        List<String[]> l = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.strip();
                if (!line.isEmpty() && !line.startsWith("#")) l.add(line.split("\\|", -1));
            }
        }
        return l;
    }

    /** Reads walker-types.txt. */
    private static List<WalkerType> loadTypes() throws IOException {
        List<WalkerType> l = new ArrayList<>();
        for (String[] c : dataLines("walker-types.txt")) {
            if (c.length < 12) throw new IOException("walker-types.txt: 12 fields needed: " + String.join("|", c));
            WalkerType t = new WalkerType();
            t.id = Long.parseLong(c[0].trim());
            t.name = c[1].trim();
            t.icon = c[2].trim();
            t.basePrice = c[3].trim();
            t.baseMiles = c[4].trim();
            t.freeLoadingMinute = c[5].trim();
            t.pricePerKm = c[6].trim();
            t.loadingTimeUnit = c[7].trim();
            t.pricePerLoadingUnit = c[8].trim();
            t.priority = Integer.parseInt(c[9].trim());
            t.weight = c[10].trim();
            t.size = c[11].trim();
            l.add(t);
        }
        return l;
    }
}
