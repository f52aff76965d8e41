/*
 * Builds a spannable copy of a text with one foreground-colour span. The constructor only stores
 * the inputs, and fillColor must run before getResult, which returns null until then.
 */
package cn.cyritra.app.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours one part of a text, e.g. ("司机正前往装货地点", "装货", R.color.orange).
 */
public class StringFormatUtil {

	private Context context;
	private String wholeStr;
	private String highlightStr;
	private int color;
	private SpannableStringBuilder result;

	public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
		this.context = context;
		this.wholeStr = wholeStr;
		this.highlightStr = highlightStr;
		this.color = color;
	}

	public StringFormatUtil fillColor() {
		result = new SpannableStringBuilder(wholeStr);
		// Only the first occurrence is coloured; when the part is absent, the copy comes back
		// without any span.
		int start = wholeStr.indexOf(highlightStr);
		if (start >= 0) {
			// The colour is a resource id, resolved here through the context's resources.
			result.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
					start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableStringBuilder getResult() {
		return result;
	}
}
