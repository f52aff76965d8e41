package cn.cyritra.app.push;

/** The order of a cancel push (1007): its remark is the reason. */
public class OrderCancelMessage {

	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
