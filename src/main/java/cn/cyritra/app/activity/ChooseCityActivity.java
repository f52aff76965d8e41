package cn.cyritra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.service.UserLocation;

/**
 * 选择城市, opened from the older home's city label: the city the owner is located in; choosing it
 * returns.
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_city);
        TextView tvCity = (TextView) findViewById(R.id.tvCity);
        tvCity.setText(UserLocation.getInstance().getCityName());
        tvCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
