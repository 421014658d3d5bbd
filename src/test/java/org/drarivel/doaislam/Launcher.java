/*
 * Runs the app from Splashscreen into whatever activity it starts, with the dictionary server
 * answering from DictionaryServer.FILES. It then prints the title, the list rows and any open
 * alert dialog, and saves the screen as a PNG. NATIVE graphics mode is what makes the views draw
 * real pixels.
 */
package org.drarivel.doaislam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import dictionary.DictionaryServer;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android would, from its launcher activity, with the dictionary server
 * stand-in answering; prints what the screen shows and draws it to target/screenshot.png.
 * Not part of the test run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		HttpServer server = DictionaryServer.start(DictionaryServer.FILES);
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		splash.splashTread.join();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Passing the splash's intent keeps its extras and flags for the started activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Idling the main looper runs work posted during setup before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		// The cast holds only while the splash starts MainActivity, as AppPartsTest checks.
		List<String> rows = MainActivityTest.rows((MainActivity) activity);
		for (String row : rows) System.out.println("  " + row);
		System.out.println("  (" + rows.size() + " rows)");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
					+ " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
					+ "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

		View screen = activity.getWindow().getDecorView();
		// The decor view gets its size from setup; Bitmap.createBitmap throws on a zero width or
		// height.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View box = dialog.getWindow().getDecorView();
			// The dialog's window is drawn centred over the activity: a 480-pixel screen and a
			// 400-pixel box shift it 40 pixels right.
			canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
			box.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/screenshot.png");
		server.stop(0);
	}
}
