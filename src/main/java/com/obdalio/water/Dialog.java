package com.obdalio.water;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import obdalio.preference.PSharedPreference;

/**
 * Full-screen prompt that rings, vibrates and asks whether water was drunk. The answer is stored
 * under the TIME extra sent by Alarm.
 */
@SuppressWarnings("ALL")
public class Dialog extends Activity {

    
    Ringtone rt;
    Runnable runnable;
    long startTime;
    Calendar cal;
    Handler handler;
    Uri uri1;
    String uri;
    
     
    InterstitialAd interstitialAd;
    boolean isThreadRun = true;
    Database db;
    SharedPreferences hourprefs;
    android.app.Dialog prompt;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);      
    	
		interstitialAd = new InterstitialAd(this);
		
		interstitialAd.setAdUnitId("YOUR_DIALOG_AD_UNIT_ID");
		
		// Begin loading your interstitial.
		interstitialAd.loadAd(new AdRequest.Builder().build());
           
           // Clearing the flag first means a later onCreate without a fresh Alarm broadcast shows
           // no ringing and no question, unless it recreates a prompt that was not yet answered.
           if(PSharedPreference.getBoolean(this, "inner",false) || (savedInstanceState != null && savedInstanceState.getBoolean("inner"))){
       		PSharedPreference.setBoolean(this, "inner",false);
       		startReminder();
           }
        
    }
    
    
    
    
    private void startReminder(){
		 db=new Database(this);
		 handler=new Handler();
		 hourprefs = getSharedPreferences("psd", Context.MODE_PRIVATE);
		 uri = hourprefs.getString("ringtone", "silent");
		 uri1 =Uri.parse(uri);
		 
		 cal = Calendar.getInstance();
		 startTime = System.currentTimeMillis();
		 rt = RingtoneManager.getRingtone(this, uri1);
		  	 
		 AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		 // Only normal ringer mode starts the ringtone here.
		 switch (am.getRingerMode()) {
		     case AudioManager.RINGER_MODE_SILENT:
		         
		         break;
		     case AudioManager.RINGER_MODE_VIBRATE:
		         
		         break;
		     case AudioManager.RINGER_MODE_NORMAL:
		    	 // rt is null when the stored tone can't be opened; the prompt goes on without it.
		    	 if(rt != null)
		    	 rt.play();
		         Log.d("MyApp", "Normal mode");
		         break;
		 }
			 // vibrates every second and silences the ringtone after 70 seconds
			 runnable=new Runnable() {
				@Override
				public void run() {
					
					cal = Calendar.getInstance();
					if(isThreadRun)
					  vibrate();
					// After 70 s vibration stops, but the runnable keeps reposting itself every
					// 1000 ms until onDestroy removes it.
					if(Math.abs(startTime-System.currentTimeMillis())>70000)
					{
						isThreadRun=false;
						if(rt != null && rt.isPlaying())
						  rt.stop();
						
					}
			        Log.e("",""+startTime +"-"+cal.get(Calendar.SECOND));
			        handler.postDelayed(runnable, 1000);
				}
				
			 };
			 // The first run comes after 10 ms.
			 handler.postDelayed(runnable, 10);
 		
 		 
		 // Starts the ringtone, if there is one, whenever it is not already playing in normal
		 // ringer mode.
		 if(rt != null && !rt.isPlaying() && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
			 rt.play();
		 
		 
		
         showCustomDialog();
    }
    
    
    private void showCustomDialog() {
		final android.app.Dialog dialog = prompt = new android.app.Dialog(Dialog.this);
		dialog.setContentView(R.layout.dialogxml);
		dialog.setTitle(R.string.alertdrinkingwater);
		// Not cancelable, so only Yes or No closes it.
		dialog.setCancelable(false);

		TextView tv =(TextView) dialog.findViewById(R.id.areyou);
		tv.setText(R.string.didyoudrinkwater);
		// set the custom dialog components - text, image and button
		ImageView buttonYes = (ImageView) dialog.findViewById(R.id.buttonYes);
		ImageView buttonNo = (ImageView) dialog.findViewById(R.id.buttonNo);
		// if button is clicked, close the custom dialog
		buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
            
				db.open();
				// The TIME label set by Alarm becomes the row's time text.
				db.insert(getIntent().getStringExtra("TIME"), "Y");
				db.close();
				dialog.dismiss();
				finish();
				if(rt != null && rt.isPlaying())
					rt.stop();
				if(interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});

		buttonNo.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				
				db.open();
				db.insert(getIntent().getStringExtra("TIME"), "N");
				db.close();
				dialog.dismiss();
				finish();
				if(rt != null && rt.isPlaying())
					rt.stop();
				if(interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});
     
        
		dialog.show();
	}
	


	protected void vibrate() {
   	 Vibrator customVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
         customVibrator.vibrate(300);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A prompt that is still open is asked again when the activity is recreated.
		outState.putBoolean("inner", prompt != null && prompt.isShowing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// handler, rt and prompt stay null when startReminder never ran.
		if(handler != null)
			handler.removeCallbacks(runnable);
		if(rt != null && rt.isPlaying())
			rt.stop();
		if(prompt != null)
			prompt.dismiss();
	}
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// rt stays null when startReminder never ran.
		if(rt != null)
			rt.stop();
		
	}

}
