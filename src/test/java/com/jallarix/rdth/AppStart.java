package com.jallarix.rdth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jallarix.rdth.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the app from its launcher activity on a new store, until it settles on the guide
 * pages. Prints the resumed screen and its texts and saves target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void startsOnTheGuidePages() throws Exception {
        Activity splash = launch();
        Activity shown = next();
        settle();
        System.out.println("resumed activity: " + shown.getClass().getName());
        System.out.println("texts on screen: " + texts(screen(shown)));
        View root = screen(shown);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/app-start.png");
        assertEquals(GuideActivity.class, shown.getClass());
    }
}
