/*
 * Shows a fixed list of two promotions, each an image and a title built in code, through
 * FavourableAdapter in a ListView. The back layout closes the screen.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.adapter.FavourableAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.Favourable;

import java.util.ArrayList;
import java.util.List;

public class FavourableActivity extends BaseActivity {
    private TextView tvTitle;
    FavourableAdapter adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_favourable);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("优惠活动");
        listView = (ListView) findViewById(R.id.announceListView);
        // Both entries are hardcoded here; nothing is loaded from the database or the network.
        List<Favourable> favourables = new ArrayList<>();
        Favourable favourable1 = new Favourable();
        favourable1.setPic(R.drawable.favourable1);
        favourable1.setTitle("邀请朋友一起得现金");
        favourables.add(favourable1);
        Favourable favourable2 = new Favourable();
        favourable2.setPic(R.drawable.favourable2);
        favourable2.setTitle("单单返积分");
        favourables.add(favourable2);
        // Each row uses the list_item_favourable layout, filled by the adapter from the Favourable
        // objects.
        adapter = new FavourableAdapter(this, R.layout.list_item_favourable, favourables);
        listView.setAdapter(adapter);
        // The back area is wired by hand here rather than through a ButterKnife binding.
        findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
