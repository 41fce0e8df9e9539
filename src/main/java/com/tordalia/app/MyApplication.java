/*
 * Acts as the process-wide Application and as a holder of shared static state. That state covers
 * the car store, the local database, the current car, a one-shot object cache, device identifiers,
 * badge counts and server addresses. onCreate sets appContext, initialises the image loader and
 * builds the store and database eagerly. The lazy getters only build them when they are still
 * null, using appContext, so they depend on onCreate having run. Server addresses come from
 * ServerConfig's production row when the class is initialised, before onCreate. Instance methods
 * start and stop the repeating MessageService alarm and the XMPPService.
 */
package com.tordalia.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.service.MessageService;
import com.tordalia.app.setup.AppSetup;
import com.tordalia.app.store.CarStore;
import com.tordalia.app.store.LocalDatabase;
import com.tordalia.app.ui.activity.count.CountKeys;
import com.tordalia.app.util.ViewUtil;
import com.tordalia.client.data.ClientConfig;
import com.tordalia.client.service.XMPPService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import de.duenndns.ssl.MemorizingTrustManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    public static DisplayImageOptions imageOptions;
    private static CarStore storage;
    private static LocalDatabase database;

    private static CarInfo currentCar;
    private Intent xmppIntent;

    /**
     * Sums the counts stored under each CountKeys key, using the key's decimal string as the map
     * key and skipping keys that have no entry. The sum is also kept in total. For example, counts
     * {"1"=3, "2"=4} with keys [1, 2, 5] gives 7. Returns 0 only when counts has been set to null.
     */
    public static int getTotalCount() {
        if (counts != null) {
            Integer[] array = CountKeys.getKeys();
            int sum = 0;
            for (int i = 0; i < array.length; i++) {
                String key = String.valueOf(array[i]);
                Integer count = counts.get(key);
                if (count != null)
                    sum += count;
            }
            total = sum;
            return total;
        }
        return 0;
    }

    /**
     * Casts the application context, so this only works in a process whose Application is this
     * class.
     */
    public static MyApplication from(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    /**
     * One-shot hand-off of objects: takeCached removes the entry it returns, so a second take of
     * the same key gives null. A key stored with a null value reads as null and stays in the map.
     */
    private static Map<String, Object> cache = new HashMap<String, Object>();

    public static Object takeCached(String key) {
        Object temp = cache.get(key);
        if (temp != null)
            cache.remove(key);
        return temp;
    }

    public static void putCached(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * Picks the car at the store's currentIndex on first use and keeps it. If the list is null or
     * the index is past its end, it returns null and tries again on the next call. setCurrentCar
     * replaces the choice without touching the store.
     */
    public static CarInfo getCurrentCar() {
        if (currentCar == null) {
            CarStore store = getStorage();
            if (store.carList != null && store.currentIndex < store.carList.size())
                currentCar = store.carList.get(store.currentIndex);
        }
        return currentCar;
    }

    public static void setCurrentCar(CarInfo carInfo) {
        currentCar = carInfo;
    }

    public static Context appContext;

    /**
     * Builds the store from appContext when onCreate has not already built it, so appContext must
     * be set by then.
     */
    public static CarStore getStorage() {
        if (storage == null) {
            storage = new CarStore(CarStore.load(appContext));
        }
        return storage;
    }

    /**
     * Same lazy pattern as getStorage, with the same need for appContext.
     */
    public static LocalDatabase getDatabase() {
        if (database == null) {
            database = new LocalDatabase(appContext);
        }
        return database;
    }

    public static String phoneId;
    public static String phoneSerial;
    public static String phoneName;
    public static InputMethodManager inputMethodManager;

    /**
     * Selects the production row of ServerConfig; every address below is read from that row once,
     * when the class is initialised.
     */
    public static final int serverIndex = ServerConfig.TYPE_PROD;

    public static String serverUrl = ServerConfig.getEntry(serverIndex, 0);
    public static String peccancyCityUrl = ServerConfig.getEntry(serverIndex, 1);
    public static String peccancyVersionUrl = ServerConfig.getEntry(serverIndex, 2);
    public static String xmppUrl = ServerConfig.getEntry(serverIndex, 3);
    public static String offlineFileUrl = ServerConfig.getEntry(serverIndex, 4);

    public static String imHost = ServerConfig.getEntry(serverIndex, 5);
    public static String imUsername = ServerConfig.getEntry(serverIndex, 6);
    public static String appKey = ServerConfig.getEntry(serverIndex, 7);

    /**
     * These four are concatenated once at class initialisation, so assigning serverUrl later does
     * not change them.
     */
    public static String apiUrl = serverUrl + "/saasapi";
    public static String peccancyUrl = serverUrl + "/peccancy";
    public static String serviceItemUrl = serverUrl + "/JiaShiHuoBan_serviceitem.html";
    public static String accountServiceUrl = serverUrl + "/account";

    public static final String model = Build.MODEL;
    public static final String sdkVersion = Build.VERSION.SDK;

    PendingIntent alarmIntent;

    /**
     * Schedules MessageService to start now and then every 120000 ms (two minutes) on the
     * elapsed-time clock, waking the device. Request code 0 with FLAG_UPDATE_CURRENT makes
     * repeated calls reuse the same PendingIntent, so the alarm is replaced rather than
     * duplicated.
     */
    public void startMessageAlarm() {
        Intent intent = new Intent(this, MessageService.class);
        alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 120000, alarmIntent);
    }

    /**
     * Cancels through the PendingIntent kept by startMessageAlarm, so it must follow a start call
     * in the same process for alarmIntent to be set.
     */
    public void cancelMessageAlarm() {
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.cancel(alarmIntent);
    }

    public MemorizingTrustManager trustManager;

    /**
     * Restarts the XMPP service: any earlier intent is stopped first, then a new one is started
     * and kept for stopXmpp.
     */
    public void startXmpp() {
        if (xmppIntent != null) {
            stopXmpp();
            xmppIntent = null;
        }

        xmppIntent = new Intent(this, XMPPService.class);
        startService(xmppIntent);
    }

    /**
     * Stops the service but leaves xmppIntent set, so a later startXmpp stops it again before
     * restarting.
     */
    public void stopXmpp() {
        if (xmppIntent != null)
            stopService(xmppIntent);
    }

    private ClientConfig prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("test", "Myapplication onCreate");
        
        // Runs before appContext is assigned, so AppSetup.init receives the Application itself
        // rather than reading the static field.
        AppSetup.init(this);
        
        MyApplication.appContext = getApplicationContext();

        // The image loader must be initialised before any adapter calls displayImage. It runs at
        // thread priority 3 with a 2 * 1024 * 1024 = 2097152-byte memory cache that holds one size
        // per image. Disk cache files get MD5 names, and LIFO order loads the most recently
        // requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(3).memoryCacheSize(2 * 1024 * 1024).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

        // Built eagerly here so the lazy getters normally return these instances.
        storage = new CarStore(CarStore.load(this));
        database = new LocalDatabase(getApplicationContext());

        phoneId = ViewUtil.getPhoneId(getApplicationContext());
        phoneSerial = ViewUtil.getPhoneSerial(getApplicationContext());
        phoneName = ViewUtil.getPhoneName(getApplicationContext());

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        trustManager = new MemorizingTrustManager(this);

        prefs = new ClientConfig(PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static File cacheDirectory;

    public static int displayWidth;
    public static int displayHeight;

    public static int zoomLevel = 14;

    /**
     * Keyed by the string form of CountKeys values and read by getTotalCount.
     */
    public static HashMap<String, Integer> counts = new HashMap<String, Integer>();
    private static int total = 0;

    public static int counter = 0;
}
