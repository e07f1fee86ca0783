/*
 * Stand-in for the SDK's HTTP back end (its sign-in, billing and anti-addiction service, which is
 * not rebuilt): a JDK HttpServer on 127.0.0.1 that answers each path the SDK posts to from the
 * request it gets. Point the SDK at it with the system property that AsyncHttpClient reads
 * (AsyncHttpClient.SERVER_PROPERTY, "jfsdk.server") set to url().
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> nextCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();

    private BackendStub(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The code that the next request to path (e.g. "api/mix/orderInfoV2") is answered with; ""
     * answers with an empty body.
     */
    public void answerNext(String path, String code) {
        nextCodes.put(path, code);
    }

    /** The form parameters of the last request to path, or null. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
        lastRequests.put(path, form);
        String next = nextCodes.remove(path);
        String answer = answer(path, form, next);
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> form, String next) {
        if ("".equals(next)) {
            return "";
        }
        switch (path) {
            case "api/mix/userInfoV2": {
                if (next != null && !"1".equals(next)) {
                    return gson.toJson(json(next, "user check answered " + next, null));
                }
                String userId = form.get("userId");
                Map<String, Object> body = json("1", "ok", userId, "token", "jf-" + form.get("token"));
                Map<String, String> realNameInfo = new HashMap<>();
                realNameInfo.put("thirdUserId", userId);
                body.put("realNameInfo", realNameInfo);
                return gson.toJson(body);
            }
            case "api/mix/jfSecondRealName":
                return code(next, "0".equals(form.get("proveStatus")) ? "1" : "0", null);
            case "api/finance/antiAddition/pay":
                return code(next, "900", null);
            case "api/mix/orderInfoV2":
                return code(next, "1", decode(form.get("cpOrderNo")));
            case "api/comment/antiAddtion/heartbeat":
                return code(next, "0", null);
            case "api/member/realName/nst": {
                String name = decode(form.get("realName"));
                String cardId = decode(form.get("cardId"));
                boolean complete = !name.isEmpty() && !cardId.isEmpty();
                return gson.toJson(json(next != null ? next : complete ? "1" : "0",
                        complete ? "verified" : "name and card id are required", null));
            }
            case "api/mix/memRoleInfo":
            case "api/member/loginOut":
                return next != null ? next : "1";
            default:
                return null;
        }
    }

    private String code(String next, String code, String data) {
        String c = next != null ? next : code;
        return gson.toJson(json(c, "answered " + c, data));
    }

    private static Map<String, Object> json(String code, String msg, String data, String... more) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        for (int i = 0; i + 1 < more.length; i += 2) {
            body.put(more[i], more[i + 1]);
        }
        return body;
    }

    private static String decode(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
