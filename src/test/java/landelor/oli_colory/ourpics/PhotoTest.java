/*
 * Drives the photo screens as the phone would: each test builds one photo activity with
 * Robolectric, feeds it clicks, activity results or a touch, and checks the intents it starts, the
 * toasts it shows and the rows the media store gains. setUp registers the media-store provider
 * before every test, so inserts made by the test and by the app reach the same provider. Tests
 * that begin at the photo start call photoStart first, because it settles the permission answer
 * that the buttons then read from preferences. The last screen gets its photo through the static
 * NavigationActivity.bitmap field, so that field is set before the screen is built.
 */
package landelor.oli_colory.ourpics;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import landelor.oli_colory.ourpics.fragments.CameraGalleryFragment;
import landelor.oli_colory.ourpics.fragments.PlayHoliFragment;
import landelor.oli_colory.ourpics.fragments.SaveShareDeleteFragment;
import landelor.oli_colory.ourpics.stubs.MediaStoreProvider;
import landelor.oli_colory.ourpics.utils.Utils;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo jobs: pick or take a photo, splash colours on it, save, share or discard it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    /**
     * Robolectric's application for the running test. It supplies the content resolver, the
     * preferences and the permission grants.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered afresh before each test. The refusing test later swaps its own provider in
        // under the same "media" authority.
        Host.media();
    }

    /**
     * A bitmap of one colour, so a single pixel shows whether an edit reached it. For example,
     * photo(32, 24, BLUE) lets the camera test tell that the editor got a 32-pixel-wide picture.
     */
    private static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Counts every row the images collection returns, so a test can compare counts before and
     * after a step to see how many inserts it made. The try-with-resources closes the cursor.
     */
    private int imagesInMediaStore() {
        try (Cursor images = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return images.getCount();
        }
    }

    /** Opens the photo start with the permissions granted on the phone, or refused on Dexter's own screen. */
    private CameraGalleryFragment photoStart(boolean granted) throws Exception {
        // The same three names go to the grant and, when refused, to Dexter's result callback.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (granted) {
            // Granted before the activity is built, so the check it makes on start already finds
            // them held.
            shadowOf(app).grantPermissions(permissions);
        }
        CameraGalleryFragment start = Robolectric.buildActivity(CameraGalleryFragment.class).setup().get();
        if (!granted) {
            // When refused, the start opens Dexter's activity. The test builds that activity from
            // the started intent and answers its permission request itself.
            ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, Host.nextStarted(start)).setup();
            // Each of the three results is -1, the denied value, so the app is told that every
            // permission was refused.
            dexter.get().onRequestPermissionsResult(42, permissions, new int[]{-1, -1, -1});
            dexter.pause().stop().destroy();
        }
        // The answer reaches the preferences asynchronously, so the looper runs until is_granted
        // is no longer empty. The value must then be Yes or No, matching the branch taken.
        Host.idleUntil(() -> !Utils.getStringFromPreferences(app, "", "is_granted", "primary_key").isEmpty());
        assertEquals(granted ? "Yes" : "No", Utils.getStringFromPreferences(app, "", "is_granted", "primary_key"));
        // Drops the starts made while asking for permission, so a test's first
        // getNextStartedActivity sees only what its own click starts.
        shadowOf(start).clearNextStartedActivities();
        return start;
    }

    /**
     * A cancelled pick must start nothing. A picked image's content URI must be passed on to the
     * editor as a string extra.
     */
    @Test
    public void aPickedPhotoOpensTheEditorAndACancelledPickNothing() throws Exception {
        CameraGalleryFragment start = photoStart(true);
        start.findViewById(R.id.ll_gallery_camera).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());

        // insertImage returns the new row's URI as a string, which gives the app a real image row
        // to open.
        Uri picked = Uri.parse(MediaStore.Images.Media.insertImage(app.getContentResolver(), photo(40, 30, Color.WHITE), "t", null));
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(PlayHoliFragment.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked.toString(), editor.getStringExtra("image_uri"));
    }

    /**
     * The camera result carries only a thumbnail bitmap in the data extra. The app must store it
     * as a new media row and give the editor that row's URI.
     */
    @Test
    public void theCamerasThumbnailGoesToTheMediaStoreAndOnToTheEditor() throws Exception {
        CameraGalleryFragment start = photoStart(true);
        start.findViewById(R.id.ll_camera_gallery).performClick();
        Intent camera = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        int before = imagesInMediaStore();
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo(32, 24, Color.BLUE)));
        // Exactly one row more, so the thumbnail was written once.
        assertEquals(before + 1, imagesInMediaStore());
        String uri = shadowOf(start).getNextStartedActivity().getStringExtra("image_uri");
        // The editor is built from the URI the start passed on. The 32-pixel width proves it
        // loaded that very thumbnail.
        PlayHoliFragment editor = Robolectric.buildActivity(PlayHoliFragment.class, new Intent().putExtra("image_uri", uri)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_holi_photo)).getDrawable()).getBitmap();
        assertEquals(32, shown.getWidth());
    }

    /** A media store whose every insert fails, as one without storage access does. */
    public static class RefusingMediaStore extends MediaStoreProvider {
        /**
         * Returning null from insert means no row was made, and insertImage then returns null too.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    /**
     * With every insert refused, the camera path must start the editor without an image_uri extra.
     * On the last screen, save and share must both toast the failure and start nothing.
     */
    @Test
    public void whenTheMediaStoreRefusesTheWriteTheEditorGetsNoPhotoAndSaveAndShareSaySo() throws Exception {
        CameraGalleryFragment start = photoStart(true);
        // Replaces the provider registered in setUp only after photoStart, so only the writes from
        // here on are refused.
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        start.findViewById(R.id.ll_camera_gallery).performClick();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo(32, 24, Color.BLUE)));
        assertFalse(shadowOf(start).getNextStartedActivity().hasExtra("image_uri"));

        // The last screen reads its photo from this static field, so the field is set before the
        // screen is built.
        NavigationActivity.bitmap = photo(20, 20, Color.RED);
        SaveShareDeleteFragment screen = Robolectric.buildActivity(SaveShareDeleteFragment.class).setup().get();
        // Save and share are checked alike, because both need the photo written to the media
        // store.
        for (int id : new int[]{R.id.iv_save_operation, R.id.iv_share_operation}) {
            screen.findViewById(id).performClick();
            assertEquals("Image not saved to Gallery!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /**
     * After refusal, all four buttons must show the same permission toast and start no activity.
     */
    @Test
    public void withoutPermissionEveryButtonOnlyToasts() throws Exception {
        CameraGalleryFragment start = photoStart(false);
        for (int id : new int[]{R.id.ll_camera_gallery, R.id.ll_gallery_camera, R.id.share, R.id.rate}) {
            start.findViewById(id).performClick();
            assertEquals("Please enable storage permission to use Appy Holi", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(start).getNextStartedActivity());
        }
    }

    /**
     * Share wraps its send intent in a chooser, so the text is read from EXTRA_INTENT. Rate opens
     * the market details page for the package.
     */
    @Test
    public void shareAndRateSendTheAppsTextAndMarketLink() throws Exception {
        CameraGalleryFragment start = photoStart(true);
        start.findViewById(R.id.share).performClick();
        Intent share = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=landelor.oli_colory.ourpics"));
        start.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=landelor.oli_colory.ourpics", shadowOf(start).getNextStartedActivity().getDataString());
    }

    /**
     * A tap in the middle of a 200x100 white photo must turn the pixel under it strongly red while
     * a corner pixel stays white. Done must then hand on the edited bitmap itself.
     */
    @Test
    public void aTouchSplashesTheColourThereAndDoneHandsThePhotoOn() throws Exception {
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(app.getContentResolver(), photo(200, 100, Color.WHITE), "t", null));
        // visible() attaches the window, so the image view is laid out and has a size to tap in.
        PlayHoliFragment editor = Robolectric.buildActivity(PlayHoliFragment.class, new Intent().putExtra("image_uri", uri.toString())).setup().visible().get();
        ImageView view = editor.findViewById(R.id.iv_holi_photo);
        Host.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);

        Bitmap edited = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Pixel (100, 50) is the centre of the 200x100 photo. The thresholds (red above 200, green
        // and blue below 180) accept any strong red without fixing the exact shade.
        int centre = edited.getPixel(100, 50);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 180 && Color.blue(centre) < 180);
        // Pixel (2, 2) lies far from the tap, so the splash must stay local.
        assertEquals(Color.WHITE, edited.getPixel(2, 2));

        editor.findViewById(R.id.btn_done).performClick();
        // assertSame rather than assertEquals: the next screen must get the same bitmap object
        // through the static field.
        assertSame(edited, NavigationActivity.bitmap);
        assertEquals(SaveShareDeleteFragment.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Built with no image_uri extra, the editor must show a dialog, and that dialog's positive
     * button must close it.
     */
    @Test
    public void withoutAPhotoTheEditorSaysSoAndOkClosesTheDialog() {
        Robolectric.buildActivity(PlayHoliFragment.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismiss goes through the main looper, so the looper runs before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Two save clicks must add only one media row, and share must reuse that row. Confirming
     * delete must return to the photo start.
     */
    @Test
    public void saveKeepsOneCopySharingSendsItAndDeleteReturnsToThePhotoStart() {
        NavigationActivity.bitmap = photo(20, 20, Color.RED);
        SaveShareDeleteFragment screen = Robolectric.buildActivity(SaveShareDeleteFragment.class).setup().get();
        int before = imagesInMediaStore();
        screen.findViewById(R.id.iv_save_operation).performClick();
        // The second click checks that saving again adds no second row.
        screen.findViewById(R.id.iv_save_operation).performClick();
        assertEquals(before + 1, imagesInMediaStore());
        assertEquals("Image saved to Gallery!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_share_operation).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // After share the count is still one more than before, so share reused the saved row
        // rather than inserting another.
        assertEquals(imagesInMediaStore(), before + 1);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        screen.findViewById(R.id.iv_delete_operation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the looper so that the confirmation's click handling has started the photo start
        // before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(CameraGalleryFragment.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
