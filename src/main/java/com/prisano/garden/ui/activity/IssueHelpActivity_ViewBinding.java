/*
 * Binds the IssueHelpActivity layout. Six views go into the activity's fields, and the back icon
 * and submit button forward clicks to onViewClicked. The constructor does all lookups, and unbind
 * reverses them once, throwing on a second call. onBackView and btnSubmitView are kept only so
 * unbind can remove their listeners.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class IssueHelpActivity_ViewBinding implements Unbinder {
    public IssueHelpActivity target;

    public View btnSubmitView;

    public View onBackView;

    @UiThread
    public IssueHelpActivity_ViewBinding(final IssueHelpActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBarLL = Utils.findRequiredViewAsType(source, R.id.toolBar_ll, "field 'mToolBarLL'", LinearLayout.class);
        // toolBar_on_back is both a field and a click target. It is found once with
        // findRequiredView and then cast with castView, which throws if it is not an ImageView;
        // the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.toolBar_on_back, "field 'mOnBack' and method 'onViewClicked'");
        target.mOnBack = Utils.castView(view, R.id.toolBar_on_back, "field 'mOnBack'", ImageView.class);
        onBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each remaining field lookup throws if its id is missing or has the wrong view type, so a
        // layout change surfaces here at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toLoginAndRegister_title, "field 'mTitle'", TextView.class);
        target.mEtInputSuggestion = Utils.findRequiredViewAsType(source, R.id.et_input_suggestion, "field 'mEtInputSuggestion'", EditText.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mEtInputContact = Utils.findRequiredViewAsType(source, R.id.et_input_contact, "field 'mEtInputContact'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IssueHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of running the cleanup
        // twice.
        this.target = null;

        target.mToolBarLL = null;
        target.mOnBack = null;
        target.mTitle = null;
        target.mEtInputSuggestion = null;
        target.mTvCount = null;
        target.mEtInputContact = null;

        // Listeners are detached before the references are dropped, so the views stop holding
        // anonymous classes that capture the activity.
        onBackView.setOnClickListener(null);
        onBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
