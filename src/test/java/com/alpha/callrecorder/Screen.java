/*
 * Base of every screen test: a Robolectric runner plus helpers that write recordings and their
 * numbers where the app looks for them, start MainActivity, and drive the grid with synthetic
 * touches. Subclasses call record (and optionally numbers) before start, and then read the grid,
 * its labels, and the latest dialog. Each helper that can trigger posted work calls idle, so the
 * dialogs and toasts it causes already exist when the caller asserts.
 */
package com.alpha.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alpha.twowaygrid.TwoWayGridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

// The app's screen as the recorder leaves it: recordings in .AlphaFiles, their numbers in "numbers"
@RunWith(RobolectricTestRunner.class)
public abstract class Screen {
	/**
	 * Set by start and read by every helper that looks something up in the activity, so those
	 * helpers need a prior start.
	 */
	MainActivity activity;

	File folder() {
		return new File(Environment.getExternalStorageDirectory(), ".AlphaFiles");
	}

	// A recording of the given seconds of silence (WAV data), with its number when there is one
	File record(String name, String number, int seconds) throws Exception {
		folder().mkdirs();
		File file = new File(folder(), name);
		// 8000 Hz, 8-bit, mono, signed, little-endian means one byte per frame, so 8000 × seconds
		// bytes of zeros last exactly that many seconds.
		AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000 * seconds]), format, 8000 * seconds),
				AudioFileFormat.Type.WAVE, file);
		if (number != null) {
			// commit writes synchronously, so the number is already visible when the activity
			// starts.
			numbers().edit().putString(name, number).commit();
		}
		return file;
	}

	SharedPreferences numbers() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("numbers", Context.MODE_PRIVATE);
	}

	MainActivity start() {
		// setup runs create, start and resume, and idle then runs whatever those posted on the
		// main looper, such as the initial toast.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	TwoWayGridView grid() {
		return activity.findViewById(R.id.gridview);
	}

	String label(int position) {
		return ((TextView) grid().getChildAt(position).findViewById(R.id.filename)).getText().toString();
	}

	// A finger put down at x, y of the grid, moved to toX, and lifted
	void swipe(float x, float y, float toX) {
		TwoWayGridView grid = grid();
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
		idle();
	}

	// Taps the grid's item at position, and gives the dialog that shows then
	Dialog tap(int position) {
		View item = grid().getChildAt(position);
		// scrollX is subtracted to turn content coordinates into view coordinates, because
		// onTouchEvent adds scrollX back.
		float x = (item.getLeft() + item.getRight()) / 2f - grid().getScrollX();
		float y = (item.getTop() + item.getBottom()) / 2f;
		// A swipe to the same x moves by 0, which stays inside the slop, so the lift clicks the
		// item.
		swipe(x, y, x);
		// When the tap opens no dialog, this is an earlier dialog or null.
		return ShadowDialog.getLatestDialog();
	}
}
