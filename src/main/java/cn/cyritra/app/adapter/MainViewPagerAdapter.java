/*
 * Serves the pager the fragments handed to setFragments, with page n being the nth fragment.
 */
package cn.cyritra.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the older home, MainPagerActivity: one fragment a tab.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the adapter is set on a pager, because getCount and getItem read this
     * list.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
