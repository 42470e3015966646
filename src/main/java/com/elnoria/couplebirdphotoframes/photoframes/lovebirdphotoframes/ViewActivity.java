package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

/**
 * The saved pictures: a grid of the files in the folder that MainActivity.createImageFromBitmap
 * writes. A tap opens ViewImage on that picture.
 */
public class ViewActivity extends Activity {

    GridView grid;
    String[] filepath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreations);

        File[] files = new File(Environment.getExternalStorageDirectory()
                + "/Selfie With Girls/").listFiles();
        // A missing folder lists nothing, which leaves the grid empty.
        filepath = new String[files == null ? 0 : files.length];
        for (int i = 0; i < filepath.length; i++) {
            filepath[i] = files[i].getAbsolutePath();
        }
        // The names are save times, so this puts the pictures in the order they were saved.
        Arrays.sort(filepath);

        grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(new GridViewAdapter(this, filepath));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(ViewActivity.this, ViewImage.class);
                intent.putExtra("position", position);
                intent.putExtra("filepath", filepath);
                startActivity(intent);
            }
        });
    }
}
