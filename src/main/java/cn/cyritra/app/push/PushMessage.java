package cn.cyritra.app.push;

/** A push message's content (JSON text), as the push data carries it. */
public class PushMessage {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
