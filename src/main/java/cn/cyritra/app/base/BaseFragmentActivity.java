package cn.cyritra.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.cyritra.app.R;

/**
 * An activity that shows its fragments in the layout's R.id.contentFrame.
 */
public class BaseFragmentActivity extends BaseActivity {

	/** Adds the fragment over what the container shows. */
	public void addFragment(Fragment fragment, boolean addToBackStack, String tag, boolean isAnimate) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isAnimate) {
			ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		ft.add(R.id.contentFrame, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(tag);
		}
		ft.commit();
	}

	/** Removes every fragment the container shows and shows this one instead. */
	public void removeAllFragment(Fragment fragment, boolean addToBackStack, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentFrame, fragment, tag);
		if (addToBackStack) {
			ft.addToBackStack(tag);
		}
		ft.commit();
	}
}
