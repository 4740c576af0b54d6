/*
 * Draws the decor view of a fully set-up main activity into a bitmap and writes it as PNG. Native
 * graphics mode is what makes the drawing produce real pixels instead of a blank bitmap.
 */
package com.mibevia.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mibevia.app.activity.MainActivity_CF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: runs the launcher activity and saves its screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        View view = Robolectric.buildActivity(MainActivity_CF.class).setup().get().getWindow().getDecorView();
        // The size comes from the layout done by setup; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        // The quality of 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
