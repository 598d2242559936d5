/*
 * Shows a loading layout. After one second it launches a plugin package through PluginLuancher,
 * then closes itself two seconds later.
 */
package com.synetec.cicococontainer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;

import com.synetec.cicoco.navigator.PluginLuancher;

public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// Message 1, sent after 1000 ms, starts the two-step sequence run by the handler.
		handler.sendEmptyMessageDelayed(1, 1000);
		
	}
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				navToMain();
				// Message 2 follows 2000 ms after the launch, so the loading screen stays up for
				// about three seconds in all.
				sendEmptyMessageDelayed(2, 2000);
				break;
			case 2:
				finish();
			default:
				break;
			}
		}
	};

	private void navToMain() {
		new PluginLuancher(this).luanch("com.touch.snail.stages");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_loading, menu);
		return true;
	}
	
}
