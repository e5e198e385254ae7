/*
 * Displays a bitmap that the starting Intent passes as an encoded byte array under "bitmap", and
 * sends clicks on five buttons to one handler that switches on the view id. If the extra is
 * absent, the image view keeps whatever the layout gives it.
 */
package com.prisano.garden.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisano.garden.R;

public class FinishActivity extends AppCompatActivity {

    @BindView(R.id.iv_color_image)
    public ImageView ivColorImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        // bind has to follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        if (getIntent().getByteArrayExtra("bitmap") != null) {
            byte[] bytes = getIntent().getByteArrayExtra("bitmap");
            // decodeByteArray returns null when the bytes are not a decodable image, and
            // setImageBitmap(null) then leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivColorImage.setImageBitmap(bitmap);
        }
    }

    @OnClick({R.id.btn_share, R.id.btn_back, R.id.btn_library, R.id.btn_praise, R.id.btn_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:

                break;
            case R.id.btn_back:

                break;
            case R.id.btn_library:

                break;
            case R.id.btn_praise:

                break;
            case R.id.btn_send_message:
                break;
        }
    }
}
