/*
 * Reads and writes the radio table through the Sql helper. open must be called before any other
 * method, since each of them uses the db field it sets. saveRadio adds rows, deleteAll empties the
 * table, and the query methods read all six columns and turn each row into a RadioAswaja through
 * cursorToMajelis. Results are sorted ascending by id_radio or nama_radio.
 */
package org.drarivel.doaislam.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.drarivel.doaislam.SplashActivity;

public class RadioAswajaDataSource {
	/**
	 * cursorToMajelis reads columns by index 0 to 5, so it depends on this order.
	 */
	private static String[] allColumns = { Sql.TABLE_RADIO_id,Sql.TABLE_RADIO_id_radio,Sql.TABLE_RADIO_nama_radio,Sql.TABLE_RADIO_url,Sql.TABLE_RADIO_path_image,Sql.TABLE_RADIO_deskripsi};

	private SQLiteDatabase db;
	private Sql dbHelper;
	private Context context;

	public RadioAswajaDataSource(Context context) {
		dbHelper = new Sql(context);
	}
	/**
	 * Takes its context from the loading task's activity. The other constructor leaves context
	 * null.
	 */
	public RadioAswajaDataSource(SplashActivity.loadUrl loadUrl) {
		context = loadUrl.activity;
		dbHelper = new Sql(context);		
	}

	public void open() throws SQLiteException{
		db = dbHelper.getWritableDatabase();
	}
	public void close(){
		// Reads db.isOpen, so open must have been called first.
		if ( db.isOpen() )
			dbHelper.close();
	}
	/**
	 * Inserts one new row per record with no duplicate check, and _id autoincrements, so saving
	 * the same list twice doubles the rows. To replace the contents, call deleteAll first.
	 */
	public void saveRadio(ArrayList<RadioAswaja> list){
		RadioAswaja radioAswaja = null;
		Iterator<RadioAswaja> iterator = list.iterator();
		while( iterator.hasNext() ){
			radioAswaja = iterator.next();
			ContentValues cv = new ContentValues();
			cv.put(Sql.TABLE_RADIO_id_radio,radioAswaja.getId_radio() );
			cv.put(Sql.TABLE_RADIO_nama_radio,radioAswaja.getNama_radio() );
			cv.put(Sql.TABLE_RADIO_url,radioAswaja.getUrl() );
			cv.put(Sql.TABLE_RADIO_path_image,radioAswaja.getPath_image() );
			cv.put(Sql.TABLE_RADIO_deskripsi,radioAswaja.getDeskripsi() );

			db.insert(Sql.TABLE_RADIO, null,cv);
		}
	}
	//deleteAll Radio
	public int deleteAll(){
		// A null where clause removes every row; the return value is the number of rows deleted.
		return db.delete(Sql.TABLE_RADIO,null,null);
	}
	//get all RadioAswaja
	public ArrayList<RadioAswaja> getAllMajelis(){
		RadioAswaja majelis = null;
		ArrayList<RadioAswaja> majelisS = new ArrayList<RadioAswaja>();

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		Cursor cursor = db.query(Sql.TABLE_RADIO, allColumns, null, null, null, null,Sql.TABLE_RADIO_id_radio+" asc" );
		cursor.moveToFirst();
		while( !cursor.isAfterLast() ){
			majelis = cursorToMajelis(cursor,"");
			majelisS.add(majelis);
			cursor.moveToNext();
		}
		cursor.close();
		return majelisS;
	}
	/**
	 * Returns all rows sorted by nama_radio ascending; the query has no date condition.
	 */
	public ArrayList<RadioAswaja> getThisDayMajelis(){
		RadioAswaja majelis = null;
		ArrayList<RadioAswaja> majelisS = new ArrayList<RadioAswaja>();
		Calendar calendar = Calendar.getInstance();
		Cursor cursor = db.query(Sql.TABLE_RADIO, allColumns, null, null, null, null,Sql.TABLE_RADIO_nama_radio+" asc" );
		cursor.moveToFirst();
		while( !cursor.isAfterLast() ){
			majelis = cursorToMajelis(cursor,"");
			majelisS.add(majelis);
			cursor.moveToNext();
		}
		cursor.close();
		return majelisS;
	}
	/**
	 * Returns the same rows in the same order as getThisDayMajelis.
	 */
	public ArrayList<RadioAswaja> getThisDayMajelis_1(){
		RadioAswaja majelis = null;
		ArrayList<RadioAswaja> majelisS = new ArrayList<RadioAswaja>();
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		Cursor cursor = db.query(Sql.TABLE_RADIO, allColumns, null, null, null, null,Sql.TABLE_RADIO_nama_radio+" asc" );
		cursor.moveToFirst();
		while( !cursor.isAfterLast() ){
			majelis = cursorToMajelis(cursor,"");
			majelisS.add(majelis);
			cursor.moveToNext();
		}
		cursor.close();
		return majelisS;
	}
	//search by id_radio
	public ArrayList<RadioAswaja> getSearchMajelis(String text){
		RadioAswaja majelis = null;
		ArrayList<RadioAswaja> majelisS = new ArrayList<RadioAswaja>();
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();

		// Matches id_radio containing the text anywhere; for example, "12" matches "112" and
		// "120". The text is passed as a bound argument, so quotes in it cannot break the SQL, but
		// % and _ in it still act as wildcards.
		Cursor cursor = db.query(Sql.TABLE_RADIO, allColumns, Sql.TABLE_RADIO_id_radio+" like ?", new String[]{ "%"+text+"%" }, null, null,Sql.TABLE_RADIO_nama_radio+" asc" );
		cursor.moveToFirst();
		while( !cursor.isAfterLast() ){
			majelis = cursorToMajelis(cursor,text);
			majelisS.add(majelis);
			cursor.moveToNext();
		}
		cursor.close();
		return majelisS;
	}
	/**
	 * A null cursor gives an empty RadioAswaja with no fields set.
	 */
	private RadioAswaja cursorToMajelis(Cursor cursor,String mat) {
		RadioAswaja majelis = new RadioAswaja();
		if ( cursor != null ){
			majelis.setId(cursor.getInt(0));
			majelis.setId_radio(cursor.getString(1));
			majelis.setNama_radio(cursor.getString(2));
			majelis.setUrl(cursor.getString(3));
			majelis.setPath_image(cursor.getString(4));
			majelis.setDeskripsi(cursor.getString(5));

		}
		return majelis;
	}
}
