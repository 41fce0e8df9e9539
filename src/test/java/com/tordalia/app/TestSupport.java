/*
 * Shared test helpers: a lazily started local server reached through the HTTP proxy properties,
 * writers for the stored user record, and a loop that drives the main looper until a condition
 * holds. signIn and signOut both go through store, which writes the record and then clears the
 * application's cached state, so the next read loads the new record.
 */
package com.tordalia.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.app.store.CarStore;
import com.tordalia.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server, points the app at it and signs the seeded user in. */
public class TestSupport {

    /**
     * Created once per JVM and shared by all test classes; synchronized keeps two callers from
     * starting two servers.
     */
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                // Port 0 lets the server pick a free port. The proxy properties then send the
                // app's HTTP requests made through the default proxy to it, whatever host they
                // name.
                int port = server.start(0);
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Stores the seeded user with both of the server's cars, the first one current. */
    public static void signIn() {
        // Deep copies keep the added carList and car flags out of the server's own records.
        JsonObject user = server().users.get("zhangsan").deepCopy();
        JsonArray cars = new JsonArray();
        // Uses the field directly; the server() call on the line above has already set it.
        for (JsonObject vehicle : server.vehicles.values()) {
            JsonObject car = vehicle.deepCopy();
            // Every car is marked online, bound and under contract, whatever the server's record
            // says.
            car.addProperty("onlineStatus", 1);
            car.addProperty("isBind", 1);
            car.addProperty("existsContract", "1");
            cars.add(car);
        }
        user.add("carList", cars);
        store(user.toString());
    }

    /** Stores a user with no car. */
    public static void signOut() {
        // Only a userId and no carList, so the app sees a user without cars.
        store("{\"userId\":\"u0\"}");
    }

    private static void store(String json) {
        CarStore.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("store", json).commit();
        try {
            // Clearing the private static storage field through reflection makes the application
            // reload the user from the preferences just written. Renaming that field breaks every
            // test that signs in or out.
            Field storage = MyApplication.class.getDeclaredField("storage");
            storage.setAccessible(true);
            storage.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Also clears the current car, so no car chosen in an earlier test stays selected.
        MyApplication.setCurrentCar(null);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // fail throws AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end)
                fail("condition not met in 10 s");
            // Runs every task already posted to the main looper so that callbacks from background
            // work can finish; the short sleep gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
