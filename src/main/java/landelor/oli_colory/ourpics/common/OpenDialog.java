/*
 * Shows and hides a non-cancelable loading dialog built from activity_loading with a transparent
 * style.
 */
package landelor.oli_colory.ourpics.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import landelor.oli_colory.ourpics.R;

public class OpenDialog {
	public static String tooo = "orb68";

	public Dialog dialog;
	public Context context;

	public OpenDialog(Context context) {
		this.context = context;
	}

	public void showLoadingDialog() {

		dialog = new Dialog(context, R.style.TransparentBackground);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.activity_loading);

		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Needs a prior showLoadingDialog on this instance, since dialog is null until then.
	 */
	public void hideLoadingDialog() {
		dialog.dismiss();
	}

	/**
	 * Returns its argument unchanged.
	 */
	public static String title(String s) {
		return s;
	}

}
