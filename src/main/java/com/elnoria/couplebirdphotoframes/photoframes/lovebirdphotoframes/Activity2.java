/*
 * Offers the text from MainActivity.content in seventeen fonts and records which one the user
 * taps. onCreate reads the text and swaps a blank value for "Inspire". It then gives each
 * TextView, hello through hello16, that text, its own font from assets/fonts and a click listener
 * that passes its index, 0 to 16, to setStyle. setStyle saves that index as the int "pos" in the
 * "inspiremobile" preferences and closes the screen, so the choice leaves this activity only
 * through that preference.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity2 extends Activity {


    /**
     * Preference file name; any code that reads the saved "pos" has to open this same name.
     */
    public static final String MyPREFERENCES = "inspiremobile";
    ImageView text, t1,t2,t3,t4;
    /**
     * Opened once in onCreate and used by setStyle, so setStyle can't run before onCreate has set
     * it.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    TextView tx;

    AlertDialog alertDialog;
    Context cntx;
    String content1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        cntx = getApplicationContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedpreferences = cntx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        // Read from a static field of MainActivity once, at creation; later changes to that field
        // don't reach the previews already shown.
        content1=MainActivity.content;
        // If content1 is null, trim throws, the empty catch swallows it and content1 stays null;
        // only a blank or whitespace-only string, e.g. "  ", becomes "Inspire".
        try{
            if(content1.trim().equals(""))
            {
                content1="Inspire";
            }
        }catch (Exception e){

        }

        // Each preview below repeats the same steps, and the number it passes to setStyle is the
        // value stored, so adding, removing or reordering previews changes which number maps to
        // which font.
        final TextView hello=(TextView) findViewById(R.id.hello);
        // Font paths are relative to the assets folder and must match the file names there
        // exactly, including spaces and case.
        hello.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf"));
        hello.setText(content1);
        hello.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Index 0 is this bold sans font; the indices follow the order of the previews.
                setStyle(0);
            }
        });

        final TextView hello1=(TextView) findViewById(R.id.hello1);
        hello1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf"));
        hello1.setText(content1);
        hello1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(1);
            }
        });

        final TextView hello2=(TextView) findViewById(R.id.hello2);
        hello2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf"));
        hello2.setText(content1);
        hello2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(2);
            }
        });

        final TextView hello3=(TextView) findViewById(R.id.hello3);
        hello3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf"));
        hello3.setText(content1);
        hello3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(3);
            }
        });

        final TextView hello4=(TextView) findViewById(R.id.hello4);
        hello4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Capture_it.ttf"));
        hello4.setText(content1);
        hello4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(4);
            }
        });

        final TextView hello5=(TextView) findViewById(R.id.hello5);
        hello5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Daniel-Black.otf"));
        hello5.setText(content1);
        hello5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(5);
            }
        });

        final TextView hello6=(TextView) findViewById(R.id.hello6);
        hello6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf"));
        hello6.setText(content1);
        hello6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(6);
            }
        });

        final TextView hello7=(TextView) findViewById(R.id.hello7);
        hello7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.otf"));
        hello7.setText(content1);
        hello7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(7);
            }
        });

        final TextView hello8=(TextView) findViewById(R.id.hello8);
        hello8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf"));
        hello8.setText(content1);
        hello8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(8);
            }
        });

        final TextView hello9=(TextView) findViewById(R.id.hello9);
        hello9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sail-Regular.otf"));
        hello9.setText(content1);
        hello9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(9);
            }
        });

        final TextView hello10=(TextView) findViewById(R.id.hello10);
        hello10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/princess_tt.ttf"));
        hello10.setText(content1);
        hello10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(10);
            }
        });

        final TextView hello11=(TextView) findViewById(R.id.hello11);
        hello11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ostrich-rounded.ttf"));
        hello11.setText(content1);
        hello11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(11);
            }
        });

        final TextView hello12=(TextView) findViewById(R.id.hello12);
        hello12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ostrich-dashed.ttf"));
        hello12.setText(content1);
        hello12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(12);
            }
        });

        final TextView hello13=(TextView) findViewById(R.id.hello13);
        hello13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Admiration Pains.ttf"));
        hello13.setText(content1);
        hello13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(13);
            }
        });

        final TextView hello14=(TextView) findViewById(R.id.hello14);
        hello14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Brushido.ttf"));
        hello14.setText(content1);
        hello14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(14);
            }
        });

        final TextView hello15=(TextView) findViewById(R.id.hello15);
        hello15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Drift___.ttf"));
        hello15.setText(content1);
        hello15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setStyle(15);
            }
        });

        final TextView hello16=(TextView) findViewById(R.id.hello16);
        hello16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GANG BANG CRIME.ttf"));
        hello16.setText(content1);
        hello16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 16 is the highest value this screen ever stores under "pos".
                setStyle(16);
            }
        });
    }

    /**
     * Persists the chosen index and closes the activity; pos is not range-checked, so any int
     * passed in is stored as is.
     */
    public void setStyle(int pos)
    {
        // A fresh editor is taken on each call and kept in the editor field.
        editor = sharedpreferences.edit();
        editor.putInt("pos", pos);
        // commit writes synchronously before finish runs, so the value is already saved when the
        // activity closes; its boolean result is ignored.
        editor.commit();
        // Closing returns the user to the previous screen in the back stack.
        finish();
    }

}
