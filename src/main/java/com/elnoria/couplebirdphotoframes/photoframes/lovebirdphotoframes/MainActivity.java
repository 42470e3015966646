/*
 * Runs a single photo-frame editor screen. The chosen photo is shown under a frame overlay, and
 * the user can move, pinch-zoom and rotate it, tune its opacity, brightness and contrast, pick
 * another frame, and add a draggable caption with its own size, colour and typeface, then save or
 * share the composed layout. onCreate wires every button, reads the frame index from the starting
 * intent and takes the photo from SelectphotoActivity.bp1, while onResume applies the typeface
 * whose index is stored in shared preferences. Saving captures the canvas layout into a field that
 * sharing later reuses, so sharing works only after a save. Several button presses also show the
 * interstitial ad when one is loaded, and the ad reloads each time it closes.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@SuppressLint("InflateParams")
public class MainActivity extends Activity {

	
	Context appContext;
	

	private Bitmap bitmaps;
	TextView displayText;

	private SharedPreferences prefs;
	
	Bundle bundle;

	/**
	 * Frame index taken from the starting intent's extras and passed to setFrame once in onCreate.
	 */
	int pos;

	/**
	 * Name of the app-private preferences file that onResume reads the typeface index from, under
	 * the key "pos".
	 */
	public static final String MyPREFERENCES = "inspiremobile";

	SharedPreferences sharedpreferences;
	private InterstitialAd interstitial;
	private InterstitialAd interstitial2;

	Button close;


	ImageView effectButton;
	ImageView loadEffectsButton;
	ImageView textStyleButton;
	ImageView textStyleActivityButton;
	ImageView textSizeButton;
	ImageView textColorButton;
	ImageView text;
	ImageView share;
	ImageView save;

	SeekBar seek;
	/**
	 * Last text-size slider value, so reopening the size dialog starts the slider where it was
	 * left; it is kept only in memory.
	 */
	int seekProgress;

	Global global;

	String value;

	String filepath;
	
	ImageView foreimage;

	
	/**
	 * matrix is the live transform applied to imageDetail, and savedMatrix is the snapshot taken
	 * when a gesture starts. Each move rebuilds matrix from the snapshot instead of adding to the
	 * previous move, so offsets and scales do not compound from one event to the next.
	 */
	Matrix matrix;
	Matrix savedMatrix;

	PointF startPoint;
	PointF midPoint;
	float oldDist = 1f;

	/**
	 * Gesture state for the photo touch listener. It becomes DRAG when one finger goes down, ZOOM
	 * when a second finger lands more than 10 px from the first, and NONE once any finger lifts.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	ScrollView themesPopup;
	/**
	 * True while the frame-picker popup is visible; the effect button toggles it and each frame
	 * thumbnail clears it.
	 */
	boolean themes = false;
	boolean loadeffects =false;
	ImageView imageDetail;

	SeekBar mSeekbar_contrast;
	SeekBar mSeekbar_brightness;
	SeekBar mSeekbar_opacity;
	Bitmap bitmap;
	FrameLayout canvasLayout;
	
	
	

	ImageView frameThumb1, frameThumb2, frameThumb3, frameThumb4, frameThumb5,
			frameThumb6, frameThumb7, frameThumb8, frameThumb9, frameThumb10,
			frameThumb11, frameThumb12, frameThumb13, frameThumb14,
			frameThumb15, frameThumb16, frameThumb17, frameThumb18;

	ScrollView effectsPopup;
	/**
	 * Caption text. It is static, so it outlives this activity instance and prefills the name
	 * dialog the next time.
	 */
	static String content ;
	EditText input;
	AlertDialog alertDialog;
	
	
	/**
	 * Static bitmap that the brightness slider redraws into on each change; onCreate first points
	 * it at the selected photo.
	 */
	public static Bitmap bmp;

	String appid="123";
	/**
	 * Unadjusted photo that both the brightness and contrast sliders draw from, so each slider
	 * works on the original rather than on the other's output.
	 */
	Bitmap bitmap_Source;

	boolean isBtnClick = false;
	boolean isFbAdLoaded = false;
	boolean checkError = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MobileAds.initialize(getApplicationContext(),appid );
        global = new Global();
        setContentView(R.layout.lovelkt);

		try {
			interstitial = new InterstitialAd(this);
			interstitial
					.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} catch (Exception e) {

		}

		// Requests a fresh ad each time one closes, so a later button press can show it.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// load the next ad once the current one is closed
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded() {

			}
		});

		appContext = getApplicationContext();
		sharedpreferences = appContext.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		// This layout is the view captured on save, so whatever is drawn inside it ends up in the
		// saved and shared image.
		canvasLayout = (FrameLayout) findViewById(R.id.rl);
		share = (ImageView) findViewById(R.id.sharebtn);
		save = (ImageView) findViewById(R.id.savebtn);
		effectButton = (ImageView) findViewById(R.id.effectbtn);
		loadEffectsButton = (ImageView) findViewById(R.id.loadeffects);
		text = (ImageView) findViewById(R.id.loadtext);

		displayText = (TextView) findViewById(R.id.editt);
		sharedpreferences.getInt("pos", 0);
		prefs = getPreferences(MODE_PRIVATE);

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");

				// bitmaps is assigned only by the save button, so sharing sends the composite
				// captured at the last save in this editor; before one there is nothing to share.
				if (bitmaps == null) {
					Toast.makeText(getApplicationContext(), "Save the image first", Toast.LENGTH_SHORT).show();
					return;
				}
				Uri uri = getImageUri(MainActivity.this, bitmaps);
				if (uri == null) {
					Toast.makeText(getApplicationContext(), "Image could not be shared", Toast.LENGTH_SHORT).show();
					return;
				}
				share.putExtra(Intent.EXTRA_STREAM, uri);

				startActivity(Intent.createChooser(share, "Share image using"));

			}

		});
	
		loadEffectsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isBtnClick = true;
				if (interstitial.isLoaded()) {
					displayInterstitial();
				}
				// A fresh adjustment dialog is built on each press. Its three sliders start from
				// the values kept in global, so reopening the dialog shows the last settings.
				final Dialog dialog = new Dialog(MainActivity.this);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.opacity_custom_dialog);

				dialog.setCancelable(true);

				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#77ffffff")));
				dialog.show();

				
				//seekbar opacity
				mSeekbar_opacity = (SeekBar) dialog
						.findViewById(R.id.seekbar_opacity);
				mSeekbar_opacity.setProgress((int) global.getOpacity());
				//seekbar brightness
				mSeekbar_brightness = (SeekBar) dialog
						.findViewById(R.id.seekbar_brightness);
				mSeekbar_brightness.setProgress((int) global.getBrightness());
				//seekbar contrast
				mSeekbar_contrast = (SeekBar) dialog
						.findViewById(R.id.contrastr_brightness);
				mSeekbar_contrast.setProgress((int) global.getcontrast());

				mSeekbar_opacity
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@SuppressLint("NewApi")
							@Override
                            public void onProgressChanged(SeekBar seekBar,
                            							  int progress, boolean fromUser) {
								global.setOpacity(progress);

								// Before Honeycomb views had no setAlpha, so a zero-length
								// AlphaAnimation with fill-after holds the alpha instead.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
									AlphaAnimation alpha = new AlphaAnimation(
											global.getOpacity(), global
													.getOpacity());
									alpha.setDuration(0); // Make animation
															// instant
									alpha.setFillAfter(true); // Tell it to
																// persist after
																// the animation
																// ends
									imageDetail.startAnimation(alpha);
								} else {
									// Alpha is the slider's fraction of its own maximum; for
									// example, progress 50 of a maximum of 100 gives 0.5, half
									// transparent.
									float alpha = (float) progress
											/ mSeekbar_opacity.getMax();

									imageDetail.setAlpha(alpha);
								}
							}

							@Override
							public void onStartTrackingTouch(SeekBar arg0) {

							}

							@Override
							public void onStopTrackingTouch(SeekBar arg0) {

							}
						});
				
				
				//brightness change seekbar
				mSeekbar_brightness
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
        public void onProgressChanged(SeekBar seekBar,
        							  int progress, boolean fromUser) {
								global.setBrightness(progress);
								// Each change allocates a new ARGB_8888 bitmap sized to the
								// selected photo and redraws the untouched source through the
								// filter.
								bmp = Bitmap
										.createBitmap(
												SelectphotoActivity.bp1.getWidth(),
												SelectphotoActivity.bp1.getHeight(),
												Bitmap.Config.ARGB_8888);
								// The matrix keeps each colour channel and adds progress − 127 to
								// red, green and blue while passing alpha through. Progress 127
								// leaves the photo unchanged, 200 brightens each channel by 73,
								// and 0 darkens each by 127.
								ColorMatrix cm = new ColorMatrix(
										new float[] { 1, 0, 0, 0,
												progress - 127, 0, 1, 0, 0,
												progress - 127, 0, 0, 1, 0,
												progress - 127, 0, 0, 0, 1, 0 });

								Paint paint = new Paint();
								paint.setColorFilter(new ColorMatrixColorFilter(
										cm));
								// If drawing fails, the previously shown image stays in place.
								try {
									Canvas canvas = new Canvas(bmp);
									canvas.drawBitmap(bitmap_Source, 0, 0,
											paint);
									imageDetail.setImageBitmap(bmp);

								} catch (Exception e) {

								}
							}
						});
				
				//contrast seekbar

				mSeekbar_contrast
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
        public void onProgressChanged(SeekBar seekBar,
        							  int progress, boolean fromUser) {
								global.setcontrast(progress);

								// The draw target is a new bitmap the size of the source; if
								// allocation throws, it falls back to drawing into the source
								// itself.
								Bitmap adjustedBitmap = null;
								try {
									adjustedBitmap = Bitmap.createBitmap(
											bitmap_Source.getWidth(),
											bitmap_Source.getHeight(),
											Bitmap.Config.ARGB_8888);
								} catch (Exception e1) {
									if (bitmap_Source != null) {
										adjustedBitmap = bitmap_Source;
									}
								}

								// The scale factor is (progress + 64) / 128: progress 64 gives 1.0
								// (no change), 0 gives 0.5, and 192 gives 2.0. The matrix
								// multiplies red, green and blue by it with no offset and leaves
								// alpha as is.
								float contrast = (float) ((progress + 64) / 128.0);
								ColorMatrix cm = new ColorMatrix(new float[] {
										contrast,
										0,
										0,
										0,
										0,
										0,
										contrast,
										0,
										0,
										0,
										0,
										0,
										contrast,
										0,
										0,
										0,
										0,
										0,
										1,
										0

								});

								Paint paint = new Paint();
								paint.setColorFilter(new ColorMatrixColorFilter(
										cm));
								try {
									Canvas canvas = new Canvas(adjustedBitmap);
									canvas.drawBitmap(bitmap_Source, 0, 0,
											paint);
									imageDetail.setImageBitmap(adjustedBitmap);

								} catch (Exception e) {

								}
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}
						});

			}
		});

		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isBtnClick = true;
				if (interstitial.isLoaded()) {
					displayInterstitial();
				}
				// Closes whichever popup is open before showing the text tools dialog.
				if (loadeffects) {

					effectsPopup.setVisibility(View.GONE);
					loadeffects = false;

				}

				if (themes) {
					themesPopup.setVisibility(View.GONE);
					themes = false;
				}
				LayoutInflater inflater = LayoutInflater
						.from(MainActivity.this);
				// Inflated with a null parent, hence the class-level InflateParams suppression.
				View subView = inflater.inflate(R.layout.text, null);

				AlertDialog.Builder build = new AlertDialog.Builder(
						MainActivity.this);
				build.setView(subView);
				textStyleButton = (ImageView) subView.findViewById(R.id.img1);
				textSizeButton = (ImageView) subView.findViewById(R.id.img2);
				textStyleActivityButton = (ImageView) subView
						.findViewById(R.id.img3);

				textColorButton = (ImageView) subView.findViewById(R.id.img4);
				
				close = (Button) subView.findViewById(R.id.close);

				
				// The alertDialog field holds the tools dialog so that the close button can
				// dismiss it.
				alertDialog = build.create();
				alertDialog.show();

				textStyleButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								MainActivity.this);
						// set title
						alertDialogBuilder.setTitle("Name");

						// set dialog message
						alertDialogBuilder.setMessage("Enter your name here.");
						// Each press builds a new EditText prefilled with the current caption.
						input = new EditText(MainActivity.this);
						input.setHint("samplestudio");
						input.setText(content);
						alertDialogBuilder.setView(input);

						alertDialogBuilder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// value keeps the trimmed text, while the caption itself
										// shows the untrimmed entry.
										value = input.getText().toString()
												.trim();
										
										content = input.getText().toString();
										displayText.setText(content);
										
										// The drag listener is attached only after an OK press, so
										// the caption cannot be moved before a name has been
										// entered.
										displayText
												.setOnTouchListener(new OnTouchListener() {

													@SuppressLint("NewApi")
													@TargetApi(Build.VERSION_CODES.HONEYCOMB)
                                                    @Override
													public boolean onTouch(
															View view,
															MotionEvent event) {

														// drag the text so it stays centred under the finger
														if (event.getAction() == MotionEvent.ACTION_MOVE) {
															// Centres the view on the finger: rawX 300 with a
															// width of 100 sets x to 250. setX and setY exist
															// only from Honeycomb on, hence the annotations.
															view.setX(event
																	.getRawX()
																	- view.getWidth()
																	/ 2.0f);

															view.setY(event
																	.getRawY()
																	- view.getHeight()
																	/ 2.0f);
														}

														// Returning true consumes the down event, which is
														// what keeps the following move events arriving at
														// this listener.
														return true;
													}
												});

									}
								});

						alertDialogBuilder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
						AlertDialog alertDialog1 = alertDialogBuilder.create();
						alertDialog1.show();
					}
				});

				textSizeButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
									MainActivity.this);
							// set title
							alertDialogBuilder1.setTitle("TextSize");

							// set dialog message
							alertDialogBuilder1
									.setMessage("Increse your fontsize here.");
							LinearLayout ll = new LinearLayout(
									MainActivity.this);
							ll.setOrientation(LinearLayout.VERTICAL);
							displayText.setText(content);
							seek = new SeekBar(MainActivity.this);
							// Restores the slider to the last chosen size.
							seek.setProgress(seekProgress);
							ll.addView(seek);
							seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

 								@Override
								public void onStopTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
								public void onStartTrackingTouch(
										SeekBar seekBar) {

								}

								@Override
        public void onProgressChanged(SeekBar seekBar,
        							  int progress, boolean fromUser) {

									// TextView.setTextSize(float) takes scaled pixels, so progress
									// 20 means 20 sp, and progress 0 gives a size of 0.
									displayText.setTextSize(progress);
									seekProgress = progress;
									// Each change also commits the size under "fontsize" in this
									// activity's own preferences, which is a different file from
									// "inspiremobile"; commit writes synchronously.
									prefs = getPreferences(MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs
											.edit();
									editor.putInt("fontsize", progress);

									editor.commit();
								}
							});

							alertDialogBuilder1.setView(ll);

							// Both buttons only close the dialog. Size changes are applied live,
							// so Cancel does not undo them.
							alertDialogBuilder1.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
							alertDialogBuilder1.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});
							AlertDialog alertDialog = alertDialogBuilder1
									.create();
							alertDialog.show();

						} catch (Exception e) {

						}

					}
				});
				
				close.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						alertDialog.dismiss();
						
					}
				});

				textStyleActivityButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
									MainActivity.this);
							// set title
							alertDialogBuilder2.setTitle("Text Style");

							// Starts Activity2. When this screen resumes, onResume re-reads the
							// stored typeface index and applies it to the caption.
							Intent i = new Intent(getApplicationContext(),
									Activity2.class);

							startActivity(i);

						} catch (Exception e) {
						}

					}
				});

				textColorButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							showColorPickerDialog();
						} catch (Exception e) {
						}
					}

					private void showColorPickerDialog() {
						try {
							// The picker opens with white selected.
							new ColorPickerDialog(MainActivity.this, Color.WHITE,
									new ColorPickerDialog.OnColorSelectedListener() {

										@Override
										public void onColorSelected(
												int selectedColor) {
											applyTextColor(selectedColor);

										}

										// Rebuilds the colour from its red, green and blue parts
										// and drops alpha, so the caption is always opaque:
										// 0x80FF0000 becomes 0xFFFF0000.
										private void applyTextColor(int selectedColor) {
											int r = Color.red(selectedColor);
											int b = Color.blue(selectedColor);
											int gr = Color.green(selectedColor);

											displayText.setTextColor(Color.rgb(
													r,
													gr, b));
										}

									}).show();
						} catch (Exception e) {
						}
					}
				});

			}
		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isBtnClick = true;

				if (interstitial.isLoaded()) {
					displayInterstitial();
				}
				try {
					if (loadeffects) {

						effectsPopup.setVisibility(View.GONE);
						loadeffects = false;

					}

					if (themes) {
						themesPopup.setVisibility(View.GONE);
						themes = false;
					}

					// Captures canvasLayout into bitmaps, which share later reuses, then writes
					// the same bitmap to storage.
					bitmaps = getBitmapOfView(canvasLayout);
					createImageFromBitmap(bitmaps);

				} catch (Exception e) {
				}
			}

		});

		effectButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Looked up on every press; each press toggles the popup between open and
					// closed.
					themesPopup = (ScrollView) findViewById(R.id.popup);
					if (themes) {
						themesPopup.setVisibility(View.GONE);
						themes = false;
					} else {
						themesPopup.setVisibility(View.VISIBLE);

						themes = true;
					}
					if (loadeffects) {

						effectsPopup.setVisibility(View.GONE);
						loadeffects = false;

					}

					// Only ten thumbnails are bound here. The listeners are set again on each
					// press, replacing the earlier ones.
					frameThumb1 = (ImageView) findViewById(R.id.image1);
					frameThumb2 = (ImageView) findViewById(R.id.image2);
					frameThumb3 = (ImageView) findViewById(R.id.image3);
					frameThumb4 = (ImageView) findViewById(R.id.image4);
					frameThumb5 = (ImageView) findViewById(R.id.image5);
					frameThumb6 = (ImageView) findViewById(R.id.image6);
					frameThumb7 = (ImageView) findViewById(R.id.image7);
					frameThumb8 = (ImageView) findViewById(R.id.image8);
					frameThumb9 = (ImageView) findViewById(R.id.image9);
					frameThumb10 = (ImageView) findViewById(R.id.image10);

					frameThumb1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame1();

						}

						private void setFrame1() {
							// Each thumbnail swaps the overlay to its frame and closes the picker.
							// The drawables a through j match the ones setFrame uses for indexes 0
							// through 9.
							foreimage.setImageResource(R.drawable.a);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});

					frameThumb2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame2();

						}

						private void setFrame2() {

							foreimage.setImageResource(R.drawable.b);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame3();

						}

						private void setFrame3() {

							foreimage.setImageResource(R.drawable.c);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});

					frameThumb4.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame4();

						}

						private void setFrame4() {

							foreimage.setImageResource(R.drawable.d);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb5.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame5();

						}

						private void setFrame5() {

							foreimage.setImageResource(R.drawable.e);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb6.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame6();

						}

						private void setFrame6() {
							foreimage.setImageResource(R.drawable.f);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb7.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame7();

						}

						private void setFrame7() {

							foreimage.setImageResource(R.drawable.g);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb8.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame8();

						}

						private void setFrame8() {

							foreimage.setImageResource(R.drawable.h);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb9.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame9();

						}

						private void setFrame9() {

							foreimage.setImageResource(R.drawable.i);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
					frameThumb10.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							setFrame10();

						}

						private void setFrame10() {
							
							foreimage.setImageResource(R.drawable.j);
							themesPopup.setVisibility(View.GONE);
							themes = false;

						}

					});
				} catch (Exception e) {
				}
			}
		});
		

		// foreimage must be looked up before setFrame(pos) below uses it.
		foreimage = (ImageView) findViewById(R.id.fg);
		 bundle = getIntent().getExtras();
		// The starting intent must carry extras. Bundle.getInt returns 0 when "pos" is absent,
		// which shows the first frame.
		pos = bundle.getInt("pos");
		
		try {
			bmp = SelectphotoActivity.bp1;

		} catch (Exception e) {
			
		}

		setFrame(pos);		
		imageDetail = (ImageView) findViewById(R.id.one1);
		// The shown photo and bitmap_Source both come from SelectphotoActivity.bp1, so it must be
		// set before this activity starts.
		imageDetail.setImageBitmap(SelectphotoActivity.bp1);
		
		
		bitmap_Source = SelectphotoActivity.bp1;

       
		// Both matrices start as identity, so the first gesture begins from the untransformed
		// image.
		matrix = new Matrix();
		savedMatrix = new Matrix();

		startPoint = new PointF();
		midPoint = new PointF();
		

		/** drag functionality for moving and zooming on image**/
		imageDetail.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView view = (ImageView) v;
				System.out.println("matrix=" + savedMatrix.toString());
				// Masking strips the pointer index, so a second finger's down and up events arrive
				// as ACTION_POINTER_DOWN and ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Snapshots the current transform and the touch point; every drag move is
					// measured from these.
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// Below 10 px the two fingers are too close for a stable ratio, so zoom only
					// starts above that distance.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}

					// Records both pointers and the starting angle; later moves rotate by the
					// change from this angle.
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startRotation = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture, and the next down re-snapshots the matrix.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						// The offset from where the finger went down is applied to the snapshot:
						// down at (100, 100) and now at (130, 90) translates by (30, −10).
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// The scale is the ratio of the current finger distance to the
							// starting one, about the starting midpoint: fingers 100 px apart that
							// spread to 150 px scale by 1.5.
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}
						if (lastEvent != null) {
							newRot = rotation(event);
							// Rotates by the change in angle between the fingers since the second
							// one landed, about the view's centre; going from 10° to 40° rotates
							// by 30°.
							float r = newRot - startRotation;
							matrix.postRotate(r, view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}

					}
					break;
				}
				// Applied after every event, including down and up, where the matrix is unchanged.
				view.setImageMatrix(matrix);
				return true;
			}

			private float[] lastEvent = null;
			private float startRotation = 0f;
			private float newRot = 0f;

			// Angle in degrees of the line from the second pointer to the first, via atan2, so it
			// lies between −180 and 180.
			@SuppressLint("FloatMath")
			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			// Straight-line distance between the first two pointers.
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			// Sets point to the average of the first two pointers' positions.
			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});

	
        }

    /**
     * Maps a frame index to its overlay. Indexes 0 to 8 pick a through i, and any other value,
     * including 9, negative numbers or larger numbers, falls back to j.
     */
    public void setFrame(int position) {

		if (position == 0) {
			foreimage.setImageResource(R.drawable.a);

		} else if (position == 1) {
			foreimage.setImageResource(R.drawable.b);

		} else if (position == 2) {
			foreimage.setImageResource(R.drawable.c);

		} else if (position == 3) {
			foreimage.setImageResource(R.drawable.d);

		} else if (position == 4) {
			foreimage.setImageResource(R.drawable.e);

		} else if (position == 5) {
			foreimage.setImageResource(R.drawable.f);

		} else if (position == 6) {
			foreimage.setImageResource(R.drawable.g);

		} else if (position == 7) {
			foreimage.setImageResource(R.drawable.h);

		}

		else if (position == 8) {
			foreimage.setImageResource(R.drawable.i);

		}

		else {
			foreimage.setImageResource(R.drawable.j);

		}

	}
    	/**
    	 * Renders the view through its drawing cache and returns a copy, or null when caching or
    	 * allocation fails. The copy is needed because turning caching off in the finally block
    	 * destroys the cache bitmap. On OutOfMemoryError it requests garbage collection and tries
    	 * the copy once more.
    	 */
    	public Bitmap getBitmapOfView(View v) {
		Bitmap b = null;
		
		try {

			v.setDrawingCacheEnabled(true);
			v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			
			
			try {
				v.buildDrawingCache();
				try {
					b = Bitmap.createBitmap(v.getDrawingCache());
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					System.gc();
					try {
						b = Bitmap.createBitmap(v.getDrawingCache());
					} catch (OutOfMemoryError e1) {
						e1.printStackTrace();
					}
				}
				
				
				try {
					new BitmapDrawable(b);
				} catch (Exception e) {
					

				}

			} finally {
				v.setDrawingCacheEnabled(false);
			}
		} catch (Exception exc) {
			
		}
		
		return b;
		

	}
    	/**
    	 * Writes the bitmap as a JPEG into a folder on external storage, creating the folder when
    	 * missing. A failure is told in a toast.
    	 */
    	public void createImageFromBitmap(Bitmap bitmap) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Saved at JPEG quality 40. A null bitmap throws inside the try, so nothing is written.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

			// The folder sits under the external storage root. mkdirs also creates missing
			// parents, and if it fails, the failure surfaces when the file is created below.
			filepath = Environment.getExternalStorageDirectory()
					+ "/"
					+ "Selfie With Girls"
					+ "/";
			File dir = new File(filepath);
			try {
				if (!dir.exists())
					dir.mkdirs();
			} catch (Exception e) {
				// if directory fails to be created

			}

			// The name comes from the current time in milliseconds, so saves made at different
			// milliseconds get distinct files; an existing file with the same name is deleted and
			// replaced.
			filepath = filepath
					+ String.valueOf(System.currentTimeMillis())
					+ ".jpeg";
			File f = new File(filepath);
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
		

			// try-with-resources closes the stream even if the write fails, and that failure
			// reaches the error toast below.
			try (FileOutputStream fo = new FileOutputStream(f)) {
				fo.write(bytes.toByteArray());
			}
			Toast.makeText(
					getApplicationContext(),
					"Image Saved Successfully",

					Toast.LENGTH_LONG).show();

		} catch (Exception exc) {
			Toast.makeText(getApplicationContext(), "Image could not be saved",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// This local pos hides the field of the same name. It is read from "inspiremobile" on
		// every resume, so a value stored while away takes effect on return. Indexes 0 to 15 pick
		// the listed fonts and any other value falls to the last one; createFromAsset throws if
		// the named asset is missing.
		int pos = sharedpreferences.getInt("pos", 0);
		Typeface myTypeface = null;

		if (pos == 0) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/OpenSans-Bold.ttf"));

		} else if (pos == 1) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/OpenSans-Light.ttf"));

		} else if (pos == 2) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/AlexBrush-Regular.ttf"));

		}

		else if (pos == 3) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Arizonia-Regular.ttf"));
		}

		else if (pos == 4) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Capture_it.ttf"));
		}

		else if (pos == 5) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Daniel-Black.otf"));
		} else if (pos == 6) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/FFF_Tusj.ttf"));
		} else if (pos == 7) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/GreatVibes-Regular.otf"));
		}

		else if (pos == 8) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Pacifico.ttf"));
		}

		else if (pos == 9) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Sail-Regular.otf"));
		}

		else if (pos == 10) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/princess_tt.ttf"));
		}

		else if (pos == 11) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/ostrich-rounded.ttf"));
		} else if (pos == 12) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/ostrich-dashed.ttf"));
		} else if (pos == 13) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Admiration Pains.ttf"));
		}

		else if (pos == 14) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Brushido.ttf"));
		}

		else if (pos == 15) {
			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/Drift___.ttf"));
		}

		else {

			myTypeface = Typeface.createFromAsset(getAssets(),
					("fonts/GANG BANG CRIME.ttf"));

		}
		// Runs even when no caption has been entered, so the typeface is already in place for
		// later text.
		displayText.setTypeface(myTypeface);
	}
	
	/**
	 * Shows the ad only when one is ready; otherwise it does nothing, and no new ad is requested
	 * here.
	 */
	public void displayInterstitial() {

		if (interstitial.isLoaded()) {

			interstitial.show();
		}

	}
	
	private Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Inserts the bitmap into the media store and returns its content URI, or null when the
		// media store refuses it.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menushare, menu);
        return true;
    }
    
    
}
