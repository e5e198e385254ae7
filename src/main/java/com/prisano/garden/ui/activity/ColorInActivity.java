/*
 * Runs a colour-by-number screen for the image whose id arrives as the "position" extra. Glide
 * loads two images into two ColourImageView widgets, and once both have arrived, a background
 * thread asks the hidden reference view for each colour's seed points, measures each colour's
 * progress on the working view and feeds a horizontal list of colour circles. The selected
 * colour's regions are painted gray as a hint before the fill colour switches to it. Progress
 * callbacks, auto-fill and the save paths write the view's fill history back through
 * ImageDbManager. Dialog choices reach the activity as EventBus ValueHolder codes 1 (save and
 * close), 2 (reset) and 3 (next image).
 */
package com.prisano.garden.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisano.garden.R;
import com.prisano.garden.application.App;
import com.prisano.garden.base.BaseActivity;
import com.prisano.garden.ui.entity.Tintage;
import com.prisano.garden.ui.view.ColourImageView;

import ads.helper.AdHelper;
import app.config.AppConfig;
import app.data.ColorImage;
import app.data.ImageDbManager;
import app.adapter.CircleNumberAdapter;
import app.dialog.AutoRetouchDialog;
import app.dialog.ImageOptionsDialog;
import app.dialog.ImagePreviewDialog;
import app.model.ValueHolder;
import app.ui.main.ColorInRunnable;
import app.helper.ImageUrls;
import com.coloring.app.util.PathGenerator;
import app.helper.PrefStore;
import core.common.base.util.log.ToastLog;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnProgressListener so that the working view reports the percentage filled for the
 * current colour through onUpProgress.
 */
public class ColorInActivity extends BaseActivity implements ColourImageView.OnProgressListener {

    /**
     * Working canvas the user fills; its fill-history getters are what saveWork and fillAllColors
     * persist.
     */
    @BindView(R.id.iv_color_image)
    public ColourImageView mImage;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Reference image loaded from getDefaultImageUrl; it is kept invisible and only answers
     * getPointPixel for seed points.
     */
    @BindView(R.id.iv_color_image2)
    public ColourImageView mImage_default;

    /**
     * One entry per colour id, in the order the getPointPixel callbacks arrive; adapter position i
     * maps to tintages.get(i).
     */
    public List<Tintage> tintages = new ArrayList<>();
    public List<Integer> allColorIds;
    public CircleNumberAdapter adapter;
    /**
     * Holds the seed map of the colour last auto-filled and is reset to empty by event codes 2 and
     * 3.
     */
    public IdentityHashMap<Integer, Integer> colorMap;
    /**
     * Index into tintages of the chosen circle; it starts at 0 to match the tintages.get(0) picked
     * by initFirstColor.
     */
    public int selectedIndex;
    public Tintage currentTintage;
    /**
     * xList and yList are parallel lists of the seed coordinates already painted, read by
     * refillFinishedColors.
     */
    public List<Integer> xList = new ArrayList<Integer>();
    public List<Integer> yList = new ArrayList<Integer>();

    /**
     * Built with no Looper argument during construction, so it runs on the main thread; message 0
     * means the first colour is ready and message 1 means save.
     */
    public Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // The working image is only revealed, and the loading dialog dismissed, once the
                // first colour's gray hints are painted and the adapter exists.
                case 0:
                    initAdapter();
                    Toast.makeText(ColorInActivity.this, "点击灰色区域进行填色", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    mImage.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    saveWork();

            }
        }
    };

    public Boolean firstLoad = true;
    public MediaPlayer mediaPlayer;

    public ImagePreviewDialog dialog;
    //解析所有颜色的子线程
    public Thread colorThread = new Thread() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            ToastLog.log("colorInThread run()------> " + isFinishing());
            ToastLog.log("colorInThread run()------> " + isFinishing());
            // Each colour id is handed to getPointPixel, whose Consumer receives a Tintage
            // carrying that colour's seed map.
            for (final Integer color : allColorIds) {
                if (isFinishing()) {
                    break;
                }
                mImage_default.getPointPixel(color, new Consumer<Tintage>() {

                    @Override
                    public void accept(Tintage tintage) throws Exception {

                        if (isFinishing()) {
                            return;
                        }
                        // Progress is measured on the working view, so fills restored from the
                        // database already count.
                        int progress = mImage.getProgress(tintage.getMap(), tintage.getColor());
                        ToastLog.log("------> progress " + tintage.getColor() + "  p = " + progress);
                        tintage.setPress(progress);
                        tintages.add(tintage);
                        ToastLog.log("------> 颜色" + tintages.size() + "获取成功  end " + System.currentTimeMillis());
                        // With five ids, the flag turns true only when the fifth Tintage arrives.
                        if (tintages.size() == allColorIds.size()) {
                            ToastLog.log("------> 全部颜色获取成功  end ");
                            allColorsLoaded = true;

                        }

                        // This runs when a second colour has arrived, or the only colour has, and no
                        // colour is current yet. initFirstColor then posts message 0, which creates
                        // the adapter. Until that adapter exists, later colours are collected but not
                        // pushed to the list.
                        if ((tintages.size() > 1 || allColorsLoaded) && selectedIndex < tintages.size() && currentTintage == null) {
                            initFirstColor();
                            return;
                        }
                        // The adapter stays null until message 0 is handled, so earlier arrivals
                        // are only stored.
                        if (adapter != null) {
                            if (isFinishing()) {
                                return;
                            }
                            // List changes go through runOnUiThread because the callback is not on
                            // the main thread.
                            runOnUiThread(() -> {
                                if (isFinishing()) {
                                    return;
                                }
                                adapter.setTintageList(tintages);
                                adapter.notifyItemChanged(tintages.size() - 1);
                            });
                        }
                    }
                });
            }
            super.run();
        }
    };
    /**
     * Image id string that keys every ImageDbManager lookup in this class.
     */
    public String position;
    public ColorImage colorImage;
    public boolean allColorsLoaded;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it.
     */
    public long lastBackPressTime;

    //刷新目前图片颜色
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void refillFinishedColors() {
        // xList and yList are parallel: index i holds one seed point of the current colour. Each
        // point for which isPixelColor answers true against Color.GRAY is refilled with white, which
        // clears the hint painting from initFirstColor or reloadCurrentColor.
        for (int i = 0; i < xList.size(); i++) {
            // Entries may be null because the seed maps are copied with null checks elsewhere.
            if (xList.get(i) != null && yList.get(i) != null) {
                if (mImage.isPixelColor(xList.get(i), yList.get(i), Color.GRAY)) {
                    mImage.setFillColor(Color.WHITE);
                    mImage.initColor(xList.get(i), yList.get(i), true);
                }
            }

        }
    }

    /**
     * Starts from allColorsLoaded, so three loaded colours at 100 out of five ids still give
     * false. If every colour has loaded and the list is empty, it gives true.
     */
    public boolean isAllPressed() {
        boolean allPressed = allColorsLoaded;
        for (Tintage tint : tintages) {
            if (tint.getPress() < 100) {
                allPressed = false;
                break;
            }
        }
        return allPressed;
    }

    /**
     * Sets three boolean preference keys to true after every save and every reset.
     */
    public final void refreshHomeFlags() {
        PrefStore.getInstance().putBoolean("home_refersh", true);
        PrefStore.getInstance().putBoolean("see_all_refersh", true);
        PrefStore.getInstance().putBoolean("library_refersh", true);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveWork() {
        mImage.SaveImage(this);
        refillFinishedColors();
        ColorImage colorImage = ImageDbManager.getInstance(this).findByImageId(position);
        colorImage.setPath(PathGenerator.generate());
        colorImage.setColorIds(mImage.getPixelColorList());
        colorImage.setMixIds(mImage.getxList());
        colorImage.setPressIds(mImage.getyList());
        colorImage.setStepIds(mImage.getTypeList());
        // A sum, not an average: colours at 100, 50 and 0 store 150.
        colorImage.setProgress(calculateTotalPress());
        colorImage.setCached(isAllPressed());
        ImageDbManager.getInstance(this).update(colorImage);

        refreshHomeFlags();
        // The screen size is converted from pixels to dp before it is passed to the ad helper.
        AdHelper.getInstance().showLockScreenAd(this, ToastLog.pxToDp(this, App.getScreenWidth())
                , ToastLog.pxToDp(this, App.getScreenHeight()));
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    public int calculateTotalPress() {
        int count = 0;
        for (int i = 0; i < tintages.size(); i++) {
            count += tintages.get(i).getPress();
        }
        ToastLog.log("setDbPress() press:" + count);
        return count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_in;
    }

    @Override
    public void initData(final Bundle bundle) {
        super.initData(bundle);
        // Runs before initListeners, which reads the colorImage loaded here.
        position = getIntent().getStringExtra("position");
        colorImage = ImageDbManager.getInstance(this).findByImageId(position);
        mImage.setCurrentImage(colorImage);
        mImage.setUpProgressListener(this);

    }

    @OnClick({R.id.back_btn_iv, R.id.mImageSave, R.id.shuffle_btn, R.id.music_stop})
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.back_btn_iv:
                // needSave marks unsaved changes; it is set by fillAllColors and cleared after a
                // confirmed save.
                if (mImage.needSave) {
                    AutoRetouchDialog autoRetouchDialog = new AutoRetouchDialog(this, "保存当前作品？", new AutoRetouchDialog.AutoRetouchListener() {
                        @Override
                        public void onClick() {
                            saveWork();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    autoRetouchDialog.show();
                } else {
                    finish();
                }


                break;
            case R.id.mImageSave:
                mImage.SaveImage(this);
                AutoRetouchDialog autoRetouchDialog = new AutoRetouchDialog(this, "保存图片？", new AutoRetouchDialog.AutoRetouchListener() {
                    @Override
                    public void onClick() {
                        saveWork();
                        // saveWork has just whitened the hints, so they are repainted gray and the
                        // fill colour is set back to the current colour.
                        reloadCurrentColor();
                        mImage.setFillColor(currentTintage.getColor());
                        mImage.needSave = false;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                autoRetouchDialog.show();
                break;
            case R.id.shuffle_btn:
                String message = getString(R.string.msg_AD_PAINT_AUTO);
                // The dialog text switches to the ad wording only when versionCode is nonzero and
                // at least one ad provider flag is on.
                if (AppConfig.versionCode != 0 && (AppConfig.toutiaoAdEnabled || AppConfig.tencentAdEnabled)) {
                    message = getString(R.string.msg_AD_PAINTING);
                }
                AutoRetouchDialog videoAdDialog = new AutoRetouchDialog(this, message, new AutoRetouchDialog.AutoRetouchListener() {
                    @Override
                    public void onClick() {
                        // 看视频
                        AdHelper.getInstance().showVideoAd(ColorInActivity.this, () -> {
                            fillAllColors();
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                videoAdDialog.show();
                break;
            case R.id.music_stop:
                // Toggles playback and swaps the button icon to match the new state.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ((ImageView) findViewById(R.id.music_stop)).setImageResource(R.drawable.music_play);
                } else {
                    mediaPlayer.start();
                    ((ImageView) findViewById(R.id.music_stop)).setImageResource(R.drawable.music_pause);

                }
                break;
        }
    }

    /**
     * Called from the colour-loading callback once at least two colours, or all colours, have
     * arrived. Each seed point of tintages[0] is painted gray with finish false and recorded in
     * xList and yList. The fill colour is then set to the real colour so that taps fill correctly,
     * and message 0 creates the adapter on the main thread.
     */
    public void initFirstColor() {
        if (isFinishing()) {
            return;
        }
        currentTintage = tintages.get(0);
        mImage.setCurrenTintage(currentTintage);
        Set<Entry<Integer, Integer>> set = currentTintage.getMap().entrySet();
        mImage.setFillColor(Color.GRAY);

        for (Entry<Integer, Integer> entry : set) {
            if (entry.getKey() != null && entry.getValue() != null) {
                xList.add(entry.getKey());
                yList.add(entry.getValue());
                mImage.initColor(entry.getKey(), entry.getValue(), false);
            }
        }
        mImage.setFillColor(tintages.get(0).getColor());//gaibian选中色
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    public final void initMusic() {
        // Plays the music.mp3 asset on a loop; IOExceptions are only printed, leaving the player
        // unstarted.
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("music.mp3");
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
            } catch (IOException e) {
                e.printStackTrace();
            }
            afd.close();

            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mp -> {
                if (isFinishing()) {
                    return;
                }
                mp.start();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 两张图都加载完成后才开始解析颜色
    public final void loadColors() {
        // Called by each image's onResourceReady; the first call flips firstLoad and returns, and
        // the second starts colour parsing. For example, the reference image arriving first only
        // flips the flag, and the line art arriving next starts the thread.
        ToastLog.log("imgLoaded()");
        if (firstLoad) {
            synchronized (firstLoad.getClass()) {
                if (firstLoad) {
                    ToastLog.log("imgLoaded() false");
                    firstLoad = false;
                    return;
                }

            }
        }
        ToastLog.log("imgLoaded() false todo");
        // tintages is cleared here because the background thread appends to it.
        tintages = new ArrayList<>();
        ToastLog.log("------>开始获取bitmap包含的所有颜色 " + System.currentTimeMillis());
        allColorIds = colorImage.getResultIds();
        ToastLog.log("------>开始获取bitmap包含的所有颜色end " + System.currentTimeMillis());
        // A Thread can be started only once, so this line must not be reached a second time.
        colorThread.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CircleNumberAdapter(this, tintages, colorImage.getResultIds());
        mRecyclerView.setItemViewCacheSize(colorImage.getResultIds().size());
        mRecyclerView.setAdapter(adapter);

        adapter.setListener(i -> {
            if (isFinishing()) {
                return;
            }
            // Tapping the circle already selected does nothing.
            if (selectedIndex == i) {
                return;
            }
            selectedIndex = i;
            // A tap on a colour that has not loaded yet still moves selectedIndex but leaves
            // currentTintage unchanged.
            if (i < tintages.size()) {
                currentTintage = tintages.get(i);
                mImage.setCurrenTintage(currentTintage);
                // The loading dialog covers the switch unless every colour is already complete,
                // and ColorInRunnable gets the new index on its own thread.
                if (!isAllPressed()) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                new Thread(new ColorInRunnable(ColorInActivity.this, i)).start();
            }


        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void reloadCurrentColor() {
        // This must run before the lists are replaced, because it whitens the previous colour's
        // points.
        refillFinishedColors();
        Set<Entry<Integer, Integer>> set = currentTintage.getMap().entrySet();
        mImage.setFillColor(Color.GRAY);
        xList = new ArrayList<Integer>();
        yList = new ArrayList<Integer>();
        for (Entry<Integer, Integer> entry : set) {
            if (entry.getKey() != null && entry.getValue() != null) {
                xList.add(entry.getKey());
                yList.add(entry.getValue());
                mImage.initColor(entry.getKey(), entry.getValue(), false);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ValueHolder holder) {
        if (isFinishing()) {
            return;
        }
        if (holder.getValue() == 1) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            // Handled at once: a message queued now would arrive after finish() and be ignored.
            handler.dispatchMessage(msg);
            finish();

        } else if (holder.getValue() == 2) {
            // Code 2 wipes the stored fill history and progress and empties the local colour
            // state.
            ColorImage colorImage = ImageDbManager.getInstance(this).findByImageId(position);
            colorImage.setColorIds(null);
            colorImage.setMixIds(null);
            colorImage.setPressIds(null);
            colorImage.setStepIds(null);
            colorImage.setPath(null);
            colorImage.setProgress(0);
            ImageDbManager.getInstance(this).update(colorImage);

            EventBus.getDefault().post(new ValueHolder(true));
            xList = new ArrayList<Integer>();
            yList = new ArrayList<Integer>();
            tintages = new ArrayList<>();
            colorMap = new IdentityHashMap<Integer, Integer>();
            // A locked image never loads its colours, so it has no adapter.
            if (adapter != null) {
                adapter.setTintageList(tintages);
                adapter.notifyDataSetChanged();
            }
            refreshHomeFlags();
        } else if (holder.getValue() == 3) {
            // Code 3 queues a save message, then opens the next image found by findFirstBySort
            // from this image's sort value, saving first if there are unsaved changes.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);

            xList = new ArrayList<Integer>();
            yList = new ArrayList<Integer>();
            tintages = new ArrayList<>();
            colorMap = new IdentityHashMap<Integer, Integer>();
            ColorImage colorImage = ImageDbManager.getInstance(this).findFirstBySort(this.colorImage.getSort());
            if (colorImage != null) {
                if (mImage.needSave) {
                    saveWork();
                }
                finish();
                Intent intent = new Intent(App.getContext(), ColorInActivity.class);
                intent.putExtra("position", colorImage.getImageId());
                startActivity(intent);
            } else {
                Toast.makeText(this, "已经是最后一张了", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 0 ms shows the toast, a press at 1500 ms takes the exit path
            // and a press at 2500 ms shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出填色", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if (mImage.needSave) {
                    mImage.SaveImage(this);
                    AutoRetouchDialog autoRetouchDialog = new AutoRetouchDialog(this, "保存图片？", new AutoRetouchDialog.AutoRetouchListener() {
                        @Override
                        public void onClick() {
                            saveWork();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    autoRetouchDialog.show();
                } else {
                    finish();
                }
            }
            // Returning true consumes the back key, so the activity closes only through finish.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            tintages.clear();
        }
        mediaPlayer.release();
        // Removing pending messages stops message 0 or 1 from running after teardown.
        handler.removeCallbacksAndMessages(null);
        // The loading thread is interrupted only while it is RUNNABLE, after a 500 ms wait on the
        // calling thread.
        if (colorThread != null && Thread.State.RUNNABLE == colorThread.getState()) {
            try {
                Thread.sleep(500);
                colorThread.interrupt();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
        mImage_default.recycle();
        mImage.recycle();

        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onUpProgress(final int progress) {
        if (isFinishing()) {
            return;
        }
        currentTintage.setPress(progress);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (progress == 100) {
                    // At 100 the rest of the colour's seed points are auto-filled, which may also
                    // trigger the final save.
                    fillAllColors();

                }
                adapter.setTintageList(tintages);
                adapter.notifyItemChanged(selectedIndex);
            }
        });
    }

    public final Bitmap toBitmap(Drawable drawable) {
        // Non-opaque drawables get ARGB_8888 and opaque ones RGB_565, at the drawable's intrinsic
        // size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The white background turns transparent areas white before the drawable is drawn over it.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void initListeners() {
        // Both views stay invisible until message 0, and the loading dialog is shown first.
        super.initListeners();
        dialog = new ImagePreviewDialog(this);
        dialog.show();
        initMusic();
        mImage.setVisibility(View.INVISIBLE);
        mImage_default.setVisibility(View.INVISIBLE);
        Log.e("kd", "initWidget: " + ImageUrls.getImageUrl(colorImage.getType(), colorImage.getImageId()));
        Log.e("kd", "initWidget: " + ImageUrls.getDefaultImageUrl(colorImage.getType(), colorImage.getImageId()));
        // A locked image loads nothing; the options dialog maps its choices to EventBus codes 3, 2
        // and 1.
        if (colorImage.isLocked()) {
            new ImageOptionsDialog(this, colorImage.getPath(), new ImageOptionsDialog.ImageOptionsListener() {
                @Override
                public void onzaituiyizhangClick() {
                    EventBus.getDefault().post(new ValueHolder(3));
                }

                @Override
                public void onChongtuClick() {
                    // Resets the record and reopens this activity for the same image with an empty
                    // history.
                    EventBus.getDefault().post(new ValueHolder(2));
                    colorImage.setPath(null);
                    colorImage.setCached(false);
                    colorImage.setColorIds(null);
                    colorImage.setMixIds(null);
                    colorImage.setPressIds(null);
                    colorImage.setStepIds(null);
                    colorImage.setProgress(0);
                    ImageDbManager.getInstance(ColorInActivity.this).update(colorImage);
                    Intent intent = new Intent(ColorInActivity.this, ColorInActivity.class);
                    intent.putExtra("position", colorImage.getImageId());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onDeleteClick() {

                    finish();

                }

                @Override
                public void onSaveClick() {
                    EventBus.getDefault().post(new ValueHolder(1));
                }

                @Override
                public void onShouyeClick() {
                    finish();
                }
            }).show();
        } else {
            // Integer.MIN_VALUE is Glide's original-size marker, so the line art is decoded at
            // full size.
            Glide.with(this).load(ImageUrls.getImageUrl(colorImage.getType(), colorImage.getImageId()))
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (isFinishing()) {
                        return;
                    }
                    mImage.setNewBitmapDrawable(toBitmap(resource));
                    // A non-null path marks a saved work, whose parallel lists are replayed in
                    // order. For example, entry i with colour c, point (120, 45) and step 1
                    // refills that region with c as finished.
                    if (colorImage.getPath() != null) {
                        for (int i = 0; i < colorImage.getColorIds().size(); i++) {
                            mImage.setFillColor(colorImage.getColorIds().get(i));
                            boolean finish = colorImage.getStepIds().get(i) == 1;
                            mImage.initColor(colorImage.getMixIds().get(i), colorImage.getPressIds().get(i), finish);
                        }
                    }
                    loadColors();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable error) {
                    // Without loadColors the colour thread never starts, so the dialog is
                    // dismissed here.
                    dialog.dismiss();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });

            Glide.with(this).load(ImageUrls.getDefaultImageUrl(colorImage.getType(), colorImage.getImageId()))
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                    into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (isFinishing()) {
                                return;
                            }
                            // The reference view gets the same white-backed bitmap conversion as
                            // the working view.
                            mImage_default.setNewBitmapDrawable(toBitmap(resource));
                            loadColors();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable error) {
                            super.onLoadFailed(error);
                            dialog.dismiss();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }


    public void fillAllColors() {
        // The fills run on a background thread, and the list refresh and final save run on the UI
        // thread.
        dialog.show();
        Thread thread = new Thread(() -> {
            mImage.needSave = true;
            // Each seed point is filled with the colour's real value as finished and appended to
            // xList and yList.
            Set<Entry<Integer, Integer>> set = (colorMap = currentTintage.getMap()).entrySet();
            for (Entry<Integer, Integer> entry : set) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    xList.add(entry.getKey());
                    yList.add(entry.getValue());
                    mImage.setFillColor(currentTintage.getColor());
                    mImage.initColor(entry.getKey(), entry.getValue(), true);
                }

            }
            // Forcing 100 lets isAllPressed turn true once every other colour is done.
            currentTintage.setPress(100);
            runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        adapter.setTintageList(tintages);
                        adapter.notifyItemChanged(selectedIndex);
                // When every colour is complete, the same record update as saveWork runs without
                // the ad, the flags or the toast, and intentBitmap is then called.
                if (isAllPressed()) {
                    mImage.SaveImage(this);
                    refillFinishedColors();
                    ColorImage colorImage = ImageDbManager.getInstance(this).findByImageId(position);
                    colorImage.setPath(PathGenerator.generate());
                    colorImage.setColorIds(mImage.getPixelColorList());
                    colorImage.setMixIds(mImage.getxList());
                    colorImage.setPressIds(mImage.getyList());
                    colorImage.setStepIds(mImage.getTypeList());
                    colorImage.setProgress(calculateTotalPress());
                    colorImage.setCached(isAllPressed());
                    ImageDbManager.getInstance(this).update(colorImage);
                    mImage.intentBitmap(this);
                }
                    }
            );

        });
        thread.start();
    }
}
