/*
 * Stand-in for the app's servers (saasapi, account, peccancy), which cannot be had here: on
 * loopback, it keeps its own state and answers each request of PackagePostData by its "method".
 * The app reaches it through the JVM's HTTP proxy setting, so the app's URLs stay as they are.
 */
package com.tordalia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    public interface Api {
        JsonObject call(JsonObject request) throws Fault;
    }

    public static class Fault extends Exception {
        final int code;

        public Fault(int code, String note) {
            super(note);
            this.code = code;
        }
    }

    public final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    public final Map<String, JsonObject> vehicles = new LinkedHashMap<String, JsonObject>();

    private final Map<String, Api> apis = new HashMap<String, Api>();
    private HttpServer server;

    public StubServer() {
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u1");
        user.addProperty("userName", "zhangsan");
        user.addProperty("realName", "张三");
        user.addProperty("phone", "13800000000");
        users.put("zhangsan", user);
        addVehicle("c1", "京A12345", "12345678", "LSVAB2BM5EN123456", 39.9, 116.4);
        addVehicle("c2", "沪B67890", "87654321", "LSVCD4EF6GH654321", 31.2, 121.5);
        new VehicleApi(this);
        new AccountApi(this);
        new OrderApi(this);
        new PeccancyApi(this);
        new MessageApi(this);
    }

    private void addVehicle(String objId, String lpno, String engine, String vin, double lat, double lng) {
        JsonObject car = new JsonObject();
        car.addProperty("objId", objId);
        car.addProperty("lpno", lpno);
        car.addProperty("engineNumber", engine);
        car.addProperty("vin", vin);
        car.addProperty("latitude", lat);
        car.addProperty("longitude", lng);
        vehicles.put(objId, car);
    }

    public void register(String method, Api api) {
        apis.put(method, api);
    }

    public static JsonObject ok(JsonObject detail) {
        JsonObject answer = error(0, "成功");
        if (detail != null)
            answer.add("detail", detail);
        return answer;
    }

    public static JsonObject ok(String key, Object value) {
        JsonObject detail = new JsonObject();
        detail.add(key, new Gson().toJsonTree(value));
        return ok(detail);
    }

    public JsonObject vehicle(JsonObject request, String key) throws Fault {
        JsonObject car = vehicles.get(request.has(key) ? request.get(key).getAsString() : "");
        if (car == null)
            throw new Fault(404, "车辆不存在");
        return car;
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    JsonObject answer(String body) {
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String method = request.has("method") ? request.get("method").getAsString() : "";
            Api api = apis.get(method);
            if (api == null)
                throw new Fault(400, "未知请求: " + method);
            synchronized (this) {
                return api.call(request);
            }
        } catch (Fault fault) {
            return error(fault.code, fault.getMessage());
        } catch (RuntimeException e) {
            return error(400, "请求无效");
        }
    }

    private static JsonObject error(int code, String note) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", code);
        answer.addProperty("resultNote", note);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            out = answer(body).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            out = new byte[0];
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
