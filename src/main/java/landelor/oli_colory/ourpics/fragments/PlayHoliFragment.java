/*
 * Lets the user paint translucent colour spots on one photo by touch. onCreate decodes the photo
 * into a mutable copy, builds one round swatch per colour, and starts with the first colour. Each
 * touch maps the finger from view coordinates to bitmap pixels and draws straight into the bitmap,
 * which Done passes on through NavigationActivity's static field.
 */
package landelor.oli_colory.ourpics.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.DismissDialogListener;
import landelor.oli_colory.ourpics.NavigationActivity;
import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.Video.HoliPVMS_ImageEditorActivity;
import landelor.oli_colory.ourpics.utils.EventLogger;

/**
 * Although it is named as a fragment, this is an activity. It shows the photo of "image_uri" and
 * splashes the chosen Holi colour where the photo is touched; "Done" hands the result on to
 * SaveShareDeleteFragment.
 */
public class PlayHoliFragment extends AppCompatActivity {

    /**
     * Opaque ARGB colours; swatch i and a selectedColor of i both index this array.
     */
    public static final int[] HOLI_COLORS = {0xFFE53935, 0xFFD81B60, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFFFB8C00};
    private Bitmap bitmap;
    private ImageView ivPhoto;
    private LinearLayout llColors;
    private int selectedColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_holi);
        EventLogger.logEvent("PlayHoliFragment");
        ivPhoto = findViewById(R.id.iv_holi_photo);
        llColors = findViewById(R.id.ll_holi_colors);
        String imageUri = getIntent().getStringExtra("image_uri");
        try {
            // The decoded bitmap may be immutable, and a Canvas can only draw into a mutable one,
            // hence the ARGB_8888 copy.
            bitmap = HoliPVMS_ImageEditorActivity.readBitmap(this, Uri.parse(imageUri)).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setMessage("The photo could not be opened.")
                    .setPositiveButton("OK", DismissDialogListener.INSTANCE)
                    .show();
            // Returning here leaves the swatches, the touch listener and the Done listener unset.
            return;
        }
        ivPhoto.setImageBitmap(bitmap);
        for (int i = 0; i < HOLI_COLORS.length; i++) {
            final int index = i;
            View swatch = new View(this);
            // Width 0 with weight 1 shares the row equally among the six swatches.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(6, 6, 6, 6);
            llColors.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectColor(index);
                }
            });
        }
        // Called after the loop because selectColor paints only the swatches already added.
        selectColor(0);
        ivPhoto.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Down and every move splash, so dragging leaves a trail. Returning true keeps the
                // rest of the gesture coming here.
                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                    splash(event.getX(), event.getY());
                }
                return true;
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the same painted bitmap object, not a copy.
                NavigationActivity.bitmap = bitmap;
                startActivity(new Intent(PlayHoliFragment.this, SaveShareDeleteFragment.class));
            }
        });
    }

    /** Each swatch is a round patch of its colour; the chosen one has a dark ring. */
    private void selectColor(int index) {
        selectedColor = index;
        for (int i = 0; i < llColors.getChildCount(); i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(HOLI_COLORS[i]);
            if (i == index) {
                swatch.setStroke(8, Color.BLACK);
            }
            llColors.getChildAt(i).setBackground(swatch);
        }
    }

    /** Splashes the chosen colour, half transparent, around the touched point of the photo. */
    private void splash(float viewX, float viewY) {
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels into the view's content area, so its inverse,
        // applied after removing the padding, turns a touch into a pixel: with a scale of 0.5 and
        // no offset, a touch at 100,100 lands on pixel 200,200.
        ivPhoto.getImageMatrix().invert(inverse);
        float[] point = {viewX - ivPhoto.getPaddingLeft(), viewY - ivPhoto.getPaddingTop()};
        inverse.mapPoints(point);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(HOLI_COLORS[selectedColor]);
        // Set after setColor, which would otherwise leave the colour's own opaque alpha.
        paint.setAlpha(128);
        // The radius is a twelfth of the longer side, e.g. 100 px on a 1200x900 photo; overlapping
        // spots build up colour.
        new Canvas(bitmap).drawCircle(point[0], point[1], Math.max(bitmap.getWidth(), bitmap.getHeight()) / 12f, paint);
        ivPhoto.invalidate();
    }
}
