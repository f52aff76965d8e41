/*
 * Inflates one fixed layout as the screen's content when created; it holds no state and handles no
 * events.
 */
package cn.cyritra.app.e4;

import android.app.Activity;
import android.os.Bundle;

import com.blm.driver.R;

public class G6Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_cn_cyritra_app_e4_activity_g6);
    }
}
