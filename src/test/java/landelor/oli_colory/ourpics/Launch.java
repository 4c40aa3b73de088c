package landelor.oli_colory.ourpics;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;

/**
 * The start: the phone launches the app against the app-detail stand-in; the splash fetches the
 * ad settings and opens home, which shows the more-apps strip. Screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void splashOpensHome() throws Exception {
        Host.start(new File("stubs/appdetail.json"));
        Activity splash = Host.launch();
        Host.screen(splash, "splash");
        Intent next = Host.nextStarted(splash);
        assertEquals(StartAct.class.getName(), next.getComponent().getClassName());

        // Robolectric records the start but doesn't perform it, so home is built from the captured
        // intent with its extras.
        StartAct home = Robolectric.buildActivity(StartAct.class, next).setup().get();
        RecyclerView strip = home.findViewById(R.id.morerec);
        // The strip fills only after the app-detail response arrives, so the test waits for its
        // three rows before reading row 1.
        Host.idleUntil(() -> strip.getChildCount() == 3);
        assertEquals("Rangoli Maker", ((TextView) strip.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        Host.screen(home, "home");
    }
}
