/*
 * Profile tab that shows the stored owner's name and portrait, opens the trip, profile and about
 * screens, and offers call-service and logout dialogs. Views are found and click-wired in
 * onCreateView, and the data is refreshed on every resume from the application's DBHelper. Both
 * dialogs are built afresh on each click, sized to 80% of the screen width, and share the single
 * dialog field that goToMainActivity dismisses. Logout clears the stored login, deletes the user
 * row and restarts at MainActivity.
 */
package cn.cyritra.app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.MainActivity;
import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.activity.AboutActivity;
import cn.cyritra.app.activity.OwnerInfoActivity;
import cn.cyritra.app.activity.UserTripActivity;
import cn.cyritra.app.utils.ScreenUtils;
import cn.cyritra.app.utils.PreferenceHelper;

import com.androidquery.AQuery;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Declared here as well as in BaseFragment, so this class reads its own copy, which
     * onPostCreate assigns.
     */
    private PreferenceHelper preferenceHelper;
    private AQuery aQuery;
    private ImageView avatar;
    public TextView userName;

    /**
     * Listeners are set on each clickable area here; onClick tells them apart by view id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        avatar = (ImageView) view.findViewById(R.id.ivUserFace);
        userName = (TextView) view.findViewById(R.id.tvUserName);
        TextView logOut = (TextView) view.findViewById(R.id.logout);
        logOut.setOnClickListener(this);
        view.findViewById(R.id.userDiv).setOnClickListener(this);
        view.findViewById(R.id.layoutAbout).setOnClickListener(this);
        view.findViewById(R.id.layoutCallServicePhone).setOnClickListener(this);
        view.findViewById(R.id.layoutUserTrip).setOnClickListener(this);
        return view;
    }

    /**
     * Runs from onActivityCreated after the base class has bound views; the AQuery made here loads
     * the portrait in setData.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        aQuery = new AQuery(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
    }

    /**
     * Refreshing on each resume makes changes saved on the profile screen show once the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        // The owner from the application's store, where the profile (OwnerInfoActivity) saves his
        // name and portrait.
        User user = ((BmkpApplication) getActivity().getApplication()).getDBHelper().getUser();
        // When no user is stored, the avatar and name keep whatever the layout set.
        if (user != null) {
            // A null or empty portrait falls back to the bundled photo; otherwise AQuery fetches
            // the portrait, showing the pBar progress view while it loads.
            if (user.getPortrait() == null || user.getPortrait().equals("")) {
                avatar.setBackgroundResource(R.drawable.user_photo);
            } else {
                aQuery.id(avatar).progress(R.id.pBar).image(user.getPortrait());
            }
            userName.setText(user.getName());
        }

    }

    /**
     * Clears all preferences, starts MainActivity, dismisses any open dialog and finishes the host
     * activity with a slide animation, so back does not return to it.
     */
    protected void goToMainActivity() {
        preferenceHelper.clear();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
        this.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layoutUserTrip:
                startActivity(new Intent(getActivity(), UserTripActivity.class));
                break;
            case R.id.userDiv:
                startActivity(new Intent(getActivity(), OwnerInfoActivity.class));
                break;

            case R.id.layoutAbout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.layoutCallServicePhone:
                // Resetting the field means the next block always builds a new dialog instead of
                // reusing the last one.
                if(dialog != null){
                    dialog = null;
                }

                if(dialog == null){
                    dialog = new Dialog(getActivity(), R.style.Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View contentView = View.inflate(getActivity(), R.layout.call_dialog_layout, null);
                    ButterKnife.bind(this, contentView);
                    // Dialog width is 80% of the screen width; for example, 1080 px gives (int)
                    // 864.0 = 864 px, and the height wraps the content.
                    int width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(contentView, layoutParams);
                    contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    contentView.findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL dials the service_phone number at once, which Android
                            // allows only with the CALL_PHONE permission.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + getString(R.string.service_phone)));
                            startActivity(callIntent);
                            dialog.dismiss();
                        }
                    });
                    // Tapping outside the dialog closes it just as cancel does.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    dialog.show();
                }
                break;

            case R.id.logout:
                if(dialog != null){
                    dialog = null;
                }

                if (dialog == null) {
                    dialog = new Dialog(getActivity(), R.style.Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View contentView = View.inflate(getActivity(), R.layout.exit_dialog_layout, null);
                    ButterKnife.bind(this, contentView);


                    int width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(contentView, layoutParams);
                    contentView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs out in preferences and deletes the stored user;
                            // goToMainActivity then clears the preferences and closes this dialog.
                            preferenceHelper.Logout();
                            ((BmkpApplication) getActivity().getApplication()).getDBHelper().deleteUser();
                            goToMainActivity();
                        }
                    });

                    // Cancel only dismisses; the field keeps the dismissed dialog until the next
                    // click replaces it.
                    contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                break;
        }
    }
}
