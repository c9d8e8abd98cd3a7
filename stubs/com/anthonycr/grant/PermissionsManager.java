// Stand-in for the Grant permission helper (com.anthonycr.grant): asks for runtime permissions and routes the answers.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions already held are granted at once; the others are asked from the system, and the
 * activity hands the answer back through notifyPermissionsChange from
 * onRequestPermissionsResult.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> pendingActions = new ArrayList<PermissionsResultAction>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                // Called on the calling thread here; Grant posts onGranted to the main looper.
                action.onGranted();
            }
            return;
        }
        String[] asked = missing.toArray(new String[missing.size()]);
        if (action != null) {
            action.registerPermissions(asked);
            pendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        for (int i = 0; i < size; i++) {
            boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
            // A copy, as an action's callback may ask for more permissions.
            for (PermissionsResultAction action : new ArrayList<PermissionsResultAction>(pendingActions)) {
                if (action.onResult(permissions[i], granted)) {
                    pendingActions.remove(action);
                }
            }
        }
    }
}
