/*
 * The screen that follows MainActivity is not fixed: its class is read from the intent
 * MainActivity starts, so the run follows whatever MainActivity picks. After the main looper is
 * idled, the decor view is measured and laid out again at its current size, so that both the text
 * dump and the picture see the final layout.
 */
package jp.co.landeto.majika.cardbattle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.landeto.majika.cardbattle.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app under Robolectric as a user would (README: "Start the app"): launches MainActivity,
 * follows it to the top screen, prints the texts it shows and writes target/top-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// the news task runs in line, so its items are listed before the picture is taken
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Returns null if MainActivity started nothing, and the next line would then throw a
		// NullPointerException.
		Intent next = shadowOf(main).getNextStartedActivity();
		// Class.forName with asSubclass turns the recorded component name into a class that can be
		// built. visible() attaches the window so the decor view gets a size.
		Activity top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
		// Runs work posted to the main looper before the views are measured.
		shadowOf(Looper.getMainLooper()).idle();
		View root = top.getWindow().getDecorView();
		// Measures EXACTLY at the current size so that views changed by the posted work are laid
		// out before drawing. A zero width or height would make createBitmap below throw an
		// IllegalArgumentException.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		System.out.println("Screen: " + top.getClass().getSimpleName());
		print(root);
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// A relative path, resolved against the working directory. The target folder must exist,
		// or FileOutputStream throws a FileNotFoundException.
		File png = new File("target/top-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	private static void print(View v) {
		// isShown is false if the view or any ancestor is hidden, so hidden texts are skipped.
		// TextView subclasses such as buttons are printed too.
		if (v instanceof TextView && v.isShown()) {
			System.out.println("  " + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
