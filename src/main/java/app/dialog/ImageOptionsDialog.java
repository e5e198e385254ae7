/*
 * Full-screen dialog that shows one image, either a Bitmap or a URL loaded with Glide, above five
 * action buttons. Each button calls its own ImageOptionsListener method when a listener exists and
 * then dismisses, so every action closes the dialog. Each constructor sets only one of bitmap and
 * imageUrl. onCreate prefers the bitmap and leaves the image as laid out when neither source is
 * usable.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisano.garden.R;

/**
 * 大图
 */

public class ImageOptionsDialog extends Dialog implements View.OnClickListener {

    public Bitmap bitmap;
    public String imageUrl;
    public ImageView imageView;
    /**
     * May be null; button clicks then only dismiss.
     */
    public final ImageOptionsListener listener;

    /**
     * Leaves imageUrl null, so onCreate shows this bitmap.
     */
    public ImageOptionsDialog(@NonNull Context context,Bitmap bitmap,ImageOptionsListener listener) {
        super(context);
        this.listener = listener;
        this.bitmap = bitmap;
    }

    /**
     * Leaves bitmap null, so onCreate loads this URL.
     */
    public ImageOptionsDialog(@NonNull Context context,String imgUrl,ImageOptionsListener listener) {
        super(context);
        this.listener = listener;
        this.imageUrl = imgUrl;
    }

    @Override
    public void onClick(View v) {
        // Every case notifies the listener before dismiss, so the listener runs while the dialog
        // is still showing.
        switch (v.getId()) {
            case R.id.chongtuButton:
                if (listener != null) {
                    listener.onChongtuClick();
                }
                dismiss();
                break;

            case R.id.zaituiyizhangButton:
                if (listener != null) {
                    listener.onzaituiyizhangClick();
                }
                dismiss();
                break;

            case R.id.saveButton:
                if (listener != null) {
                    listener.onSaveClick();
                }
                dismiss();
                break;

            case R.id.shouyeButton:
                if (listener != null) {
                    listener.onShouyeClick();
                }

                dismiss();
                break;

            case R.id.deleteButton:
                if (listener != null) {
                    listener.onDeleteClick();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_options_dialog);
        setCanceledOnTouchOutside(true);
        // Set after setCanceledOnTouchOutside, this leaves the five buttons as the only way to
        // close the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        imageView = findViewById(R.id.imageView);

        //按钮事件
        findViewById(R.id.chongtuButton).setOnClickListener(this);
        findViewById(R.id.deleteButton).setOnClickListener(this);
        findViewById(R.id.zaituiyizhangButton).setOnClickListener(this);
        findViewById(R.id.shouyeButton).setOnClickListener(this);
        findViewById(R.id.saveButton).setOnClickListener(this);

        //优先显示Bitmap,否则加载图片地址
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            // Glide.with(imageView) scopes the request to the view's host rather than to the
            // dialog's context.
            Glide.with(imageView).load(imageUrl).into(imageView);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface ImageOptionsListener {
        void onChongtuClick();

        void onzaituiyizhangClick();

        void onShouyeClick();

        void onDeleteClick();

        void onSaveClick();
    }
}
