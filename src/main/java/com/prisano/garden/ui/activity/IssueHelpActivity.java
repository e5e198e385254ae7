/*
 * Runs a feedback form. It styles the toolbar, keeps a character count of the suggestion text
 * against a limit of 100, and on submit sends the suggestion and contact text through
 * FeedbackManager. The fields marked @BindView are filled by the generated binding, and the
 * overrides are BaseActivity hooks. Submit checks both fields for text and shows loadingDialog
 * while the request runs. Both callbacks close the dialog, and only success clears the form.
 */
package com.prisano.garden.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisano.garden.R;
import com.prisano.garden.base.BaseActivity;

import app.api.FeedbackManager;
import app.api.StringCallback;
import app.permission.support.ErrorHandler;
import app.dialog.ImagePreviewDialog;
import app.helper.StatusBarUtil;

public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.toolBar_ll)
    public LinearLayout mToolBarLL;
    @BindView(R.id.toolBar_on_back)
    public ImageView mOnBack;
    @BindView(R.id.toLoginAndRegister_title)
    public TextView mTitle;
    @BindView(R.id.et_input_suggestion)
    public EditText mEtInputSuggestion;
    @BindView(R.id.tv_count)
    public TextView mTvCount;
    @BindView(R.id.et_input_contact)
    public EditText mEtInputContact;
    public Toolbar toolbar;
    public ImagePreviewDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_help;
    }


    @Override
    public void initListeners() {
        super.initListeners();

        mToolBarLL.setBackgroundResource(R.color.half_transparent);
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar area.
        mToolBarLL.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        mOnBack.setImageResource(R.mipmap.back);
        mTitle.setText("问题反馈");
        mTitle.setTextColor(Color.WHITE);

        // toolbar is not a @BindView field, so it is looked up by hand here.
        toolbar = findViewById(R.id.toolBar);
        toolbar.setBackgroundResource(R.color.half_transparent);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The dialog is created here so it exists before any submit click calls show on it.
        loadingDialog = new ImagePreviewDialog(this);

        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Example: 37 characters show "37/100". At 101 or more the counter is not updated,
                // a short toast appears on every change, and the text stays as typed.
                String text = s.toString();
                int length = text.length();
                if (length <= 100) {
                    mTvCount.setText(length + "/100");
                } else {
                    Toast.makeText(IssueHelpActivity.this, "100字以内", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.toolBar_on_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolBar_on_back:
                finish();
                break;
            case R.id.btn_submit:
                String content = mEtInputSuggestion.getText().toString();
                String contact = mEtInputContact.getText().toString();
                // Content is checked before contact, so when both are empty only the suggestion
                // prompt appears. Whitespace-only text counts as filled for TextUtils.isEmpty.
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(contact)){
                    Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
                }else {
                    loadingDialog.show();
                    // Both callbacks close the dialog, so it is dismissed whatever the outcome. On
                    // error, the code and throwable go to ErrorHandler.
                    FeedbackManager.sendFeedback(content, contact, new StringCallback() {
                        @Override
                        public void onSuccess(String data) {

                            loadingDialog.close();
                            Toast.makeText(IssueHelpActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            // Clearing the suggestion fires the TextWatcher, which resets the
                            // counter to "0/100".
                            mEtInputSuggestion.getText().clear();
                            mEtInputContact.getText().clear();

                        }

                        @Override
                        public void onError(int code, Throwable error) {
                            loadingDialog.close();
                            ErrorHandler.handleError(code, error);

                        }
                    });
                }
                break;
        }
    }
}
