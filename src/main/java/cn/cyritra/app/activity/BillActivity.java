/*
 * Order detail screen: it reads an order id from the launching intent, requests that order's
 * details for the stored owner and fills the price, distance and time fields when the reply
 * arrives. A progress dialog covers the request and is removed whether the query succeeds or
 * fails. Until details have loaded, the map link does nothing; after that it opens
 * HistoryMapActivity with the id and the distance.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.models.History;
import cn.cyritra.app.models.User;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.utils.AndyUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单详情
 */
public class BillActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCompleteListener {

    private Button btnClose;
    private TextView tvBillDistancePerMile;
    private TextView tvBillTimePerHour;
    private TextView tvDis1;
    private TextView tvTime1;
    private TextView tvTotal1;
    private ArrayList<History> historyListOrg;
    private TextView tvShowMap;
    /**
     * Order id from the "id" extra; it is sent as order_id and passed on to the map screen.
     */
    private int historyId;

    private User user;
    /**
     * Null until a successful reply is parsed; onClick and setData both check it before use.
     */
    private History history;
    private TextView tvBasePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_layout);
        historyListOrg = new ArrayList<History>();
        tvBasePrice = (TextView) findViewById(R.id.tvBasePrice);
        tvBillDistancePerMile = (TextView) findViewById(R.id.tvBillDistancePerMile);
        tvBillTimePerHour = (TextView) findViewById(R.id.tvBillTimePerHour);
        tvDis1 = (TextView) findViewById(R.id.tvDis1);
        tvTime1 = (TextView) findViewById(R.id.tvTime1);
        tvTotal1 = (TextView) findViewById(R.id.tvTotal1);
        tvShowMap = (TextView) findViewById(R.id.tvShowMap);
        btnClose = (Button) findViewById(R.id.btnBillDialogClose);

        // The stored user supplies the owner id and session token for the detail request.
        user = dbHelper.getUser();

        // 获取要加载的历史订单的ID
        historyId = getIntent().getExtras().getInt("id");

        //获取该历史订单的详细信息
        getHistoryDetail();

        // 关闭按钮
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置查看地图的事件
        tvShowMap.setOnClickListener(this);

    }

    /**
     * 获取历史订单的详细信息
     */
    private void getHistoryDetail() {

        // 检测网络
        if (!AndyUtils.isNetworkAvailable(BillActivity.this)) {
            // Without a network no request is sent, so no progress dialog appears and the fields
            // keep the values set by the layout.
            AndyUtils.showToast(getResources().getString(R.string.no_internet), this);
        } else {

            AndyUtils.showCustomProgressDialog(BillActivity.this, "获取中", false, null);


            // 设置参数
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.10:8087/owner/order-detail");
            map.put("owner_id", String.valueOf(user.getUserId()));
            map.put("order_id", String.valueOf(historyId));
            map.put("token", user.getSessionToken());

            // Tag 27 routes the reply to the matching case in onTaskCompleted.
            new HttpRequester(this, map, 27, this);
        }

    }

    /**
     * 监听查看地图事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShowMap:
                // 订单详情未加载（请求中或失败）时不打开地图
                if (history == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, HistoryMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", historyId);
                // The distance goes to the map screen as the same string the detail reply gave.
                bundle.putString("distance", history.getDistance());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载历史订单到UI
     */
    public void setData() {

        if (history != null) {

            // Values are shown as the server returned them; only the distance gets a unit, e.g.
            // 3.2 becomes 3.2km.
            tvBasePrice.setText(history.getBasePrice());
            tvBillDistancePerMile.setText(history.getDistance() + "km");
            tvBillTimePerHour.setText(history.getTime());
            tvDis1.setText(history.getDistanceCost());
            tvTime1.setText(history.getTimecost());
            tvTotal1.setText(history.getTotal());

        }
    }


    /**
     * 实现接口AsyncTaskCompleteListener,处理返回的数据
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        switch (serviceCode) {

            case 27:

                if (parseContent.isSuccess(response)) {
                    // If parsing gives null, setData leaves the fields unchanged and the map link
                    // stays inactive.
                    history = parseContent.getOrderDetail(response);

                    AndyUtils.removeCustomProgressDialog();

                    setData();

                } else {
                    // The dialog is dismissed on this path too, so a failed query does not leave
                    // the screen covered.
                    AndyUtils.removeCustomProgressDialog();
                    AndyUtils.showToast("查询失败，请重试！", this);

                }

                break;
            default:
                break;
        }

    }

}
