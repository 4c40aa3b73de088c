/*
 * Checks how the splash ends when the app-detail data lacks the app, lists no ad, cannot be
 * fetched, or when no network is active. launchOn writes the given JSON to a temp file, starts the
 * server on it and launches the app, so each test controls what the splash fetches. Each test then
 * checks the toast, the started activity and whether the dialog closed.
 */
package landelor.oli_colory.ourpics;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import landelor.oli_colory.ourpics.common.BaseConfig;
import landelor.oli_colory.ourpics.common.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash's other branches: an app the server doesn't know, no ad, a failed request, and no network. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the app-detail stand-in on the given data and launches the app. */
    private static Activity launchOn(String data) throws Exception {
        // A fresh temp file per call keeps one test's data away from the others.
        File file = File.createTempFile("appdetail", ".json");
        Files.write(file.toPath(), data.getBytes());
        Host.start(file);
        return Host.launch();
    }

    @Test
    public void anUnknownAppShowsTheServersMessageAndStays() throws Exception {
        // With {} the data has no entry for the package. The splash must toast the server's
        // message, stay open and keep the reply, whose Success is "False".
        Activity splash = launchOn("{}");
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No app found for landelor.oli_colory.ourpics", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertEquals("False", new org.json.JSONObject(new PreferenceUtility(splash).getSvrespns()).getString("Success"));
        // The progress dialog must still close even though nothing was opened.
        Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAnAdTheSplashStillEndsInHomeOrInTheFailedRequestsToast() throws Exception {
        // Success "True" with an empty data list means no ad to show, yet home must still open and
        // the dialog must be closed.
        Activity splash = launchOn("{\"landelor.oli_colory.ourpics\":{\"Success\":\"True\",\"data\":[]}}");
        assertEquals(StartAct.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Port 0 takes a free port, and closing the socket releases it. The URL therefore points
        // at a port where nothing listens, so the request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseConfig.APP_DETAIL = "http://127.0.0.1:" + closed.getLocalPort() + "/app_detail.php";
        }
        Host.launch();
        Host.idleUntil(() -> "Something wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutANetworkItSaysSo() throws Exception {
        // With no active network, the splash must toast at once and start no activity.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Host.launch();
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
