/*
 * Fetches per-type message counts for the stored user and copies them into MyApplication.counts.
 * The request body is built on the calling thread and sent on a background thread. The result is
 * applied on the main thread, after which the service stops itself for that start.
 */
package com.tordalia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MessageCountBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.count.CountKeys;
import com.tordalia.app.ui.base.BaseActivtiy;

public class MessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String data = PackagePostData.getMessageCounts(MyApplication.getStorage().userId);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final MessageCountBean bean = fetch(data);
                handler.post(new Runnable() {
                    public void run() {
                        // Counts are applied only for result 0 with a counts map, and every
                        // CountKeys key gets a value, 0 when missing. Example: counts {"3":5} with
                        // keys 3 and 7 stores 3 as 5 and 7 as 0.
                        if (bean != null && bean.result == 0 && bean.detail != null && bean.detail.counts != null) {
                            for (Integer key : CountKeys.getKeys()) {
                                Integer count = bean.detail.counts.get(String.valueOf(key));
                                MyApplication.counts.put(String.valueOf(key), count == null ? 0 : count);
                            }
                        }
                        stopSelf(startId);
                    }
                });
            }
        }, "MessageService").start();
        return START_NOT_STICKY;
    }

    /**
     * Network or parse failures are logged and return null, which leaves the stored counts
     * unchanged.
     */
    private static MessageCountBean fetch(String data) {
        try {
            return new Gson().fromJson(BaseActivtiy.send(MyApplication.apiUrl, data), MessageCountBean.class);
        } catch (Exception e) {
            Log.w("MessageService", "message counts not fetched", e);
            return null;
        }
    }
}
