package app.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionLists {
    /**
     * A new modifiable list holding the given names in order.
     */
    public static List<String> asList(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
