package cn.cyritra.app.push;

/** A push message's code and its content (JSON text), as the push data carries them. */
public class PushMessage {

	private int code;
	private String content;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
