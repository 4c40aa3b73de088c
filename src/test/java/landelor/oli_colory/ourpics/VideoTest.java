/*
 * Walks the video maker from photo pick to finished file. The main screen stores the picked URIs
 * as MyApplication's selected images; the image editor reads them and starts the create-video
 * service with the chosen effect index; the service reports through MyApplication's progress
 * receiver; and the progress screen then links to the creations list. Tests that start partway set
 * that shared MyApplication state themselves, because it carries the data between these steps. The
 * service test decodes the written MP4 with JCodec to check its frame count and one pixel. The
 * last test fills FileUtils.APP_DIRECTORY by hand to check listing order, play, share and delete.
 */
package landelor.oli_colory.ourpics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.Video.HoliPVMS_ImageEditorActivity;
import landelor.oli_colory.ourpics.Video.HoliPVMS_MainActivity;
import landelor.oli_colory.ourpics.Video.HoliPVMS_MyCreationActivity;
import landelor.oli_colory.ourpics.Video.HoliPVMS_PlayVideoFromCreationActivity;
import landelor.oli_colory.ourpics.Video.HoliPVMS_ProgressActivity;
import landelor.oli_colory.ourpics.Video.MyApplication;
import landelor.oli_colory.ourpics.Video.OnProgressReceiver;
import landelor.oli_colory.ourpics.Video.libffmpeg.FileUtils;
import landelor.oli_colory.ourpics.Video.service.HoliPVMS_CreateVideoService;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video maker: pick photos, choose an effect, render the MP4 with progress, list, play, share, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
    /**
     * Robolectric's application for the running test. It supplies the content resolver and records
     * started services.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before each test, so the images that photos() inserts can be read back by the
        // app.
        Host.media();
    }

    /** Three photos of other colours, put in the media store. */
    private ArrayList<Uri> photos() {
        // Each 90x60 photo is one colour with pixel (0, 0) set to white. The order matters: red
        // comes first, and the service test reads red's negative in the first frame.
        ArrayList<Uri> uris = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.rgb(40, 80, 200)}) {
            Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.setPixel(0, 0, Color.WHITE);
            uris.add(Uri.parse(MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap, "p", null)));
        }
        return uris;
    }

    /**
     * An OK result with neither data nor a clip must toast and start nothing. A three-item clip
     * must become the selected images, in order, and open the editor.
     */
    @Test
    public void createVideoPicksPhotosAndOpensTheEditorAndPickingNothingToasts() {
        HoliPVMS_MainActivity home = Robolectric.buildActivity(HoliPVMS_MainActivity.class).setup().get();
        home.findViewById(R.id.btn_create_video).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // The pick asks for any image type, with multiple selection allowed.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // An empty Intent has no data URI and no clip data, which is the case of picking nothing.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        List<Uri> picked = photos();
        // newRawUri makes the first item and two more are added, so the clip holds all three in
        // pick order; the equals check on the list depends on that order.
        ClipData clip = ClipData.newRawUri("photos", picked.get(0));
        clip.addItem(new ClipData.Item(picked.get(1)));
        clip.addItem(new ClipData.Item(picked.get(2)));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(picked, MyApplication.getInstance().getSelectedImages());
        assertEquals(HoliPVMS_ImageEditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(HoliPVMS_MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The editor must make 12 previews that all differ from one another. Tapping row 1 must grey
     * the image, and done must start the service with effect 1 and open the progress screen.
     */
    @Test
    public void theEditorShowsTwelveEffectsAndDoneMakesTheVideoWithTheChosenOne() throws Exception {
        MyApplication.getInstance().setSelectedImages(photos());
        HoliPVMS_ImageEditorActivity editor = Robolectric.buildActivity(HoliPVMS_ImageEditorActivity.class).setup().visible().get();
        List<Bitmap> previews = HoliPVMS_ImageEditorActivity.bitmapPreview;
        assertEquals(12, previews.size());
        // The nested loops compare every pair once: 12 previews give 12 × 11 / 2 = 66 sameAs
        // checks.
        for (int i = 0; i < previews.size(); i++) {
            for (int j = i + 1; j < previews.size(); j++) {
                assertFalse("effects " + i + " and " + j, previews.get(i).sameAs(previews.get(j)));
            }
        }
        RecyclerView effects = editor.findViewById(R.id.rv_effects);
        // The effect rows are bound after layout, so the looper runs until at least two rows exist
        // before row 1 is tapped.
        Host.idleUntil(() -> effects.getChildCount() > 1);
        Host.tapRow(effects, 1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_editor_image)).getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Equal red, green and blue at the centre means effect 1 left that pixel grey.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));

        editor.findViewById(R.id.btn_done).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(HoliPVMS_CreateVideoService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra(HoliPVMS_CreateVideoService.EXTRA_EFFECT, -1));
        assertEquals(HoliPVMS_ProgressActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServiceWritesAFrameRunPerPhotoAndReportsInOrder() throws Exception {
        MyApplication.getInstance().setSelectedImages(photos());
        // A synchronized list, so callbacks from any thread can add to it while the test reads it.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // A one-slot array lets the anonymous receiver set the path the test waits on.
        String[] path = new String[1];
        MyApplication.getInstance().setOnProgressReceiver(new OnProgressReceiver() {
            public void onImageProgressFrameUpdate(float f) {
                calls.add("image " + (int) f);
            }

            public void onVideoProgressFrameUpdate(float f) {
                calls.add("video " + (int) f);
            }

            public void onProgressFinish(String str) {
                calls.add("finish");
                path[0] = str;
            }
        });
        Robolectric.buildService(HoliPVMS_CreateVideoService.class, new Intent().putExtra(HoliPVMS_CreateVideoService.EXTRA_EFFECT, 3))
                .create().startCommand(0, 1);
        Host.idleUntil(() -> path[0] != null);

        // Three photos give image progress of 33, 66 and 100. The percentages 33.3 and 66.7 are
        // truncated by the int cast in the receiver.
        assertEquals(List.of("image 33", "image 66", "image 100"), calls.subList(0, 3));
        assertEquals("video 100", calls.get(calls.size() - 2));
        // 34 calls in all: 3 image updates, 30 video updates and one finish. The second-last call
        // is therefore "video 100".
        assertEquals(3 + 30 + 1, calls.size());
        File video = new File(path[0]);
        // The file must be written directly in APP_DIRECTORY, with an .mp4 name.
        assertEquals(FileUtils.APP_DIRECTORY, video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        // 30 frames in the track, matching the 30 video updates.
        assertEquals(30, grab.getVideoTrack().getMeta().getTotalFrames());
        Picture frame = grab.getNativeFrame();
        // The native frame is converted to RGB so that a pixel can be read as three bytes.
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        // A cropped width of 90 equals the photos' width.
        assertEquals(90, frame.getCroppedWidth());
        // Pixel (45, 30) is the centre of the 90x60 first photo. Its three RGB bytes start at (30
        // × width + 45) × 3.
        byte[] centre = Arrays.copyOfRange(rgb.getPlaneData(0), (30 * rgb.getWidth() + 45) * 3, (30 * rgb.getWidth() + 45) * 3 + 3);
        // JCodec stores RGB as signed bytes shifted down by 128, so adding 128 gives 0 to 255. The
        // negative of red has low red and high green and blue.
        assertTrue("the negative of red", centre[0] + 128 < 60 && centre[1] + 128 > 190 && centre[2] + 128 > 190);
    }

    /**
     * With two photos, the service started from the editor's intent must make the progress screen
     * hide its message and show "click here", which then opens the creations list.
     */
    @Test
    public void theProgressScreenShowsClickHereWhenTheServiceFinishesAndItOpensMyCreation() throws Exception {
        MyApplication.getInstance().setSelectedImages(new ArrayList<>(photos().subList(0, 2)));
        HoliPVMS_ImageEditorActivity editor = Robolectric.buildActivity(HoliPVMS_ImageEditorActivity.class).setup().get();
        editor.findViewById(R.id.btn_done).performClick();
        Intent done = shadowOf(app).getNextStartedService();
        HoliPVMS_ProgressActivity progress = Robolectric.buildActivity(HoliPVMS_ProgressActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().visible().get();
        // The service is built from the very intent the editor started, so it carries the effect
        // the editor passed.
        Robolectric.buildService(HoliPVMS_CreateVideoService.class, done).create().startCommand(0, 1);
        View clickHere = progress.findViewById(R.id.tv_click_here);
        // The finish reaches the screen asynchronously, so the looper runs until "click here" is
        // shown.
        Host.idleUntil(() -> clickHere.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.findViewById(R.id.tvMsg).getVisibility());
        clickHere.performClick();
        assertEquals(HoliPVMS_MyCreationActivity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }

    /** Legacy graphics: Glide's thumbnail threads can deadlock Robolectric's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void myCreationListsNewestFirstPlaysSharesAndDeletes() throws Exception {
        // The directory is created if needed and emptied, so only the files made here are listed.
        FileUtils.APP_DIRECTORY.mkdirs();
        for (File old : FileUtils.APP_DIRECTORY.listFiles()) {
            old.delete();
        }
        // The names are out of order, and each file is stamped one minute later than the one
        // before it. A newest-first list therefore reads a, c, b, which differs from alphabetical
        // order.
        String[] names = {"b.mp4", "c.mp4", "a.mp4"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(FileUtils.APP_DIRECTORY, names[i]);
            file.createNewFile();
            file.setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        // A non-MP4 file that must not be listed; the list must hold exactly three rows.
        new File(FileUtils.APP_DIRECTORY, "note.txt").createNewFile();
        HoliPVMS_MyCreationActivity creations = Robolectric.buildActivity(HoliPVMS_MyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_my_album);
        Host.idleUntil(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // names[2 - i] walks the names backwards, giving a, c, b.
            assertEquals(names[2 - i], ((TextView) list.getChildAt(i).findViewById(R.id.list_item_video_title)).getText().toString());
        }

        // Row 0 is a.mp4. Its thumbnail opens the player, whose share must send the file's plain
        // path as the stream.
        list.getChildAt(0).findViewById(R.id.list_item_video_thumb).performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(HoliPVMS_PlayVideoFromCreationActivity.class.getName(), play.getComponent().getClassName());
        HoliPVMS_PlayVideoFromCreationActivity player = Robolectric.buildActivity(HoliPVMS_PlayVideoFromCreationActivity.class, play).setup().get();
        player.findViewById(R.id.sharee).performClick();
        Intent shared = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(FileUtils.APP_DIRECTORY, "a.mp4").getPath(), shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Row 1 is c.mp4, and its toolbar menu holds share and delete.
        Toolbar menu = list.getChildAt(1).findViewById(R.id.list_item_video_toolbar);
        menu.getMenu().performIdentifierAction(R.id.action_share_native, 0);
        shared = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("c.mp4", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        // Delete asks for confirmation first. The positive button removes c.mp4, and the adapter
        // drops to two items.
        menu.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the looper so the confirmation's click handling has finished before the file and
        // count are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(FileUtils.APP_DIRECTORY, "c.mp4").exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
