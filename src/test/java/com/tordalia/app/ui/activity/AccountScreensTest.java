/*
 * Robolectric tests for the password recovery, guide and help page screens. Each screen is opened
 * with one string extra; fields are filled and submitted, and waitFor drives the main looper until
 * the expected toast or dialog appears. Views are found by their text with the find helper from
 * the map test.
 */
package com.tordalia.app.ui.activity;

import static com.tordalia.app.ui.activity.CarFormeMapActivityTest.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestSupport;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        // setup takes the activity through create, start and resume, so it is ready for input.
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    private static void submit(Activity screen, String name, String phone, String toast) {
        screen.<EditText>findViewById(R.id.et_loginName).setText(name);
        screen.<EditText>findViewById(R.id.et_phoneNum).setText(phone);
        screen.findViewById(R.id.btn_sendPsw).performClick();
        // A null toast means no toast is expected and the wait ends at once; otherwise it waits
        // until the latest toast has exactly the given text.
        TestSupport.waitFor(() -> toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void page(String key, String url, String title) {
        HelpServiceActivity page = open(HelpServiceActivity.class, "requested_page_key", key);
        WebView web = page.findViewById(R.id.weblayout);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && shadowOf(web).getWebViewClient() != null);
        assertNotNull(find(page.getWindow().getDecorView(), title));
    }

    @Test
    public void findPassChecksFieldsThenShowsServerMessage() {
        TestSupport.server();
        // open always puts one extra; here its key and null value carry nothing the test checks.
        FindPassActivity screen = open(FindPassActivity.class, "x", null);
        // A name of one space must be rejected like an empty one, so the screen has to trim the
        // input.
        submit(screen, " ", "13800000000", "请输入用户名");
        submit(screen, "zhangsan", "", "请输入手机号");
        // This name and phone pair is expected to come back from the server with the mismatch
        // message.
        submit(screen, "lisi", "13800000000", "用户名与手机号不匹配");

        // For the valid pair no toast is awaited; the next wait looks for the ConfirmDialog
        // instead.
        submit(screen, "zhangsan", "13800000000", null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // In the expected message the phone number is masked to its first three and last four
        // digits.
        assertTrue(find(dialog, "提醒") != null && find(dialog, "密码已重置，新密码已发送至手机138****0000") != null);
    }

    @Test
    public void guideForHelpOnlyCloses() {
        GuideActivity help = open(GuideActivity.class, "enter", "help");
        help.findViewById(R.id.btn_help).performClick();
        // When enter is set to help, the button finishes the screen without starting another,
        // unlike the guider entry used in MainActivityTest.
        assertTrue(help.isFinishing() && shadowOf(help).getNextStartedActivity() == null);
    }

    @Test
    public void helpServiceLoadsFaqOrServiceTerms() {
        // Key 1 loads the FAQ page and key 2 the app's service terms URL; each page must also turn
        // on JavaScript, set a WebViewClient and show its title.
        page("1", "http://www.carservice.example/faq.html", "百问百答");
        page("2", MyApplication.serviceItemUrl, "服务条款");
    }
}
