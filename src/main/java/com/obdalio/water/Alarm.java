/*
 * Runs on each broadcast it receives and acts only at exact clock times, read from the device
 * calendar at delivery. At 4:00 it empties the answer table, so each day's log starts fresh. For
 * hours 6 through 21 it opens the Dialog activity at minute 0 or 30 when that half-hour's key in
 * the "psd" preferences holds 1, passing a "TIME" label and first setting the shared "inner" flag
 * that Dialog checks before it rings and asks. At 21:05 it posts a notification that opens
 * DailyReport.
 */
package com.obdalio.water;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.NotificationCompat;

import java.util.Calendar;

import obdalio.popup.PToast;
import obdalio.preference.PSharedPreference;

@SuppressWarnings("ALL")
public class Alarm extends BroadcastReceiver {
	/**
	 * Filled in by onReceive on each delivery; showDialogforReport reads context, so it must run
	 * after onReceive has stored it.
	 */
	Calendar calendar;
    Context context;
    SharedPreferences hourprefs;

    
    /**
     * Preference keys for the morning half-hours 6:00 to 9:30. The "m" prefix keeps them apart
     * from the evening keys of the same 12-hour clock hour, so hour 6 reads "m6" while hour 18
     * reads "6".
     */
    String smc6 = "m6";
    String smc630 = "m630";
    String smc7 = "m7";
    String smc730 = "m730";
    String smc8 = "m8";
    String smc830 = "m830";
    String smc9 = "m9";
    String smc930 = "m930";
    
    /**
     * Preference keys for 10:00 to 21:30 in 12-hour form without AM or PM, so hour 13 reads "1"
     * and "130" and hour 21 reads "9" and "930".
     */
    String sc10 = "10";
    String sc1030 = "1030";
    String sc11 = "11";
    String sc1130 = "1130";
    String sc12 = "12";
    String sc1230 = "1230";
    String sc1 = "1";
    String sc130 = "130";
    String sc2 = "2";
    String sc230 = "230";
    String sc3 ="3";
    String sc330 = "330";
    String sc4 ="4";
    String sc430 = "430";
    String sc5 = "5";
    String sc530 = "530";
    String sc6 ="6";
    String sc630 = "630";
    String sc7 = "7";
    String sc730 = "730";
    String sc8 = "8";
    String sc830 = "830";
    String sc9 = "9";
    String sc930 = "930";
    
    /**
     * Overwritten at the start of each onReceive, so the zero start values are never matched
     * against.
     */
    int hour = 0;
    int min = 0; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
        // Matching below is on the exact minute, so a broadcast delivered at 6:01 instead of 6:00
        // triggers nothing for that slot.
        calendar=Calendar.getInstance();
        hour=calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        // A slot is on only when its key holds 1; a missing key reads as 0 and counts as off.
        hourprefs = context.getSharedPreferences("psd", Context.MODE_PRIVATE);
        this.context=context;
        
        // Hours with no case (0 to 3, 5, 22 and 23) do nothing, and hour 4 acts only at minute 0.
        switch(hour){
		case 4:
			if(min==0){
				// Opens, clears every row and closes, so DailyReport lists only answers given
				// since the last 4:00 run.
				Database db = new Database(context);
				db.open();
				db.deleteall();
				db.close();
				PToast.showT(context, "Water Reminder Data Reset!");
			}
			break;
			
			
		
		case 6:			
	         // && binds tighter than ||, so this reads (6:00 enabled and minute 0) or (6:30
	         // enabled and minute 30); at 6:30 with "m6" = 1 and "m630" = 0 it is false.
	         if(hourprefs.getInt(smc6, 0)==1 && min==0 || hourprefs.getInt(smc630, 0)==1&& min==30){
	        	  	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	        	  	// Needed because the activity is started from a receiver's context rather than
	        	  	// from an activity.
	        	  	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	  	// Only 0 or 30 can reach here once the condition passed, so else means the
	        	  	// half-hour. Dialog saves this label as the row's time.
	        	  	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "6 : 00 AM");
	        	  	else
	        	  		intent_send_to_activity.putExtra("TIME", "6 : 30 AM");
	        	  	// Set before startActivity so Dialog's onCreate sees it and starts the ringing
	        	  	// and question; Dialog clears it again straight away.
	        	  	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	         }	
			break;
			
		case 7:    
	         // Same pattern as hour 6, using the "m7" and "m730" keys.
	         if(hourprefs.getInt(smc7, 0)==1 && min==0|| hourprefs.getInt(smc730, 0)==1&& min==30){
	        	  	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	        	  	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	  	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "7 : 00 AM");
	        	  	else 
	        	  		intent_send_to_activity.putExtra("TIME", "7 : 30 AM");
	        	  	
	        	  	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	         }	
			
		    break;

		 case 8:            
             // Same pattern, using "m8" and "m830".
             if(hourprefs.getInt(smc8, 0)==1 && min==0|| hourprefs.getInt(smc830, 0)==1&& min==30){
            	  	Intent intent_send_to_activity = new Intent (context,Dialog.class);
            	  	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	  	if(min==0)
                    intent_send_to_activity.putExtra("TIME", "8 : 00 AM");
            	  	else
            	  		intent_send_to_activity.putExtra("TIME", "8 : 30 AM");
            	  	PSharedPreference.setBoolean(context, "inner",true); 
                    context.startActivity(intent_send_to_activity);
             }	
                break;
               
		 case 9:            
             // Last morning slot with an "m" prefixed key; from hour 10 on the keys carry no
             // prefix.
             if(hourprefs.getInt(smc9, 0)==1 && min==0|| hourprefs.getInt(smc930, 0)==1&& min==30){
            	  	Intent intent_send_to_activity = new Intent (context,Dialog.class);
            	  	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	  	if(min==0)
                    intent_send_to_activity.putExtra("TIME", "9 : 00 AM");
            	  	else 
            	  		intent_send_to_activity.putExtra("TIME", "9 : 30 AM");
            	  	PSharedPreference.setBoolean(context, "inner",true);
                    context.startActivity(intent_send_to_activity);
             }	
                break;
		 case 10:            
	             // Hour 10 uses the bare keys "10" and "1030".
	             if(hourprefs.getInt(sc10, 0)==1 && min==0|| hourprefs.getInt(sc1030, 0)==1&& min==30){
	            	  	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	            	  	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	  	if(min==0)
	                    intent_send_to_activity.putExtra("TIME", "10 : 00 AM");
	            	  	else
	            	  		intent_send_to_activity.putExtra("TIME", "10 : 30 AM");
	            	  	PSharedPreference.setBoolean(context, "inner",true);
	                    context.startActivity(intent_send_to_activity);
	             }	
	                break;
	       case 11:            
	             if(hourprefs.getInt(sc11, 0)==1 && min==0|| hourprefs.getInt(sc1130, 0)==1 && min==30){
	            	  	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	            	  	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	  	if(min==0)
	                    intent_send_to_activity.putExtra("TIME", "11 : 00 AM");
	            	  	else
	            	  		intent_send_to_activity.putExtra("TIME", "11 : 30 AM");
	                    PSharedPreference.setBoolean(context, "inner",true);
	                    context.startActivity(intent_send_to_activity);
	           }	
	              break;
	       case 12:            
	            // Noon keeps its 24-hour key "12" but is labelled PM.
	            if(hourprefs.getInt(sc12, 0)==1 && min==0|| hourprefs.getInt(sc1230, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "12 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "12 : 30 PM");
	                PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 13:            
	            // Hour 13 reads key "1" and is labelled "1 : 00 PM" or "1 : 30 PM".
	            if(hourprefs.getInt(sc1, 0)==1 && min==0|| hourprefs.getInt(sc130, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "1 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "1 : 30 PM");
	                PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 14:            
	            if(hourprefs.getInt(sc2, 0)==1 && min==0|| hourprefs.getInt(sc230, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "2 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "2 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 15:            
	            if(hourprefs.getInt(sc3, 0)==1 && min==0|| hourprefs.getInt(sc330, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "3 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "3 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 16:            
	            if(hourprefs.getInt(sc4, 0)==1 && min==0|| hourprefs.getInt(sc430, 0)==1&& min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "4 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "4 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 17:            
	            if(hourprefs.getInt(sc5, 0)==1 && min==0|| hourprefs.getInt(sc530, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "5 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "5 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 18:            
	            // Hour 18 reads "6" and "630", which are separate from the morning keys "m6" and
	            // "m630".
	            if(hourprefs.getInt(sc6, 0)==1 && min==0|| hourprefs.getInt(sc630, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "6 : 00 PM");
	           	    else
	           	 		intent_send_to_activity.putExtra("TIME", "6 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 19:           
	            if(hourprefs.getInt(sc7, 0)==1 && min==0|| hourprefs.getInt(sc730, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "7 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "7 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 20:            
	            if(hourprefs.getInt(sc8, 0)==1 && min==0 || hourprefs.getInt(sc830, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "8 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "8 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }	
	             break;
	      case 21:            
	            // Last reminder slot of the day; 21:30 is the latest time a reminder can open.
	            if(hourprefs.getInt(sc9, 0)==1 && min==0||hourprefs.getInt(sc930, 0)==1 && min==30){
	           	 	Intent intent_send_to_activity = new Intent (context,Dialog.class);
	           	 	intent_send_to_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           	 	if(min==0)
	                intent_send_to_activity.putExtra("TIME", "9 : 00 PM");
	           	 	else
	           	 		intent_send_to_activity.putExtra("TIME", "9 : 30 PM");
	           	 	PSharedPreference.setBoolean(context, "inner",true);
	                context.startActivity(intent_send_to_activity);
	           }
	            // Fires at 21:05 whatever the slot settings are, after the 21:00 check and before
	            // the 21:30 one.
	            if(min==5){
					showDialogforReport();
				}
	              break;
        }
	}

	/**
	 * Builds and posts a notification whose tap opens DailyReport, using the context stored by
	 * onReceive.
	 */
	private void showDialogforReport(){
        // define a Notification Builder
		// tell the Notification, what to do when it is clicked
        NotificationCompat.Builder mBuilder = (NotificationCompat.Builder)new  NotificationCompat.Builder(context)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(context.getResources().getString(R.string.app_name))
        .setContentText(context.getResources().getString(R.string.dailyreport));

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(context, DailyReport.class);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and updates
        // its extras instead of making a second one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0, so a later report notification replaces the earlier one rather than stacking
        // beside it.
        mNotificationManager.notify(0, mBuilder.build());
	}
}
