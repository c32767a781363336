/*
 * Lets the user mark 32 time slots, each a whole or half hour, and keeps those marks between
 * launches. onCreate loads the layout, starts an ad request, looks up one checkbox per slot, gives
 * each box its own listener, and only then calls setallcheckboxex to restore saved state. Every
 * listener follows the same path: a short vibration through setvib, then a 1 or 0 written under
 * that box's key in the private preferences file and committed. The hourprefs handle and the key
 * fields are shared by the listeners and the restore step, so a box, its key, its listener and its
 * restore line must change together.
 */
package com.obdalio.water;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Timer extends Activity {
	/**
	 * One checkbox per slot. Each is bound in onCreate to the layout view whose id matches its
	 * name, and paired with the key field of the same stem, for example morningSix with R.id.mc6
	 * and morningSixKey.
	 */
	CheckBox morningSix,morningSixThirty,morningSeven,morningSevenThirty,morningEight,morningEightThirty,morningNine,morningNineThirty,
	clockNine,clockNineThirty,clockTen,clockTenThirty,clockEleven,clockElevenThirty,clockTwelve,clockTwelveThirty,clockOne,clockOneThirty,
	clockTwo,clockTwoThirty,clockThree,clockThreeThirty,clockFour,clockFourThirty,clockFive,clockFiveThirty,clockSix,clockSixThirty,
	clockSeven,clockSevenThirty,clockEight,clockEightThirty;
	/**
	 * Preferences file that setallcheckboxex reads and every listener writes. It is assigned in
	 * onCreate before any listener is attached, and the listeners depend on that order because
	 * they call hourprefs.edit() directly.
	 */
	SharedPreferences hourprefs;
	AdView adView;
	
	/**
	 * Preference keys, one per checkbox. The m prefix separates these slots from later ones with
	 * the same number: morningSix stores under m6 while clockSix stores under 6, so the two keep
	 * separate values. All 32 keys must stay distinct, or two boxes would overwrite one stored
	 * value.
	 */
	String morningSixKey ="m6";
	String morningSixThirtyKey ="m630";
	String morningSevenKey ="m7";
	String morningSevenThirtyKey ="m730";
	String morningEightKey ="m8";
	String morningEightThirtyKey ="m830";
	String morningNineKey ="m9";
	String morningNineThirtyKey ="m930";
	
	/**
	 * Keys for the later slots are the bare hour digits, with 30 appended for the half hour. For
	 * example, clockOne uses 1 and clockOneThirty uses 130. clockTenThirty uses 1030, so no two
	 * keys are equal even though 1, 10 and 130 share leading digits.
	 */
	String clockTenKey ="10";
	String clockTenThirtyKey ="1030";
	String clockElevenKey ="11";
	String clockElevenThirtyKey ="1130";
	String clockTwelveKey ="12";
	String clockTwelveThirtyKey ="1230";
	String clockOneKey ="1";
	String clockOneThirtyKey ="130";
	String clockTwoKey ="2";
	String clockTwoThirtyKey ="230";
	String clockThreeKey ="3";
	String clockThreeThirtyKey ="330";
	String clockFourKey ="4";
	String clockFourThirtyKey ="430";
	String clockFiveKey ="5";
	String clockFiveThirtyKey ="530";
	String clockSixKey ="6";
	String clockSixThirtyKey ="630";
	String clockSevenKey ="7";
	String clockSevenThirtyKey ="730";
	String clockEightKey ="8";
	String clockEightThirtyKey ="830";
	String clockNineKey ="9";
	String clockNineThirtyKey ="930";
	/**
	 * Order matters here. setContentView must run before any findViewById, and hourprefs must be
	 * assigned before a listener or setallcheckboxex uses it. Every id looked up must exist in
	 * R.layout.timer. A missing one leaves a null field, and the first loadAd or
	 * setOnCheckedChangeListener call on it throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);
		// Changing the file name has the same effect as renaming
		// every key: all stored slots read as unchecked.
		hourprefs = getSharedPreferences("psd", MODE_PRIVATE);
		// loadAd starts the request asynchronously, so the checkbox setup below does not wait for
		// an ad to arrive.
		adView = (AdView) findViewById(R.id.ad_view);
		adView.loadAd(new AdRequest.Builder().build());
		
		// Each result is cast to CheckBox. A view with the right id but a different type throws
		// ClassCastException at this point.
		morningSix = (CheckBox) findViewById(R.id.mc6);
		morningSixThirty = (CheckBox) findViewById(R.id.mc630);
		morningSeven = (CheckBox) findViewById(R.id.mc7);
		morningSevenThirty = (CheckBox) findViewById(R.id.mc730);
		morningEight = (CheckBox) findViewById(R.id.mc8);
		morningEightThirty = (CheckBox) findViewById(R.id.mc830);
		morningNine = (CheckBox) findViewById(R.id.mc9);
		morningNineThirty = (CheckBox) findViewById(R.id.mc930);
		clockNine = (CheckBox) findViewById(R.id.c9);
		clockNineThirty = (CheckBox) findViewById(R.id.c930);
		clockTen = (CheckBox) findViewById(R.id.c10);
		clockTenThirty = (CheckBox) findViewById(R.id.c1030);
		clockEleven = (CheckBox) findViewById(R.id.c11);
		clockElevenThirty = (CheckBox) findViewById(R.id.c1130);
		clockTwelve = (CheckBox) findViewById(R.id.c12);
		clockTwelveThirty = (CheckBox) findViewById(R.id.c1230);
		clockOne = (CheckBox) findViewById(R.id.c1);
		clockOneThirty = (CheckBox) findViewById(R.id.c130);
		clockTwo = (CheckBox) findViewById(R.id.c2);
		clockTwoThirty = (CheckBox) findViewById(R.id.c230);
		clockThree = (CheckBox) findViewById(R.id.c3);
		clockThreeThirty = (CheckBox) findViewById(R.id.c330);
		clockFour = (CheckBox) findViewById(R.id.c4);
		clockFourThirty = (CheckBox) findViewById(R.id.c430);
		clockFive = (CheckBox) findViewById(R.id.c5);
		clockFiveThirty = (CheckBox) findViewById(R.id.c530);
		clockSix = (CheckBox) findViewById(R.id.c6);
		clockSixThirty = (CheckBox) findViewById(R.id.c630);
		clockSeven = (CheckBox) findViewById(R.id.c7);
		clockSevenThirty = (CheckBox) findViewById(R.id.c730);
		clockEight = (CheckBox) findViewById(R.id.c8);
		clockEightThirty = (CheckBox) findViewById(R.id.c830);
		clockNine = (CheckBox) findViewById(R.id.c9);
		clockNineThirty = (CheckBox) findViewById(R.id.c930);
		// All listeners are attached before setallcheckboxex runs. CompoundButton calls its
		// listener only when the checked state actually changes. Restoring a stored 1 onto an
		// unchecked box therefore fires this listener once, which vibrates and writes the same 1
		// back. A stored 0 leaves the box unchecked and fires nothing.
		morningSix.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The vibration comes before the write, so the user feels feedback whatever
				// happens to the commit. The boolean that commit returns is not checked.
				setvib();
				Editor editor = hourprefs.edit();
				// This reads the box itself rather than the isChecked argument. Inside this
				// callback both hold the same new state, so either choice stores the same value.
				if(morningSix.isChecked()){
					editor.putInt(morningSixKey, 1);
				}
				else{
					editor.putInt(morningSixKey, 0);
				}
				// commit writes synchronously on the calling UI thread, so the value is on disk by
				// the time the handler returns.
				editor.commit();
			}});
		morningSixThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(morningSixThirty.isChecked()){
					editor.putInt(morningSixThirtyKey, 1);
				}
				else{
					editor.putInt(morningSixThirtyKey, 0);
				}
				editor.commit();
			}});
		morningSeven.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(morningSeven.isChecked()){
					editor.putInt(morningSevenKey, 1);
				}
				else{
					editor.putInt(morningSevenKey, 0);
				}
				editor.commit();
			}});
		morningSevenThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(morningSevenThirty.isChecked()){
					editor.putInt(morningSevenThirtyKey, 1);
				}
				else{
					editor.putInt(morningSevenThirtyKey, 0);
				}
				editor.commit();
			}});
		morningEight.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(morningEight.isChecked()){
					editor.putInt(morningEightKey, 1);
				}
				else{
					editor.putInt(morningEightKey, 0);
				}
				editor.commit();
			}});
		morningEightThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(morningEightThirty.isChecked()){
					editor.putInt(morningEightThirtyKey, 1);
				}
				else{
					editor.putInt(morningEightThirtyKey, 0);
				}
				editor.commit();
			}});
		morningNine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(morningNine.isChecked()){
					editor.putInt(morningNineKey, 1);
				}
				else{
					editor.putInt(morningNineKey, 0);
				}
				editor.commit();
			}});
		morningNineThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Same vibrate, edit, put and commit sequence as the other listeners. Only the
				// first two statements share a line.
				setvib();Editor editor = hourprefs.edit();
				if(morningNineThirty.isChecked()){
					editor.putInt(morningNineThirtyKey, 1);
				}
				else{
					editor.putInt(morningNineThirtyKey, 0);
				}
				editor.commit();
			}});
		
		
		// The later slots start here at clockTen. clockNine and clockNineThirty are wired at the
		// end of this list, but the order of registration has no effect, because each listener
		// touches only its own box and its own key.
		clockTen.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockTen.isChecked()){
					editor.putInt(clockTenKey, 1);
				}
				else{
					editor.putInt(clockTenKey, 0);
				}
				editor.commit();
			}});
		clockTenThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockTenThirty.isChecked()){
					editor.putInt(clockTenThirtyKey, 1);
				}
				else{
					editor.putInt(clockTenThirtyKey, 0);
				}
				editor.commit();
			}});
		clockEleven.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockEleven.isChecked()){
					editor.putInt(clockElevenKey, 1);
				}
				else{
					editor.putInt(clockElevenKey, 0);
				}
				editor.commit();
			}});
		clockElevenThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockElevenThirty.isChecked()){
					editor.putInt(clockElevenThirtyKey, 1);
				}
				else{
					editor.putInt(clockElevenThirtyKey, 0);
				}
				editor.commit();
			}});
		clockTwelve.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockTwelve.isChecked()){
					editor.putInt(clockTwelveKey, 1);
				}
				else{
					editor.putInt(clockTwelveKey, 0);
				}
				editor.commit();
			}});
		clockTwelveThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockTwelveThirty.isChecked()){
					editor.putInt(clockTwelveThirtyKey, 1);
				}
				else{
					editor.putInt(clockTwelveThirtyKey, 0);
				}
				editor.commit();
			}});
		clockOne.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockOne.isChecked()){
					editor.putInt(clockOneKey, 1);
				}
				else{
					editor.putInt(clockOneKey, 0);
				}
				editor.commit();
			}});
		clockOneThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockOneThirty.isChecked()){
					editor.putInt(clockOneThirtyKey, 1);
				}
				else{
					editor.putInt(clockOneThirtyKey, 0);
				}
				editor.commit();
			}});
		clockTwo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockTwo.isChecked()){
					editor.putInt(clockTwoKey, 1);
				}
				else{
					editor.putInt(clockTwoKey, 0);
				}
				editor.commit();
			}});
		clockTwoThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockTwoThirty.isChecked()){
					editor.putInt(clockTwoThirtyKey, 1);
				}
				else{
					editor.putInt(clockTwoThirtyKey, 0);
				}
				editor.commit();
			}});
		clockThree.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockThree.isChecked()){
					editor.putInt(clockThreeKey, 1);
				}
				else{
					editor.putInt(clockThreeKey, 0);
				}
				editor.commit();
			}});
		clockThreeThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockThreeThirty.isChecked()){
					editor.putInt(clockThreeThirtyKey, 1);
				}
				else{
					editor.putInt(clockThreeThirtyKey, 0);
				}
				editor.commit();
			}});
		clockFour.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockFour.isChecked()){
					editor.putInt(clockFourKey, 1);
				}
				else{
					editor.putInt(clockFourKey, 0);
				}
				editor.commit();
			}});
		clockFourThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockFourThirty.isChecked()){
					editor.putInt(clockFourThirtyKey, 1);
				}
				else{
					editor.putInt(clockFourThirtyKey, 0);
				}
				editor.commit();
			}});
		clockFive.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockFive.isChecked()){
					editor.putInt(clockFiveKey, 1);
				}
				else{
					editor.putInt(clockFiveKey, 0);
				}
				editor.commit();
			}});
		clockFiveThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockFiveThirty.isChecked()){
					editor.putInt(clockFiveThirtyKey, 1);
				}
				else{
					editor.putInt(clockFiveThirtyKey, 0);
				}
				editor.commit();
			}});
		clockSix.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockSix.isChecked()){
					editor.putInt(clockSixKey, 1);
				}
				else{
					editor.putInt(clockSixKey, 0);
				}
				editor.commit();
			}});
		clockSixThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockSixThirty.isChecked()){
					editor.putInt(clockSixThirtyKey, 1);
				}
				else{
					editor.putInt(clockSixThirtyKey, 0);
				}
				editor.commit();
			}});
		clockSeven.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockSeven.isChecked()){
					editor.putInt(clockSevenKey, 1);
				}
				else{
					editor.putInt(clockSevenKey, 0);
				}
				editor.commit();
			}});
		clockSevenThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockSevenThirty.isChecked()){
					editor.putInt(clockSevenThirtyKey, 1);
				}
				else{
					editor.putInt(clockSevenThirtyKey, 0);
				}
				editor.commit();
			}});
		clockEight.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockEight.isChecked()){
					editor.putInt(clockEightKey, 1);
				}
				else{
					editor.putInt(clockEightKey, 0);
				}
				editor.commit();
			}});
		clockEightThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockEightThirty.isChecked()){
					editor.putInt(clockEightThirtyKey, 1);
				}
				else{
					editor.putInt(clockEightThirtyKey, 0);
				}
				editor.commit();
			}});
		// Same pattern as the other listeners: unchecking clockNine stores 0 under key 9, and
		// checking it stores 1.
		clockNine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();
				Editor editor = hourprefs.edit();
				if(clockNine.isChecked()){
					editor.putInt(clockNineKey, 1);
				}
				else{
					editor.putInt(clockNineKey, 0);
				}
				editor.commit();
			}});
		// Last listener registered. After this, all 32 boxes write their state on every change.
		clockNineThirty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setvib();Editor editor = hourprefs.edit();
				if(clockNineThirty.isChecked()){
					editor.putInt(clockNineThirtyKey, 1);
				}
				else{
					editor.putInt(clockNineThirtyKey, 0);
				}
				editor.commit();
			}});
		
		// Runs last so the boxes show the saved state. The listeners are already attached, so each
		// box restored to checked fires its listener. For example, five saved slots give five 80
		// ms vibrations and five commits while the screen opens.
		setallcheckboxex();
	}

	/**
	 * Vibrates for 80 milliseconds through the system vibrator service. The app must hold the
	 * VIBRATE permission, or the vibrate call throws SecurityException.
	 */
	protected void setvib() {
		Vibrator vibInterval = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibInterval.vibrate(80);
		
	}
	/**
	 * Pushes each stored value onto its box. A missing key reads as the default 0, so on first
	 * launch, or after the file is cleared, every box stays unchecked. Any nonzero value counts as
	 * checked, though the listeners only ever write 0 or 1. The if/else blocks and the != 0
	 * one-liners do the same thing: getInt of m6 returning 1 gives setChecked(true) in either
	 * form.
	 */
	private void setallcheckboxex() {
		if(hourprefs.getInt(morningSixKey, 0)==0){
			morningSix.setChecked(false);
		}
		else{
			morningSix.setChecked(true);
			}
		// Each of these calls may fire that box's listener, which commits to disk. A schedule with
		// every slot checked therefore causes 32 synchronous writes during onCreate, each storing
		// the value just read.
		morningSixThirty.setChecked(hourprefs.getInt(morningSixThirtyKey, 0)!=0);
		morningSevenThirty.setChecked(hourprefs.getInt(morningSevenThirtyKey, 0)!=0);
		morningEightThirty.setChecked(hourprefs.getInt(morningEightThirtyKey, 0)!=0);
		morningNineThirty.setChecked(hourprefs.getInt(morningNineThirtyKey, 0)!=0);
		
		clockTenThirty.setChecked(hourprefs.getInt(clockTenThirtyKey, 0)!=0);
		clockElevenThirty.setChecked(hourprefs.getInt(clockElevenThirtyKey, 0)!=0);
		clockTwelveThirty.setChecked(hourprefs.getInt(clockTwelveThirtyKey, 0)!=0);
		clockOneThirty.setChecked(hourprefs.getInt(clockOneThirtyKey, 0)!=0);
		clockTwoThirty.setChecked(hourprefs.getInt(clockTwoThirtyKey, 0)!=0);
		clockThreeThirty.setChecked(hourprefs.getInt(clockThreeThirtyKey, 0)!=0);
		clockFourThirty.setChecked(hourprefs.getInt(clockFourThirtyKey, 0)!=0);
		clockFiveThirty.setChecked(hourprefs.getInt(clockFiveThirtyKey, 0)!=0);
		clockSixThirty.setChecked(hourprefs.getInt(clockSixThirtyKey, 0)!=0);
		clockSevenThirty.setChecked(hourprefs.getInt(clockSevenThirtyKey, 0)!=0);
		clockEightThirty.setChecked(hourprefs.getInt(clockEightThirtyKey, 0)!=0);
		clockNineThirty.setChecked(hourprefs.getInt(clockNineThirtyKey, 0)!=0);
		
		// The remaining whole-hour slots use the if/else form. morningSix was restored at the top,
		// so starting here with morningSeven covers every morning box once.
		if(hourprefs.getInt(morningSevenKey, 0)==0){
			morningSeven.setChecked(false);
		}
		else{
			morningSeven.setChecked(true);
			}

		if(hourprefs.getInt(morningEightKey, 0)==0){
			morningEight.setChecked(false);
		}
		else{
			morningEight.setChecked(true);
			}
		if(hourprefs.getInt(morningNineKey, 0)==0){
			morningNine.setChecked(false);
		}
		else{
			morningNine.setChecked(true);
			}
		// From clockTen on, the keys have no prefix. The value under 10 belongs to this box alone
		// and does not overlap with 1 or 1030.
		if(hourprefs.getInt(clockTenKey, 0)==0){
			clockTen.setChecked(false);
		}
		else{
			clockTen.setChecked(true);
			}
		if(hourprefs.getInt(clockElevenKey, 0)==0){
			clockEleven.setChecked(false);
		}
		else{
			clockEleven.setChecked(true);
			}
		if(hourprefs.getInt(clockTwelveKey, 0)==0){
			clockTwelve.setChecked(false);
		}
		else{
			clockTwelve.setChecked(true);
			}
		if(hourprefs.getInt(clockOneKey, 0)==0){
			clockOne.setChecked(false);
		}
		else{
			clockOne.setChecked(true);
			}
		if(hourprefs.getInt(clockTwoKey, 0)==0){
			clockTwo.setChecked(false);
		}
		else{
			clockTwo.setChecked(true);
			}
		// Same test as the other slots: a stored 0, or no entry under key 3, leaves clockThree
		// unchecked.
		if(hourprefs.getInt(clockThreeKey, 0)==0){
			 clockThree.setChecked(false);
		}
		else{
			 clockThree.setChecked(true);
			}
		if(hourprefs.getInt(clockFourKey, 0)==0){
			 clockFour.setChecked(false);
		}
		else{
			 clockFour.setChecked(true);
			}
		if(hourprefs.getInt(clockFiveKey, 0)==0){
			clockFive.setChecked(false);
		}
		else{
			clockFive.setChecked(true);
			}
		if(hourprefs.getInt(clockSixKey, 0)==0){
			clockSix.setChecked(false);
		}
		else{
			clockSix.setChecked(true);
			}
		if(hourprefs.getInt(clockSevenKey, 0)==0){
			clockSeven.setChecked(false);
		}
		else{
			clockSeven.setChecked(true);
			}
		if(hourprefs.getInt(clockEightKey, 0)==0){
			clockEight.setChecked(false);
		}
		else{
			clockEight.setChecked(true);
			}
		// Last restore. When this returns, every box matches its stored value or is unchecked if
		// none was saved, and onCreate finishes.
		if(hourprefs.getInt(clockNineKey, 0)==0){
			clockNine.setChecked(false);
		}
		else{
			clockNine.setChecked(true);
			}
	}

}
