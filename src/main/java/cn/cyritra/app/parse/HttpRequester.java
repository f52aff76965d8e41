/*
 * Sends one form-encoded POST, or a GET, to a server address on an AsyncTask and passes the
 * response body to an AsyncTaskCompleteListener with the caller's serviceCode. Each constructor
 * stores its arguments and starts the task at once, but only if the network is available;
 * otherwise no request runs and the listener is never called. The map carries the endpoint under
 * the key "url", and for POST all its other entries become form fields. Failures broadcast a
 * message and deliver a null result. Credential errors 4003 and 4004 broadcast a re-login request
 * instead of calling the listener.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {

    /**
     * Both timeouts are in milliseconds: 1000 * 30 = 30000 ms, so 30 s to connect and 30 s of
     * socket inactivity while reading.
     */
    public final static int SO_TIMEOUT = 1000 * 30;
    public final static int CONNECTION_TIMEOUT = 1000 * 30;
    private static final String TAG = "HttpRequester";
    /**
     * Stays null when the network was unavailable at construction, because no task was started.
     */
    private AsyncHttpRequest request;
    private Activity activity;
    private Context context;
    private boolean isGetMethod = false;
    /**
     * The caller's map is changed: the task removes its "url" entry. To reuse the same map for
     * another request, put the url back first.
     */
    private Map<String, String> map;
    private AsyncTaskCompleteListener mAsynclistener;
    /**
     * Created per request in doInBackground and shut down in that method's finally block.
     */
    private HttpClient httpclient;
    private int serviceCode;
    /**
     * 0 for the Activity constructors and 1 for the Context one. It decides which of activity or
     * context supplies the ActivityManager.
     */
    private int type = 0;

    /**
     * POST variant. When offline, it broadcasts a fixed message, starts nothing and does not store
     * the listener.
     */
    public HttpRequester(Activity activity, Map<String, String> map,
                         int serviceCode, AsyncTaskCompleteListener listener) {
        this.map = map;
        this.serviceCode = serviceCode;
        this.activity = activity;
        this.isGetMethod = false;
        this.type = 0;
        if (AndyUtils.isNetworkAvailable(activity)) {
            mAsynclistener = listener;
            request = (AsyncHttpRequest) new AsyncHttpRequest()
                    .execute(new String[]{map.get("url")});
        } else {
            showToast("网络连接不可用");
        }
    }

    /**
     * Same as above, but isGetMethod selects GET, and the offline message comes from a string
     * resource.
     */
    public HttpRequester(Activity activity, Map<String, String> map,
                         int serviceCode, boolean isGetMethod,
                         AsyncTaskCompleteListener listener) {
        this.map = map;
        this.serviceCode = serviceCode;
        this.activity = activity;
        this.isGetMethod = isGetMethod;
        this.type = 0;
        if (AndyUtils.isNetworkAvailable(activity)) {
            mAsynclistener = listener;
            request = (AsyncHttpRequest) new AsyncHttpRequest()
                    .execute(new String[]{map.get("url")});
        } else {
            showToast(activity.getResources().getString(
                    R.string.network_not_available));
        }
    }

    /**
     * Context variant: sets type 1 and leaves activity null. Because of that, showToast and
     * reLogin send nothing for this request, and the offline case is only logged.
     */
    public HttpRequester(Context context, Map<String, String> map,
                         int serviceCode, AsyncTaskCompleteListener listener) {
        this.map = map;
        this.serviceCode = serviceCode;
        this.context = context;
        this.isGetMethod = false;
        this.type = 1;
        if (AndyUtils.isNetworkAvailable(context)) {
            mAsynclistener = listener;
            request = (AsyncHttpRequest) new AsyncHttpRequest()
                    .execute(new String[]{map.get("url")});
        } else {
            LogHelper.info(
                    TAG,
                    context.getResources().getString(
                            R.string.network_not_available));
        }
    }

    /**
     * Displays nothing itself. It sends a local broadcast with action INTENT_ACTION_BASEDIALOG
     * carrying the text for a receiver to show, and does nothing when activity is null.
     */
    private void showToast(final String content) {

        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("INTENT_ACTION_BASEDIALOG");
            intent.putExtra("INTENT_ACTION_BASEDIALOG_CONTENT", content);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    intent);
        }
    }

    /**
     * Works like showToast but with action INTENT_ACTION_RELOGINDIALOG, reusing the same content
     * extra key.
     */
    private void reLogin(final String content) {

        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("INTENT_ACTION_RELOGINDIALOG");
            intent.putExtra("INTENT_ACTION_BASEDIALOG_CONTENT", content);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    intent);
        }
    }

    public void cancelTask() {
        // no task is started when the network is unavailable
        if (request != null) {
            // After cancel, AsyncTask runs onCancelled instead of onPostExecute, so the listener
            // is not called.
            request.cancel(true);
        }
    }

    class AsyncHttpRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Stays null unless a request completes, and each catch below returns null directly.
            String result = null;
            // params[0] already holds this url from construction. This copy is only logged, and
            // removing the key keeps it out of the form fields.
            String url = map.get("url");
            map.remove("url");
            try {
                HttpResponse response;
                HttpEntity entity;
                String str;
                if (!isGetMethod) {

                    // The request address is Const.serverUrl applied to the url value that was
                    // passed to execute.
                    HttpPost httppost = new HttpPost(Const.serverUrl(params[0]));
                    httpclient = new DefaultHttpClient();
                    httpclient.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT,
                            CONNECTION_TIMEOUT);
                    httpclient.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    LogHelper.info(TAG, "url" + "  < === >  " + url);

                    // Every remaining map entry is logged and added as a form field, in the map's
                    // iteration order.
                    for (String key : map.keySet()) {
                        LogHelper.info(TAG, key + "  < === >  "
                                + map.get(key));
                        nameValuePairs.add(new BasicNameValuePair(key, map
                                .get(key)));
                    }
                    // Values are encoded as UTF-8 so that non-ASCII text is sent intact.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                            "UTF-8"));

                    ActivityManager am;
                    if (type == 0) {
                        am = (ActivityManager) activity
                                .getSystemService(Context.ACTIVITY_SERVICE);
                    } else {
                        am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                    }
                    // getMemoryClass is in megabytes. On devices whose per-app limit is under 25,
                    // a collection is requested before the response is read into a String.
                    if (am.getMemoryClass() < 25) {
                        System.gc();
                    }
                    response = httpclient.execute(httppost);
                    str = EntityUtils.toString(response.getEntity());
                    LogHelper.info(TAG, str);
                    result = str;
                } else {
                    // GET sends no body. Only the url reaches the server, and any other map
                    // entries are ignored.
                    HttpGet httpget = new HttpGet(Const.serverUrl(params[0]));
                    httpclient = new DefaultHttpClient();
                    httpclient.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT,
                            CONNECTION_TIMEOUT);
                    httpclient.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);

                    LogHelper.info(TAG, "url" + "  < === >  " + url);

                    response = httpclient.execute(httpget);
                    entity = response.getEntity();
                    str = EntityUtils.toString(entity);
                    LogHelper.info(TAG, str);
                    result = str;
                }
            } catch (ConnectTimeoutException e) {
                showToast("服务器请求超时,请检查网络稍后重试");
                return null;
            } catch (SocketTimeoutException e) {
                showToast("服务器响应超时,请检查网络稍后重试");
                return null;
            } catch (IOException e) {
                showToast("网络连接失败,请检查网络稍后重试");
                return null;
            } catch (OutOfMemoryError e) {
                System.gc();
                showToast("内存不足,请关闭一些应用后重试");
                return null;
            } catch (Exception e) {
                // Any other exception broadcasts its own message, which can be null.
                showToast(e.getMessage());
                return null;
            } finally {
                // Runs on every path, including the early returns above, so each request's
                // connections are released.
                if (httpclient != null)
                    httpclient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mAsynclistener != null) {
                // A null result from a failure, or an empty body, skips the JSON check and still
                // reaches the listener as is.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only a JSON object with success false and an error_code is inspected.
                        // For example, {"success":false,"error_code":4004} sends a re-login
                        // broadcast and returns, so the listener never gets that response.
                        if (json.has("success") && !json.getBoolean("success")
                                && json.has("error_code")) {

                            int errorCode = json.getInt("error_code");

                            if (errorCode == 4003) {
                                reLogin("连接凭证不匹配,该账号可能已在其他设备登录,请重新登录");
                                return;
                            } else if (errorCode == 4004) {
                                reLogin("连接凭证过期,请重新登录");
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object lands here, is logged, and is then
                        // delivered to the listener normally.
                        LogHelper.e(HttpRequester.class, "4003校验失败");
                    }
                }

                mAsynclistener.onTaskCompleted(result, serviceCode);
            }
        }
    }
}
