/*
 * Gives every screen a title bar, toasts, progress dialogs keyed by request name and a background
 * JSON-over-HTTP pipeline. post runs send on a shared thread pool, parses the reply with Gson into
 * the requested bean class and returns to the main thread. There, deliver dismisses that key's
 * dialog and walks the chain of hook methods. cancelRequest raises a per-key counter so that
 * replies to earlier requests under that key are dropped.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.widget.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivtiy extends Activity {

    /**
     * Shared by all activities; the cached pool adds threads as needed, so requests run at the
     * same time.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();

    protected TitleBar titleBar;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ProgressDialog> huds = new HashMap<String, ProgressDialog>();
    /**
     * Cancel count per request key, absent until the first cancel. A reply is delivered only if
     * the count still equals the one read when the request was sent.
     */
    private final Map<String, Integer> cancelled = new HashMap<String, Integer>();

    @Override
    public void setContentView(int layoutResID) {
        // Every layout is wrapped below the title bar, so titleBar stays null until this runs, and
        // the title and button setters must be called after it.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    public void setTitleRes(int resId) {
        setTitleText(resId);
    }

    public void setRightButton(int textResId, View.OnClickListener listener) {
        Button button = titleBar.getRightButton();
        button.setText(textResId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressHUD(String message, String key) {
        // Reusing a key shows that key's dialog again with the new message instead of stacking a
        // second dialog.
        ProgressDialog hud = huds.get(key);
        if (hud == null) {
            hud = new ProgressDialog(this);
            huds.put(key, hud);
        }
        hud.setMessage(message);
        hud.show();
    }

    public void netPost(String thread, String data, Class<? extends OFBaseBean> beanClass) {
        netPost(thread, data, beanClass, null);
    }

    public void netPost(String thread, String data, Class<? extends OFBaseBean> beanClass, Object object) {
        post(thread, MyApplication.apiUrl, data, beanClass, object);
    }

    public void netPost(String thread, String url, String data, Class<? extends OFBaseBean> beanClass) {
        post(thread, url, data, beanClass, null);
    }

    public void netPostDefaultUrl(String thread, String data, Class<? extends OFBaseBean> beanClass) {
        post(thread, MyApplication.apiUrl, data, beanClass, null);
    }

    public void cancelRequest(String thread) {
        Integer generation = cancelled.get(thread);
        // For example, the first cancel stores 1 and the next stores 2; a reply to a request sent
        // while the count was 1 is then dropped.
        cancelled.put(thread, generation == null ? 1 : generation + 1);
        dismissHud(thread);
    }

    private void post(final String thread, final String url, final String data, final Class<? extends OFBaseBean> beanClass, Object object) {
        final OFNetMessage message = new OFNetMessage();
        message.threadName = thread;
        message.object = object;
        final Integer generation = cancelled.get(thread);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null beanClass falls back to OFBaseBean. Any exception from connecting,
                    // from a non-200 status or from parsing leaves responsebean null and sets
                    // errors.
                    message.responsebean = gson.fromJson(send(url, data), beanClass == null ? OFBaseBean.class : beanClass);
                } catch (Exception e) {
                    message.errors = "网络连接失败: " + e.getMessage();
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Integer now = cancelled.get(thread);
                        // Both values null means the key had no cancel when the request was sent
                        // and none since.
                        if (now == null ? generation == null : now.equals(generation))
                            deliver(message);
                    }
                });
            }
        });
    }

    public static String send(String url, String data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 counts as a failure.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new Exception("HTTP " + connection.getResponseCode());
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[4096];
            // Copies the body in 4 KB chunks, then decodes the whole buffer as UTF-8 at once, so
            // characters split across chunk edges come out intact.
            for (int n; (n = in.read(chunk)) > 0; )
                buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    private void dismissHud(String thread) {
        ProgressDialog hud = huds.remove(thread);
        if (hud != null)
            hud.dismiss();
    }

    private void deliver(OFNetMessage message) {
        dismissHud(message.threadName);
        // A parsed bean always reaches onSucceed, then onNetSuccess for result 0 or onNetError for
        // any other result. A null bean goes to onNetFailure, and onFinished runs last in every
        // case.
        if (message.responsebean != null) {
            onSucceed(message);
            if (message.responsebean.result == 0)
                onNetSuccess(message);
            else
                onNetError(message);
        } else {
            onNetFailure(message);
        }
        onFinished(message);
    }

    public void onSucceed(OFNetMessage message) {
    }

    /**
     * By default the hooks forward down a chain, from onNetSuccess to onRequestSuccess to
     * onMessageResult, so overriding a higher hook without calling super skips the lower ones.
     */
    public void onNetSuccess(OFNetMessage message) {
        onRequestSuccess(message);
    }

    public void onRequestSuccess(OFNetMessage message) {
        onMessageResult(message);
    }

    public void onMessageResult(OFNetMessage message) {
    }

    public void onNetError(OFNetMessage message) {
        onRequestFailed(message);
    }

    public void onRequestFailed(OFNetMessage message) {
        // Shows the server's resultNote for a non-zero result.
        showToast(message.responsebean.resultNote);
    }

    public void onNetFailure(OFNetMessage message) {
        onFailed(message);
    }

    public void onFailed(OFNetMessage message) {
        showToast(message.errors);
    }

    public void onFinished(OFNetMessage message) {
    }
}
