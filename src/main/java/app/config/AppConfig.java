/*
 * Holds app-wide settings as mutable static fields, with device id, version code and channel read
 * from DeviceInfo once when the class first loads. buildRequestParams joins fixed strings and
 * several of these fields into one hyphen-separated string.
 */
package app.config;

/**
 * @description: 项目配置
 */
public class AppConfig {

    public static boolean toutiaoAdEnabled = true;
    public static boolean tencentAdEnabled = true;

    public static String deviceId = DeviceInfo.getDeviceId();
    public static int versionCode = DeviceInfo.getVersionCode();
    public static String firstStartKey = "IS_FIRST_START";//应用首次打开

    public static String adAppId = "YOUR_AD_APP_ID";

    public static String adSlotId1 = "YOUR_AD_SLOT_ID_1";
    public static String adSlotId2 = "YOUR_AD_SLOT_ID_2";
    public static String sourceTagA = "123";

    public static String channelCode = DeviceInfo.getChannel();
    public static String adSlotId3 = "YOUR_AD_SLOT_ID_3";
    public static String sourceTagB = "123";

    /**
     * Produces fourteen segments joined by thirteen hyphens; fields are read at call time, so
     * assigning adAppId before calling changes the sixth segment.
     */
    public static String buildRequestParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("YOUR_APP_ID_1").append("-").append("YOUR_SLOT_ID_A").append("-")
                .append("YOUR_SLOT_ID_B").append("-").append("123").append("-")
                .append("YOUR_SLOT_ID_C").append("-").append(adAppId).append("-")
                .append("123").append("-").append("YOUR_APP_ID_2").append("-")
                .append(adSlotId1).append("-").append(adSlotId2).append("-")
                .append(sourceTagA).append("-").append(channelCode).append("-")
                .append(adSlotId3).append("-").append(sourceTagB);

        return builder.toString();
    }

}
