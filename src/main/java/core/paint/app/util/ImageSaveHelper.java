/*
 * Writes the bitmap as a PNG into the app's external pictures directory, or the internal files
 * directory when that is unavailable. It then publishes the absolute path through
 * PathGenerator.lastPath. The path is cleared first, so a null or recycled bitmap, or an
 * IOException, leaves it null.
 */
package core.paint.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.coloring.app.util.PathGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存涂色作品：每次保存写一个新的 PNG 文件（文件名不重复，列表缩略图不会读到旧缓存），
 * 写好的路径交给 PathGenerator，随后 saveWork / fillAllColors 用 PathGenerator.generate() 存入记录。
 */
public class ImageSaveHelper {

    public static void save(Bitmap bitmap, Activity activity) {
        // 还没有填过色（没有可保存的图）时，不写文件，记录的路径为空
        PathGenerator.lastPath = null;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file;
        // The millisecond stamp is bumped until the name is free: if paint_1000.png exists,
        // paint_1001.png is tried next.
        while ((file = new File(dir, "paint_" + time + ".png")).exists()) {
            time++;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // Set only when the write finishes without an IOException; on failure the partial file
            // is deleted instead.
            PathGenerator.lastPath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ImageSaveHelper", "save failed: " + file, e);
            file.delete();
        }
    }
}
