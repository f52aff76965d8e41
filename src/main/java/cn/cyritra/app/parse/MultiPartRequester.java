/*
 * Sends a multipart form POST on a background AsyncTask and hands the raw response text to a
 * listener. The constructor reads the target from the map's "url" entry and starts the task at
 * once, but only when AndyUtils reports a network; otherwise it broadcasts a dialog message and
 * nothing runs. doInBackground posts each remaining map entry as a UTF-8 text part. onPostExecute
 * screens the JSON for credential errors before calling onTaskCompleted with the service code.
 * Failures surface as local broadcasts rather than thrown exceptions.
 */
package cn.cyritra.app.parse;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.cyritra.app.R;
import cn.cyritra.app.utils.AndyUtils;
import cn.cyritra.app.utils.Const;
import cn.cyritra.app.utils.LogHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPartRequester {
    private static final String TAG = MultiPartRequester.class.getSimpleName();
    /**
     * Both timeouts are in milliseconds, so 30000 allows 30 seconds to connect and 30 seconds of
     * socket inactivity.
     */
    public static final int CONNECTION_TIMEOUT = 30000;
    public static final int SO_TIMEOUT = 30000;

    private Activity activity;

    private Map<String, String> map;

    /**
     * Only assigned when a task is started, so it stays null when the network check fails.
     */
    private AsyncTaskCompleteListener mAsynclistener;

    private AsyncHttpRequest request;

    /**
     * Created fresh in each doInBackground run and shut down in its finally block.
     */
    private HttpClient httpclient;

    private int serviceCode;

    public MultiPartRequester(Activity activity,
                              Map<String, String> map, int serviceCode,
                              AsyncTaskCompleteListener asyncTaskCompleteListener) {

        this.map = map;
        this.serviceCode = serviceCode;
        this.activity = activity;
        if (AndyUtils.isNetworkAvailable(activity)) {
            mAsynclistener = asyncTaskCompleteListener;
            // The url is read here, before the task runs, because doInBackground removes that key
            // from the same map so it is not posted as a form field.
            request = (AsyncHttpRequest) new AsyncHttpRequest().execute(map.get("url"));

        } else {

            showToast(activity.getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Displays nothing itself; it sends a local broadcast with action INTENT_ACTION_BASEDIALOG
     * carrying msg, for a receiver registered elsewhere in the app to show.
     */
    private void showToast(String msg) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("INTENT_ACTION_BASEDIALOG");
            intent.putExtra("INTENT_ACTION_BASEDIALOG_CONTENT", msg);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
    /**
     * Same broadcast shape as showToast but with the re-login action, used when the server rejects
     * the session credentials.
     */
    private void reLogin(String msg) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("INTENT_ACTION_RELOGINDIALOG");
            intent.putExtra("INTENT_ACTION_BASEDIALOG_CONTENT", msg);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
    public void cancelTask() {
        // no task is started when the network is unavailable
        if (request != null) {
            // cancel(true) may interrupt the running request, and a cancelled AsyncTask skips
            // onPostExecute, so the listener is not called.
            request.cancel(true);
        }
    }

    class AsyncHttpRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // This mutates the map the caller passed in, since the field holds that same object.
            map.remove("url");
            String jsonResponse = null;
            try {

                HttpPost httppost = new HttpPost(Const.serverUrl(params[0]));
                httpclient = new DefaultHttpClient();
                // These string keys are the Apache HttpClient parameter names for the connect
                // timeout and the socket read timeout.
                httpclient.getParams().setParameter(
                        "http.connection.timeout", CONNECTION_TIMEOUT);
                httpclient.getParams().setParameter(
                        "http.socket.timeout", SO_TIMEOUT);
                MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                LogHelper.info(TAG, "url  < === >  " + params[0]);

                for (String key : map.keySet()) {

                    // Each value becomes a text/plain part with UTF-8 charset, named by its map
                    // key.
                    builder.addTextBody(key, map.get(key), ContentType
                            .create("text/plain", MIME.UTF8_CHARSET));
                    LogHelper.info(TAG, key + "---->" + map.get(key));
                }

                httppost.setEntity(builder.build());
                ActivityManager manager = (ActivityManager) activity
                        .getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = manager.getMemoryClass();

                // getMemoryClass is the per-app heap limit in megabytes; below 25 MB a collection
                // is requested before the body is sent.
                if(memoryClass < 25) {

                    System.gc();
                }
                HttpResponse response = httpclient.execute(httppost);

                jsonResponse = EntityUtils.toString(
                        response.getEntity(), "UTF-8");

                LogHelper.info(TAG, jsonResponse);

            } catch (ConnectTimeoutException e) {
                // ConnectTimeoutException and SocketTimeoutException are both IOException
                // subtypes, so they must be caught before the IOException clause to get their own
                // messages; every catch returns null, which is what the listener then receives.
                showToast(activity.getResources().getString(
                        R.string.connect_time_out));
                return null;
            } catch (SocketTimeoutException e) {
                showToast(activity.getResources().getString(
                        R.string.connect_response_time_out));
                return null;
            } catch (IOException e) {
                showToast(activity.getResources().getString(
                        R.string.network_error));
                return null;
            } catch (OutOfMemoryError e){
                // OutOfMemoryError is an Error, so the Exception clause below would not catch it.
                System.gc();
                showToast(activity.getResources().getString(
                        R.string.out_of_memory));
                return null;
            } catch (Exception e){
                // Any other exception shows its own message text, which may be null.
                showToast(e.getMessage());
                return null;
            } finally {
                // Runs on every path, including the early returns in the catch blocks, releasing
                // the client's connections.
                if (httpclient != null)
                    httpclient.getConnectionManager().shutdown();
            }

            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // With no listener the result is simply dropped.
            if (mAsynclistener != null) {
                // Null or empty results skip the JSON check but are still passed to the listener
                // below.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("success")) {
                            boolean b = jsonObject.getBoolean("success");
                            if (!b) {
                                if (jsonObject.has("error_code")) {
                                    int error_code = jsonObject.getInt("error_code");
                                    // Codes 4003 and 4004 each broadcast their own re-login
                                    // message and return, so the listener never hears about this
                                    // response; other codes, success true, or missing keys fall
                                    // through to the listener.
                                    if (error_code == 4003) {
                                        reLogin("连接凭证不匹配,该账号可能已在其他设备登录,请重新登录");
                                        return;
                                    } else if(error_code == 4004) {
                                        reLogin("连接凭证过期,请重新登录");
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable text is only logged, and the raw string still reaches the
                        // listener.
                        LogHelper.e(HttpRequester.class, "4003校验失败");
                    }
                }
                mAsynclistener.onTaskCompleted(result, serviceCode);
            }
        }
    }
}
