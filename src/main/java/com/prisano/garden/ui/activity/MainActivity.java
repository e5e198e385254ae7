/*
 * Seeds an image database from per-category name lists, shows one category in a two-column
 * staggered grid under a banner, and keeps a slide-in library panel of drawn images split into
 * completed and unfinished. initData resets and reseeds the database, then fills allItems for
 * currentType and builds the library lists. initListeners sets up the toolbar, the banner, the
 * reusable library Intent and the banner ad. Grid taps, banner taps and onPermissionGranted all
 * lead to the same ColorInActivity launch, which first needs the external-storage permission. Grid
 * taps, scrolling, the back key and the toolbar buttons all check whether mLlLibrary is visible
 * before they do anything else.
 */
package com.prisano.garden.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisano.garden.R;
import com.prisano.garden.application.App;
import com.prisano.garden.base.BaseActivity;
import com.zx.taokesdk.core.other.banner.Banner;
import com.zx.taokesdk.core.other.banner.Transformer;
import com.zx.taokesdk.core.other.banner.loader.ImageLoader;

import ads.helper.AdHelper;
import app.dialog.DialogConfig;
import app.permission.support.AppUtils;
import app.permission.support.PermissionRequest;
import ads.helper.ad.VideoAd;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.adapter.ColorListAdapter;
import app.adapter.ImageGridAdapter;
import app.adapter.PhotoAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.TipDialog;
import app.ui.main.MainBackListener;
import app.ui.main.MainPermissionListener;
import app.data.ImageNameLists;
import app.data.ResourceIdMap;
import app.helper.PrefStore;
import app.helper.ToolbarHelper;
import app.helper.UniqueIndexer;
import core.common.base.util.log.ToastLog;
import com.bumptech.glide.Glide;
import app.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面页面
 * 展示所有图片种类，提供收藏夹功能
 * 核心功能：
 * 1. 图片分类显示
 * 2. Banner轮播图切换
 * 3. 收藏夹（已完成和未完成）
 */
public class MainActivity extends BaseActivity {
  // 当前点击的位置
  public static int clickedPosition = 0;

  // 主内容ScrollView
  @BindView(R.id.scrollView)
  public NestedScrollView scrollView;

  // 工具栏
  @BindView(R.id.toolBar) public Toolbar toolBar;
  // 工具栏返回按钮
  @BindView(R.id.toolBar_return) public ImageView toolBarOnBack;
  // 工具栏设置按钮
  @BindView(R.id.toolBar_setting) public ImageView toolBarSetting;
  // 图片列表RecyclerView
  @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
  // Banner轮播图
  @BindView(R.id.banner) public Banner mBanner;
  // 分类选择RadioGroup
  @BindView(R.id.main_radioGroup) public RadioGroup mRadioGroup;
  // 推荐类型按钮
  @BindView(R.id.main_RadioButton03) public RadioButton radioTuijian;
  // 动物类型按钮
  @BindView(R.id.main_RadioButton01) public RadioButton radioDongwu;
  // 主容器LinearLayout
  @BindView(R.id.main_LinearLayout_main) public LinearLayout llMain;
  // Library容器LinearLayout
  @BindView(R.id.main_LinearLayout_library) public LinearLayout mLlLibrary;
  // 完成列表RecyclerView
  @BindView(R.id.recyclerCompleted) public RecyclerView mRecyclerCompleted;
  // 未完成列表RecyclerView
  @BindView(R.id.recyclerUnfinished) public RecyclerView mRecyclerUnfinished;
  // 已完成空状态图片
  @BindView(R.id.library_null_completed) public ImageView library_null_completed;
  // 未完成空状态图片
  @BindView(R.id.library_null_un) public ImageView library_null_un;
  // 广告容器
  @BindView(R.id.frameAd) public FrameLayout frameAd;

  // 颜色列表适配器
  public ColorListAdapter adapter;

  // 当前显示的分类类型
  public int currentType = 0;

  // 当前分类的图片列表
  public List<ColorImage> allItems = new ArrayList<>();
  // Library已完成列表
  public List<ColorImage> completedItems = new ArrayList<>();
  // Library未完成列表
  public List<ColorImage> unfinishedItems = new ArrayList<>();

  // 图库数据列表（原始名称）
  public List<String> categoryNames;

  // Library未完成RecyclerView适配器
  public PhotoAdapter unfinishedAdapter;
  // Library完成RecyclerView适配器
  public ImageGridAdapter completedAdapter;

  // intent用于Library启动
  public Intent libraryIntent;

  // 页面是否处于前台
  public boolean isResumed;

  /**
   * 初始化数据
   * 按需清空并重新初始化数据库
   * 初始化图片列表和Library列表
   */
  @Override public void initData(Bundle savedInstanceState) {
    // Base setup runs first, and the steps below keep a fixed order: clear, seed, record the
    // version, then read the seeded rows into the grid and the library.
    super.initData(savedInstanceState);

    // 检查是否需要重新初始化数据库
    int initVersion = PrefStore.getInstance().getInt("db_init_version", 0);

    // 数据版本不符且已有数据时清空数据库
    if (!(initVersion > 3 && initVersion <= 4) && ImageDbManager.getInstance(this).hasData()) {
      // The condition is false only when the stored version is exactly 4. With the default 0 or
      // any other value, existing rows are deleted before seeding, e.g. stored 0 with data present
      // clears, and stored 4 keeps.
      ToastLog.log("清空数据库");
      ImageDbManager.getInstance(this).clearAll();
    }

    // 从资源数据初始化数据库
    initDatabase();

    // Writing 4 after seeding means the next launch sees 4 and skips the clearing branch above.
    PrefStore.getInstance().putInt("db_init_version", 4);

    // setup recyclerview
    setupRecyclerView();

    // 初始化Library数据
    refreshLibraryLists();
    // Once attached, any scroll while the library panel is open closes it.
    setupScrollListener();
  }

  /**
   * 重置点击项的选中状态
   */
  public final void resetItemState(int itemPosition) {
    // An index past the end of the current list is ignored rather than raising
    // IndexOutOfBoundsException, because switchCategory can swap in a shorter list after the index
    // was taken.
    if (itemPosition < allItems.size()) {
      allItems.get(itemPosition).setSelected(false);
      // Only that row is rebound, so it redraws from the cleared selected flag.
      adapter.notifyItemChanged(itemPosition);
    }
  }

  /**
   * 初始化监听器
   * 设置工具栏按钮
   * 设置Banner
   * 设置Intent
   * 显示广告
   */
  @Override
  public void initListeners() {
    // The Intent is created here, so it has to exist before any library button in onViewClicked is
    // tapped.
    super.initListeners();

    // setup toolbar
    setupToolbar();

    // 初始化Banner
    setupBanner();

    // 初始化Intent
    libraryIntent = new Intent(this, LibraryActivity.class);

    // 显示广告
    AdHelper.getInstance().showBannerAd(this, frameAd);

    AppUtils.instance.checkPermission(this, -1, false, false, false, true);
  }

  /**
   * 获取当前分类的图片列表并配置适配器
   */
  public final void setupRecyclerView() {
    PrefStore.getInstance().putBoolean("see_all_refersh", false);

    // 加载当前分类的图片
    allItems.addAll(ImageDbManager.getInstance(this).findByType(currentType));

    // Create adapter
    adapter = new ColorListAdapter(this, allItems);
    // The adapter receives the allItems list object itself; switchCategory later replaces the
    // field and passes the new list through updateData.
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    // The cache size equals the first category's item count, so each of those rows keeps its view
    // when scrolled off screen.
    mRecyclerView.setItemViewCacheSize(allItems.size());

    // clickedPosition is written before the branch, so even a tap that only closes the panel
    // updates it.
    adapter.setOnItemClickListener(itemPos -> {
      // 设置点击位置
      clickedPosition = itemPos;

      // 如果Library容器在显示，点击图片隐藏，否则开始着色
      if (mLlLibrary.getVisibility() == View.VISIBLE) {
        mLlLibrary.setVisibility(View.GONE);

        // 图标动画
        ToolbarHelper.getInstance().animateView(mLlLibrary, false, new MainBackListener(this));
      } else {
        // The item is read from the field at tap time, so after switchCategory it comes from the
        // list now shown.
        ColorImage clickedItem = allItems.get(clickedPosition);

        // 需要解锁的图片先观看视频广告
        if (clickedItem.isSelected()) {
          // A selected item is handled as locked. The lambda passed to TipDialog starts the video
          // ad, and its onFinished unlocks the item, saves it, refreshes its row and opens it.
          new TipDialog(this,() -> {

            // 播放视频广告，关闭后解锁并打开图片
            AdHelper.getInstance().showVideoAd(MainActivity.this, new VideoAd.Listener() {
              @Override
              public void onFinished() {
                clickedItem.setSelected(false);

                // Saving here puts the unlocked state in the database before switchCategory or
                // refreshLibraryLists reload rows.
                ImageDbManager.getInstance(MainActivity.this).update(clickedItem);

                // 取消标志
                // The shown list may have changed since the tap, so the item is looked up in it.
                if (allItems.contains(clickedItem)) resetItemState(allItems.indexOf(clickedItem));
                // Open item
                openItem(clickedItem);
              }
            });
          }).show();
        } else {
          // 直接打开图片
          openItem(clickedItem);
        }
      }
    });
  }

  /**
   * 设置Banner
   * 配置Banner图片资源、样式、加载器
   */
  public final void setupBanner() {
    // The loader below casts every entry back to Integer, so only drawable resource ids can go in
    // this list.
    List<Integer> images = new ArrayList<>();
    images.add(R.drawable.banner_1);
    images.add(R.drawable.banner_2);

    int width = App.getScreenWidth();
    // Keeps a 1080:440 ratio using integer division: width 1080 gives 440, and width 720 gives
    // 316800 / 1080 = 293 after truncation.
    int height = width * 440 / 1080;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    mBanner.setLayoutParams(params);

    mBanner.setBannerStyle(1);
    // 使用图片加载器显示资源图片
    mBanner.setImageLoader(new ImageLoader() {
      @Override public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide is bound to this activity, so each load follows the activity's lifecycle.
        Glide.with(MainActivity.this).load((Integer)path).into(imageView);
      }
    });
    mBanner.setBannerAnimation(Transformer.Default);
    mBanner.setImages(images);

    // 点击Banner随机打开一张图片
    mBanner.setOnBannerListener(position -> {
      // The pick comes from allItems at click time, so it is taken from whichever category is
      // shown; the bounds passed are 0 and the list size.
      ColorImage item = allItems.get(UniqueIndexer.randomInRange(0, allItems.size()));
      // Open item
      openItem(item);
    });
    // onStart calls start again each time the activity becomes visible.
    mBanner.start();
  }

  /**
   * 按各分类的图片名称列表打乱顺序写入数据库
   */
  public void initDatabase() {
    // 各分类中需要设置标志的索引
    List<Integer> flaggedIndexes = new ArrayList<>();

    // The indexer is reset once, then given each category's size in turn before that category's
    // loop asks it for indexes.
    UniqueIndexer.initialize();
    // categoryNames is reassigned for every category, so after seeding it holds the last list
    // read, the other list.
    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getRecommendList()).size());

    // sort is shared by all eight loops and never reset, so every row gets a distinct, increasing
    // value; if the recommend list held 30 names, the first animal row gets sort 30.
    int sort = 0;

    for (int i = 0; i < categoryNames.size(); ++i) {
      // nameIndex, not i, picks the name. The flag lists below are matched against this
      // position in the name list, so they mark particular names, not the insertion order.
      int nameIndex = UniqueIndexer.nextIndex(i);
      // Every field is set explicitly, so a new row starts with no path, zero progress and not
      // cached.
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      // Types 0 to 7 are written in this order: recommend, animal, illustration, people, plant,
      // cartoon, symmetry, other. findByType selects rows by these values.
      image.setType(0);
      image.setCached(false);
      // The value stored in ResourceIdMap under the same name used as the image id is wrapped by
      // Arrays.asList.
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      // This value is replaced by the flag check below, which decides the final selected state.
      image.setSelected(false);

      // The list is rebuilt with the same values on each pass; only its contents at the contains
      // check matter.
      flaggedIndexes.clear();
      flaggedIndexes.add(0);
      flaggedIndexes.add(1);
      flaggedIndexes.add(3);
      flaggedIndexes.add(12);
      flaggedIndexes.add(15);
      flaggedIndexes.add(20);
      flaggedIndexes.add(25);
      flaggedIndexes.add(29);

      // A name whose index is one of these numbers starts selected, and the grid click then
      // requires the video ad before opening it.
      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      // Each image is written with its own insert call.
      ImageDbManager.getInstance(this).insert(image);
    }

    // The same steps repeat for each category, with its own type value and flag list.
    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getAnimalList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      // switchCategory(1), from main_RadioButton01, reads these rows.
      image.setType(1);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(0);
      flaggedIndexes.add(2);
      flaggedIndexes.add(8);
      flaggedIndexes.add(16);
      flaggedIndexes.add(21);
      flaggedIndexes.add(22);
      flaggedIndexes.add(27);
      flaggedIndexes.add(28);

      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }

    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getIllustrationList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      // switchCategory(2), from main_RadioButton02, reads these rows.
      image.setType(2);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(4);
      flaggedIndexes.add(11);
      flaggedIndexes.add(16);
      flaggedIndexes.add(19);
      flaggedIndexes.add(20);
      flaggedIndexes.add(22);
      flaggedIndexes.add(24);
      flaggedIndexes.add(27);

      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }

    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getPeopleList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      // switchCategory(3), from main_RadioButton05, reads these rows.
      image.setType(3);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(3);
      flaggedIndexes.add(8);
      flaggedIndexes.add(10);
      flaggedIndexes.add(14);
      flaggedIndexes.add(15);
      flaggedIndexes.add(16);
      flaggedIndexes.add(20);

      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }

    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getPlantList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      // switchCategory(4), from main_RadioButton04, reads these rows.
      image.setType(4);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(1);
      flaggedIndexes.add(4);
      flaggedIndexes.add(5);
      flaggedIndexes.add(6);
      flaggedIndexes.add(15);

      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }

    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getCartoonList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      // This category has the longest flag list, with eleven indexes.
      image.setType(5);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(1);
      flaggedIndexes.add(2);
      flaggedIndexes.add(3);
      flaggedIndexes.add(4);
      flaggedIndexes.add(6);
      flaggedIndexes.add(7);
      flaggedIndexes.add(10);
      flaggedIndexes.add(11);
      flaggedIndexes.add(12);
      flaggedIndexes.add(13);
      flaggedIndexes.add(17);
      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }

    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getSymmetryList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      image.setType(6);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(5);
      flaggedIndexes.add(7);
      flaggedIndexes.add(8);
      flaggedIndexes.add(10);

      if (flaggedIndexes.contains(nameIndex)) {
        // Only the symmetry category also marks its flagged entries as downloaded.
        image.updateDownloaded(true);
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }

    UniqueIndexer.setModulus((categoryNames = ImageNameLists.getOtherList()).size());

    for (int i = 0; i < categoryNames.size(); ++i) {
      // After this last loop, sort equals the total number of rows inserted across all eight
      // lists.
      int nameIndex = UniqueIndexer.nextIndex(i);
      ColorImage image = new ColorImage();
      image.setSort(sort++);
      image.setImageId(categoryNames.get(nameIndex));
      image.setType(7);
      image.setCached(false);
      image.setResultIds(Arrays.asList(ResourceIdMap.getInstance().getIdMap().get(categoryNames.get(nameIndex))));
      image.setPath(null);
      image.setProgress(0);
      image.setSelected(false);

      flaggedIndexes.clear();
      flaggedIndexes.add(0);
      flaggedIndexes.add(2);
      flaggedIndexes.add(7);
      flaggedIndexes.add(8);
      flaggedIndexes.add(10);

      if (flaggedIndexes.contains(nameIndex)) {
        image.setSelected(true);
      } else {
        image.setSelected(false);
      }

      ImageDbManager.getInstance(this).insert(image);
    }
  }

  /**
   * 刷新Library列表
   * 从数据库获取图片列表，区分已完成和未完成
   * 更新Library适配器
   */
  public final void refreshLibraryLists() {
    // Every row is loaded, not one category, so the library covers all types.
    List<ColorImage> imageList = ImageDbManager.getInstance(this).loadAll();
    completedItems.clear();
    unfinishedItems.clear();

    for (ColorImage item : imageList) {
      // 只统计绘画过的图片
      if (item.getPath() != null) {
        // 按是否已完成分组
        if (item.checkCached()) {
          // Rows with a null path were never drawn and go into neither list; a drawn row counts as
          // completed when checkCached returns true.
          completedItems.add(item);
        } else {
          unfinishedItems.add(item);
        }
      }
    }

    // 没有数据时显示空状态
    if (completedItems.size() == 0) {
      // Each list's empty-state image depends only on that list, so one placeholder can show while
      // the other is hidden.
      library_null_completed.setVisibility(View.VISIBLE);
    } else {
      library_null_completed.setVisibility(View.GONE);
    }

    if (unfinishedItems.size() == 0) {
      library_null_un.setVisibility(View.VISIBLE);
    } else {
      library_null_un.setVisibility(View.GONE);
    }

    // Update recycler lists if adapters exist
    if (completedAdapter != null) {
      // Both adapters are created together below, so a non-null completedAdapter means
      // unfinishedAdapter also exists; later calls only push the refilled lists and return.
      completedAdapter.updateData(completedItems, this);
      completedAdapter.notifyDataSetChanged();
      unfinishedAdapter.updateData(unfinishedItems, this);
      unfinishedAdapter.notifyDataSetChanged();
      return;
    }

    // Initialize completed adapter
    completedAdapter = new ImageGridAdapter(this, completedItems, 0);
    mRecyclerCompleted.setAdapter(completedAdapter);
    // The library grids use three columns, against two in the category grid.
    mRecyclerCompleted.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    // The cache size is fixed at the count from this first call.
    mRecyclerCompleted.setItemViewCacheSize(completedItems.size());

    // Initialize unfinished adapter
    unfinishedAdapter = new PhotoAdapter(this, unfinishedItems, 0);
    mRecyclerUnfinished.setAdapter(unfinishedAdapter);
    mRecyclerUnfinished.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    mRecyclerUnfinished.setItemViewCacheSize(unfinishedItems.size());
  }

  /**
   * 监听ScrollView滚动事件
   * 滚动时隐藏Library容器
   */
  @RequiresApi(api = Build.VERSION_CODES.M) 
  public final void setupScrollListener() {
    // Scrolls that happen while the panel is already hidden do nothing.
    scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
      @Override public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 隐藏Library容器
        if (mLlLibrary.getVisibility() == View.VISIBLE) {
          // Visibility is set to GONE before the animation starts, so further scroll events during
          // the animation find the panel hidden and start no second animation.
          mLlLibrary.setVisibility(View.GONE);

          // Icon animate
          ToolbarHelper.getInstance().animateView(mLlLibrary, false, new ToolbarHelper.OnToolbarBackListener() {
            @Override public void onBack() {
              // When the close animation reports back, the main content is raised above the panel
              // and the toolbar button can take touch focus again.
              llMain.bringToFront();
              toolBarOnBack.setFocusableInTouchMode(true);
            }
          });
        }
      }
    });
  }

  /**
   * 设置工具栏背景色和图标
   */
  public void setupToolbar() {
    // Sets this screen's toolbar: white background, the library icon and the settings icon.
    toolBar.setBackgroundResource(R.color.white);
    toolBarOnBack.setImageResource(R.drawable.ic_toolbar_library);
    toolBarSetting.setImageResource(R.drawable.ic_toolbar_setting);
  }

  /**
   * 返回键关闭Library，再按一次退出
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // An open library panel takes priority over every key: the panel is closed and the key is
    // consumed before keyCode is checked.
    if (mLlLibrary.getVisibility() == View.VISIBLE) {
      mLlLibrary.setVisibility(View.GONE);

      // Icon animate
      ToolbarHelper.getInstance().animateView(mLlLibrary, false, new ToolbarHelper.OnToolbarBackListener() {
        @Override public void onBack() {
          llMain.bringToFront();
          toolBarOnBack.setFocusableInTouchMode(true);
        }
      });

      return true;
    }

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // With lastBackPressTime starting at 0, the first back press shows the toast and records the
      // time. A second press within 2000 ms opens ConfirmDialog: presses at t and t+1500 ms
      // confirm, while t and t+2500 ms show the toast again.
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
      } else {
        new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
          @Override public void onConfirm() {
            // Confirming ends the whole process, not just this activity.
            System.exit(0);
          }
        }).show();
      }
      return true;
    }

    // With the panel hidden, keys other than back get the default handling.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 上次按下返回键的时间，用于再按一次退出
   */
  public long lastBackPressTime = 0;

  @Override public int getLayoutId() {
    return R.layout.activity_main;
  }

  /**
   * 处理生命周期事件
   */
  @Override public void onPause() {
    super.onPause();
    // isResumed is cleared here and set in onResume; openItem reads it so the permission dialog is
    // shown only while this screen is in front.
    isResumed = false;
  }

  @Override public void onRestart() {
    super.onRestart();
    // The library lists are rebuilt when the activity returns from the stopped state, so rows
    // changed in the database while another screen was open are shown.
    refreshLibraryLists();
  }

  @Override public void onResume() {
    super.onResume();
    isResumed = true;
  }

  @Override public void onStart() {
    super.onStart();
    // Banner rotation restarts each time the activity becomes visible again.
    mBanner.start();
  }

  /**
   * View事件监听器
   * 处理工具栏按钮、分类按钮、Library按钮等所有点击事件
   * 跳转到LibraryActivity
   * 关闭Library容器
   * 打开对应类型的图片列表
   */
  @OnClick({ R.id.iv_home_tab_greeting_toggle, R.id.iv_seconds_kill_toggle_one, R.id.button3, R.id.toolBar_return,
      R.id.toolBar_setting, R.id.main_RadioButton03, R.id.main_RadioButton02, R.id.main_RadioButton01,
      R.id.main_RadioButton04, R.id.main_RadioButton05 })
  public void onViewClicked(View view) {
    // All bound buttons share this handler and are told apart by view id.
    switch (view.getId()) {
      // 关闭Library容器
      case R.id.button3:
        // The panel is hidden first and then animated; the callback brings llMain back to the
        // front.
        mLlLibrary.setVisibility(View.GONE);

        // 工具栏
        ToolbarHelper.getInstance().animateView(mLlLibrary, false, new ToolbarHelper.OnToolbarBackListener() {
          @Override public void onBack() {
            llMain.bringToFront();
            toolBarOnBack.setFocusableInTouchMode(true);
          }
        });
        break;
      // Library按钮
      case R.id.iv_seconds_kill_toggle_one:
        // The single libraryIntent is reused, so the "library" extra is overwritten on every tap:
        // false for this button, true for the greeting toggle below.
        libraryIntent.putExtra("library", false);
        startActivity(libraryIntent);
        break;
      // Library按钮
      case R.id.iv_home_tab_greeting_toggle:
        libraryIntent.putExtra("library", true);
        startActivity(libraryIntent);
        break;
      // 设置按钮
      case R.id.toolBar_setting:
        startActivity(new Intent(this, SettingActivity.class));
        break;
      // 工具栏菜单
      case R.id.toolBar_return:
        // Touch focus on the toggle is turned off while it animates, and both branches restore it
        // in their callback.
        toolBarOnBack.setFocusableInTouchMode(false);
        // 如果Library容器在显示，按钮隐藏，否则显示
        if (mLlLibrary.getVisibility() == View.VISIBLE) {
          mLlLibrary.setVisibility(View.GONE);

          // 工具栏动画
          ToolbarHelper.getInstance().animateView(mLlLibrary, false, new ToolbarHelper.OnToolbarBackListener() {
            @Override public void onBack() {
              llMain.bringToFront();
              toolBarOnBack.setFocusableInTouchMode(true);
            }
          });
        } else {
          // 显示Library容器，启用点击事件
          mLlLibrary.bringToFront();
          // Opening raises the panel above the main content before showing it; closing raises
          // llMain again in the close callback.
          mLlLibrary.setVisibility(View.VISIBLE);

          // 工具栏
          ToolbarHelper.getInstance()
              .animateView(mLlLibrary, true, new ToolbarHelper.OnToolbarBackListener() {
            @Override public void onBack() {
              toolBarOnBack.setFocusableInTouchMode(true);
            }
          });
        }
        break;
      // 推荐分类按钮
      case R.id.main_RadioButton03:
        // The buttons map to type values as follows: RadioButton03 to 0, 01 to 1, 02 to 2, 05 to 3
        // and 04 to 4, matching the types the seeding loops wrote.
        switchCategory(0);
        break;
      // 动物分类按钮
      case R.id.main_RadioButton01:
        switchCategory(1);
        break;
      // 分类按钮
      case R.id.main_RadioButton02:
        switchCategory(2);
        break;
      // 分类按钮
      case R.id.main_RadioButton05:
        switchCategory(3);
        break;
      // 分类按钮
      case R.id.main_RadioButton04:
        switchCategory(4);
        break;
    }
  }

  /**
   * 打开对应的图片，没有存储权限时先申请权限
   * @param image 当前点击的图片
   */
  public final void openItem(ColorImage image) {
    // 检查权限
    if (!PermissionUtil.hasPermissions(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"})) {
      // 请求权限
      if (isResumed && !isFinishing()) {
        // The request dialog is built only when the activity is in front and not finishing;
        // otherwise the tap falls through to the return below without opening anything.
        PermissionRequest request = PermissionRequest.newInstance(this);
        request.addPermissions(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});

        // The dialog's title, message, both button labels, their colors and its background all
        // come from resources.
        DialogConfig.Builder requestBuilder = new DialogConfig.Builder();
        requestBuilder.setTitle(R.string.storage_perm_dialog_title, ContextCompat.getColor(this, R.color.storage_perm_dialog_title));
        requestBuilder.setMessageWithColor(getString(R.string.storage_perm_dialog_msg), ContextCompat.getColor(this, R.color.storage_perm_dialog_msg));
        requestBuilder.setContent(R.string.storage_perm_dialog_positive, ContextCompat.getColor(this, R.color.storage_perm_dialog_content));
        requestBuilder.setContentAndColor(R.string.storage_perm_dialog_negative, ContextCompat.getColor(this, R.color.storage_perm_dialog_cancel));
        requestBuilder.setBackgroundResource(R.drawable.storage_perm_dialog_bg);

        // MainPermissionListener is given this activity and the image; onPermissionGranted below
        // takes the same item and starts the coloring screen.
        request.request(requestBuilder.build(), R.string.storage_perm_dialog_rationale, 0,
            new MainPermissionListener(this, image));
      }

      // Without the permission the method returns whether or not a dialog was shown, so any open
      // happens later through the permission callback.
      return;
    }

    Intent intent = new Intent(this, ColorInActivity.class);
    // The "position" extra carries the image id string, not a list index.
    intent.putExtra("position", image.getImageId());
    startActivity(intent);
  }

  /**
   * 切换分类类型
   * @param newType 新的分类类型
   */
  public final void switchCategory(int newType) {
    // 如果已经是当前分类，不重复加载
    if (currentType == newType) {
      // Tapping the current category again does nothing, which also skips the database query.
      return;
    }

    currentType = newType;

    // 切换分类并加载该类型的图片列表
    this.allItems = ImageDbManager.getInstance(this).findByType(currentType);
    // allItems now refers to a new list from findByType; the adapter is handed that list, and
    // click handlers that read the field see it too.
    adapter.updateData(allItems, this);
    adapter.notifyDataSetChanged();
  }

  /**
   * 权限申请结果回调，打开图片着色页面
   */
  public void onPermissionGranted(ColorImage item, List granted, boolean allGranted) {
    // This is the same launch openItem makes when the permission is already held, keyed by the
    // item's image id.
    Intent intent = new Intent(this, ColorInActivity.class);
    intent.putExtra("position", item.getImageId());
    startActivity(intent);
  }
}
