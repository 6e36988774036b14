/*
 * Shows the recorded-call files in a hidden folder on external storage as a scrollable grid, and
 * gives each one play, call, SMS, delete, details and share actions. onCreate sizes every view
 * from the screen's pixel width and height and creates the folder. onStart attaches the listeners,
 * and onResume rebuilds filePaths and a fresh Adapter from the folder. The per-file actions look
 * up the phone number in the "numbers" preferences, keyed by the file's bare name, so a delete
 * must remove both the file and that key. Interstitial and banner ads are requested on create,
 * resume, toggle, play and quit.
 */
package com.alpha.callrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Contacts;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alpha.twowaygrid.TwoWayAdapterView;
import com.alpha.twowaygrid.TwoWayGridView;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Every size is a fraction of the display, so layouts scale per device. For example, on a 720 x
 * 1280 screen the header is 128 px tall and each corner button is 102 px square.
 */
public class MainActivity extends Activity {

	private RelativeLayout mainLayout, headerLayout, horizantalGridviewLayout;
	private ToggleButton onOffButton;
	private ImageButton aboutUs;
	/**
	 * Recreated on every grid tap. The action listeners dismiss these fields rather than a local
	 * variable, so they always act on the most recent dialog.
	 */
	private Dialog optionsDailog, detailsDailog;
	private File saveDirectory;
	private TextView title;
	private TwoWayGridView gridView;

	private SharedPreferences preferences;
	private int width, height;
	/**
	 * titleFontStyle is loaded in onCreate. fileFontStyle is assigned only when the Adapter
	 * inflates its first cell, so dialogs opened before any cell exists get a null typeface.
	 */
	private Typeface fileFontStyle, titleFontStyle;
	private ImageView noRecords;
	private InterstitialAd interstitialAd;
	/**
	 * Content URI used for contact lookup, chosen fresh on each getContactName call.
	 */
	private Uri mBaseUri;
	private RelativeLayout bannerLayout;
	private AlertDialog deleteDailog;

	/**
	 * Absolute paths of the recordings, sorted in descending order. A grid position indexes
	 * straight into this list, and every action listener reads it again at click time.
	 */
	ArrayList<String> filePaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// One private preferences file holds two kinds of entry: the "onoff" flag and, under each
		// recording's file name, the phone number for that call.
		preferences = getSharedPreferences("numbers", Context.MODE_PRIVATE);

		// Requests an interstitial ad, which adsMethod shows as soon as it arrives.
		adsMethod();
		// Getting screen dimention
		Display display = getWindowManager().getDefaultDisplay();
		// Getting the raw pixel size here means that every later layout computation depends on
		// these two fields being set before anything else.
		width = display.getWidth();
		height = display.getHeight();

		// Creating directory in Sdcard
		createDirectory();

		// Main Layout Initilizing
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				width, height);
		mainLayout.setLayoutParams(mainLayoutParams);

		// Header Layout Initilizing
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
				width, height / 10);
		headerLayout.setLayoutParams(headerLayoutParams);

		// About Us Button Initilizing
		aboutUs = (ImageButton) findViewById(R.id.aboutus);
		RelativeLayout.LayoutParams aboutUsParams = new RelativeLayout.LayoutParams(
				width / 7, width / 7);
		aboutUsParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Margins are a 25th of the width, e.g. 28 px on a 720 px screen.
		aboutUsParams.leftMargin = width / 25;
		aboutUs.setLayoutParams(aboutUsParams);

		// On Off button Initilizing
		onOffButton = (ToggleButton) findViewById(R.id.on_off_button);
		RelativeLayout.LayoutParams onOffButtonParams = new RelativeLayout.LayoutParams(
				width / 7, width / 7);
		onOffButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		onOffButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		onOffButtonParams.rightMargin = width / 25;
		onOffButton.setLayoutParams(onOffButtonParams);

		// Reflects the stored state without firing the listener, which is only attached later in
		// onStart. Recording counts as on when the key is absent.
		onOffButton.setChecked(preferences.getBoolean("onoff", true));

		// Title Textview

		title = (TextView) findViewById(R.id.title);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(titleParams);
		titleFontStyle = Typeface.createFromAsset(MainActivity.this.getAssets(), "title.ttf");
		title.setTypeface(titleFontStyle);
		title.setTextSize(30);

		horizantalGridviewLayout = (RelativeLayout) findViewById(R.id.horizaltal_gridview_layout);
		// Full screen height below the header, so the grid extends past the bottom edge by the
		// header's height.
		RelativeLayout.LayoutParams horizantalGridviewLayoutParams = new RelativeLayout.LayoutParams(
				width, height);
		horizantalGridviewLayoutParams.addRule(RelativeLayout.BELOW,
				headerLayout.getId());
		horizantalGridviewLayout
				.setLayoutParams(horizantalGridviewLayoutParams);

		gridView = (TwoWayGridView) findViewById(R.id.gridview);
		// Equal spacing in both directions, derived from width so that cells keep their
		// proportions.
		gridView.setVerticalSpacing(width / 25);
		gridView.setHorizontalSpacing(width / 25);
		
		noRecords = (ImageView)findViewById(R.id.no_records);
		bannerLayout = (RelativeLayout)findViewById(R.id.banner);
		
	}
	
	/**
	 * Replaces whatever the banner holds with a new ad view each time, so repeated onResume calls
	 * never stack banners. Any exception from the ad library is swallowed so that the screen still
	 * appears.
	 */
	public void displayAd() {

		try{
		AdView adView = new AdView(this, AdSize.BANNER,
				Constants.Admob_id);
		bannerLayout.removeAllViews();
		bannerLayout.addView(adView);
		AdRequest adRequest = new AdRequest();
		// Marks the emulator as a test device, so ads served there are test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(adRequest);
	}catch(Exception e)
	{
		
	}

	}

	/**
	 * Listeners are attached here rather than in onCreate, so each start replaces them. The grid
	 * listeners capture only the position and read filePaths when clicked.
	 */
	@Override
	protected void onStart() {

		this.onOffButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each toggle also requests an interstitial ad before the state is saved.
						adsMethod();
						if (isChecked) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("onoff", true);
							// commit writes synchronously, so the new flag is on disk before the
							// toast appears.
							editor.commit();
							Toast.makeText(MainActivity.this,
									"Auto call recording started",
									Toast.LENGTH_SHORT).show();
						} else {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("onoff", false);
							editor.commit();
							Toast.makeText(MainActivity.this,
									"Auto call recording stopped",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		aboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// About Us dailog open
				final Dialog dailog = new Dialog(MainActivity.this);
				dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dailog.setContentView(R.layout.about_us);
				RelativeLayout mainLayout = (RelativeLayout) dailog
						.findViewById(R.id.main_layout);
				RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
						width, height);
				// Sizes the about dialog's root to the full screen.
				mainLayout.setLayoutParams(mainLayoutParams);
				dailog.show();

			}

		});

		// A tap builds a fresh options dialog laid out in three rows: Play/Call/SMS, then Delete,
		// then Details/Share. Each action closes this dialog before doing its own work.
		this.gridView.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(TwoWayAdapterView<?> parent, View view,
					final int position, long id) {

				optionsDailog = new Dialog(MainActivity.this);
				optionsDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				optionsDailog.setContentView(R.layout.dialog_xml);

				RelativeLayout mainLayout = (RelativeLayout) optionsDailog
						.findViewById(R.id.main_layout);
				RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
						width, (height / 4));
				mainLayout.setLayoutParams(mainLayoutParams);

				RelativeLayout layout1 = (RelativeLayout) optionsDailog
						.findViewById(R.id.layout1);
				RelativeLayout.LayoutParams layout1Params = new RelativeLayout.LayoutParams(
						mainLayout.getLayoutParams().width, height / 4 / 3);
				layout1.setLayoutParams(layout1Params);

				RelativeLayout callButton = (RelativeLayout) optionsDailog
						.findViewById(R.id.call);
				RelativeLayout.LayoutParams callButtonParams = new RelativeLayout.LayoutParams(
						(int) (layout1.getLayoutParams().width / 3.7),
						layout1.getLayoutParams().height);
				callButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				callButton.setLayoutParams(callButtonParams);

				TextView callText = (TextView) optionsDailog
						.findViewById(R.id.call_text);
				callText.setTypeface(fileFontStyle);
				callText.setText("Call");
				callText.setTextSize(25);

				RelativeLayout playButton = (RelativeLayout) optionsDailog
						.findViewById(R.id.play);
				RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// MATCH_PARENT combined with LEFT_OF stretches Play from the row's left edge up to
				// Call.
				playButtonParams.addRule(RelativeLayout.LEFT_OF,
						callButton.getId());
				playButtonParams.rightMargin = width / 200;
				playButton.setLayoutParams(playButtonParams);

				TextView playText = (TextView) optionsDailog
						.findViewById(R.id.play_text);
				playText.setTypeface(fileFontStyle);
				playText.setText("Play");
				playText.setTextSize(25);

				RelativeLayout smsButton = (RelativeLayout) optionsDailog
						.findViewById(R.id.sms);
				RelativeLayout.LayoutParams smsButtonParams = new RelativeLayout.LayoutParams(
						playButton.getLayoutParams());
				smsButtonParams
						.addRule(RelativeLayout.RIGHT_OF, callButton.getId());
				smsButtonParams.leftMargin = width / 200;
				smsButton.setLayoutParams(smsButtonParams);

				TextView smsText = (TextView) optionsDailog
						.findViewById(R.id.sms_text);
				smsText.setTypeface(fileFontStyle);
				smsText.setText("SMS");
				smsText.setTextSize(25);

				// Row Two Initilizing
				RelativeLayout layout2 = (RelativeLayout) optionsDailog
						.findViewById(R.id.layout2);
				RelativeLayout.LayoutParams layout2Params = new RelativeLayout.LayoutParams(
						mainLayout.getLayoutParams().width, (height / 4 / 3));
				layout2Params.addRule(RelativeLayout.BELOW, layout1.getId());
				// A thin gap of width/200, e.g. 3 px at 720, separates the rows.
				layout2Params.topMargin = width / 200;
				layout2.setLayoutParams(layout2Params);

				TextView deleteText = (TextView) optionsDailog
						.findViewById(R.id.delete_text);
				deleteText.setTypeface(fileFontStyle);
				deleteText.setText("Delete");
				deleteText.setTextSize(25);

				// Row Three Initilizing
				RelativeLayout layout3 = (RelativeLayout) optionsDailog
						.findViewById(R.id.layout3);
				RelativeLayout.LayoutParams layout3Params = new RelativeLayout.LayoutParams(
						mainLayout.getLayoutParams().width, (height / 4 / 3));
				layout3Params.addRule(RelativeLayout.BELOW, layout2.getId());
				layout3Params.topMargin = width / 200;
				layout3.setLayoutParams(layout3Params);

				RelativeLayout detailsButton = (RelativeLayout) optionsDailog
						.findViewById(R.id.details);
				RelativeLayout.LayoutParams detailsButtonParams = new RelativeLayout.LayoutParams(
						(int) (layout3.getLayoutParams().width / 2.5),
						layout3.getLayoutParams().height);
				detailsButton.setLayoutParams(detailsButtonParams);

				TextView detailsText = (TextView) optionsDailog
						.findViewById(R.id.details_text);
				detailsText.setTypeface(fileFontStyle);
				detailsText.setText("Details");
				detailsText.setTextSize(25);

				RelativeLayout shareButton = (RelativeLayout) optionsDailog
						.findViewById(R.id.share);
				RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				shareButtonParams.addRule(RelativeLayout.RIGHT_OF,
						detailsButton.getId());
				shareButtonParams.leftMargin = width / 200;
				shareButton.setLayoutParams(shareButtonParams);

				TextView shareText = (TextView) optionsDailog
						.findViewById(R.id.share_text);
				shareText.setTypeface(fileFontStyle);
				shareText.setText("Share");
				shareText.setTextSize(25);

				playButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// options dailog close and open other activity
						optionsDailog.dismiss();
						// Requests an interstitial before handing the file to any app that can
						// view audio.
						adsMethod();
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						File file = new File(
								filePaths.get(position));

						// A generic audio MIME type lets the system offer any installed player.
						intent.setDataAndType(Uri.fromFile(file), "audio/*");
						startActivity(intent);

					}

				});

				callButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// options dailog close
						optionsDailog.dismiss();

						// Getting number from Shared Preferences
						String callnumber = preferences.getString(
								new File(filePaths.get(position))
										.getName(), "nonumber");
						if (callnumber.equals("nonumber")) {
							Toast.makeText(
									MainActivity.this,
									"There is no number to call. Because you clear the data.",
									Toast.LENGTH_LONG).show();
						} else {
							Intent callIntent = new Intent(
									Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:" + callnumber));
							startActivity(callIntent);
						}
					}

				});

				smsButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						optionsDailog.dismiss();
						// Getting number from Shared Preferences
						String smsNumber = preferences.getString(
								new File(filePaths.get(position))
										.getName(), "nonumber");
						if (smsNumber.equals("nonumber")) {
							Toast.makeText(
									MainActivity.this,
									"There is no numer to SMS. Because you clear the data.",
									Toast.LENGTH_LONG).show();
						} else {

							// The smsto scheme opens a messaging app with the recipient filled in.
							Uri uri = Uri.parse("smsto:" + smsNumber);
							Intent sms_Intent = new Intent(
									Intent.ACTION_SENDTO, uri);
							startActivity(sms_Intent);
						}
					}
				});

				// The whole middle row acts as the Delete button, since there is no separate
				// button view for it.
				layout2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// options dailog close
						optionsDailog.dismiss();

						// Delete dailog created
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainActivity.this);
						builder.setTitle("Delete:");
						builder.setMessage("Are you sure to delete file?");

						builder.setPositiveButton("Delete",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										File file = new File(
												filePaths.get(position));
										if (file.exists()) {
											if (file.delete()) {
												Toast.makeText(
														MainActivity.this,
														"File deleted Successfully",
														Toast.LENGTH_SHORT)
														.show();

												SharedPreferences.Editor editor = preferences
														.edit();
												// Removes the stored number too, so that a later
												// file with the same name does not inherit it.
												editor.remove(new File(
														filePaths
																.get(position))
														.getName());
												editor.commit();

												// Reload the file list
												onResume();
											}
										}
									}
								});

						builder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

									}
								});
						deleteDailog = builder.create();
						deleteDailog.show();

					}
				});

				detailsButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// options dailog close
						optionsDailog.dismiss();

						// Detail dailog created
						detailsDailog = new Dialog(MainActivity.this);
						detailsDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						detailsDailog.setContentView(R.layout.details_dailog);

						RelativeLayout mainLayout = (RelativeLayout) detailsDailog
								.findViewById(R.id.main_layout);
						RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
								width, (int) (height / 3.5));
						mainLayout.setLayoutParams(mainLayoutParams);

						TextView titleText = (TextView) detailsDailog
								.findViewById(R.id.details_title);
						RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						titleText.setLayoutParams(titleTextParams);
						titleText.setTypeface(fileFontStyle);
						titleText.setText("Details:");
						titleText.setTextSize(25);

						TextView nameText = (TextView) detailsDailog
								.findViewById(R.id.name);
						RelativeLayout.LayoutParams nameTextParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						nameTextParams
								.addRule(RelativeLayout.BELOW, titleText.getId());
						nameTextParams.leftMargin = width / 20;
						nameText.setLayoutParams(nameTextParams);
						nameText.setTypeface(fileFontStyle);
						nameText.setTextSize(20);

						// Getting number from SharedPreferances
						String number = preferences.getString(
								new File(filePaths.get(position))
										.getName(), "No number");

						String name = getContactName(number);
						// getContactName returns an empty string when no contact matches, so both
						// null and empty fall back to "No Name".
						if (name == null || name.length() == 0) {
							name = "No Name";
						}

						nameText.setText("Name        :   " + name);

						TextView numberText = (TextView) detailsDailog
								.findViewById(R.id.number);
						RelativeLayout.LayoutParams numberTextParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						numberTextParams.addRule(RelativeLayout.BELOW,
								nameText.getId());
						numberTextParams.leftMargin = width / 20;
						numberText.setLayoutParams(numberTextParams);
						numberText.setTypeface(fileFontStyle);
						numberText.setText("Number    :   " + number);
						numberText.setTextSize(20);

						TextView durationText = (TextView) detailsDailog
								.findViewById(R.id.duration);
						RelativeLayout.LayoutParams durationTextParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						durationTextParams.addRule(RelativeLayout.BELOW,
								numberText.getId());
						durationTextParams.leftMargin = width / 20;
						durationText.setLayoutParams(durationTextParams);
						durationText.setTypeface(fileFontStyle);

						// Stays 0 when the player cannot open the file, in which case the dialog
						// shows 00:00:00.
						long millis = 0;
						MediaPlayer mediaPlayer = new MediaPlayer();
						try {
							mediaPlayer.setDataSource(filePaths.get(position));
							mediaPlayer.prepare();
							millis = mediaPlayer.getDuration();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Released on every path, including failures, because the player is only
						// needed to read the duration.
						mediaPlayer.release();
						SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

						// Formatting a duration as a GMT time of day turns milliseconds since the
						// epoch into hours, minutes and seconds. For example, 125000 ms becomes
						// 00:02:05. A duration of 24 hours or more wraps back to 00.
						df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
						// Show duration of File
						durationText.setText("Duration :   "
								+ df.format(new Date(millis)));
						durationText.setTextSize(20);

						// Shown before the time and date rows are filled in. Those TextViews still
						// update on the visible dialog.
						detailsDailog.show();

						TextView timeText = (TextView) detailsDailog
								.findViewById(R.id.time);
						RelativeLayout.LayoutParams timeTextParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						timeTextParams.addRule(RelativeLayout.BELOW,
								durationText.getId());
						timeTextParams.leftMargin = width / 20;
						timeText.setLayoutParams(timeTextParams);
						timeText.setTypeface(fileFontStyle);

						File file = new File(
								filePaths.get(position));
						// The file's last-modified time stands for when the recording happened. It
						// is formatted below in the device's default time zone, unlike the
						// duration.
						Date date = new Date(file.lastModified());
						SimpleDateFormat formatter = new SimpleDateFormat(
								"HH:mm:ss");
						// Show Time of File
						timeText.setText("Time         :   "
								+ formatter.format(date));
						timeText.setTextSize(20);

						TextView dateText = (TextView) detailsDailog
								.findViewById(R.id.date);
						RelativeLayout.LayoutParams dateTextParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						dateTextParams.leftMargin = width / 20;
						dateTextParams.addRule(RelativeLayout.BELOW,
								timeText.getId());
						dateText.setLayoutParams(dateTextParams);
						// Show Date of File
						dateText.setTypeface(fileFontStyle);
						// java.sql.Date's toString prints only the date part, in yyyy-mm-dd form.
						dateText.setText("Date         :   " + date);
						dateText.setTextSize(20);
					}
				});

				shareButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						optionsDailog.dismiss();

						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("audio/*");
						// Attaches the file as a stream so that the chooser lists apps that accept
						// audio.
						share.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("file:///" + filePaths.get(position)));
						startActivity(Intent.createChooser(share, "Share File:"));
					}
				});

				optionsDailog.show();
			}
		});
		super.onStart();
	}

	/**
	 * Runs after onStart on every return to the screen, and is also called directly after a
	 * delete. Each run rebuilds the list and adapter from scratch.
	 */
	@Override
	protected void onResume() {
		
		filePaths.clear();
		// listFiles returns null when the folder cannot be read, and that case is treated like an
		// empty folder.
		File[] files = saveDirectory.listFiles();
		if (files != null) {
			for (File file : files) {
				filePaths.add(file.getAbsolutePath());

				// The sort runs after each add, but the result is the same: the final list is in
				// reverse lexicographic order of full path, so names that begin with a larger
				// prefix come first.
				Collections.sort(filePaths, Collections.reverseOrder());

			}
		}
		
		//Checking Files Size
		if(filePaths.size() == 0)
		{
			// An empty folder shows the placeholder image and a hint toast each time the screen
			// resumes.
			noRecords.setVisibility(View.VISIBLE);
			Toast.makeText(MainActivity.this, "Please call to get recorded files....", Toast.LENGTH_LONG).show();
		}else{
			noRecords.setVisibility(View.INVISIBLE);
		}
		
		// A new Adapter makes the grid query getCount and getView again against the rebuilt
		// filePaths.
		this.gridView.setAdapter(new Adapter());
		displayAd();
		super.onResume();
	}

	// Call on Back Pressed
	@Override
	public void onBackPressed() {

		// Back does not exit directly: the dialog offers Quit, which requests an interstitial and
		// then finishes, or a rating page.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Exit App?");
		builder.setMessage("Like Us, give rating to us, thank you!");

		builder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				adsMethod();
				// Calls the Activity's own back handling, since this class overrides it with the
				// dialog.
				MainActivity.super.onBackPressed();
			}

		});

		builder.setNegativeButton("Go rating", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				Uri uri = Uri.parse("market://details?id=com.alpha.callrecorder");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Tries the store app's market scheme first and falls back to the web listing when
				// no app handles it.
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.alpha.callrecorder")));
				}
				
			}
		});
		builder.show();
	}

	// Create Directory in Sdcard
	private void createDirectory() {
		// The dot-prefixed folder sits directly under external storage.
		saveDirectory = new File(Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "/.AlphaFiles");

		if (!saveDirectory.exists()) {
			// mkdir creates only the last path element and its result is not checked. If it fails,
			// onResume sees a null listing and shows the empty state.
			saveDirectory.mkdir();
		}
	}

	// Get contact name, using ContactsContract when it is available
	public String getContactName(final String phoneNumber) {
		// Starts with the legacy Contacts provider and its NAME column, then swaps to the newer
		// PhoneLookup URI and "display_name" column if that class can be loaded. Any reflection
		// failure keeps the legacy values.
		mBaseUri = Contacts.Phones.CONTENT_FILTER_URL;
		String[] projection = new String[] { Contacts.People.NAME, };

		try {
			Class<?> c = Class.forName("android.provider.ContactsContract$PhoneLookup");
			// The field is static, so the object passed to get is ignored.
			mBaseUri = (Uri) c.getField("CONTENT_FILTER_URI").get(mBaseUri);
			projection = new String[] { "display_name" };
		} catch (Exception e) {
		}

		// The number is URL-encoded and appended as a filter path segment, and the provider
		// matches it against stored numbers.
		Uri uri = Uri.withAppendedPath(mBaseUri, Uri.encode(phoneNumber));
		Cursor cursor = getContentResolver().query(uri, projection,
				null, null, null);

		String contactName = "";
		// Only the first matching row's name is used. With no match the result is an empty string.
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(0);
		}
		cursor.close();

		return contactName;
	}

	// Create Adapter for GridView
	class Adapter extends BaseAdapter {
		LayoutInflater inflater;
		ItemHolder itemHolder;

		@Override
		public int getCount() {
			return filePaths.size();
		}

		@Override
		public Object getItem(int position) {
			// The grid listener works from positions alone, so no item object or stable id is
			// needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.gridview_item, null);

				itemHolder = new ItemHolder();

				itemHolder.mainLayout = (RelativeLayout) convertView
						.findViewById(R.id.main_layout);
				RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
						width / 3, height / 3);
				itemHolder.mainLayout.setLayoutParams(mainLayoutParams);

				itemHolder.discImage = (ImageView) convertView
						.findViewById(R.id.disc_image);
				RelativeLayout.LayoutParams discImageParams = new RelativeLayout.LayoutParams(
						width / 4, width / 4);
				discImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				itemHolder.discImage.setLayoutParams(discImageParams);

				itemHolder.fileName = (TextView) convertView
						.findViewById(R.id.filename);
				RelativeLayout.LayoutParams fileNameParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fileNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				fileNameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				itemHolder.fileName.setLayoutParams(fileNameParams);
				
				// This is the only place fileFontStyle is assigned. The options and details
				// dialogs reuse it afterwards.
				fileFontStyle = Typeface.createFromAsset(MainActivity.this.getAssets(), "filename.ttf");
				itemHolder.fileName.setTypeface(fileFontStyle);
				itemHolder.fileName.setTextSize(18);
				itemHolder.fileName.setTextColor(Color.WHITE);

				convertView.setTag(itemHolder);
			}

			else {
				// A recycled view already carries its holder, so only the text needs updating.
				itemHolder = (ItemHolder) convertView.getTag();
			}

			// Requires file names of at least 8 characters, since shorter names throw in
			// substring. The first 8 are shown split 4-2-2, e.g. "12345678x.amr" becomes "1234 -
			// 56 - 78".
			String filename = new File(filePaths.get(position)).getName();
			filename = filename.substring(0, 4) + " - "
					+ filename.substring(4, 6) + " - "
					+ filename.substring(6, 8);
			itemHolder.fileName.setText(filename);

			return convertView;
		}

	}

	// Grid View Holder class
	class ItemHolder {
		RelativeLayout mainLayout;
		ImageView discImage;
		TextView fileName;
	}

	/**
	 * Supplies seven fixed option labels as full-width rows a twelfth of the screen tall. It uses
	 * the same holder-and-tag recycling as Adapter.
	 */
	public class BuilderAdapter extends BaseAdapter {
		ArrayList<String> optionsArray = new ArrayList<String>();
		LayoutInflater inflater;
		BuilderDailogItem builderDailogItem;

		public BuilderAdapter() {

			optionsArray.add("Play");
			optionsArray.add("Call");
			optionsArray.add("SMS");
			optionsArray.add("Delete");
			optionsArray.add("Share");
			optionsArray.add("Details");
			optionsArray.add("Cancel");
		}

		@Override
		public int getCount() {
			return optionsArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.builder_dailog_item,
						null);

				builderDailogItem = new BuilderDailogItem();

				builderDailogItem.mainLayout = (RelativeLayout) convertView
						.findViewById(R.id.main_layout);
				RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
						width, height / 12);
				builderDailogItem.mainLayout.setLayoutParams(mainLayoutParams);

				builderDailogItem.optionText = (TextView) convertView
						.findViewById(R.id.option_text);
				RelativeLayout.LayoutParams optionTextParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				optionTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
				optionTextParams.leftMargin = width / 10;
				builderDailogItem.optionText.setLayoutParams(optionTextParams);
				// Uses fileFontStyle, which is only set once the grid Adapter has inflated a cell.
				builderDailogItem.optionText.setTypeface(fileFontStyle);
				builderDailogItem.optionText.setTextSize(30);

				convertView.setTag(builderDailogItem);
			} else {
				builderDailogItem = (BuilderDailogItem) convertView.getTag();
			}

			builderDailogItem.optionText.setText(optionsArray.get(position));

			return convertView;
		}

	}

	class BuilderDailogItem {
		RelativeLayout mainLayout;
		TextView optionText;
	}

	// Interstitial ad, shown as soon as it is received
	public void adsMethod() {
		interstitialAd = new InterstitialAd(this, Constants.Admob_id);
		AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest);
		// The listener is attached after loadAd. Only a successful receive has an effect; failures
		// and the other callbacks are ignored.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				if (ad == interstitialAd) {
					interstitialAd.show();
				}
			}

			@Override
			public void onPresentScreen(Ad ad) {

			}

			@Override
			public void onLeaveApplication(Ad ad) {

			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

			}

			@Override
			public void onDismissScreen(Ad ad) {

			}
		});

	}

}
