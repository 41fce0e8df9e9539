/*
 * Builds JSON request bodies for the server API. Each public method names one API method and
 * passes its parameters to pack as alternating key and value arguments. pack writes a method field
 * plus one field per pair and returns the JSON text, which callers such as MessageService post to
 * the API URL.
 */
package com.tordalia.app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagePostData {

    /**
     * pairs must have even length, with String keys at the even indexes. An odd count throws
     * ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException. Null values
     * become empty strings so the key still appears, because JSONObject.put removes a key given
     * null. Example: pack("getOrderPaymentInfo", "orderId", null) yields
     * {"method":"getOrderPaymentInfo","orderId":""}.
     */
    private static String pack(String method, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            for (int i = 0; i < pairs.length; i += 2)
                json.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        } catch (JSONException e) {
            // A JSONException from put, such as one raised for a null key, is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    public static String serviceObjsRealTrack(String objId) {
        return pack("serviceObjsRealTrack", "objId", objId);
    }

    public static String getDrivingRecordSwitch(String objId) {
        return pack("getDrivingRecordSwitch", "objId", objId);
    }

    public static String isSerContactOutOfDate(String objId) {
        return pack("isSerContactOutOfDate", "objId", objId);
    }

    public static String transformVehiclePublicState(String permitId, boolean isPublic, String publicInfo) {
        // The boolean is sent as the string 1 or 0, not as a JSON boolean.
        return pack("transformVehiclePublicState", "permitId", permitId, "isPublic", isPublic ? "1" : "0", "publicInfo", publicInfo);
    }

    public static String transformVehicleInvisibleState(String permitId, String invisibleType) {
        return pack("transformVehicleInvisibleState", "permitId", permitId, "invisibleType", invisibleType);
    }

    public static String userPasswordReset(String userName, int userType, String phone, String email) {
        // userType goes in as a JSON number, unlike the string fields around it.
        return pack("userPasswordReset", "userName", userName, "userType", userType, "phone", phone, "email", email);
    }

    public static String getOrderPaymentList(String orderId, String pageNo, String lpno, String vehicleId, String orderStatus) {
        return pack("getOrderPaymentList", "orderId", orderId, "pageNo", pageNo, "lpno", lpno, "vehicleId", vehicleId, "orderStatus", orderStatus);
    }

    public static String getOrderPaymentInfo(String orderId) {
        return pack("getOrderPaymentInfo", "orderId", orderId);
    }

    public static String getOrderPaymentPackageList(String vehicleId) {
        return pack("getOrderPaymentPackageList", "vehicleId", vehicleId);
    }

    public static String startOrderPayment(String payType, String vehicleId, String packageId, String count) {
        return pack("startOrderPayment", "payType", payType, "vehicleId", vehicleId, "packageId", packageId, "count", count);
    }

    public static String appUpdateOrderPayment(String orderNo, int payState, String payInfo, String orderId) {
        // payState is written as a JSON number; the other values are strings.
        return pack("appUpdateOrderPayment", "orderNo", orderNo, "payState", payState, "payInfo", payInfo, "orderId", orderId);
    }

    public static String queryPeccOperRecord(String objId) {
        return pack("queryPeccOperRecord", "objId", objId);
    }

    public static String savePeccOperRecord(String userId, String objId, String lpno, String vin, String engineNumber, String cityId) {
        return pack("savePeccOperRecord", "userId", userId, "objId", objId, "lpno", lpno, "vin", vin, "engineNumber", engineNumber, "cityId", cityId);
    }

    public static String queryPeccancy(String lpno, String engineNumber, String vin, String cityId) {
        return pack("queryPeccancy", "lpno", lpno, "engineNumber", engineNumber, "vin", vin, "cityId", cityId);
    }

    public static String orderCarDrive(String storeId, String productId, String name, String phone, String time) {
        return pack("orderCarDrive", "storeId", storeId, "productId", productId, "name", name, "phone", phone, "time", time);
    }

    public static String getMessageCounts(String userId) {
        return pack("getMessageCounts", "userId", userId);
    }
}
