/*
 * The run opens the launcher activity found in the manifest. It then answers the last permission
 * request that activity made, taps "lets go", and idles for five seconds. After that it keeps
 * building whatever activity the current screen started, until a screen starts none. show and
 * print walk each screen's visible view tree depth first and print one line per view: its text, or
 * its resource name.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app as a user does, on Robolectric: the launcher activity from the manifest, the
 * permissions it asks for granted, its button tapped where it shows one, and every screen that
 * opens next, printing what each shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity that resolves for MAIN and LAUNCHER is taken as the start screen.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        show(screen);

        // Robolectric records the permission request instead of showing the system dialog, so the
        // test answers it here.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("  granting " + String.join(", ", asked.requestedPermissions));
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
            // entry.
            int[] granted = new int[asked.requestedPermissions.length];
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        View letsgo = screen.findViewById(R.id.letsgo);
        // The button is tapped only if the screen has it and it is visible.
        if (letsgo != null && letsgo.isShown()) {
            System.out.println("  tapping \"lets go\"");
            letsgo.performClick();
        }
        // Idling for five seconds of simulated time lets delayed posted tasks run, such as timed
        // moves to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The loop ends when the current screen started no further activity.
        for (Intent next = started(screen); next != null; next = started(screen)) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    /** The next screen the activity opened, passing over the system's permission dialog. */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // requestPermissions shows up as an ACTION_REQUEST_PERMISSIONS start, which is not a
        // screen of the app, so it is skipped.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), screen);
    }

    static void print(View view, Activity screen) {
        // A hidden view and its whole subtree are left out.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, are named. Framework
        // and generated ids get no name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? screen.getResources().getResourceEntryName(view.getId()) : null;
        // A view with text prints its text; a view without text is printed only when it has an app
        // id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + (id == null ? "" : " " + id) + ": " + ((TextView) view).getText());
        } else if (id != null) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + id);
        }
        // Children are printed in layout order, depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
