package com.obdalio.water;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import obdalio.decoration.PSetTypeface;
import obdalio.screen.PIntent;
import obdalio.statusbar.PStatusBar;

public class Splash extends AppCompatActivity {
	TextView title;
	TextView version;

	Thread timer;
	int counter = 0;
	ImageView process;
	InterstitialAd interstitialAd;
	boolean isopenwithAd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Each failed load appends a "." to the version text.
				version.setText(version.getText() + ".");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Once the timer has opened MainActivity, a late ad is not shown.
				synchronized (Splash.this) {
					if (counter >= 4)
						return;
					isopenwithAd = true;
				}
				interstitialAd.show();
				// Pushing counter past 4 ends the timer's waiting. isopenwithAd, set under the same
				// lock as the timer's count, stops the timer from navigating, so navigation is left
				// to onAdClosed.
				counter = 6;
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				PIntent.goNewScreenwithFinishedThis(Splash.this,
						MainActivity.class);
			}

		});
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		PStatusBar.changeColor(getWindow(), Color.parseColor("#1b3a56"));
		title = (TextView) findViewById(R.id.textView1);
		version = (TextView) findViewById(R.id.version_txt);
		process = (ImageView) findViewById(R.id.process);

		PSetTypeface.setTextView(Splash.this, title, "obdalio.ttf");
		Animation a = AnimationUtils.loadAnimation(this, R.anim.rot);
		process.setAnimation(a);
		Animation a2 = AnimationUtils.loadAnimation(this, R.anim.scaleup);
		title.setAnimation(a2);
		try {
			version.setText("Version : "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Waits in one-second steps on the same thread, calling run() again until counter reaches
		// 4 (about four seconds). It then opens MainActivity unless an ad was shown or the user
		// left with Back. An interrupted sleep skips the increment and waits again.
		timer = new Thread() {
			public void run() {
				try {
					sleep(1000);
					synchronized (Splash.this) {
						counter++;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					if (counter < 4) {
						// wait another second on this same thread
						run();
					} else {
						if (!isopenwithAd && !isFinishing())
							PIntent.goNewScreenwithFinishedThis(Splash.this,
									MainActivity.class);
					}

				}
			}
		};
		timer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
