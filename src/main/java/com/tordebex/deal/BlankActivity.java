/*
 * Relays a score string to SevenMMobile: onCreate reads the "score" extra, puts it alone into a
 * new explicit intent, starts SevenMMobile and finishes.
 */
package com.tordebex.deal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordebex.SevenMMobile;

public class BlankActivity extends Activity{
	protected void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState); 
	    Intent oldIntent = getIntent();
		if(oldIntent != null){
			Bundle bundle = oldIntent.getExtras();	
			if(bundle != null){
				String score = bundle.getString("score"); 
				Intent intent = new Intent(); 
				Bundle bundle1 = new Bundle();  
				// Other extras are not forwarded, and a missing score is passed on as null.
				bundle1.putString("score", score);
				intent.putExtras(bundle1);
				intent.setClass(this, SevenMMobile.class); 	
				startActivity(intent);
				finish();
			}
		}		
	}
}
