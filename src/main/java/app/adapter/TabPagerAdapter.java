/*
 * Serves a ViewPager a list of fragments supplied through setFragmentList, which must be called
 * before the pager asks for a count, because getCount reads the list directly.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragments = fragmentList;
    }
}
