/*
 * Shows an image decoded from the file path passed in the "path" intent extra, and closes with the
 * reverse activity transition when the image is tapped.
 */
package com.prisano.garden.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisano.garden.R;

public class OtherActivity extends AppCompatActivity {

    @BindView(R.id.imageView2)
    public ImageView imageView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        ButterKnife.bind(this);
        // decodeFile returns null for a missing or undecodable file, which leaves the view without
        // a bitmap.
        imageView2.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        // finishAfterTransition plays the reverse transition where supported and otherwise just
        // finishes.
        findViewById(R.id.imageView2).setOnClickListener(v -> ActivityCompat.finishAfterTransition(OtherActivity.this));
    }

}
