package permission;

import java.util.List;

/** Called when every permission asked through {@link PermissionUtils} is granted. */
public interface PermissionAllowedListener {
    void onPermissionsAllowed(int requestCode, List<String> perms);
}
