/*
 * Robolectric tests of MainActivity's list: showing stored rows, offering a download when the
 * store is empty, refreshing from the dictionary server, keeping rows when the server or the JSON
 * fails, searching, opening an entry and leaving with back. Rows are seeded straight into
 * RadioAswajaDataSource with store and read back with stored, while rows and terms read what the
 * list adapter shows.
 */
package org.drarivel.doaislam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvorix.kamuskedokteran.R;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.drarivel.doaislam.sql.RadioAswaja;
import org.drarivel.doaislam.sql.RadioAswajaDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import dictionary.DictionaryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithServer {
	/**
	 * Longer than 100 characters, so the list shows only its first 100.
	 */
	static final String LONG = "Organ berotot yang memompa darah ke seluruh tubuh melalui pembuluh darah, "
			+ "dengan empat ruang: dua serambi dan dua bilik.";

	static RadioAswaja row(String term, String text, String picture) {
		// Only term, text and picture get values; the other fields stay empty.
		return new RadioAswaja("", term, text, picture, "", "");
	}

	static void store(RadioAswaja... rows) {
		RadioAswajaDataSource rads = new RadioAswajaDataSource(RuntimeEnvironment.getApplication());
		rads.open();
		rads.saveRadio(new ArrayList<RadioAswaja>(Arrays.asList(rows)));
		rads.close();
	}

	static List<String> stored() {
		RadioAswajaDataSource rads = new RadioAswajaDataSource(RuntimeEnvironment.getApplication());
		rads.open();
		List<String> terms = AppPartsTest.terms(rads.getAllMajelis());
		rads.close();
		return terms;
	}

	/** Each shown row as "term | text", as the list's adapter draws it. */
	static List<String> rows(MainActivity activity) {
		ListView lv = (ListView) activity.findViewById(R.id.lvMajelis);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position, so rows
			// off screen are read too.
			View v = lv.getAdapter().getView(i, null, lv);
			rows.add(((TextView) v.findViewById(R.id.txtNamaMajelis)).getText() + " | "
					+ ((TextView) v.findViewById(R.id.txtAlamat)).getText());
		}
		return rows;
	}

	static String terms(MainActivity activity) {
		StringBuilder terms = new StringBuilder();
		// Keeps each row's part before " |": rows "Anemia | Kurang darah" and "Jantung | Organ"
		// give "Anemia;Jantung;".
		for (String row : rows(activity)) terms.append(row.substring(0, row.indexOf(" |"))).append(';');
		return terms.toString();
	}

	static void assertOpens(MainActivity activity, int position, String term, String picture) {
		((ListView) activity.findViewById(R.id.lvMajelis)).performItemClick(null, position, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RadioActivity.class.getName(), next.getComponent().getClassName());
		// The term goes under nama_doa and the picture link under radio; url and audio must be
		// present, whatever their value.
		assertEquals(term, next.getStringExtra("nama_doa"));
		assertEquals(picture, next.getStringExtra("radio"));
		assertTrue(next.hasExtra("url") && next.hasExtra("audio"));
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void listShowsStoredRowsByTerm() {
		store(row("Jantung", LONG, "Not Found"), row("<b>Anemia</b>", "Kurang darah", "Not Found"));
		MainActivity activity = start();
		// The bold tags are gone from the shown term, and Anemia sorts before Jantung.
		assertEquals(Arrays.asList("Anemia | Kurang darah", "Jantung | " + LONG.substring(0, 100)), rows(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void emptyStoreOffersDownloadAndYesDownloads() throws Exception {
		MainActivity activity = start();
		// An empty store shows a toast and then the download dialog.
		assertTrue(ShadowToast.showedToast("Data kosong"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Empty Data", shadowOf(dialog).getTitle());
		assertEquals("Download First", shadowOf(dialog).getMessage());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread, so the looper is run until the four served
		// entries are listed.
		await(() -> rows(activity).size() == 4);
		// The list keeps the server's order, while the store reads back sorted by term.
		assertEquals("Jantung;Anemia;Hipertensi;Fraktur;", terms(activity));
		assertEquals(Arrays.asList("Anemia", "Fraktur", "Hipertensi", "Jantung"), stored());
		assertOpens(activity, 0, "Jantung", PICTURE);
	}

	@Test
	public void refreshReplacesStoredRows() throws Exception {
		store(row("Lama", "Istilah lama", "Not Found"));
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.tabs_manager_refresh);
		assertTrue(ShadowToast.showedToast("Refersh!"));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Sinkronisasi ...", shadowOf(progress).getMessage());
		await(() -> rows(activity).size() == 4);
		// The progress dialog is gone once the rows are in, and the old row Lama is replaced, not
		// kept.
		assertFalse(progress.isShowing());
		assertEquals(Arrays.asList("Anemia", "Fraktur", "Hipertensi", "Jantung"), stored());
	}

	@Test
	public void serverFailureLeavesStoredRows() throws Exception {
		store(row("Lama", "Istilah lama", "Not Found"));
		MainActivity activity = start();
		// an answer other than 200, then no server at all
		server.stop(0);
		server = DictionaryServer.start(Files.createTempDirectory("empty").toFile());
		for (int attempt = 0; attempt < 2; attempt++) {
			ShadowToast.reset();
			shadowOf(activity).clickMenuItem(R.id.tabs_manager_refresh);
			// String.valueOf turns a missing toast text into "null" rather than throwing.
			await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Server tidak dapat dihubungi"));
			// Each failed refresh leaves Lama both shown and stored.
			assertEquals("Lama;", terms(activity));
			server.stop(0);
		}
		assertEquals(Arrays.asList("Lama"), stored());
	}

	@Test
	public void missingKeyShowsItsErrorAndKeepsStoredRows() {
		store(row("Lama", "Istilah lama", "Not Found"));
		MainActivity activity = start();
		// The JSON has every key but kelas; a toast naming kelas and the unchanged store show the
		// parse failed before anything was saved.
		activity.fetchResponse("[{\"nim\":\"1\",\"nama\":\"Baru\",\"alamat\":\"Arti\",\"url_gambar\":\"Not Found\",\"status\":\"\"}]");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("kelas"));
		assertEquals("Lama;", terms(activity));
		assertEquals(Arrays.asList("Lama"), stored());
	}

	@Test
	public void searchListsMatchesByPictureAndCollapseRestores() {
		store(row("Jantung", "Organ", "a.png"), row("Anemia", "Kurang darah", "b.png"),
				row("Gagal jantung", "Jantung lemah", "Not Found"));
		MainActivity activity = start();
		// The search item is found by walking the decor view to its ActionMenuView.
		MenuItem search = menu(activity.getWindow().getDecorView()).findItem(R.id.tabs_manager_search);
		search.expandActionView();
		assertTrue(activity.editsearch.hasFocus());
		activity.editsearch.setText("JAN");
		// "JAN" matches regardless of case; matches order by picture, and "Not Found" sorts before
		// "a.png" because a capital N comes before a small a.
		assertEquals("Gagal jantung;Jantung;", terms(activity));
		// Position 1 of the filtered list is Jantung, so clicks follow what is shown.
		assertOpens(activity, 1, "Jantung", "a.png");
		activity.editsearch.setText("zzz");
		assertEquals("", terms(activity));
		search.collapseActionView();
		// Collapsing clears the query and brings back all three rows.
		assertEquals("", activity.editsearch.getText().toString());
		assertEquals(3, rows(activity).size());
	}

	/**
	 * Depth-first: gives the first ActionMenuView's menu, or null when the tree has none.
	 */
	static android.view.Menu menu(View view) {
		if (view instanceof ActionMenuView) return ((ActionMenuView) view).getMenu();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				android.view.Menu menu = menu(((ViewGroup) view).getChildAt(i));
				if (menu != null) return menu;
			}
		return null;
	}

	@Test
	public void tappingARowOpensTheEntry() {
		store(row("Anemia", "Kurang darah", "Not Found"));
		assertOpens(start(), 0, "Anemia", "Not Found");
	}

	@Test
	public void backFinishesAndEndsTheProcess() {
		MainActivity activity = start();
		// Back is handled, returning true, and it both finishes the activity and kills the app's
		// process.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
