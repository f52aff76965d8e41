/*
 * The rating screen for a finished order shows the walker's portrait, name and average rating. The
 * order and user are read from the database helper once, in onCreate. The feedback button sends
 * the rating bar's value with a progress dialog. The title's left control sends a score of 5
 * without a progress dialog. Both reset the pay status to 0 before the request and share
 * FeedbackCallBack. On success it clears every stored order, opens MainMapActivity and finishes
 * the current activity. On an error or failure it shows a retry toast and leaves the screen as it
 * is.
 */
package cn.cyritra.app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.activity.MainMapActivity;
import cn.cyritra.app.base.BaseFragment;
import cn.cyritra.app.models.BuyOrderPicture;
import cn.cyritra.app.retrofit.CallbackHandler;
import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.AndyUtils;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class AllFeedbackFragment extends BaseFragment {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivWalkerPortrait)
    CircularImageView ivWalkerPortrait;
    @Bind(R.id.tvWalkerName)
    TextView tvWalkerName;
    @Bind(R.id.tvWalkerRating)
    TextView tvWalkerRating;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    private WalkOrder order;
    private User user;
    private ArrayList<BuyOrderPicture> list;
    private boolean playState;
    private Dialog watchDialog;
    private MediaPlayer mediaPlayer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; later changes to the stored order or user are not seen by this screen.
        order = getDBHelper().getWalkOrder();
        user = getDBHelper().getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_feedback, container, false);
        // The bound fields stay null until this call, so setData must come after it.
        ButterKnife.bind(this, view);
        tvTitle.setText(getResources().getString(R.string.text_feedback_all_title));
        setData();
        return view;
    }

    @OnClick(R.id.tvTitleLeft)
    public void tvTitleLeft(View view) {
        // Submits a full score instead of the bar's value, so leaving through the title control
        // still rates the order.
        automaticRating();
    }

    @OnClick(R.id.btnFeedback)
    public void btnFeedback(View view) {
        rating();
    }

    public void setData() {
        setImage(ivWalkerPortrait, order.getWalkerPortrait());
        tvWalkerName.setText(order.getWalkerName());
        tvWalkerRating.setText(new DecimalFormat("0.0").format(order
                .getWalkerRating()) + "分");
    }

    private void rating() {
        // Reset before the request, so it stays 0 even when the rating fails.
        UserLocation.getInstance().setPayStatus(0);
        showProgressDialog("正在评论...");
        // The float is sent as its text form, e.g. 4.5f gives "4.5" and 5.0f gives "5.0".
        getApi().rating(String.valueOf(ratingBar.getRating()),
                String.valueOf(user.getId()), user.getSessionToken(),
                String.valueOf(order.getId()), new FeedbackCallBack());
    }

    private void automaticRating() {
        UserLocation.getInstance().setPayStatus(0);
        // Sends "5", not "5.0" as the rating bar would for a full score.
        getApi().rating(String.valueOf(5),
                String.valueOf(user.getId()), user.getSessionToken(),
                String.valueOf(order.getId()), new FeedbackCallBack());
    }

    class FeedbackCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            // The response can arrive after the fragment has detached, when getActivity() is null,
            // so the UI work runs only while it is attached.
            if (isAdded() && getActivity() != null) {
                removeProgressDialog();
                AndyUtils.showToast("订单完成，感谢您的使用", getActivity());
                // Deletes every stored order, not only the one just rated.
                getDBHelper().deleteAllOrders();
                startActivity(new Intent(getActivity(),
                        MainMapActivity.class));
                // Finishing stops the back button from returning to this screen.
                getActivity().finish();
            }

        }

        @Override
        public void onError(int code, JSONObject object) {
            super.onError(code, object);
            // Runs outside the attached check, so the progress dialog is removed even when no
            // toast can be shown.
            removeProgressDialog();
            if (isAdded() && getActivity() != null)
                AndyUtils.showToast("评论失败，请重试", getActivity());
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();

            if (isAdded() && getActivity() != null)
                AndyUtils.showToast("评论失败，请重试", getActivity());

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound fields are cleared here rather than in
        // onDestroy.
        ButterKnife.unbind(this);
    }
}
