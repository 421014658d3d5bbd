/*
 * Fetches a JSON array of radio entries over HTTP, saves each entry's logo image to local storage,
 * and builds a list of maps (name, logo, url, shortened description) that it hands to MainActivity
 * as an Intent extra. The inner loadUrl task does the network and parsing work in the background
 * through getJsonRadio and downloadImage, and stores its results in the outer fields list and
 * radio. Its onPostExecute then closes this activity and either starts MainActivity or shows an
 * error toast. onCreate itself only hides the title bar.
 */
package org.drarivel.doaislam;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.selvorix.kamuskedokteran.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.drarivel.doaislam.libs.FileHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity{
	ArrayList<HashMap<String, Object>> list;
	JSONArray radio;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	}

	/**
	 * Joins the response body line by line into one string, dropping the line breaks. A non-200
	 * status or an IO or protocol error returns an empty string, which makes new JSONArray in
	 * doInBackground throw JSONException and so report failure.
	 */
	public String getJsonRadio(){
		StringBuilder builder = new StringBuilder();
	    HttpClient client = new DefaultHttpClient();
	    HttpGet httpGet = new HttpGet("http://www.audio-host.example/json/get_all_radio.php");
	    try{
	      HttpResponse response = client.execute(httpGet);
	      StatusLine statusLine = response.getStatusLine();
	      int statusCode = statusLine.getStatusCode();
	      if(statusCode == 200){
	        HttpEntity entity = response.getEntity();
	        InputStream content = entity.getContent();
	        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	        String line;
	        while((line = reader.readLine()) != null){
	          builder.append(line);
	        }
	      } 
	    } catch(ClientProtocolException e) {
	      e.printStackTrace();
	    } catch(IOException e){
	      e.printStackTrace();
	    }
	    return builder.toString();
	}
	
	public class loadUrl extends AsyncTask<String, String, Boolean> {
		/**
		 * Exposes the enclosing activity so that RadioAswajaDataSource(loadUrl) can take its
		 * context from the task.
		 */
		public final Activity activity = SplashActivity.this;
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String... aurl) {
			try {
				// A new list is made on each run, so results from an earlier run are discarded.
				list = new ArrayList<HashMap<String,Object>>();
				radio = new JSONArray(getJsonRadio());
				for (int i=0 ; i<radio.length() ; i++ ){
					JSONObject json = radio.getJSONObject(i);
					HashMap<String,Object> map = new HashMap<String, Object>();
					String logo = json.getString("path_image");
					// The logo is downloaded before the map is filled, so the exists check below
					// runs after the write has finished or failed. The second argument is the
					// radio id, which becomes the file name.
					downloadImage(logo,json.getString("id_radio"));

					map.put("nama_radio",json.getString("nama_radio"));
					// Each pattern matches one name character between the delimiters, so
					// "<b>Radio</b>" becomes "Radio", while "<br>" and "&nbsp;" have longer names
					// and are kept.
					String deskripsi = json.getString("deskripsi").replaceAll("(\\<[a-zA-Z0-9_]>+)", "").replaceAll("(\\</[a-zA-Z0-9_]>+)", "").replaceAll("(\\&[a-zA-Z0-9_];+)", "");

					// A 300-character description keeps its first 120 characters and is then
					// trimmed, so the result can be shorter than 120. Shorter texts are kept
					// whole.
					deskripsi = deskripsi.substring(0, Math.min(120, deskripsi.length())).trim();
					File fileDir = new File("/mnt/sdcard/aswajaradio/img/"+json.getString("id_radio") );
					if ( fileDir.exists() ){
						map.put("logo", "/mnt/sdcard/aswajaradio/img/"+json.getString("id_radio"));
					}else{
						// "logo" holds either a String path or an int drawable id, so whatever
						// reads the map has to handle both types.
						map.put("logo",R.drawable.icon96);
					}
					map.put("url", json.getString("url"));
					map.put("desc",deskripsi);
					list.add(map);
				}
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Both branches finish the splash. On success the list of HashMaps, which is
			// Serializable, goes to MainActivity as the "list" extra.
			if ( result ){
				finish();
				Intent i = new Intent(SplashActivity.this, MainActivity.class);
				i.putExtra("list", list);
				startActivity(i);
			}else {
				finish();
				Toast.makeText(SplashActivity.this, "Koneksi Ke Server Error", Toast.LENGTH_LONG).show();
			}
		}
	}
	public void downloadImage(String img_url,String nama_radio){
		FileHelper fh = new FileHelper();
		if ( !fh.checkDir() ){
			fh.createDir();
		}
		File file = new File(fh.getPath()+nama_radio);
		try
        {
			String basePath = new File(fh.getPath()).getCanonicalPath();
			// Canonical paths resolve any ".." parts, so an id such as "../x" that lands outside
			// the base directory returns early and downloads nothing.
			if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
				return;
			}
			URL imageUrl = new URL(img_url);
			URLConnection ucon = imageUrl.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			// Reads the image one byte at a time into a buffer that grows from 100 bytes, then
			// writes it to the file in one go. An IOException is ignored, and the caller goes on
			// to the next entry.
			ByteArrayBuffer baf = new ByteArrayBuffer(100);
			int current = 0;
			while((current = bis.read()) != -1){
				baf.append(current);
			}
			bis.close();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.close();
        }
        catch(IOException e)
        {
        }
	}
}
