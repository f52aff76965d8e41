/*
 * Hosts the app's four main pages in a ViewPager with a custom bottom tab bar. setupPager builds
 * the fragments and adapter. A page-change listener recolours the tabs so the selected one shows
 * its pressed icon and orange text, and the @OnClick tab handlers move the pager. The
 * ButterKnife-annotated views must be bound before setupPager uses mainPager in onCreate. The back
 * key needs a second press within two seconds to exit, and JPush is told of each resume and pause.
 */
package cn.cyritra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyritra.app.R;
import cn.cyritra.app.adapter.MainViewPagerAdapter;
import cn.cyritra.app.fragments.FavourableFragment;
import cn.cyritra.app.fragments.HistoryFragment;
import cn.cyritra.app.fragments.MineFragment;
import cn.cyritra.app.fragments.RequestFragment;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

public class MainPagerActivity extends BaseActivity {
	
	/**
	 * ButterKnife fills these fields from the layout ids. They stay non-private because the
	 * generated binder assigns them directly.
	 */
	@Bind(R.id.main_view_pager)
	public ViewPager mainPager;
	
	@Bind(R.id.xiadan_img)
	public ImageView xiadanImage;
	
	@Bind(R.id.xiadan_text)
	public TextView xiadanText;
	
	@Bind(R.id.order_img)
	public ImageView orderHistoryImage;
	
	@Bind(R.id.order_text)
	public TextView orderHistoryText;

	@Bind(R.id.promotion_img)
	public ImageView promotionImage;

	@Bind(R.id.promotion_text)
	public TextView promotionText;

	@Bind(R.id.mine_img)
	public ImageView mineImage;

	@Bind(R.id.mine_text)
	public TextView mineText;

	private List<Fragment> fragments;

	private MainViewPagerAdapter pagerAdapter;

	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main2);
		setupPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPushInterface is told of each resume here and each pause in onPause, keeping the two
		// calls paired.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private void setupPager() {
		fragments = new ArrayList<Fragment>();
		// List order sets the page indices 0 to 3. These must match the tab click handlers and the
		// cases in onPageSelected.
		fragments.add(new RequestFragment());
		fragments.add(new HistoryFragment());
		fragments.add(new FavourableFragment());
		fragments.add(new MineFragment());
		pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setFragments(fragments);
		// A limit of 4 with only four pages keeps every fragment alive while off screen, so
		// switching tabs does not recreate their views.
		mainPager.setOffscreenPageLimit(4);
		mainPager.setAdapter(pagerAdapter);
		mainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each case sets all four tabs: one gets its pressed icon and orange text, the
				// others get normal icons and white text, so no earlier highlight is left behind.
				// Adding a page means adding a case here as well.
				switch (position) {
				case 0:
					
					xiadanImage.setImageResource(R.drawable.tab_xiadan_pressed);
					xiadanText.setTextColor(getResources().getColorStateList(R.color.orange));
					
					orderHistoryImage.setImageResource(R.drawable.tab_order_normal);
					orderHistoryText.setTextColor(getResources().getColorStateList(R.color.white));
					
					promotionImage.setImageResource(R.drawable.tab_promotion_normal);
					promotionText.setTextColor(getResources().getColorStateList(R.color.white));
					
					mineImage.setImageResource(R.drawable.tab_wode_normal);
					mineText.setTextColor(getResources().getColorStateList(R.color.white));
					
					break;
				case 1:
					
					xiadanImage.setImageResource(R.drawable.tab_xiadan_normal);
					xiadanText.setTextColor(getResources().getColorStateList(R.color.white));
					
					orderHistoryImage.setImageResource(R.drawable.tab_order_pressed);
					orderHistoryText.setTextColor(getResources().getColorStateList(R.color.orange));
					
					promotionImage.setImageResource(R.drawable.tab_promotion_normal);
					promotionText.setTextColor(getResources().getColorStateList(R.color.white));
					
					mineImage.setImageResource(R.drawable.tab_wode_normal);
					mineText.setTextColor(getResources().getColorStateList(R.color.white));
					
					break;
				case 2:
					
					xiadanImage.setImageResource(R.drawable.tab_xiadan_normal);
					xiadanText.setTextColor(getResources().getColorStateList(R.color.white));
					
					orderHistoryImage.setImageResource(R.drawable.tab_order_normal);
					orderHistoryText.setTextColor(getResources().getColorStateList(R.color.white));
					
					promotionImage.setImageResource(R.drawable.tab_promotion_pressed);
					promotionText.setTextColor(getResources().getColorStateList(R.color.orange));
					
					mineImage.setImageResource(R.drawable.tab_wode_normal);
					mineText.setTextColor(getResources().getColorStateList(R.color.white));
					
					break;
					
				case 3:
					
					xiadanImage.setImageResource(R.drawable.tab_xiadan_normal);
					xiadanText.setTextColor(getResources().getColorStateList(R.color.white));
					
					orderHistoryImage.setImageResource(R.drawable.tab_order_normal);
					orderHistoryText.setTextColor(getResources().getColorStateList(R.color.white));
					
					promotionImage.setImageResource(R.drawable.tab_promotion_normal);
					promotionText.setTextColor(getResources().getColorStateList(R.color.white));
					
					mineImage.setImageResource(R.drawable.tab_wode_pressed);
					mineText.setTextColor(getResources().getColorStateList(R.color.orange));
					
					break;

				// Positions beyond 3 leave the tab styling unchanged.
				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	
	@OnClick(R.id.xiadan_tab)
	public void onXiaDanClick(View v){
		// The click handlers only move the pager. When the page changes, onPageSelected restyles
		// the tabs.
		mainPager.setCurrentItem(0);
	}
	
	@OnClick(R.id.order_tab)
	public void onOrderHistoryClick(View v){
		mainPager.setCurrentItem(1);
	}
	
	@OnClick(R.id.promotion_tab)
	public void onPromotionClick(View v){
		mainPager.setCurrentItem(2);
	}
	
	@OnClick(R.id.mine_tab)
	public void onMineClick(View v){
		mainPager.setCurrentItem(3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// true marks the key as consumed. Only keys other than back and menu reach the superclass.
		boolean retVal = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// A press at t followed by one at t+1500 ms exits. A second press at t+2500 ms
				// only shows the toast again and restarts the two-second window.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					finish();
					// After finish, System.exit(0) ends the whole process, not just this activity.
					System.exit(0);
				}
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			// the menu key is consumed
			break;

		default:
			retVal = super.onKeyDown(keyCode, event);
			break;
		}

		return retVal;

	}
}
