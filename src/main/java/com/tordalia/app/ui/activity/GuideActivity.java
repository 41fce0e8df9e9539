/*
 * Shows a guide screen whose single button depends on the "enter" intent extra. "guider" stores a
 * per-user preference value and makes the button open MainActivity. "help" makes the button simply
 * close the screen. Any other value leaves the button without a click listener.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.store.CarStore;
import com.tordalia.app.ui.base.BaseActivtiy;

public class GuideActivity extends BaseActivtiy {

	private Button helpButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		helpButton = (Button) findViewById(R.id.btn_help);
		
		String enter=getIntent().getStringExtra("enter");
		if(enter.equals("guider")){
			SharedPreferences.Editor edit = CarStore.getPreferences(this).edit();
			// The key joins "1.0_" with the current user id, so each user gets a separate entry,
			// and commit writes it synchronously before the button is set up.
			edit.putInt("1.0_" + MyApplication.getStorage().userId, 0);
			edit.commit();
			
			helpButton.setBackgroundResource(R.drawable.help_pager_btn);
			helpButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GuideActivity.this, MainActivity.class);
					startActivity(intent);
					// Finishing after starting MainActivity removes the guide from the back stack.
					GuideActivity.this.finish();
				}
			});
		}else if(enter.equals("help")){
			helpButton.setBackgroundResource(R.drawable.help_btn);
			helpButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GuideActivity.this.finish();
				}
			});
		
		}
	}

}
