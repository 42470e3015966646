/*
 * Shows one saved picture full screen and offers share, delete and wallpaper actions on it. The
 * caller passes an array of file paths and the index of the picture. onCreate wires the buttons
 * first and then decodes that file into bmp; each handler reads bmp or the path only when tapped.
 * Delete and wallpaper each ask YES or NO first and, on success, open ViewActivity. An
 * interstitial is loaded on create, loaded again after each close, and shown on back press when
 * ready.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ViewImage extends Activity {

    ImageView imageview, sharebtn, walbtn, delbtn;
    /**
     * The decoded picture that both the share and wallpaper handlers read; it is null when
     * decoding fails.
     */
    Bitmap bmp;
    private InterstitialAd interstitial, interstitial2;
    String appid = "123";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);

        // Sets up the ads library with appid before the InterstitialAd is built.
        MobileAds.initialize(getApplicationContext(), appid);

        // A failure while building or loading the ad is swallowed.
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception e) {

        }

        // Loading a fresh ad when one closes keeps an ad ready for the next back press.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }

            public void onAdLoaded() {

            }
        });

        Intent i = getIntent();
        // position indexes filepath; getInt gives 0 when the key is absent.
        final int position = i.getExtras().getInt("position");
        final String filepath[] = i.getStringArrayExtra("filepath");
        imageview = (ImageView) findViewById(R.id.full_image_view);
        sharebtn = (ImageView) findViewById(R.id.sharebutton);

        // The outer try swallows any failure while wiring the buttons. An exception stops the
        // wiring of the buttons after it, but bmp is still decoded below.
        try {
            // Writes bmp as JPEG into "Kids Photo Frames", named by the current time in
            // milliseconds, then shares it by a file Uri. Any failure, including a null bmp, is
            // told in a toast.
            sharebtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        // The folder is at the root of external storage; a failed mkdirs is
                        // ignored here and shows up when the file is created.
                        String fullPath = Environment.getExternalStorageDirectory() + "/Kids Photo Frames/";
                        File dir = new File(fullPath);
                        try {
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                        } catch (Exception e) {

                        }
                        fullPath = fullPath + String.valueOf(System.currentTimeMillis()) + ".jpeg";
                        File imagePath = new File(fullPath);
                        // Deleting and then creating leaves a new, empty file to write into; a
                        // clash needs two shares within the same millisecond.
                        if (imagePath.exists()) {
                            imagePath.delete();
                        }
                        imagePath.createNewFile();
                        // try-with-resources closes the stream even when compress throws. JPEG
                        // quality 40 on a 0 to 100 scale gives a smaller file with less detail.
                        try (FileOutputStream out = new FileOutputStream(imagePath)) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                            byte[] bitmapData = bos.toByteArray();
                            out.write(bitmapData);
                        }
                        // A file Uri hands the raw path to the receiving app.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
                        startActivity(Intent.createChooser(share, "Share Image via"));

                    } catch (Exception e) {
                        Toast.makeText(ViewImage.this, "Image could not be shared", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            delbtn = (ImageView) findViewById(R.id.deletebutton);
            delbtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {

                        // The path is read from the array at tap time, and the same File is
                        // deleted if YES is pressed.
                        final File file = new File(filepath[position]);

                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(
                                ViewImage.this);

                        alertdialog.setTitle("Delete Image");
                        alertdialog.setMessage("Do you wan't to Delete permentely");
                        alertdialog.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // On a failed delete the dialog closes with a toast and
                                        // this screen stays.
                                        if (!file.delete()) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Image could not be deleted", Toast.LENGTH_SHORT)
                                                    .show();
                                            return;
                                        }
                                        try {
                                            // On success the list screen opens and this one
                                            // finishes, since its file is gone. The toast uses the
                                            // application context, which outlives this screen.
                                            Intent intent = new Intent(

                                                    getApplicationContext(), ViewActivity.class);
                                            startActivity(intent);

                                            finish();
                                        } catch (Exception e) {

                                        }

                                        Toast.makeText(getApplicationContext(),
                                                "Deleted Successfully", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });

                        alertdialog.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });

                        alertdialog.create().show();

                    } catch (Exception e) {

                    }
                }
            });

            walbtn = (ImageView) findViewById(R.id.setbutton);
            walbtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    // Fetched before the dialog so that the YES handler can use it as a final
                    // local.
                    final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(
                                ViewImage.this);

                        alertdialog.setTitle("Wallapaper Image");
                        alertdialog
                                .setMessage("Do you wan't to set this Image Wallpaper ");
                        alertdialog.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        try {
                                            // A null bmp throws a runtime exception, so every
                                            // failure is caught, and then nothing more is done.
                                            myWallpaperManager.setBitmap(bmp);

                                        } catch (Exception e) {
                                            Toast.makeText(ViewImage.this, "Wallpaper set failured!!!!! ", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        try {
                                            // After success ViewActivity opens, but this screen is
                                            // not finished and stays on the back stack.
                                            Intent intent = new Intent(

                                                    getApplicationContext(), ViewActivity.class);
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }

                                        Toast.makeText(ViewImage.this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();

                                    }
                                });

                        alertdialog.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });

                        alertdialog.create().show();

                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {

        }

        // Decoded after the listeners are set, because they read bmp only when tapped. decodeFile
        // returns null for a missing or unreadable file; that leaves the view empty, and the share
        // and wallpaper attempts then end in their failure toasts.
        bmp = BitmapFactory.decodeFile(filepath[position]);

        imageview.setImageBitmap(bmp);
    }

    /**
     * Shows the interstitial only when it is loaded; otherwise does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Opens ViewActivity, shows the interstitial if one is loaded, and then lets super finish this
     * screen. The outer isLoaded check repeats the one inside displayInterstitial.
     */
    public void onBackPressed() {
        Intent to = new Intent(ViewImage.this, ViewActivity.class);
        startActivity(to);
        if (interstitial.isLoaded()) {
            displayInterstitial();
        }
        super.onBackPressed();
    }
}
