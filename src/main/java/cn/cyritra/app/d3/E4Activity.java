/*
 * Displays a single layout resource as its content view and adds no state, events or further
 * behaviour.
 */
package cn.cyritra.app.d3;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class E4Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_d3_activity_e4);
    }
}
