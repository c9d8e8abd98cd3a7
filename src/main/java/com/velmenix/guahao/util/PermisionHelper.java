/*
 * Checks whether one runtime permission is held and, if it is not, asks the system to show the
 * request for the given activity.
 */
package com.velmenix.guahao.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermisionHelper {

    /**
     * 兼容代码 检查用户是否给予该权限 如果检查到用户没有给予权限 则弹出提示 供用户选择 同意或者拒绝权限
     */
    public static boolean checkAndGetPermission(String permison, Activity activity, int requestcode) {
        boolean permisionstare;
        if (ContextCompat.checkSelfPermission(activity, permison) == PackageManager.PERMISSION_GRANTED) {
            permisionstare = true;
        } else {
            if (ContextCompat.checkSelfPermission(activity, permison) == PackageManager.PERMISSION_DENIED) {
                // A false return only means the prompt was started; the user's answer arrives
                // later through the activity's permission-result callback with this requestcode.
                ActivityCompat.requestPermissions(activity, new String[]{permison},
                        requestcode);
                permisionstare = false;
            } else {
                permisionstare = false;
            }
        }
        return permisionstare;
    }
}
