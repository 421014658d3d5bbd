/*
 * Shows the locally stored list of entries and refreshes it from a remote JSON endpoint, while
 * also running banner and interstitial ads. On create, the list is read from RadioAswajaDataSource
 * into listRadio and bound through AdapterNf. An empty store prompts a download. LoadListRadio
 * fetches the JSON off the UI thread, and fetchResponse parses it, replaces the stored rows and
 * rebinds the list. The search box in the action bar re-queries the store on every edit. Each item
 * click opens RadioActivity with four extras taken from the clicked element of listRadio, so
 * listRadio must always match what the adapter shows.
 */
package org.drarivel.doaislam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selvorix.kamuskedokteran.R;

import java.util.ArrayList;
import java.util.Locale;

import org.amr.arabic.ArabicUtilities;
import org.drarivel.doaislam.sql.AdapterNf;
import org.drarivel.doaislam.sql.Connection;
import org.drarivel.doaislam.sql.RadioAswaja;
import org.drarivel.doaislam.sql.RadioAswajaDataSource;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends SherlockActivity{
	
	String longitude,latitude,address,location;
	private RadioAswaja radioAswaja;
	private ArrayList<RadioAswaja> listRadio;
	private ListView lvMajelis;
	private LinearLayout lnCurrentAddress;
	private TextView txtCurrentAddress;
	private RadioAswajaDataSource rads;
	EditText editsearch;
	
    private AdView mAdView;
	private InterstitialAd mInterstitial;
	/**
	 * Builds and requests a fresh interstitial each call, then calls show() right away;
	 * displayInterstitial later shows it only once isLoaded() reports true.
	 */
	public void loadAds(){    
		mInterstitial = new InterstitialAd(this);       
		AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitial.setAdUnitId(getResources().getString(R.string.ad_interestitial));
		mInterstitial.loadAd(adRequest);
		mInterstitial.show(); 
	}
	/**
	 * Fires displayInterstitial once, after time milliseconds; the one-second ticks do nothing.
	 * For example, onCreate passes 50000, so the check runs about 50 s after launch.
	 */
	private void adsIn(long time){    	
         	
		new CountDownTimer(time, 1000) {
			public void onTick(long millisUntilDone) {}
			public void onFinish() {
				displayInterstitial();  
			}
		}.start();                         
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_utama);
		
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		loadAds();			 
	    adsIn(50000);		 
		
		
		lvMajelis = (ListView)findViewById(R.id.lvMajelis);
    	lnCurrentAddress = (LinearLayout)findViewById(R.id.lnCurrentAddress);
    	txtCurrentAddress = (TextView)findViewById(R.id.txtCurrentAddress);    	
	    
	    // This empty list is replaced on the next line by whatever getAllMajelis returns; it is
	    // the list the adapter and click handler below use.
	    listRadio = new ArrayList<RadioAswaja>();
		rads = new RadioAswajaDataSource(this);  
		rads.open();
		  
		listRadio = rads.getAllMajelis();  
		// With nothing stored, the user is offered a download; the list is still bound below, so
		// it shows empty until LoadListRadio finishes and fetchResponse rebinds it.
		if (listRadio.isEmpty()){
			Toast.makeText(getApplicationContext(), "Data kosong", Toast.LENGTH_SHORT).show();			
			new AlertDialog.Builder(this)					
		    .setIcon(android.R.drawable.ic_dialog_info)
		    .setTitle("Empty Data")    
		    .setMessage("Download First")   
		    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            new LoadListRadio().execute();
		        }

		    })
		    .setNegativeButton("No", null)
		    .show();
		}
		// The source is opened and closed around each use; the watcher and fetchResponse follow
		// the same open/query/close pattern.
		rads.close();
		AdapterNf adapterNf = new AdapterNf(this, listRadio);
		
		mAdView = (AdView) findViewById(R.id.adView);	  
		AdRequest adRequest1 = new AdRequest.Builder().build();	
		mAdView.loadAd(adRequest1);
		
		lvMajelis.setAdapter(adapterNf);
		// The listener reads the listRadio field at click time, not a copied list, so position
		// indexes whatever list was assigned last.
		lvMajelis.setOnItemClickListener(new OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MainActivity.this,RadioActivity.class);
				i.putExtra("nama_doa",listRadio.get(position).getId_radio());
				i.putExtra("url",listRadio.get(position).getUrl());
				i.putExtra("radio",listRadio.get(position).getNama_radio());
				i.putExtra("audio",listRadio.get(position).getPath_image());				
				startActivityForResult(i, 0);	
			}      
        });
		
	}
	public void displayInterstitial() {     	        
    	if (mInterstitial.isLoaded()) { 
    		mInterstitial.show(); 
    	} 
    } 
		// Back key finishes the activity and kills the whole process
		public boolean onKeyDown (int keyCode , KeyEvent event)
	   {			   
	        boolean result = false;             
	        if( keyCode == KeyEvent.KEYCODE_BACK ) {	        	
	        	finish();
				// The process ends straight after finish(), so callbacks that finish() would
				// trigger later, such as onDestroy with its ad cleanup, may not get to run.
				android.os.Process.killProcess(android.os.Process.myPid());
				result = true;        	
	        }else{
	        	result = super.onKeyDown(keyCode, event);
	        }
	        return result;
	 
	    }   
	private TextWatcher textWatcher = new TextWatcher() {         
		
		@Override          
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}  
		
		// Runs on every edit. The query is lower-cased with the default locale and passed to
		// getSearchMajelis, and the result replaces listRadio before the adapter and click
		// listener are rebound, so clicks index the filtered list.
		@Override           
        public void afterTextChanged(Editable s) {    	 
			String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
			rads.open();
			listRadio = rads.getSearchMajelis(text);
			rads.close();
			AdapterNf adapterNf = new AdapterNf(getApplicationContext(), listRadio);
			lvMajelis.setAdapter(adapterNf);
			lvMajelis.setOnItemClickListener(new OnItemClickListener() {
				@Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent i = new Intent(getApplicationContext(),RadioActivity.class);
					i.putExtra("nama_doa",listRadio.get(position).getId_radio());
					i.putExtra("url",listRadio.get(position).getUrl());
					i.putExtra("radio",listRadio.get(position).getNama_radio());
					i.putExtra("audio",listRadio.get(position).getPath_image());					
					startActivityForResult(i, 0);	
				}      
	        });
		 }		
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
	    getSupportMenuInflater().inflate(R.menu.tabs_manager_menu_search, menu);
	    // The search item's action view is expected to be an EditText; the watcher is attached
	    // here, so editsearch is null until the menu has been created.
	    editsearch = (EditText) menu.findItem(R.id.tabs_manager_search).getActionView();
	    editsearch.addTextChangedListener(textWatcher);
	    MenuItem menuSearch = menu.findItem(R.id.tabs_manager_search);
		menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {             
				@Override
	            public boolean onMenuItemActionCollapse(MenuItem item) {                                     
					// Clearing the text fires the watcher again with an empty query, which re-runs
					// getSearchMajelis("") to reset the list.
					editsearch.setText("");              
					editsearch.clearFocus();                          
					return true;             
				}
				
				@Override           
				public boolean onMenuItemActionExpand(MenuItem item) {                          
					// Focus is requested first so the forced soft keyboard attaches to the search
					// field.
					editsearch.requestFocus();                     
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(                                       
	                        InputMethodManager.SHOW_FORCED, 0);            
					return true;            
				}        
		});
	    return super.onCreateOptionsMenu(menu);	    
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId())
	    {
	    	// Refresh re-runs the same download used by the empty-data dialog, and then returns
	    	// true as handled.
	    	case R.id.tabs_manager_refresh:
	    	{
	    		Toast.makeText(getApplicationContext(), "Refersh!", Toast.LENGTH_SHORT).show();
	    		new LoadListRadio().execute();
	    		break;
	    	}
	    	default:
	            return super.onOptionsItemSelected(item);
	    	}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public void addTranslate(int rid,TextView txt1,Context context){
		String textv = context.getResources().getString(rid);
		txt1.setText(ArabicUtilities.reshapeSentence(textv));
	}
	
	/**
	 * Downloads the list JSON in the background behind a cancelable progress dialog, then hands
	 * the body to fetchResponse on the UI thread.
	 */
	private class LoadListRadio extends AsyncTask<Void, Void, String> {
		boolean running = true;
		ProgressDialog dialog;
		
		@Override
        protected void onPreExecute() {
	            super.onPreExecute(); 
	            Toast.makeText(MainActivity.this, "Klik back untuk Cancel Update", Toast.LENGTH_LONG).show();
	            dialog = ProgressDialog.show(MainActivity.this, "", "Sinkronisasi ...");
	            dialog.setCancelable(true);            
	            // Cancelling the dialog (for example with back) cancels the task; a cancelled
	            // AsyncTask does not call onPostExecute, so the current list stays.
	            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	                @Override
	                public void onCancel(DialogInterface d) {
	                    cancel(true);
	                }
	            });
	     }
		
		@Override
	    protected String doInBackground(Void... params) {
			String response = "";
	        String url="http://app.example/Api/json_kamus_kedokteran.php";
	        // Both the success and the failure path set running to false, so the body runs once;
	        // any exception becomes an empty response.
	        do{
				try {
					response = Connection.basic_get(url);				
			        running = false;
				} catch (Exception e) {
					response = "";
					running = false;
				}
			}while(running);
	        return response;
	    }
	    
	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        dialog.dismiss();
	        // An empty body, which is what any failure in doInBackground produces, shows the
	        // connection toast instead of parsing.
	        if (!result.equals("") && result !=null){
	        	fetchResponse(result);
	        } else Toast.makeText(MainActivity.this, "Server tidak dapat dihubungi, mungin ada kesalaha dalam koneksi ke internet", Toast.LENGTH_LONG).show();
	    }   
	}
	
   	/**
   	 * Parses the whole array before touching storage: getString throws on any missing key, so one
   	 * bad entry skips the deleteAll and save, leaves the stored rows as they were and shows the
   	 * exception message. On success the table is wiped, refilled from the new list and the list
   	 * view rebound.
   	 */
   	public void fetchResponse(String response) {		
		try {
			JSONArray arrLokasi = new JSONArray(response);
			listRadio = new ArrayList<RadioAswaja>();
			for (int i=0; i<arrLokasi.length();i++){
				JSONObject objRadio = arrLokasi.getJSONObject(i);
				radioAswaja = new RadioAswaja(objRadio.getString("nim"),
							 objRadio.getString("nama"),
							 objRadio.getString("alamat"),						 
							 objRadio.getString("url_gambar"),
							 objRadio.getString("status"),
							 objRadio.getString("kelas")
							 );			
				listRadio.add(radioAswaja);
			}			
			// The rads field is replaced with a new data source here, and the watcher uses that
			// one afterward.
			rads = new RadioAswajaDataSource(this);  
			rads.open();
			rads.deleteAll();				  
			rads.saveRadio(listRadio);
			rads.close();
						
			AdapterNf adapterNf = new AdapterNf(this, listRadio);
			lvMajelis.setAdapter(adapterNf);
			lvMajelis.setOnItemClickListener(new OnItemClickListener() {
				@Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent i = new Intent(MainActivity.this,RadioActivity.class);
					i.putExtra("nama_doa",listRadio.get(position).getId_radio());
					i.putExtra("url",listRadio.get(position).getUrl());
					i.putExtra("radio",listRadio.get(position).getNama_radio());
					i.putExtra("audio",listRadio.get(position).getPath_image());					
					startActivityForResult(i, 0);	
				}      
	        });				
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
	}
	
 
	@Override
	protected void onPause() {
	    // The banner is paused before super.onPause() and resumed after super.onResume(),
	    // mirroring the activity's own transitions.
	    mAdView.pause();
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    mAdView.resume();
	}

	@Override
	protected void onDestroy() {
	    mAdView.destroy();
	    super.onDestroy();
	}

}
