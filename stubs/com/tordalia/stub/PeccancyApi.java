/*
 * Stand-in for the peccancy service (PeccQueryActivity, PeccResultsActivity): the query record
 * kept per car, and the violations on file per plate and city, which a query lists.
 */
package com.tordalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PeccancyApi {
    private final Map<String, JsonObject> records = new HashMap<String, JsonObject>();
    private final Map<String, JsonArray> violations = new HashMap<String, JsonArray>();

    public PeccancyApi(final StubServer server) {
        addViolation("京A12345/110100", "2024-03-02 08:15", "西单北大街与西长安街路口", "闯红灯", "200", "6", "116.374", "39.907");
        addViolation("京A12345/110100", "2024-04-11 17:40", "东三环北路", "违反禁止标线指示", "100", "3", "116.461", "39.934");
        server.register("queryPeccOperRecord", request -> {
            JsonObject record = records.get(server.vehicle(request, "objId").get("objId").getAsString());
            return StubServer.ok(record != null ? record : new JsonObject());
        });
        server.register("savePeccOperRecord", request -> {
            JsonObject record = new JsonObject();
            for (String key : new String[] { "lpno", "engineNumber", "vin", "cityId" })
                record.addProperty(key, text(request, key));
            records.put(server.vehicle(request, "objId").get("objId").getAsString(), record);
            return StubServer.ok(null);
        });
        server.register("queryPeccancy", request -> {
            String lpno = text(request, "lpno");
            for (JsonObject car : server.vehicles.values()) {
                if (car.get("lpno").getAsString().equals(lpno)
                        && !(car.get("engineNumber").getAsString().endsWith(text(request, "engineNumber"))
                        && car.get("vin").getAsString().endsWith(text(request, "vin"))))
                    throw new StubServer.Fault(400, "发动机号或车架号与车辆不符");
            }
            JsonArray list = violations.get(lpno + "/" + text(request, "cityId"));
            return StubServer.ok("list", list != null ? list : new JsonArray());
        });
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsString() : "";
    }

    private void addViolation(String key, String... values) {
        String[] names = { "time", "where", "act", "money", "fen", "longitude", "latitude" };
        JsonObject v = new JsonObject();
        for (int i = 0; i < names.length; i++)
            v.addProperty(names[i], values[i]);
        violations.computeIfAbsent(key, k -> new JsonArray()).add(v);
    }
}
