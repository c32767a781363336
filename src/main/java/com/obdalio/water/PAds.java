/*
 * Fetches a promotion and version record for this app from a web service and acts on it. Depending
 * on the record, it may build a promotion dialog, post an update notification, or mark an update
 * as required and close the calling activity. loadAds posts the package name with Volley, and the
 * response goes to showJson, which copies each entry into the static fields and calls showDialog
 * for an entry that matches and is enabled. showDialog builds the views and loads the image with
 * Picasso; its success callback sets isDialogReady and then either shows the dialog or leaves it
 * for showAppDialog. All state is static and shared by every caller, so a later loadAds call
 * replaces the earlier dialog and flags.
 */
package com.obdalio.water;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import obdalio.default_package.PRateShareETC;
import obdalio.popup.PToast;
import obdalio.preference.PSharedPreference;

//  PAds
// Doc :-
// First Call this method loadAds  to load JSON data
// loadAds(Context context, boolean isShowWhenReady)   //           isShowWhenReady = true automatically show it if the dialog is ready
// With isShowWhenReady = false call showAppDialog() from your activity (onResume or OnBackPressd())
// to show the dialog if it is ready

public class PAds {
    /**
     * Copied from the most recent entry parsed by showJson; with several entries, the last one
     * wins.
     */
    public static String VERSION;
    public static String TARGET_PACKAGE;
    public static String NAME;
    public static String DESC;
    public static String PACKAGE;
    public static String IMAGE;
    public static String ISSHOW;
    /**
     * cd is the dialog last created from the builder cb; the close button dismisses cd, and both
     * create calls need cb to have been set by showDialog.
     */
    static AlertDialog cd;
    static AlertDialog.Builder cb;
    /**
     * Set true once an entry starts parsing and false on any exception. It keeps its value between
     * calls, so a response with an empty array leaves the previous value in place.
     */
    static boolean isValidJSON;
    /**
     * Chooses between showing the dialog as soon as the image loads (true) and waiting for
     * showAppDialog (false).
     */
    static boolean isShowWhenReady = true;
    public static boolean isDialogReady;
    static RequestQueue MyRequestQueue;





    public static void loadAds(final Context context, boolean isShowWhenReady) {
        // Cleared at the start so a dialog from an earlier load is not shown while the new request
        // is pending.
        isDialogReady=false;
        PAds.isShowWhenReady = isShowWhenReady;
        // The "obdalio.ads.url" system property can override the endpoint.
        StringRequest myReq = new StringRequest(Request.Method.POST, System.getProperty("obdalio.ads.url", "https://ads.example/webservice_files/appview_for_ads.php"),
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        Log.e("Response", "" + response);

                        // Volley delivers responses on the main thread, so showJson can build
                        // views and show toasts directly.
                        showJson(response,context);
                    }
                }, new Response.ErrorListener() {

            // Network and server errors are ignored: no dialog is prepared and isDialogReady stays
            // false.
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // adding the parms

                params.put("PACKAGE", context.getPackageName());
                return params;
            }

        };

        // One queue for every call, so its dispatcher threads are started once.
        if (MyRequestQueue == null)
            MyRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        MyRequestQueue.add(myReq);

    }

    /** Whether version a is above version b, comparing each "."-separated number in turn. */
    static boolean isNewer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        // Missing parts count as 0, so "2" against "2.0" gives false, while "2.10" against "2.9"
        // compares 10 with 9 and gives true. A part that is not an integer makes Integer.parseInt
        // throw NumberFormatException.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0)
                return d > 0;
        }
        return false;
    }

    public static void showJson(String response, Context context) {
        try {
            JSONObject json = new JSONObject(response);
            // Expects an object holding a "json" array; a missing key or malformed text throws and
            // lands in the catch.
            JSONArray jarray = json.getJSONArray("json");
            for (int i = 0; i < jarray.length(); i++) {

                TARGET_PACKAGE = jarray.getJSONObject(i).getString("TARGET_PACKAGE");
                NAME = jarray.getJSONObject(i).getString("NAME");
                DESC = jarray.getJSONObject(i).getString("DES");
                PACKAGE = jarray.getJSONObject(i).getString("PACKAGE");
                IMAGE = jarray.getJSONObject(i).getString("IMAGE");
                ISSHOW = jarray.getJSONObject(i).getString("ISSHOW");
                VERSION = jarray.getJSONObject(i).getString("VERSION");
                // Double quotes are stripped from the image URL before Picasso loads it.
                IMAGE=IMAGE.replace("\"","");


                isValidJSON = true;
                // A dialog appears only for entries aimed at this package with ISSHOW exactly "1";
                // the version check below runs for every entry aimed at this package.
                if (ISSHOW.equals("1") && TARGET_PACKAGE.equals(context.getPackageName()))
                    showDialog(context, NAME, DESC, PACKAGE, IMAGE);
                if (TARGET_PACKAGE.equals(context.getPackageName())) {
                    String app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    // Only the major part, the text before the first ".", decides a forced update.
                    // With app "2.3" and server "2.5" no update is forced, and because the server's
                    // version is newer a store notification is posted. With server "3.0" the
                    // server's major is higher, so ISREQUPDATE is set; with server "1.9" nothing is
                    // asked. An app version with no "." leaves vname null and always requires the
                    // update.
                    String vname = null;
                    if (app_ver.contains("."))
                        vname = app_ver.substring(0, app_ver.indexOf("."));
                    // VERSION must contain "."; otherwise indexOf returns -1, substring throws,
                    // and the catch marks the JSON invalid.
                    if (vname != null && !isNewer(VERSION.substring(0, VERSION.indexOf(".")), vname)) {
                        PSharedPreference.setBoolean(context, "ISREQUPDATE", false);
                        PSharedPreference.setString(context, "VER", VERSION);
                        if (isNewer(VERSION, app_ver)) {
                            NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(
                                    context).setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(
                                            context.getResources().getString(R.string.app_name))
                                    .setContentText("Update app to Version " + VERSION);
                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // FLAG_UPDATE_CURRENT with request code 0 reuses one pending intent
                            // for the store page, and notify with id 0 replaces any earlier update
                            // notification instead of adding another.
                            PendingIntent pi = PendingIntent.getActivity(context, 0, goToMarket, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(pi);
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, mBuilder.build());
                        }
                    } else {
                        Log.e("vERSION", "WEB=" + VERSION + "  app=" + app_ver);
                        Toast.makeText(context, "Please Update App", Toast.LENGTH_SHORT).show();
                        PSharedPreference.setBoolean(context, "ISREQUPDATE", true);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure lands here, including a JSON error, a bad version string or a package
            // the manager cannot find, and it makes finally skip the update check.
            isValidJSON = false;

        }
        finally {
            if(isValidJSON)
            {
                Log.e("Json = ","Ready");
                // The flag is read back from storage, so a value saved by an earlier response
                // still forces PRateShareETC.rate and finish whenever this response is valid.
                // context must be an Activity, or the cast throws ClassCastException.
                if(PSharedPreference.getBoolean(context, "ISREQUPDATE", false)) {
                    PRateShareETC.rate(context);
                    ((Activity)context).finish();
                }
            }
        }

    }


    /**
     * Builds the dialog views in code but creates the dialog only after the image loads.
     * createFromAsset throws if "obdalio_lib.otf" is not in the assets.
     */
    public static void showDialog(final Context context, String title, String txt2, final String PACKAGE_NAME, String imageUrl) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"obdalio_lib.otf");
        TextView txt1 = new TextView(context);
        txt1.setText(title);
        txt1.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        txt1.setGravity(Gravity.CENTER);
        txt1.setPadding(0, 0, 0, 10);
        txt1.setTextSize(25);
        txt1.setTextColor(Color.parseColor("#222222"));
        TextView txt2View = new TextView(context);
        txt2View.setText(txt2);
        txt2View.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        txt2View.setGravity(Gravity.CENTER);
        txt2View.setPadding(12, 10, 10, 12);
        txt2View.setTextSize(18);
        txt2View.setTextColor(Color.parseColor("#333333"));

        TextView close = new TextView(context);


        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        close.setGravity(Gravity.RIGHT);
        close.setPadding(5, 5, 5, 10);
        close.setText("*");
        close.setTextColor(Color.BLACK);
        close.setTypeface(tf,Typeface.BOLD);
        close.setTextSize(22);
        close.setLayoutParams(lp);
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // cd is assigned only when the dialog is created, in onSuccess or showAppDialog,
                // so this dismisses the dialog that was actually shown.
                cd.dismiss();

            }
        });
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));


        TextView viewButton = new TextView(context);
        viewButton.setBackgroundColor(Color.GRAY);
        viewButton.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        viewButton.setGravity(Gravity.CENTER);
        viewButton.setPadding(20, 16, 16, 20);
        viewButton.setTextSize(22);
        viewButton.setTextColor(Color.WHITE);
        viewButton.setText("2 View");
        viewButton.setTypeface(tf);
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(Color.WHITE);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(5, 5, 5, 5);

        viewButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // A target containing "http" is opened as a web link; any other value is taken as
                // a package name and opened in the store, with the web store page as fallback.
                if (PACKAGE_NAME.contains("http")) {
                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(PACKAGE_NAME));
                    context.startActivity(i2);
                } else {
                    Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
                    }
                }
            }
        });

        // Fixed top-to-bottom order: close mark, title, image, description, view button.
        content.addView(close, 0);
        content.addView(txt1, 1);
        content.addView(icon, 2);
        content.addView(txt2View, 3);
        content.addView(viewButton, 4);
        scroll.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        scroll.addView(content);
        cb = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so Back and outside taps leave it open; only the close
        // mark dismisses it.
        cb.setCancelable(false);
        cb.setView(scroll);

        // The image loads asynchronously, and isDialogReady stays false until one of the callbacks
        // runs.
        Picasso.with(context).load(Uri.parse(imageUrl)).into(icon, new Callback() {

            @Override
            public void onSuccess() {
                // The dialog becomes ready only once the image has loaded. With isShowWhenReady
                // true it shows here, unless the activity is finishing (an update was required);
                // otherwise showAppDialog shows it later.
                isDialogReady=true;
                if(isShowWhenReady && !((Activity) context).isFinishing()) {
                    cd = cb.create();
                    cd.show();
                }


            }

            @Override
            public void onError() {
                // If the image fails, the dialog is never created and a toast reports the error.
                isDialogReady=false;
                PToast.showT(context, "Show Dialog ERRORR");

            }
        });

    }
    public static void showAppDialog(){
        // Shows only a dialog that was left waiting for this call, since onSuccess already showed
        // it when isShowWhenReady was true. Clearing the flag stops a second call from showing it
        // again until another image load succeeds.
        if(isDialogReady && !isShowWhenReady) {
            cd = cb.create();
            cd.show();
            isDialogReady=false;
        }
    }
}
