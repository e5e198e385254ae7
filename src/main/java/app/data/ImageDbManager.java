/*
 * Wraps the greenDAO ColorImage table of the "ImageDb" database behind a process-wide instance.
 * The constructor opens a writable database, creates a session and takes the ColorImageDao that
 * every query here goes through. Lookups are by imageId, type or sort, and insert behaves as an
 * upsert keyed on imageId. Fixed name tables for image categories and groups are also held as
 * static arrays.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prisano.garden.gen.ColorImageDao;
import com.prisano.garden.gen.DaoMaster;
import com.prisano.garden.gen.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * @description: 图片数据库管理类
 */
public class ImageDbManager {

    /**
     * Filled once when the class loads; categoryImageNames and groupImageNames each have eight
     * rows, several empty, and list some of the same names under different rows.
     */
    public static final String[] placeholders;
    public static final String[][] categoryImageNames;
    public static final String[][] groupImageNames;

    static {
        placeholders = new String[]{"","",""};
        categoryImageNames = new String[][]{{},
                {},
                {},
                {"renwu7", "renwu8","renwu9","renwu10","renwu11","renwu17","renwu18","renwu19"},//第四套
                {},
                {"katong1","katong2","katong7","katong9","katong10","katong11","katong12","katong13","katong14"},//第六套
                {"duichen4","duichen5"},
                {"qita3","qita4","qita7","qita9"}//第八套
        };
        groupImageNames = new String[][] {
                {"renwu11","renwu17","renwu18","renwu19","duichen4","duichen5","qita7","qita9"},//第一套
                {"katong2","katong7","katong9"},//第二套
                {"renwu7", "renwu8","renwu9","renwu10","qita3","qita4","katong1"},//第三套
                {},//第四套
                {"katong10","katong11","katong12","katong13","katong14"},//第五套
                {},//第六套
                {},//第七套
                {}//第八套
        };
    }

    public String dbName = "ImageDb";


    public DaoSession daoSession;
    public ColorImageDao colorImageDao;
    public static ImageDbManager instance;

    public Context context;
    public DaoMaster.DevOpenHelper openHelper;
    public DaoMaster daoMaster;
    /**
     * greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes, so
     * stored rows do not survive such an upgrade.
     */
    public ImageDbManager(Context context) {
        this.context = context;

        openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        daoMaster = new DaoMaster(getWritableDb());
        daoSession = daoMaster.newSession();

        colorImageDao = daoSession.getColorImageDao();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static ImageDbManager getInstance(Context context) {
        // if already inited, no need to get lock every time
        if (instance == null) {
            synchronized (ImageDbManager.class) {
                if (instance == null) {
                    instance = new ImageDbManager(context);
                }
            }
        }
        return instance;

    }


    /**
     * Recreates the helper if it has been cleared, then returns a writable database from it.
     */
    public final SQLiteDatabase getWritableDb() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * 查询所有数据
     *
     * @return List
     */
    public List<ColorImage> loadAll() {
        return colorImageDao.queryBuilder().list();
    }

    /**
     * 按imageId查找 已存在则更新 否则插入
     */
    public void insert(ColorImage colorImage) {
        // Matching is by imageId only. On a hit, just sort, resultIds, locked and downloaded are
        // copied, so the stored path, progress, cached flag and other id lists stay as they were;
        // on a miss the whole object is inserted.
        QueryBuilder<ColorImage> qb = colorImageDao.queryBuilder();
        qb.where(ColorImageDao.Properties.ImageId.eq(colorImage.getImageId()));

        ColorImage unique = qb.build().unique();
        if (unique != null) {
            Log.e("kd", "insert失败 to update colorDefaultList");
            unique.setSort(colorImage.getSort());
            unique.setResultIds(colorImage.getResultIds());
            unique.setLocked(colorImage.checkLocked());
            unique.updateDownloaded(colorImage.checkDownloaded());
            colorImageDao.update(unique);

        } else {
            Log.e("kd", "insert成功");
            colorImageDao.insert(colorImage);
        }
    }

    public List<ColorImage> findByType(int type) {
        QueryBuilder<ColorImage> qb = colorImageDao.queryBuilder();
        qb.where(ColorImageDao.Properties.Type.eq(type));
        return qb.list();
    }

    public ColorImage findByImageId(String imageId) {
        QueryBuilder<ColorImage> qb = colorImageDao.queryBuilder();
        // An imageId with no row makes get(0) throw IndexOutOfBoundsException; with several
        // matches the first listed row is returned.
        qb.where(ColorImageDao.Properties.ImageId.eq(imageId));
        return qb.list().get(0);
    }

    /**
     * 按sort条件查询 返回排序后的第一条 无结果时返回null
     */
    public ColorImage findFirstBySort(int sort) {
        QueryBuilder<ColorImage> qb = colorImageDao.queryBuilder();
        // The filter is strictly greater than, e.g. with stored sorts 1, 3 and 5,
        // findFirstBySort(3) returns the row with sort 5.
        qb.where(ColorImageDao.Properties.Sort.gt(sort));
        qb.orderAsc(ColorImageDao.Properties.Sort);

        List<ColorImage> list = qb.list();
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * 判断是否有数据
     *
     * @return boolean
     */
    public boolean hasData() {
        return colorImageDao.queryBuilder().count() > 0L;
    }

    public void clearAll() {
        colorImageDao.deleteAll();
    }

    /**
     * greenDAO updates by the entity's key, so the object must carry the rowId of a stored row.
     */
    public void update(ColorImage colorImage) {
        colorImageDao.update(colorImage);
    }
}
