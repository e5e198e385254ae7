package app.data;

import com.prisano.garden.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片名称 -> 调色板颜色资源 id（R.color.*）
 * <p>
 * 规则：k = 名称各字符之和 % 6，颜色为 {palette[k], palette[(k + 1) % 6]}，
 * 与占位图片（线稿 + default 上色图）所用的两种颜色一致。
 */
public class ResourceIdMap {

    /**
     * 调色板，顺序固定（下标 0..5）
     */
    public static final int[] PALETTE = {R.color.palette_red, R.color.palette_orange, R.color.palette_yellow,
            R.color.palette_green, R.color.palette_blue, R.color.palette_purple};

    public static ResourceIdMap instance;

    public Map<String, Integer[]> idMap = new HashMap<>();

    public ResourceIdMap() {
        put(ImageNameLists.getIllustrationList());
        put(ImageNameLists.getAnimalList());
        put(ImageNameLists.getSymmetryList());
        put(ImageNameLists.getCartoonList());
        put(ImageNameLists.getOtherList());
        put(ImageNameLists.getPeopleList());
        put(ImageNameLists.getRecommendList());
        put(ImageNameLists.getPlantList());
    }

    public static ResourceIdMap getInstance() {
        if (instance == null) {
            synchronized (ResourceIdMap.class) {
                if (instance == null) {
                    instance = new ResourceIdMap();
                }
            }
        }
        return instance;
    }

    public Map<String, Integer[]> getIdMap() {
        return idMap;
    }

    public void put(List<String> names) {
        for (String name : names) {
            int sum = 0;
            for (int i = 0; i < name.length(); i++) {
                sum += name.charAt(i);
            }
            int k = sum % PALETTE.length;
            idMap.put(name, new Integer[]{PALETTE[k], PALETTE[(k + 1) % PALETTE.length]});
        }
    }
}
