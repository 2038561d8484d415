/*
 * Stand-in for the widget catalog API, the AccuWeather-style XML weather feed and the mylnikov
 * geolocation API: one small HTTP server on 127.0.0.1 (ephemeral port) that does their work from the
 * data files in stubs/data/ for the start command and the tests, as no internet is reachable here.
 * - GET /openweather/widgets?appid=&category=&lang=&limit=&offset= : catalog.json entries of that
 *   category and language ("en" when the language has none), paged, without the two filter fields.
 * - GET /accuweather/widget/htc2/weather-data.asp?slat=&slon=&language=&metric= : the document of the
 *   station in weather/*.xml nearest the coordinates; files are metric, metric=0 turns temperatures
 *   to Fahrenheit (the app's models carry no units, and read speeds as km/h, so those stay).
 * - GET /mylnikov/geolocation/wifi?bssid=&v= and /mylnikov/geolocation/cell?mcc=&mnc=&lac=&cellid=&v= :
 *   {"result":200,"data":{lat,lon,range}} for a known bssid/cell in geolocation.json, else
 *   {"result":404,"data":{}} (with HTTP 200, as that API answers).
 * start() points WeatherConstants' base URLs at it through system properties (read once, when that
 * class loads, so call start() first).
 */
package com.brinedor.weather.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final Path DATA = Paths.get("stubs", "data");
    private static final String PROP = "airship.url.openweather";
    private static final Pattern LOCAL = Pattern.compile(
            "<local>.*?<lat>([-0-9.]+)</lat>\\s*<lon>([-0-9.]+)</lon>", Pattern.DOTALL);
    private static final Pattern TEMPERATURE = Pattern.compile("<(temperature|realfeel|realfeelhigh|realfeellow"
            + "|hightemperature|lowtemperature|dewpoint|apparenttemp|windchill)>([-0-9.]+)</\\1>");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;

    private ApiServer() {
    }

    private static final String DOWN = "airship.api.down";

    /** Starts the server once per JVM and sets the three base-URL properties. */
    public static synchronized void start() {
        // Robolectric loads this class once per sandbox: the JVM-wide mark is the property itself.
        if (server != null || System.getProperty(PROP, "").matches("http://127\\.0\\.0\\.1:\\d+/openweather/")) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            s.createContext("/", ApiServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(s::start, "api-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("ApiServer could not start", e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("airship.url.accuweather", base + "accuweather/widget/htc2/");
        System.setProperty("airship.url.mylnikov", base + "mylnikov/");
        System.setProperty(PROP, base + "openweather/");
    }

    /** Makes every API answer 503 after 1 s (the service down) until called again with false. */
    public static void setDown(boolean down) {
        System.setProperty(DOWN, String.valueOf(down));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (Boolean.getBoolean(DOWN)) {
                Thread.sleep(1000);
                send(ex, 503, "text/plain", "service unavailable");
            } else if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.equals("/openweather/widgets")) {
                send(ex, 200, "application/json", catalog(q));
            } else if (path.equals("/mylnikov/geolocation/wifi") || path.equals("/mylnikov/geolocation/cell")) {
                send(ex, 200, "application/json", geolocation(path.endsWith("wifi"), q));
            } else if (path.equals("/accuweather/widget/htc2/weather-data.asp")) {
                weather(ex, q);
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException | IOException | InterruptedException e) {
            try {
                send(ex, 500, "text/plain", "stand-in server error: " + e);
            } catch (IOException | RuntimeException ignored) {
                // headers already sent: the client sees a cut answer
            }
        } finally {
            ex.close();
        }
    }

    private static String catalog(Map<String, String> q) throws IOException {
        JsonArray all = GSON.fromJson(read(DATA.resolve("catalog.json")), JsonArray.class);
        String lang = q.getOrDefault("lang", "en");
        JsonArray found = filter(all, q.get("category"), lang);
        if (found.size() == 0 && !"en".equals(lang)) {
            found = filter(all, q.get("category"), "en");
        }
        int offset = Math.max(0, number(q.get("offset"), 0));
        int limit = Math.max(0, number(q.get("limit"), Integer.MAX_VALUE));
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && page.size() < limit; i++) {
            JsonObject bean = found.get(i).getAsJsonObject().deepCopy();
            bean.remove("category");
            bean.remove("lang");
            page.add(bean);
        }
        return GSON.toJson(page);
    }

    private static JsonArray filter(JsonArray all, String category, String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("category").getAsString().equals(category) && o.get("lang").getAsString().equals(lang)) {
                out.add(o);
            }
        }
        return out;
    }

    private static String geolocation(boolean wifi, Map<String, String> q) throws IOException {
        JsonObject db = GSON.fromJson(read(DATA.resolve("geolocation.json")), JsonObject.class);
        for (JsonElement e : db.getAsJsonArray(wifi ? "wifi" : "cell")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = wifi
                    ? o.get("bssid").getAsString().equalsIgnoreCase(q.getOrDefault("bssid", ""))
                    : same(o, q, "mcc") && same(o, q, "mnc") && same(o, q, "lac") && same(o, q, "cellid");
            if (match) {
                JsonObject data = new JsonObject();
                data.add("lat", o.get("lat"));
                data.add("lon", o.get("lon"));
                data.add("range", o.get("range"));
                return result(200, data);
            }
        }
        return result(404, new JsonObject());
    }

    private static boolean same(JsonObject cell, Map<String, String> q, String key) {
        return number(q.get(key), -1) >= 0 && cell.get(key).getAsInt() == number(q.get(key), -1);
    }

    private static String result(int code, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(q.get("slat"));
            lon = Double.parseDouble(q.get("slon"));
        } catch (NullPointerException | NumberFormatException e) {
            send(ex, 400, "text/plain", "slat and slon are required");
            return;
        }
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA.resolve("weather"), "*.xml")) {
            for (Path file : files) {
                String xml = read(file);
                Matcher m = LOCAL.matcher(xml);
                double d = m.find() ? distance(lat, lon, Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)))
                        : Double.MAX_VALUE;
                if (best == null || d < bestDistance) {
                    best = xml;
                    bestDistance = d;
                }
            }
        }
        if (best == null) {
            send(ex, 404, "text/plain", "no weather station");
            return;
        }
        if ("0".equals(q.get("metric"))) {
            Matcher m = TEMPERATURE.matcher(best);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                long f = Math.round(Double.parseDouble(m.group(2)) * 9 / 5 + 32);
                m.appendReplacement(sb, "<" + m.group(1) + ">" + f + "</" + m.group(1) + ">");
            }
            best = m.appendTail(sb).toString();
        }
        send(ex, 200, "text/xml; charset=utf-8", best);
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
