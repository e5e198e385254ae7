/*
 * Builds eight lists of image name strings, one per category, each made of a category prefix
 * followed by a number. Each getter fills its public static field once and returns that same list
 * on later calls, so a caller that adds or removes items changes what every later caller sees. The
 * fields can also be read directly, and each stays null until its getter has run.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片
 */
public class ImageNameLists {

    /**
     * Each list is built on first call, and the same mutable instance is returned afterwards,
     * without synchronization.
     */
    public static List<String> recommendList, symmetryList, cartoonList, illustrationList, animalList, peopleList, plantList, otherList;

    public static List<String> getIllustrationList() {
        // Only a null field triggers filling, so a list that a caller has emptied stays empty and
        // is never rebuilt.
        if (illustrationList == null) {
            illustrationList = new ArrayList<>();
            for (int i = 1; i <= 25; i++) {
                // Indices above 22 are shifted by 5. i = 1..22 give chahua1..chahua22 and i =
                // 23..25 give chahua28..chahua30, 25 names in all.
                if (i > 22) {
                    illustrationList.add("chahua" + (i + 5));
                    continue;
                }
                illustrationList.add("chahua" + i);
            }
        }
        return illustrationList;
    }

    public static List<String> getAnimalList() {
        if (animalList == null) {
            animalList = new ArrayList<>();
            // Gives dongwu1 through dongwu29, so the list has 29 entries.
            for (int i = 1; i <= 29; i++) {
                animalList.add("dongwu" + i);
            }
        }
        return animalList;
    }

    public static List<String> getSymmetryList() {
        if (symmetryList == null) {
            symmetryList = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                symmetryList.add("duichen" + i);
            }
        }
        return symmetryList;
    }

    public static List<String> getCartoonList() {
        if (cartoonList == null) {
            cartoonList = new ArrayList<>();
            for (int i = 1; i <= 18; i++) {
                cartoonList.add("katong" + i);
            }
        }
        return cartoonList;
    }

    public static List<String> getOtherList() {
        if (otherList == null) {
            otherList = new ArrayList<>();
            // Gives qita1 through qita11, so at 11 entries this is the smallest category.
            for (int i = 1; i <= 11; i++) {
                otherList.add("qita" + i);
            }
        }
        return otherList;
    }

    public static List<String> getPeopleList() {
        if (peopleList == null) {
            peopleList = new ArrayList<>();
            for (int i = 1; i <= 22; i++) {
                peopleList.add("renwu" + i);
            }
        }
        return peopleList;
    }

    public static List<String> getRecommendList() {
        if (recommendList == null) {
            recommendList = new ArrayList<>();
            // Gives tuijian1 through tuijian30, so at 30 entries this is the largest category.
            for (int i = 1; i <= 30; i++) {
                recommendList.add("tuijian" + i);
            }
        }
        return recommendList;
    }

    public static List<String> getPlantList() {
        if (plantList == null) {
            plantList = new ArrayList<>();
            // Gives zhiwu1 through zhiwu19, with no gaps in the numbering, unlike the illustration
            // list.
            for (int i = 1; i <= 19; i++) {
                plantList.add("zhiwu" + i);
            }
        }
        return plantList;
    }
}
