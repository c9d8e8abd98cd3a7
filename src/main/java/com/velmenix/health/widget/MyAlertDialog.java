package com.velmenix.health.widget;

public class MyAlertDialog extends android.app.Dialog {
}
