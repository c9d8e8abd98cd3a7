package com.velmenix.health.widget.popupwindow;

public class mPopupWindow extends android.widget.PopupWindow {
}
