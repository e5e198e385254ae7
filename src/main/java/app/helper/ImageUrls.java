package app.helper;

public class ImageUrls {
    /**
     * category 1 to 7 picks a category folder. Any other value, including 0 or a negative, falls
     * back to the 0tuijian folder. The result always sits under an extra default/ segment.
     */
    public static String getDefaultImageUrl(int category, String fileName) {
        switch (category) {
            case 1:
                return "https://images.example/colourimageview/v100/dyeing/1dongwu/default/" + fileName + ".png";
            case 2:
                return "https://images.example/colourimageview/v100/dyeing/2chahua/default/" + fileName + ".png";
            case 3:
                return "https://images.example/colourimageview/v100/dyeing/3renwu/default/" + fileName + ".png";
            case 4:
                return "https://images.example/colourimageview/v100/dyeing/4zhiwu/default/" + fileName + ".png";
            case 5:
                return "https://images.example/colourimageview/v100/dyeing/5katong/default/" + fileName + ".png";
            case 6:
                return "https://images.example/colourimageview/v100/dyeing/6duichen/default/" + fileName + ".png";
            case 7:
                return "https://images.example/colourimageview/v100/dyeing/7qita/default/" + fileName + ".png";
            default:
                return "https://images.example/colourimageview/v100/dyeing/0tuijian/default/" + fileName + ".png";
        }
    }

    /**
     * Uses the same folder mapping as getDefaultImageUrl but has no default/ segment. fileName is
     * the bare name and .png is appended, so a name that already ends in .png gets it twice.
     */
    public static String getImageUrl(int category, String fileName) {
        switch (category) {
            case 1:
                return "https://images.example/colourimageview/v100/dyeing/1dongwu/" + fileName + ".png";
            case 2:
                return "https://images.example/colourimageview/v100/dyeing/2chahua/" + fileName + ".png";
            case 3:
                return "https://images.example/colourimageview/v100/dyeing/3renwu/" + fileName + ".png";
            case 4:
                return "https://images.example/colourimageview/v100/dyeing/4zhiwu/" + fileName + ".png";
            case 5:
                return "https://images.example/colourimageview/v100/dyeing/5katong/" + fileName + ".png";
            case 6:
                return "https://images.example/colourimageview/v100/dyeing/6duichen/" + fileName + ".png";
            case 7:
                return "https://images.example/colourimageview/v100/dyeing/7qita/" + fileName + ".png";
            default:
                return "https://images.example/colourimageview/v100/dyeing/0tuijian/" + fileName + ".png";
        }
    }
}
