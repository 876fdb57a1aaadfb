// The shop server replacement: a small HTTP server written for this project that
// answers the app's HomeAPI paths from real in-memory state, seeded from seed.json beside it.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** One path's answer: the form parameters in, the whole JSON answer out. */
    public interface Api {
        JsonObject answer(Map<String, String> p);
    }

    public static final Gson GSON = new Gson();
    /** The key the app appends to what it signs (ChangePwd, PayActivity). */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public final Map<String, Api> routes = new HashMap<>();
    /** The state, each record a JSON object with the keys the app reads. */
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> areas = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> products = new ArrayList<>();
    public final List<JsonObject> carts = new ArrayList<>();
    public final List<JsonObject> addresses = new ArrayList<>();
    /**
     * Orders: dingdan_id, bian_hao, xiadan_user_id, heji (float), xiadan_riqi, zhifushijian ("0"
     * until paid), shenqing_tuikuan ("0"/"1"), is_fahuo ("0"/"1"), shouhuo_ren, shouhuo_dianhua,
     * shouhuo_dizhi, wuliu_gongsi, wuliu_danhao (once shipped), xiangxi (lines: id, dingdan_id,
     * chanpin_id, yanse (colour name), yanse_id,
     * shuliang, jiage (float), tupian, mingcheng, beizhu), and the state zhuangtai: one of
     * "unpaid", "paid", "shipped", "refund" (asked), "refunded", "cancelled".
     */
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> rebates = new ArrayList<>();
    public final List<JsonObject> withdrawals = new ArrayList<>();
    /** The SMS gateway stand-in: the last code "sent" to each mobile. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int lastId = 1000;
    private HttpServer http;

    public ShopServer() {
        JsonObject seed;
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        load(seed, "users", users);
        load(seed, "areas", areas);
        load(seed, "categories", categories);
        load(seed, "products", products);
        AccountApi.install(this);
        AreaApi.install(this);
        CatalogApi.install(this);
        CartApi.install(this);
        PayApi.install(this);
        OrderApi.install(this);
        AgentApi.install(this);
    }

    private static void load(JsonObject seed, String key, List<JsonObject> into) {
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    /** A new record id, unique in this server. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    public static JsonObject ok(Object msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.add("msg", msg instanceof JsonElement ? (JsonElement) msg : GSON.toJsonTree(msg));
        return o;
    }

    public static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** The first record of the list whose key has the given value, or null. */
    public static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The records of the list whose key has the given value, as a JSON array. */
    public static JsonArray all(List<JsonObject> list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject user(String userId) {
        return find(users, "user_id", userId);
    }

    /** The product's first image as an address on this server, or "". */
    public String firstImage(JsonObject product) {
        JsonArray images = product.getAsJsonArray("tupian");
        return images.size() == 0 ? "" : imageUrl(images.get(0).getAsString());
    }

    /** An image path of the seed as an address on this server. */
    public String imageUrl(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    /** A money value in cents. */
    public static long cents(JsonElement money) {
        return Math.round(money.getAsDouble() * 100);
    }

    /** Cents as the text the app parses, e.g. "12.50". */
    public static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Upper-case hex MD5 of the UTF-8 bytes, as the app's MD5.GETDXMD5. */
    public static String md5(String text) {
        try {
            return HexFormat.of().withUpperCase().formatHex(
                    MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses a form body (UTF-8 URL-encoded); the app sends ids and codes as they are. */
    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                // a raw '%' in the text: keep the value as sent
            }
            p.put(pair.substring(0, eq), value);
        }
        return p;
    }

    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (ex.getRequestURI().getRawQuery() != null) {
            body = ex.getRequestURI().getRawQuery() + "&" + body;
        }
        byte[] out;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        Api api = routes.get(path);
        if (path.startsWith("images/")) {
            out = Placeholder.png(path);
            type = "image/png";
        } else if (api == null) {
            status = 404;
            out = error("no such path: " + path).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject answer;
            synchronized (this) {
                answer = api.answer(form(body));
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the server alone: the port is the first argument (8080 when none). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer().start(port);
        System.out.println("shop server replacement on http://127.0.0.1:" + server.port() + "/");
    }
}
