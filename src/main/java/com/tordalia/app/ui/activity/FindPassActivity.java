/*
 * Collects a login name, phone number and email address from a form and posts a password-reset
 * request to the account service. The request is tagged "passReset". The same tag labels the
 * progress indicator and is matched in onMessageResult, which shows the server's reply text in a
 * confirmation dialog. A request is only sent after the name and phone fields pass a non-blank
 * check.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.util.ViewUtil;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.ConfirmDialog;

public class FindPassActivity extends BaseActivtiy implements View.OnClickListener {
	private Button sendButton;
	private EditText userNameEdit;
	private EditText phoneEdit;
	private int userType = 0;
	private EditText mailEdit;
	private LinearLayout phoneLayout;
	private LinearLayout mailLayout;

	/**
	 * Checks the name before the phone and stops at the first blank one, so at most one prompt
	 * toast appears per tap. A value of only spaces counts as blank because it is trimmed first.
	 */
	private boolean checkInput() {

		if (ViewUtil.isEmpty(userNameEdit.getText().toString().trim())) {
			showToast(getString(R.string.writeUseName));
			return false;
		} else if (ViewUtil.isEmpty(phoneEdit.getText().toString().trim())) {
			showToast(getString(R.string.writeUsePhone));
			return false;
		} 
		return true;

	}

	public void resetPassword(String userName, String phoneNum, String emailAdress) {
		// The "passReset" tag is shared by the progress indicator, the post and the result check
		// below, so renaming it in only one place stops the reply from being matched.
		showProgressHUD(getString(R.string.passDoing), "passReset");
		netPost("passReset", MyApplication.accountServiceUrl, PackagePostData.userPasswordReset(userName, userType, phoneNum,emailAdress), PassResetBean.class);
	}

	@Override
	public void onMessageResult(OFNetMessage message) {
		super.onMessageResult(message);
		
		if("passReset".equals(message.threadName)){
			PassResetBean bean=(PassResetBean) message.responsebean;
			ConfirmDialog dialog=new ConfirmDialog(this);
			dialog.setTitleText(R.string.remind);
			// The dialog text comes from the server response's detail message, not from a local
			// string resource.
			dialog.setMessageText(bean.detail.msg);
			dialog.show();
		}
		
	}

	@Override
	public void onClick(View v) {

		// The activity is registered as listener only on sendButton, and this check keeps other
		// views from triggering a request.
		if (v.equals(sendButton)) {
			if (!checkInput()) {
				return;
			}
			// The values are trimmed the same way checkInput trimmed them, so what was validated
			// is what gets sent.
			resetPassword(userNameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(), mailEdit.getText().toString().trim());

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_psw);
		setTitleText(getString(R.string.forgetPass));
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		mailLayout = (LinearLayout) findViewById(R.id.ll_mail);
		userNameEdit = (EditText) findViewById(R.id.et_loginName);
		phoneEdit = (EditText) findViewById(R.id.et_phoneNum);
		mailEdit = (EditText) findViewById(R.id.et_mailaddress);
		sendButton = (Button) findViewById(R.id.btn_sendPsw);
		// The listener is attached only after every field is bound, since onClick reads them.
		sendButton.setOnClickListener(this);
	}

}
