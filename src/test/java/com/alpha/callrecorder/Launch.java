/*
 * Runs the app once as a JUnit test: it copies any files from the given folder into the recordings
 * folder, starts MainActivity, prints each grid label, and renders the whole window to a PNG.
 */
package com.alpha.callrecorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

// The start (see README): MainActivity under Robolectric over the recordings of -Drecordings=DIR.
// It prints what the screen lists and writes the screen to target/screen.png.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Screen {

	@Test
	public void run() throws Exception {
		String recordings = System.getProperty("recordings");
		if (recordings != null) {
			folder().mkdirs();
			// listFiles gives null when the path is not a directory, which makes this loop throw.
			// Files.copy also throws if a file of the same name is already in the folder.
			for (File file : new File(recordings).listFiles()) {
				Files.copy(file.toPath(), new File(folder(), file.getName()).toPath());
			}
		}
		start();
		if (grid().getChildCount() == 0) {
			System.out.println("No recordings");
		}
		for (int i = 0; i < grid().getChildCount(); i++) {
			System.out.println(label(i));
		}
		View screen = activity.getWindow().getDecorView();
		// Native graphics mode lets drawing put real pixels into the bitmap. A zero width or
		// height makes createBitmap throw, so the decor view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen: target/screen.png");
	}
}
