package cn.cyritra.app.push;

import com.alibaba.fastjson.JSONObject;

/** Content of an accept push (1002): whether a walker took the order, and the walker. */
public class OrderResultMessage {

	private boolean accepted;
	private JSONObject driver;

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public JSONObject getDriver() {
		return driver;
	}

	public void setDriver(JSONObject driver) {
		this.driver = driver;
	}
}
