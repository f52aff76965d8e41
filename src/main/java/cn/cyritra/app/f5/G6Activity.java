/*
 * Shows a single layout and keeps no state.
 */
package cn.cyritra.app.f5;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class G6Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views in the layout can only be looked up after this call has inflated it.
        setContentView(R.layout.blm_cn_cyritra_app_f5_activity_g6);
    }
}
