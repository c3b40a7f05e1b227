package com.dranevel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dranevel.ui.home.ScreenTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the system would, with Robolectric as its host: the API server stand-in,
 * then the launcher activity the manifest names, followed to the first screen it shows. Prints
 * the texts on that screen and draws it to target/app-start.png. Run it with
 * {@code mvn -B test -Dtest=StartApp}; the test command leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = startApp();
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println(screen.getClass().getName() + ": " + text(root));
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
