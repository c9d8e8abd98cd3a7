package com.velmenix.health.widget;

public class TiaomaDialog extends android.app.Dialog {
}
