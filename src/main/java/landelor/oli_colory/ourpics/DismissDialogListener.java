/*
 * Implements a dialog button listener that just dismisses the dialog it was clicked in, shared
 * through one static instance.
 */
package landelor.oli_colory.ourpics;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
