/*
 * Shows one layout resource and nothing more.
 */
package cn.cyritra.app.db29;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class Fb31Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has to run first, or the platform throws once creation finishes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_db29_activity_fb31);
    }
}
