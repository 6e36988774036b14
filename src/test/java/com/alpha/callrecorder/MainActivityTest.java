/*
 * Drives MainActivity through the helpers of Screen: fresh starts with and without recordings, the
 * grid's column layout and scrolling, the on/off toggle kept in the numbers preferences, the about
 * and exit dialogs, the rating link with its web fallback, the ad views, and the options adapter.
 * Each test seeds files or preferences first and calls start afterwards, because the activity
 * reads them while it is being set up.
 */
package com.alpha.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends Screen {

	@Test
	public void startsWithHeaderAndNoRecords() {
		start();
		TextView title = activity.findViewById(R.id.title);
		assertEquals("Call Recorder", title.getText().toString());
		assertNotNull(title.getTypeface());
		assertTrue(((ToggleButton) activity.findViewById(R.id.on_off_button)).isChecked());
		assertEquals(0, grid().getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_records).getVisibility());
		assertEquals("Please call to get recorded files....", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsRecordingsNewestFirst() throws Exception {
		// A null number writes no preferences entry, so these files have no stored number.
		record("20261201_101500.amr", null, 1);
		record("20261202_093000.amr", null, 1);
		start();
		assertEquals(2, grid().getChildCount());
		// The label is built from the yyyyMMdd prefix of the file name, and the 02 file comes
		// first, so the list is sorted newest first.
		assertEquals("2026 - 12 - 02", label(0));
		assertEquals("2026 - 12 - 01", label(1));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.no_records).getVisibility());
	}

	@Test
	public void gridFillsColumnsAndScrollsSideways() throws Exception {
		for (int day = 1; day <= 9; day++) {
			// Produces nine files, 20261201 through 20261209, which is enough for several columns
			// and for content wider than the screen.
			record("2026120" + day + "_101500.amr", null, 1);
		}
		start();
		View first = grid().getChildAt(0), second = grid().getChildAt(1), third = grid().getChildAt(2);
		// The first two items share a column and the third starts a new column at the same top, so
		// at this screen height each column holds two items.
		assertEquals(first.getLeft(), second.getLeft());
		assertTrue(second.getTop() > first.getBottom());
		assertTrue(third.getLeft() > first.getRight());
		assertEquals(first.getTop(), third.getTop());

		// A drag is no tap, and stops at the last column
		swipe(300, 50, 0);
		// Each swipe of 300 pixels is well past the touch slop. Two of them are enough to push
		// past the end, where the clamp stops the scroll at contentWidth minus the grid width.
		swipe(300, 50, 0);
		View last = grid().getChildAt(8);
		assertEquals(last.getRight() - grid().getWidth(), grid().getScrollX());
		// No dialog after the swipes proves that a lift which ends a drag triggers no item click.
		assertEquals(null, ShadowDialog.getLatestDialog());
		// Position 8 holds the oldest file because of the newest-first order, which is why the
		// shared stream ends in 20261201.
		tap(8);
		((View) ShadowDialog.getLatestDialog().findViewById(R.id.share)).performClick();
		// The share option starts a chooser, and the actual send intent is wrapped inside it as
		// EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("20261201_101500.amr"));
	}

	@Test
	public void toggleIsKeptForTheNextStart() {
		start();
		ToggleButton toggle = activity.findViewById(R.id.on_off_button);
		toggle.performClick();
		assertEquals("Auto call recording stopped", ShadowToast.getTextOfLatestToast());
		// The default passed to getBoolean is the opposite of the expected value, so the assertion
		// fails if the key "onoff" was never written.
		assertFalse(numbers().getBoolean("onoff", true));

		// A second start on the same preferences proves that the stopped state outlives the
		// activity.
		start();
		toggle = activity.findViewById(R.id.on_off_button);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertEquals("Auto call recording started", ShadowToast.getTextOfLatestToast());
		assertTrue(numbers().getBoolean("onoff", false));
	}

	@Test
	public void aboutOpensItsDialog() {
		start();
		activity.findViewById(R.id.aboutus).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertNotNull(about.findViewById(R.id.main_layout));
	}

	@Test
	public void backThenQuitCloses() {
		start().onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit App?", shadowOf(exit).getTitle());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the queued dialog and finish work before isFinishing is checked.
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backThenGoRatingOpensTheMarketOrTheWebPage() {
		start().onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=com.alpha.callrecorder"),
				shadowOf(activity).getNextStartedActivity().getData());

		// No market app: the web page
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.alpha.callrecorder"));
		// With checkActivities on, Robolectric's startActivity throws when no activity resolves an
		// intent. Only the web intent is registered, so the market link fails and the test expects
		// the app to fall back to the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void adsShowABannerOnEachResumeAndAnInterstitial() {
		// The controller is kept instead of calling start, so that the test can pause and resume
		// the same activity.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ViewGroup banner = activity.findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		controller.pause().resume();
		// After a resume the banner still has exactly one child, so resuming does not stack a
		// second ad view.
		assertEquals(1, banner.getChildCount());

		// Reads the private field by reflection. Clicking the toggle is expected to replace it
		// with a new InterstitialAd instance.
		Object interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
		assertNotNull(interstitial);
		activity.findViewById(R.id.on_off_button).performClick();
		assertNotSame(interstitial, ReflectionHelpers.getField(activity, "interstitialAd"));
	}

	@Test
	public void builderAdapterListsTheSevenOptions() {
		start();
		// BuilderAdapter is an inner class, so it needs the activity as its outer instance.
		MainActivity.BuilderAdapter options = activity.new BuilderAdapter();
		assertEquals(7, options.getCount());
		// Row 3 of the seven options is expected to read "Delete".
		View row = options.getView(3, null, new ListView(activity));
		assertEquals("Delete", ((TextView) row.findViewById(R.id.option_text)).getText().toString());
	}
}
