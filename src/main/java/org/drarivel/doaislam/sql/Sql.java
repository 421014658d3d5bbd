/*
 * SQLiteOpenHelper for Radio.db, which holds one radio table. Its public column constants are
 * shared with RadioAswajaDataSource, so the queries use the same names as the schema.
 */
package org.drarivel.doaislam.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sql extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "Radio.db";
	
	public static final String TABLE_RADIO = "radio";
	public static final String TABLE_RADIO_id = "_id";
	public static final String TABLE_RADIO_id_radio = "id_radio";
	public static final String TABLE_RADIO_nama_radio = "nama_radio";
	public static final String TABLE_RADIO_url = "url";
	public static final String TABLE_RADIO_path_image = "path_image";
	public static final String TABLE_RADIO_deskripsi = "deskripsi";


	/**
	 * _id is the autoincrement key. All other columns are plain text with no constraints, so
	 * duplicate and null values are allowed.
	 */
	private static final String CREATE_TABLE_RADIO = "create table "+TABLE_RADIO+"("
	+TABLE_RADIO_id+" integer primary key autoincrement, "
	+TABLE_RADIO_id_radio+" text, "
	+TABLE_RADIO_nama_radio +" text,"
	+TABLE_RADIO_url + " text,"
	+TABLE_RADIO_path_image+" text,"
	+TABLE_RADIO_deskripsi+" text);";


	/**
	 * Raising this version calls onUpgrade, which leaves the existing table unchanged.
	 */
	static int SQL_LITE_DATABASE_VERSION=1;
	public Sql(Context context){
		super(context,DATABASE_NAME,null,SQL_LITE_DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called only when the database file does not exist yet.
		db.execSQL(CREATE_TABLE_RADIO);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
