/*
 * Lists each reminder answer stored in the database, one row per answer with its time label and a
 * yes or no icon, and heads the list with today's date and the count of yes answers out of all
 * answers. An interstitial ad is loaded on creation and shown on back press if it has loaded by
 * then.
 */
package com.obdalio.water;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import obdalio.calendar.PCalendar;
import obdalio.decoration.PSetTypeface;
import obdalio.extra.PLog;

public class DailyReport extends Activity{

	TextView dailyreport, youperformed;
	ListView listView;
	int rowcount;
	/**
	 * rows holds one entry per cursor row; details is the list the adapter reads, filled from
	 * rows.
	 */
	Studentpojo rows [];
	ArrayList<Studentpojo> details = new ArrayList<Studentpojo>();
	/**
	 * Counts "Y" rows; it starts at 0 for each new activity instance.
	 */
	int counter;
	InterstitialAd interstitialAd;
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(interstitialAd.isLoaded())
			interstitialAd.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_report);
		
			
		
		dailyreport = (TextView)findViewById(R.id.dailyreport);
		youperformed = (TextView)findViewById(R.id.youperformed);
		
		PSetTypeface.setTextView(this,dailyreport,"obdalio.ttf");
		listView = (ListView) findViewById(R.id.list1);
		
		
		interstitialAd = new InterstitialAd(this);
		
		interstitialAd.setAdUnitId("YOUR_REPORT_AD_UNIT_ID");
		
		// Begin loading your interstitial.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		Database db = new Database(this);
		db.open();
		db.close();
		db.open();
		Cursor c = db.getall();
		PLog.print("Here");
		// With no rows the list gets no adapter and the header text is left as the layout set it.
		if(c.getCount()!=0)
		{
			Log.e("",""+c.getCount());
			rowcount =0;
			rows = new Studentpojo[c.getCount()];
			if(c.moveToFirst())
			do
			{   
				rows[rowcount] = new Studentpojo();
				rows[rowcount].time = c.getString(0);
				rows[rowcount].yn = c.getString(1);
				// Only an exact "Y" counts as yes; for rows Y, N, Y counter ends at 2 and the
				// header reads "2 / 3".
				if(c.getString(1).equals("Y"))
				{
					counter++;
					PLog.print(c.getString(0));
				}
				rowcount++;
				
			}while(c.moveToNext());
			if (c != null && !c.isClosed()){
				c.close();
			}	
				
			// Built as "(day/month/year)  " followed by the performed string, then counter, " / "
			// and the row total.
			youperformed.setText("("+PCalendar.getDate()+"/" + PCalendar.getMonth() + "/"+ PCalendar.getYear() + ")  " + getResources().getString(R.string.youperformed) + " " + counter + " / " + c.getCount());
			c.close();	
			db.close();
	            
			// Copies the first rowcount array entries into the adapter's list in cursor order.
			details.clear();
			for (int i = 0; i < rowcount; i++) {
				details.add(rows[i]);

			}
			
			listView.setAdapter(new Fragment_List_CustomAdapter(details, this));
		}
		else
		{
			c.close();
			db.close();
		}
		
		
		
	}

}
