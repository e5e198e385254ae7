/*
 * Renders one page of a three-page guide. The "type" argument, 0 to 2, picks the page's background
 * and whether the start button shows. On the last page, the start button writes false under the
 * "GUIDE" preference, opens MainActivity and finishes the host activity. The next button posts an
 * empty Placeholder event on the default EventBus for whatever subscriber listens. The views are
 * bound in onCreateView and released in onDestroyView.
 */
package com.prisano.garden.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisano.garden.R;
import com.prisano.garden.ui.activity.MainActivity;

import app.fragment.BaseBindFragment;
import app.helper.PrefStore;
import app.model.Placeholder;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseBindFragment {

    @BindView(R.id.iv_start)
    public ImageView ivStart;
    /**
     * Kept so that onDestroyView can release the bound views created in onCreateView.
     */
    public Unbinder viewUnbinder;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    @BindView(R.id.guide_bg)
    public RelativeLayout guideBg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_item;
    }

    @Override
    public void initSavedState(Bundle savedInstanceState) {
        super.initSavedState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding runs on the view that the base class inflated from getLayoutId, so the three
        // fields are ready before initData uses them.
        viewUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when no binder was stored.
        if (viewUnbinder != null) {
            viewUnbinder.unbind();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle arguments = getArguments();

        // getArguments must be non-null here. A missing "type" key reads as 0 and shows the first
        // page.
        int type = arguments.getInt("type");

        // Any other type matches no case, so the background and buttons stay as the layout defines
        // them.
        switch (type) {

            case 0:
                guideBg.setBackgroundResource(R.mipmap.guide_bg1);
                ivNext.setVisibility(View.GONE);
                ivStart.setVisibility(View.GONE);
                break;
            case 1:
                guideBg.setBackgroundResource(R.mipmap.guide_bg2);
                ivStart.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                break;
            case 2:
                guideBg.setBackgroundResource(R.mipmap.guide_bg3);
                // Only type 2 shows the start button, so only the last page can end the guide.
                ivStart.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);
                break;
        }

    }

    @OnClick({R.id.iv_start, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:

                // The flag is saved before MainActivity launches and the host activity finishes,
                // so the write happens on every exit through this button.
                PrefStore.getInstance().putBoolean("GUIDE", false);

                startActivity(new Intent(getContext(), MainActivity.class));

                getActivity().finish();

                break;
            case R.id.iv_next:
                // The event carries no data; the default bus delivers it to any registered
                // subscriber of Placeholder.
                EventBus.getDefault().post(new Placeholder());
                break;
        }
    }
}
