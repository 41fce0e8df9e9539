/*
 * Loads one of two web pages into a WebView, chosen by the "requested_page_key" extra, and sets a
 * matching screen title.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseWebActivity;

public class HelpServiceActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.system_help_note);

		WebView webview = findWebView(R.id.weblayout);
		String key = getIntent().getStringExtra("requested_page_key");
		// Only the exact key "1" opens the fixed FAQ page. Every other value falls through to the
		// configured service-item URL.
		if (key.equals("1")) {
			webview.loadUrl("http://www.carservice.example/faq.html");
			setTitleText("百问百答");
		} else {
			webview.loadUrl(MyApplication.serviceItemUrl);
			setTitleText(getString(R.string.service_tip));
		}
	}

}
