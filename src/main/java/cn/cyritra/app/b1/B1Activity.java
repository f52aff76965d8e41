/*
 * Shows one layout resource and nothing more.
 */
package cn.cyritra.app.b1;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class B1Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has to run first, or the platform throws once creation finishes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_b1_activity_b1);
    }
}
