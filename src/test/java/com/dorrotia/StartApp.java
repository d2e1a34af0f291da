package com.dorrotia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (tools/start.sh): the backend stand-in, then the app from its launcher activity,
 * followed to the screen it lands on; writes target/start/screen.png and target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LaunchDriver driver = new LaunchDriver(Integer.getInteger("start.port", 0));
        try {
            driver.launch();
            // the screen it lands on asks for its content: let those answers arrive
            LaunchDriver.waitFor(() -> false, Long.getLong("start.settle", 5000));
            driver.capture(new File(System.getProperty("start.out", "target/start")));
            System.out.println("start: " + driver.activity.getClass().getName() + " -> target/start/screen.png, texts.txt");
        } finally {
            driver.stop();
        }
    }
}
