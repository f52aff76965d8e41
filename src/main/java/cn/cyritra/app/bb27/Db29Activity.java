/*
 * Inflates one fixed layout as the screen's content when created; it holds no state and handles no
 * events.
 */
package cn.cyritra.app.bb27;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class Db29Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_bb27_activity_db29);
    }
}
