/*
 * Runs the home screen and the more-apps screen under Robolectric on the app-detail answer read
 * from stubs/appdetail.json, which storeSplashAnswer puts into PreferenceUtility before each test.
 * The tests cover the app strip and its taps, the fallback to a Play web page when no activity
 * opens a link, the two ad-type paths of the home buttons, and Back leading to the more-apps
 * screen. They also cover a failed answer and a partly broken one.
 */
package landelor.oli_colory.ourpics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.Video.HoliPVMS_MainActivity;
import landelor.oli_colory.ourpics.common.PreferenceUtility;
import landelor.oli_colory.ourpics.fragments.CameraGalleryFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and the more-apps screen, on the answer that the splash stored. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private PreferenceUtility preferences;

    @Before
    public void storeSplashAnswer() throws Exception {
        // The stub file holds answers keyed by package name. Only this app's entry is stored, both
        // as the raw answer and as its ad fields.
        JSONObject answer = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/appdetail.json"))))
                .getJSONObject("landelor.oli_colory.ourpics");
        preferences = new PreferenceUtility(RuntimeEnvironment.getApplication());
        preferences.setSvrespns(answer.toString());
        preferences.setInterstialadscode(answer.getString("interstitial_ad"));
        preferences.setFb_inr(answer.getString("fb_inr"));
        // Ad type "1" is the default here; tests that need "0" set it themselves.
        preferences.setDisplay_ad_type("1");
    }

    private RecyclerView listed(StartAct home, int count) throws InterruptedException {
        RecyclerView strip = home.findViewById(R.id.morerec);
        // The strip counts as listed once an adapter is set and exactly count rows are laid out.
        Host.idleUntil(() -> strip.getAdapter() != null && strip.getChildCount() == count);
        return strip;
    }

    @Test
    public void homeListsTheStoredAppsAndATapOpensItsLink() throws Exception {
        StartAct home = Robolectric.buildActivity(StartAct.class).setup().get();
        RecyclerView strip = listed(home, 3);
        // Row 1 is the second app of the stub answer.
        assertEquals("Rangoli Maker", ((TextView) strip.getChildAt(1).findViewById(R.id.appname)).getText().toString());

        Host.tapRow(strip, 1);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link reaches startActivity unchanged, market scheme included.
        assertEquals("market://details?id=com.example.rangolimaker", link.getDataString());
    }

    @Test
    public void aLinkThatNoAppOpensFallsBackToItsPlayWebPageOnHomeAndMoreApps() throws Exception {
        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // no activity resolves. Only the Play web address is given a resolver, so each market link
        // fails and Clapmodel.open falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.example.coloursplash";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        StartAct home = Robolectric.buildActivity(StartAct.class).setup().get();
        Host.tapRow(listed(home, 3), 0);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());

        MoreAppAct moreApps = Robolectric.buildActivity(MoreAppAct.class).setup().get();
        RecyclerView list = moreApps.findViewById(R.id.moreapprec);
        Host.idleUntil(() -> list.getChildCount() == 3);
        Host.tapRow(list, 0);
        assertEquals(web, shadowOf(moreApps).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineAtTheStartTheButtonsStillOpenTheirScreenOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Both ad types are run. The network is off while home is created and back on before the
        // tap, and the photos button must still open its screen.
        for (String type : new String[]{"1", "0"}) {
            preferences.setDisplay_ad_type(type);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            StartAct home = Robolectric.buildActivity(StartAct.class).setup().get();
            shadowOf(connectivity).setActiveNetworkInfo(online);
            home.findViewById(R.id.holyphotos).performClick();
            assertEquals(CameraGalleryFragment.class.getName(), Host.nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void theWaitDialogThenTheAdOpenTheScreenWhoseButtonWasTapped() throws Exception {
        StartAct photos = Robolectric.buildActivity(StartAct.class).setup().get();
        photos.findViewById(R.id.holyphotos).performClick();
        // The tap first shows a progress dialog with this message, which must be gone once the
        // photos screen has started.
        assertEquals("Wait...!", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(CameraGalleryFragment.class.getName(), Host.nextStarted(photos).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        preferences.setDisplay_ad_type("0");
        StartAct videos = Robolectric.buildActivity(StartAct.class).setup().get();
        videos.findViewById(R.id.holyvideos).performClick();
        assertEquals(HoliPVMS_MainActivity.class.getName(), Host.nextStarted(videos).getComponent().getClassName());
    }

    @Test
    public void backOpensMoreAppsWhoseTapOpensTheLink() throws Exception {
        StartAct home = Robolectric.buildActivity(StartAct.class).setup().get();
        // Back must both start the more-apps screen and finish home.
        home.onBackPressed();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreAppAct.class.getName(), more.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The more-apps screen is built from the very intent that home started.
        MoreAppAct moreApps = Robolectric.buildActivity(MoreAppAct.class, more).setup().get();
        RecyclerView list = moreApps.findViewById(R.id.moreapprec);
        Host.idleUntil(() -> list.getChildCount() == 3);
        Host.tapRow(list, 2);
        assertEquals("market://details?id=com.example.festivalframes", shadowOf(moreApps).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedAnswerShowsItsMessageAndAnIncompleteEntryEndsTheList() throws Exception {
        // A Success other than True gives an empty strip and a toast of the answer's Message.
        preferences.setSvrespns("{\"Success\":\"False\",\"Message\":\"Not registered\"}");
        listed(Robolectric.buildActivity(StartAct.class).setup().get(), 0);
        assertEquals("Not registered", ShadowToast.getTextOfLatestToast());

        // The second entry lacks app_link. The strip must end with one row, the same result
        // Clapmodel.addAll gives when getString throws there.
        preferences.setSvrespns("{\"Success\":\"True\",\"data\":["
                + "{\"app_logo\":\"\",\"app_link\":\"a\",\"package_name\":\"p.a\",\"app_name\":\"A\"},"
                + "{\"app_logo\":\"\",\"package_name\":\"p.b\",\"app_name\":\"B\"},"
                + "{\"app_logo\":\"\",\"app_link\":\"c\",\"package_name\":\"p.c\",\"app_name\":\"C\"}]}");
        StartAct home = Robolectric.buildActivity(StartAct.class).setup().get();
        RecyclerView strip = listed(home, 1);
        assertEquals(1, strip.getAdapter().getItemCount());
    }
}
