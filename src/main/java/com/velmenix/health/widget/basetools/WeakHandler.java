package com.velmenix.health.widget.basetools;

public class WeakHandler extends android.os.Handler {
}
