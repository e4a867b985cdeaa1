package com.gardetro.weatherwhole;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README: boots the app as Android would (the manifest's Application,
 * the launcher intent, the main looper running) and prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheApp {

    @Test
    public void start() throws Exception {
        AppServer.start();
        AppDriver driver = new AppDriver().launch().run(Long.getLong("start.millis", 3000L));
        System.out.println("On screen: " + driver.top().getClass().getName());
        System.out.println("Texts: " + driver.texts());
        System.out.println("Picture: " + driver.screenshot("start").getAbsolutePath());
    }
}
