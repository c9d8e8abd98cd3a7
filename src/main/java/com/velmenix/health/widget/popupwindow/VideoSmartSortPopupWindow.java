package com.velmenix.health.widget.popupwindow;

public class VideoSmartSortPopupWindow extends android.widget.PopupWindow {
}
