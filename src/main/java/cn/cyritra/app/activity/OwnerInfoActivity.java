/*
 * Shows the stored user's profile and lets them edit the name and portrait. The action button
 * first switches into edit mode and, when pressed again, sends the name plus the latest upload key
 * to the server. In edit mode the portrait opens a gallery or camera choice. Either result is
 * cropped square, shrunk, rotated upright, saved as a small JPEG, shown, and uploaded under a key
 * derived from the current second. isEdit, key and faceImagePath carry state between these
 * callbacks, and the server's success callback writes the new name and portrait URL back to the
 * local user.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;
import cn.cyritra.app.utils.PictureUtil;
import cn.cyritra.app.utils.String2MD5;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class OwnerInfoActivity extends BaseActivity {
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMore)
    TextView tvMore;
    @Bind(R.id.ivProfileProfile)
    ImageView ivProfileProfile;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    /**
     * True from the first action-button press until a successful update; it gates both the
     * portrait picker and whether the button saves.
     */
    private boolean isEdit;
    private User user;
    /**
     * Each case label in onActivityResult must be distinct, so these two codes may not collide
     * with Crop.REQUEST_CROP.
     */
    private static final int CHOOSE_PHOTO = 2;
    private static final int TAKE_PHOTO = 3;
    /**
     * File URI the camera writes into; takePhotoFromCamera sets it before launch and
     * onActivityResult reads it back.
     */
    private Uri uri;
    /**
     * Path of the image to upload; after cropping it points at the compressed small_ copy, which
     * upload2Qiniu sends and then reloads into the preview.
     */
    private String faceImagePath;
    /**
     * Upload key of the new portrait. It stays null until an upload starts and is cleared when the
     * upload fails; update() then sends null and onSuccess keeps the stored portrait.
     */
    private String key;

    @OnClick(R.id.layoutBack)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.tvMore)
    public void more(View view) {
        // The first press only unlocks the name field and relabels the button; the request goes
        // out on the next press. The flag returns to false only in the success callback, so a
        // failed save leaves the screen editable.
        if (!isEdit) {
            isEdit = true;
            tvMore.setText("完成");
            etName.setEnabled(true);
            etName.setTextColor(getResources().getColor(R.color.black_87));
        } else {
            update();
        }
    }

    @OnClick(R.id.ivProfileProfile)
    public void portrait(View view) {
        // Outside edit mode a tap on the portrait does nothing.
        if (isEdit) {
            showPictureDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and ButterKnife.bind needs the
        // inflated layout, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_owner_info);
        ButterKnife.bind(this);
        setData();
    }

    private void setData() {
        tvTitle.setText("个人资料");
        tvMore.setText("编辑资料");
        etName.setEnabled(false);
        // With no stored user the fields stay empty, and update() later returns without sending
        // anything.
        user = getDBHelper().getUser();
        if (null != user) {
            if (!TextUtils.isEmpty(user.getPortrait())) {
                setImage(ivProfileProfile, user.getPortrait());
            }
            etName.setText(user.getName());
            tvPhone.setText(user.getPhone());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // Only the picked image's URI is used, and it goes straight to cropping.
                if (data != null) {
                    Uri contentURI = data.getData();
                    beginCrop(contentURI);
                }
                break;
            case TAKE_PHOTO:
                // The camera writes into the file given as EXTRA_OUTPUT, so the image is read from
                // the uri saved before launch, not from data. A cancelled camera leaves it empty.
                if (resultCode != RESULT_OK) break;
                if (uri != null) {
                    faceImagePath = uri.getPath();
                    beginCrop(uri);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.toast_unable_to_selct_image), Toast.LENGTH_LONG).show();
                }
                break;
            // Both picker paths end here after the crop screen returns.
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
        }
    }

    private void update() {
        if (null != user) {
            // When offline, only a toast appears and edit mode stays on. Otherwise the progress
            // dialog stays up until one of UpdateCallBack's three callbacks removes it.
            if (!AndyUtils.isNetworkAvailable(this)) {
                AndyUtils.showToast(getResources().getString(R.string.dialog_no_inter_message), this);
            } else {
                showProgressDialog("更新资料中...");
                getApi().updateProfile(String.valueOf(user.getId()), user.getSessionToken(), etName.getText().toString(), key, new UpdateCallBack());
            }
        }
    }

    private void showPictureDialog() {
        // Each button starts its picker and closes the dialog; the picker's result comes back
        // through onActivityResult as CHOOSE_PHOTO or TAKE_PHOTO.
        show2BtnDialog("选择照片", "", "本地相册",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choosePhotoFromGallery();
                        dismissBaseDialog();
                    }
                }, "拍摄照片",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhotoFromCamera();
                        dismissBaseDialog();
                    }
                }, R.drawable.bg_dialog_button_positive);
    }

    private void choosePhotoFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, CHOOSE_PHOTO);
    }

    private void takePhotoFromCamera() {
        Calendar cal = Calendar.getInstance();
        // The file is named by the current milliseconds, so each capture gets a fresh file, and an
        // existing file of that name is deleted and recreated empty. A failed createNewFile is
        // only printed, and the camera still starts.
        File file = new File(Environment.getExternalStorageDirectory() + "/bmkp/bmkp_temp/", cal.getTimeInMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        uri = Uri.fromFile(file);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, TAKE_PHOTO);
    }

    /**
     * Resolves a URI to a file path through the DATA column of the first row. When the resolver
     * returns no cursor, the URI's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    private void beginCrop(Uri source) {
        // Crop output goes to a millisecond-named JPEG at the root of external storage. asSquare
        // fixes the aspect ratio, and the library reports back under Crop.REQUEST_CROP.
        Uri outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Calendar.getInstance().getTimeInMillis() + ".jpg"));
        new Crop(source).output(outputUri).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // Loads a scaled-down bitmap, rotates it by the angle PictureUtil reads from the
                // file, and writes it as JPEG at quality 40 into the album directory. It then
                // deletes the full crop output. For a crop named 123.jpg, the uploaded file is
                // small_123.jpg.
                String path = getRealPathFromURI(Crop.getOutput(result));
                File file = new File(path);
                Bitmap bitmap = PictureUtil.getSmallBitmap(path);
                bitmap = PictureUtil.rotateBitmapByDegree(bitmap, PictureUtil.getBitmapDegree(path));
                String smallPath = PictureUtil.getAlbumDir() + "/small_" + file.getName();
                FileOutputStream fos = new FileOutputStream(new File(smallPath));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.close();
                ivProfileProfile.setImageBitmap(bitmap);
                PictureUtil.deleteTempFile(path);
                faceImagePath = smallPath;
                upload2Qiniu();
            } catch (IOException e) {
                LogHelper.warn("RegisterFragment", "图片压缩处理失败!");
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void upload2Qiniu() {
        // The key is the MD5 of the time formatted to the second (a 14-digit yyyyMMddHHmmss
        // string), so two uploads started within the same second get the same key.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        key = String2MD5.ToMD5(sdf.format(date));
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(faceImagePath, key, "QINIU_UPLOAD_TOKEN", new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Only HTTP 200 counts as success, and the preview is then reloaded from the
                // uploaded small file. Any other status clears the key, so a later save keeps the
                // old portrait, and asks the user to upload again.
                if (200 == info.statusCode) {
                    ivProfileProfile.setImageBitmap(PictureUtil.getSmallBitmap(faceImagePath));
                } else {
                    OwnerInfoActivity.this.key = null;
                    Toast.makeText(getApplication(), "头像上传失败，请重新上传", Toast.LENGTH_LONG).show();
                }
            }
        }, null);
    }

    /**
     * Result handler for updateProfile; each of its three callbacks first removes the progress
     * dialog shown by update().
     */
    class UpdateCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            AndyUtils.showToast("更新成功", OwnerInfoActivity.this);
            // Reloads the user from the database rather than using the field. It sets the portrait
            // URL from the fixed prefix plus key only when an upload key is set, saves the current
            // name, then leaves edit mode and greys the name text again.
            User user = getDBHelper().getUser();
            if (!TextUtils.isEmpty(key)) {
                user.setPortrait("http://portrait-cdn.example/" + key);
            }
            user.setName(etName.getText().toString());
            getDBHelper().updateUser(user);
            isEdit = false;
            tvMore.setText("编辑资料");
            etName.setEnabled(false);
            etName.setTextColor(getResources().getColor(R.color.black_54));
        }

        @Override
        public void onError(int code, JSONObject data) {
            super.onError(code, data);
            removeProgressDialog();
            AndyUtils.showToast("更新失败,请重试", OwnerInfoActivity.this);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            AndyUtils.showToast("更新失败,请重试", OwnerInfoActivity.this);
        }
    }
}
