package landelor.oli_colory.ourpics.fragments;

import android.content.DialogInterface;

/**
 * A single shared DialogInterface.OnClickListener with no state. Clicking the button only
 * dismisses the dialog.
 */
public final class $$Lambda$PlayHoliFragment$NQKn2pIbrLe6ft2kcS2QJAN1EBo implements DialogInterface.OnClickListener {
    public static final $$Lambda$PlayHoliFragment$NQKn2pIbrLe6ft2kcS2QJAN1EBo INSTANCE = new $$Lambda$PlayHoliFragment$NQKn2pIbrLe6ft2kcS2QJAN1EBo();

    private $$Lambda$PlayHoliFragment$NQKn2pIbrLe6ft2kcS2QJAN1EBo() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
