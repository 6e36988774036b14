/*
 * Exercises the options dialog that tapping a recording opens: play, call, SMS, delete with its
 * confirmation, details, and share. Setup registers the contacts provider and the duration
 * provider, then writes two recordings and starts the screen. Newest first puts the unnumbered
 * 1202 file at position 0 and the 1201 file, which has the number 5551234 and lasts two seconds,
 * at position 1. Each test taps through option and reads the started intent, the toast, or the
 * latest dialog.
 */
package com.alpha.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

import host.ContactsProvider;
import host.RecordingDurations;

public class RecordingActionsTest extends Screen {
	private File older, newer;

	@Before
	public void recordings() throws Exception {
		// Registers the contacts provider under the authority com.android.contacts, so the app's
		// contact lookups reach it.
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		// Durations come from the WAV headers of the files in the recordings folder, so the
		// two-second recording reports 2000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(new RecordingDurations(folder()));
		older = record("20261201_101500.amr", "5551234", 2);
		newer = record("20261202_093000.amr", null, 1);
		start();
	}

	// Taps the recording at position, then the options dialog's button
	private void option(int position, int button) {
		((View) tap(position).findViewById(button)).performClick();
		idle();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void tapOpensTheOptions() {
		Dialog options = tap(1);
		assertTrue(options.isShowing());
		assertEquals("Play", text(options, R.id.play_text));
		assertEquals("Share", text(options, R.id.share_text));
	}

	@Test
	public void playViewsTheFileAsAudio() {
		option(1, R.id.play);
		Intent play = started();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(older), play.getData());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void callDialsTheNumber() {
		option(1, R.id.call);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:5551234"), call.getData());
	}

	@Test
	public void smsWritesToTheNumber() {
		option(1, R.id.sms);
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:5551234"), sms.getData());
	}

	@Test
	public void callAndSmsWithoutANumberOnlyToast() {
		option(0, R.id.call);
		assertEquals("There is no number to call. Because you clear the data.", ShadowToast.getTextOfLatestToast());
		option(0, R.id.sms);
		assertEquals("There is no numer to SMS. Because you clear the data.", ShadowToast.getTextOfLatestToast());
		// Neither call nor SMS may start an activity when no number is stored; both only show a
		// toast.
		assertNull(started());
	}

	@Test
	public void deleteRemovesTheFileAndItsNumber() {
		// R.id.layout2 is the button that opens the delete confirmation.
		option(1, R.id.layout2);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Delete:", shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(older.exists());
		// The number is removed from the preferences together with the file, and the grid is
		// rebuilt with the one file that remains.
		assertFalse(numbers().contains(older.getName()));
		assertEquals("File deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid().getChildCount());
	}

	@Test
	public void deleteCancelKeepsBoth() {
		option(1, R.id.layout2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(older.exists());
		// Cancelling leaves both the file and its preferences entry in place.
		assertEquals("5551234", numbers().getString(older.getName(), null));
		assertEquals(2, grid().getChildCount());
	}

	@Test
	public void detailsShowTheContactDurationTimeAndDate() {
		ContentValues ann = new ContentValues();
		ann.put("display_name", "Ann");
		ann.put("number", "5551234");
		// The contact is inserted before the dialog opens, because the details are looked up when
		// the dialog is shown.
		activity.getContentResolver().insert(Uri.parse("content://com.android.contacts/contacts"), ann);
		option(1, R.id.details);
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(details.isShowing());
		assertEquals("Name        :   Ann", text(details, R.id.name));
		assertEquals("Number    :   5551234", text(details, R.id.number));
		// Traced value: the 2-second recording is 16000 frames at 8000 frames per second, which
		// gives 2000 ms and is shown as 00:00:02.
		assertEquals("Duration :   00:00:02", text(details, R.id.duration));
		Date date = new Date(older.lastModified());
		assertEquals("Time         :   " + new SimpleDateFormat("HH:mm:ss").format(date), text(details, R.id.time));
		// The date text is that of java.sql.Date.toString for the file's modification time.
		assertEquals("Date         :   " + date, text(details, R.id.date));
	}

	@Test
	public void detailsWithoutAContactSayNoName() {
		option(0, R.id.details);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("Name        :   No Name", text(details, R.id.name));
		assertEquals("Number    :   No number", text(details, R.id.number));
	}

	@Test
	public void shareOffersTheFile() {
		option(0, R.id.share);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share File:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.parse("file:///" + newer.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
