/*
 * Builds MainActivity through its start-up and visible steps, lets queued main-looper work run,
 * then draws the whole window into a bitmap and saves it as a PNG file. The same window's view
 * tree is then walked depth first to print every text that has a visible area.
 */
package de.caldelin.hisnulmuslim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric, its host here: README's start command runs it alone. It draws the
 * start screen to target/start.png and prints the titles shown on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// Runs work still queued on the main looper, such as pending fragment transactions, so the
		// drawing includes the first page.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();

		// createBitmap throws on a zero width or height, so this relies on the window having been
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; the target folder must already exist or
		// the stream cannot be opened.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Bild des Startbildschirms: " + png.getAbsolutePath());
		printTitles(screen);
	}

	/**
	 * Stops at views with no visible area. A TextView with text is printed and not searched
	 * further, a group is walked child by child, and any other view, or a TextView without text,
	 * prints nothing.
	 */
	private static void printTitles(View view) {
		if (!view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTitles(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
