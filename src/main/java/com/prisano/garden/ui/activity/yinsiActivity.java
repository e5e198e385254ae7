/*
 * Shows one of three text panels, chosen by the "flg" intent extra, under a heading taken from the
 * "title" extra. For flg 1 and 2 the chosen panel is filled with a text asset that readAssetText
 * decodes as UTF-8, line by line. For flg 3 the panel is only made visible and gets no asset text.
 */
package com.prisano.garden.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisano.garden.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class yinsiActivity extends AppCompatActivity {

    @BindView(R.id.tv_yinsi_title)
    public TextView mTvYinsiTitle;
    @BindView(R.id.tv_yinsi)
    public TextView mTvYinsi;
    @BindView(R.id.tv_yonghu)
    public TextView mTvYonghu;
    @BindView(R.id.tv_caozuo)
    public TextView tvCaozuo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        // Binding has to follow setContentView so that the four annotated fields can find their
        // views in the inflated layout.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        mTvYinsiTitle.setText(title);

        // A missing extra yields 0, which matches no branch, so every panel keeps the visibility
        // the layout gives it.
        int flg = getIntent().getIntExtra("flg", 0);

        if (flg == 1) {
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
            tvCaozuo.setVisibility(View.GONE);

            try {
                // If the asset can't be opened, the stack trace is printed and the panel keeps
                // whatever text the layout set.
                mTvYinsi.setText(readAssetText(getAssets().open("ysxy.txt")));

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (flg == 2) {

            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
            tvCaozuo.setVisibility(View.GONE);
            try {
                mTvYonghu.setText(readAssetText(getAssets().open("yhxy.txt")));

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (flg == 3) {

            // Unlike the other two panels, tvCaozuo gets no asset text here, so its content comes
            // from the layout alone.
            tvCaozuo.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
            mTvYonghu.setVisibility(View.GONE);

        }

    }


    /**
     * Joins the lines from readLine with a "\n" after each one, so the result always ends with a
     * newline when the input has text. For example, the bytes "a\nb" become "a\nb\n". A read error
     * prints its trace, and the text gathered so far is returned.
     */
    public static String readAssetText(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
