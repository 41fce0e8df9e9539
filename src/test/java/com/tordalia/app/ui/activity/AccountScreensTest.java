package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestSupport;
import com.tordalia.app.store.CarStore;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Password reset, the guide and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<View>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void submit(Activity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.et_loginName)).setText(name);
        ((EditText) screen.findViewById(R.id.et_phoneNum)).setText(phone);
        screen.findViewById(R.id.btn_sendPsw).performClick();
    }

    @Test
    public void findPassChecksFieldsThenShowsServerMessage() {
        TestSupport.server();
        FindPassActivity screen = open(FindPassActivity.class, "x", null);
        submit(screen, " ", "13800000000");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit(screen, "zhangsan", "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(screen, "lisi", "13800000000");
        TestSupport.waitFor(() -> "用户名与手机号不匹配".equals(ShadowToast.getTextOfLatestToast()));

        submit(screen, "zhangsan", "13800000000");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "提醒") && shows(dialog, "密码已重置，新密码已发送至手机138****0000"));
    }

    @Test
    public void guideMarksUserThenOpensMainOrCloses() {
        TestSupport.signIn();
        CarStore.getPreferences(RuntimeEnvironment.getApplication()).edit().remove("1.0_u1").commit();
        GuideActivity guide = open(GuideActivity.class, "enter", "guider");
        assertTrue(CarStore.getPreferences(guide).contains("1.0_u1"));
        guide.findViewById(R.id.btn_help).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity help = open(GuideActivity.class, "enter", "help");
        help.findViewById(R.id.btn_help).performClick();
        assertTrue(help.isFinishing() && shadowOf(help).getNextStartedActivity() == null);
    }

    @Test
    public void helpServiceLoadsFaqOrServiceTerms() {
        HelpServiceActivity faq = open(HelpServiceActivity.class, "requested_page_key", "1");
        WebView web = (WebView) faq.findViewById(R.id.weblayout);
        assertEquals("http://www.carservice.example/faq.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && shadowOf(web).getWebViewClient() != null);
        assertTrue(shows(faq.getWindow().getDecorView(), "百问百答"));

        HelpServiceActivity terms = open(HelpServiceActivity.class, "requested_page_key", "2");
        assertEquals(MyApplication.serviceItemUrl, shadowOf((WebView) terms.findViewById(R.id.weblayout)).getLastLoadedUrl());
        assertTrue(shows(terms.getWindow().getDecorView(), "服务条款"));
    }
}
