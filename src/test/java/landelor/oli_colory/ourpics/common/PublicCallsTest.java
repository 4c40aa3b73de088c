/*
 * Checks, under Robolectric, the app's HTTP helper, network check, preference store and media-file
 * search. Before each test a local HTTP server is started, and it is stopped after each test. The
 * server records every request as its method, URI, a newline and its UTF-8 body. It answers
 * "answer to " plus the method, with status 500 for the path /fail and 200 for any other. JUnit
 * builds a new instance per test, so requests starts empty in each test and the indices used on it
 * count from that test's first request.
 */
package landelor.oli_colory.ourpics.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import landelor.oli_colory.ourpics.Video.Album;
import landelor.oli_colory.ourpics.Video.TokanData.HoliPVMS_Glob;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public calls that the screens rest on: OkClass, NetworkConfige, PreferenceUtility, HoliPVMS_Glob. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private Application app;
    private HttpServer server;
    /**
     * One entry per request received, in arrival order; the tests read entries by index.
     */
    private final List<String> requests = new ArrayList<>();
    private String base;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 asks the system for a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single context "/" matches every path, so /form, /list, /up and /fail all reach this
        // handler.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body);
            byte[] answer = ("answer to " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            // /fail gets 500 with the same body as a 200 answer, so the null the tests expect
            // there comes from the status alone, not from an empty body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void formPostAndGetSendTheirPairsAndGiveTheBodyBack() {
        OkClass okClass = new OkClass(app);
        // The first list holds field names and the second their values, paired by index: pname
        // with x.y and "a b" with "1 2". That gives pname=x.y&a%20b=1%202, with spaces sent as
        // %20.
        assertEquals("answer to POST", okClass.myOkRespose(base + "/form", list("pname", "a b"), list("x.y", "1 2")));
        assertEquals("POST /form\npname=x.y&a%20b=1%202", requests.get(0));

        // The GET pairs go into the query string in list order and the body is empty, so the
        // recorded entry ends at the newline.
        assertEquals("answer to GET", okClass.myOkResposeGET(base + "/list", list("skey", "page"), list("ab", "2")));
        assertEquals("GET /list?skey=ab&page=2\n", requests.get(1));

        assertNull(okClass.myOkRespose(base + "/fail", list(), list()));
        assertNull(okClass.myOkResposeGET(base + "/fail", list(), list()));
    }

    @Test
    public void theUploadCarriesTheFieldsAndTheFileOnlyWhenItExists() throws Exception {
        File file = File.createTempFile("voice", ".mp3");
        Files.write(file.toPath(), "sound bytes".getBytes(StandardCharsets.UTF_8));
        OkClass okClass = new OkClass(app);
        // Arguments are the URL, the file path, the field names, the field values and the form
        // name of the file part.
        assertEquals("answer to POST", okClass.myOkPostRespose(base + "/up", file.getPath(), list("userid"), list("12"), "photo"));
        assertTrue(requests.get(0).contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
        assertTrue(requests.get(0).contains("sound bytes"));
        // Each text field is its own multipart part; the value 12 is two bytes, hence
        // Content-Length: 2 before the blank line.
        assertTrue(requests.get(0).contains("name=\"userid\"\r\nContent-Length: 2\r\n\r\n12"));

        // An empty path and a path to no file must both still send the fields without a file part;
        // these are requests 1 and 2.
        okClass.myOkPostRespose(base + "/up", "", list("userid"), list("12"), "photo");
        okClass.myOkPostRespose(base + "/up", file.getPath() + ".gone", list("userid"), list("12"), "photo");
        for (String request : requests.subList(1, 3)) {
            assertTrue(request.contains("name=\"userid\""));
            assertFalse(request.contains("filename="));
        }
        assertNull(okClass.myOkPostRespose(base + "/fail", "", list("a"), list("1"), "photo"));
    }

    @Test
    public void nothingIsSentWhileAVpnIsUp() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers an extra connected network of type 17; with it present, all three calls must
        // return null and the server must see no request.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(99),
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 17, 0, true, NetworkInfo.State.CONNECTED));
        OkClass okClass = new OkClass(app);
        assertNull(okClass.myOkRespose(base, list("a"), list("1")));
        assertNull(okClass.myOkResposeGET(base, list("a"), list("1")));
        assertNull(okClass.myOkPostRespose(base, "", list("a"), list("1"), "f"));
        assertTrue(requests.isEmpty());
    }

    @Test
    public void onlyAConnectedWifiOrMobileNetworkCounts() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkConfige networkConfige = new NetworkConfige(app);
        // Each row is {network type, 1 if connected, 1 if isNetwork must be true}. Connected Wi-Fi
        // and mobile give true; connected Ethernet and disconnected Wi-Fi give false.
        int[][] cases = {{ConnectivityManager.TYPE_WIFI, 1, 1}, {ConnectivityManager.TYPE_MOBILE, 1, 1},
                {ConnectivityManager.TYPE_ETHERNET, 1, 0}, {ConnectivityManager.TYPE_WIFI, 0, 0}};
        for (int[] c : cases) {
            NetworkInfo.State state = c[1] == 1 ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            // Each pass replaces the active network info, so the same NetworkConfige instance is
            // asked again after every change.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    c[1] == 1 ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, c[0], 0, true, state));
            assertEquals("type " + c[0], c[2] == 1, networkConfige.isNetwork());
        }
        // Having no active network at all must also give false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(networkConfige.isNetwork());
    }

    @Test
    public void preferencesKeepTheirEntriesUnderTheirKeys() {
        PreferenceUtility preferences = new PreferenceUtility(app);
        preferences.setBanneradscode("ca-banner");
        assertEquals("ca-banner", preferences.getBanneradscode());
        // The value lands in the preferences file named after the package, under the key ads_code.
        assertEquals("ca-banner", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("ads_code", null));
        assertFalse(preferences.getauto());
        preferences.setauto(true);
        assertTrue(preferences.getauto());
        assertFalse(preferences.getLogin());
        preferences.setLogin(true);
        assertTrue(preferences.getLogin());
        // md must give the lowercase hex MD5 digest, checked against the standard vectors for
        // "abc" and "a".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PreferenceUtility.md("abc"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", PreferenceUtility.md("a"));
    }

    @Test
    public void getfileFindsMusicAndVideoInNestedFoldersByTheirLowerCaseEnding() throws Exception {
        File root = Files.createTempDirectory("media").toFile();
        // Only a lowercase .mp3 or .mp4 ending matches, so c.MP3, in/g.MP4 and d.txt are left out
        // at any depth.
        for (String name : new String[]{"a.mp3", "b.mp4", "c.MP3", "d.txt", "in/e.mp3", "in/deeper/f.mp4", "in/g.MP4"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // fileList is static, so it is cleared before each search to start that search from an
        // empty list.
        HoliPVMS_Glob.fileList.clear();
        assertEquals(Arrays.asList("a.mp3", "in/e.mp3"), names(root, HoliPVMS_Glob.getfile(root, "music", app)));
        HoliPVMS_Glob.fileList.clear();
        assertEquals(Arrays.asList("b.mp4", "in/deeper/f.mp4"), names(root, HoliPVMS_Glob.getfile(root, "video", app)));

        // A key never written must read 1, not 0.
        assertEquals(1, HoliPVMS_Glob.getPref(app, "never_set"));
        HoliPVMS_Glob.setPref(app, "count", 5);
        assertEquals(5, HoliPVMS_Glob.getPref(app, "count"));
    }

    /**
     * Paths are made relative to root and sorted, so the check does not depend on the order in
     * which folders are walked.
     */
    private static List<String> names(File root, List<Album> found) {
        return found.stream().map(album -> root.toPath().relativize(new File(album.strImagePath).toPath()).toString())
                .sorted().collect(Collectors.toList());
    }
}
