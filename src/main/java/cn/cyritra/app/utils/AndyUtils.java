/*
 * Static helpers for the app version, network and GPS checks, toasts, and two kinds of progress
 * dialog. Each dialog kind is kept in a static field, so at most one of each kind is tracked, and
 * showing a new one dismisses the former first. The countdown dialog is driven by a shared
 * handler: a tick runnable posted every second updates the message until the count ends.
 */
package cn.cyritra.app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import cn.cyritra.app.R;
import cn.cyritra.app.interfaces.OnCutdownCancelListener;
import cn.cyritra.app.interfaces.OnProgressCancelListener;

public class AndyUtils {

	/**
	 * The plain progress dialog on screen, or null once removed.
	 */
	private static ProgressDialog progressDialog;
	private static ProgressDialog cutdownDialog;
	/**
	 * The countdown's pending tick, kept so removeCutdownProgressDialog can take it off the
	 * handler.
	 */
	private static Runnable cutdownTick;
	/**
	 * Created when the class loads, so it posts to the looper of the thread that first uses this
	 * class; the countdown ticks run there.
	 */
	private static final Handler handler = new Handler();

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot find itself falls back to a string resource instead of a
			// version name.
			return context.getString(R.string.can_not_find_version_name);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service, or with no active network, the answer is false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** One progress dialog at a time; cancelling it tells the listener, if any. */
	public static void showCustomProgressDialog(Context context, String msg, boolean cancelable,
			final OnProgressCancelListener listener) {
		// Dismisses the former dialog first, so the static field never drops a dialog that is
		// still showing.
		removeCustomProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onProgressCancel();
				}
			}
		});
		progressDialog.show();
	}

	public static void removeCustomProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * A progress dialog that counts the given seconds down; its cancel button, or the end of the
	 * count, tells the listener.
	 */
	public static void showCustomProgressDialogByCutdown(Context context, final String msg, boolean cancelable,
			final OnCutdownCancelListener listener, final int seconds) {
		// Takes the former countdown's tick off the handler and dismisses it before a new one
		// replaces it.
		removeCutdownProgressDialog();
		final ProgressDialog dialog = new ProgressDialog(context);
		cutdownDialog = dialog;
		dialog.setMessage(msg + " " + seconds + "s");
		dialog.setCancelable(cancelable);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// The listener is called without a null check, so callers must pass one.
						listener.onProgressCancel();
					}
				});
		cutdownTick = new Runnable() {
			int left = seconds;

			public void run() {
				// A tick whose dialog has since been removed or replaced finds another value, or
				// null, here and stops without posting itself again.
				if (cutdownDialog != dialog) {
					return;
				}
				// With seconds = 3 the dialog shows "3s", then "2s" and "1s" a second apart; the
				// third tick brings left to 0 and calls the listener. The dialog stays open until
				// it is removed.
				if (--left <= 0) {
					listener.onProgressCancel();
				} else {
					dialog.setMessage(msg + " " + left + "s");
					handler.postDelayed(this, 1000);
				}
			}
		};
		dialog.show();
		// The first tick comes one second after the dialog is shown.
		handler.postDelayed(cutdownTick, 1000);
	}

	public static void removeCutdownProgressDialog() {
		if (cutdownDialog != null) {
			// Removing the tick before dismissing ensures that no queued tick touches the
			// dismissed dialog.
			handler.removeCallbacks(cutdownTick);
			cutdownDialog.dismiss();
			cutdownDialog = null;
		}
	}
}
