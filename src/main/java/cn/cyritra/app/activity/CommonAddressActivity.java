/*
 * Shows the user's saved trip points in a list. The points are loaded from the database helper
 * into one list instance, which is passed to the adapter. Tapping the add row or a list entry
 * starts UserTripPointActivity with a "title" extra and a "type" extra. An OK result that carries
 * data refills that same list in place and then notifies the adapter.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.adapter.CommonAddressAdapter;
import cn.cyritra.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressActivity extends BaseActivity {

    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.layoutAddTrip)
    LinearLayout layoutAddTrip;
    @Bind(R.id.userTrip)
    ListView userTrip;
    @Bind(R.id.comeback)
    LinearLayout comeback;
    private CommonAddressAdapter commonAddressAdapter;
    private List<UserTripPoint> userTripPointList;
    /**
     * One request code serves both adding and editing. onActivityResult never checks it, so any OK
     * result with data triggers a reload.
     */
    private int EditAddress = 1;
    @OnClick(R.id.layoutAddTrip)
    public void addUserCommonAddress(){
        Intent intent = new Intent(this, UserTripPointActivity.class);
        intent.putExtra("title", "添加常用地址");
        intent.putExtra("type", "addDB");
        startActivityForResult(intent, EditAddress);
    }

    @OnClick(R.id.comeback)
    public void comeBack(){
       this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_trips);
        // Binding must happen before userTrip is used a few lines below; before it, the field is
        // still null.
        ButterKnife.bind(this);
        userTripPointList = new ArrayList<UserTripPoint>();
        // The list is filled before the adapter is built, so the first draw already shows the
        // stored points.
        getData();
        commonAddressAdapter = new CommonAddressAdapter(this, R.layout.list_item_user_address, userTripPointList,getDBHelper());
        userTrip.setAdapter(commonAddressAdapter);


        userTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(CommonAddressActivity.this, UserTripPointActivity.class);
                    // Position 0 gets the home-address title and position 1 the company-address
                    // title, while every other position gets a generic title. All of them use
                    // "updateDB". For example, i=3 opens the generic edit screen for the fourth
                    // point.
                    if(i==0){
                        intent.putExtra("title", "修改家庭地址");
                        intent.putExtra("type", "updateDB");
                    }else if(i==1){
                        intent.putExtra("title", "修改公司地址");
                        intent.putExtra("type", "updateDB");
                    }else{
                        intent.putExtra("title", "修改常用地址");
                        intent.putExtra("type", "updateDB");
                    }
                    intent.putExtra("point",userTripPointList.get(i));
                    startActivityForResult(intent, EditAddress);

            }
        });
    }

    public void getData() {
        // When the helper returns null, the list is not cleared, so earlier contents remain. The
        // helper is queried a second time to fetch the actual list.
        if (getDBHelper().getTripPoints() != null) {
            userTripPointList.clear();
            List<UserTripPoint> tripPoints = getDBHelper().getTripPoints();
            for (UserTripPoint u : tripPoints) {
                userTripPointList.add(u);
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the list unchanged.
        if (resultCode == RESULT_OK && data != null) {
            getData();
            commonAddressAdapter.notifyDataSetChanged();
        }
    }
}
