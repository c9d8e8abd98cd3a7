package com.velmenix.health.widget;

public class CustomlistDialog extends android.app.Dialog {
}
