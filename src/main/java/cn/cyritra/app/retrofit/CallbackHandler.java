package cn.cyritra.app.retrofit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

import cn.cyritra.app.utils.LogHelper;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the server's answer: {"success":true,...} goes to onSuccess with the whole body, any other
 * answer to onError with its error_code, and a failed request to onFailure with the exception
 * underneath it.
 */
public class CallbackHandler implements Callback<Response> {

	@Override
	public void success(Response result, Response response) {
		JSONObject json;
		try {
			InputStream in = result.getBody().in();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			json = new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			onFailure(e);
			return;
		}
		if (json.optBoolean("success")) {
			onSuccess(json);
		} else {
			onError(json.optInt("error_code"), json);
		}
	}

	@Override
	public void failure(RetrofitError error) {
		onFailure(error.getCause() != null ? error.getCause() : error);
	}

	public void onSuccess(JSONObject json) {
	}

	public void onError(int errorCode, JSONObject json) {
		LogHelper.warn(CallbackHandler.class, "error_code " + errorCode);
	}

	public void onFailure(Throwable e) {
		LogHelper.warn(CallbackHandler.class, String.valueOf(e));
	}
}
