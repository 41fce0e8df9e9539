/*
 * Stand-in for the server's vehicle service, kept in the server's vehicle objects: existsContract
 * ("0": none; c2), serviceContractEndDate, switchVal, onlineStatus, ispublic, invisibleStatus.
 * A car with a contract drives north: each real-track poll moves it one 15 s step.
 */
package com.tordalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VehicleApi {

    static final double STEP = 0.0005;

    public VehicleApi(final StubServer server) {
        for (JsonObject car : server.vehicles.values()) {
            car.addProperty("existsContract", car.get("objId").getAsString().equals("c2") ? "0" : "1");
            car.addProperty("serviceContractEndDate", format("yyyy-MM-dd", System.currentTimeMillis() + 365 * 86400000L));
            car.addProperty("switchVal", "1");
            car.addProperty("onlineStatus", 1);
        }
        server.register("serviceObjsRealTrack", request -> {
            JsonObject car = contracted(server.vehicle(request, "objId"));
            car.addProperty("latitude", car.get("latitude").getAsDouble() + STEP);
            JsonObject track = new JsonObject();
            for (String key : new String[] { "latitude", "longitude", "onlineStatus" })
                track.add(key, car.get(key));
            track.addProperty("direction", 0);
            track.addProperty("speed", Math.round(STEP * 111320 / 15 * 36) / 10.0);
            track.addProperty("gpsTime", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            JsonArray list = new JsonArray();
            list.add(track);
            return StubServer.ok("objList", list);
        });
        server.register("getDrivingRecordSwitch", request -> StubServer.ok("switchVal", server.vehicle(request, "objId").get("switchVal")));
        server.register("isSerContactOutOfDate", request -> {
            String end = server.vehicle(request, "objId").get("serviceContractEndDate").getAsString();
            return StubServer.ok("isOut", end.compareTo(format("yyyy-MM-dd", System.currentTimeMillis())) < 0 ? "1" : "0");
        });
        server.register("transformVehiclePublicState", request -> {
            JsonObject car = server.vehicle(request, "permitId");
            String info = request.get("publicInfo").getAsString().trim();
            if (request.get("isPublic").getAsString().equals("1") && info.isEmpty())
                throw new StubServer.Fault(400, "请填写公车信息");
            car.addProperty("ispublic", request.get("isPublic").getAsInt());
            car.addProperty("publicInfo", info);
            return StubServer.ok(null);
        });
        server.register("transformVehicleInvisibleState", request -> {
            contracted(server.vehicle(request, "permitId")).addProperty("invisibleStatus", request.get("invisibleType").getAsInt());
            return StubServer.ok(null);
        });
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static JsonObject contracted(JsonObject car) throws StubServer.Fault {
        if ("0".equals(car.get("existsContract").getAsString()))
            throw new StubServer.Fault(493, "车辆未开通服务");
        return car;
    }
}
