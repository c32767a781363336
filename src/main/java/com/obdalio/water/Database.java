/*
 * Holds the answer log in a SQLite database "analysis" with one table of two text columns, time
 * and yesno. Callers must call open() before insert, deleteall or getall, and close() afterwards.
 */
package com.obdalio.water;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

	
	private Context context;
	DBHelpher dbhelper;
	SQLiteDatabase db;

	public String DBNAME="analysis";
	public String TABLENM="tables";
	public String TIME = "time";
	public String YESNO = "yesno";
	/**
	 * The table has no key or unique constraint, so "insert or replace" always adds a new row; the
	 * same time answered twice gives two rows.
	 */
	public String CREATETAB="create table "+TABLENM+" (" +TIME+" TEXT" +" "+", "+YESNO+" TEXT );";
	
	public Database(Context context) {
		this.context=context;
		dbhelper = new DBHelpher(this.context); 
	}
	public Database open() 
	{
		db=dbhelper.getWritableDatabase();
		return this;
	}
	public void close()
	{
		dbhelper.close();
	}
	public void insert(String time, String yesno)
	{
		// Values are bound through the ? placeholders rather than joined into the SQL text.
		db.execSQL("insert or replace into "+TABLENM+" ("+TIME+","+YESNO+") values(?,?);", new Object[]{time, yesno});
	}
	
	public void deleteall()
	{
		db.execSQL("delete from "+TABLENM);
	}
	
	public Cursor getall()
	{
		String q="select * from "+TABLENM+";";
		Cursor c = db.rawQuery(q, null);
		return c;
	}
	
	public class DBHelpher extends SQLiteOpenHelper
	{
		public DBHelpher(Context context) 
		{
			// Schema version 1; if the version rises, onUpgrade drops the table and recreates it,
			// losing all rows.
			super(context, DBNAME, null, 1);
			
		}
		@Override
		public void onCreate(SQLiteDatabase db) {	
			db.execSQL(CREATETAB);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists "+TABLENM);
			this.onCreate(db);
		}
	}
	
}
