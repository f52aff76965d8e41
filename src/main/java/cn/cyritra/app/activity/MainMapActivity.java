package cn.cyritra.app.activity;

import cn.cyritra.app.base.BaseActivity;

public class MainMapActivity extends BaseActivity {
}
