/*
 * Runs the first screen: it prepares the ad and a numbered picture path, asks for storage and
 * camera access, and then hands off to the home screen. A first-time user, known from the
 * "isFirst" preference, moves on only by tapping the button, which stores false and calls callAd.
 * A returning user moves on through requestMissingPermissions or the answer to its request. callAd
 * is the single exit: after a delay it finishes this screen and starts HomeMainActivity, either at
 * once or when a shown interstitial closes. The shared handler holds that delayed step, so a later
 * callAd or onDestroy can drop it.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Splash extends Activity {

    /**
     * Delay in milliseconds, as postDelayed reads it, between a callAd call and leaving this
     * screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    /**
     * Path of the next picture, set in onCreate; being static, it is one value for every instance
     * in the process.
     */
    public static String file;
    /**
     * Raised by one on each onCreate and never reset here, so it starts again from 0 only in a new
     * process.
     */
    public static int count = 0;
    private Application admobApp;
    boolean isFirst;
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button letsgo;
    Activity activity;
    TextView terms_and_conditions,privacy_policy;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    List<String> permissionsNeeded;
    private InterstitialAd interstitial;
    boolean isFbLoaded = false;
    boolean isAdmobLoaded = false;
    boolean checkError = false;
    /**
     * One handler shared by callAd, which posts the delayed hand-off, and onDestroy, which drops
     * it.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash);


        admobApp = (Application) getApplication();
        admobApp.createWallAd();
        admobApp.requestNewInterstitial();
        // The folder sits under the public Pictures directory; mkdirs also makes missing parents,
        // and its result is not checked.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/picFolder/";
        File dirs = new File(path);
        dirs.mkdirs();

        count++;
        // For example, the first opening in a process gives the folder path followed by 1.jpg, the
        // second 2.jpg.
        file = path + count + ".jpg";

        letsgo = (Button) findViewById(R.id.letsgo);
        terms_and_conditions = (TextView) findViewById(R.id.terms_and_conditions);
        privacy_policy = (TextView) findViewById(R.id.privacy);
        sp = getSharedPreferences("moreapps", MODE_PRIVATE);
        // A missing key means a first run, so the default is true; the letsgo click is the only
        // place here that stores false.
        isFirst = sp.getBoolean("isFirst", true);
        // Asked while the splash shows; for a returning user the wrapper, or the answer to it, goes on.
        requestMissingPermissions();

        terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any failure building the dialog is swallowed, so the tap then shows nothing.
                try {
                    alertDialog("https://apps.example/privacy-policy.html", "Terms and Conditions");
                } catch (Exception e) {

                }
            }
        });
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    alertDialog("https://apps.example/privacy-policy.html", "Privacy Policy");
                } catch (Exception e) {

                }
            }
        });
        // Returning users skip the button, and only the stored flag decides this. They go on
        // through requestMissingPermissions, once.
        if (!isFirst) {
            letsgo.setVisibility(View.GONE);
            terms_and_conditions.setVisibility(View.GONE);
            privacy_policy.setVisibility(View.GONE);

        }
        letsgo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // commit writes the flag synchronously before callAd, so the next launch takes the
                // returning-user path even if this one is left during the delay.
                editor = sp.edit();
                editor.putBoolean("isFirst", false);
                editor.commit();
                callAd();
            }

        });
    } //End of on create

    @Override
    protected void onDestroy() {
        // A screen left during the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Gathers every permission not yet granted into permissionsList and asks for all of them in
     * one request. permissionsNeeded keeps the names only of those for which addPermission
     * returned false. Both request branches send the same list and return, so the answer arrives
     * in onRequestPermissionsResult. With nothing missing, a returning user goes straight to
     * callAd.
     */
    private void requestMissingPermissions() {
        permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("CAMERA");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                ActivityCompat.requestPermissions(Splash.this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQUEST_CODE);
                return;
            }
            ActivityCompat.requestPermissions(Splash.this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQUEST_CODE);
            return;
        } else {
            // A first-time user goes on only by the letsgo button, so nothing happens here for
            // them.
            if (isFirst) {

            } else {
                callAd();
            }

        }


    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is not
     * granted and no rationale is due, as on a first request or after a lasting denial. Returns
     * true when it is granted or when a rationale should be shown.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(Splash.this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Splash.this, permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            int granted = 0;
            // Grants are counted only when the result has exactly one entry per needed name. A
            // cancelled request gives empty arrays, so granted stays 0 and the dialog shows unless
            // permissionsNeeded is empty.
            if (grantResults.length == permissionsNeeded.size()) {
                // grantResults follows the order of the requested array, and this loop reads only
                // its first permissionsNeeded.size() entries.
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted = granted + 1;
                    }
                }

            }

            // Two needed and both granted give granted = 2, so returning users go on. An empty
            // permissionsNeeded also passes, with granted = 0.
            if (granted == permissionsNeeded.size()) {
                if (isFirst) {

                } else {

                    // Any exception from posting the hand-off is swallowed, leaving the user on
                    // this screen.
                    try {
                        callAd();
                    } catch (Exception e) {

                    }


                }
            } else {
                showPermissionsDeniedDialog();
            }
        }
    }

    /**
     * Not cancelable, so OK is the only way out. It sends a returning user on through callAd,
     * while a first-time user still has the button.
     */
    public void showPermissionsDeniedDialog() {

        AlertDialog.Builder deniedDialog = new AlertDialog.Builder(Splash.this);
        deniedDialog.setTitle("Sorry, Permissions Denied.");
        deniedDialog.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        deniedDialog.setCancelable(false);
        deniedDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                if (isFirst) {

                } else {

                    callAd();

                }


            }
        });

        deniedDialog.create().show();


    }

    /**
     * Shows the page at url in a WebView inside a dialog with the given title; Close only
     * dismisses it.
     */
    public void alertDialog(String url, String title) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(Splash.this);

        alert.setTitle(title);

        WebView wv = new WebView(Splash.this);
        wv.loadUrl(url);
        // Loading each link in the same view and returning true keeps navigation inside the dialog
        // instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        alert.setView(wv);
        alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * A call drops the runnable that an earlier one posted, so repeated calls start the home
     * screen once.
     */
    public void callAd() {

        /** The Handler starts the Menu-Activity
         * and closes this Splash-Screen after some seconds.*/
        handler.removeCallbacksAndMessages(null);
        // When the delay ends, this screen finishes first and the home screen starts afterwards.
        // It starts at once when offline or when no ad is loaded; otherwise it starts from the
        // ad's close callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                try {
                    if (isConnectingToInternet(getApplicationContext())) {
                        if (admobApp.isAdLoaded()) {
                            admobApp.displayLoadedAd();
                            // Only this listener's onAdClosed starts HomeMainActivity on the ad
                            // path, so the home screen opens only once the ad is dismissed.
                            admobApp.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent mainIntent = new Intent(Splash.this, HomeMainActivity.class);
                                    startActivity(mainIntent);

                                }
                            });
                        } else {

                            Intent mainIntent = new Intent(Splash.this, HomeMainActivity.class);
                            startActivity(mainIntent);

                        }
                    } else {

                        Intent mainIntent = new Intent(Splash.this, HomeMainActivity.class);
                        startActivity(mainIntent);

                    }

                } catch (Exception e) {
                    // Any failure is only logged, and then no screen is started.
                    e.printStackTrace();
                }

            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the service is
     * missing, when the array is null or empty, or when no network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo[] netInfo = connec.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

}
