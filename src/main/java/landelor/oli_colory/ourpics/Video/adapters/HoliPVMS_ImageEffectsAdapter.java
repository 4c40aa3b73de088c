/*
 * Shows one preview bitmap per effect in a RecyclerView, reading the images from the editor
 * activity's static bitmapPreview list. The row count is the activity's EFFECT_COUNT, so rows can
 * exist before their bitmaps are loaded, and those rows are bound without an image.
 * setSelectedItem stores the chosen index and asks the list to redraw the old and new rows.
 */
package landelor.oli_colory.ourpics.Video.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.Video.HoliPVMS_ImageEditorActivity;

//Shows the effect preview bitmaps of the image editor
public class HoliPVMS_ImageEffectsAdapter extends RecyclerView.Adapter<HoliPVMS_ImageEffectsAdapter.ViewHolder> {

    public android.media.effect.Effect effect;
    /**
     * Starts at row 0; setSelectedItem skips the old-row redraw only when this is -1.
     */
    private int selectedItem = 0;
    LayoutInflater inflater;
    private Context mContext;

    public HoliPVMS_ImageEffectsAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gallery_image_layout, parent, false));
    }

    /**
     * Always returns null; rows are bound by position instead.
     */
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getItemCount() {
        // Fixed count that does not depend on how many previews bitmapPreview holds yet.
        return HoliPVMS_ImageEditorActivity.EFFECT_COUNT;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView roundedImageView;


        public ViewHolder(@NonNull View view) {
            super(view);
            roundedImageView = view.findViewById(R.id.gallery_image_preview_item);
        }

        public void bind(int position){
            // Guards against fewer previews than EFFECT_COUNT, which would otherwise throw
            // IndexOutOfBoundsException.
            if(position < HoliPVMS_ImageEditorActivity.bitmapPreview.size()) {
                this.roundedImageView.setImageBitmap(HoliPVMS_ImageEditorActivity.bitmapPreview.get(position));
            }
        }
    }
    public void setSelectedItem(int i) {
        // Example: with row 2 selected, calling with 5 redraws row 2 and then row 5; calling with
        // 2 again notifies row 2 twice.
        if (this.selectedItem != -1) {
            notifyItemChanged(this.selectedItem);
        }
        if (this.selectedItem != i) {
            this.selectedItem = i;
        }
        notifyItemChanged(i);
    }
}
