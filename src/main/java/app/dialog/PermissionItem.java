package app.dialog;

/**
 * 权限列表中的一项：标题、说明和对应的权限名
 */
public class PermissionItem {
    public final String title;
    public final String desc;
    public final String permission;

    public PermissionItem(String title, String desc, String permission) {
        this.title = title;
        this.desc = desc;
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}
