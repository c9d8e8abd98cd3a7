package com.velmenix.health.widget;

public class BigImageDialog extends android.app.Dialog {
}
