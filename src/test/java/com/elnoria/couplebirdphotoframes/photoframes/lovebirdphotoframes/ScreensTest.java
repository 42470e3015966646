/*
 * Walks the screens around the editor. It goes from home through photo selection into the editor
 * by gallery and by camera. It then covers the saved-pictures grid, the viewer's delete, wallpaper
 * and share actions, and the font picker. Files are written into the same external storage folder
 * that the app reads, as small JPEGs told apart by their size. next checks which activity each
 * step started, and that intent is used to build the next screen.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Where MainActivity saves; each test has an external storage of its own. */
    static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/Selfie With Girls", name);
    }

    /**
     * Only the size matters: the tests tell pictures apart by width or height.
     */
    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    static File write(File file, byte[] data) throws IOException {
        // The save folder does not exist in a fresh storage, so it is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails if the screen started nothing or started another activity.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SelectphotoActivity chooseFrameOnHome(int index) {
        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        ((android.view.ViewGroup) home.findViewById(R.id.frames)).getChildAt(index).performClick();
        return Robolectric.buildActivity(SelectphotoActivity.class, next(home, SelectphotoActivity.class)).setup().get();
    }

    @Test
    public void homeOpensMyCreations() {
        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        home.findViewById(R.id.mycreations).performClick();
        next(home, ViewActivity.class);
    }

    @Test
    public void galleryPictureOpensEditorWithChosenFrame() {
        SelectphotoActivity select = chooseFrameOnHome(3);
        select.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick must open nothing.
        shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(select).getNextStartedActivity());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver shadow serves these JPEG bytes, 30 by 20, for the picture's Uri.
        shadowOf(select.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg(30, 20)));
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next(select, MainActivity.class)).setup().get();
        // Frame 3 chosen on home reaches the editor and shows R.drawable.d.
        assertEquals(R.drawable.d, EditorTest.frameShown(editor));
        // The editor shows the very bitmap object in bp1.
        assertSame(SelectphotoActivity.bp1, EditorTest.photoShown(editor));
        assertEquals(30, SelectphotoActivity.bp1.getWidth());
    }

    /**
     * The device's media store, which the platform asks to scan a file Uri handed to the camera;
     * the host has none. This one answers with the file's own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // The path argument is answered with its own file Uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * The other provider operations answer with nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraShotInSplashFileOpensEditor() throws IOException {
        // The provider is registered before any camera Uri is built.
        Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        // Splash is set up so that Splash.file holds the camera's output path.
        Robolectric.setupActivity(Splash.class);
        SelectphotoActivity select = chooseFrameOnHome(9);
        select.findViewById(R.id.camera).performClick();
        Intent shot = shadowOf(select).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to Splash.file as a file Uri.
        assertEquals(Splash.file, output.getPath());

        // The test writes the shot itself, 40 by 50, taking the camera's part.
        write(new File(Splash.file), jpeg(40, 50));
        // The camera result carries no data; the photo is read from Splash.file.
        shadowOf(select).receiveResult(shot, Activity.RESULT_OK, null);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next(select, MainActivity.class)).setup().get();
        // Frame 9 shows R.drawable.j.
        assertEquals(R.drawable.j, EditorTest.frameShown(editor));
        // A height of 50 shows that the camera's file was the one loaded.
        assertEquals(50, EditorTest.photoShown(editor).getHeight());
    }

    /** Two saved pictures in the gallery, the second one opened. */
    static ViewImage openSecondOfTwo() throws IOException {
        // With no save folder yet the grid is empty.
        assertEquals(0, ((GridView) Robolectric.setupActivity(ViewActivity.class).findViewById(R.id.gridview)).getCount());
        // "1000.jpeg" sorts before "2000.jpeg", and their widths, 10 and 20, tell them apart.
        write(saved("1000.jpeg"), jpeg(10, 10));
        write(saved("2000.jpeg"), jpeg(20, 10));
        ViewActivity gallery = Robolectric.setupActivity(ViewActivity.class);
        GridView grid = gallery.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());
        // The tap hits position 1, the second picture.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = next(gallery, ViewImage.class);
        assertEquals(1, open.getIntExtra("position", -1));
        // The viewer receives the sorted absolute paths and the tapped index.
        assertArrayEquals(new String[]{saved("1000.jpeg").getPath(), saved("2000.jpeg").getPath()},
                open.getStringArrayExtra("filepath"));
        return Robolectric.buildActivity(ViewImage.class, open).setup().get();
    }

    @Test
    public void galleryOpensTappedPicture() throws IOException {
        ViewImage viewer = openSecondOfTwo();
        ImageView image = viewer.findViewById(R.id.full_image_view);
        // Width 20 shows that the second picture opened.
        assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Back goes to the grid and finishes the viewer.
        viewer.onBackPressed();
        next(viewer, ViewActivity.class);
        assertTrue(viewer.isFinishing());
    }

    /**
     * Taps the viewer's button, accepts its confirmation, and runs the dismissal.
     */
    static AlertDialog confirm(ViewImage viewer, int button) {
        viewer.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void deleteRemovesPictureAndReturnsToGallery() throws IOException {
        ViewImage viewer = openSecondOfTwo();
        confirm(viewer, R.id.deletebutton);
        // Only the shown picture is deleted; the other stays.
        assertFalse(saved("2000.jpeg").exists());
        assertTrue(saved("1000.jpeg").exists());
        next(viewer, ViewActivity.class);
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperIsSetFromThePicture() throws IOException {
        ViewImage viewer = openSecondOfTwo();
        confirm(viewer, R.id.setbutton);
        // The system wallpaper is the shown picture, 20 wide.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(20, wallpaper.getWidth());
        next(viewer, ViewActivity.class);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesJpegCopyAndOpensChooser() throws IOException {
        ViewImage viewer = openSecondOfTwo();
        viewer.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared Uri points to a JPEG copy, in a "Kids Photo Frames" folder on external
        // storage.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File copy = new File(stream.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Kids Photo Frames"), copy.getParentFile());
        assertEquals(20, BitmapFactory.decodeFile(copy.getPath()).getWidth());
    }

    @Test
    public void fontPickerShowsInspireAndStoresTappedPosition() {
        // The static MainActivity.content is set to a single space before the picker opens.
        MainActivity.content = " ";
        Activity2 picker = Robolectric.setupActivity(Activity2.class);
        // Even with that content, each of these samples shows "Inspire".
        for (int id : new int[]{R.id.hello, R.id.hello1, R.id.hello8, R.id.hello16}) {
            assertEquals("Inspire", ((TextView) picker.findViewById(id)).getText().toString());
        }
        picker.findViewById(R.id.hello16).performClick();
        // The tapped position, 16 for hello16, is stored under "pos" in the preferences named by
        // Activity2.MyPREFERENCES.
        assertEquals(16, RuntimeEnvironment.getApplication()
                .getSharedPreferences(Activity2.MyPREFERENCES, 0).getInt("pos", -1));
        assertTrue(picker.isFinishing());
    }
}
