/*
 * Replacement server for the web services the app calls (its own services on several hosts, the
 * deals service, Google Places nearby search, the needs list and the weather service), which can't
 * be had here. It serves the paths the app calls, in the shapes the app sends and parses, from
 * data.json beside it, and does the work for real: it checks passwords, adds users, filters by id,
 * distance and text, and keeps ratings. Image, video and page URLs in the data ("{server}/...")
 * point back at this server, which answers them with small placeholder files.
 *
 * Start: java -cp target/test-classes:target/jars/* stubserver.ReplacementServer [port]
 * then run the app with -Dtrivandrumheritage.server=http://127.0.0.1:<port>.
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReplacementServer {
    /** The setting the app reads: the scheme, host and port of the servers it calls. */
    public static final String SETTING = "trivandrumheritage.server";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static ReplacementServer shared;
    private final HttpServer http;
    private final JsonObject data;
    private final String base;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** unit id -> user email -> [day, rating] of that user's last rating. */
    private final Map<String, Map<String, String[]>> ratings = new LinkedHashMap<>();

    public ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = ReplacementServer.class.getResourceAsStream("data.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{server}", base);
            data = JsonParser.parseString(text).getAsJsonObject();
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server on " + server.url());
    }

    /** Starts one server for this class loader, on a free port, and points the setting at it. */
    public static synchronized ReplacementServer startOnce() throws IOException {
        if (shared == null) {
            shared = new ReplacementServer(0);
        }
        System.setProperty(SETTING, shared.url());
        return shared;
    }

    public String url() {
        return base;
    }

    /** The paths asked for so far, oldest first. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Object answer;
        try {
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                answer = endpoint.endsWith(".png") ? PNG : ("<html><body><h1>" + endpoint + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.contains("/deallist/")) {
                answer = dealsWhere("deal_id", endpoint);
            } else if (endpoint.equals("displaydealfavourite")) {
                answer = dealFavourites(form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.endsWith("/nearbysearch/json")) {
                answer = nearbyPlaces(query);
            } else if (endpoint.equals("getneedlist.php")) {
                answer = needs(query);
            } else if (path.endsWith("/data/2.5/weather")) {
                // The real weather service needs an appid key, which this server ignores; it
                // answers from the data.json station nearest to lat/lon, not for the point itself.
                answer = weather(nearestStation(query));
            } else if (path.endsWith("/data/2.5/forecast/daily")) {
                answer = forecast(nearestStation(query), Integer.parseInt(query.getOrDefault("cnt", "3")));
            } else if (endpoint.equals("getcategory.php")) {
                answer = data.get("categories");
            } else {
                answer = service(endpoint, body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : new GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", answer instanceof byte[]
                ? (endpoint.endsWith(".png") ? "image/png" : "text/html") : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The app's own services under .../webservicevtms/, which take and give JSON. */
    private synchronized JsonElement service(String endpoint, JsonObject req) {
        switch (endpoint) {
            case "userlogin": {
                JsonObject user = user("email", str(req, "phone_email"));
                if (user == null) {
                    user = user("phone", str(req, "phone_email"));
                }
                if (user == null || !str(user, "password").equals(str(req, "password"))) {
                    return status("0", "error", "Invalid username or password");
                }
                JsonObject ok = status("1", "id", str(user, "id"));
                for (String key : new String[]{"username", "email", "phone"}) {
                    ok.addProperty(key, str(user, key));
                }
                return ok;
            }
            case "reguser": {
                for (String key : new String[]{"username", "email", "phone", "password"}) {
                    if (str(req, key).isEmpty()) {
                        return status("0", "error", key + " is required");
                    }
                }
                if (user("email", str(req, "email")) != null) {
                    return status("0", "error", "This email is already registered");
                }
                return status("1", "id", str(addUser(req), "id"));
            }
            case "regsocialuser": {
                JsonObject user = user("email", str(req, "email"));
                if (user == null) {
                    user = addUser(req);
                }
                JsonObject ok = status("1", "id", str(user, "id"));
                ok.addProperty("username", str(user, "username"));
                ok.addProperty("email", str(user, "email"));
                return ok;
            }
            case "forgotpass": {
                String email = str(req, "email");
                if (email.isEmpty()) {
                    return status("0", "code", "2001");
                }
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return status("0", "code", "2003");
                }
                JsonObject user = user("email", email);
                return user == null ? status("0", "code", "2002") : status("1", "userid", str(user, "id"));
            }
            case "changepass": {
                JsonObject user = user("id", str(req, "userid"));
                if (user == null || str(req, "password").isEmpty()) {
                    return status("0", null, null);
                }
                user.addProperty("password", str(req, "password"));
                return status("1", null, null);
            }
            case "getpoi": {
                JsonArray list = new JsonArray();
                for (JsonObject poi : places()) {
                    boolean wanted = req.has("poiid") ? str(poi, "id").equals(str(req, "poiid"))
                            : !req.has("vrimages") || !str(poi, "vrimages").isEmpty();
                    if (wanted) {
                        list.add(poi);
                    }
                }
                return listAnswer("poilist", list);
            }
            case "getevents": {
                JsonArray list = new JsonArray();
                for (JsonElement event : data.getAsJsonArray("events")) {
                    if (!req.has("eventid") || str(event.getAsJsonObject(), "id").equals(str(req, "eventid"))) {
                        list.add(event);
                    }
                }
                return listAnswer("eventlist", list);
            }
            case "getinfo":
                return data.get("info");
            case "getaccommodation": {
                JsonArray list = new JsonArray();
                double lat = Double.parseDouble(str(req, "geolat")), lng = Double.parseDouble(str(req, "geolong"));
                for (JsonElement unit : data.getAsJsonArray("accommodations")) {
                    JsonObject u = unit.getAsJsonObject();
                    if (km(lat, lng, num(u, "geolat"), num(u, "geolong")) <= req.get("distance").getAsDouble()) {
                        list.add(u);
                    }
                }
                return listAnswer("accommodations", list);
            }
            case "accommodation_rating.php":
                return rate(str(req, "unitid"), str(req, "useremail"), Float.parseFloat(str(req, "rating")));
            case "getplanhours": {
                int hours = 0;
                for (JsonObject poi : places()) {
                    hours += Integer.parseInt(str(poi, "hoursspent"));
                }
                return status("1", "hours", String.valueOf(hours));
            }
            case "getplan":
                return plan(Integer.parseInt(str(req, "days")));
            default:
                return null;
        }
    }

    /** Places in rank order, a day filled up to 8 hours, for as many days as asked. */
    private JsonElement plan(int days) {
        List<JsonObject> pois = places();
        pois.sort((a, b) -> Integer.compare(Integer.parseInt(str(a, "rank")), Integer.parseInt(str(b, "rank"))));
        JsonArray plan = new JsonArray();
        int next = 0;
        for (int day = 1; day <= days; day++) {
            JsonArray list = new JsonArray();
            int hours = 0;
            while (next < pois.size() && hours + Integer.parseInt(str(pois.get(next), "hoursspent")) <= 8) {
                hours += Integer.parseInt(str(pois.get(next), "hoursspent"));
                list.add(pois.get(next++));
            }
            JsonObject d = new JsonObject();
            d.addProperty("day", String.valueOf(day));
            d.add("poilist", list);
            plan.add(d);
        }
        return listAnswer("plan", plan);
    }

    /** One rating a user a day; the answer is the unit's new average, as {"rating": "..."}. */
    private JsonElement rate(String unitId, String email, float rating) {
        JsonObject unit = null;
        for (JsonElement u : data.getAsJsonArray("accommodations")) {
            if (str(u.getAsJsonObject(), "id").equals(unitId)) {
                unit = u.getAsJsonObject();
            }
        }
        if (unit == null) {
            return status("0", null, null);
        }
        Map<String, String[]> byUser = ratings.computeIfAbsent(unitId, k -> new LinkedHashMap<>());
        String today = LocalDate.now().toString();
        String[] last = byUser.get(email);
        if (last != null && last[0].equals(today)) {
            return status("0", null, null);
        }
        byUser.put(email, new String[]{today, String.valueOf(rating)});
        int count = unit.get("no_of_ratings").getAsInt();
        float total = Float.parseFloat(str(unit, "rating")) * count + rating - (last == null ? 0 : Float.parseFloat(last[1]));
        if (last == null) {
            count++;
        }
        unit.addProperty("no_of_ratings", count);
        unit.addProperty("rating", String.format(java.util.Locale.US, "%.1f", total / count));
        JsonObject answer = new JsonObject();
        answer.addProperty("rating", str(unit, "rating"));
        return answer;
    }

    /** The deals of a city and category, as the app reads them: an array of arrays of summaries. */
    private JsonElement dealFavourites(Map<String, String> form) {
        JsonArray summaries = new JsonArray();
        for (JsonElement d : data.getAsJsonArray("deals")) {
            JsonObject deal = d.getAsJsonObject();
            if (str(deal, "city_id").equals(form.get("cityid")) && str(deal, "category_id").equals(form.get("categoryid"))) {
                JsonObject s = new JsonObject();
                for (String key : new String[]{"deal_id", "retailer_id", "offerimage", "offerthumbnails", "price", "campaignname", "hotel_rating", "city"}) {
                    s.addProperty(key, str(deal, key));
                }
                summaries.add(s);
            }
        }
        JsonArray outer = new JsonArray();
        outer.add(summaries);
        return outer;
    }

    private JsonElement dealsWhere(String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement d : data.getAsJsonArray("deals")) {
            if (str(d.getAsJsonObject(), key).equals(value)) {
                list.add(d);
            }
        }
        return list;
    }

    /** Places nearby search: location=lat,lng, radius in metres, types. */
    private JsonElement nearbyPlaces(Map<String, String> q) {
        // Any key parameter is ignored, while the real Places service refuses a request without a
        // valid key; each result here carries only geometry, name and vicinity, fewer fields than
        // the real one, which also gives place_id.
        String[] at = q.get("location").split(",");
        double radiusKm = Double.parseDouble(q.get("radius")) / 1000;
        JsonArray results = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("places")) {
            JsonObject place = p.getAsJsonObject();
            if (str(place, "type").equals(q.get("types"))
                    && km(Double.parseDouble(at[0]), Double.parseDouble(at[1]), num(place, "lat"), num(place, "lng")) <= radiusKm) {
                JsonObject location = new JsonObject();
                location.addProperty("lat", num(place, "lat"));
                location.addProperty("lng", num(place, "lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject r = new JsonObject();
                r.add("geometry", geometry);
                r.addProperty("name", str(place, "name"));
                r.addProperty("vicinity", str(place, "vicinity"));
                results.add(r);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    /** The needs list within distance km of geolat/geolong. */
    private JsonElement needs(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("geolat"));
        double lng = Double.parseDouble(q.get("geolong"));
        JsonArray list = new JsonArray();
        for (JsonElement n : data.getAsJsonArray("needs")) {
            JsonObject need = n.getAsJsonObject();
            if (km(lat, lng, num(need, "geolat"), num(need, "geolong")) <= Double.parseDouble(q.get("distance"))) {
                list.add(need);
            }
        }
        JsonObject response = new JsonObject();
        response.add("needlist", list);
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    private JsonObject nearestStation(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
        JsonObject best = null;
        for (JsonElement s : data.getAsJsonArray("weather")) {
            JsonObject st = s.getAsJsonObject();
            if (best == null || km(lat, lon, num(st, "lat"), num(st, "lon")) < km(lat, lon, num(best, "lat"), num(best, "lon"))) {
                best = st;
            }
        }
        return best;
    }

    /** Current weather in OpenWeatherMap's shape, temperatures in Kelvin. */
    private JsonElement weather(JsonObject st) {
        // The real current-weather answer also holds fields such as coord, wind, clouds and dt;
        // this one carries only name, sys.country, weather and main.
        JsonObject answer = new JsonObject();
        answer.addProperty("name", str(st, "name"));
        JsonObject sys = new JsonObject();
        sys.addProperty("country", str(st, "country"));
        answer.add("sys", sys);
        answer.add("weather", condition(st.getAsJsonObject("now")));
        JsonObject main = new JsonObject();
        main.addProperty("temp", num(st.getAsJsonObject("now"), "temp"));
        main.addProperty("humidity", num(st.getAsJsonObject("now"), "humidity"));
        main.addProperty("pressure", num(st.getAsJsonObject("now"), "pressure"));
        answer.add("main", main);
        return answer;
    }

    /** Daily forecast in OpenWeatherMap's shape: the station's days from today, cnt of them. */
    private JsonElement forecast(JsonObject st, int cnt) {
        JsonArray list = new JsonArray();
        JsonArray days = st.getAsJsonArray("days");
        long today = LocalDate.now().toEpochDay() * 86400L + 12 * 3600;
        for (int i = 0; i < cnt && i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("dt", today + i * 86400L);
            JsonObject temp = new JsonObject();
            for (String key : new String[]{"day", "min", "max", "night", "eve", "morn"}) {
                temp.addProperty(key, num(day, key));
            }
            item.add("temp", temp);
            item.add("weather", condition(day));
            list.add(item);
        }
        JsonObject city = new JsonObject();
        city.addProperty("name", str(st, "name"));
        city.addProperty("country", str(st, "country"));
        JsonObject answer = new JsonObject();
        answer.add("city", city);
        answer.addProperty("cnt", list.size());
        answer.add("list", list);
        return answer;
    }

    private static JsonArray condition(JsonObject from) {
        JsonObject w = new JsonObject();
        w.addProperty("main", str(from, "main"));
        w.addProperty("description", str(from, "description"));
        w.addProperty("icon", str(from, "icon"));
        JsonArray array = new JsonArray();
        array.add(w);
        return array;
    }

    private List<JsonObject> places() {
        List<JsonObject> pois = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonObject("poilist").getAsJsonArray("poilist")) {
                pois.add(p.getAsJsonObject());
            }
        }
        return pois;
    }

    private JsonObject user(String key, String value) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (!value.isEmpty() && str(u.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject addUser(JsonObject req) {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(100 + data.getAsJsonArray("users").size()));
        for (String key : new String[]{"username", "email", "phone", "password"}) {
            user.addProperty(key, str(req, key));
        }
        data.getAsJsonArray("users").add(user);
        return user;
    }

    private static JsonObject listAnswer(String key, JsonArray list) {
        JsonObject response = new JsonObject();
        response.add(key, list);
        JsonObject answer = status(list.size() > 0 ? "1" : "0", null, null);
        answer.add("response", response);
        return answer;
    }

    private static JsonObject status(String status, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (key != null) {
            o.addProperty(key, value);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
