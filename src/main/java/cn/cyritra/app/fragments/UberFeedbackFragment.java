/*
 * Shows the finished trip's summary (walker photo, name, rating, distance and duration) and sends
 * the user's star rating and comment to the server. onCreate loads the user and order from
 * dbHelper. onCreateView first fills distance and time from preferences. onActivityCreated then
 * overwrites them from the order, and setData, run on each resume, overwrites them again from the
 * order timestamps and dbHelper's distance. The submit button calls rating(), which sends a
 * request tagged 12; onTaskCompleted matches that tag and, on success, clears the stored request
 * data and orders and returns to the main pager.
 */
package cn.cyritra.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.activity.MainPagerActivity;
import cn.cyritra.app.activity.TripActivity;
import cn.cyritra.app.models.User;
import cn.cyritra.app.models.WalkOrder;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.LogHelper;

import com.androidquery.AQuery;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class UberFeedbackFragment extends UberBaseFragment
{
    User user;
    /**
     * Can be null when dbHelper holds no order; onActivityCreated and setData skip all order-based
     * filling in that case.
     */
    WalkOrder order ;

    private TextView tvClientName;
    private TextView tvDistance;
    private TextView tvTime;
    private TextView avgStarNum;
    private EditText etComment;
    private RatingBar rtBar;
    private Button btnSubmit;

    private ImageView ivDriverImage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        user = dbHelper.getUser();
        order = dbHelper.getOrder();
    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity.setTitle(getString(R.string.text_feedback));

        View rootView = inflater.inflate(R.layout.feedback, container, false);
        tvClientName = (TextView) rootView.findViewById(R.id.tvClientName);
        avgStarNum = (TextView) rootView.findViewById(R.id.avgStarNum);
        etComment = (EditText) rootView.findViewById(R.id.etComment);
        rtBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);

        ivDriverImage = (ImageView) rootView.findViewById(R.id.ivDriverImage);
        tvDistance = (TextView) rootView.findViewById(R.id.tvDistance);
        tvTime = (TextView) rootView.findViewById(R.id.tvTime);
        // Preference values are only placeholders, replaced later when an order exists.
        tvDistance.setText(preferenceHelper.getLastDistance());
        tvTime.setText(preferenceHelper.getLastTime());

        btnSubmit.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(order!=null){
            if (!TextUtils.isEmpty(order.getWalkerPortrait()))
            {
                new AQuery(activity).id(ivDriverImage).progress(R.id.pBar).image(order.getWalkerPortrait());
            }

            tvClientName.setText(order.getWalkerName());
            // The rating is shown with the "分" suffix appended, e.g. 4.5 becomes "4.5分".
            avgStarNum.setText(order.getWalkerRating()+"分");

            tvDistance.setText(order.getBillDistance()+"km");

            // Both timestamps must match this pattern; a malformed or null value throws, is caught
            // below and only logged, leaving the preference text in tvTime.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                long start = sdf.parse(order.getStartedTime()).getTime();
                long end = sdf.parse(order.getCompletedTime()).getTime();
                // Integer division truncates: start 10:00:00 and end 10:25:30 give 1530 seconds,
                // shown as "25min".
                long between = (end-start)/1000;
                tvTime.setText(between/60+"min");
            }catch (Exception e){
                LogHelper.e(UberFeedbackFragment.class,"用时计算失败");
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setData();
    }

    private void setData()
    {
        // setData runs on every resume, so it must tolerate a detached fragment or a missing order
        // by doing nothing.
        if (!isAdded() || dbHelper==null || order==null)
        {
            return;
        }
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        // Changes the default zone for the whole process, so the parsers below and any later
        // default-zone date formatting use GMT+8.
        TimeZone.setDefault(tz);

        try{
            Date mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(order.getStartedTime());
            long starttime = mDate.getTime();
            long endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(order.getCompletedTime()).getTime();
            // Truncated to whole minutes, e.g. 1530 s shows "25分钟", replacing the "min" text set
            // in onActivityCreated.
            int seconds = (int) ((endtime - starttime) / (1000));
            tvTime.setText(seconds/60 + "分钟");
            tvDistance.setText(distanceToText(dbHelper.getDistance()));
        }catch(ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * 距离转换为文本
     */
    public String distanceToText(double distance){
        // Below 1000 the distance is shown in whole metres, e.g. 850 gives "850米"; otherwise in
        // kilometres with two decimals, e.g. 1234 gives "1.23公里".
        if (distance<1000){
            DecimalFormat df = new DecimalFormat("0");
            return df.format(distance) +"米";
        }else{
            return new DecimalFormat("0.00").format(distance/1000.0)+"公里";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:{
                if(isValidate()){
                    rating();
                }
                break;
            }
            default:break;
        }
    }

    @Override
    protected boolean isValidate() {
        // No checks, so every tap on submit sends the rating.
        return true;
    }

    private void rating() {
        // The dialog stays until onTaskCompleted handles tag 12.
        AndyUtils.showCustomProgressDialog(activity, getString(R.string.text_rating), false, null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", "https://203.0.113.10:8087/owner/set-walker-rating");
        map.put("token",user.getSessionToken());
        map.put("owner_id",String.valueOf(user.getUserId()));
        map.put("comment",etComment.getText().toString());
        // The fractional part is dropped, so a 3.5-star bar sends "3".
        map.put("rating",String.valueOf((int)rtBar.getRating()));
        map.put("order_id",String.valueOf(order.getOrderId()));
        // Tag 12 is how onTaskCompleted recognises this reply.
        new HttpRequester(activity, map, 12, this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode){
            case 12:
                AndyUtils.removeCustomProgressDialog();
                // On failure only the dialog is removed and the user stays on this screen to
                // retry.
                if(parseContent.isSuccess(response)){
                    preferenceHelper.clearRequestData();
                    AndyUtils.showToast(getString(R.string.text_feedback_completed),activity);
                    // With no stored order left, the sign-in callback later routes to the main
                    // pager instead of the trip screen.
                    dbHelper.deleteAllWalkOrders();
                    startActivity(new Intent(getActivity(), MainPagerActivity.class));
                    getActivity().finish();
                }
                break;
            default:break;
        }
    }
}
