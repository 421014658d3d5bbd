package org.drarivel.doaislam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

// Hands the entry's term and text to Android's share chooser; RadioActivity puts the text under "radio"
public class ShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Markup in the term is dropped for the subject and chooser title, so "<b>Jantung</b>"
		// becomes "Jantung".
		String nama_doa = Html.fromHtml(extras.getString("nama_doa")).toString();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, nama_doa);
		// The term leads and the entry text follows on the next line, as in "Jantung\nOrgan
		// berotot".
		share.putExtra(Intent.EXTRA_TEXT, nama_doa + "\n" + extras.getString("radio"));
		startActivity(Intent.createChooser(share, nama_doa));
		// Finishing at once means this activity never shows a screen of its own.
		finish();
	}
}
