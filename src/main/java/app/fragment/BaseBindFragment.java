/*
 * Base for fragments that inflate a layout chosen by the subclass and bind its views with
 * ButterKnife. After the view exists, subclass hooks run in a fixed order: view setup, data setup,
 * saved-state handling, loading and event binding. The ButterKnife binding is released when the
 * fragment detaches.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseBindFragment extends Fragment {

    public Unbinder unbinder;
    public View rootView=null;

    /**
     * 初始化layout
     */
    public abstract int getLayoutId();

    /**
     * 绑定事件
     */
    public void bindEvents() {

    }

    public final void initViews(View view) {
    }


    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    public void initSavedState(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept so onViewCreated binds ButterKnife to this same inflated view.
        rootView =inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so every hook below already sees the injected views.
        unbinder = ButterKnife.bind(this, rootView);
        initViews(view);
        initData(savedInstanceState);
        initSavedState(savedInstanceState);
        loadData();
        bindEvents();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // unbinder is still null if the fragment detaches before its view was created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
