/*
 * Manages saved places: a 家 point, a 公司 point and a list of unnamed points, all kept through
 * getDBHelper. Each onResume, setData reloads every point, shows the home and company names in
 * their text views, and puts the unnamed points in the list. Adding a place, editing a row, or
 * tapping home or company opens ChoosePlaceActivity for a result under its own request code.
 * onActivityResult writes the returned point to the database, and the onResume that follows
 * reloads the screen.
 */
package cn.cyritra.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.cyritra.app.R;
import cn.cyritra.app.UserTripPoint;
import cn.cyritra.app.adapter.UserTripAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.utils.AndyUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTripActivity extends BaseActivity {
    @Bind(R.id.userTrip)
    ListView userTrip;
    @Bind(R.id.tvHome)
    TextView tvHome;
    @Bind(R.id.tvCompany)
    TextView tvCompany;

    /**
     * list holds every stored point; newList holds only those without a nickname, in the order the
     * adapter shows them.
     */
    List<UserTripPoint> list;
    List<UserTripPoint> newList;
    /**
     * Kept between calls so the home and company buttons can pass the stored point to be updated.
     */
    UserTripPoint homePoint, companyPoint;

    private Intent intent;

    /**
     * Request codes that tell onActivityResult which action started ChoosePlaceActivity.
     */
    private int ADD_TRIP_POINT = 1;
    private int UPDATE_TRIP_POINT = 2;
    private int UPDATE_HOME_POINT = 3;
    private int UPDATE_COMPANY_POINT = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_trip);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layoutAddTrip)
    public void layoutAddTrip(View view) {
        list = getDBHelper().getTripPoints();
        // The count includes the 家 and 公司 points, which setData keeps out of the list; once 7
        // points are stored, no more can be added.
        if (list.size() >= 7) {
            AndyUtils.showToast("您只能添加五个常用地点", UserTripActivity.this);
        } else {
            intent = new Intent();
            intent.setClass(UserTripActivity.this, ChoosePlaceActivity.class);
            // add mode sends no point; the returned point is stored in onActivityResult.
            intent.putExtra("intentType", "add");
            intent.putExtra("title", "添加地址");
            startActivityForResult(intent, ADD_TRIP_POINT);
        }
    }

    @OnClick(R.id.comeback)
    public void comeback(View view) {
        finish();
    }

    @OnItemClick(R.id.userTrip)
    public void userTrip(AdapterView<?> parent, View view, int position, long id) {
        // position indexes newList, the same list the adapter was given, so the clicked row is the
        // point sent for editing.
        UserTripPoint tripPoint = newList.get(position);
        intent = new Intent();
        intent.setClass(UserTripActivity.this, ChoosePlaceActivity.class);
        intent.putExtra("point", tripPoint);
        intent.putExtra("intentType", "update");
        intent.putExtra("title", "修改地址");
        startActivityForResult(intent, UPDATE_TRIP_POINT);
    }

    @OnClick(R.id.layoutHome)
    public void layoutHome(View view) {
        intent = new Intent();
        intent.setClass(UserTripActivity.this, ChoosePlaceActivity.class);
        // homePoint stays null until setData finds a point nicknamed 家; the first time an empty one
        // is stored, so that the picked place can update it.
        if (homePoint == null) {
            homePoint = new UserTripPoint(null, null, "家", null, null, null, 0, 0, null);
            getDBHelper().addTripPoint(homePoint);
        }
        intent.putExtra("point", homePoint);
        intent.putExtra("intentType", "update");
        intent.putExtra("title", "家");
        startActivityForResult(intent, UPDATE_HOME_POINT);
    }

    @OnClick(R.id.layoutCompany)
    public void layoutCompany(View view) {
        intent = new Intent();
        intent.setClass(UserTripActivity.this, ChoosePlaceActivity.class);
        // Works like home: the first tap stores an empty 公司 point so that the picked place can
        // update it.
        if (companyPoint == null) {
            companyPoint = new UserTripPoint(null, null, "公司", null, null, null, 0, 0, null);
            getDBHelper().addTripPoint(companyPoint);
        }
        intent.putExtra("point", companyPoint);
        intent.putExtra("intentType", "update");
        intent.putExtra("title", "公司");
        startActivityForResult(intent, UPDATE_COMPANY_POINT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from ChoosePlaceActivity this runs after onActivityResult, so the screen
        // shows what was just written.
        setData();
    }

    private void setData() {
        list = getDBHelper().getTripPoints();
        newList = new ArrayList<>();
        int i = 0;
        // A point with an empty nickname goes to the list, and a 家 or 公司 nickname fills homePoint
        // or companyPoint. Any other nickname is neither listed nor shown. If two points share 家,
        // the later one wins.
        while (i < list.size()) {
            if (TextUtils.isEmpty(list.get(i).getTripPointNickName())) {
                newList.add(list.get(i));
            } else {
                if (list.get(i).getTripPointNickName().equals("家")) {
                    homePoint = list.get(i);
                    // An empty name leaves the text view as it was, so a freshly stored empty 家
                    // point does not blank it.
                    if (!TextUtils.isEmpty(homePoint.getTripPointName())) {
                        tvHome.setText(homePoint.getTripPointName());
                    }
                }
                if (list.get(i).getTripPointNickName().equals("公司")) {
                    companyPoint = list.get(i);
                    if (!TextUtils.isEmpty(companyPoint.getTripPointName())) {
                        tvCompany.setText(companyPoint.getTripPointName());
                    }
                }
            }
            i++;
        }
        // An empty newList hides the list; otherwise a new adapter replaces the old one on each
        // resume.
        if (newList.size() != 0 && newList != null) {
            userTrip.setVisibility(View.VISIBLE);
            UserTripAdapter adapter = new UserTripAdapter(UserTripActivity.this,
                    R.layout.list_item_usertrip, newList, getDBHelper());
            userTrip.setAdapter(adapter);
        } else {
            userTrip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, and any empty home or company point stored by the
        // button stays in the database.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_TRIP_POINT) {
                if (data != null) {
                    UserTripPoint point = (UserTripPoint) data.getSerializableExtra("point");
                    // A point with an empty city is refused with a toast and is not stored.
                    if (TextUtils.isEmpty(point.getCity())) {
                        AndyUtils.showToast("添加地址出现异常，请重试", UserTripActivity.this);
                    } else {
                        getDBHelper().addTripPoint(point);
                    }
                }
            } else if (requestCode == UPDATE_TRIP_POINT) {
                if (data != null) {
                    // Edited rows are written without the city check that the other requests use.
                    getDBHelper().updateTripPoint((UserTripPoint) data.getSerializableExtra("point"));
                }
            } else if (requestCode == UPDATE_HOME_POINT) {
                if (data != null) {
                    // homePoint takes the returned object even when the city is empty. In that
                    // case the database keeps the old values, and the next setData reloads
                    // homePoint from them.
                    homePoint = (UserTripPoint) data.getSerializableExtra("point");
                    if (TextUtils.isEmpty(homePoint.getCity())) {
                        AndyUtils.showToast("添加地址出现异常，请重试", UserTripActivity.this);
                    } else {
                        tvHome.setText(homePoint.getTripPointName());
                        getDBHelper().updateTripPoint(homePoint);
                    }
                }
            } else if (requestCode == UPDATE_COMPANY_POINT) {
                if (data != null) {
                    companyPoint = (UserTripPoint) data.getSerializableExtra("point");
                    if (TextUtils.isEmpty(companyPoint.getCity())) {
                        AndyUtils.showToast("添加地址出现异常，请重试", UserTripActivity.this);
                    } else {
                        tvCompany.setText(companyPoint.getTripPointName());
                        getDBHelper().updateTripPoint(companyPoint);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
