package landelor.oli_colory.ourpics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.common.BaseConfig;
import landelor.oli_colory.ourpics.stubs.AppDetailServer;
import landelor.oli_colory.ourpics.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the phone gives the app in a run: the app-detail and media stand-ins, the main looper, the screen. */
public final class Host {
    private static AppDetailServer server;

    /** Starts the app-detail stand-in on the given data file, points BaseConfig at it, registers the media stand-in. */
    public static void start(File data) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = AppDetailServer.start(data);
        // The URL is known only once the server runs, and it must be set before launch, because
        // the splash requests it.
        BaseConfig.APP_DETAIL = server.url();
        media();
    }

    /** Registers the media-store stand-in. */
    public static void media() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A finger's tap at (x, y) of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the down time; UP is stamped 50 ms later with the same point, so the
        // view sees a tap, not a drag. Metastate 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click from a posted runnable, so the looper must idle before the
        // caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the middle of a list's row. */
    public static void tapRow(RecyclerView list, int row) {
        // getChildAt counts laid-out children, so row is an index among the rows on screen, not an
        // adapter position.
        View child = list.getChildAt(row);
        // Child edges are in the list's coordinates, so the midpoint goes to the list, not the
        // child. A child from top 100 to bottom 160 is tapped at y 130.
        tap(list, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
    }

    /** Runs the main looper until done holds, or fails after 20 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round idles up to 50 ms of looper time, checks the condition, then sleeps 5 ms of
        // wall time so other threads can move. The condition is only checked after an idle, so one
        // that already holds still costs one round. The 20000 ms deadline is wall-clock time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Waits for the next activity that the given one starts. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent in place; the get on the next line removes it, so a later call
        // waits for the following one.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity of the launcher's intent, as the phone does. */
    public static Activity launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage gives null without a launcher entry in the manifest, and the
        // next line then throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Writes what the activity's window shows to target/screens/NAME.png. */
    public static void screen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory; mkdirs makes the folder on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
