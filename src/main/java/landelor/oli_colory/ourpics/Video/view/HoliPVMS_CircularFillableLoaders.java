/*
 * Subclasses the library's filling-circle view without changing its behaviour.
 */
package landelor.oli_colory.ourpics.Video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;

/**
 * The progress screen's filling circle.
 */
public class HoliPVMS_CircularFillableLoaders extends CircularFillableLoaders {

    public HoliPVMS_CircularFillableLoaders(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the two-argument constructor, which passes the XML attributes on.
     */
    public HoliPVMS_CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
