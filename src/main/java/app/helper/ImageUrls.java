package app.helper;

public class ImageUrls {
    /**
     * keyName 1 to 7 picks a category folder. Any other value, including 0 or a negative, falls
     * back to the 0tuijian folder. The result always sits under an extra default/ segment.
     */
    public static String getDefaultImageUrl(int keyName, String url) {
        switch (keyName) {
            case 1:
                return "https://images.example/colourimageview/v100/dyeing/1dongwu/default/" + url + ".png";
            case 2:
                return "https://images.example/colourimageview/v100/dyeing/2chahua/default/" + url + ".png";
            case 3:
                return "https://images.example/colourimageview/v100/dyeing/3renwu/default/" + url + ".png";
            case 4:
                return "https://images.example/colourimageview/v100/dyeing/4zhiwu/default/" + url + ".png";
            case 5:
                return "https://images.example/colourimageview/v100/dyeing/5katong/default/" + url + ".png";
            case 6:
                return "https://images.example/colourimageview/v100/dyeing/6duichen/default/" + url + ".png";
            case 7:
                return "https://images.example/colourimageview/v100/dyeing/7qita/default/" + url + ".png";
            default:
                return "https://images.example/colourimageview/v100/dyeing/0tuijian/default/" + url + ".png";
        }
    }

    /**
     * Uses the same folder mapping as getDefaultImageUrl but has no default/ segment. url is the
     * bare file name and .png is appended, so a name that already ends in .png gets it twice.
     */
    public static String getImageUrl(int keyName, String url) {
        switch (keyName) {
            case 1:
                return "https://images.example/colourimageview/v100/dyeing/1dongwu/" + url + ".png";
            case 2:
                return "https://images.example/colourimageview/v100/dyeing/2chahua/" + url + ".png";
            case 3:
                return "https://images.example/colourimageview/v100/dyeing/3renwu/" + url + ".png";
            case 4:
                return "https://images.example/colourimageview/v100/dyeing/4zhiwu/" + url + ".png";
            case 5:
                return "https://images.example/colourimageview/v100/dyeing/5katong/" + url + ".png";
            case 6:
                return "https://images.example/colourimageview/v100/dyeing/6duichen/" + url + ".png";
            case 7:
                return "https://images.example/colourimageview/v100/dyeing/7qita/" + url + ".png";
            default:
                return "https://images.example/colourimageview/v100/dyeing/0tuijian/" + url + ".png";
        }
    }
}
