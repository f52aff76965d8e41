/*
 * onCreate picks the mode from the type extra and seeds it from the caller's extras. In sound
 * mode, ViewState and the delete button change fileName and recodeTime and showSound redraws them;
 * confirm packs the current values into the result. Back finishes without setting a result, so the
 * caller sees a cancel.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.widget.BuySoundRelativeLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 编辑商品信息：type为"text"时编辑商品名称，返回edit_text；为"sound"时按住录音，
 * 返回fileName和recodeTime，fileName为空表示删除了语音。语音存于bmkp/bmkp_voice/fileName.amr
 */
public class EditGoodsInfoActivity extends BaseActivity implements View.OnClickListener, BuySoundRelativeLayout.BuySound {

    private EditText etGoodsInfo;
    private TextView tvRecodeTime;
    /**
     * Read once in onCreate; it decides both the layout shown and which extras confirm returns.
     */
    private String type;
    /**
     * Null or empty means no voice note, and showSound then shows the hint.
     */
    private String fileName;
    private String recodeTime;
    private MediaRecorder recorder;
    /**
     * Time in milliseconds when the recorder started, used for the length when the press ends.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_goods_info);
        type = getIntent().getStringExtra("type");
        etGoodsInfo = (EditText) findViewById(R.id.etGoodsInfo);
        tvRecodeTime = (TextView) findViewById(R.id.tvRecodeTime);
        if ("sound".equals(type)) {
            ((TextView) findViewById(R.id.tvTitle)).setText(R.string.text_goods_sound_title);
            etGoodsInfo.setVisibility(View.GONE);
            findViewById(R.id.layoutSound).setVisibility(View.VISIBLE);
            ((BuySoundRelativeLayout) findViewById(R.id.layoutRecord)).setBuySoundListener(this);
            fileName = getIntent().getStringExtra("fileName");
            recodeTime = getIntent().getStringExtra("recodeTime");
            showSound();
        } else {
            ((TextView) findViewById(R.id.tvTitle)).setText(R.string.text_goods_name_title);
            etGoodsInfo.setText(getIntent().getStringExtra("edit_text"));
        }
        findViewById(R.id.layoutBack).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvDeleteSound).setOnClickListener(this);
    }

    /**
     * 按下开始录音，抬起结束
     */
    @Override
    public void ViewState(int state) {
        if (state == MotionEvent.ACTION_DOWN) {
            // Names are precise to the second, so two recordings started within the same second
            // share one file.
            fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(Environment.getExternalStorageDirectory(), "bmkp/bmkp_voice/" + fileName + ".amr").getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
                startTime = System.currentTimeMillis();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            // Length in whole seconds, at least 1: 2700 ms gives 2, and 400 ms gives 0, which is
            // raised to 1.
            recodeTime = String.valueOf(Math.max(1, (System.currentTimeMillis() - startTime) / 1000));
            showSound();
        }
    }

    private void showSound() {
        if (TextUtils.isEmpty(fileName)) {
            tvRecodeTime.setText(R.string.text_goods_sound_hint);
        } else {
            // A recodeTime of "5" shows as 5''.
            tvRecodeTime.setText(recodeTime + "\'\'");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDeleteSound:
                // Emptying fileName is how confirm tells the caller the note was removed.
                fileName = "";
                recodeTime = "";
                showSound();
                break;
            case R.id.tvConfirm:
                Intent data = new Intent();
                // Only the extras of the current mode are returned.
                if ("sound".equals(type)) {
                    data.putExtra("fileName", fileName);
                    data.putExtra("recodeTime", recodeTime);
                } else {
                    data.putExtra("edit_text", etGoodsInfo.getText().toString().trim());
                }
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.layoutBack:
                // No setResult here, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }
}
