package org.drarivel.doaislam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import dictionary.DictionaryServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** The dictionary server stand-in answers each test, as the app's proxy. */
abstract class WithServer {
	/**
	 * The app reaches the local server through this address.
	 */
	static final String PICTURE = "http://app.example/gambar/jantung.png";
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = DictionaryServer.start(DictionaryServer.FILES);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the main looper until done holds, while AsyncTasks and the image loader work on their threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Fails after 10 seconds rather than hanging the run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The pause gives worker threads time before the looper runs again.
			Thread.sleep(20);
			// Runs what workers posted back, such as AsyncTask results and loaded bitmaps.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
