/*
 * Shows one fixed layout resource as the whole screen; the activity keeps no fields and handles no
 * input.
 */
package cn.cyritra.app.a0;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class C2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_a0_activity_c2);
    }
}
