package com.welvaro.feeldreams;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvaro.feeldreams.activities.BootActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command of the README (not part of the test suite): the stand-in server up, BootActivity
 * launched through the launcher intent, the main looper idled; prints the texts on screen and writes
 * target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        BootActivity boot = launch();
        waitFor("the first screen", () -> !texts(boot.getWindow().getDecorView()).isEmpty());
        settle();
        View screen = boot.getWindow().getDecorView();
        System.out.println("Screen texts: " + texts(screen));
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }
}
