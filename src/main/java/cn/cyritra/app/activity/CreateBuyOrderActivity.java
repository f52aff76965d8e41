/*
 * Collects a purchase order (delivery address, a goods description given as text, a recorded voice
 * note and/or up to five photos, plus a goods price and other fee) and submits it to the server.
 * The previous screen's extras pre-fill one goods item through setIntentData. The address chooser,
 * goods editor, camera and gallery return their results through onActivityResult. Each voice note
 * or compressed photo goes to Qiniu through upload2QiNiu, which returns the file URL at once and
 * counts pending uploads in `uploading`. onClick validates the form, createBuyOrder posts it with
 * HttpRequester, and onTaskCompleted stores the reply and opens the waiting screen.
 */
package cn.cyritra.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.adapter.OrderPictureListViewAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.BuyOrderPicture;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.ScreenUtils;
import cn.cyritra.app.utils.PictureUtil;
import cn.cyritra.app.utils.String2MD5;
import cn.cyritra.app.vehicle.widget.HorizontalListView;

import com.amap.api.maps2d.model.LatLng;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own rows and buttons, and as the completion listener for
 * the order request, whose reply arrives in onTaskCompleted.
 */
public class CreateBuyOrderActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCompleteListener {


    private TextView tvTitle, tvUserName, tvUserPhone;
    private TextView tvOrderAddress , tvGoodsName, tvGoodsSound, tvSoundTime, tvGoodsArrivedTime;
    private RelativeLayout layoutOrderAddress, layoutGoodsName, layoutGoodsSound, layoutGoodsArrivedTime, layoutPlaySound;
    private ImageView ivSoundHandler;
    private TextView btnCreateBuyOrder;

    /**
     * watchDialog holds the photo preview so that a tap on its image can dismiss it.
     */
    private Dialog deleteDialog, watchDialog;

    /**
     * Request codes that onActivityResult matches for the address chooser and the goods editor.
     * The camera and the gallery are launched with the literal codes 113 and 112.
     */
    private final static int CHOOSE_PLACE = 1;
    private final static int CHOOSE_NAME = 2;
    private final static int CHOOSE_PHOTO = 3;
    private final static int CHOOSE_VOICE = 4;

    private User user;
    /**
     * A single shared field, overwritten each time a child screen is launched.
     */
    private Intent intent;
    /**
     * Null until the extras or the address chooser supply it. Submitting is refused while it is
     * null, and its latitude and longitude become D_latitude and D_longitude.
     */
    private LatLng startLatLng;
    private String startCity;
    /**
     * Base name of the voice recording; the file itself is bmkp/bmkp_voice/<fileName>.amr on
     * external storage, the same path used for upload and playback.
     */
    private String fileName;
    /**
     * Recording length as text, shown with a trailing '' mark and passed back to the voice editor.
     */
    private String recodeTime;
    /**
     * A new player is created on each play tap and released on completion, on a stop tap, after a
     * failed start, or in onDestroy while still playing.
     */
    private MediaPlayer media;

    private EditText etGoodsPrice, etGoodsOtherFee;
    private TextView tvOrderTotalCost;
    private HorizontalListView lvGoodsPicture;
    /**
     * Index 0 is the add tile (isOne true); each later entry holds a compressed file path and its
     * upload URL, so a size of 6 means five photos.
     */
    private List<BuyOrderPicture> picList;
    /**
     * path is the source image of the latest pick; smallPath is the compressed JPEG made from it.
     */
    private String path,smallPath;
    /**
     * File Uri handed to the camera in takePhotoFromCamera and read back when result 113 arrives.
     */
    private Uri uri;
    private File voice;
    private String[] pictureUrl;//存放上传的C端七牛图片url
    /**
     * Set back to null when its upload fails, and sent as the voice parameter, possibly null, on
     * submit.
     */
    private String soundUrl;//存放上传的C端七牛语音url
    private String key;
    /**
     * Raised before each upload starts and lowered in its completion handler on both success and
     * failure; submitting waits until it is 0.
     */
    private int uploading;//还在上传的文件数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_buy_order);
        // The stored user supplies the name and phone shown here, and the session token and id
        // sent with the order.
        user = getDBHelper().getUser();

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.text_create_buy_order_title));
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserPhone= (TextView) findViewById(R.id.tvUserPhone);
        tvUserName.setText(user.getName());
        tvUserPhone.setText(user.getPhone());

        //下单地址
        tvOrderAddress = (TextView) findViewById(R.id.tvOrderAddress);
        layoutOrderAddress = (RelativeLayout) findViewById(R.id.layoutOrderAddress);

        //商品信息
        layoutGoodsName = (RelativeLayout) findViewById(R.id.layoutGoodsName);
        layoutGoodsSound = (RelativeLayout) findViewById(R.id.layoutGoodsSound);
        ivSoundHandler = (ImageView) findViewById(R.id.ivSoundHandler);
        tvSoundTime = (TextView) findViewById(R.id.tvSoundTime);
        layoutPlaySound = (RelativeLayout) findViewById(R.id.layoutPlaySound);
        layoutGoodsArrivedTime = (RelativeLayout) findViewById(R.id.layoutGoodsArrivedTime);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvGoodsSound = (TextView) findViewById(R.id.tvGoodsSound);
        tvGoodsArrivedTime = (TextView) findViewById(R.id.tvGoodsArrivedTime);

        //商品图
        lvGoodsPicture = (HorizontalListView) findViewById(R.id.lvGoodsPicture);

        //费用信息
        etGoodsPrice = (EditText) findViewById(R.id.etGoodsPrice);
        etGoodsOtherFee = (EditText) findViewById(R.id.etGoodsOtherFee);
        tvOrderTotalCost = (TextView) findViewById(R.id.tvOrderTotalCost);

        //提交按钮
        btnCreateBuyOrder = (TextView) findViewById(R.id.btnCreateBuyOrder);

        //隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //添加照片
        picList = new ArrayList<BuyOrderPicture>();
        // The add tile, whose picPath holds the upload drawable's resource id as text rather than
        // a file path.
        BuyOrderPicture orderPicture = new BuyOrderPicture();
        orderPicture.setOne(true);
        orderPicture.setPicPath(String.valueOf(R.drawable.upload__pic));
        picList.add(orderPicture);
        OrderPictureListViewAdapter orderPictureAdapter = new OrderPictureListViewAdapter(CreateBuyOrderActivity.this, picList);
        lvGoodsPicture.setAdapter(orderPictureAdapter);
        lvGoodsPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile opens the camera/gallery chooser while the list has at most 5 entries:
                // with the tile plus 4 photos (size 5) a fifth may be added, and with size 6 the
                // limit toast shows.
                if (picList.get(position).isOne()) {
                    if(picList.size() <= 5) {
                        showPictureDialog();
                    }else{
                        AndyUtils.showToast("最多允许上传5张照片", CreateBuyOrderActivity.this);
                    }
                } else {
                    // Any real photo opens a larger preview.
                    WatchPhotoDialog(position);
                }
            }
        });

        //长按删除照片
        lvGoodsPicture.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Long press on the tile does nothing; only real photos can be deleted.
                if (picList.get(position).isOne()) {
                  //空操作
                } else {

                    DeletePhotoDialog(position);
                }
                return false;
            }
        });

        // Runs after picList and its adapter exist, because the photo case appends to picList and
        // resets the adapter.
        setIntentData();//显示上一个activity返回的信息

        //OnClick Listener
        findViewById(R.id.layoutBack).setOnClickListener(this);
        layoutOrderAddress.setOnClickListener(this);
        layoutGoodsName.setOnClickListener(this);
        layoutGoodsSound.setOnClickListener(this);
        layoutPlaySound.setOnClickListener(this);
        btnCreateBuyOrder.setOnClickListener(this);

        //文本框变化监听
        etGoodsPrice.addTextChangedListener(new editTextViewWatcher());
        etGoodsOtherFee.addTextChangedListener(new editTextViewWatcher());

    }

    /**
     * Reads the address, coordinates and city from the extras, then uses "type" to pre-fill one
     * goods item: sound uploads the existing recording, photo compresses and uploads the image,
     * and text opens the goods editor right away.
     */
    private void setIntentData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            //获取intent中传来的起点地址
            if(!TextUtils.isEmpty(args.getString("startPlace"))){
                tvOrderAddress.setText(args.getString("startPlace"));
            }else{
                // The submit check compares the address text with this same literal, so the two
                // strings must stay identical.
                tvOrderAddress.setText("未定位到您，请手动选择地址");
            }
            startLatLng = args.getParcelable("startLatLng");
            startCity = args.getString("startCity");
            //根据传递过来的信息展现效果
            String type = args.getString("type");
            // With a non-empty fileName, the player row replaces the record prompt, shows the idle
            // frame and duration, and the recording is uploaded at once.
            if (type.equals("sound")) {
                if(!TextUtils.isEmpty(args.getString("fileName"))){
                    fileName = args.getString("fileName");
                    layoutPlaySound.setVisibility(View.VISIBLE);
                    tvGoodsSound.setVisibility(View.GONE);
                    ivSoundHandler.setBackgroundResource(R.drawable.sound_handler_3);
                    recodeTime = args.getString("recodeTime");
                    tvSoundTime.setText(recodeTime + "\'\'");
                    voice = new File(Environment.getExternalStorageDirectory() ,"bmkp/bmkp_voice/" + fileName + ".amr");
                    soundUrl = upload2QiNiu(voice.getAbsolutePath());
                }
                //photo类型，显示图片
            } else if (type.equals("photo")) {
                // Unlike the camera and gallery flow in onActivityResult, this source image is
                // left in place after compression.
                path = args.getString("path");
                File f = new File(path);
                if (!f.exists()) {
                    AndyUtils.showToast("图片不存在!", CreateBuyOrderActivity.this);
                    return;
                } else {
                    try {
                        //压缩图片上传，获得压缩图片path
                        Bitmap bm = PictureUtil.getSmallBitmap(path);
                        // The compressed copy goes to bmkp/bmkp_temp as small_ plus the source
                        // name, written as a JPEG at quality 40.
                        smallPath = Environment.getExternalStorageDirectory() + "/bmkp/bmkp_temp/" + "/small_" + f.getName();
                        FileOutputStream fos = new FileOutputStream(new File(smallPath));
                        bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);//取图片质量的40
                        fos.close();
                        //添加item项
                        BuyOrderPicture picture = new BuyOrderPicture();
                        //将压缩图片路径放到setPicPath
                        picture.setPicPath(smallPath);
                        //将上传到七牛的路径放到setPicUrl
                        picture.setPicUrl(upload2QiNiu(smallPath));
                        // Appended after the tile; a fresh adapter is set so the list shows the
                        // new entry.
                        picList.add(picture);
                        OrderPictureListViewAdapter orderPictureAdapter = new OrderPictureListViewAdapter(CreateBuyOrderActivity.this, picList);
                        lvGoodsPicture.setAdapter(orderPictureAdapter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type.equals("text")) {
                // The text type opens the goods editor immediately with the still-empty name; its
                // reply comes back under CHOOSE_NAME.
                intent = new Intent();
                intent.setClass(CreateBuyOrderActivity.this, EditGoodsInfoActivity.class);
                intent.putExtra("type", "text");
                intent.putExtra("edit_text", tvGoodsName.getText().toString());
                startActivityForResult(intent, CHOOSE_NAME);
            }

        }
    }

    /**
     * 上传文件到七牛云，返回文件地址
     * @param path 本地文件路径
     */
    public String upload2QiNiu(String path){
        //以MD5对文件命名
        Date date = new Date();
        // Second-resolution timestamp fed into the key.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The object key is the MD5 of the current time to the second and the file, so files
        // uploaded in the same second keep their own keys. It is also stored in the key field,
        // which each call overwrites.
        key = String2MD5.ToMD5(format.format(date) + path);
        UploadManager uploadManager = new UploadManager();
        // The upload runs asynchronously. The URL below is built from the key at once; the order
        // is not submitted while an upload is running, and a failed upload drops the voice or
        // picture that holds its URL.
        final String url = "http://files.example/" + key;
        // Counted before the put starts, so a submit tap during the upload is refused.
        uploading++;
        uploadManager.put(path, key, "YOUR_QINIU_UPLOAD_TOKEN"
                , new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Lowered on every completion, so a failed upload no longer blocks
                        // submitting.
                        uploading--;
                        // Any status other than 200 is a failure. The URL captured when the upload
                        // began identifies the item, because soundUrl and each picture's picUrl
                        // hold the URL this method returned.
                        if (info.statusCode != 200) {
                            if (url.equals(soundUrl)) {
                                soundUrl = null;
                                layoutPlaySound.setVisibility(View.GONE);
                                tvGoodsSound.setVisibility(View.VISIBLE);
                            }
                            // Walks down from the end to index 1, which skips the tile at 0 and
                            // keeps the remaining indexes valid after each removal.
                            for (int i = picList.size() - 1; i > 0; i--) {
                                if (url.equals(picList.get(i).getPicUrl())) {
                                    picList.remove(i);
                                }
                            }
                            // The adapter is rebuilt even when only the voice note failed.
                            lvGoodsPicture.setAdapter(new OrderPictureListViewAdapter(CreateBuyOrderActivity.this, picList));
                            AndyUtils.showToast("上传失败，请重新添加", CreateBuyOrderActivity.this);
                        }
                    }
                }, null);
        // Returned before the upload finishes, so callers store it right away and the completion
        // handler can match it later.
        return url;
    }

    @Override
    public void onClick(View v) {
        // Each case either launches a child screen for a result, toggles voice playback, validates
        // and submits, or closes the screen.
        switch (v.getId()) {
            //选择定位地址，调到ChoosePlaceActivity
            case R.id.layoutOrderAddress:
                // The address chooser's reply under CHOOSE_PLACE replaces the address text,
                // coordinates and city.
                intent = new Intent();
                intent.setClass(CreateBuyOrderActivity.this, ChoosePlaceActivity.class);
                intent.putExtra("title", "选择收货地");
                startActivityForResult(intent, CHOOSE_PLACE);
                break;
            //选择商品名称，调到EditGoodsInfoActivity
            case R.id.layoutGoodsName:
                // The current name is passed in so the editor opens with it.
                intent = new Intent();
                intent.setClass(CreateBuyOrderActivity.this, EditGoodsInfoActivity.class);
                intent.putExtra("type", "text");
                intent.putExtra("edit_text", tvGoodsName.getText().toString());
                startActivityForResult(intent,CHOOSE_NAME);
                break;
            //录制语音，调到EditGoodsInfoActivity
            case R.id.layoutGoodsSound:
                // The current fileName and recodeTime are passed in so the editor can show an
                // existing recording; its reply comes back under CHOOSE_VOICE.
                intent = new Intent();
                intent.setClass(CreateBuyOrderActivity.this, EditGoodsInfoActivity.class);
                intent.putExtra("type", "sound");
                intent.putExtra("fileName", fileName);
                intent.putExtra("recodeTime", recodeTime);
                startActivityForResult(intent,CHOOSE_VOICE);
                break;
            //语音播放
            case R.id.layoutPlaySound:
                //当前非播放状态时
                if(!playState){
                    // Plays the same bmkp/bmkp_voice/<fileName>.amr file that was uploaded.
                    media = new MediaPlayer();
                    File file = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/" + fileName + ".amr");
                    // Pending frames are cleared before message 0 is sent, so only one 300 ms
                    // animation loop runs.
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                    try {
                        media.setDataSource(file.getAbsolutePath());
                        media.prepare();
                        media.start();
                        playState = true;
                        // When playback ends by itself, the animation is reset only if the flag is
                        // still set, and the player is released in every case.
                        media.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                if(playState){
                                    handler.removeMessages(0);
                                    ivSoundHandler.setBackgroundResource(R.drawable.sound_handler_3);
                                    playState = false;
                                }
                                mediaPlayer.release();
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A player that failed to start is released at once.
                    if(!playState){
                        media.release();
                    }
                }else{
                    // Both branches end the animation, restore the idle frame and clear the flag.
                    // Only a playing player is stopped; either way the player is released.
                    if(media.isPlaying()){
                        media.stop();
                        handler.removeMessages(0);
                        ivSoundHandler.setBackgroundResource(R.drawable.sound_handler_3);
                        playState = false;
                    }else{
                        handler.removeMessages(0);
                        ivSoundHandler.setBackgroundResource(R.drawable.sound_handler_3);
                        playState = false;
                    }
                    media.release();
                }
            break;
            //创建订单
            case R.id.btnCreateBuyOrder:
                //当收货地为空时
                if(startLatLng == null || tvOrderAddress.getText().toString().equals("未定位到您，请手动选择地址")){
                    AndyUtils.showToast("收货地址有误，请检查或重试", CreateBuyOrderActivity.this);
                    break;
                }
                //当名称，语音及图片都为空时
                else if(tvGoodsName.getText().length() == 0 && layoutPlaySound.getVisibility() == View.GONE && picList.size() == 1){
                    AndyUtils.showToast("三个信息至少填写一个才能生成订单", CreateBuyOrderActivity.this);
                    break;
                }
                //商品价格为空时
                else if(etGoodsPrice.getText().length() == 0){
                    AndyUtils.showToast("请填写商品预期价格",CreateBuyOrderActivity.this);
                    break;
                }
                //语音或图片还在上传时
                else if(uploading > 0){
                    AndyUtils.showToast("正在上传，请稍候", CreateBuyOrderActivity.this);
                    break;
                }
                else{
                    createBuyOrder();
                }
                break;
            //退出
            case R.id.layoutBack:
                finish();
                break;
        }
    }

    /**
     * Two-choice dialog from the base class; each choice dismisses it before opening the camera or
     * the gallery.
     */
    private void showPictureDialog() {
        showTwoChoiceDialog(getString(R.string.text_buy_photo_title), "", getString(R.string.text_buy_photo_camera), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBaseDialog();
                takePhotoFromCamera();
            }
        }, getString(R.string.text_buy_photo_gallery), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBaseDialog();
                choosePhotoFromGallary();
            }
        });
    }

    /**
     * Asks for confirmation, then removes the entry at the long-pressed position and rebuilds the
     * adapter; the tile never reaches here.
     */
    private void DeletePhotoDialog(final int position) {
        showOKCancelDialog("确定删除这张照片吗", "", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBaseDialog();
                picList.remove(position);
                lvGoodsPicture.setAdapter(new OrderPictureListViewAdapter(CreateBuyOrderActivity.this, picList));
            }
        });
    }

    /**
     * Decodes the entry's compressed file and shows it in a titleless dialog that closes on a tap
     * on the image or outside it.
     */
    private void WatchPhotoDialog(final int position) {
        watchDialog = new Dialog(CreateBuyOrderActivity.this, R.style.Dialog);
        watchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View photoView = View.inflate(CreateBuyOrderActivity.this, R.layout.dialog_photo_layout, null);
        ImageView ivPhoto = (ImageView) photoView.findViewById(R.id.ivPhoto);
        Bitmap bitmap = BitmapFactory.decodeFile(picList.get(position).getPicPath());
        ivPhoto.setImageBitmap(bitmap);
        // The width is 0.8 of the screen width, for example 864 px on a 1080 px screen; the height
        // wraps the image.
        ViewGroup.LayoutParams lp     = new ViewGroup.LayoutParams((int)(ScreenUtils.getScreenWidth(CreateBuyOrderActivity.this)*0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        watchDialog.setContentView(photoView,lp);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchDialog.dismiss();
            }
        });
        watchDialog.setCanceledOnTouchOutside(true);
        watchDialog.show();
    }

    /**
     * 订单保存到本地后进入等待页面
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Success needs a non-null reply whose success flag is true and a positive result from
        // saveWalkOrder, which is given the displayed total. The wait screen then gets the id of
        // the order read back from the local database, any other reply shows the no-walker
        // message, and malformed JSON is only printed.
        try {
            if (response != null && new JSONObject(response).optBoolean("success")
                    && getParseHelper().saveWalkOrder(new JSONObject(response), tvOrderTotalCost.getText().toString()) > 0) {
                intent = new Intent(this, WaitOrderActivity.class);
                intent.putExtra("orderId", getDBHelper().getWalkOrder().getId());
                intent.putExtra("className", "evaluateActivity");
                startActivity(intent);
            } else {
                AndyUtils.showToast(getResources().getString(R.string.no_walker), this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成付款前订单
     */
    public void createBuyOrder(){
        // Nothing happens without a stored user; without a network connection only a toast is
        // shown.
        if(user != null){
            if(AndyUtils.isNetworkAvailable(CreateBuyOrderActivity.this)){
                // The request URL travels inside the same map as the form fields.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("url", "https://203.0.113.10/owner/order-created");
                params.put("token", user.getSessionToken());
                params.put("owner_id", String.valueOf(user.getId()));
                params.put("type", "1");
                params.put("payment", "before_trip");
                params.put("D_latitude", String.valueOf(startLatLng.latitude));
                params.put("D_longitude", String.valueOf(startLatLng.longitude));
                params.put("dest_place", tvOrderAddress.getText().toString());
                params.put("message", tvGoodsName.getText().toString());
                // Null when no voice note was recorded or its upload failed.
                params.put("voice", soundUrl);
                String picPath = "";
                // Joins the upload URLs with ";" and skips the add tile, which sits at index 0.
                // The last entry gets no separator, so [tile, A, B] gives "A;B" and [tile] "".
                for(int i=0; i<picList.size(); i++){
                    if(i == picList.size() -1){
                        picPath += picList.get(i).isOne() ? "" : picList.get(i).getPicUrl();
                        break;
                    }else{
                        if(!picList.get(i).isOne()){
                            picPath += picList.get(i).getPicUrl() + ";";
                        }
                    }
                }
                params.put("picture", picPath);
                params.put("order_type", "2");//代表采购订单
                // The raw text of the price fields is sent; the total is the formatted text shown
                // on screen.
                params.put("goods_price", etGoodsPrice.getText().toString());
                params.put("other_fee", etGoodsOtherFee.getText().toString());
                params.put("total_price", tvOrderTotalCost.getText().toString());
                //定单提交
                new HttpRequester(CreateBuyOrderActivity.this, params, 8, this);
            }
            else {
                AndyUtils.showToast(getResources().getString(R.string.no_internet), this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled child screen leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_PLACE) {
                if (data != null) {
                    tvOrderAddress.setText(data.getStringExtra("place_name"));
                    // Missing coordinates default to 0.
                    startLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                    startCity = data.getStringExtra("city");
                }
            } else if (requestCode == CHOOSE_NAME) {
                if(data != null){
                    tvGoodsName.setText(data.getStringExtra("edit_text"));
                }
            } else if (requestCode == CHOOSE_VOICE) {
                if(data != null){
                    // An empty fileName means no recording: the player row is hidden and the
                    // record prompt shown again.
                    if(!TextUtils.isEmpty(data.getStringExtra("fileName"))){
                        fileName = data.getStringExtra("fileName");
                        tvSoundTime.setText(data.getStringExtra("recodeTime") + "\'\'");
                        tvGoodsSound.setVisibility(View.GONE);
                        voice = new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/" + fileName + ".amr");
                        // Each recording returned is uploaded, and the new URL replaces soundUrl.
                        soundUrl = upload2QiNiu(voice.getAbsolutePath());
                        layoutPlaySound.setVisibility(View.VISIBLE);
                    }else{
                        layoutPlaySound.setVisibility(View.GONE);
                        tvGoodsSound.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Code 112 is the gallery, 113 the camera; both lead to the shared
                // compress-and-upload steps below.
                if (requestCode == 112) {
                    if (data != null) {
                        // A gallery pick is a content Uri, not a file path. Its image is read
                        // through the ContentResolver into a copy under bmkp/bmkp_temp, so the
                        // steps below work on (and delete) that copy and never the user's photo.
                        try {
                            InputStream in = getContentResolver().openInputStream(data.getData());
                            File copy = new File(Environment.getExternalStorageDirectory() + "/bmkp/bmkp_temp/", Calendar.getInstance().getTimeInMillis() + ".jpg");
                            FileOutputStream out = new FileOutputStream(copy);
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            in.close();
                            out.close();
                            path = copy.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                            path = null;
                        }
                    }
                } else if (requestCode == 113) {
                    // The camera wrote its image into the file that takePhotoFromCamera created
                    // for this Uri.
                    path = uri.getPath();
                }

                // A failed gallery copy leaves path null, which is caught here with a toast.
                if (TextUtils.isEmpty(path)) {
                    AndyUtils.showToast("无效的图片路径!", CreateBuyOrderActivity.this);
                    return;
                } else {
                    File f = new File(path);
                    if (!f.exists()) {
                        AndyUtils.showToast("图片不存在!", CreateBuyOrderActivity.this);
                        return;
                    } else {
                        try {
                            //压缩图片上传，获得压缩图片path
                            Bitmap bm = PictureUtil.getSmallBitmap(path);
                            // The compressed name is small_ plus the source name, for example
                            // 123.jpg becomes small_123.jpg in bmkp/bmkp_temp.
                            smallPath = Environment.getExternalStorageDirectory() + "/bmkp/bmkp_temp/" + "small_" + f.getName();
                            FileOutputStream fos = new FileOutputStream(new File(smallPath));
                            // The bitmap is already decoded into memory, so deleting the source
                            // (the camera's file or the gallery copy) here does not affect the
                            // compression below.
                            f.delete();
                            bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);//取图片质量的40
                            fos.close();
                            //添加item项
                            BuyOrderPicture picture = new BuyOrderPicture();
                            //将压缩图片路径放到setPicPath
                            picture.setPicPath(smallPath);
                            //将上传到七牛的路径放到setPicUrl
                            picture.setPicUrl(upload2QiNiu(smallPath));
                            // Appended after the tile and shown through a fresh adapter.
                            picList.add(picture);
                            OrderPictureListViewAdapter orderPictureAdapter = new OrderPictureListViewAdapter(CreateBuyOrderActivity.this, picList);
                            lvGoodsPicture.setAdapter(orderPictureAdapter);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 从相册选择照片
     */
    private void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(galleryIntent,
                112);

    }

    /**
     * 根据手机拍照获取照片
     */
    private void takePhotoFromCamera() {
        // Creates an empty file named by the current time in milliseconds in bmkp/bmkp_temp,
        // recreating it if it already exists. Its Uri is kept in the uri field and passed as
        // EXTRA_OUTPUT, so the camera writes the full image there and result 113 can find it.
        Calendar c = Calendar.getInstance();
        File f = new File(Environment.getExternalStorageDirectory() + "/bmkp/bmkp_temp/", c.getTimeInMillis() + ".jpg");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            f.delete();
            try {
                f.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        uri = Uri.fromFile(f);
        Intent takePictureFromCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePictureFromCameraIntent,
                113);
    }


    /**
     * Only afterTextChanged does any work; the total is recomputed after every edit to either
     * field.
     */
    public class editTextViewWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field, or a lone decimal point typed before its digits, counts as 0. For
            // example, 12.5 and an empty fee give "12.50", and 12.5 and 3 give "15.50".
            double goodPrice = 0, goodOtherFee = 0;
            if(!TextUtils.isEmpty(etGoodsPrice.getText().toString()) && !etGoodsPrice.getText().toString().equals(".")){
                goodPrice = Double.parseDouble(etGoodsPrice.getText().toString());
            }
            if(!TextUtils.isEmpty(etGoodsOtherFee.getText().toString()) && !etGoodsOtherFee.getText().toString().equals(".")){
                goodOtherFee = Double.parseDouble(etGoodsOtherFee.getText().toString());
            }
            double total = goodPrice + goodOtherFee;
            // The pattern gives two decimals and at least one integer digit, so 0.5 shows as 0.50.
            tvOrderTotalCost.setText(new DecimalFormat("0.00").format(total));
        }
    }


    /***********************************语音播放***************************************************/
    private boolean playState = false;
    /**
     * Three animation frames cycled during playback; count indexes the next one.
     */
    int[] sound_play = new int[]{R.drawable.sound_handler_1, R.drawable.sound_handler_2, R.drawable.sound_handler_3};
    int count = 0;
    /**
     * Message 0 shows frame count, advances count and schedules itself again after 300 ms, so the
     * frames run 1, 2, 3, 1 and so on until removeMessages(0) breaks the loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Wraps after index 2 so the array index stays within 0 to 2.
                if (count > 2) {
                    count = 0;
                }
                ivSoundHandler.setBackgroundResource(sound_play[count]);
                count++;
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }
    };

    /**
     * A note still playing when the screen goes is released and its animation stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player is released here only while the playing flag is set, and the pending frame
        // messages are dropped so the loop stops updating the view.
        if (playState) {
            media.release();
        }
        handler.removeMessages(0);
    }

}
