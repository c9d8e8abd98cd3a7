// Stand-in for the Grant permission helper (com.anthonycr.grant): the callback of one permission request.
package com.anthonycr.grant;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Told once: onGranted when every asked permission is granted, or onDenied with the first one
 * refused.
 */
public abstract class PermissionsResultAction {

    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void registerPermissions(String[] permissions) {
        Collections.addAll(pending, permissions);
    }

    /** @return true when this action has been told its outcome and can be forgotten. */
    synchronized boolean onResult(String permission, boolean granted) {
        if (!pending.remove(permission)) {
            return false;
        }
        if (!granted) {
            pending.clear();
            // Called directly here; Grant posts the outcome to the action's looper.
            onDenied(permission);
            return true;
        }
        if (pending.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
