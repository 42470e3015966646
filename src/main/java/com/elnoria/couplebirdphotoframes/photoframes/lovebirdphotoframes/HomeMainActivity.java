package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Home screen, opened by Splash. A tap on one of the ten frames goes on to photo selection with
 * that frame's "pos"; "My Creations" opens the saved pictures.
 */
public class HomeMainActivity extends Activity {

    ViewGroup frames;
    Button mycreations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        frames = (ViewGroup) findViewById(R.id.frames);
        // The n-th thumbnail is frame "pos" n, the order of MainActivity.setFrame.
        for (int i = 0; i < frames.getChildCount(); i++) {
            final int pos = i;
            frames.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(HomeMainActivity.this, SelectphotoActivity.class);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            });
        }

        mycreations = (Button) findViewById(R.id.mycreations);
        mycreations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(HomeMainActivity.this, ViewActivity.class));
            }
        });
    }
}
