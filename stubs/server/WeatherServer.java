// Stand-in for the app maker's weather and city search server (www.forecast-host.example), which cannot be had.
// It answers the requests described in /work/protocol.md and notes/data.md 1.6-1.9: city search and location
// look-up from the cities in cities.tsv beside this file, and weather computed from latitude, longitude and the
// current UTC hour (nothing canned). The radar map's frame lists (TileCache.FRAMES_URL) and its radar tiles are
// computed from the same weather model, and so are the other layers' textures, which the app asks of
// https://vec.tiles.example. The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; for that
// https host, startHttps(server) opens a proxy port that takes the app's CONNECT and ends TLS with a certificate for
// vec.tiles.example made at start (keytool): -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=HTTPS_PORT
// -Djavax.net.ssl.trustStore=TRUST_STORE -Djavax.net.ssl.trustStorePassword=weather (printed by main).
// Run by itself: java stubs/server/WeatherServer.java 8080
// In-process: HttpServer s = WeatherServer.start(0); int port = s.getAddress().getPort(); ... s.stop(0);
// The city list is read from stubs/server/cities.tsv (relative to the working directory) unless the system property
// weather.cities names another file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class WeatherServer {

    record City(String id, String name, String region, String countryCode, String country, String population,
                double lat, double lon) { }

    /** The weather of one city in one UTC hour. */
    static final class Wx {
        double temp, comfort, hum, dew, cloud, wind, gust, bp, vis, sinEl;
        int precip, windDir, uvi, geomag, ozone, aqi;
        boolean night;
    }

    private static final String[] SHORT = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW",
            "W", "WNW", "NW", "NNW"};
    private static final String[] LONG = {"North", "North-northeast", "Northeast", "East-northeast", "East",
            "East-southeast", "Southeast", "South-southeast", "South", "South-southwest", "Southwest",
            "West-southwest", "West", "West-northwest", "Northwest", "North-northwest"};
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm xx");
    private static final Pattern ENTRY = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern ENTRY_ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern ENTRY_TYPES = Pattern.compile("\"types\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern ENTRY_GEO = Pattern.compile("\"geo\"\\s*:\\s*true");
    private static final String HOST = "http://www.forecast-host.example";
    private static final Pattern TILE = Pattern.compile(
            "/radar/3\\.0\\.0/tiles/(\\d{9,10})/(\\d{1,2})/(\\d{1,7})/(\\d{1,7})\\.png");
    private static final List<String> TEXTURE_LAYERS = List.of("clouds", "temperature", "wind", "pressure",
            "precipitation");
    private static final Pattern TEXTURE = Pattern.compile(
            "/textures/(clouds|temperature|wind|pressure|precipitation)/(\\d{9,10})\\.webp");
    private static final String TEXTURE_HOST = "vec.tiles.example";
    /** The key store (PKCS12, password "weather") whose certificate startHttps presents; trust it in the client. */
    public static Path trustStore;

    private final List<City> cities;

    private WeatherServer(List<City> cities) {
        this.cities = cities;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WeatherServer listening on 127.0.0.1:" + server.getAddress().getPort());
        int https = startHttps(server);
        System.out.println("https proxy for " + TEXTURE_HOST + " on 127.0.0.1:" + https + ", trust store " + trustStore);
    }

    /** Starts the server on the loopback address; port 0 takes any free port. Stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        WeatherServer ws = new WeatherServer(loadCities(Path.of(System.getProperty("weather.cities",
                "stubs/server/cities.tsv"))));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ws::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** Starts the server on any free port and points the JVM's http proxy at it, as the tests run the app. */
    public static HttpServer startAsProxy() throws IOException {
        HttpServer server = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Stops a server started by startAsProxy and clears the proxy it set. */
    public static void stopProxy(HttpServer server) {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * A proxy port for the https host of the textures: it answers a CONNECT to vec.tiles.example:443, ends TLS with a
     * certificate for that host made now (the trustStore file), and hands the request inside to the server. Returns
     * the port. Connections end with the client's.
     */
    public static int startHttps(HttpServer server) throws IOException {
        SSLContext tls;
        try {
            Path store = Files.createTempFile("weather-tls", ".p12");
            Files.delete(store);
            store.toFile().deleteOnExit();
            // A real https host presents a certificate from a public authority; this one is
            // self-signed, made anew each run and valid for 30 days, so a client that does not
            // trust trustStore fails the TLS handshake.
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", TEXTURE_HOST, "-keyalg", "EC", "-dname", "CN=" + TEXTURE_HOST,
                    "-ext", "SAN=dns:" + TEXTURE_HOST, "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", "weather").redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, "weather".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "weather".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // TLS's tables are set up now, from the JDK's providers, before a test sandbox puts others first.
            tls.createSSLEngine();
            trustStore = store;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int target = server.getAddress().getPort();
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    daemon(() -> tunnel(client, tls, target)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "weather-server-https");
        accept.setDaemon(true);
        accept.start();
        return listener.getLocalPort();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "weather-server-https");
        t.setDaemon(true);
        return t;
    }

    private static void tunnel(Socket client, SSLContext tls, int target) {
        try (client) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0)
                    return;
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            // Unlike a general https proxy, this tunnels only a CONNECT to vec.tiles.example:443;
            // any other first request, a plain GET included, gets 403 and the connection closes.
            if (!head.toString().startsWith("CONNECT " + TEXTURE_HOST + ":443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, TEXTURE_HOST, 443, false);
            secure.setUseClientMode(false);
            try (secure; Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                Thread back = daemon(() -> pipe(plain, secure));
                back.start();
                pipe(secure, plain);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Copies from one socket to the other until the first ends, then ends the other's output. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        try {
            if (to instanceof SSLSocket)
                to.close();
            else
                to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Lines: id, name, region, country code, country, population, latitude, longitude, split by tabs; # comments. */
    static List<City> loadCities(Path file) throws IOException {
        List<City> list = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] f = line.split("\t");
            list.add(new City(f[0], f[1], f[2], f[3], f[4], f[5], Double.parseDouble(f[6]), Double.parseDouble(f[7])));
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Through a proxy the request line holds the whole URL; getPath() is the path either way.
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("/search/3.0.0/local_search.php".equals(path)) {
                send(ex, 200, json(q.containsKey("lat") || q.containsKey("lon") ? lookup(q) : search(q)));
            } else if ("/weather/3.0.0/forecast.php".equals(path)) {
                weather(ex, q);
            } else if ("/radar/3.0.0/frames.php".equals(path)) {
                send(ex, 200, json(frames(q.getOrDefault("layer", ""), Instant.now())));
            } else if (TILE.matcher(path).matches()) {
                tile(ex, path);
            } else if (TEXTURE.matcher(path).matches()) {
                texture(ex, path);
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(key, value);
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- city search and location look-up ----

    private static String fold(String s) {
        return Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private Map<String, Object> search(Map<String, String> q) {
        String query = q.getOrDefault("city", "").trim();
        if (query.length() < 2)
            return Map.of("error", "query too short");
        String prefix = fold(query);
        List<Object> data = new ArrayList<>();
        cities.stream().filter(c -> fold(c.name).startsWith(prefix))
                .sorted(Comparator.comparingLong((City c) -> Long.parseLong(c.population)).reversed())
                .forEach(c -> data.add(record(c)));
        return Map.of("data", data);
    }

    private Map<String, Object> lookup(Map<String, String> q) {
        double lat, lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (RuntimeException e) {
            return Map.of("error", "bad location");
        }
        List<Object> data = new ArrayList<>();
        cities.stream().sorted(Comparator.comparingDouble(c -> distanceKm(lat, lon, c))).limit(10).forEach(c -> {
            Map<String, Object> r = record(c);
            r.put("distance", String.format(Locale.ROOT, "%.1f", distanceKm(lat, lon, c)));
            data.add(r);
        });
        return Map.of("data", data);
    }

    private static Map<String, Object> record(City c) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("city_id", c.id);
        r.put("localized_name", c.name);
        r.put("country_code", c.countryCode);
        r.put("localized_country", c.country);
        r.put("localized_region", c.region);
        r.put("population", c.population);
        r.put("latitude", trim(c.lat));
        r.put("longitude", trim(c.lon));
        return r;
    }

    private static double distanceKm(double lat, double lon, City c) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(c.lat);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(c.lon - lon) / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- weather ----

    private City find(String id) {
        for (City c : cities)
            if (c.id.equalsIgnoreCase(id))
                return c;
        return null;
    }

    private void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        Instant now = Instant.now();
        if (!q.containsKey("cities")) {
            String id = q.containsKey("city_id") ? q.get("city_id") : q.get("city");
            City c = id == null ? null : find(id);
            send(ex, 200, c == null ? "{\"error\":\"unknown city\"}" : json(body(c, now, "1".equals(q.get("alerts")))));
            return;
        }
        // The array InfoLib.buildRequestBody writes: [{"id":"..","types":[..],"geo":true},...]
        String array = q.get("cities").trim();
        if (!array.startsWith("[") || !array.endsWith("]")) {
            send(ex, 200, "{\"error\":\"bad cities\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        Matcher entry = ENTRY.matcher(array);
        while (entry.find()) {
            String e = entry.group();
            Matcher id = ENTRY_ID.matcher(e);
            Matcher types = ENTRY_TYPES.matcher(e);
            String cityId = id.find() ? id.group(1) : "";
            boolean alerts = types.find() && types.group(1).contains("\"alerts\"");
            City c = find(cityId);
            String body = c == null ? "{\"error\":\"unknown city\"}" : json(body(c, now, alerts));
            String report = "[ID_START]" + (ENTRY_GEO.matcher(e).find() ? "geo" : cityId) + "[ID_END]" + body
                    + "[REPORT_END]";
            out.write(report.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private static Map<String, Object> body(City c, Instant now, boolean alerts) {
        ZoneOffset zone = ZoneOffset.ofHours((int) Math.round(c.lon / 15));
        long hour = Math.floorDiv(now.getEpochSecond(), 3600);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("reporting_city", c.name);
        b.put("reporting_state", c.region);
        b.put("reporting_country_code", c.countryCode);
        int offset = zone.getTotalSeconds() / 3600;
        b.put("local_time_offset", String.format(Locale.ROOT, "%s%02d00", offset < 0 ? "-" : "+", Math.abs(offset)));
        b.put("server_time", UTC_TIME.format(now.atOffset(ZoneOffset.UTC)));

        Wx w = compute(c, hour);
        Map<String, Object> cur = new LinkedHashMap<>();
        String icon = sky(w, w.night);
        cur.put("i", icon);
        cur.put("t", fmt(w.temp, 0));
        cur.put("c", fmt(w.comfort, 0));
        cur.put("d", skyText(icon) + ". " + tempText(w.temp) + ".");
        cur.put("s_", skyText(icon));
        cur.put("p_", w.precip + "% chance of precipitation");
        cur.put("t_", tempText(w.temp));
        cur.put("a_", airText(w.aqi));
        putCommon(cur, w);
        cur.put("air_quality", String.valueOf(w.aqi));
        b.put("current", cur);

        List<Object> hourly = new ArrayList<>();
        double maxT = -999, minT = 999;
        long maxAt = hour, minAt = hour;
        for (int i = 0; i < 48; i++) {
            Wx h = compute(c, hour + i);
            OffsetDateTime local = Instant.ofEpochSecond((hour + i) * 3600).atOffset(zone);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("iso8601", ISO.format(local));
            m.put("day_of_week", local.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            m.put("segment", segment(local.getHour()));
            String hi = sky(h, h.night);
            m.put("i", hi);
            m.put("d", skyText(hi));
            m.put("t", fmt(h.temp, 0));
            m.put("c", fmt(h.comfort, 0));
            m.put("p", String.valueOf(h.precip));
            putCommon(m, h);
            m.put("air", airText(h.aqi));
            m.put("wg", fmt(h.gust, 0));
            m.put("o", String.valueOf(h.ozone));
            hourly.add(m);
            if (h.temp > maxT) { maxT = h.temp; maxAt = hour + i; }
            if (h.temp < minT) { minT = h.temp; minAt = hour + i; }
        }
        b.put("hourly_48", hourly);

        List<Object> days = new ArrayList<>();
        LocalDate today = now.atOffset(zone).toLocalDate();
        for (int d = 0; d < 16; d++)
            days.add(day(c, today.plusDays(d), zone));
        b.put("forecast_15", days);

        if (alerts) {
            List<Object> list = new ArrayList<>();
            if (maxT > 95)
                list.add(alert(c, now, zone, maxAt, "Excessive heat warning",
                        "Temperatures up to " + fmt(maxT, 0) + "°F are expected in " + c.name + "."));
            if (minT < 10)
                list.add(alert(c, now, zone, minAt, "Extreme cold warning",
                        "Temperatures down to " + fmt(minT, 0) + "°F are expected in " + c.name + "."));
            // The key is optional: a city with no alert gets none (an empty list would still count as alerts).
            if (!list.isEmpty())
                b.put("alerts", list);
        }
        return b;
    }

    /** Keys the current and hourly objects share. */
    private static void putCommon(Map<String, Object> m, Wx w) {
        int dir = Math.floorMod(Math.round(w.windDir / 22.5f), 16);
        m.put("v", fmt(w.vis, 1));
        m.put("wsp", fmt(w.wind, 0));
        m.put("wsh", SHORT[dir]);
        m.put("wl", LONG[dir]);
        m.put("wd", String.valueOf(w.windDir));
        m.put("h", fmt(w.hum, 0));
        m.put("dp", fmt(w.dew, 0));
        m.put("g", String.valueOf(w.geomag));
        m.put("uv", uvText(w.uvi));
        m.put("uvi", String.valueOf(w.uvi));
        m.put("ep", fmt(w.bp, 2));
        m.put("bp", fmt(w.bp, 2));
    }

    /** One day of forecast_15, from the 24 local hours of that date; keys are the CityItem map keys. */
    private static Map<String, Object> day(City c, LocalDate date, ZoneOffset zone) {
        long first = date.atStartOfDay().toEpochSecond(zone) / 3600;
        Wx noon = compute(c, first + 13);
        Wx warmest = noon, coldest = noon;
        int precip = 0, uvi = 0;
        double hum = 0, dew = 0, rain = 0, snow = 0;
        for (int h = 0; h < 24; h++) {
            Wx w = compute(c, first + h);
            if (w.temp > warmest.temp) warmest = w;
            if (w.temp < coldest.temp) coldest = w;
            precip = Math.max(precip, w.precip);
            uvi = Math.max(uvi, w.uvi);
            hum += w.hum / 24;
            dew += w.dew / 24;
            double amount = w.precip >= 40 ? (w.precip - 30) * 0.0006 : 0;
            if (w.temp <= 32) snow += amount * 10; else rain += amount;
        }
        int dir = Math.floorMod(Math.round(noon.windDir / 22.5f), 16);
        String icon = sky(noon, false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("iso8601", ISO.format(date.atStartOfDay().atOffset(zone)));
        m.put("icon_name", icon);
        m.put("description", skyText(icon) + ". " + tempText(warmest.temp) + ".");
        m.put("high_temp", fmt(warmest.temp, 0));
        m.put("low_temp", fmt(coldest.temp, 0));
        m.put("comfort", fmt(warmest.comfort, 0));
        m.put("precip_prob", String.valueOf(precip));
        m.put("uv", uvText(uvi));
        m.put("uv_index", String.valueOf(uvi));
        m.put("wind_speed", fmt(noon.wind, 0));
        m.put("wind_short", SHORT[dir]);
        m.put("wind_long", LONG[dir]);
        m.put("wind_dir", String.valueOf(noon.windDir));
        m.put("humidity", fmt(hum, 0));
        m.put("dew_point", fmt(dew, 0));
        m.put("baro_pressure", fmt(noon.bp, 2));
        m.put("elevation_pressure", fmt(noon.bp, 2));
        m.put("geomag", String.valueOf(noon.geomag));
        m.put("rainfall", fmt(rain, 2));
        m.put("snowfall", fmt(snow, 1));
        m.put("air_quality", String.valueOf(noon.aqi));
        m.put("wind_gust", fmt(noon.gust, 0));
        m.put("ozone", String.valueOf(noon.ozone));
        return m;
    }

    private static Map<String, Object> alert(City c, Instant now, ZoneOffset zone, long peakHour, String title,
                                             String message) {
        OffsetDateTime issued = now.atOffset(zone);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("issued_by", c.region + " forecast office");
        a.put("issuing_time", PLAIN.format(issued));
        a.put("broadcast_time", PLAIN.format(issued));
        a.put("valid_until", PLAIN.format(Instant.ofEpochSecond((peakHour + 6) * 3600).atOffset(zone)));
        a.put("description", title);
        a.put("message", message);
        return a;
    }

    /**
     * The weather of a city in one UTC hour (hours since the epoch, a fraction within the hour for the radar): a
     * yearly mean by latitude and season, a daily swing by local solar time, and slow waves in time and place for
     * humidity, cloud, wind and pressure.
     */
    static Wx compute(City c, double hour) {
        double t = hour, lat = c.lat, lon = c.lon;
        double days = Math.floor(hour / 24);
        int doy = LocalDate.ofEpochDay((long) days).getDayOfYear();
        double solar = hour - days * 24 + lon / 15;
        double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + doy) / 365));
        double phi = Math.toRadians(lat);
        Wx w = new Wx();
        w.sinEl = Math.sin(phi) * Math.sin(decl)
                + Math.cos(phi) * Math.cos(decl) * Math.cos(Math.toRadians((solar - 12) * 15));
        w.night = w.sinEl < 0;
        double season = Math.signum(lat) * Math.cos(2 * Math.PI * (doy - 200) / 365.25);
        double daily = Math.cos(2 * Math.PI * (solar - 15) / 24);
        double moist = clamp(62 + 22 * Math.sin(t / 17 + lon * 0.05 + lat * 0.09) + 10 * Math.sin(t / 53 + lat * 0.3),
                8, 100);
        w.temp = 80 - 0.012 * lat * lat + 0.4 * Math.abs(lat) * season + (5 + (100 - moist) / 16) * daily
                + 4 * Math.sin(t / 29 + lat * 0.11 + lon * 0.07) + 2 * Math.sin(t / 11.3 + lon * 0.13);
        w.hum = clamp(moist - 10 * daily, 5, 100);
        w.dew = w.temp - (100 - w.hum) * 9 / 25;
        w.cloud = clamp(0.5 + 0.3 * Math.sin(t / 13 + lon * 0.21 - lat * 0.05) + 0.2 * Math.sin(t / 5.1 + lat * 0.17),
                0, 1);
        w.precip = (int) clamp(Math.round(w.cloud * 100 * w.hum / 80 - 35), 0, 100);
        w.wind = 4 + 3.5 * (1 + Math.sin(t / 19 + lon * 0.11 + lat * 0.07)) + Math.abs(lat) / 12 + 0.05 * w.precip;
        w.gust = w.wind * 1.4 + w.precip / 20.0;
        w.windDir = (int) Math.floorMod(Math.round(180 + 170 * Math.sin(t / 31 + lon * 0.07) + lat), 360L);
        w.bp = 29.92 + 0.3 * Math.sin(t / 41 + lon * 0.04 + lat * 0.02) - 0.002 * w.precip;
        w.vis = Math.max(0.5, 10 - w.precip / 15.0 - Math.max(0, w.hum - 90) / 2);
        w.uvi = w.night ? 0 : (int) Math.round(11.5 * Math.pow(w.sinEl, 1.2) * (1 - 0.55 * w.cloud));
        w.geomag = (int) clamp(Math.round(2 + 1.5 * Math.sin(t / 7) + Math.sin(t / 61)), 0, 9);
        w.ozone = (int) Math.round(300 + 40 * Math.sin(t / 720 + lat / 20));
        w.aqi = (int) Math.round(15 + 8 * Math.log10(Math.max(10, Double.parseDouble(c.population)))
                * (0.6 + 0.4 * Math.sin(t / 23 + lon)));
        if (w.temp <= 50 && w.wind > 3) {
            double v = Math.pow(w.wind, 0.16);
            w.comfort = 35.74 + 0.6215 * w.temp - 35.75 * v + 0.4275 * w.temp * v;
        } else if (w.temp >= 80) {
            w.comfort = 0.5 * (w.temp + 61 + (w.temp - 68) * 1.2 + w.hum * 0.094) + (w.temp - 80) * w.hum / 200;
        } else {
            w.comfort = w.temp;
        }
        return w;
    }

    /** An icon code from the app's accepted list (notes/data.md 1.9). */
    static String sky(Wx w, boolean night) {
        String code;
        if (w.hum >= 97 && w.wind < 6 && w.precip < 40)
            return "light_fog";
        if (w.precip >= 60) {
            if (w.temp <= 32)
                return w.precip >= 85 ? "heavy_snow" : "snow";
            if (w.temp <= 37)
                return "snow_rain_mix";
            if (w.precip < 85)
                return "rain";
            code = w.temp >= 70 ? "tstorms" : "heavy_rain";
        } else if (w.precip >= 40) {
            if (w.temp <= 32)
                return "light_snow";
            code = w.temp >= 75 ? "showers" : "sprinkles";
        } else if (w.cloud >= 0.85) {
            return "cloudy";
        } else if (w.cloud >= 0.68) {
            code = "mostly_cloudy";
        } else if (w.cloud >= 0.48) {
            code = "partly_cloudy";
        } else if (w.cloud >= 0.3) {
            code = "mostly_sunny";
        } else {
            code = "sunny";
        }
        if (!night)
            return code;
        switch (code) {
            case "sunny": return "night_clear";
            case "mostly_sunny": return "night_mostly_clear";
            case "partly_cloudy": return "night_partly_cloudy";
            case "mostly_cloudy": return "night_mostly_cloudy";
            case "showers": case "sprinkles": return "night_sprinkles";
            case "tstorms": return "night_thunderstorms";
            default: return code;
        }
    }

    private static String skyText(String icon) {
        switch (icon) {
            case "sunny": return "Sunny";
            case "night_clear": return "Clear";
            case "mostly_sunny": return "Mostly sunny";
            case "night_mostly_clear": return "Mostly clear";
            case "partly_cloudy": case "night_partly_cloudy": return "Partly cloudy";
            case "mostly_cloudy": case "night_mostly_cloudy": return "Mostly cloudy";
            case "cloudy": return "Cloudy";
            case "light_fog": return "Light fog";
            case "sprinkles": case "night_sprinkles": return "Sprinkles";
            case "showers": return "Showers";
            case "rain": return "Rain";
            case "heavy_rain": return "Heavy rain";
            case "tstorms": case "night_thunderstorms": return "Thunderstorms";
            case "light_snow": return "Light snow";
            case "snow": return "Snow";
            case "heavy_snow": return "Heavy snow";
            default: return "Rain and snow";
        }
    }

    private static String tempText(double f) {
        return f < 20 ? "Frigid" : f < 32 ? "Freezing" : f < 50 ? "Cold" : f < 65 ? "Cool" : f < 75 ? "Mild"
                : f < 85 ? "Warm" : f < 95 ? "Hot" : "Very hot";
    }

    private static String uvText(int uvi) {
        return uvi <= 2 ? "Low" : uvi <= 5 ? "Moderate" : uvi <= 7 ? "High" : uvi <= 10 ? "Very high" : "Extreme";
    }

    private static String airText(int aqi) {
        return aqi <= 50 ? "Good" : aqi <= 100 ? "Moderate" : "Unhealthy for sensitive groups";
    }

    private static String segment(int localHour) {
        return localHour >= 5 && localHour < 12 ? "morning" : localHour >= 12 && localHour < 17 ? "afternoon"
                : localHour >= 17 && localHour < 21 ? "evening" : "night";
    }

    // ---- radar map ----

    /**
     * A layer's frame list, oldest first. Radar: the last 12 ten-minute steps up to now, each a tile template on
     * this host at native zoom 7. The other layers: 48 hourly steps from the current hour, each a texture address
     * of the form TextureCache.validateTextureUri accepts.
     */
    static Map<String, Object> frames(String layer, Instant now) {
        List<Object> list = new ArrayList<>();
        long sec = now.getEpochSecond();
        if ("radar".equals(layer)) {
            long last = sec - Math.floorMod(sec, 600);
            for (long time = last - 11 * 600; time <= last; time += 600)
                list.add(frame(time, 7, HOST + "/radar/3.0.0/tiles/" + time + "/{z}/{x}/{y}.png", false));
        } else if (TEXTURE_LAYERS.contains(layer)) {
            long first = sec - Math.floorMod(sec, 3600);
            for (int i = 0; i < 48; i++) {
                long time = first + i * 3600L;
                list.add(frame(time, 0, "https://vec.tiles.example/textures/" + layer + "/" + time + ".webp", true));
            }
        } else {
            return Map.of("error", "unknown layer");
        }
        return Map.of("frames", list);
    }

    private static Map<String, Object> frame(long time, int zoom, String url, boolean texture) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("time", time);
        f.put("zoom", zoom);
        f.put("url", url);
        f.put("texture", texture);
        return f;
    }

    /**
     * A 256 px radar tile (Web Mercator): each pixel's precipitation at its latitude and longitude at the frame time
     * from the weather model; transparent where it is dry (below 40 %, as sky() and day() count it), blue to red
     * as it grows to 100 %.
     */
    private static void tile(HttpExchange ex, String path) throws IOException {
        Matcher m = TILE.matcher(path);
        m.matches();
        long time = Long.parseLong(m.group(1));
        int z = Integer.parseInt(m.group(2)), x = Integer.parseInt(m.group(3)), y = Integer.parseInt(m.group(4));
        if (z > 22 || x >= 1 << z || y >= 1 << z) {
            send(ex, 404, "{\"error\":\"no such tile\"}");
            return;
        }
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        double world = 256.0 * (1 << z), hour = time / 3600.0;
        for (int py = 0; py < 256; py++) {
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y * 256.0 + py + 0.5) / world))));
            for (int px = 0; px < 256; px++) {
                double lon = (x * 256.0 + px + 0.5) / world * 360 - 180;
                int precip = compute(new City("", "", "", "", "", "0", lat, lon), hour).precip;
                if (precip >= 40) {
                    double f = (precip - 40) / 60.0;
                    int r = (int) Math.round(255 * f), g = (int) Math.round(160 * (1 - Math.abs(2 * f - 1)));
                    image.setRGB(px, py, 0xFF000000 | r << 16 | g << 8 | (255 - r));
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /**
     * A layer's global texture at a frame time: 256 x 128 pixels of longitude and latitude (equirectangular), each
     * the layer's value there from the weather model (clouds, temperature, wind, pressure, precipitation) on a colour
     * scale, sent as a lossless WebP.
     */
    private static void texture(HttpExchange ex, String path) throws IOException {
        Matcher m = TEXTURE.matcher(path);
        m.matches();
        String layer = m.group(1);
        double hour = Long.parseLong(m.group(2)) / 3600.0;
        int width = 256, height = 128;
        int[] argb = new int[width * height];
        for (int py = 0; py < height; py++) {
            double lat = 90 - (py + 0.5) * 180 / height;
            for (int px = 0; px < width; px++) {
                double lon = (px + 0.5) * 360 / width - 180;
                Wx w = compute(new City("", "", "", "", "", "0", lat, lon), hour);
                double f = switch (layer) {
                    case "clouds" -> w.cloud;
                    case "temperature" -> (w.temp + 20) / 130;
                    case "wind" -> w.wind / 25;
                    case "pressure" -> (w.bp - 29.4) / 1.0;
                    default -> w.precip / 100.0;
                };
                f = clamp(f, 0, 1);
                int r = (int) Math.round(255 * f), g = (int) Math.round(200 * (1 - Math.abs(2 * f - 1)));
                argb[py * width + px] = 0xFF000000 | r << 16 | g << 8 | (255 - r);
            }
        }
        send(ex, 200, "image/webp", webp(width, height, argb));
    }

    /**
     * A lossless WebP (VP8L) of the pixels: no transforms and no colour cache; every green, red, blue and alpha value
     * is a literal under a prefix code that gives each of the 256 values 8 bits (no back-references).
     */
    static byte[] webp(int width, int height, int[] argb) {
        Bits bits = new Bits();
        bits.put(0x2f, 8);
        bits.put(width - 1, 14);
        bits.put(height - 1, 14);
        bits.put(0, 1);     // alpha hint: opaque
        bits.put(0, 3);     // version
        bits.put(0, 1);     // no transform
        bits.put(0, 1);     // no colour cache
        bits.put(0, 1);     // no meta prefix codes
        literalCode(bits, 256 + 24);   // green and length prefixes
        literalCode(bits, 256);        // red
        literalCode(bits, 256);        // blue
        literalCode(bits, 256);        // alpha
        bits.put(1, 1);     // distance: simple code, one symbol (0), one bit wide
        bits.put(0, 1);
        bits.put(0, 1);
        bits.put(0, 1);
        for (int p : argb) {
            bits.put(Integer.reverse(p >>> 8 & 0xff) >>> 24, 8);
            bits.put(Integer.reverse(p >>> 16 & 0xff) >>> 24, 8);
            bits.put(Integer.reverse(p & 0xff) >>> 24, 8);
            bits.put(Integer.reverse(p >>> 24 & 0xff) >>> 24, 8);
        }
        byte[] data = bits.toByteArray();
        int padded = data.length + (data.length & 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(out, 4 + 8 + padded);
        out.writeBytes("WEBPVP8L".getBytes(StandardCharsets.US_ASCII));
        le32(out, data.length);
        out.writeBytes(data);
        if ((data.length & 1) != 0)
            out.write(0);
        return out.toByteArray();
    }

    /**
     * A normal prefix code over an alphabet of the given size whose symbols 0..255 are 8 bits long and the rest
     * unused; the code lengths themselves are sent with a code of two one-bit symbols, lengths 0 and 8.
     */
    private static void literalCode(Bits bits, int size) {
        bits.put(0, 1);         // normal code
        bits.put(12 - 4, 4);    // 12 code-length code lengths, in the order 17 18 0 1 2 3 4 5 16 6 7 8
        for (int i = 0; i < 12; i++)
            bits.put(i == 2 || i == 11 ? 1 : 0, 3);
        bits.put(0, 1);         // lengths for the whole alphabet
        for (int i = 0; i < size; i++)
            bits.put(i < 256 ? 1 : 0, 1);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    /** A bit writer, least significant bit first. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private long acc;
        private int n;

        void put(int value, int count) {
            acc |= (long) (value & ((1 << count) - 1)) << n;
            n += count;
            while (n >= 8) {
                out.write((int) acc & 0xff);
                acc >>>= 8;
                n -= 8;
            }
        }

        byte[] toByteArray() {
            if (n > 0)
                out.write((int) acc & 0xff);
            n = 0;
            acc = 0;
            return out.toByteArray();
        }
    }

    // ---- JSON ----

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static String fmt(double v, int decimals) {
        String s = String.format(Locale.ROOT, "%." + decimals + "f", v);
        return s.equals("-0") ? "0" : s;
    }

    private static String trim(double v) {
        String s = Double.toString(v);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * Maps, lists, strings, and numbers and booleans as JSON ones (the frame lists); every other value is written as
     * its string. Non-ASCII goes out as \\uXXXX.
     */
    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map<?, ?> map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List<?> list) {
            sb.append('[');
            String sep = "";
            for (Object o : list) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char ch : String.valueOf(v).toCharArray()) {
                if (ch == '"' || ch == '\\')
                    sb.append('\\').append(ch);
                else if (ch < 0x20 || ch > 0x7e)
                    sb.append(String.format("\\u%04x", (int) ch));
                else
                    sb.append(ch);
            }
            sb.append('"');
        }
    }
}
