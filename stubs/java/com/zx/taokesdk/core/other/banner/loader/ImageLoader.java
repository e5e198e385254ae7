// Stand-in for the banner widget's image loader (com.zx.taokesdk.core.other.banner.loader.ImageLoader):
// the app fills each page's ImageView from its path.
package com.zx.taokesdk.core.other.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
