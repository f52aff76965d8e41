/*
 * Shows a spinning, indeterminate progress dialog whose message is the detail string stored
 * beforehand.
 */
package cn.cyritra.app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A progress dialog with a line of detail. */
public class ProgressDialogFragment extends DialogFragment {

	private String detail;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(detail);
		dialog.setIndeterminate(true);
		return dialog;
	}

	/**
	 * Call before the dialog is created: onCreateDialog reads detail only then, so later calls do
	 * not change a dialog already shown.
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
