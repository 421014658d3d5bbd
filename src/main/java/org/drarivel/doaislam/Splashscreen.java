/*
 * Shows the splash layout, then hands off to MainActivity from a separate thread so the UI thread
 * is not blocked during the delay.
 */
package org.drarivel.doaislam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvorix.kamuskedokteran.R;

public class Splashscreen extends Activity {
	Thread splashTread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		// wait 3.5 seconds, then open MainActivity
		splashTread = new Thread() {
	           @Override
	           public void run() {
	              try {
	                 int waited = 0;
	                 // 35 sleeps of 100 ms add up to 3500. An interrupt jumps past the launch
	                 // straight to finally.
	                 while(waited < 3500) {
	                    sleep(100);
	                    waited += 100;
	                 }
	                 Intent intent = new Intent(Splashscreen.this, MainActivity.class);
	                 intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	                 startActivity(intent);
	                 finish();
	              } catch(InterruptedException e) {
	                 // do nothing
	              } finally {
	                 // Runs on every exit path. After a normal run finish is called a second time,
	                 // and after an interrupt the splash closes without opening MainActivity.
	                 finish();
	              }
	           }
	        };
	        splashTread.start();
	}
}
