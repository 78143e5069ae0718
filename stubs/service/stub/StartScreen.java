package stub;

/*
 * The program's start (README: mvn -Pstart test): starts the web service stand-in, runs the launcher
 * activity (MainActivity) in Robolectric against it, follows the activities it starts as the host
 * would, then saves what the screen shows as target/screen.png and prints the screen's texts.
 * It does the host's part only: a user's steps (typing, clicks) are not scripted here.
 */

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evtadex.fieldclimate.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        AppSettings.pointAppAtService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity top = Host.start(MainActivity.class, launch);
        for (int i = 0; i < 5; i++) {
            Host.idle(1500);
            Activity next = Host.followStartedActivity();
            if (next == null) break;
            top = next;
        }
        Host.idle(1500);
        File png = new File("target/screen.png");
        Host.savePng(top, png);
        System.out.println("Screen: " + top.getClass().getName() + " -> " + png.getPath());
        for (String text : Host.texts(top.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
