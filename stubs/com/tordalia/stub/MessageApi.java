/*
 * Stand-in for the server's message store: holds each user's messages (category and read flag)
 * and answers getMessageCounts with the unread count per category.
 */
package com.tordalia.stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageApi {

    private final List<Object[]> messages = new CopyOnWriteArrayList<Object[]>();

    public MessageApi(StubServer server) {
        addMessage("u1", 1, false);
        addMessage("u1", 1, false);
        addMessage("u1", 2, true);
        addMessage("u1", 3, false);
        addMessage("u1", 4, false);
        addMessage("u1", 4, true);
        server.register("getMessageCounts", request -> {
            String userId = request.get("userId").getAsString();
            JsonObject counts = new JsonObject();
            for (Object[] m : messages) {
                String type = String.valueOf(m[1]);
                if (m[0].equals(userId) && !(Boolean) m[2])
                    counts.addProperty(type, counts.has(type) ? counts.get(type).getAsInt() + 1 : 1);
            }
            return StubServer.ok("counts", counts);
        });
    }

    public void addMessage(String userId, int type, boolean read) {
        messages.add(new Object[] { userId, type, read });
    }
}
