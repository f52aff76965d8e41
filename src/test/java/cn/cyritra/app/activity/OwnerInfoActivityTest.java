/*
 * Drives the owner profile screen under Robolectric and checks results on the server, in the
 * stored user and on the title button. A helper registers and signs in an owner through the launch
 * screen, then opens the profile and taps tvMore once. Tests then pick a portrait through the
 * gallery-and-crop round trip and submit a name with a second tap. The second test swaps
 * UploadManager.folder so the upload fails.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.qiniu.android.storage.UploadManager;

import cn.cyritra.app.AppTestCase;
import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.R;
import cn.cyritra.app.User;

public class OwnerInfoActivityTest extends AppTestCase {

	/**
	 * Reads the owner row from the app's database, so a test can compare it with what the server
	 * returns after a submit.
	 */
	private static User storedUser() {
		return ((BmkpApplication) RuntimeEnvironment.getApplication()).getDBHelper().getUser();
	}

	/** Taps a view and lets the main looper run, which lifts the binder's guard against double taps. */
	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in from the launch screen, then opens the profile as its declaration lets the host do. */
	private static OwnerInfoActivity signInAndOpen(String phone, String name) throws Exception {
		// The password is derived from the phone, e.g. "pw13800000801"; the tests build the same
		// string when they log in again to read the server's copy.
		registerOwner(phone, name, "pw" + phone);
		storeOwner(phone, "pw" + phone);
		// The launch screen signs in with the stored credentials and finishes itself. Waiting for
		// that means the user row exists before the profile screen reads it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(main::isFinishing);
		OwnerInfoActivity activity = Robolectric.buildActivity(OwnerInfoActivity.class).setup().get();
		// This first tap on tvMore is what a later submit's second tap follows; submit relies on
		// the screen being in this state.
		tap(activity, R.id.tvMore);
		return activity;
	}

	/** Picks a photo from the gallery and plays the crop screen's part: it writes the square it was asked for. */
	private static void pickPortrait(OwnerInfoActivity activity) throws Exception {
		tap(activity, R.id.ivProfileProfile);
		// The chooser dialog appears asynchronously, so the wait covers both the fragment and its
		// Dialog before the positive button is tapped.
		waitFor(() -> activity.getBaseDialog() != null && activity.getBaseDialog().getDialog() != null);
		activity.getBaseDialog().getDialog().findViewById(R.id.positive).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// A real 60 by 60 JPEG gives the picked URI readable image content rather than an empty
		// file.
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// The picked image is handed on to the crop activity, which Robolectric does not run. The
		// test plays its part by copying the photo to the output URI named in the request.
		assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.intent.getComponent().getClassName());
		Uri output = crop.intent.getParcelableExtra("output");
		Files.copy(photo.toPath(), new File(output.getPath()).toPath());
		// Returning the same output URI completes the round trip; the first test then expects this
		// file to have been uploaded.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", output));
	}

	private static void submit(OwnerInfoActivity activity, String name, String toast) {
		((EditText) activity.findViewById(R.id.etName)).setText(name);
		tap(activity, R.id.tvMore);
		// Waits for this exact toast rather than any toast, because an earlier one, such as the
		// upload failure, can still be the latest.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void editedNameAndPortraitReachServerAndStoredOwner() throws Exception {
		OwnerInfoActivity activity = signInAndOpen("13800000801", "王五");
		assertEquals("13800000801", ((TextView) activity.findViewById(R.id.tvPhone)).getText().toString());
		pickPortrait(activity);
		submit(activity, "王小五", "更新成功");

		JSONObject owner = call("/owner/login", "phone", "13800000801", "password", "pw13800000801").getJSONObject("owner");
		assertEquals("王小五", owner.getString("name"));
		assertTrue(owner.getString("portrait").startsWith("http://portrait-cdn.example/"));
		String key = owner.getString("portrait").substring("http://portrait-cdn.example/".length());
		assertTrue(new File(UploadManager.folder, key).isFile());
		assertEquals(owner.getString("portrait"), storedUser().getPortrait());
		assertEquals("王小五", storedUser().getName());
		assertEquals("编辑资料", ((TextView) activity.findViewById(R.id.tvMore)).getText().toString());
	}

	@Test
	public void emptyNameIsRefusedAndAFailedUploadIsNotSent() throws Exception {
		OwnerInfoActivity activity = signInAndOpen("13800000802", "赵六");
		// An empty name is refused with the failure toast. The stored name is unchanged and the
		// button keeps its editing label "完成", not "编辑资料" as after a success.
		submit(activity, "", "更新失败,请重试");
		assertEquals("赵六", storedUser().getName());
		assertEquals("完成", ((TextView) activity.findViewById(R.id.tvMore)).getText().toString());

		File folder = UploadManager.folder;
		// A temp file put where the folder should be means nothing can be written under it, so the
		// upload fails. The finally block restores the real folder for the submit below and for
		// later tests.
		UploadManager.folder = File.createTempFile("not", "folder");
		try {
			pickPortrait(activity);
			waitFor(() -> "头像上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			UploadManager.folder = folder;
		}
		// After the failed upload the name still goes through, but no portrait is sent, so the
		// server and the stored user both keep an empty one.
		submit(activity, "赵小六", "更新成功");
		JSONObject owner = call("/owner/login", "phone", "13800000802", "password", "pw13800000802").getJSONObject("owner");
		assertEquals("赵小六", owner.getString("name"));
		assertEquals("", owner.getString("portrait"));
		assertEquals("", storedUser().getPortrait());
	}
}
