package com.velmenix.health.widget.basetools.zxing;

public class MipcaActivityCapture extends android.app.Activity {
}
