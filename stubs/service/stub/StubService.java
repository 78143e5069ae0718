/*
 * Serves a JSON API over HTTPS on localhost. handle reads each exchange, and route dispatches it
 * by path while holding the instance lock; the area methods (token, user, station, data, view,
 * photos, charts) build each reply from the JSON store, which they may change, and from the clock.
 * Every /v2/ call needs a Bearer access token that token issued and that has not yet expired,
 * while the image and marker paths need none. Readings are not stored: value derives each one from
 * the epoch second and the sensor's entry, and times, aggregate, meta and paw build series and
 * summaries from it. Tests read and change the same state through the public synchronized methods,
 * which take the same lock as route.
 */
package stub;

/*
 * Stand-in for the weather-station web service (its OAuth token endpoint and its v2 REST API), which
 * can't be had here. It serves HTTPS on this machine with the certificate the build makes
 * (target/stub-tls.p12), keeps a store loaded from stubs/service/data.json, and computes every
 * answer from that store and the request. Only the calls the app makes are answered.
 * Station licences stay in force: no station has a Forecast licence or disease models.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubService {

    static final long RAW_STEP = 900, HOUR = 3600, DAY = 86400;

    private final JsonObject data;
    private final Map<String, JsonObject> stations = new LinkedHashMap<>();
    private final List<String> userStations = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final List<String> deviceTokens = new ArrayList<>();
    private final List<String> markerIcons = new ArrayList<>();
    private long bellClick;
    private int alertSeq;
    private HttpsServer server;
    private String base;

    private static StubService shared;

    /** The one running instance of this JVM, started on first use. */
    public static synchronized StubService shared() throws Exception {
        if (shared == null) {
            shared = new StubService(System.getProperty("stub.data", "stubs/service/data.json"));
            shared.start(Integer.getInteger("stub.port", 0));
        }
        return shared;
    }

    public StubService(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            stations.put(s.get("id").getAsString(), s);
            if (s.get("owned").getAsBoolean()) userStations.add(s.get("id").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("timeMs", now - n.remove("hoursAgo").getAsLong() * HOUR * 1000);
            notifications.add(n);
        }
        for (JsonElement e : data.getAsJsonArray("alerts")) alerts.add(e.getAsJsonObject().deepCopy());
    }

    public void start(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-service");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "https://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base of the REST API, e.g. https://localhost:PORT/v2/ */
    public String apiUrl() {
        return base + "/v2/";
    }

    /** The OAuth token endpoint. */
    public String tokenUrl() {
        return base + "/oauth/token";
    }

    /** Base that Retrofit's token call appends "token" to. */
    public String tokenBaseUrl() {
        return base + "/oauth/";
    }

    public static void main(String[] args) throws Exception {
        StubService s = shared();
        System.out.println("stub service at " + s.base);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    static Reply ok(Object body) {
        return new Reply(200, body);
    }

    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (reply.body instanceof byte[]) {
            out = (byte[]) reply.body;
            type = "image/png";
        } else {
            out = String.valueOf(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    Reply route(String method, String path, Map<String, String> query, String body, String auth) {
        if (path.startsWith("/oauth/") && path.endsWith("token") && method.equals("POST")) return token(params(body));
        if (path.startsWith("/images/")) return ok(image(path.substring(8)));
        if (path.equals("/tools/marker.php")) {
            markerIcons.add(query.getOrDefault("v", "") + " " + query.getOrDefault("t", ""));
            return ok(marker(query.getOrDefault("v", ""), query.getOrDefault("t", "")));
        }
        if (path.startsWith("/assets/img/markers/")) return ok(marker("", path.substring(20).replace(".png", "")));
        if (!path.startsWith("/v2/")) return error(404, "Not found");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Long expiry = token == null ? null : accessTokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_token");
            o.addProperty("error_description", "The access token provided is invalid or has expired");
            o.addProperty("message", "Unauthorized");
            return new Reply(401, o);
        }
        String[] p = path.substring(4).replaceAll("/+$", "").split("/");
        switch (p[0]) {
            case "user":
                return user(method, p, query, body);
            case "system":
                if (p.length > 1 && p[1].equals("diseases")) return ok(data.get("diseases"));
                if (p.length > 1 && p[1].equals("languages")) return ok(data.get("translations"));
                break;
            case "station":
                return station(method, p, body);
            case "data":
                return data(p, body);
            case "view":
                return view(p);
            case "camera":
                return photos(p);
            case "fc":
            case "chart":
                return charts(p, body);
            case "forecast":
                return licensed(p.length > 1 ? p[1] : "", "Forecast");
            default:
        }
        return error(404, "Not found");
    }

    // ---------------------------------------------------------------- token

    Reply token(Map<String, String> form) {
        JsonObject user = data.getAsJsonObject("user");
        String grant = form.getOrDefault("grant_type", "");
        boolean good;
        if (grant.equals("password")) {
            good = user.get("username").getAsString().equals(form.get("username"))
                    && user.get("password").getAsString().equals(form.get("password"));
        } else if (grant.equals("refresh_token")) {
            Long exp = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            good = exp != null && exp > System.currentTimeMillis();
        } else {
            good = false;
        }
        JsonObject o = new JsonObject();
        if (!good) {
            o.addProperty("error", "invalid_grant");
            o.addProperty("error_description", grant.equals("refresh_token") ? "Invalid refresh token" : "Invalid username and password combination");
            return new Reply(400, o);
        }
        long life = data.get("tokenLifetimeSeconds").getAsLong();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, System.currentTimeMillis() + life * 1000);
        refreshTokens.put(refresh, System.currentTimeMillis() + 14 * DAY * 1000);
        o.addProperty("access_token", access);
        o.addProperty("expires_in", life);
        o.addProperty("token_type", "Bearer");
        o.addProperty("refresh_token", refresh);
        return ok(o);
    }

    /** Lets a test expire every access token, so that the app must refresh. */
    public synchronized void expireAccessTokens() {
        accessTokens.replaceAll((k, v) -> 0L);
    }

    /** Lets a test expire every refresh token. */
    public synchronized void expireRefreshTokens() {
        refreshTokens.clear();
    }

    public synchronized List<String> deviceTokens() {
        return new ArrayList<>(deviceTokens);
    }

    /** The marker icons the map asked for, each as "value colour". */
    public synchronized List<String> markerIcons() {
        return new ArrayList<>(markerIcons);
    }

    /** A station as the store holds it now: its "meta" (the latest readings, as user/stations sends them) and "position". */
    public synchronized JsonObject station(String id) {
        JsonObject s = stations.get(id);
        JsonObject o = new JsonObject();
        o.add("meta", meta(s, alignedNow(RAW_STEP)));
        o.add("position", s.get("position").deepCopy());
        return o;
    }

    /** The store's notifications (each with its "timeMs"), which a test may read or change. */
    public synchronized List<JsonObject> notifications() {
        return notifications;
    }

    /** Forgets the last bell click, so all unseen notifications count as new again. */
    public synchronized void forgetBellClick() {
        bellClick = 0;
    }

    /** The store's alerts, as the app created and changed them. */
    public synchronized List<JsonObject> alerts() {
        return alerts;
    }

    // ---------------------------------------------------------------- user

    Reply user(String method, String[] p, Map<String, String> q, String body) {
        String what = p.length > 1 ? p[1] : "";
        switch (what) {
            case "stations": {
                JsonArray a = new JsonArray();
                for (String id : userStations) a.add(stationJson(stations.get(id)));
                return ok(a);
            }
            case "token": {
                JsonObject b = JsonParser.parseString(body).getAsJsonObject();
                deviceTokens.add(b.get("value").getAsString());
                return ok(message("Token stored"));
            }
            case "bell-clicks": {
                bellClick = JsonParser.parseString(body).getAsJsonObject().get("bellClick").getAsLong();
                return ok(new JsonArray());
            }
            case "new-notifications": {
                int n = 0;
                for (JsonObject x : notifications) {
                    if (!x.get("seen").getAsBoolean() && x.get("timeMs").getAsLong() > bellClick) n++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("new_notifications", n);
                return ok(o);
            }
            case "update-notifications": {
                JsonObject b = JsonParser.parseString(body).getAsJsonObject();
                boolean all = b.has("markAll") && b.get("markAll").getAsBoolean();
                String id = b.has("notificationID") && !b.get("notificationID").isJsonNull() ? b.get("notificationID").getAsString() : "";
                for (JsonObject x : notifications) {
                    if (all || x.get("_id").getAsString().equals(id)) x.addProperty("seen", true);
                }
                return ok(message("Notifications updated"));
            }
            case "notifications":
                return notificationList(q);
            case "notification-configs": {
                JsonArray a = new JsonArray();
                for (JsonObject al : alerts) a.add(al);
                return ok(a);
            }
            default:
        }
        return error(404, "Not found");
    }

    Reply notificationList(Map<String, String> q) {
        long now = System.currentTimeMillis();
        long days = Long.parseLong(q.getOrDefault("days", "30"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : notifications) {
            if (x.get("timeMs").getAsLong() >= now - days * DAY * 1000) list.add(x);
        }
        list.sort((a, b) -> Long.compare(b.get("timeMs").getAsLong(), a.get("timeMs").getAsLong()));
        JsonArray items = new JsonArray();
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", String.valueOf(Math.max(1, list.size()))));
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject n = list.get(i).deepCopy();
            n.addProperty("time", iso(n.remove("timeMs").getAsLong()));
            items.add(n);
        }
        if (!q.containsKey("page")) return ok(items);
        JsonObject o = new JsonObject();
        o.add("result", items);
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("total", list.size());
        return ok(o);
    }

    static String iso(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(ms));
    }

    static JsonObject message(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("message", m);
        return o;
    }

    // ---------------------------------------------------------------- stations

    JsonObject stationJson(JsonObject s) {
        JsonObject o = new JsonObject();
        JsonObject name = new JsonObject();
        name.addProperty("custom", s.get("custom").getAsString());
        name.addProperty("original", s.get("id").getAsString());
        o.add("name", name);
        JsonObject info = new JsonObject();
        info.addProperty("device_id", s.get("device_id").getAsInt());
        info.addProperty("device_name", s.get("device_name").getAsString());
        o.add("info", info);
        long last = alignedNow(RAW_STEP);
        JsonObject dates = new JsonObject();
        dates.addProperty("min_date", format(last - 60 * DAY));
        dates.addProperty("max_date", format(last));
        JsonElement ago = s.get("lastCommunicationHoursAgo");
        dates.addProperty("last_communication", format(last - (ago == null ? 0 : ago.getAsLong()) * HOUR));
        o.add("dates", dates);
        JsonElement pos = s.get("position");
        if (pos == null || pos.isJsonNull()) {
            o.add("position", JsonNull.INSTANCE);
        } else {
            JsonObject pp = pos.getAsJsonObject();
            JsonObject position = new JsonObject();
            JsonObject geo = new JsonObject();
            JsonArray c = new JsonArray();
            c.add(pp.get("lon").getAsDouble());
            c.add(pp.get("lat").getAsDouble());
            geo.add("coordinates", c);
            position.add("geo", geo);
            position.addProperty("timezoneCode", pp.get("timezoneCode").getAsString());
            position.addProperty("altitude", pp.get("altitude").getAsInt());
            o.add("position", position);
        }
        JsonObject config = new JsonObject();
        config.addProperty("timezone_offset", java.util.TimeZone.getDefault().getOffset(last * 1000) / 60000);
        o.add("config", config);
        o.addProperty("metaUnits", "metric");
        JsonObject licenses = new JsonObject();
        licenses.add("models", new JsonArray());
        licenses.addProperty("Forecast", false);
        o.add("licenses", licenses);
        o.addProperty("rights", s.get("rights").getAsString());
        o.add("meta", meta(s, last));
        return o;
    }

    JsonObject meta(JsonObject s, long t) {
        JsonObject m = new JsonObject();
        for (JsonElement e : s.getAsJsonArray("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            if (!sensor.has("meta")) continue;
            String key = sensor.get("meta").getAsString();
            if (key.equals("rain")) {
                for (int d : new int[]{1, 2, 7}) {
                    JsonObject sum = new JsonObject();
                    sum.addProperty("sum", round(total(sensor, t - d * DAY, t)));
                    m.add("rain" + (d * 24) + "h", sum);
                }
                m.add("rain7d", m.remove("rain168h"));
            } else {
                m.addProperty(key, round(value(sensor, t)));
            }
        }
        m.addProperty("time", t);
        return m;
    }

    Reply station(String method, String[] p, String body) {
        if (p.length < 2) return error(404, "Not found");
        JsonObject s = stations.get(p[1]);
        if (s == null) return error(404, "Station " + p[1] + " not found");
        boolean mine = userStations.contains(p[1]);
        if (p.length == 3 && !p[2].equals("sensors") && !p[2].equals("userAlerts")) {
            // station/{serial}/{key}: add (POST) or remove (DELETE)
            if (!s.get("key").getAsString().equals(p[2])) return error(400, "The station key is not valid");
            if (method.equals("POST")) {
                if (mine) return error(400, "Station is already added");
                String name = JsonParser.parseString(body).getAsJsonObject().get("name").getAsString();
                s.addProperty("custom", name);
                userStations.add(p[1]);
                return ok(message("Station added"));
            }
            if (method.equals("DELETE")) {
                if (!mine) return error(400, "Station is not in your list");
                userStations.remove(p[1]);
                return ok(message("Station removed"));
            }
        }
        if (!mine) return error(403, "No rights for station " + p[1]);
        if (p.length == 2) {
            if (method.equals("PUT")) {
                JsonObject b = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("position");
                JsonArray c = b.getAsJsonObject("geo").getAsJsonArray("coordinates");
                JsonObject pos = s.get("position") != null && s.get("position").isJsonObject()
                        ? s.getAsJsonObject("position") : new JsonObject();
                pos.addProperty("lon", c.get(0).getAsDouble());
                pos.addProperty("lat", c.get(1).getAsDouble());
                pos.addProperty("altitude", b.has("altitude") ? b.get("altitude").getAsInt() : 0);
                if (!pos.has("timezoneCode")) pos.addProperty("timezoneCode", java.util.TimeZone.getDefault().getID());
                s.add("position", pos);
                return ok(message("Station position updated"));
            }
            return ok(stationJson(s));
        }
        if (p[2].equals("sensors")) {
            if (p.length > 3 && p[3].equals("notifications")) return ok(sensorList(s, true));
            if (method.equals("PUT")) {
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject lim = e.getAsJsonObject();
                    for (JsonElement se : s.getAsJsonArray("sensors")) {
                        JsonObject sensor = se.getAsJsonObject();
                        if (sensor.get("ch").getAsString().equals(lim.get("channel").getAsString())
                                && sensor.get("code").getAsString().equals(lim.get("code").getAsString())) {
                            sensor.add("refill_point", lim.get("refill_point"));
                            sensor.add("field_capacity", lim.get("field_capacity"));
                        }
                    }
                }
                return ok(message("Sensors updated"));
            }
            return ok(sensorList(s, false));
        }
        return userAlerts(method, s, p, body);
    }

    JsonArray sensorList(JsonObject s, boolean forNotifications) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("name", sensor.get("name"));
            o.add("name_custom", sensor.has("name_custom") ? sensor.get("name_custom") : JsonNull.INSTANCE);
            o.add("group", sensor.get("group"));
            o.add("code", sensor.get("code"));
            o.add("ch", sensor.get("ch"));
            o.add("unit", sensor.get("unit"));
            o.add("unit_default", sensor.get("unit"));
            o.add("aggr", sensor.get("aggr"));
            o.add("isActive", sensor.get("isActive"));
            if (forNotifications) {
                // one aggregation name (the app reads a string): a rain sensor's alerts look at the last 24 h
                o.addProperty("aggregation", sensor.has("meta") && sensor.get("meta").getAsString().equals("rain") ? "rain24h" : "raw");
            } else {
                o.add("refill_point", sensor.has("refill_point") ? sensor.get("refill_point") : JsonNull.INSTANCE);
                o.add("field_capacity", sensor.has("field_capacity") ? sensor.get("field_capacity") : JsonNull.INSTANCE);
            }
            a.add(o);
        }
        return a;
    }

    Reply userAlerts(String method, JsonObject s, String[] p, String body) {
        String id = s.get("id").getAsString();
        if (method.equals("GET")) {
            JsonArray a = new JsonArray();
            for (JsonObject al : alerts) if (al.get("nm").getAsString().equals(id)) a.add(al);
            return ok(a);
        }
        if (method.equals("DELETE")) {
            for (JsonObject al : alerts) {
                if (p.length > 3 && al.get("_id").getAsString().equals(p[3])) {
                    alerts.remove(al);
                    return ok(message("Alert deleted"));
                }
            }
            return error(404, "Alert not found");
        }
        if (!s.get("rights").getAsString().equals("rw")) return error(403, "No rights to create alerts on this station");
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        if (!b.has("thresholds") || b.getAsJsonArray("thresholds").size() == 0) return error(400, "thresholds must not be empty");
        JsonObject sensor = null;
        for (JsonElement e : s.getAsJsonArray("sensors")) {
            JsonObject x = e.getAsJsonObject();
            if (b.has("sensorCode") && x.get("code").getAsString().equals(b.get("sensorCode").getAsString())
                    && (!b.has("sensorChannel") || x.get("ch").getAsString().equals(b.get("sensorChannel").getAsString()))) {
                sensor = x;
            }
        }
        if (sensor == null) return error(400, "Unknown sensor");
        JsonObject alert = b.deepCopy();
        alert.addProperty("nm", id);
        alert.add("sensorName", sensor.get("name"));
        if (!alert.has("customSensorName")) alert.addProperty("customSensorName", "");
        alert.add("thresholdUserUnit", sensor.get("unit"));
        if (method.equals("PUT")) {
            String aid = b.has("_id") ? b.get("_id").getAsString() : "";
            for (int i = 0; i < alerts.size(); i++) {
                if (alerts.get(i).get("_id").getAsString().equals(aid)) {
                    alerts.set(i, alert);
                    return ok(status("Alert updated"));
                }
            }
            return error(400, "Alert not found");
        }
        alert.addProperty("_id", "a-new-" + (++alertSeq));
        alerts.add(alert);
        return ok(status("Alert created"));
    }

    static JsonObject status(String m) {
        JsonObject o = message(m);
        o.addProperty("status", "success");
        return o;
    }

    Reply licensed(String stationId, String what) {
        if (!stations.containsKey(stationId) || !userStations.contains(stationId)) return error(404, "Station not found");
        // No station of this store holds a licence: the check always refuses.
        return error(403, "No " + what + " licence for station " + stationId);
    }

    // ---------------------------------------------------------------- readings

    /** The reading of a sensor at epoch second t: a daily cycle from the store's base and amplitude. */
    static double value(JsonObject sensor, long t) {
        if (sensor.has("rainEvery")) {
            long hour = Math.floorDiv(t, HOUR);
            return hour % sensor.get("rainEvery").getAsLong() == 0 ? sensor.get("rainAmount").getAsDouble() / 4 : 0;
        }
        double base = sensor.get("base").getAsDouble();
        double amp = sensor.get("amp").getAsDouble();
        double hourOfDay = ((t + java.util.TimeZone.getDefault().getOffset(t * 1000) / 1000) % DAY) / 3600.0;
        double v = base + amp * Math.sin((hourOfDay - 9) / 24 * 2 * Math.PI);
        long day = Math.floorDiv(t, DAY);
        return v + ((day * 7 + sensor.get("ch").getAsInt()) % 5 - 2) * Math.abs(amp) / 10;
    }

    static double total(JsonObject sensor, long from, long to) {
        double sum = 0;
        for (long t = to; t > from; t -= RAW_STEP) sum += value(sensor, t);
        return sum;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long alignedNow(long step) {
        long now = System.currentTimeMillis() / 1000;
        return now - Math.floorMod(now, step);
    }

    static String format(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    static long step(String resolution) {
        return resolution.equals("daily") ? DAY : resolution.equals("hourly") ? HOUR : RAW_STEP;
    }

    /** The record times of a resolution for "last/N[h|d]" or "from/S/to/E". */
    static List<Long> times(String resolution, String[] p, int at) {
        long step = step(resolution);
        long end = alignedNow(step);
        long start;
        if (p[at].equals("last")) {
            String n = p[at + 1];
            if (n.endsWith("h")) start = end - Long.parseLong(n.substring(0, n.length() - 1)) * HOUR + step;
            else if (n.endsWith("d")) start = end - Long.parseLong(n.substring(0, n.length() - 1)) * DAY + step;
            else if (n.endsWith("w")) start = end - Long.parseLong(n.substring(0, n.length() - 1)) * 7 * DAY + step;
            else start = end - (Long.parseLong(n) - 1) * step;
        } else {
            long from = Long.parseLong(p[at + 1]);
            long to = Math.min(end, Long.parseLong(p[at + 3]));
            start = from + Math.floorMod(-from, step);
            end = to - Math.floorMod(to, step);
        }
        List<Long> list = new ArrayList<>();
        for (long t = start; t <= end; t += step) list.add(t);
        return list;
    }

    /** Aggregates of one sensor over the record that ends at t. */
    static Map<String, Double> aggregate(JsonObject sensor, long t, long step) {
        double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE, last = 0;
        int n = 0;
        for (long x = t - step + RAW_STEP; x <= t; x += RAW_STEP) {
            double v = value(sensor, x);
            sum += v;
            min = Math.min(min, v);
            max = Math.max(max, v);
            last = v;
            n++;
        }
        Map<String, Double> m = new HashMap<>();
        m.put("avg", round(sum / n));
        m.put("sum", round(sum));
        m.put("min", round(min));
        m.put("max", round(max));
        m.put("last", round(last));
        m.put("result", round(sum / n));
        m.put("time", round(Math.max(0, Math.min(step / 60.0, sum / n * step / 3600.0))));
        return m;
    }

    Reply data(String[] p, String body) {
        if (p.length < 3) return error(404, "Not found");
        JsonObject s = stations.get(p[1]);
        if (s == null || !userStations.contains(p[1])) return error(404, "Station not found");
        if (p[2].equals("paw")) return paw(s);
        String resolution = p[2];
        List<Long> times = times(resolution, p, 3);
        JsonObject filter = body == null || body.isBlank() ? null : JsonParser.parseString(body).getAsJsonObject();
        if (filter != null && filter.has("sensors")) filter = filter.getAsJsonObject("sensors").getAsJsonObject("filter");
        JsonObject o = new JsonObject();
        JsonArray dates = new JsonArray();
        for (long t : times) dates.add(format(t));
        o.add("dates", dates);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            if (filter != null && filter.size() > 0 && !filter.has("g." + sensor.get("group").getAsString())
                    && !filter.has("sensor-" + sensor.get("code").getAsString())) continue;
            JsonObject d = new JsonObject();
            d.add("name", sensor.get("name"));
            d.add("name_original", sensor.get("name"));
            d.add("name_custom", sensor.has("name_custom") ? sensor.get("name_custom") : JsonNull.INSTANCE);
            d.add("group", sensor.get("group"));
            d.add("code", sensor.get("code"));
            d.add("ch", sensor.get("ch"));
            d.add("unit", sensor.get("unit"));
            d.add("aggr", sensor.get("aggr"));
            JsonObject values = new JsonObject();
            for (JsonElement a : sensor.getAsJsonArray("aggr")) values.add(a.getAsString(), new JsonArray());
            for (long t : times) {
                Map<String, Double> agg = aggregate(sensor, t, step(resolution));
                for (JsonElement a : sensor.getAsJsonArray("aggr")) values.getAsJsonArray(a.getAsString()).add(agg.get(a.getAsString()));
            }
            d.add("values", values);
            list.add(d);
        }
        o.add("data", list);
        return ok(o);
    }

    /** Plant-available water per day over the last week, from the soil-moisture sensors and their limits. */
    Reply paw(JsonObject s) {
        List<JsonObject> soil = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("sensors")) {
            JsonObject x = e.getAsJsonObject();
            if (x.has("refill_point") && x.has("field_capacity")) soil.add(x);
        }
        if (soil.isEmpty()) return ok(JsonNull.INSTANCE);
        JsonArray a = new JsonArray();
        long end = alignedNow(DAY);
        for (long t = end - 6 * DAY; t <= end; t += DAY) {
            double sum = 0;
            for (JsonObject x : soil) {
                double rp = x.get("refill_point").getAsDouble(), fc = x.get("field_capacity").getAsDouble();
                sum += (aggregate(x, t, DAY).get("avg") - rp) / (fc - rp) * 100;
            }
            JsonObject item = new JsonObject(), avg = new JsonObject(), one = new JsonObject();
            JsonArray paws = new JsonArray();
            one.addProperty("date", format(t));
            one.addProperty("value", String.valueOf(round(sum / soil.size())));
            paws.add(one);
            avg.add("paws", paws);
            item.add("avg", avg);
            a.add(item);
        }
        return ok(a);
    }

    Reply view(String[] p) {
        if (p.length < 3) return error(404, "Not found");
        if (p[1].equals("custom")) {
            JsonObject s = p.length > 3 ? stations.get(p[3]) : null;
            return s == null ? error(404, "Station not found") : ok(s.get("customViews"));
        }
        JsonObject s = stations.get(p[2]);
        if (s == null || !userStations.contains(p[2])) return error(404, "Station not found");
        return ok(s.get("views"));
    }

    Reply photos(String[] p) {
        JsonObject s = p.length > 1 ? stations.get(p[1]) : null;
        if (s == null || !userStations.contains(p[1])) return error(404, "Station not found");
        if (!s.has("photosEveryHours")) return ok(new JsonArray());
        int n = Integer.parseInt(p[p.length - 1]);
        long every = s.get("photosEveryHours").getAsLong() * HOUR;
        long t = alignedNow(every);
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++, t -= every) {
            JsonObject o = new JsonObject();
            o.addProperty("url", base + "/images/" + p[1] + "/" + t + ".png");
            o.addProperty("time", format(t));
            o.addProperty("thumb", base + "/images/" + p[1] + "/" + t + "_thumb.png");
            a.add(o);
        }
        return ok(a);
    }

    /** A photo: a plain picture whose colour follows the hour it was taken. */
    static byte[] image(String name) {
        boolean thumb = name.contains("_thumb");
        int w = thumb ? 64 : 320, h = thumb ? 48 : 240;
        long t = Long.parseLong(name.replaceAll(".*/", "").replaceAll("(_thumb)?\\.png$", ""));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float light = (float) (0.3 + 0.6 * Math.max(0, Math.sin(((t % DAY) / 3600.0 - 6) / 24 * 2 * Math.PI)));
        g.setColor(Color.getHSBColor(0.3f, 0.6f, light));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.drawString(format(t), 4, h - 6);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A map marker icon (tools/marker.php?v=&t=, assets/img/markers/<colour>.png): a pin of the colour named, with the value. */
    static byte[] marker(String value, String colour) {
        Map<String, Color> colours = Map.of("blue", Color.BLUE, "lightblue", new Color(0x87CEEB), "lightgreen", new Color(0x90EE90),
                "light_green", new Color(0x90EE90), "green", new Color(0x008000), "yellow", Color.YELLOW, "orange", Color.ORANGE,
                "red", Color.RED, "darkred", new Color(0x8B0000), "purple", new Color(0x800080));
        BufferedImage img = new BufferedImage(100, 75, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colours.getOrDefault(colour, Color.GRAY));
        g.fillRoundRect(0, 0, 100, 58, 14, 14);
        g.fillPolygon(new int[]{40, 60, 50}, new int[]{57, 57, 75}, 3);
        g.setColor(colour.equals("yellow") || colour.startsWith("light") ? Color.BLACK : Color.WHITE);
        g.drawString(value, 50 - g.getFontMetrics().stringWidth(value) / 2, 34);
        g.dispose();
        return png(img);
    }

    /** Charts options (Highcharts) built from the readings: fc/{station}/{res}/last/{period} and chart/highchart/... */
    Reply charts(String[] p, String body) {
        JsonObject b = body == null || body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String name = b.has("name") ? b.get("name").getAsString() : "";
        boolean last = p[0].equals("fc");
        String stationId = last ? p[1] : p.length > 2 ? p[2] : "";
        if (p[0].equals("chart") && p.length > 1 && p[1].equals("image")) return licensed(stationId, "Forecast");
        if (name.startsWith("general") || name.startsWith("disease")) return licensed(stationId, name.startsWith("general") ? "Forecast" : "disease model");
        JsonObject s = stations.get(stationId);
        if (s == null || !userStations.contains(stationId)) return error(404, "Station not found");
        String resolution = last ? p[2] : p[3];
        List<Long> times = times(resolution, p, last ? 3 : 4);
        JsonArray groups = null;
        for (Map.Entry<String, JsonElement> v : s.getAsJsonObject("views").entrySet()) {
            for (JsonElement view : v.getValue().getAsJsonArray()) {
                if (view.getAsJsonObject().get("name").getAsString().equals(name) && view.getAsJsonObject().has("groups")) groups = view.getAsJsonObject().getAsJsonArray("groups");
            }
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("sensors")) {
            JsonObject sensor = e.getAsJsonObject();
            String sn = sensor.get("name").getAsString();
            if (groups != null ? !groups.contains(sensor.get("group")) : !name.isEmpty() && !sn.toLowerCase().contains(name.toLowerCase())
                    && !name.toLowerCase().contains(sn.toLowerCase()) && !b.has("customViewId")) continue;
            JsonObject chart = new JsonObject();
            JsonObject title = new JsonObject();
            title.addProperty("text", sn);
            chart.add("title", title);
            JsonObject xAxis = new JsonObject();
            xAxis.addProperty("type", "datetime");
            chart.add("xAxis", xAxis);
            JsonArray series = new JsonArray();
            for (JsonElement a : sensor.getAsJsonArray("aggr")) {
                JsonObject serie = new JsonObject();
                serie.addProperty("name", sn + " " + a.getAsString() + " [" + sensor.get("unit").getAsString() + "]");
                JsonArray points = new JsonArray();
                for (long t : times) {
                    JsonArray pt = new JsonArray();
                    pt.add(t * 1000);
                    pt.add(aggregate(sensor, t, step(resolution)).get(a.getAsString()));
                    points.add(pt);
                }
                serie.add("data", points);
                series.add(serie);
            }
            chart.add("series", series);
            options.add(chart);
        }
        if (!last) return ok(options);
        JsonObject o = new JsonObject();
        o.add("chartsOptions", options);
        return ok(o);
    }
}
