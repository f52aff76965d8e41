/*
 * Displays a single layout resource as its content view and adds no state, events or further
 * behaviour.
 */
package cn.cyritra.app.ab26;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class Bb27Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_ab26_activity_bb27);
    }
}
