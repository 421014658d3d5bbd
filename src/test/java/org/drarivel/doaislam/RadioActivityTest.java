/*
 * Robolectric tests of RadioActivity, the entry screen opened with a term, text and picture link:
 * loading the picture online, the fallbacks for no link and no network, showing a stored copy,
 * downloading and zooming, and the share, info and home buttons. Downloads land where FileHelper
 * points under external storage, and WithServer answers the app.example links.
 */
package org.drarivel.doaislam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvorix.kamuskedokteran.R;

import dictionary.DictionaryServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest extends WithServer {
	/**
	 * The file behind PICTURE, used to compare the downloaded bytes.
	 */
	static final File SERVED = new File(DictionaryServer.FILES, "gambar/jantung.png");

	static RadioActivity open(String picture) {
		// The term carries bold tags, which the screen is expected to strip.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RadioActivity.class)
				.putExtra("nama_doa", "<b>Jantung</b>").putExtra("url", "Organ berotot")
				.putExtra("radio", picture).putExtra("audio", "");
		return Robolectric.buildActivity(RadioActivity.class, i).setup().get();
	}

	static File downloaded() {
		// The same place that FileHelper.getPath and the name jantung.png give.
		return new File(Environment.getExternalStorageDirectory(), "KamusKedokteran/jantung.png");
	}

	static void offline() {
		// No active network makes the activity treat the device as offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	static String text(RadioActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ImageView img(RadioActivity activity) {
		return (ImageView) activity.findViewById(R.id.img);
	}

	/** Where the shown picture's bitmap was decoded from: a file's path, or "stream" for a download. */
	static String shown(RadioActivity activity) {
		ShadowBitmap bitmap = shadowOf(((BitmapDrawable) img(activity).getDrawable()).getBitmap());
		// A downloaded bitmap records its stream; one read from storage records its file path.
		return bitmap.getCreatedFromStream() != null ? "stream" : bitmap.getCreatedFromPath();
	}

	/** The action bar's buttons: home, then the title, share and info. */
	static View bar(RadioActivity activity, int index) {
		// The order holds with the stub ActionBar, which adds the title first, inserts home at 0
		// and appends each action.
		return ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(index);
	}

	@Test
	public void entryShowsTermTextAndLoadsThePicture() throws Exception {
		RadioActivity activity = open(PICTURE);
		assertEquals("Jantung", ((TextView) bar(activity, 1)).getText().toString());
		assertEquals("Jantung", text(activity, R.id.nama_doa));
		assertEquals("Organ berotot", text(activity, R.id.url));
		// Robolectric records the font file's name, so this checks which font the text was given.
		assertEquals("DroidSerif-Regular.ttf",
				shadowOf(((TextView) activity.findViewById(R.id.url)).getTypeface()).getFontDescription().getFamilyName());
		assertEquals("Download Image", text(activity, R.id.txtDownload));
		// ImageLoader decodes off the main thread, so the looper runs until the picture is set.
		await(() -> shown(activity).equals("stream"));
	}

	@Test
	public void noPictureLinkShowsImageNotFound() {
		RadioActivity activity = open("Not Found");
		// Not Found sets the picture as the background; any other text that is not a link sets it
		// as the image and leaves the download label blank.
		assertEquals(R.drawable.imagenotfound, shadowOf(img(activity).getBackground()).getCreatedFromResId());
		activity = open("Gambar belum ada");
		assertEquals(R.drawable.imagenotfound, shadowOf(img(activity).getDrawable()).getCreatedFromResId());
		assertEquals("", text(activity, R.id.txtDownload));
	}

	@Test
	public void offlineShowsNoInternetAndDownloadsNothing() {
		offline();
		RadioActivity activity = open(PICTURE);
		assertEquals("no internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.no_internet, shadowOf(img(activity).getBackground()).getCreatedFromResId());
		activity.findViewById(R.id.txtDownload).performClick();
		// One toast on opening and one on the click: the click downloads nothing.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("no internet connection", ShadowToast.getTextOfLatestToast());
		assertFalse(downloaded().exists());
	}

	@Test
	public void downloadedPictureShowsFromStorage() throws Exception {
		downloaded().getParentFile().mkdirs();
		Files.copy(SERVED.toPath(), downloaded().toPath());
		offline();
		RadioActivity activity = open(PICTURE);
		// A copy already in storage is shown from its path even offline, with the label Show
		// Image.
		assertEquals("Show Image", text(activity, R.id.txtDownload));
		assertEquals(downloaded().getPath(), shown(activity));
	}

	@Test
	public void downloadImageSavesShowsAndZooms() throws Exception {
		// This link fails to download, so a toast says so and the label stays Download Image.
		RadioActivity missing = open("http://app.example/gambar/paru.png");
		missing.findViewById(R.id.txtDownload).performClick();
		await(() -> ShadowToast.showedToast("Download failed"));
		assertEquals("Download Image", text(missing, R.id.txtDownload));
		RadioActivity activity = open(PICTURE);
		activity.findViewById(R.id.txtDownload).performClick();
		// The label turns to Show Image once the file is saved.
		await(() -> text(activity, R.id.txtDownload).equals("Show Image"));
		assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(downloaded().toPath()));
		assertEquals("Click Image for Zoom In", ShadowToast.getTextOfLatestToast());
		// The progress header is hidden again after the download.
		assertEquals(View.GONE, activity.findViewById(R.id.linlaHeaderProgress).getVisibility());
		img(activity).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		// Tapping the picture opens the saved file in an image viewer by a file URI.
		assertEquals("file://" + downloaded(), view.getDataString());
	}

	@Test
	public void shareHandsTermAndTextToTheChooser() {
		RadioActivity activity = open(PICTURE);
		bar(activity, 2).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		// Running ShareActivity on the intent the share button sent checks both ends together.
		ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).create().get();
		Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// ShareActivity joins the term with the text the entry passes under radio.
		assertEquals("Jantung\nOrgan berotot", send.getStringExtra(Intent.EXTRA_TEXT));
		// ShareActivity finishes at once after starting the chooser.
		assertTrue(shareActivity.isFinishing());
	}

	@Test
	public void infoShowsTheInfoDialog() {
		RadioActivity activity = open(PICTURE);
		bar(activity, 3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The dialog's content view starts with a TextView holding the app's description.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("Kamus Kedokteran"));
	}

	@Test
	public void homeGoesBackToTheList() {
		RadioActivity activity = open(PICTURE);
		bar(activity, 0).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Home starts MainActivity with CLEAR_TOP, so activities above an existing list are
		// cleared.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
