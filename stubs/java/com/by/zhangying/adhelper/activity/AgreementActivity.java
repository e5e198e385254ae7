// Stand-in for the ad-helper SDK's agreement screen (callers: PolicyDialog, DialogConfig). Shows the user agreement
// (type 0 / 3) or the privacy policy (type 1 / 4); in place of the SDK's agreement server it shows the app's own
// texts from its assets (yhxy.txt, ysxy.txt).
package com.by.zhangying.adhelper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends Activity {

    /** The same screen with types 0 (user agreement) and 1 (privacy policy). */
    public static void a(Context context, int type) {
        start(context, type + 3);
    }

    /** Type 3: user agreement, 4: privacy policy. */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class).putExtra("type", type);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean privacy = getIntent().getIntExtra("type", 3) == 4;
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(privacy ? R.string.zy_agreement_privacy : R.string.zy_agreement_user);
        title.setTextSize(18);
        box.addView(title);
        TextView text = new TextView(this);
        try (InputStream in = getAssets().open(privacy ? "ysxy.txt" : "yhxy.txt")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            text.setText(out.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        box.addView(scroll);
        setContentView(box);
    }
}
