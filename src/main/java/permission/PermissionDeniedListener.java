package permission;

import java.util.List;

/** Called with the permissions the user refused when asked through {@link PermissionUtils}. */
public interface PermissionDeniedListener {
    void onPermissionsDenied(int requestCode, List<String> perms);
}
