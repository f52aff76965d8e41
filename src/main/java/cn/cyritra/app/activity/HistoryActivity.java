/*
 * Shows the signed-in user's order history split into two tabs, one for order type 1 (send) and
 * one for order type 2 (buy). onCreate requests the history, and the callback stores the parsed
 * result in list. onStart then always puts an argument-less send fragment into listFrame and
 * highlights the send button. The tab click handlers filter list by order type, create their
 * fragment with a bundle only the first time, recolour the buttons with btnShow and replace the
 * frame. The shared state is list and the two fragment fields, which are reused across clicks.
 */
package cn.cyritra.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.User;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.fragments.HistoryIWantBuyFragment;
import cn.cyritra.app.fragments.HistoryIWantSendFragment;
import cn.cyritra.app.models.NewHistory;
import cn.cyritra.app.retrofit.CallbackHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity {


    @Bind(R.id.btnSend)
    Button btnSend;
    @Bind(R.id.btnBuy)
    Button btnBuy;

    /**
     * Stays null if there is no stored user, before the response arrives, or when parsing fails;
     * both tab handlers do nothing while it is null.
     */
    private ArrayList<NewHistory> list;
    private HistoryIWantSendFragment sendFragment;
    private HistoryIWantBuyFragment buyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_history);
        ButterKnife.bind(this);
        getHistory();
    }

    /**
     * Fills list with the owner's history; until it answers, list stays null and the tabs do not
     * change.
     */
    private void getHistory() {
        User user = getDBHelper().getUser();
        if (user != null) {
            // The user id is sent as a decimal string, together with the session token.
            getApi().getHistory(String.valueOf(user.getId()), user.getSessionToken(), new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    try {
                        // On a JSONException the assignment is skipped, so list keeps its earlier
                        // value, null on the first load.
                        list = getParseHelper().parseHistory(jsonObject, new ArrayList<NewHistory>());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.layoutBack)
    public void toBack(View view) {
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so each time a new send fragment, with
        // no arguments set, replaces whichever tab was showing, and the send tab is highlighted.
        sendFragment=new HistoryIWantSendFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.listFrame,sendFragment).commit();
        btnShow(R.id.btnSend);
    }

    @OnClick(R.id.btnBuy)
    public void ShowBuyFragment(){
        // Clicks that come while list is null leave both the frame and the button colours
        // unchanged.
        if(list !=null) {
            List<NewHistory> newHistoryList=new ArrayList<>();
            for(int i=0;i< list.size();i++){
                // Only type 2 reaches the buy tab; for example, orders of types 1, 2, 2 give a
                // two-item list.
                if(list.get(i).getOrderType()==2){
                    newHistoryList.add(list.get(i));
                }
            }
            // Arguments are attached only when the fragment is created here, so later clicks reuse
            // it with the filtered list from its first creation.
            if(buyFragment==null) {
                buyFragment=new HistoryIWantBuyFragment();
                Bundle bundle = new Bundle();
                // The "list" entry is a raw one-element ArrayList whose only item is the whole
                // filtered list.
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(newHistoryList);
                bundle.putParcelableArrayList("list", arrayList);
                buyFragment.setArguments(bundle);

            }
            btnShow(R.id.btnBuy);
            getSupportFragmentManager().beginTransaction().replace(R.id.listFrame,buyFragment).commit();
        }
        }

    @OnClick(R.id.btnSend)
    public void ShowSendFragment(){
        if(list !=null) {
            List<NewHistory> newHistoryList=new ArrayList<>();
            for(int i=0;i< list.size();i++){
                // Only type 1 reaches the send tab.
                if(list.get(i).getOrderType()==1){
                    newHistoryList.add(list.get(i));
                }
            }
            // An existing send fragment, including the one onStart creates, is reused with
            // whatever arguments it already has.
            if(sendFragment==null) {
                sendFragment=new HistoryIWantSendFragment();
                Bundle bundle = new Bundle();
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(newHistoryList);
                bundle.putParcelableArrayList("list", arrayList);
                sendFragment.setArguments(bundle);

            }
            btnShow(R.id.btnSend);
            getSupportFragmentManager().beginTransaction().replace(R.id.listFrame,sendFragment).commit();
        }
    }

    /**
     * The chosen side gets orange text and the pressed background, and the other side gets white
     * text and the normal background; any other id changes nothing.
     */
    public void btnShow(int id){
        if (id==R.id.btnSend){
            btnSend.setTextColor(Color.parseColor("#ff7801"));
            btnSend.setBackgroundResource(R.drawable.bg_order_type_btn_pressed_left);
            btnBuy.setTextColor(Color.parseColor("#FFFFFF"));
            btnBuy.setBackgroundResource(R.drawable.bg_order_type_btn_normal_right);
        }else if (id==R.id.btnBuy){
            btnSend.setTextColor(Color.parseColor("#FFFFFF"));
            btnSend.setBackgroundResource(R.drawable.bg_order_type_btn_normal_left);
            btnBuy.setTextColor(Color.parseColor("#ff7801"));
            btnBuy.setBackgroundResource(R.drawable.bg_order_type_btn_pressed_right);
        }
    }
}
