/*
 * Drives the buy-order screen end to end under Robolectric: goods text, a voice note, album
 * photos, price, sending, and then the stored order as the stub server reports it. The screens
 * that the buy screen starts are built from its recorded intents, and their results are fed back
 * with receiveResult, since Robolectric only records started activities. Before opening the
 * screen, each test points UploadManager.folder at a location of its own, and the final checks
 * look for uploaded files there. The last test collects every MediaPlayer through
 * ShadowMediaPlayer's create listener to check that playback starts, ends and is released.
 */
package cn.cyritra.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.qiniu.android.storage.UploadManager;

import cn.cyritra.app.PlaceTestCase;
import cn.cyritra.app.R;

public class CreateBuyOrderActivityTest extends PlaceTestCase {

	/** Confirms the goods screen that the buy screen started and hands its answer back. */
	private static EditGoodsInfoActivity goods(Activity buy, Intent intent) {
		// Builds the goods screen from the buy screen's own intent and takes it through setup, so
		// it sees whatever extras the buy screen put in that intent.
		return Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
	}

	private static void confirm(Activity buy, Intent intent, Activity goods) {
		click(goods.findViewById(R.id.tvConfirm));
		// receiveResult finds the original request by this same intent, so the intent passed here
		// must be the one the buy screen started, not a new one.
		shadowOf(buy).receiveResult(intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
	}

	/** Taps the picture tile, chooses the album, and plays the album: it hands back a photo by its file or content address. */
	private static File pickPhoto(CreateBuyOrderActivity buy, String name, boolean content) throws Exception {
		// Child 0 of the picture list is the tile that adds a photo; the tests show the photos as
		// further children after it.
		ViewGroup pictures = (ViewGroup) buy.findViewById(R.id.lvGoodsPicture);
		pictures.getChildAt(0).performClick();
		// The always-true condition ends waitFor at its first check; the call is here so pending
		// work, such as showing the chooser dialog, runs before the dialog is fetched.
		waitFor(() -> true);
		// The chooser's negative button picks the album, as the GET_CONTENT check below confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
		Intent album = shadowOf(buy).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		File photo = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 640x480 JPEG at quality 90 is written, so the screen has readable image data
			// for whichever address it is given.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Uri picked = Uri.fromFile(photo);
		if (content) {
			picked = Uri.parse("content://media/external/images/media/" + name);
			shadowOf(buy.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
		}
		// RESULT_OK with the picked address as data is the album's answer to the intent checked
		// above.
		shadowOf(buy).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		return photo;
	}

	@Test
	public void goodsTextVoiceAndPhotosArePricedAndSent() throws Exception {
		// Uploads land in this fresh directory; the final asserts look each file up there by the
		// last path segment of its URL.
		UploadManager.folder = Files.createTempDirectory("qiniu").toFile();
		CreateBuyOrderActivity buy = open(login("13600000021"), R.id.tvBuyText, CreateBuyOrderActivity.class).get();

		// Opening the buy screen starts the goods editor first, so that is the next started
		// activity.
		Intent intent = shadowOf(buy).getNextStartedActivity();
		EditGoodsInfoActivity goods = goods(buy, intent);
		((EditText) goods.findViewById(R.id.etGoodsInfo)).setText("两瓶矿泉水");
		confirm(buy, intent, goods);
		assertEquals("两瓶矿泉水", ((TextView) buy.findViewById(R.id.tvGoodsName)).getText().toString());

		// hold to record; the microphone writes the note
		click(buy.findViewById(R.id.layoutGoodsSound));
		intent = shadowOf(buy).getNextStartedActivity();
		goods = goods(buy, intent);
		View record = goods.findViewById(R.id.layoutRecord);
		// A DOWN at time 0 and an UP at 1000 ms make a one-second press on the record area.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
		click(goods.findViewById(R.id.tvConfirm));
		// The goods screen hands back only a name under fileName; the test writes a three-byte
		// file at bmkp/bmkp_voice/<name>.amr itself, so the note has something to upload.
		String note = shadowOf(goods).getResultIntent().getStringExtra("fileName");
		Files.write(new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/" + note + ".amr").toPath(), new byte[]{1, 2, 3});
		// The result is delivered only after the file exists, so whatever the buy screen does with
		// the result already finds it.
		shadowOf(buy).receiveResult(intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.layoutPlaySound).getVisibility());

		assertTrue(pickPhoto(buy, "a.jpg", false).exists()); // the album keeps its photo
		pickPhoto(buy, "b.jpg", true);
		ViewGroup pictures = (ViewGroup) buy.findViewById(R.id.lvGoodsPicture);
		// Two photos plus the add tile make three children.
		assertEquals(3, pictures.getChildCount());
		// Long-pressing the last photo (b.jpg) and confirming the dialog removes it, which leaves
		// the tile and a.jpg.
		pictures.getChildAt(2).performLongClick();
		waitFor(() -> true);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertEquals(2, pictures.getChildCount());

		click(buy.findViewById(R.id.btnCreateBuyOrder));
		// With no price, sending stops at a toast.
		assertEquals("请填写商品预期价格", ShadowToast.getTextOfLatestToast());
		((EditText) buy.findViewById(R.id.etGoodsPrice)).setText(".");
		// A lone "." counts as no amount, and the total shows 0.00 instead of failing.
		assertEquals("0.00", ((TextView) buy.findViewById(R.id.tvOrderTotalCost)).getText().toString());
		((EditText) buy.findViewById(R.id.etGoodsPrice)).setText("12.5");
		((EditText) buy.findViewById(R.id.etGoodsOtherFee)).setText("3");
		// 12.5 plus the other fee 3 gives 15.50, always shown with two decimals.
		assertEquals("15.50", ((TextView) buy.findViewById(R.id.tvOrderTotalCost)).getText().toString());
		click(buy.findViewById(R.id.btnCreateBuyOrder));

		// Sending answers asynchronously; the wait screen is started once the server replies.
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		Intent wait = shadowOf(buy).getNextStartedActivity();
		assertEquals(WaitOrderActivity.class.getName(), wait.getComponent().getClassName());
		JSONObject order = call("/stub/order", "order_id", String.valueOf(wait.getLongExtra("orderId", 0))).getJSONObject("order");
		// The buy order is stored with order_type 2, the same value the history test posts for a
		// buy order.
		assertEquals(2, order.getInt("order_type"));
		assertEquals("两瓶矿泉水", order.getString("remark"));
		String voice = order.getString("voice"), picture = order.getString("picture");
		// A single URL without ';' shows that only one photo went with the order, and it is a
		// separate upload from the voice note.
		assertTrue(picture, picture.startsWith("http://files.example/") && !picture.contains(";") && !picture.equals(voice));
		assertTrue(new File(UploadManager.folder, voice.substring(voice.lastIndexOf('/') + 1)).exists());
		assertTrue(new File(UploadManager.folder, picture.substring(picture.lastIndexOf('/') + 1)).exists());
	}

	@Test
	public void aFailedOrRunningUploadIsNotSentWithTheOrder() throws Exception {
		// A plain file stands where the upload folder is expected.
		UploadManager.folder = File.createTempFile("qiniu", ""); // no folder: the upload service stores nothing
		CreateBuyOrderActivity buy = open(login("13600000023"), R.id.tvBuyText, CreateBuyOrderActivity.class).get();
		Intent intent = shadowOf(buy).getNextStartedActivity();
		EditGoodsInfoActivity goods = goods(buy, intent);
		((EditText) goods.findViewById(R.id.etGoodsInfo)).setText("一袋大米");
		confirm(buy, intent, goods);
		((EditText) buy.findViewById(R.id.etGoodsPrice)).setText("50");
		ViewGroup pictures = (ViewGroup) buy.findViewById(R.id.lvGoodsPicture);

		pickPhoto(buy, "c.jpg", true);
		waitFor(() -> true);
		assertEquals("上传失败，请重新添加", ShadowToast.getTextOfLatestToast());
		// The failed photo is dropped, leaving only the add tile.
		assertEquals(1, pictures.getChildCount());

		// From here a real folder exists, so the next upload can succeed.
		UploadManager.folder = Files.createTempDirectory("qiniu").toFile();
		pickPhoto(buy, "d.jpg", true);
		buy.findViewById(R.id.btnCreateBuyOrder).performClick(); // before the upload answers
		assertEquals("正在上传，请稍候", ShadowToast.getTextOfLatestToast());
		// While the upload runs, the order is held back: a toast appears and no wait screen
		// starts.
		assertEquals(null, shadowOf(buy).peekNextStartedActivity());
		waitFor(() -> true);
		// Once the upload has answered, the same button sends the order.
		click(buy.findViewById(R.id.btnCreateBuyOrder));
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		JSONObject order = call("/stub/order", "order_id", String.valueOf(shadowOf(buy).getNextStartedActivity().getLongExtra("orderId", 0))).getJSONObject("order");
		String picture = order.getString("picture");
		assertTrue(new File(UploadManager.folder, picture.substring(picture.lastIndexOf('/') + 1)).exists());
	}

	@Test
	public void theVoiceNotePlaysStopsAndPlaysAgainOnTheScreenOpenedAnew() throws Exception {
		UploadManager.folder = Files.createTempDirectory("qiniu").toFile();
		// The home screen records its own note: the press below starts the buy screen with the
		// note's fileName.
		MainMapActivity home = login("13600000022");
		View sound = home.findViewById(R.id.layoutBuySound);
		sound.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		sound.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent voice = shadowOf(home).getNextStartedActivity();
		File note = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/" + voice.getStringExtra("fileName") + ".amr");
		Files.write(note.toPath(), new byte[]{1, 2, 3});
		// The note is registered as 2000 ms long, so playing it ends after two seconds of looper
		// time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Collects every player the app creates, in creation order, so they can be checked after
		// the screen is destroyed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		// The buy screen is built from the intent the home screen started, so it gets the recorded
		// note.
		ActivityController<CreateBuyOrderActivity> buy = Robolectric.buildActivity(CreateBuyOrderActivity.class, voice).setup();
		View play = buy.get().findViewById(R.id.layoutPlaySound);
		click(play);
		assertTrue(players.get(0).isPlaying());
		click(play); // stop
		click(play); // plays to its end
		// Idling 3 seconds passes the 2000 ms length, so the playback that started on the previous
		// tap completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		click(play); // the user leaves while it plays
		// Every player created so far must end in END, meaning destroying the screen while a note
		// plays still releases it.
		buy.pause().stop().destroy();
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}

		play = Robolectric.buildActivity(CreateBuyOrderActivity.class, voice).setup().get().findViewById(R.id.layoutPlaySound);
		click(play);
		// Index 3: the taps on the first screen created three players (first play, replay, the
		// play left running), so the reopened screen's play makes the fourth.
		assertTrue(players.get(3).isPlaying());
	}
}
