/*
 * Rating screen for a finished walk order. onCreate reads orderId from the intent extras, loads
 * the order and the current user through the database helper, and shows the walker's portrait,
 * name and rating. The submit button sends the rating bar's value, and the title-left button sends
 * a fixed 5. Both go through the same API call and FeedbackCallBack. On success the callback
 * deletes the local order, posts a sticky EventRefreshDB, and closes the screen.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.event.EventRefreshDB;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;

import com.mikhaellopez.circularimageview.CircularImageView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.ivWalkerPortrait)  CircularImageView ivWalkerPortrait;
    @Bind(R.id.tvWalkerName) TextView tvWalkerName;
    @Bind(R.id.tvWalkerRating) TextView tvWalkerRating;
    @Bind(R.id.ratingBar) RatingBar ratingBar;
    private WalkOrder order;
    private long orderId;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_all_feedback);
        ButterKnife.bind(this);
        // Without extras, orderId stays 0 and that id is looked up instead.
        if (getIntent().getExtras() != null)
            orderId = getIntent().getExtras().getLong("orderId");
        order = getDBHelper().getWalkOrder(orderId);
        user = getDBHelper().getUser();
        tvTitle.setText(getResources().getString(R.string.text_feedback_all_title));
        setData();
    }


    public void setData(){
        // Reads the order loaded in onCreate, so it must be called only after that lookup has run.
        setImage(ivWalkerPortrait, order.getWalkerPortrait());
        tvWalkerName.setText(order.getWalkerName());
        // The "0.0" pattern keeps one decimal; a rating of 4.56 shows as "4.6分".
        tvWalkerRating.setText(new DecimalFormat("0.0").format(order.getWalkerRating()) + "分");
    }
    /**
     * 评论
     */
    private void rating() {
        // The payment status is reset to 0 before the request is sent, whether or not it then
        // succeeds.
        UserLocation.getInstance().setPayStatus(0);
        showProgressDialog("正在评论...");
        // The rating float goes out as text, so 3.5 stars is sent as "3.5".
        getApi().rating(String.valueOf(ratingBar.getRating()), String.valueOf(user.getId()), user.getSessionToken(), String.valueOf(orderId), new FeedbackCallBack());

    }

    /**
     * 自动评论
     */
    private void automaticRating() {
        UserLocation.getInstance().setPayStatus(0);
        // No progress dialog is shown on this path, although the callback still calls
        // removeProgressDialog.
        getApi().rating(String.valueOf(5), String.valueOf(user.getId()), user.getSessionToken(), String.valueOf(orderId), new FeedbackCallBack());
    }


    /**
     * 评论回调方法
     */
    class FeedbackCallBack extends CallbackHandler {
        /**
         * The local order is deleted only after the server accepts the rating, and listeners are
         * told to reload before the screen finishes.
         */
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            AndyUtils.showToast("订单完成，感谢您的使用", FeedbackActivity.this);
            getDBHelper().deleteWalkOrder(orderId);
            EventRefreshDB eventRefreshDB = new EventRefreshDB();
            // Posting it sticky lets a subscriber that registers later still receive the refresh.
            EventBus.getDefault().postSticky(eventRefreshDB);
            finish();
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            super.onError(errorCode, data);
            removeProgressDialog();
            AndyUtils.showToast("评论失败，请重试", FeedbackActivity.this);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            removeProgressDialog();
            AndyUtils.showToast("评论失败，请重试", FeedbackActivity.this);
        }
    }

    /**
     * 5分好评
     * @param v
     */
    @OnClick(R.id.tvTitleLeft)
    public void tvTitleLeft(View v){
        automaticRating();
    }


    /**
     * 提交评论
     * @param v
     */
    @OnClick(R.id.btnFeedback)
    public void btnFeedback(View v){
        rating();
    }


}
