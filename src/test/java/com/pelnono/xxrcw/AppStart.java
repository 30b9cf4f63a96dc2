package com.pelnono.xxrcw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.server.JobSiteServer;

/**
 * The start command (README): boots the app under Robolectric from its manifest, follows the screens it opens,
 * prints the visible text of the screen it ends on and saves a PNG of it under target/.
 * Its name keeps it out of the plain test run: `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        JobSiteServer.start();
        AppDriver app = AppDriver.launch();
        try {
            while (true) app.follow(10_000);
        } catch (AssertionError noMoreScreens) {
            // the app stays on this screen
        }
        AppDriver.settle(1_000);
        System.out.println("Screen: " + app.current.getClass().getName());
        for (String text : app.texts()) System.out.println("  " + text);
        File png = new File("target/start-screen.png");
        app.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
