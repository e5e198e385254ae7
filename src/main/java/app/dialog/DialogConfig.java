/*
 * Holds the settings for a custom dialog and offers a fluent Builder plus three preset builders
 * for agreement, logout and withdraw dialogs. Builder's constructor fills in default colours, left
 * gravity and a width of four fifths of the screen. Each Builder method forwards to a setter on
 * the one DialogConfig it owns, and build returns that same object. Several setters clear related
 * fields when they store a value, so the order of Builder calls decides which values survive. The
 * agreement preset turns two phrases in its message into coloured, clickable links.
 */
package app.dialog;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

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
    /**
     * Every int field here that starts at -1 keeps that value until a setter writes it; maxWidth
     * starts at WRAP_CONTENT instead.
     */
    public int background = -1;
    public String titleText = null;
    public int titleRes = -1;
    public int gravity = -1;
    /**
     * messageText and messageRes are never both set by the setters: setMessageText resets
     * messageRes to -1 and setMessageRes nulls messageText.
     */
    public CharSequence messageText = null;
    public int messageRes = -1;
    public String messageString = null;
    public int contentTextRes = -1;
    public int positiveColor = -1;
    public int okBackground = -1;
    public String contentString = null;
    public int contentRes = -1;
    public int textColor = -1;
    public int cancelBackground = -1;
    public int customLayoutRes = -1;
    public int titleColor = -1;
    public int iconRes = -1;
    public int dividerColor = -1;
    public int okButtonId = -1;
    public int cancelButtonId = -1;
    public int dialogWidth = -1;
    public int maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean canceledOnTouchOutside;
    public boolean dismissOnBack;
    
    public static Builder createAgreementDialog() {
        final String msg = AdHelper.getContext().getString(R.string.agrts_update_d_msg);
        final String privacyText = AdHelper.getContext().getString(R.string.agrts_update_d_private);
        final String userText = AdHelper.getContext().getString(R.string.agrts_update_d_user);
        // indexOf finds the first occurrence, so each link covers the first place its phrase
        // appears. The message must contain both phrases: a missing one gives a start of -1, and
        // setSpan then throws IndexOutOfBoundsException.
        final int privacyStart = msg.indexOf(privacyText);
        final int privacyEnd = msg.indexOf(privacyText) + privacyText.length();
        // For a message "Read User and Privacy" with user text "User", userStart is 5 and userEnd
        // 9, so the span covers exactly those four characters.
        final int userStart = msg.indexOf(userText);
        final int userEnd = msg.indexOf(userText) + userText.length();
        final SpannableString spannableString = new SpannableString(msg);
        final ForegroundColorSpan userColorSpan = new ForegroundColorSpan(ContextCompat.getColor(AdHelper.getContext(), R.color.agrts_update_dialog_light));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(userColorSpan, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A click opens AgreementActivity with 3 for the user phrase; the privacy span below
        // passes 4.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                AgreementActivity.start(RequestApplication.getAppContext(), 3);
            }
            
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(ContextCompat.getColor(AdHelper.getContext(), R.color.agrts_update_dialog_light));
        spannableString.setSpan(privacyColorSpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                AgreementActivity.start(RequestApplication.getAppContext(), 4);
            }
            
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // would only be coloured text. setWidth and setMaxWidth repeat the Builder defaults.
        return new Builder().setBackgroundResource(R.drawable.per_withdraw_dialog_bg)
                .setTitle(R.string.agrts_update_d_title, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_title)).setGravity(Gravity.CENTER).setMessageWithColor(spannableString, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_msg)).setMovementMethod(LinkMovementMethod.getInstance()).setOkBackground(R.drawable.agrts_update_dialog_ok).setCancelBackground(R.drawable.agrts_update_dialog_cancel).setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5).setMaxWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(true).setDismissOnBack(true);
    }
    
    public static Builder createLogoutDialog() {
        // Uses a custom layout instead of a title and message, and records R.id.ok and R.id.cancel
        // as the button ids to look up in it. No title or message resource is set, so those fields
        // stay at -1.
        return new Builder().setLayout(R.layout.zy_pm_logout_dialog, R.id.ok, R.id.cancel).setBackgroundResource(R.drawable.per_withdraw_dialog_bg).setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5).setMaxWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public static Builder createWithdrawDialog() {
        // Built like the agreement preset but with plain string resources for title and message
        // and its own ok/cancel backgrounds. It also sets cancelable, which the agreement preset
        // leaves false.
        return new Builder().setBackgroundResource(R.drawable.per_withdraw_dialog_bg).setTitle(R.string.per_withdraw_title, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_title)).setGravity(Gravity.CENTER).setMessage(R.string.per_withdraw_desc, ContextCompat.getColor(AdHelper.getContext(), R.color.per_withdraw_dialog_msg)).setOkBackground(R.drawable.per_withdraw_dialog_ok).setCancelBackground(R.drawable.per_withdraw_dialog_cancel).setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5).setMaxWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setDismissOnBack(true).setCancelable(true).setCanceledOnTouchOutside(true);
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
    
    public int getCancelButtonId() {
        return this.cancelButtonId;
    }
    
    public int getCancelBackground() {
        return this.cancelBackground;
    }
    
    public String getContentString() {
        return this.contentString;
    }
    
    public int getContentRes() {
        return this.contentRes;
    }
    
    public void setCustomLayoutRes(final int customLayoutRes) {
        this.customLayoutRes = customLayoutRes;
    }
    
    public int getCustomLayoutRes() {
        return this.customLayoutRes;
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
    
    /**
     * Also nulls messageString and resets okBackground to -1, so content text set after
     * setOkBackground removes that background.
     */
    public void setContentTextRes(final int contentTextRes) {
        this.contentTextRes = contentTextRes;
        this.messageString = null;
        this.okBackground = -1;
    }
    
    public int getOkButtonId() {
        return this.okButtonId;
    }
    
    public void setGravity(final int gravity) {
        this.gravity = gravity;
    }
    
    public void setTitleRes(final int titleRes) {
        this.titleRes = titleRes;
        this.titleText = null;
    }
    
    public int getContentTextRes() {
        return this.contentTextRes;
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
    
    public int getDialogWidth() {
        return this.dialogWidth;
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
    
    public void setCancelButtonId(final int cancelButtonId) {
        this.cancelButtonId = cancelButtonId;
    }
    
    /**
     * Clears contentString and contentRes. setContentRes clears cancelBackground in turn, so
     * whichever of the two is called last keeps its value.
     */
    public void setCancelBackground(final int cancelBackground) {
        this.cancelBackground = cancelBackground;
        this.contentString = null;
        this.contentRes = -1;
    }
    
    public void setContentRes(final int contentRes) {
        this.contentRes = contentRes;
        this.contentString = null;
        this.cancelBackground = -1;
    }
    
    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }
    
    public int getMaxWidth() {
        return this.maxWidth;
    }
    
    public void setPositiveColor(final int positiveColor) {
        this.positiveColor = positiveColor;
    }
    
    public void setOkButtonId(final int okButtonId) {
        this.okButtonId = okButtonId;
    }
    
    /**
     * Clears messageString and contentTextRes. Paired with setContentTextRes, the later call of
     * the two wins.
     */
    public void setOkBackground(final int okBackground) {
        this.okBackground = okBackground;
        this.messageString = null;
        this.contentTextRes = -1;
    }
    
    public int getOkBackground() {
        return this.okBackground;
    }
    
    public void setDialogWidth(final int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }
    
    public void setTitleColor(final int titleColor) {
        this.titleColor = titleColor;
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
    
    public int getPositiveColor() {
        return this.positiveColor;
    }
    
    public void setMovementMethod(final MovementMethod movementMethod) {
        this.movementMethod = movementMethod;
    }
    
    public void setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
    }
    
    public void setMessageColor(final int color) {
    }
    
    /**
     * Each method stores into the single config created in the constructor and returns this for
     * chaining.
     */
    public static class Builder
    {
        public DialogConfig config;
        
        /**
         * Every colour default is read through AdHelper.getContext(), so that context must be
         * available before any Builder is created.
         */
        public Builder() {
            this.config = new DialogConfig();
            this.config.setTitleColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_title));
            this.config.setGravity(Gravity.LEFT);
            this.config.setMessageColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_msg));
            this.config.setPositiveColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_ok));
            this.config.setTextColor(ContextCompat.getColor(AdHelper.getContext(), R.color.permission_dialog_cancel));
            // Integer math multiplies before dividing: a 1079-px screen gives 1079*4/5 = 4316/5 =
            // 863, whereas dividing first would give 215*4 = 860.
            this.config.setDialogWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 / 5);
            this.config.setMaxWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        public Builder setLayout(@LayoutRes final int layoutRes, @IdRes final int okButtonId, @IdRes final int cancelButtonId) {
            this.config.setCustomLayoutRes(layoutRes);
            this.config.setOkButtonId(okButtonId);
            this.config.setCancelButtonId(cancelButtonId);
            return this;
        }
        
        public Builder setMessage(@StringRes final int messageRes, @ColorInt final int messageColor) {
            this.config.setMessageRes(messageRes);
            this.config.setMessageColor(messageColor);
            return this;
        }
        
        public Builder setContent(@StringRes final int textRes, @ColorInt final int textColor) {
            this.config.setContentTextRes(textRes);
            this.config.setTextColor(textColor);
            return this;
        }
        
        public Builder setTitle(@StringRes final int titleRes, @ColorInt final int titleColor) {
            this.config.setTitleRes(titleRes);
            this.config.setTitleColor(titleColor);
            return this;
        }
        
        /**
         * Goes through setContentTextRes, so any okBackground set earlier is reset to -1.
         */
        public Builder setContentResource(@StringRes final int textRes) {
            this.config.setContentTextRes(textRes);
            return this;
        }
        
        public Builder setOkBackground(@DrawableRes final int backgroundRes) {
            this.config.setOkBackground(backgroundRes);
            return this;
        }
        
        public Builder setTitleResource(@StringRes final int titleRes) {
            this.config.setTitleRes(titleRes);
            return this;
        }
        
        public Builder setGravity(final int gravity) {
            this.config.setGravity(gravity);
            return this;
        }
        
        public Builder setWidth(final int width) {
            this.config.setDialogWidth(width);
            return this;
        }
        
        public Builder setCancelBackground(@DrawableRes final int backgroundRes) {
            this.config.setCancelBackground(backgroundRes);
            return this;
        }
        
        /**
         * Stores into contentRes, not messageRes, via setContentRes, which also clears
         * contentString and cancelBackground.
         */
        public Builder setMessageResource(@StringRes final int messageRes) {
            this.config.setContentRes(messageRes);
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
            this.config.setMessageColor(color);
            return this;
        }
        
        public Builder setMovementMethod(final MovementMethod movementMethod) {
            this.config.setMovementMethod(movementMethod);
            return this;
        }
        
        /**
         * Like setMessageResource, it writes contentRes and so clears cancelBackground. The colour
         * goes to textColor, the same field setContent writes.
         */
        public Builder setContentAndColor(@StringRes final int contentRes, @ColorInt final int color) {
            this.config.setContentRes(contentRes);
            this.config.setTextColor(color);
            return this;
        }
        
        public Builder setCancelable(final boolean cancelable) {
            this.config.setCancelable(cancelable);
            return this;
        }
        
        public Builder setBackgroundResource(@DrawableRes final int backgroundRes) {
            this.config.setBackground(backgroundRes);
            return this;
        }
        
        public Builder setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
            this.config.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }
        
        /**
         * Returns the builder's own config rather than a new object, so later calls on this
         * Builder still change what was returned.
         */
        public DialogConfig build() {
            return this.config;
        }
    }
}
