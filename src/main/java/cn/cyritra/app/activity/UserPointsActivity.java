/*
 * Lists point games fetched from the server and opens a chosen game's url in GameActivity. Each
 * onResume checks the network, then posts a request through HttpRequester. onTaskCompleted parses
 * the reply into PointGame items, and setData either fills the list or hides it when there are
 * none.
 */
package cn.cyritra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cyritra.app.R;
import cn.cyritra.app.adapter.UserPointsAdapter;
import cn.cyritra.app.base.BaseActivity;
import cn.cyritra.app.models.PointGame;
import cn.cyritra.app.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.parse.HttpRequester;
import cn.cyritra.app.parse.ParseContent;
import cn.cyritra.app.retrofit.BaseApi;
import cn.cyritra.app.utils.AndyUtils;

import java.util.HashMap;
import java.util.List;

public class UserPointsActivity extends BaseActivity implements AsyncTaskCompleteListener {
    private ListView userPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_points);
        userPoints = (ListView) findViewById(R.id.userPoints);
        findViewById(R.id.comeback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list every time the screen comes back to the front.
        getGameList();
    }

    private void setData(final List<PointGame> list) {
        // A null or empty result hides the list instead of setting an adapter.
        if(list!=null&&list.size()!=0){
            UserPointsAdapter adapter=new UserPointsAdapter(this, R.layout.list_item_gamepoints, list);
            userPoints.setAdapter(adapter);
            userPoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list that was given to the adapter, so the clicked
                    // row maps to its own game and url.
                    PointGame game=list.get(position);
                    startActivity(new Intent()
                            .putExtra("url",game.getGameUrl())
                            .setClass(UserPointsActivity.this, GameActivity.class));
                }
            });
        }
        else{
            userPoints.setVisibility(View.GONE);
        }
    }

    private void getGameList() {
        // 检查网络
        if (!AndyUtils.isNetworkAvailable(this)) {
            // Without a network only a toast is shown; no request is made and the current list is
            // left unchanged.
            AndyUtils.showToast(
                    getResources().getString(R.string.no_internet), this);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", BaseApi.SERVER_IP + BaseApi.SERVER_ROUTE + "/point-games");
            // This activity is the completion listener. Service code 1 is handed back to
            // onTaskCompleted, which does not check it.
            new HttpRequester(this, map, 1, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        setData(new ParseContent(this).getPointGames(response));
    }
}
