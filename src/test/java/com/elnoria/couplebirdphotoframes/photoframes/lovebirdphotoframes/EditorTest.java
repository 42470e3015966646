/*
 * Drives MainActivity, the editor, under Robolectric, opened the way SelectphotoActivity opens it.
 * Each test builds the editor with openEditor, taps its buttons, and works the dialogs or
 * activities that open. It then reads the result through the shared helpers: frameShown and
 * photoShown, pixel values, the image matrix, text colour and size, and saved files. Dialog
 * dismissals and other posted work only take effect after idle runs the main looper. Because of
 * that, each check comes after idle wherever a dialog closes.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * A flat grey photo, so its pixels can be found again in the effect results, in the saved
     * composite, and unchanged in bp1.
     */
    static final int GREY = Color.rgb(100, 100, 100);

    /** The editor as SelectphotoActivity opens it: a picked photo in bp1 and the frame in "pos". */
    static ActivityController<MainActivity> openEditor(int pos) {
        // bp1 is static and is read when the editor is created, so it must be filled before the
        // activity is built.
        SelectphotoActivity.bp1 = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        SelectphotoActivity.bp1.eraseColor(GREY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", pos);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static int frameShown(MainActivity editor) {
        // Gives the drawable resource id that the frame ImageView was loaded from, for comparison
        // with R.drawable ids.
        return shadowOf(((ImageView) editor.findViewById(R.id.fg)).getDrawable()).getCreatedFromResId();
    }

    static Bitmap photoShown(MainActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.one1)).getDrawable()).getBitmap();
    }

    static void idle() {
        // Runs every task already posted to the main looper, such as dialog dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frameFromPosAndPopupThumbnailSetsFrameAndCloses() {
        // pos 3 should show R.drawable.d; in ScreensTest, frame 9 shows R.drawable.j.
        MainActivity editor = openEditor(3).get();
        assertEquals(R.drawable.d, frameShown(editor));
        View popup = editor.findViewById(R.id.popup);
        assertEquals(View.GONE, popup.getVisibility());
        editor.findViewById(R.id.effectbtn).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // Picking a thumbnail in the popup swaps the frame and hides the popup in one tap.
        editor.findViewById(R.id.image5).performClick();
        assertEquals(R.drawable.e, frameShown(editor));
        assertEquals(View.GONE, popup.getVisibility());
        // effectbtn toggles the popup, so two taps open it and close it again.
        editor.findViewById(R.id.effectbtn).performClick();
        editor.findViewById(R.id.effectbtn).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void effectSlidersChangeThePhoto() {
        MainActivity editor = openEditor(0).get();
        editor.findViewById(R.id.loadeffects).performClick();
        // The effects dialog is a plain Dialog, so it is fetched with ShadowDialog rather than
        // ShadowAlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar_brightness)).setProgress(200);
        // With brightness at 200, grey 100 is expected to show as 173 in every channel.
        assertEquals(Color.rgb(173, 173, 173), photoShown(editor).getPixel(5, 5));
        ((SeekBar) dialog.findViewById(R.id.contrastr_brightness)).setProgress(192);
        // This value is read after both the brightness and contrast sliders have moved.
        assertEquals(Color.rgb(200, 200, 200), photoShown(editor).getPixel(5, 5));
        ((SeekBar) dialog.findViewById(R.id.seekbar_opacity)).setProgress(25);
        // Opacity acts on the ImageView's alpha: progress 25 reads as 0.25.
        assertEquals(0.25f, editor.findViewById(R.id.one1).getAlpha(), 0.001f);
        // The effects are shown on another bitmap; the picked photo in bp1 keeps its grey.
        assertEquals(GREY, SelectphotoActivity.bp1.getPixel(5, 5));
    }

    @Test
    public void textDialogSetsNameSizeAndCloses() {
        MainActivity editor = openEditor(0).get();
        TextView text = editor.findViewById(R.id.editt);
        editor.findViewById(R.id.loadtext).performClick();
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();

        // img1 opens the name dialog, whose content view is the EditText.
        textDialog.findViewById(R.id.img1).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("Anna");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name appears only once the dialog's posted work has run.
        idle();
        assertEquals("Anna", text.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A move event places the text so that it is centred horizontally on the finger: x = 150 -
        // width / 2.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 200, 0));
        assertEquals(150 - text.getWidth() / 2f, text.getX(), 0.01f);

        textDialog.findViewById(R.id.img2).performClick();
        AlertDialog sizeDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The size dialog's view is a group whose first child is the SeekBar.
        SeekBar size = (SeekBar) ((android.view.ViewGroup) shadowOf(sizeDialog).getView()).getChildAt(0);
        size.setProgress(40);
        // Progress 40 is taken as 40 sp, which is 40 times scaledDensity in pixels.
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);

        textDialog.findViewById(R.id.close).performClick();
        // idle lets the dismissal run before isShowing is checked.
        idle();
        assertFalse(textDialog.isShowing());
    }

    @Test
    public void styleOpensFontPickerAndTheChosenFontIsAppliedOnReturn() {
        ActivityController<MainActivity> controller = openEditor(0);
        MainActivity editor = controller.get();
        TextView text = editor.findViewById(R.id.editt);
        editor.findViewById(R.id.loadtext).performClick();
        // img3 opens the font picker Activity2 rather than a dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.img3).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity2.class.getName(), started.getComponent().getClassName());

        // Robolectric records the started intent but does not open it, so the picker is built from
        // that intent here.
        Activity2 picker = Robolectric.buildActivity(Activity2.class, started).setup().get();
        picker.findViewById(R.id.hello4).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes on a tap, so pausing and resuming the editor acts as the return to
        // it; the font is checked only after that.
        controller.pause().resume();

        // Typefaces are compared by the width they give a sample text at the same size. Here
        // position 4 is expected to give fonts/Capture_it.ttf.
        Paint expected = new Paint();
        expected.setTextSize(text.getTextSize());
        expected.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/Capture_it.ttf"));
        assertEquals(expected.measureText("Inspire iii"), text.getPaint().measureText("Inspire iii"), 0.01f);
    }

    @Test
    public void colourPickerSetsOpaqueTextColourOnOkAndCancelKeepsIt() {
        MainActivity editor = openEditor(0).get();
        TextView text = editor.findViewById(R.id.editt);
        int before = text.getCurrentTextColor();
        editor.findViewById(R.id.loadtext).performClick();
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();

        // img4 opens ColorPickerDialog; idle lets it show before its views are searched.
        textDialog.findViewById(R.id.img4).performClick();
        idle();
        ColorPickerDialog colours = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // SplashTest.find is used to get the wheel out of the dialog's decor view.
        MultiColorPicker wheel = SplashTest.find(colours.getWindow().getDecorView(), MultiColorPicker.class);
        // The point lies on the horizontal line through the centre, 0.4 of the width to the right.
        // atan2(0, dx) is 0, so the hue is 0, red, at a saturation well above 0.
        touch(wheel, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f);
        // Cancel must leave the text colour as it was, even after a colour has been touched.
        colours.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, text.getCurrentTextColor());

        textDialog.findViewById(R.id.img4).performClick();
        idle();
        colours = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        wheel = SplashTest.find(colours.getWindow().getDecorView(), MultiColorPicker.class);
        touch(wheel, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f);
        // The colour is read from the wheel before OK, to compare with what the text receives.
        int picked = wheel.getColor();
        // Allows one degree of rounding from the float-to-colour round trip.
        assertEquals(0f, hue(picked), 1f);
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // On OK the text takes the picked colour with its alpha forced to 0xFF.
        assertEquals(picked | 0xFF000000, text.getCurrentTextColor());
        assertNotEquals(before, text.getCurrentTextColor());
    }

    static float hue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /**
     * Down then up at one point; the wheel takes its colour on the down event.
     */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhoto() {
        MainActivity editor = openEditor(0).get();
        ImageView photo = editor.findViewById(R.id.one1);
        long t = SystemClock.uptimeMillis();
        // One finger from (10, 10) to (30, 50) should move the photo by (20, 40).
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 30, 50, 0));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);

        // The first finger goes down alone at (100, 100).
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 1, 100, 0));
        // The second finger joins as pointer index 1, which is packed into the action's index
        // bits.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 0));
        // The fingers' distance grows from 100 to 200, so the scale doubles with no turn: MSCALE_X
        // is 2 and MSKEW_Y is 0.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 2, 200, 0));
        photo.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(0f, values[Matrix.MSKEW_Y], 0.01f);
        // The second finger turns a quarter round the first: the photo turns with it.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 2, 0, 200));
        // Scale 2 at 90 degrees gives MSCALE_X = 2 cos 90° = 0 and MSKEW_Y = 2 sin 90° = 2.
        photo.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, values[Matrix.MSKEW_Y], 0.01f);
    }

    /** Fingers at (100, 100) and (100 + dx, 100 + dy). */
    static MotionEvent twoFingers(int action, int count, float dx, float dy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        // Pointer ids follow their indexes; pointer i sits at 100 + i * dx, 100 + i * dy.
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * dx;
            coords[i].y = 100 + i * dy;
        }
        long t = SystemClock.uptimeMillis();
        // After the coordinates come meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags, all 0.
        return MotionEvent.obtain(t, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void saveWritesTheCompositeAsJpegAndShareSendsIt() {
        MainActivity editor = openEditor(0).get();
        // A save should write exactly one file into the "Selfie With Girls" folder, named with a
        // .jpeg ending.
        editor.findViewById(R.id.savebtn).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Selfie With Girls").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap composite = BitmapFactory.decodeFile(saved[0].getPath());
        View canvas = editor.findViewById(R.id.rl);
        // The saved image has the width of the rl layout, so it is that layout's contents.
        assertEquals(canvas.getWidth(), composite.getWidth());
        // The photo shows through the middle of the frame.
        assertNear(GREY, composite.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        // The corner pixel comes from frame 0's drawable.
        assertNear(Color.rgb(220, 20, 60), composite.getPixel(3, 3));

        editor.findViewById(R.id.sharebtn).performClick();
        // Share wraps the send intent in a chooser; the picture's Uri travels as EXTRA_STREAM of
        // the inner intent.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertNotNull(BitmapFactory.decodeStream(openStream(editor, stream)));
    }

    @Test
    public void shareBeforeSaveOrRefusedByTheMediaStoreTellsTheUser() {
        MainActivity editor = openEditor(0).get();
        // Before any save, share starts nothing and only shows a toast.
        editor.findViewById(R.id.sharebtn).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Save the image first", ShadowToast.getTextOfLatestToast());

        // Once MediaScanner answers at the media store authority, share after a save also starts
        // nothing and reports the failure.
        Robolectric.setupContentProvider(ScreensTest.MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        editor.findViewById(R.id.savebtn).performClick();
        editor.findViewById(R.id.sharebtn).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image could not be shared", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns the checked exception into an assertion failure, so the stream can be opened inside an
     * expression.
     */
    static java.io.InputStream openStream(MainActivity editor, Uri uri) {
        try {
            return editor.getContentResolver().openInputStream(uri);
        } catch (java.io.FileNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Allows 12 per channel, since JPEG compression shifts colours slightly.
     */
    static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    @Test
    public void optionsMenuInflates() {
        MainActivity editor = openEditor(0).get();
        // Only checks that the menu inflates and that the method returns true.
        assertTrue(editor.onCreateOptionsMenu(new RoboMenu(editor)));
    }
}
