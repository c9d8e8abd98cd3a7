package com.velmenix.health.widget;

public class CustomDialog extends android.app.Dialog {
}
