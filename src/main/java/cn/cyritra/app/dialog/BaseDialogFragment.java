/*
 * Keeps every setting in plain fields until the framework calls onCreateDialog. That method
 * inflates dialog_base, copies the title, message, text field, image and four button slots into
 * it, and sizes the window. Setters only change fields and do not update a dialog that is already
 * built, so they belong before show. getEditText reads the text field once the dialog exists.
 */
package cn.cyritra.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's dialog: a title, a message, an optional text field or image, and up to four buttons.
 * Everything is set before show() and applied when the dialog is built.
 */
public class BaseDialogFragment extends DialogFragment {

	private String title;
	private String message;
	private String image;
	/**
	 * Slots 0 to 3 are positive, negative, neutral and other, in the same order as the ids in
	 * onCreateDialog. A slot with null text stays hidden.
	 */
	private String[] buttonTexts = new String[4];
	private View.OnClickListener[] listeners = new View.OnClickListener[4];
	private boolean otherView;
	private boolean editTextView;
	private int buttonMargin;
	private int negativeButtonStyle;
	private EditText editText;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(getActivity(), R.layout.dialog_base, null);
		setText(view, R.id.title, title);
		setText(view, R.id.message, message);
		editText = (EditText) view.findViewById(R.id.edit);
		editText.setVisibility(editTextView ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(image)) {
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(image.startsWith("/") ? "file://" + image : image, imageView);
		}
		int[] ids = {R.id.positive, R.id.negative, R.id.neutral, R.id.other};
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) view.findViewById(ids[i]);
			// The other button needs both a text and setOtherView(true), while the first three
			// need only a text. For i = 3 with text set but otherView false, shown is false.
			boolean shown = buttonTexts[i] != null && (i != 3 || otherView);
			button.setVisibility(shown ? View.VISIBLE : View.GONE);
			button.setText(buttonTexts[i]);
			button.setOnClickListener(listeners[i]);
			// Zero means no margin was set. Otherwise the dimension applies to the left and right
			// of every button, hidden ones included.
			if (buttonMargin != 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
				lp.leftMargin = lp.rightMargin = getResources().getDimensionPixelSize(buttonMargin);
			}
		}
		// Resource ids are positive, so zero leaves the layout's own background on the negative
		// button.
		if (negativeButtonStyle > 0) {
			view.findViewById(R.id.negative).setBackgroundResource(negativeButtonStyle);
		}
		// The content is 80% of the screen width, e.g. 1080 px gives 864, and only as tall as it
		// needs.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				(int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * An empty or null text hides its view, so a dialog without a title closes up that space.
	 */
	private static void setText(View view, int id, String text) {
		TextView textView = (TextView) view.findViewById(id);
		textView.setText(text);
		textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		buttonTexts[0] = text;
		listeners[0] = listener;
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		buttonTexts[1] = text;
		listeners[1] = listener;
	}

	public void setNeutralButton(String text, View.OnClickListener listener) {
		buttonTexts[2] = text;
		listeners[2] = listener;
	}

	public void setOtherButton(String text, View.OnClickListener listener) {
		buttonTexts[3] = text;
		listeners[3] = listener;
	}

	public void setOtherView(boolean otherView) {
		this.otherView = otherView;
	}

	public void setEditTextView(boolean editTextView) {
		this.editTextView = editTextView;
	}

	/**
	 * Returns an empty string until onCreateDialog has built the field.
	 */
	public String getEditText() {
		return editText == null ? "" : editText.getText().toString();
	}

	/** The margin, a dimension resource, on each side of the buttons. */
	public void setButtonMargin(int dimenRes) {
		buttonMargin = dimenRes;
	}

	/** The background, a drawable resource, of the negative button. */
	public void setNegativeButtonStyle(int drawableRes) {
		negativeButtonStyle = drawableRes;
	}
}
