/*
 * Adapts a list of RadioAswaja records to list rows. Each row's first text view shows the record's
 * id_radio and the second its URL, cut to 100 characters. Row views are recycled through a
 * ViewHolder kept in the view's tag.
 */
package org.drarivel.doaislam.sql;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.selvorix.kamuskedokteran.R;

import java.util.ArrayList;
import java.util.List;

import org.amr.arabic.ArabicUtilities;

public class AdapterNf extends BaseAdapter {
	ArrayList<RadioAswaja> listMajelis;
	List<RadioAswaja> listMajelisBiasa;

	Context context;
	int count;
	public static final int progress_bar_type = 0; 
	private ProgressDialog pDialog;
	
	private String c_tempat;
	public ImageLoader imageLoader; 
	public AdapterNf(Context context, ArrayList<RadioAswaja> listMajelis) {
		this.context = context;
		this.listMajelis = listMajelis;
		// The size is read only once, so getCount does not follow later changes to the list.
		count = listMajelis.size();
	}

	/**
	 * Caches the looked-up child views. getView fills only txtNamaMajelis and txtAlamat.
	 */
	static class ViewHolder {
		ImageView imgView;
		TextView txtNamaMajelis, txtAlamat,txtMateri,txtPemateri,txtJarak,txtLogoMajelis,txtTanggal;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, and getItemId returns 0, so callers have to read
		// records from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = v;
		ViewHolder holder;
		// Inflates and binds a new holder only when no recycled view is passed in; otherwise it
		// reuses the holder stored in the tag.
		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.inf_item_nflokasi,null);
			holder = new ViewHolder();
			holder.txtNamaMajelis = (TextView) view.findViewById(R.id.txtNamaMajelis);
			holder.txtAlamat = (TextView) view.findViewById(R.id.txtAlamat);
			view.setTag(holder);
		} else{
			holder = (ViewHolder) view.getTag();
		}
		
		String namaLogo = listMajelis.get(position).getNama_radio();
		if( namaLogo.endsWith(".gif") || namaLogo.endsWith(".png") ||  namaLogo.endsWith(".jpg") ){
			
		}
		
		String[] haris = { "Ahad","Senin","Selasa","Rabu","Kamis","Jumat","Sabtu","" };
		// id_radio is parsed as HTML, so any markup in it is rendered rather than shown as text.
		holder.txtNamaMajelis.setText(Html.fromHtml(listMajelis.get(position).getId_radio()));
		try{
		// substring throws for URLs shorter than 100 characters, and the catch then shows the
		// whole URL. A 40-character URL appears in full, and a 150-character one is cut to its
		// first 100.
		holder.txtAlamat.setText(listMajelis.get(position).getUrl().substring(0, 100));
		}catch(Exception e){
			holder.txtAlamat.setText(listMajelis.get(position).getUrl());
		}
		return view;
		
	}

	/**
	 * Loads a string resource by id and sets it on the given text view after ArabicUtilities
	 * reshapes its Arabic letters.
	 */
	public void addTranslate(int rid, TextView txt1, Context con) {
		// get string from arabic ressource
		String textv = con.getResources().getString(rid);
		// reshape arabic sentence (from arabic presentation to arabic means)
		txt1.setText(ArabicUtilities.reshapeSentence(textv));
	}
}
