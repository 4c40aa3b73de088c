/*
 * onStartCommand reads the effect, copies the photo list and hands both to a new thread that runs
 * createVideo and then stops this start. createVideo first decodes, resizes and filters every
 * photo into memory, then encodes each one as ten frames. It fetches the receiver anew before each
 * report, so a screen that attaches or leaves mid-run is followed.
 */
package landelor.oli_colory.ourpics.Video.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import landelor.oli_colory.ourpics.Video.HoliPVMS_ImageEditorActivity;
import landelor.oli_colory.ourpics.Video.MyApplication;
import landelor.oli_colory.ourpics.Video.OnProgressReceiver;
import landelor.oli_colory.ourpics.Video.libffmpeg.FileUtils;

import org.jcodec.api.android.AndroidSequenceEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes an MP4 of the picked photos under the chosen effect, in a background thread, and reports
 * its progress to the receiver that MyApplication holds, the finish on the main thread.
 */
public class HoliPVMS_CreateVideoService extends Service {
    public static final String EXTRA_EFFECT = "effect";
    public static final int FPS = 5;
    /** Each photo is held for two seconds. */
    public static final int FRAMES_PER_PHOTO = 10;
    private static final int MAX_FRAME_SIDE = 640;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra gives effect 0, the photo unchanged.
        final int effect = intent == null ? 0 : intent.getIntExtra(EXTRA_EFFECT, 0);
        // The copy is taken on the calling thread before the worker starts.
        final List<Uri> images = new ArrayList<>(MyApplication.getInstance().getSelectedImages());
        new Thread(new Runnable() {
            public void run() {
                try {
                    createVideo(images, effect);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success and failure alike. A failure is only printed, so the receiver
                // hears no finish.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void createVideo(List<Uri> images, int effect) throws Exception {
        List<Bitmap> frames = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (int i = 0; i < images.size(); i++) {
            Bitmap photo = HoliPVMS_ImageEditorActivity.readBitmap(this, images.get(i));
            // The frame size comes from the first photo alone, capped at 640 px and rounded down
            // to even sides of at least 2: 1000x751 scales to 640x481 and becomes 640x480. Every
            // later photo is stretched to that size.
            if (i == 0) {
                Bitmap first = HoliPVMS_ImageEditorActivity.scaled(photo, MAX_FRAME_SIDE);
                width = Math.max(2, first.getWidth() & ~1);
                height = Math.max(2, first.getHeight() & ~1);
            }
            frames.add(HoliPVMS_ImageEditorActivity.applyEffect(Bitmap.createScaledBitmap(photo, width, height, true), effect));
            OnProgressReceiver receiver = MyApplication.getInstance().getOnProgressReceiver();
            if (receiver != null) {
                // Called on the worker thread: with 4 photos it reports 25, 50, 75 and 100.
                receiver.onImageProgressFrameUpdate((i + 1) * 100f / images.size());
            }
        }
        FileUtils.APP_DIRECTORY.mkdirs();
        final File video = new File(FileUtils.APP_DIRECTORY, "video_" + System.currentTimeMillis() + ".mp4");
        AndroidSequenceEncoder encoder = AndroidSequenceEncoder.createSequenceEncoder(video, FPS);
        // Frame i shows photo i / 10, so 3 photos give 30 frames, 0–9 for the first and 10–19 for
        // the second; at 5 fps that is 6 seconds.
        int total = frames.size() * FRAMES_PER_PHOTO;
        for (int i = 0; i < total; i++) {
            encoder.encodeImage(frames.get(i / FRAMES_PER_PHOTO));
            OnProgressReceiver receiver = MyApplication.getInstance().getOnProgressReceiver();
            if (receiver != null) {
                receiver.onVideoProgressFrameUpdate((i + 1) * 100f / total);
            }
        }
        // finish completes the file before the finish report is posted.
        encoder.finish();
        // The receiver's finish touches its views, so it is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                OnProgressReceiver receiver = MyApplication.getInstance().getOnProgressReceiver();
                if (receiver != null) {
                    receiver.onProgressFinish(video.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
