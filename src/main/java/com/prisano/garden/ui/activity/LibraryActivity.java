/*
 * Lists saved ColorImage records in a two-column grid, split into completed and unfinished tabs
 * with one adapter each. When the chosen tab is empty, a placeholder image is shown instead.
 * loadWorks must run before setupAdapters, because the adapters are built over its lists.
 * onRestart repeats both steps and reapplies the checked tab through onViewClicked. The "library"
 * Intent extra picks the starting tab, and a banner ad fills frameAd.
 */
package com.prisano.garden.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisano.garden.R;
import com.prisano.garden.base.BaseActivity;

import ads.helper.AdHelper;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.adapter.ImageGridAdapter;
import app.adapter.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class LibraryActivity extends BaseActivity {

    @BindView(R.id.rbt_completed)
    public RadioButton rbtCompleted;
    @BindView(R.id.rbt_unfinished)
    public RadioButton rbtUnfinished;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ivNull)
    public ImageView ivNull;
    @BindView(R.id.tool_bar_on_back)
    public ImageView toolBarOnBack;
    @BindView(R.id.tool_bar_title)
    public TextView toolBarTitle;
    @BindView(R.id.frameAd)
    public FrameLayout frameAd;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    /**
     * Both lists are cleared and refilled in place by loadWorks, never replaced, so the same list
     * objects are passed to each new adapter.
     */
    public List<ColorImage> completedList = new ArrayList<>();
    public List<ColorImage> unfinishedList = new ArrayList<>();
    public ImageGridAdapter workAdapter;
    public PhotoAdapter unfinishedAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadWorks();
        setupAdapters();
        // The "library" extra defaults to true, meaning the completed tab. An empty list for the
        // chosen tab shows its placeholder; the unfinished tab also gets its adapter.
        if (completedList.size() == 0 && getIntent().getBooleanExtra("library", true)) {
            rbtCompleted.setChecked(true);
            ivNull.setVisibility(View.VISIBLE);
            ivNull.setImageResource(R.mipmap.no_pic);
        } else if (!getIntent().getBooleanExtra("library", true)) {
            if (unfinishedList.size() == 0) {
                ivNull.setImageResource(R.mipmap.no_pic2);
                ivNull.setVisibility(View.VISIBLE);
            }
            rbtUnfinished.setChecked(true);
            recyclerView.setAdapter(unfinishedAdapter);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The extra decides this: true checks the completed tab and false unchecks it, which pairs
        // with initData checking the unfinished tab in that case.
        rbtCompleted.setChecked(getIntent().getBooleanExtra("library", true));

        AdHelper.init(this).showBannerAd(this, frameAd);


        setupToolbar();

    }

    public void setupAdapters() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        workAdapter = new ImageGridAdapter(this, completedList, 1);
        // setItemViewCacheSize is called twice, and the later call with the unfinished count is
        // the one that stays. For example, 5 completed and 2 unfinished items leave a cache size
        // of 2.
        recyclerView.setItemViewCacheSize(completedList.size());
        recyclerView.setAdapter(workAdapter);
        workAdapter.setListener(new ImageGridAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
            }
        });

        unfinishedAdapter = new PhotoAdapter(this, unfinishedList, 1);
        recyclerView.setItemViewCacheSize(unfinishedList.size());
        // Tapping an unfinished item only closes this screen; the position is ignored.
        unfinishedAdapter.setItemClickListener(position -> finish());
    }

    public void loadWorks() {
        List<ColorImage> imageList = ImageDbManager.getInstance(this)
                .loadAll();
        completedList.clear();
        unfinishedList.clear();
        // Records with a null path are skipped, and the rest are split by checkCached. For
        // example, three records (one with a null path, one cached, one not) give one completed
        // and one unfinished.
        for (ColorImage image : imageList) {

            if (image.getPath() != null) {
                if (image.checkCached()) {
                    completedList.add(image);
                } else {
                    unfinishedList.add(image);
                }
            }
        }
    }

    public void setupToolbar() {
        toolBarOnBack.setImageResource(R.mipmap.back2);
        toolBarTitle.setText("我的作品");
        toolBarOnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reloads when returning from another screen so changes show up. Rebuilding the adapters puts
     * the completed adapter back on the grid, so the checked tab is shown again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadWorks();
        setupAdapters();
        // The radio button itself is passed as the clicked view, so the switch on its id picks the
        // matching branch.
        onViewClicked(rbtUnfinished.isChecked() ? rbtUnfinished : rbtCompleted);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rbt_completed, R.id.rbt_unfinished})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbt_completed:
                recyclerView.setAdapter(workAdapter);
                if (completedList.size() == 0) {
                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.mipmap.no_pic);
                } else {
                    // INVISIBLE hides the placeholder but keeps its space in the layout, unlike
                    // GONE.
                    ivNull.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.rbt_unfinished:
                if (unfinishedList.size() == 0) {
                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.mipmap.no_pic2);
                } else {
                    ivNull.setVisibility(View.INVISIBLE);
                }
                // Only this branch unchecks the other button explicitly; the completed branch
                // leaves rbtUnfinished as it is.
                rbtCompleted.setChecked(false);
                recyclerView.setAdapter(unfinishedAdapter);
                break;
        }
    }
}
