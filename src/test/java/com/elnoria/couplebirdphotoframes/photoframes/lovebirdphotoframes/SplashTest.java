/*
 * Robolectric tests drive the Splash activity through its first-launch and returning-launch paths.
 * They click its views, feed it permission results and advance the main looper's virtual clock,
 * then check view visibility, dialogs, the stored first-launch flag and which activity was
 * started. Ad calls reach the InterstitialAd stub, whose show() clears its loaded flag and posts
 * onAdClosed to the main looper, so the ad step finishes only when the looper is idled. find
 * searches a dialog's view tree for its WebView.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static final String[] BOTH = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    static void afterSplashDelay() {
        // Runs every main-looper task due within the next five seconds of virtual time, so delayed
        // posts from Splash fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void firstLaunchShowsButtonAndLinksAndRequestsBothPermissions() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals("lets go", ((TextView) splash.findViewById(R.id.letsgo)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(BOTH), Arrays.asList(request.requestedPermissions));
        // Even after the delay no activity may have started, because a first-time user still has
        // to press the button.
        afterSplashDelay();
        assertNull(LaunchApp.started(splash));
    }

    @Test
    public void termsLinkOpensPolicyDialogThatCloses() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        splash.findViewById(R.id.terms_and_conditions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The appcompat title id is used because the dialog is the support AlertDialog, as the
        // cast on the neutral-button click shows.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Terms and Conditions", title.getText().toString());
        WebView webView = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("https://apps.example/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Dismissal goes through posted messages, so the looper is drained before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deniedPermissionsShowDialogAndFirstTimeUserStays() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Calls the permission callback directly, with request code 1 and both results denied.
        splash.onRequestPermissionsResult(1, BOTH,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Permissions Denied.", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        afterSplashDelay();
        assertFalse(splash.isFinishing());
        assertNull(LaunchApp.started(splash));
    }

    @Test
    public void letsGoStoresFlagAndOpensHomeThroughTheInterstitial() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        Application app = (Application) splash.getApplication();
        assertTrue(app.isAdLoaded());
        splash.findViewById(R.id.letsgo).performClick();
        // The lookup defaults to true, so reading false proves that the click stored the flag.
        assertFalse(splash.getSharedPreferences("moreapps", 0).getBoolean("isFirst", true));
        // At 3 seconds nothing has started yet; the home screen is only expected after a further 5
        // seconds, 8 in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(LaunchApp.started(splash));
        afterSplashDelay();
        // The cleared flag shows that show() ran, and its posted close callback is what led to the
        // home screen being started.
        assertFalse(app.isAdLoaded());
        assertEquals(HomeMainActivity.class.getName(), LaunchApp.started(splash).getComponent().getClassName());
    }

    @Test
    public void returningLaunchHidesButtonAndOpensHomeOnce() {
        // commit writes synchronously, so the flag is in place before setupActivity creates the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapps", 0).edit()
                .putBoolean("isFirst", false).commit();
        // Grants both permissions up front, so this path runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.privacy).getVisibility());
        afterSplashDelay();
        assertEquals(HomeMainActivity.class.getName(), LaunchApp.started(splash).getComponent().getClassName());
        // A second lookup must return null, so starting the home screen twice would fail this
        // test.
        assertNull(LaunchApp.started(splash));
    }

    /**
     * Depth-first pre-order search that returns the first view of the given type, including the
     * root itself; it returns null if the tree holds no such view.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
