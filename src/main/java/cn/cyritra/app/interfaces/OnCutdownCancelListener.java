/*
 * Single-method callback interface; its only method is named onProgressCancel, like
 * OnProgressCancelListener's.
 */
package cn.cyritra.app.interfaces;

public interface OnCutdownCancelListener {
	public void onProgressCancel();
}
