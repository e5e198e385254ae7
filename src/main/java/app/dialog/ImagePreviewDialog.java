/*
 * Full-screen dialog that loads one fixed drawable into previewImage through Glide and offers
 * close() so callers can dismiss it. The back key does not cancel it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisano.garden.R;

/**
 * 图片预览对话框
 */

public class ImagePreviewDialog extends Dialog {

    public final Context context;

    public ImagePreviewDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only wraps dismiss, for callers that hold this dialog.
     */
    public void close() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView imageView = findViewById(R.id.previewImage);
        // Loads with the constructor's context rather than getContext(); the drawable is a
        // packaged resource, so nothing is fetched over the network.
        Glide.with(context).load(R.drawable.partial_zero).into(imageView);

    }
}
