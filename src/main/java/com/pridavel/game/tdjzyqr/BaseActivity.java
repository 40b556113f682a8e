/*
 * Base activity that records itself as a context in onCreate, then calls the subclass's doInit
 * hook; also offers helpers to launch an activity by class and show a short toast.
 */
package com.pridavel.game.tdjzyqr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {

	private Context ctx;

	/**
	 * Ignores its argument and always returns true.
	 */
	public boolean needStatistics(boolean flag){
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;
		doInit();
	}

	protected abstract void doInit();

	protected void startActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(ctx, cls);
		startActivity(intent);
	}
	
	protected void showTip(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
