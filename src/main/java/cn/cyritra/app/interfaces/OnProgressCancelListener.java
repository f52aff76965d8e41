/*
 * Single-method callback interface declaring onProgressCancel, with the same signature as
 * OnCutdownCancelListener.
 */
package cn.cyritra.app.interfaces;

public interface OnProgressCancelListener {
	public void onProgressCancel();
}
