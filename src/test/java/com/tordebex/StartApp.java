package com.tordebex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalrivo.controller.AnalyticController;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not part of the test run: starts the stand-in server and
 * SevenMMobile, and when the live-score list has its matches writes the window to
 * target/screen.png, prints the texts on screen and exits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		if (!AppRunner.runUntil(() -> AnalyticController.liveMatchAry != null
				&& !AnalyticController.liveMatchAry.isEmpty(), 60000)) {
			System.out.println("No live scores within a minute.");
		}
		AppRunner.run(1000);
		View window = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
		for (String text : AppRunner.texts(main)) {
			System.out.println(text);
		}
	}
}
