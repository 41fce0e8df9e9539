/*
 * Points the JVM's HTTP proxy at a local port where nothing listens, opens the order history for
 * vehicle c1, and waits until the first row's status text starts with 网络连接失败 (network connection
 * failed). The previous proxy port is restored in finally, so tests that run later in the same JVM
 * reach their server again.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** A request to a server that is down ends in onFailed with the error text. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChainTest {

    @Test
    public void noAnswerReachesOnFailed() throws Exception {
        TestSupport.server();
        TestSupport.signIn();
        String port = System.getProperty("http.proxyPort");
        // Port 0 makes the OS pick a free port, and the socket closes when this block ends, so
        // connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderListActivity.class).putExtra("vehicleId", "c1");
            ListView list = (ListView) Robolectric.buildActivity(HistoryOrderListActivity.class, intent).setup().get().findViewById(R.id.listview);
            TextView status = (TextView) ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1);
            TestSupport.waitFor(() -> status.getText().toString().startsWith("网络连接失败"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
