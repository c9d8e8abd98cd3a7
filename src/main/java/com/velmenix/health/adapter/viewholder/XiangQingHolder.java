/*
 * A plain holder of six TextViews; it has no @ViewID tags, so nothing here fills them.
 */
package com.velmenix.health.adapter.viewholder;

import android.widget.TextView;

public class XiangQingHolder {
	
	public TextView tv_time;
	public TextView tv_keshi;
	public TextView tv_feiyong_leixing;
	public TextView tv_feiyong_shijiao;
	public TextView tv_feiyong_yingjiao;
	public TextView tv_zhuangtai;
}
