package cn.cyritra.app.activity;

import android.os.Bundle;

import cn.cyritra.app.db.DBHelper;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.utils.PreferenceHelper;

/**
 * Base of the older screens: base.BaseActivity (binding, dialogs, the re-login prompt) with the
 * older helpers, the SQLite store, the preferences and the answer parser.
 */
public class BaseActivity extends cn.cyritra.app.base.BaseActivity {

    protected DBHelper dbHelper;
    protected PreferenceHelper preferenceHelper;
    protected ParseContent parseContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DBHelper(this);
        preferenceHelper = new PreferenceHelper(this);
        parseContent = new ParseContent(this);
    }
}
