/*
 * Keeps process-wide state in an Application singleton: the static instance set in onCreate, the
 * URIs picked for the next video, and the progress receiver that the video service reports to.
 */
package landelor.oli_colory.ourpics.Video;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The app's Application: holds the photos picked for a video and the screen that follows the
 * video service's progress.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private OnProgressReceiver onProgressReceiver;
    private ArrayList<Uri> selectedImages = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until the Application's onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public ArrayList<Uri> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<Uri> selectedImages) {
        // Stores the caller's list itself; the video service copies it when it starts.
        this.selectedImages = selectedImages;
    }

    public OnProgressReceiver getOnProgressReceiver() {
        return onProgressReceiver;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        // Null means no screen is listening; the service checks for null before every call.
        this.onProgressReceiver = onProgressReceiver;
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches running services by fully qualified class name.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
