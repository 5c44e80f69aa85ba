package com.tordebex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo sign-in, an outside service this tree does not hold: the login
 * screen's Sina row starts it, and it closes at once without signing in (RESULT_CANCELED).
 */
public class RegisterSinaActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
