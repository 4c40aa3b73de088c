/*
 * Plays one saved video whose path arrives as the "video_path" intent extra, with standard
 * playback controls, and offers a share button that sends that same path through a chooser.
 * Playback starts as soon as onCreate binds the views, and both the back icon and the back key
 * simply finish the activity.
 */
package landelor.oli_colory.ourpics.Video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.R;

public class HoliPVMS_PlayVideoFromCreationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView sharee;
    private String strSavedVideo;
    private VideoView vvMyCreationVideo;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_video_from_my_creation);
        this.strSavedVideo = getIntent().getStringExtra("video_path");
        bindView();
    }

    private void bindView() {
        this.vvMyCreationVideo = findViewById(R.id.vvMyCreationVideo);
        this.vvMyCreationVideo.setVideoURI(Uri.parse(this.strSavedVideo));
        MediaController mediaController = new MediaController(this);
        // The controller is anchored to the video view so it appears over it, and is set to drive
        // that same view's playback.
        mediaController.setAnchorView(this.vvMyCreationVideo);
        mediaController.setMediaPlayer(this.vvMyCreationVideo);
        this.vvMyCreationVideo.setMediaController(mediaController);
        // Starts playback as soon as the views are bound, without waiting for a tap.
        this.vvMyCreationVideo.start();
        this.ivBack = findViewById(R.id.ivBack);
        this.sharee = findViewById(R.id.sharee);
        this.ivBack.setOnClickListener(this);
        this.sharee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // The stream Uri here is Uri.parse of the raw path string, unlike the list screen,
                // which builds it with Uri.fromFile.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(HoliPVMS_PlayVideoFromCreationActivity.this.strSavedVideo));
                intent.putExtra(Intent.EXTRA_TEXT, HoliPVMS_PlayVideoFromCreationActivity.this.getResources().getString(R.string.app_name)
                        + "\n Dowanload This App And Add More Colour to Your Holi Memories \n  http://play.google.com/store/apps/details?id="
                        + HoliPVMS_PlayVideoFromCreationActivity.this.getPackageName());
                HoliPVMS_PlayVideoFromCreationActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /**
     * Only finishes, returning to whichever screen started this one, such as the creation list.
     */
    public void onBackPressed() {
        finish();
    }
}
