package com.velmenix.guahao.view;

/**
 * 底部选项单；调用方只实现它的监听接口
 */
public class ActionSheet {

	/**
	 * This class only holds callbacks. It keeps no state or view of its own.
	 */
	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
