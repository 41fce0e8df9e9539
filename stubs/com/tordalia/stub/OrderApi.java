/*
 * Stand-in for the server's renewal orders and packages and its test-drive bookings, part of the
 * stand-in server. An order starts unpaid ("1") and becomes finished ("4") only when the app
 * records a paid payment for it; a store takes one booking per time.
 */
package com.tordalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderApi {

    static final int PAGE_SIZE = 10, PAID = 1, FEE = 300, MONTHS = 12;

    final List<JsonObject> orders = new ArrayList<JsonObject>();
    final Map<String, LocalDate> contractEnds = new HashMap<String, LocalDate>();
    final Set<String> bookings = new HashSet<String>();

    public OrderApi(final StubServer server) {
        for (int i = 0; i < 12; i++)
            pay(newOrder(server.vehicles.get("c1"), 1, LocalDate.of(2008 + i, 3, 1).atTime(10, 30)));

        server.register("getOrderPaymentList", request -> {
            int skip = (request.get("pageNo").getAsInt() - 1) * PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = orders.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--)
                if (matches(orders.get(i), request) && skip-- <= 0)
                    list.add(orders.get(i));
            return StubServer.ok("orderList", list);
        });
        server.register("getOrderPaymentInfo", request -> StubServer.ok(order(request)));
        server.register("getOrderPaymentPackageList", request -> {
            JsonObject pkg = new JsonObject();
            pkg.addProperty("packageId", "p1");
            pkg.addProperty("packageName", "年度套餐");
            pkg.addProperty("orderContractEndDate", endAfter(server.vehicle(request, "vehicleId"), LocalDate.now(), 1).toString());
            JsonArray list = new JsonArray();
            list.add(pkg);
            return StubServer.ok("packageList", list);
        });
        server.register("startOrderPayment", request -> {
            if (!"p1".equals(request.get("packageId").getAsString()))
                throw new StubServer.Fault(404, "套餐不存在");
            JsonObject order = newOrder(server.vehicle(request, "vehicleId"), request.get("count").getAsInt(), LocalDateTime.now());
            JsonObject detail = new JsonObject();
            detail.add("orderId", order.get("orderId"));
            detail.add("fee", order.get("fee"));
            return StubServer.ok(detail);
        });
        server.register("appUpdateOrderPayment", request -> {
            JsonObject order = order(request);
            if (request.get("payState").getAsInt() == PAID && "1".equals(order.get("orderStatus").getAsString()))
                pay(order);
            return StubServer.ok(null);
        });
        server.register("orderCarDrive", request -> {
            if (!bookings.add(request.get("storeId").getAsString() + " " + request.get("time").getAsString()))
                throw new StubServer.Fault(409, "该时间已被预约，请选择其他时间");
            return StubServer.ok(null);
        });
    }

    private LocalDate endAfter(JsonObject vehicle, LocalDate day, int count) {
        LocalDate end = contractEnds.get(vehicle.get("objId").getAsString());
        return (end == null || end.isBefore(day) ? day : end).plusMonths(MONTHS * count);
    }

    private JsonObject newOrder(JsonObject vehicle, int count, LocalDateTime at) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.format("D%08d", orders.size() + 1));
        order.add("vehicleId", vehicle.get("objId"));
        order.add("lpno", vehicle.get("lpno"));
        order.addProperty("subject", "年度套餐");
        order.addProperty("fee", String.format("%.2f", (double) FEE * count));
        order.addProperty("createTime", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.addProperty("orderStatus", "1");
        order.addProperty("serviceContractEndDate", endAfter(vehicle, at.toLocalDate(), count).toString());
        orders.add(order);
        return order;
    }

    private void pay(JsonObject order) {
        order.addProperty("orderStatus", "4");
        contractEnds.put(order.get("vehicleId").getAsString(), LocalDate.parse(order.get("serviceContractEndDate").getAsString()));
    }

    private JsonObject order(JsonObject request) throws StubServer.Fault {
        for (JsonObject order : orders)
            if (order.get("orderId").equals(request.get("orderId")))
                return order;
        throw new StubServer.Fault(404, "订单不存在");
    }

    private static boolean matches(JsonObject order, JsonObject request) {
        for (String key : new String[] {"orderId", "vehicleId", "lpno", "orderStatus"})
            if (request.has(key) && !request.get(key).getAsString().isEmpty() && !order.get(key).equals(request.get(key)))
                return false;
        return true;
    }
}
