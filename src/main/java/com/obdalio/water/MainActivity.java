/*
 * Main screen of a water-drinking reminder. It turns a repeating alarm that broadcasts to Alarm on
 * and off, lets the user pick a ringtone, and opens the timer, daily report, about and
 * reminder-dialog screens. The on/off state is kept as the int "alarmstatus" in the "psd"
 * preferences and mirrored in the reminderstatus field, and the picked ringtone URI is stored
 * under "ringtone" in the same preferences. onCreate starts loading banner and interstitial ads
 * and asks PAds for its promotion dialog without showing it at once, so onResume and onBackPressed
 * show it when it is ready.
 */
package com.obdalio.water;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import obdalio.decoration.PSetTypeface;
import obdalio.extra.PLog;
import obdalio.screen.PIntent;
import obdalio.statusbar.PStatusBar;

public class MainActivity extends Activity {
    Button ringbtn;
    Button timer;
    Button daily;
    ImageButton setorstopreminder;
    SharedPreferences hourprefs;
    /**
     * Broadcast to Alarm with request code 0, built once in onCreate; startAlaram and stopAlaram
     * both use this same PendingIntent, so cancel removes the alarm that was set.
     */
    private PendingIntent pendingIntent;
    /**
     * 0 means the reminder is off and any other value is treated as on; the toggle handler
     * branches on it to decide whether to start or stop the alarm.
     */
    int reminderstatus;
    String uri = "";
    ContentValues values = new ContentValues();
    String storedring = "";
    InterstitialAd interstitialAd;
    ImageView share, rate;
    int i = 0;
    Button aboutus;
    AdView adView;

    @Override
    public void onBackPressed() {

        // onCreate passes isShowWhenReady false, so showAppDialog shows the dialog and clears
        // isDialogReady: the first Back with a ready dialog shows it, and the next Back leaves the
        // activity.
        if (PAds.isDialogReady) {
            PAds.showAppDialog();
        } else
            super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The request code is not checked, and the ringtone picker is the only activity started
        // for a result here.
        if (resultCode == RESULT_OK) {

            // If the picker returns no URI, String.valueOf gives the text "null", and that text is
            // what gets stored.
            Uri picked = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            uri = String.valueOf(picked);

            hourprefs = getSharedPreferences("psd", Context.MODE_PRIVATE);
            Editor editor = hourprefs.edit();
            editor.putString("ringtone", uri);

            // commit writes synchronously, so the ringbtn handler reads the new value on its next
            // click.
            editor.commit();

            // Fills the field values with the picked URI and fixed ringtone metadata; they stay in
            // memory on this activity.
            this.values.put(MediaStore.MediaColumns.DATA, this.uri);

            this.values.put(MediaStore.MediaColumns.TITLE, "");
            this.values.put(MediaStore.MediaColumns.SIZE, 215454);
            this.values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            this.values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
            this.values.put(MediaStore.Audio.Media.DURATION, 230);
            this.values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        }
    }

    @Override
    protected void onResume() {
        hourprefs = getSharedPreferences("psd", Context.MODE_PRIVATE);
        // Reloaded on every resume, so changes other screens make to "alarmstatus" show in the
        // icon and in the next toggle.
        reminderstatus = hourprefs.getInt("alarmstatus", 0);

        if (reminderstatus == 0)
            setorstopreminder.setImageResource(R.drawable.reminderoff);
        else
            setorstopreminder.setImageResource(R.drawable.reminderon);
        if (PAds.isDialogReady)
            PAds.showAppDialog();
        super.onResume();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


//interstitial add mob ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial starts loading at once; the reminder toggle shows it only if loading
        // has finished by the time of the click.
        interstitialAd.loadAd(adRequest);
        setContentView(R.layout.activity_main);

        adView = (AdView) findViewById(R.id.adview_ad);
        adView.loadAd(new AdRequest.Builder().build());

        // false defers the promotion dialog to showAppDialog, which onResume and onBackPressed
        // call.
        PAds.loadAds(MainActivity.this,false);
        PStatusBar.changeColor(getWindow(), Color.parseColor("#1089c2"));

        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, Alarm.class), 0);


        ringbtn = (Button) findViewById(R.id.ringbtn);
        timer = (Button) findViewById(R.id.timebtn);
        daily = (Button) findViewById(R.id.button3);

        TextView title = (TextView) findViewById(R.id.Header);
        PSetTypeface.setTextView(this, title, "obdalio.ttf");

        rate = (ImageView) findViewById(R.id.rate);

        share = (ImageView) findViewById(R.id.share);

        aboutus = (Button) findViewById(R.id.about);
        aboutus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PIntent.goNewScreen(MainActivity.this, Developer_About.class);
            }
        });

        rate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the store app's page for this package; if no activity handles the market
                // scheme, it falls back to the web page.
                Uri uri = Uri.parse("market://details?id=com.obdalio.water");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.obdalio.water")));
                }
            }
        });

        share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent
                        .putExtra(Intent.EXTRA_SUBJECT, "Download this Smart App to Remind You to Drink Water Daily Bases :- ");
                sendIntent
                        .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.obdalio.water");
                startActivity(Intent.createChooser(sendIntent, "Share this App via"));
            }
        });
        setorstopreminder = (ImageButton) findViewById(R.id.imageButton1);
        hourprefs = getSharedPreferences("psd", Context.MODE_PRIVATE);
        reminderstatus = hourprefs.getInt("alarmstatus", 0);

        hourprefs = getSharedPreferences("psd", MODE_PRIVATE);
        // Reads "none" when no ringtone has been picked yet.
        uri = hourprefs.getString("ringtone", "none");
        hourprefs.edit().putString("ringtone", uri);

        if (reminderstatus == 0) {
            setorstopreminder.setImageResource(R.drawable.reminderoff);
        } else {
            setorstopreminder.setImageResource(R.drawable.reminderon);
            // Normalises any nonzero stored status to 1.
            reminderstatus = 1;
        }
        timer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setvib();
                Intent i = new Intent(MainActivity.this, Timer.class);
                startActivity(i);
            }
        });
        daily.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setvib();
                PLog.print("Opening Daily Report");
                PIntent.goNewScreen(MainActivity.this, DailyReport.class);
            }
        });
        ringbtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {


                setvib();

                hourprefs = getSharedPreferences("psd", MODE_PRIVATE);
                storedring = hourprefs.getString("ringtone", "none");
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // The stored URI is passed as both the current and the default choice, so the
                // picker opens with it selected; before any pick this is Uri.parse("none").
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(storedring));
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Uri.parse(storedring));
                // The picked URI comes back in onActivityResult with request code 1.
                startActivityForResult(intent, 1);
            }
        });

        setorstopreminder.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hourprefs = getSharedPreferences("psd", MODE_PRIVATE);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                Editor editor = hourprefs.edit();
                setvib();
                // From off, it writes 1 and starts the repeating alarm; from on, it cancels the
                // alarm and writes 0. The field, the icon and the stored value all change in the
                // same click, and editor.commit below saves them.
                if (reminderstatus == 0) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.remenabled), Toast.LENGTH_LONG).show();
                    editor.putInt("alarmstatus", 1);
                    startAlaram();
                    setorstopreminder.setImageResource(R.drawable.reminderon);
                    reminderstatus = 1;
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.remdsabled), Toast.LENGTH_LONG).show();
                    stopAlaram();
                    editor.putInt("alarmstatus", 0);
                    setorstopreminder.setImageResource(R.drawable.reminderoff);
                    reminderstatus = 0;
                }
                editor.commit();
            }
        });
        setorstopreminder.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Intent i = new Intent(MainActivity.this, Dialog.class);
                startActivity(i);
                // Returning true consumes the long press, so releasing the button does not also
                // toggle the reminder.
                return true;
            }
        });
    }

    /**
     * Cancels any alarm that matches pendingIntent and does nothing if none is set.
     */
    protected void stopAlaram() {
        AlarmManager alarmmanager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmmanager.cancel(pendingIntent);

    }

    private void startAlaram() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // RTC_WAKEUP fires by wall-clock time and wakes the device; the first broadcast is due
        // immediately and then repeats every 1000 * 60 = 60,000 ms, one minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60, pendingIntent);

    }

    protected void setvib() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // An 80 ms buzz used by the buttons as click feedback.
        v.vibrate(80);

    }
}
