/*
 * Shows three GuideFragment pages in a ViewPager and moves forward a page each time a Placeholder
 * event arrives on the default EventBus. onCreate builds the fragment list and only then hands it
 * to the adapter. The activity stays registered with the bus from onCreate until onDestroy.
 */
package com.prisano.garden.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisano.garden.R;
import com.prisano.garden.ui.fragment.GuideFragment;

import app.adapter.TabPagerAdapter;
import app.model.Placeholder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuidePagerActivity extends AppCompatActivity {


    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();


    public final void loadFragments() {
        // Index i becomes the fragment's "type" argument, so pages 0, 1 and 2 carry types 0, 1 and
        // 2.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    public final void setupViewPager() {
        // The adapter receives the list filled just before, so loadFragments must run first or the
        // pager starts empty.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments);
        viewPager.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        loadFragments();
        setupViewPager();
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from delivering to, or holding on to,
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes the pager. Page 0 goes to 1 and page 1 goes to 2;
     * on page 2 the event changes nothing, and while finishing it returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Placeholder message) {
        if (isFinishing()) {
            return;
        }

        switch (viewPager.getCurrentItem()) {
            case 0:
                viewPager.setCurrentItem(1);
                break;

            case 1: {
                viewPager.setCurrentItem(2);
                break;
            }

        }
    }


}
