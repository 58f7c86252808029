// Stand-in for the map's LBS server (RMHttpUrl, the geo-fence host and the statistics host): POI search, details, routes, fences, map files, statistics.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeded from lbs-seed.json: one building, its floors (top to bottom), POI categories, the POIs
 * [no, floor, name, classid, x, y] (unnamed ones are corridor nodes), the walkable graph (edges
 * between POIs; an edge between floors is a lift or an escalator) and the fences. Map units are
 * metres; route distances are sent in millimetres. Every request needs a key.
 */
public class LbsServer {
    private static String url;
    private final JsonObject seed;
    private final Map<Integer, JsonArray> pois = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> graph = new HashMap<>();
    private final List<String> floors = new ArrayList<>();
    /** Statistics events received, in order. */
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());

    public LbsServer() {
        seed = JsonParser.parseReader(new InputStreamReader(LbsServer.class.getResourceAsStream("lbs-seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement f : seed.getAsJsonArray("floors")) floors.add(f.getAsJsonArray().get(0).getAsString());
        for (JsonElement p : seed.getAsJsonArray("pois")) pois.put(p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray());
        for (JsonElement e : seed.getAsJsonArray("edges")) {
            int a = e.getAsJsonArray().get(0).getAsInt(), b = e.getAsJsonArray().get(1).getAsInt();
            graph.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
            graph.computeIfAbsent(b, k -> new ArrayList<>()).add(a);
        }
    }

    /** Starts one server per JVM on a free port and points the app at it (system property map.server.url). */
    public static synchronized String start() throws IOException {
        if (url == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            LbsServer server = new LbsServer();
            http.createContext("/", server::handle);
            http.start();
            url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            System.setProperty("map.server.url", url);
        }
        return url;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("LbsServer at " + start());
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/burying_Point")) {
            JsonObject event = JsonParser.parseString(body).getAsJsonObject();
            boolean ok = event.has("burying_Point_key");
            if (ok) events.add(event);
            send(ex, 200, result(ok ? 0 : 1, ok ? "ok" : "burying_Point_key required").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = form(body);
        q.putAll(form(ex.getRequestURI().getRawQuery()));
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (q.getOrDefault("key", "").isEmpty() || !seed.get("buildid").getAsString().equals(q.get("buildid"))) {
            send(ex, name.equals("map_download") ? 403 : 200, result(101, "bad key or buildid").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (name.equals("map_download")) {
            String floor = q.get("floor");
            int version = seed.get("map_version").getAsInt();
            if (!floors.contains(floor)) send(ex, 404, new byte[0]);
            else if (Integer.parseInt(q.getOrDefault("version", "-1")) >= version) send(ex, 304, null);
            else send(ex, 200, mapFile(floor).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = result(0, "ok");
        switch (name) {
            case "search_poi":
            case "search_cate_poi": {
                String kw = q.get("keywords"), floor = q.get("floor");
                List<String> classes = q.containsKey("classid") ? List.of(q.get("classid").split(",")) : null;
                List<JsonObject> found = new ArrayList<>();
                for (JsonArray p : pois.values()) {
                    String pname = p.get(2).getAsString(), cate = p.get(3).getAsString();
                    if (pname.isEmpty() || (floor != null && !floor.equals(p.get(1).getAsString()))) continue;
                    boolean match = classes != null ? classes.contains(cate)
                            : kw != null && (pname.contains(kw) || cateName(cate).contains(kw));
                    if (match) found.add(poi(p));
                }
                int size = Integer.parseInt(q.getOrDefault("pagesize", "10")), index = Integer.parseInt(q.getOrDefault("pageindex", "1"));
                JsonArray page = new JsonArray();
                for (int i = (index - 1) * size; i >= 0 && i < Math.min(found.size(), index * size); i++) page.add(found.get(i));
                reply.addProperty("total", found.size() + "");
                reply.add("poilist", page);
                break;
            }
            case "get_recommendedstore": {
                JsonArray list = new JsonArray();
                for (JsonArray p : pois.values()) {
                    if (p.get(1).getAsString().equals(q.get("floor")) && p.get(3).getAsString().equals("4")) list.add(poi(p));
                }
                reply.add("poiinfo", list);
                break;
            }
            case "get_poi_attr": {
                JsonArray p = pois.get(Integer.parseInt(q.getOrDefault("poi_no", "0")));
                if (p == null || p.get(2).getAsString().isEmpty()) {
                    reply = result(2, "no such poi");
                    break;
                }
                JsonObject s = new JsonObject();
                String cate = cateName(p.get(3).getAsString());
                String[][] attrs = {{"buildid", q.get("buildid")}, {"poi_floor", p.get(1).getAsString()}, {"poi_no", p.get(0).getAsString()},
                        {"poi_name", p.get(2).getAsString()}, {"poi_descript", cate}, {"coord_x", p.get(4).getAsString()},
                        {"coord_y", p.get(5).getAsString()}, {"support_currecy", "CNY"}, {"store_id", p.get(0).getAsString()},
                        {"poi_address", p.get(1).getAsString() + " " + p.get(2).getAsString()}, {"business_time", ""},
                        {"phone_number", ""}, {"poi_area", ""}, {"business_type", cate}, {"poi_logo", ""}, {"poi_image", ""}};
                for (String[] a : attrs) s.addProperty(a[0], a[1]);
                reply.add("poiinfo", s);
                break;
            }
            case "build_basicclassification":
            case "build_poicate": {
                JsonArray list = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("cates")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.getAsJsonArray().get(0).getAsString());
                    o.addProperty("name", c.getAsJsonArray().get(1).getAsString());
                    o.addProperty("imageUrl", "");
                    o.addProperty("type", 1);
                    list.add(o);
                }
                reply.add(name.equals("build_poicate") ? "catelist" : "classification", list);
                break;
            }
            case "build_detail": {
                JsonObject b = new JsonObject();
                b.addProperty("buildid", seed.get("buildid").getAsString());
                b.addProperty("name", seed.get("name").getAsString());
                JsonArray list = new JsonArray();
                for (String f : floors) list.add(floor(f));
                b.add("floors", list);
                reply.add("build", b);
                break;
            }
            case "floor_detail":
                if (floors.contains(q.get("floor"))) reply.add("floorinfo", floor(q.get("floor")));
                else reply = result(2, "no such floor");
                break;
            case "build_geo_fence": {
                JsonArray list = new JsonArray();
                for (JsonElement f : seed.getAsJsonArray("fences")) {
                    JsonObject o = f.getAsJsonObject().deepCopy();
                    o.addProperty("buildid", seed.get("buildid").getAsString());
                    JsonArray pts = new JsonArray();
                    for (JsonElement pt : o.getAsJsonArray("points")) {
                        JsonObject xy = new JsonObject();
                        xy.add("x", pt.getAsJsonArray().get(0));
                        xy.add("y", pt.getAsJsonArray().get(1));
                        pts.add(xy);
                    }
                    o.add("points", pts);
                    list.add(o);
                }
                reply.add("build_geofence", list);
                break;
            }
            case "navigation":
                reply = route(q);
                break;
            default:
                send(ex, 404, new byte[0]);
                return;
        }
        sendJson(ex, reply);
    }

    /** The route through start, via points and end: Dijkstra over the graph between the nodes nearest each stop. */
    private JsonObject route(Map<String, String> q) {
        List<double[]> stops = new ArrayList<>();
        List<String> stopFloors = new ArrayList<>();
        String via = q.getOrDefault("via", "");
        List<String> spec = new ArrayList<>();
        spec.add(q.get("start_floor") + "," + q.get("start_x") + "," + q.get("start_y"));
        if (!via.isEmpty()) spec.addAll(List.of(via.split(";")));
        spec.add(q.get("end_floor") + "," + q.get("end_x") + "," + q.get("end_y"));
        for (String s : spec) {
            String[] p = s.split(",");
            if (!floors.contains(p[0])) return result(2, "no such floor");
            stopFloors.add(p[0]);
            stops.add(new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[2])});
        }
        boolean liftOnly = "1".equals(q.get("plan_type"));
        List<Object[]> pts = new ArrayList<>(); // floor, x, y
        for (int i = 0; i < stops.size(); i++) {
            pts.add(new Object[]{stopFloors.get(i), stops.get(i)[0], stops.get(i)[1]});
            if (i == stops.size() - 1) break;
            List<Integer> path = shortest(nearest(stopFloors.get(i), stops.get(i)), nearest(stopFloors.get(i + 1), stops.get(i + 1)), liftOnly);
            if (path == null) return result(3, "no route");
            for (int n : path) pts.add(new Object[]{pois.get(n).get(1).getAsString(), pois.get(n).get(4).getAsDouble(), pois.get(n).get(5).getAsDouble()});
        }
        // drop repeated points and lift stops passed through
        for (int i = pts.size() - 1; i > 0; i--) {
            Object[] a = pts.get(i - 1), b = pts.get(i);
            boolean through = i < pts.size() - 1 && !a[0].equals(b[0]) && !pts.get(i + 1)[0].equals(b[0]);
            if (through || (a[0].equals(b[0]) && a[1].equals(b[1]) && a[2].equals(b[2]))) pts.remove(i);
        }
        if (pts.size() < 2) pts.add(pts.get(0));
        JsonArray list = new JsonArray();
        double total = 0;
        for (int i = 0; i < pts.size(); i++) {
            Object[] p = pts.get(i);
            double x = (Double) p[1], y = (Double) p[2];
            double d = i > 0 && pts.get(i - 1)[0].equals(p[0]) ? Math.hypot(x - (Double) pts.get(i - 1)[1], y - (Double) pts.get(i - 1)[2]) * 1000 : 0;
            total += d;
            int action = 0;
            String desc = "到达终点";
            if (i < pts.size() - 1) {
                Object[] n = pts.get(i + 1);
                if (!n[0].equals(p[0])) {
                    boolean up = floors.indexOf(n[0]) < floors.indexOf(p[0]);
                    boolean lift = cateOfNodeAt((String) p[0], x, y).equals("2");
                    action = lift ? (up ? 8 : 9) : (up ? 10 : 11);
                    desc = "乘坐" + (lift ? "直梯" : "扶梯") + (up ? "上行" : "下行") + "至" + n[0];
                } else if (i == 0 || !pts.get(i - 1)[0].equals(p[0])) {
                    action = 1;
                    desc = "直行";
                } else {
                    double ax = x - (Double) pts.get(i - 1)[1], ay = y - (Double) pts.get(i - 1)[2];
                    double bx = (Double) n[1] - x, by = (Double) n[2] - y;
                    double turn = Math.toDegrees(Math.atan2(ax * by - ay * bx, ax * bx + ay * by)); // y grows down: > 0 is right
                    double t = Math.abs(turn);
                    action = t < 30 ? 1 : (turn > 0 ? 2 : 5) + (t < 60 ? 1 : t > 135 ? 2 : 0);
                    desc = t < 30 ? "直行" : (t > 135 ? "掉头" : (turn > 0 ? "右转" : "左转"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("buildid", seed.get("buildid").getAsString());
            o.addProperty("floor", (String) p[0]);
            o.addProperty("x", x + "");
            o.addProperty("y", y + "");
            o.addProperty("action", action + "");
            o.addProperty("distance", Math.round(d) + "");
            o.addProperty("desc", desc);
            o.addProperty("important", "1".equals(q.get("important")) && i > 0 && action != 1 ? "1" : "0");
            JsonArray near = nearestNamed((String) p[0], x, y);
            if ("1".equals(q.get("around")) && near != null) {
                o.addProperty("around_poi", near.get(2).getAsString());
                o.addProperty("around_x", near.get(4).getAsString());
                o.addProperty("around_y", near.get(5).getAsString());
            }
            list.add(o);
        }
        JsonObject reply = result(0, "ok");
        reply.addProperty("distance", Math.round(total) + "");
        reply.add("pointlist", list);
        return reply;
    }

    private List<Integer> shortest(int from, int to, boolean liftOnly) {
        Map<Integer, Double> dist = new HashMap<>();
        Map<Integer, Integer> prev = new HashMap<>();
        List<Integer> open = new ArrayList<>(List.of(from));
        dist.put(from, 0.0);
        while (!open.isEmpty()) {
            open.sort((a, b) -> Double.compare(dist.get(a), dist.get(b)));
            int n = open.remove(0);
            if (n == to) break;
            for (int m : graph.getOrDefault(n, List.of())) {
                JsonArray a = pois.get(n), b = pois.get(m);
                boolean vertical = !a.get(1).equals(b.get(1));
                if (vertical && liftOnly && !a.get(3).getAsString().equals("2")) continue;
                double w = vertical ? 10 : Math.hypot(a.get(4).getAsDouble() - b.get(4).getAsDouble(), a.get(5).getAsDouble() - b.get(5).getAsDouble());
                if (dist.get(n) + w < dist.getOrDefault(m, Double.MAX_VALUE)) {
                    dist.put(m, dist.get(n) + w);
                    prev.put(m, n);
                    if (!open.contains(m)) open.add(m);
                }
            }
        }
        if (!dist.containsKey(to)) return null;
        List<Integer> path = new ArrayList<>();
        for (Integer n = to; n != null; n = prev.get(n)) path.add(0, n);
        return path;
    }

    private int nearest(String floor, double[] xy) {
        int best = -1;
        double min = Double.MAX_VALUE;
        for (JsonArray p : pois.values()) {
            double d = Math.hypot(p.get(4).getAsDouble() - xy[0], p.get(5).getAsDouble() - xy[1]);
            if (p.get(1).getAsString().equals(floor) && d < min) {
                min = d;
                best = p.get(0).getAsInt();
            }
        }
        return best;
    }

    private JsonArray nearestNamed(String floor, double x, double y) {
        JsonArray best = null;
        for (JsonArray p : pois.values()) {
            if (p.get(1).getAsString().equals(floor) && !p.get(2).getAsString().isEmpty() && (best == null
                    || Math.hypot(p.get(4).getAsDouble() - x, p.get(5).getAsDouble() - y) < Math.hypot(best.get(4).getAsDouble() - x, best.get(5).getAsDouble() - y))) {
                best = p;
            }
        }
        return best;
    }

    private String cateOfNodeAt(String floor, double x, double y) {
        JsonArray p = pois.get(nearest(floor, new double[]{x, y}));
        return p.get(3).getAsString();
    }

    /** The placeholder map file of a floor that the engine stand-in loads: its outline (style 8) and a 4 m square per named POI. */
    private JsonObject mapFile(String floor) {
        JsonObject file = new JsonObject();
        file.add("version", seed.get("map_version"));
        file.addProperty("buildid", seed.get("buildid").getAsString());
        file.addProperty("floor", floor);
        file.add("angle", seed.get("angle"));
        JsonArray b = seed.getAsJsonArray("bound");
        file.add("bound", b);
        JsonArray models = new JsonArray();
        models.add(model("", 0, "", 8, b.get(0).getAsDouble(), b.get(1).getAsDouble(), b.get(2).getAsDouble(), b.get(3).getAsDouble()));
        for (JsonArray p : pois.values()) {
            if (!p.get(1).getAsString().equals(floor) || p.get(2).getAsString().isEmpty()) continue;
            double x = p.get(4).getAsDouble(), y = p.get(5).getAsDouble();
            models.add(model(p.get(2).getAsString(), p.get(0).getAsInt(), p.get(3).getAsString(), 0, x - 2, y - 2, x + 2, y + 2));
        }
        file.add("models", models);
        return file;
    }

    private static JsonObject model(String name, int poi, String cate, int style, double x0, double y0, double x1, double y1) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("poi", poi);
        m.addProperty("cate", cate);
        m.addProperty("style", style);
        JsonArray c = new JsonArray();
        for (double v : new double[]{x0, y0, x1, y0, x1, y1, x0, y1}) c.add(v);
        m.add("coords", c);
        return m;
    }

    private JsonObject poi(JsonArray p) {
        JsonObject o = new JsonObject();
        o.addProperty("buildid", seed.get("buildid").getAsString());
        o.addProperty("floor", p.get(1).getAsString());
        o.addProperty("poi_no", p.get(0).getAsString());
        o.addProperty("name", p.get(2).getAsString());
        o.addProperty("x", p.get(4).getAsString());
        o.addProperty("y", p.get(5).getAsString());
        o.addProperty("classid", p.get(3).getAsString());
        o.addProperty("classname", cateName(p.get(3).getAsString()));
        return o;
    }

    private JsonObject floor(String f) {
        JsonObject o = new JsonObject();
        o.addProperty("buildid", seed.get("buildid").getAsString());
        o.addProperty("floor", f);
        o.addProperty("description", seed.getAsJsonArray("floors").get(floors.indexOf(f)).getAsJsonArray().get(1).getAsString());
        return o;
    }

    private String cateName(String id) {
        for (JsonElement c : seed.getAsJsonArray("cates")) {
            if (c.getAsJsonArray().get(0).getAsString().equals(id)) return c.getAsJsonArray().get(1).getAsString();
        }
        return "";
    }

    private static JsonObject result(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", code + "");
        r.addProperty("error_msg", msg);
        JsonObject o = new JsonObject();
        o.add("result", r);
        return o;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty() || text.startsWith("{")) return map;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
