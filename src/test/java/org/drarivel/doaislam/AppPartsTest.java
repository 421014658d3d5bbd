/*
 * Robolectric tests of the app parts outside the list and entry screens: the splash's delayed
 * start of MainActivity, saving, sorting, searching and deleting in RadioAswajaDataSource, Arabic
 * reshaping in MainActivity and AdapterNf, and the old SplashActivity's picture download. Each
 * test gets the dictionary server from WithServer.
 */
package org.drarivel.doaislam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.drarivel.doaislam.libs.FileHelper;
import org.drarivel.doaislam.sql.AdapterNf;
import org.drarivel.doaislam.sql.RadioAswaja;
import org.drarivel.doaislam.sql.RadioAswajaDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest extends WithServer {

	@Test
	public void splashStartsTheListAfterItsWait() throws Exception {
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		// Nothing is started while the splash thread still waits.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// join blocks until that thread is done, so the next lines see the intent it started.
		splash.splashTread.join();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
		assertTrue(splash.isFinishing());
	}

	static List<String> terms(List<RadioAswaja> rows) {
		List<String> terms = new ArrayList<String>();
		for (RadioAswaja row : rows) terms.add(row.getId_radio());
		return terms;
	}

	@Test
	public void storeKeepsSearchesAndDeletesRows() {
		RadioAswajaDataSource rads = new RadioAswajaDataSource(RuntimeEnvironment.getApplication());
		rads.open();
		rads.saveRadio(new ArrayList<RadioAswaja>(Arrays.asList(
				new RadioAswaja("1", "Jantung", "Organ", "b.png", "s1", "Kardiologi"),
				new RadioAswaja("2", "Anemia", "Kurang darah", "c.png", "s2", "Hematologi"),
				new RadioAswaja("3", "Gagal jantung", "Jantung lemah", "a.png", "s3", "Kardiologi"))));
		// Closing and reopening shows the rows were written to the database, not just held by the
		// open source.
		rads.close();
		rads.open();
		List<RadioAswaja> all = rads.getAllMajelis();
		// getAllMajelis orders by term, whatever the insert order.
		assertEquals(Arrays.asList("Anemia", "Gagal jantung", "Jantung"), terms(all));
		RadioAswaja anemia = all.get(0);
		// Rows come back with each field as the constructor set it: text in url, picture in
		// nama_radio, status in path_image and class in deskripsi.
		assertEquals(Arrays.asList("Kurang darah", "c.png", "s2", "Hematologi"),
				Arrays.asList(anemia.getUrl(), anemia.getNama_radio(), anemia.getPath_image(), anemia.getDeskripsi()));
		// Both day lists order by the picture column: a.png, b.png, c.png gives Gagal jantung,
		// Jantung, Anemia.
		List<String> byPicture = Arrays.asList("Gagal jantung", "Jantung", "Anemia");
		assertEquals(byPicture, terms(rads.getThisDayMajelis()));
		assertEquals(byPicture, terms(rads.getThisDayMajelis_1()));
		// The lower-case query matches both "Gagal jantung" and "Jantung"; a query with no match
		// gives an empty list, not null.
		assertEquals(Arrays.asList("Gagal jantung", "Jantung"), terms(rads.getSearchMajelis("jantung")));
		assertEquals(0, rads.getSearchMajelis("ginjal").size());
		// deleteAll returns the number of rows removed.
		assertEquals(3, rads.deleteAll());
		assertTrue(rads.getAllMajelis().isEmpty());
		rads.close();
	}

	@Test
	@Config(qualifiers = "ar")
	public void addTranslateReshapesArabicResources() {
		Context context = RuntimeEnvironment.getApplication();
		// cancel is إلغاء in Arabic: alef, lam, ghain, alef, hamza; joined, the lam starts
		// the word, the ghain sits inside it, the second alef ends it, and the hamza stands alone
		assertEquals("\u0625\u0644\u063A\u0627\u0621", context.getString(android.R.string.cancel));
		TextView main = new TextView(context), adapter = new TextView(context);
		// Both addTranslate methods reshape the string resource into their own TextView;
		// MainActivity is only built here, not created.
		Robolectric.buildActivity(MainActivity.class).get().addTranslate(android.R.string.cancel, main, context);
		new AdapterNf(context, new ArrayList<RadioAswaja>()).addTranslate(android.R.string.cancel, adapter, context);
		assertEquals("\uFE87\uFEDF\uFED0\uFE8E\u0621", main.getText().toString());
		assertEquals("\uFE87\uFEDF\uFED0\uFE8E\u0621", adapter.getText().toString());
	}

	@Test
	public void oldSplashSavesPicturesStoresAndOpensTheList() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		splash.downloadImage(PICTURE, "jantung.png");
		File saved = new File(new FileHelper().getPath(), "jantung.png");
		assertArrayEquals(Files.readAllBytes(RadioActivityTest.SERVED.toPath()), Files.readAllBytes(saved.toPath()));
		// The store is still empty here: creating SplashActivity saved no rows.
		RadioAswajaDataSource rads = new RadioAswajaDataSource(splash.new loadUrl());
		rads.open();
		assertTrue(rads.getAllMajelis().isEmpty());
		rads.close();
		// onPostExecute is run directly on the test thread, with no download, to check that it
		// starts MainActivity.
		splash.new loadUrl().onPostExecute(true);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
