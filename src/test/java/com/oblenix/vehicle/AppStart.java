/*
 * Runs under the Robolectric test runner so the app can start on the host, keeps its main looper
 * turning for the set time while a console thread feeds commands to the centre, then prints and
 * renders the screen.
 */
package com.oblenix.vehicle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblenix.vehicle.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import dispatch.DispatchCentre;

/**
 * The start (not a test; see README "Start"): the app on its host with its stand-ins for
 * -Dstart.seconds, lines on standard input going to the dispatch centre's console; then the main
 * screen's texts and a picture of it (buildDir/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHarness h = new AppHarness();
        MainActivity a = h.start();
        // The result is ignored, so the run goes on even if the app is not online within the 15
        // seconds online() waits.
        h.online();
        Thread console = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    DispatchCentre.command(line);
                }
            } catch (Exception e) {
                System.out.println("console: " + e);
            }
        }, "start-console");
        // A daemon, so a console still blocked on readLine does not keep the JVM alive once the
        // run ends.
        console.setDaemon(true);
        console.start();
        // Keeps the main looper turning on this thread; without it posted work and network replies
        // would not be handled. The default is 60 seconds.
        AppHarness.run(Integer.getInteger("start.seconds", 60) * 1000L);
        View decor = a.getWindow().getDecorView();
        System.out.println("---- main screen");
        print(decor);
        // Native graphics mode makes draw produce real pixels; the bitmap takes the decor view's
        // laid-out size.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File(System.getProperty("buildDir", "target"), "main-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture " + file.getAbsolutePath());
        h.stop();
        DispatchCentre.stop();
    }

    private static void print(View view) {
        // Prints only shown text views with text, as the id's resource entry name, or "-" when
        // there is no id, followed by the text; view groups are walked depth-first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
