/*
 * Shows one entry handed over in intent extras by MainActivity: a title, HTML text, a share action
 * and an image. When the image value ends in .gif, .png or .jpg, a KamusKedokteran folder on
 * external storage is prepared. A "Download" label then copies the image there through
 * DownloadFileFromURL. cekFile shows the saved copy if it exists, otherwise loads the image online
 * with ImageLoader, or shows a no-internet picture. The shared fields info, nama_file and c_tempat
 * carry the image address and file paths between onCreate, the click handler and the task. A
 * banner ad and a MediaPlayer are released in onDestroy.
 */
package org.drarivel.doaislam;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selvorix.kamuskedokteran.R;
import com.markupartist.android.widget.ActionBar;
import com.markupartist.android.widget.ActionBar.IntentAction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.drarivel.doaislam.libs.MenuAction;

public class RadioActivity extends Activity {

	MediaPlayer mp;
	TextView download,name;
	Typeface traditional,terjemah,noorehira;
	String info,nama_file,nama_doa,audio,radio,url;
	private String c_tempat;
	CheckBox text_arab;
	ImageView img;
	public ImageLoader imageLoader;
	

	TextView recd;
	boolean isRecording = false;
	InputStream recordingStream;
	
	public static final int progress_bar_type = 0; 
	private ProgressDialog pDialog;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the title-bar spinner started
		// here is turned off only after a download finishes in onPostExecute.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.activity_radio);
		
		Bundle extras = getIntent().getExtras();       
		// The extras written by MainActivity are read back here; "radio" carries the item's
		// picture link (kept as nama_radio) and "audio" its path_image.
		radio = extras.getString("radio");
		url = extras.getString("url");
		nama_doa = extras.getString("nama_doa");
		audio = extras.getString("audio");
		info = radio;
		
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setTitle(Html.fromHtml(nama_doa));
        actionBar.setHomeAction(new IntentAction(this, createIntent(this), R.drawable.icon96));
        // An empty audio extra gets a fixed default address; in this class audio is only used in
        // the stop toast in onDestroy.
        if (audio.equals("")) audio="http://file.app.example/001.mp3";
        
        // The share intent swaps two keys: "url" receives the radio extra and "radio" receives the
        // url extra.
        Intent i = new Intent(this,ShareActivity.class);
        i.putExtra("url", extras.getString("radio"));
        i.putExtra("radio", extras.getString("url"));
        i.putExtra("nama_doa", extras.getString("nama_doa"));
        actionBar.addAction(new IntentAction(this,i, R.drawable.share));
        actionBar.addAction(new MenuAction(this));
		
		
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		terjemah = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		mp = new MediaPlayer();
   
		TextView txtnama_doa = (TextView) findViewById(R.id.nama_doa);
		txtnama_doa.setText(Html.fromHtml(nama_doa));

		
		TextView iurl = (TextView) findViewById(R.id.url);
		iurl.setText(Html.fromHtml(url));
		iurl.setTypeface(terjemah);
		
		// radio is tried as a local file path; decodeFile yields null when nothing can be decoded,
		// and a null bitmap leaves the view without an image.
		Bitmap bmp = BitmapFactory.decodeFile(radio);
		img = (ImageView) findViewById(R.id.img);
		img.setImageBitmap(bmp);	
		// An empty value does not match "Not Found", so it also reaches the extension check below
		// and gets the placeholder image resource there.
		if (radio.equals("")) img.setBackground(getResources().getDrawable(R.drawable.imagenotfound));
		if (radio.equals("Not Found")){
			try { 
					img.setBackground(getResources().getDrawable(R.drawable.imagenotfound));
			} catch (Exception e) {}	
			
		} else {
			
			// The extension test is case-sensitive, so a name ending in ".JPG" gets the
			// placeholder and no download label.
			if(!(info.endsWith(".gif") || info.endsWith(".png") || info.endsWith(".jpg"))) {
				img.setImageResource(R.drawable.imagenotfound);
			} else {
				File filediba = new File(Environment.getExternalStorageDirectory(), "/KamusKedokteran");
				// mkdirs is tried only when mkdir could not create the folder; the error is logged
				// only when neither did.
				if(!filediba.exists()) {
					filediba.mkdir();
					if(filediba.exists() || filediba.mkdirs()) {} else Log.e("Error :: ", "Problem creating Diba folder");
				}
				// Keeps the leading slash, e.g. "a/b/c.png" gives "/c.png", so paths join as
				// ".../KamusKedokteran/c.png". A value with no '/' gives index -1 and substring
				// throws.
				int index = info.lastIndexOf('/');
				nama_file= info.substring(index);
				
				download = (TextView) findViewById(R.id.txtDownload);			
				download.setText("Download Image");
				download.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						File cekFileDiba = new File(Environment.getExternalStorageDirectory(), "/KamusKedokteran"+nama_file);
						if (isOnline()){
						if (!cekFileDiba.exists()){
							// c_tempat must be set before execute, because doInBackground writes
							// to this field's path.
							c_tempat =  Environment.getExternalStorageDirectory().toString()+"/KamusKedokteran"+nama_file;
							Log.e("C_Tempat",c_tempat);
							Log.e("url",info);
							do {
								new DownloadFileFromURL().execute(info);
							} while (cekFileDiba.exists()==true);
						} else new DownloadFileFromURL().onPostExecute(info);
						} else Toast.makeText(getBaseContext(), "no internet connection", Toast.LENGTH_LONG).show();
					}
					
				});
				
			}
		}
		// When the saved file exists, cekFile calls download.setText, which relies on the image
		// branch above having assigned download.
		cekFile();
		 
	}
	
	/**
	 * Prefers the copy saved in the KamusKedokteran folder. Otherwise it loads info online through
	 * a new ImageLoader, or shows the no-internet background when isOnline is false.
	 */
	public void cekFile(){		
		File cekFileDiba = new File(Environment.getExternalStorageDirectory(), "/KamusKedokteran"+nama_file);		
		if (cekFileDiba.exists()){
			int index = info.lastIndexOf('/');
			nama_file= info.substring(index);
			 Bitmap bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString()+"/KamusKedokteran"+nama_file);
			 img.setImageBitmap(bitmap1);
			download.setText("Show Image");
		} else {
			 if (isOnline()){
				imageLoader = new ImageLoader(getBaseContext());
			    imageLoader.DisplayImage(info, img);
			 } else  {
				 Toast.makeText(this, "no internet connection", Toast.LENGTH_LONG).show();
				 img.setBackground(getResources().getDrawable(R.drawable.no_internet));
			 }
		}		
	}
	
	@Override
	protected void onPause() {
	    mAdView.pause();
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    mAdView.resume();
	}

	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}
	@Override 
	public void onDestroy(){
		super.onDestroy(); 
		// The player is reset only when it is playing; release and the ad cleanup run every time.
		if(mp.isPlaying()){
			if(isRecording)mp.stop();
			mp.reset(); 
			Toast.makeText(this, "Radio "+audio+" Stoped", Toast.LENGTH_SHORT).show();
			
		}
		mp.release();
		mAdView.destroy();
	}
	
	
	/**
	 * True only when there is an active network that is connected or connecting; no active network
	 * gives false.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Id progress_bar_type (0) builds a cancelable horizontal dialog with a 0–100 range; any other
	 * id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case progress_bar_type: // we set this to 0
	        pDialog = new ProgressDialog(this);
	        pDialog.setMessage("Downloading file. Please wait...");
	        pDialog.setIcon(R.drawable.icon96);
	        pDialog.setIndeterminate(false);
	        pDialog.setMax(100);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        pDialog.setCancelable(true);
	        pDialog.show();
	        return pDialog;
	    default:
	        return null;
	    }
	}
	
	@SuppressWarnings("deprecation")
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		ProgressDialog dialog;
		int current=0;
		/**
		 * Looked up when the task object is built, which happens on the UI thread in the click
		 * handler.
		 */
		LinearLayout linlaHeaderProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
		/**
		 * Before starting background thread
		 * Show the loading image and progress header
		 * */
		@Override
		protected void onPreExecute() {
			Toast.makeText(getApplicationContext(), "Please Wait . . . ", Toast.LENGTH_SHORT).show();
			img.setBackground(getResources().getDrawable(R.drawable.loading));
			linlaHeaderProgress.setVisibility(View.VISIBLE);				
		}
		
		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
		// The length comes from the first connection, and the bytes from a second stream opened
		// with openStream, buffered at 8192 bytes and read in 1024-byte chunks.
		int count;
		try {
		   URL url = new URL(f_url[0]);
		   URLConnection conection = url.openConnection();
		   conection.connect();
		   // this will be useful so that you can show a tipical 0-100% progress bar
		   int lenghtOfFile = conection.getContentLength();
		
		   // download the file
		   InputStream input = new BufferedInputStream(url.openStream(), 8192);
		
		   // Output stream
		   OutputStream output = new FileOutputStream(c_tempat);
		
		   byte data[] = new byte[1024];
		
		   long total = 0;
		
		   // Percent is total*100/length, e.g. 512 of 2048 bytes gives 25; a length of 0 makes the
		   // division throw and ends in the catch.
		   while ((count = input.read(data)) != -1) {
		       total += count;
		       // publishing the progress....
		       // After this onProgressUpdate will be called
		       publishProgress(""+(int)((total*100)/lenghtOfFile));
		       // writing data to file
		       output.write(data, 0, count);
		   }
		
		    // flushing output
		   output.flush();
		
		    // closing streams
		   output.close();
		   // On an exception the streams are left unclosed; the part written is deleted and
		   // onPostExecute gets null and reports the failure.
		   input.close();
		   // Only null-checked in onPostExecute; the image path is rebuilt from info there.
		   return f_url[0];
		} catch (Exception e) {
		    Log.e("Error: ", String.valueOf(e));
		    new File(c_tempat).delete();
		}
		return null;
		}
		
		/**
		 * Left empty, so published percentages are dropped and no bar moves.
		 */
		protected void onProgressUpdate(String... progress) {
		}
		
		/**
		 * After completing background task
		 * Hide the progress header and show the downloaded image
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
		  linlaHeaderProgress.setVisibility(View.GONE);	
		  if (file_url == null) {
			  Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
			  return;
		  }
		
		  // Recomputed from info rather than from file_url, so the direct call with an existing
		  // file and the post-download call resolve the same path.
		  int index = info.lastIndexOf('/');
		  nama_file= info.substring(index);
		  	Bitmap bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString()+"/KamusKedokteran"+nama_file);
			img.setImageBitmap(bitmap1);			
			download.setText("Show Image");			
			img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
			          intent.setAction(android.content.Intent.ACTION_VIEW);
			          intent.setDataAndType(Uri.parse("file://"+Environment.getExternalStorageDirectory().toString()+"/KamusKedokteran"+nama_file), "image/*");
			          startActivity(intent);				
				}
			});	
			 Toast.makeText(getApplicationContext(), "Click Image for Zoom In", Toast.LENGTH_SHORT).show();
			 setProgressBarIndeterminateVisibility(false);
		
		    
		}
	}

}
