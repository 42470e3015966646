package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the photo to frame, from the gallery or the camera, and opens the editor with the frame
 * "pos" that this screen was given.
 */
public class SelectphotoActivity extends Activity {

    /**
     * The picked photo. MainActivity shows, adjusts and captures it.
     */
    public static Bitmap bp1;
    private static final int PICK_GALLERY = 1;
    private static final int PICK_CAMERA = 2;
    int pos;
    Button gallery, camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectphoto);
        pos = getIntent().getIntExtra("pos", 0);

        gallery = (Button) findViewById(R.id.gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_GALLERY);
            }
        });

        camera = (Button) findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera writes the shot to the path that Splash prepared in picFolder.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Splash.file)));
                startActivityForResult(intent, PICK_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_GALLERY) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bp1 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                return;
            }
        } else if (requestCode == PICK_CAMERA) {
            bp1 = BitmapFactory.decodeFile(Splash.file);
        }
        Intent intent = new Intent(SelectphotoActivity.this, MainActivity.class);
        intent.putExtra("pos", pos);
        startActivity(intent);
    }
}
