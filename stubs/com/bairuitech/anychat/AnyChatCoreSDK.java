// Stand-in for the AnyChat video SDK: no video service, camera or peer here; calls are accepted, nothing is sent and no event is raised.
package com.bairuitech.anychat;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

public class AnyChatCoreSDK {

    /** Returned by the calls that would need the video service. */
    public static final int NO_SERVICE = -1;

    public static final CameraHelper mCameraHelper = new CameraHelper();
    public final SensorHelper mSensorHelper = new SensorHelper();
    public final VideoHelper mVideoHelper = new VideoHelper();

    public static class CameraHelper implements SurfaceHolder.Callback {

        public void SetContext(Context context) {
        }

        public int GetCameraNumber() {
            return 0;
        }

        public void SelectVideoCapture(int index) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    public static class SensorHelper {

        public void InitSensor(Context context) {
        }
    }

    public static class VideoHelper {

        public int bindVideo(SurfaceHolder holder) {
            return NO_SERVICE;
        }

        public void SetVideoUser(int index, int userId) {
        }
    }

    public static void SetSDKOptionString(int option, String value) {
    }

    public static int GetSDKOptionInt(int option) {
        return 0;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
    }

    public void SetTransDataEvent(AnyChatTransDataEvent event) {
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent event) {
    }

    public void SetUserInfoEvent(AnyChatUserInfoEvent event) {
    }

    public int TransFile(int userId, String path, int wParam, int lParam, int flags, AnyChatOutParam outParam) {
        return NO_SERVICE;
    }

    /**
     * Returns 0 instead of NO_SERVICE, though no call request goes out and no
     * AnyChatVideoCallEvent ever follows.
     */
    public int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        return 0;
    }

    public int TransBuffer(int userId, byte[] buf, int len) {
        return NO_SERVICE;
    }

    public String GetUserName(int userId) {
        return "";
    }

    public int EnterRoom(int roomId, String password) {
        return NO_SERVICE;
    }

    public int LeaveRoom(int roomId) {
        return NO_SERVICE;
    }

    public int UserCameraControl(int userId, int open) {
        return NO_SERVICE;
    }

    public int UserSpeakControl(int userId, int open) {
        return NO_SERVICE;
    }

    public int QueryUserStateInt(int userId, int item) {
        return 0;
    }

    /**
     * Lists no capture device, where the real SDK names the device's cameras; GetCameraNumber
     * likewise gives 0.
     */
    public String[] EnumVideoCapture() {
        return new String[0];
    }

    public int SelectVideoCapture(String device) {
        return NO_SERVICE;
    }

    public int GetCameraState(int userId) {
        return 0;
    }

    public int GetUserVideoWidth(int userId) {
        return 0;
    }

    public int GetUserVideoHeight(int userId) {
        return 0;
    }

    public int SetVideoPos(int userId, Surface surface, int left, int top, int right, int bottom) {
        return NO_SERVICE;
    }

    public int GetUserSpeakVolume(int userId) {
        return 0;
    }
}
