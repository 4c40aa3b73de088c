/*
 * Starts the video flow. The create button opens the system picker for one or more images, and any
 * picked images are stored in MyApplication before the effect screen opens. The other button opens
 * the list of videos made so far.
 */
package landelor.oli_colory.ourpics.Video;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.R;

import java.util.ArrayList;

/**
 * Video maker home: picks the photos of a new video, or opens the videos made so far.
 */
public class HoliPVMS_MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int PICK_IMAGES = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        findViewById(R.id.btn_create_video).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only two views are given this listener, so any id but the create button means My
        // Creation.
        if (view.getId() == R.id.btn_create_video) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_IMAGES);
        } else {
            startActivity(new Intent(this, HoliPVMS_MyCreationActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> images = new ArrayList<>();
        // Several picked images arrive in ClipData, while a single one may arrive only as getData.
        // A cancel fails RESULT_OK and leaves the list empty.
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    images.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                images.add(data.getData());
            }
        }
        // With nothing picked, the toast shows and this screen stays, so this path never opens the
        // effect screen with an empty list.
        if (images.isEmpty()) {
            Toast.makeText(this, "Please select photos", Toast.LENGTH_SHORT).show();
            return;
        }
        MyApplication.getInstance().setSelectedImages(images);
        startActivity(new Intent(this, HoliPVMS_ImageEditorActivity.class));
    }
}
