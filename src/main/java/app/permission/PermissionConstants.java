package app.permission;

public final class PermissionConstants {
    /**
     * Permissions that are granted and checked together.
     */
    public static final class Group {
        public static final String[] STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
