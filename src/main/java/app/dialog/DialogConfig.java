package app.dialog;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.by.zhangying.adhelper.application.RequestApplication;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

import java.io.Serializable;

public class DialogConfig implements Serializable
{
    public MovementMethod movementMethod;
    public boolean cancelable;
    public int background = -1;
    public String titleText = null;
    public int titleRes = -1;
    public int gravity = -1;
    public CharSequence messageText = null;
    public int messageRes = -1;
    public String messageString = null;
    public int layoutRes = -1;
    public int positiveRes = -1;
    public int negativeRes = -1;
    public String contentString = null;
    public int contentRes = -1;
    public int textColor = -1;
    public int width = -1;
    public int titleColor = -1;
    public int navigationColor = -1;
    public int iconRes = -1;
    public int dividerColor = -1;
    public int padding = -1;
    public int buttonColor = -1;
    public int height = -1;
    public int maxWidth = -2;
    public boolean canceledOnTouchOutside;
    public boolean dismissOnBack;
    
    public static Builder createAgreementDialog() {
        final String msg = AdHelper.getContext().getString(R.string.agrts_update_d_msg);
        final String private_tool = AdHelper.getContext().getString(R.string.agrts_update_d_private);
        final String use_tool = AdHelper.getContext().getString(R.string.agrts_update_d_user);
        final int start_private_str = msg.indexOf(private_tool);
        final int endindex_private_str = msg.indexOf(private_tool) + private_tool.length();
        final int start_user_str = msg.indexOf(use_tool);
        final int endindex_user_str = msg.indexOf(use_tool) + use_tool.length();
        final SpannableString spannableString = new SpannableString((CharSequence)msg);
        final ForegroundColorSpan orangecolorspan = new ForegroundColorSpan(ContextCompat.getColor(AdHelper.getContext(), R.color.agrts_update_dialog_light));
        spannableString.setSpan((Object)orangecolorspan, start_user_str, endindex_user_str, 33);
        spannableString.setSpan((Object)new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                AgreementActivity.start(RequestApplication.getAppContext(), 3);
            }
            
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start_user_str, endindex_user_str, 33);
        final ForegroundColorSpan orangecolorspan2 = new ForegroundColorSpan(ContextCompat.getColor(AdHelper.getContext(), R.color.agrts_update_dialog_light));
        spannableString.setSpan((Object)orangecolorspan2, start_private_str, endindex_private_str, 33);
        spannableString.setSpan((Object)new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                AgreementActivity.start(RequestApplication.getAppContext(), 4);
            }
            
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start_private_str, endindex_private_str, 33);
        return new Builder().setBackgroundResource(R.drawable.per_withdraw_dialog_bg)
                .setTitle(R.string.agrts_update_d_title, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_title)).setGravity(17).setMessageWithColor((CharSequence)spannableString, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_msg)).setMovementMethod(LinkMovementMethod.getInstance()).setNegativeBackground(R.drawable.agrts_update_dialog_ok).setIconBackground(R.drawable.agrts_update_dialog_cancel).setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5).setMaxWidth(-2).setCanceledOnTouchOutside(true).setDismissOnBack(true);
    }
    
    public static Builder createLogoutDialog() {
        return new Builder().setLayout(R.layout.zy_pm_logout_dialog, R.id.ok, R.id.cancel).setBackgroundResource(R.drawable.per_withdraw_dialog_bg).setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5).setMaxWidth(-2);
    }
    
    public static Builder createWithdrawDialog() {
        return new Builder().setBackgroundResource(R.drawable.per_withdraw_dialog_bg).setTitle(R.string.per_withdraw_title, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_title)).setGravity(17).setMessage(R.string.per_withdraw_desc, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_msg)).setNegativeBackground(R.drawable.per_withdraw_dialog_ok).setIconBackground(R.drawable.per_withdraw_dialog_cancel).setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5).setMaxWidth(-2).setDismissOnBack(true).setCancelable(true).setCanceledOnTouchOutside(true);
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    public int getBackground() {
        return this.background;
    }
    
    public int getTextColor() {
        return this.textColor;
    }
    
    public int getButtonColor() {
        return this.buttonColor;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public String getContentString() {
        return this.contentString;
    }
    
    public int getContentRes() {
        return this.contentRes;
    }
    
    public void setTitleColor(final int titleColor) {
        this.titleColor = titleColor;
    }
    
    public int getTitleColor() {
        return this.titleColor;
    }
    
    public void setMessageRes(final int messageRes) {
        this.messageRes = messageRes;
        this.messageText = null;
    }
    
    public MovementMethod getMovementMethod() {
        return this.movementMethod;
    }
    
    public CharSequence getMessageText() {
        return this.messageText;
    }
    
    public int getMessageRes() {
        return this.messageRes;
    }
    
    public void setLayoutRes(final int layoutRes) {
        this.layoutRes = layoutRes;
        this.messageString = null;
        this.negativeRes = -1;
    }
    
    public int getPadding() {
        return this.padding;
    }
    
    public void setGravity(final int gravity) {
        this.gravity = gravity;
    }
    
    public void setTitleRes(final int titleRes) {
        this.titleRes = titleRes;
        this.titleText = null;
    }
    
    public int getLayoutRes() {
        return this.layoutRes;
    }
    
    public int getGravity() {
        return this.gravity;
    }
    
    public int getIconRes() {
        return this.iconRes;
    }
    
    public String getTitleText() {
        return this.titleText;
    }
    
    public int getTitleRes() {
        return this.titleRes;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public boolean isCancelable() {
        return this.cancelable;
    }
    
    public boolean isCanceledOnTouchOutside() {
        return this.canceledOnTouchOutside;
    }
    
    public boolean isDismissOnBack() {
        return this.dismissOnBack;
    }
    
    public DialogConfig() {
    }
    
    public void setBackground(final int background) {
        this.background = background;
    }
    
    public void setTextColor(final int textColor) {
        this.textColor = textColor;
    }
    
    public void setButtonColor(final int buttonColor) {
        this.buttonColor = buttonColor;
    }
    
    public void setWidth(final int width) {
        this.width = width;
        this.contentString = null;
        this.contentRes = -1;
    }
    
    public void setContentRes(final int contentRes) {
        this.contentRes = contentRes;
        this.contentString = null;
        this.width = -1;
    }
    
    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }
    
    public int getMaxWidth() {
        return this.maxWidth;
    }
    
    public void setPositiveRes(final int positiveRes) {
        this.positiveRes = positiveRes;
    }
    
    public void setPadding(final int padding) {
        this.padding = padding;
    }
    
    public void setNegativeRes(final int negativeRes) {
        this.negativeRes = negativeRes;
        this.messageString = null;
        this.layoutRes = -1;
    }
    
    public int getNegativeRes() {
        return this.negativeRes;
    }
    
    public void setHeight(final int height) {
        this.height = height;
    }
    
    public void setNavigationColor(final int color) {
        this.navigationColor = color;
    }
    
    public void setMessageText(final CharSequence messageText) {
        this.messageText = messageText;
        this.messageRes = -1;
    }
    
    public void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
    
    public void setDismissOnBack(final boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }
    
    public int getDividerColor() {
        return this.dividerColor;
    }
    
    public String getMessageString() {
        return this.messageString;
    }
    
    public int getPositiveRes() {
        return this.positiveRes;
    }
    
    public void setMovementMethod(final MovementMethod movementMethod) {
        this.movementMethod = movementMethod;
    }
    
    public void setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
    }
    
    public void setStatusBarColor(final int color) {
    }
    
    public static class Builder
    {
        public DialogConfig config;
        
        public Builder() {
            this.config = new DialogConfig();
            this.config.setNavigationColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_title));
            this.config.setGravity(3);
            this.config.setStatusBarColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_msg));
            this.config.setPositiveRes(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_ok));
            this.config.setTextColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_cancel));
            this.config.setHeight(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5);
            this.config.setMaxWidth(-2);
        }
        
        public Builder setLayout(@LayoutRes final int title_color, @IdRes final int padding_res, @IdRes final int button_color) {
            this.config.setTitleColor(title_color);
            this.config.setPadding(padding_res);
            this.config.setButtonColor(button_color);
            return this;
        }
        
        public Builder setMessage(@StringRes final int message_res, @ColorInt final int message_color) {
            this.config.setMessageRes(message_res);
            this.config.setStatusBarColor(message_color);
            return this;
        }
        
        public Builder setContent(@StringRes final int layout_res, @ColorInt final int layout_color) {
            this.config.setLayoutRes(layout_res);
            this.config.setTextColor(layout_color);
            return this;
        }
        
        public Builder setTitle(@StringRes final int title_res, @ColorInt final int title_color) {
            this.config.setTitleRes(title_res);
            this.config.setNavigationColor(title_color);
            return this;
        }
        
        public Builder setContentResource(@StringRes final int layout_res) {
            this.config.setLayoutRes(layout_res);
            return this;
        }
        
        public Builder setNegativeBackground(@DrawableRes final int negative_bg) {
            this.config.setNegativeRes(negative_bg);
            return this;
        }
        
        public Builder setTitleResource(@StringRes final int title_res) {
            this.config.setTitleRes(title_res);
            return this;
        }
        
        public Builder setGravity(final int gravity) {
            this.config.setGravity(gravity);
            return this;
        }
        
        public Builder setWidth(final int width) {
            this.config.setHeight(width);
            return this;
        }
        
        public Builder setIconBackground(@DrawableRes final int icon_bg) {
            this.config.setWidth(icon_bg);
            return this;
        }
        
        public Builder setMessageResource(@StringRes final int message_res) {
            this.config.setContentRes(message_res);
            return this;
        }
        
        public Builder setDismissOnBack(final boolean dismissOnBack) {
            this.config.setDismissOnBack(dismissOnBack);
            return this;
        }
        
        public Builder setMaxWidth(final int maxWidth) {
            this.config.setMaxWidth(maxWidth);
            return this;
        }
        
        public Builder setMessageWithColor(final CharSequence message, @ColorInt final int color) {
            this.config.setMessageText(message);
            this.config.setStatusBarColor(color);
            return this;
        }
        
        public Builder setMovementMethod(final MovementMethod movementMethod) {
            this.config.setMovementMethod(movementMethod);
            return this;
        }
        
        public Builder setContentAndColor(@StringRes final int message_res, @ColorInt final int color) {
            this.config.setContentRes(message_res);
            this.config.setTextColor(color);
            return this;
        }
        
        public Builder setCancelable(final boolean cancelable) {
            this.config.setCancelable(cancelable);
            return this;
        }
        
        public Builder setBackgroundResource(@DrawableRes final int background_res) {
            this.config.setBackground(background_res);
            return this;
        }
        
        public Builder setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
            this.config.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }
        
        public DialogConfig build() {
            return this.config;
        }
    }
}
