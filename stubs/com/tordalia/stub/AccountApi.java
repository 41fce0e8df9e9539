/*
 * Stand-in for the account service's password reset (userPasswordReset), part of the stand-in
 * server: it resets the password of a user it holds when the phone matches.
 */
package com.tordalia.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AccountApi {

    final Map<String, String> passwords = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    public AccountApi(final StubServer server) {
        server.register("userPasswordReset", request -> {
            JsonObject user = server.users.get(request.get("userName").getAsString());
            String phone = request.get("phone").getAsString();
            if (user == null || !user.get("phone").getAsString().equals(phone))
                throw new StubServer.Fault(404, "用户名与手机号不匹配");
            passwords.put(user.get("userName").getAsString(), String.format("%06d", random.nextInt(1000000)));
            return StubServer.ok("msg", "密码已重置，新密码已发送至手机" + phone.replaceAll("(\\d{3})\\d{4}", "$1****"));
        });
    }
}
