/*
 * Lets the user try colour effects on the first picked photo before a video is made. onCreate
 * reads that photo from MyApplication's selected list, shrinks it to at most 720 px, and fills the
 * static bitmapPreview with one 160 px thumbnail per effect before building the effects strip;
 * index i holds effect i. A tap on a strip row re-renders the big photo under that effect, and
 * Done passes the effect number to the video service and opens the progress screen. readBitmap,
 * scaled and applyEffect are static, so the service and the Holi splash screen reuse them.
 */
package landelor.oli_colory.ourpics.Video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.Video.adapters.HoliPVMS_ImageEffectsAdapter;
import landelor.oli_colory.ourpics.Video.service.HoliPVMS_CreateVideoService;
import landelor.oli_colory.ourpics.common.RecyclerItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows the first picked photo under each of the 12 effects; the chosen one is shown big, and
 * "Done" makes the video with it.
 */
public class HoliPVMS_ImageEditorActivity extends AppCompatActivity {
    /**
     * Effect numbers run 0 to 11, the cases that effectMatrix knows, so a strip position and its
     * effect number are the same value.
     */
    public static final int EFFECT_COUNT = 12;
    /**
     * Cleared on each onCreate that decodes the photo, so afterwards it holds exactly twelve
     * thumbnails of the latest photo rather than piling up.
     */
    public static ArrayList<Bitmap> bitmapPreview = new ArrayList<>();
    private Bitmap photo;
    /**
     * Stays 0, the photo unchanged, until a row is tapped; Done sends whatever it holds at that
     * moment.
     */
    private int selectedEffect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        final ImageView ivEditorImage = findViewById(R.id.iv_editor_image);
        try {
            // Only an IOException, such as undecodable data, is caught. The screen then closes,
            // and return keeps the rest of onCreate from using a null photo.
            photo = scaled(readBitmap(this, MyApplication.getInstance().getSelectedImages().get(0)), 720);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        ivEditorImage.setImageBitmap(photo);
        // Thumbnails come from a 160 px copy so that twelve filters stay cheap: a 720x540 photo
        // gives 160x120 previews.
        Bitmap small = scaled(photo, 160);
        bitmapPreview.clear();
        for (int i = 0; i < EFFECT_COUNT; i++) {
            bitmapPreview.add(applyEffect(small, i));
        }
        final HoliPVMS_ImageEffectsAdapter adapter = new HoliPVMS_ImageEffectsAdapter(this);
        RecyclerView rvEffects = findViewById(R.id.rv_effects);
        rvEffects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEffects.setAdapter(adapter);
        rvEffects.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                selectedEffect = position;
                adapter.setSelectedItem(position);
                // The effect is applied to the untouched photo, not to what is shown, so tapping
                // grey and then negative gives the negative of the original.
                ivEditorImage.setImageBitmap(applyEffect(photo, position));
            }
        }));
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the effect travels in the intent; the service reads the photos from
                // MyApplication itself.
                startService(new Intent(HoliPVMS_ImageEditorActivity.this, HoliPVMS_CreateVideoService.class)
                        .putExtra(HoliPVMS_CreateVideoService.EXTRA_EFFECT, selectedEffect));
                startActivity(new Intent(HoliPVMS_ImageEditorActivity.this, HoliPVMS_ProgressActivity.class));
            }
        });
    }

    public static Bitmap readBitmap(Context context, Uri uri) throws IOException {
        // try-with-resources closes the stream even when the throw below runs. decodeStream gives
        // null for data it cannot decode, and that is turned into an IOException so callers handle
        // one failure type.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        }
    }

    /** The bitmap shrunk, if need be, so that its longer side is at most maxSide. */
    public static Bitmap scaled(Bitmap bitmap, int maxSide) {
        // scale is capped at 1 so small pictures are never enlarged: 1440x1080 at 720 gives 0.5
        // and 720x540, while 300x200 keeps its size. Math.max(1, …) keeps a very thin side from
        // rounding to 0, e.g. 4000x2 at 720 gives 720x1.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** A copy of the bitmap under the effect: 0 leaves it as it is. */
    public static Bitmap applyEffect(Bitmap source, int effect) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(effectMatrix(effect)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private static ColorMatrix effectMatrix(int effect) {
        ColorMatrix matrix = new ColorMatrix();
        switch (effect) {
            case 1: // grey
                matrix.setSaturation(0);
                break;
            case 2: // sepia
                // Grey first, then each channel is scaled: a grey level of 200 ends as 200, 170,
                // 130.
                matrix.setSaturation(0);
                ColorMatrix brown = new ColorMatrix();
                brown.setScale(1f, 0.85f, 0.65f, 1f);
                matrix.postConcat(brown);
                break;
            case 3: // negative
                matrix.set(linear(-1f, 255f));
                break;
            case 4: // brighter
                // Adds 60 to each channel. The filter clamps at 255, so 220 ends at 255.
                matrix.set(linear(1f, 60f));
                break;
            case 5: // darker
                matrix.set(linear(0.6f, 0f));
                break;
            case 6: // contrast
                // 1.5c - 64 spreads values around 128: 128 stays, 64 becomes 32, 200 becomes 236.
                matrix.set(linear(1.5f, -64f));
                break;
            case 7: // saturation
                matrix.setSaturation(2f);
                break;
            case 8: // red tint
                matrix.setScale(1.2f, 0.7f, 0.7f, 1f);
                break;
            case 9: // green tint
                matrix.setScale(0.7f, 1.2f, 0.7f, 1f);
                break;
            case 10: // blue tint
                matrix.setScale(0.7f, 0.7f, 1.2f, 1f);
                break;
            case 11: // warm tint
                matrix.setScale(1.2f, 1.05f, 0.6f, 1f);
                break;
            default: // the photo as it is
                break;
        }
        return matrix;
    }

    private static float[] linear(float gain, float offset) {
        // A 4x5 row-major colour matrix. The red, green and blue rows each take gain on their own
        // channel and offset in the fifth column, and the alpha row passes alpha through.
        return new float[]{gain, 0, 0, 0, offset, 0, gain, 0, 0, offset, 0, 0, gain, 0, offset, 0, 0, 0, 1, 0};
    }
}
