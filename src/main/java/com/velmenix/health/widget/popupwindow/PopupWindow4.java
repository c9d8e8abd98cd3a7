/*
 * Shows a three-level cascading region picker in a popup. The first wheel lists the areas passed
 * in. Picking an area that has children posts its regionId to the server, and the reply fills the
 * second wheel; a second-level area with children fills the third wheel the same way. Each wheel's
 * name list (data, data2, data3) stays index-aligned with its area list (myArea1..3). lastAreaId
 * follows the deepest area selected or auto-selected. Confirm writes the joined names into the
 * given TextView and passes lastAreaId to the registered listener before dismissing.
 */
package com.velmenix.health.widget.popupwindow;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.MyArea;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.CustomNP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindow4 extends PopupWindow{
	private View view;
	/**
	 * Each name list is index-aligned with the matching myArea list, so one wheel position indexes
	 * both.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	private ArrayList<String> data2 = new ArrayList<String>();
	private ArrayList<String> data3= new ArrayList<String>();
	private TextView mTextView;
	private CustomNP npSelect2;
	private CustomNP npSelect3;
	/**
	 * value holds the text written on confirm. value1..value3 are the names chosen per level: null
	 * until first set, and "" once a level is cleared, which joins harmlessly on confirm.
	 */
	private String value;
	private String value1;
	private String value2;
    private String value3;
    /**
     * Region id handed to the listener on confirm; it stays null if no wheel moved and no child
     * list was loaded.
     */
    private String lastAreaId;
    //地区框架
    private List<MyArea> townList = new ArrayList<MyArea>();
	private List<MyArea> myArea1 = new ArrayList<MyArea>();
	private List<MyArea> myArea2 = new ArrayList<MyArea>();
    private List<MyArea> myArea3 = new ArrayList<MyArea>();
	private updateRegionIdListener uIdListener;

	 public PopupWindow4(final Context ctx, TextView mTextView, final String Title, List<MyArea> myAreas,final String areaType) {
		super(ctx);
        data.clear();
		myArea1.clear();
		if(myAreas != null){
			for (MyArea myArea : myAreas) {
				data.add(myArea.regionName);
				myArea1.add(myArea);
			}
		}
        LayoutInflater inflater =  (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mTextView = mTextView;
		view = inflater.inflate(R.layout.popuwindow_select2, null);
		this.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.white_frame));
		TextView mTitle = (TextView)view.findViewById(R.id.tv_pop_title);
		mTitle.setText(Title);
		this.value = areaType;
		// areaType is preselected only if it appears among the first-level names; otherwise the
		// first entry is used.
		if (data.contains(areaType)) {
			this.value1 = areaType;
		} else {
			this.value1 = data.get(0);
		}
		CustomNP npSelect = (CustomNP)view.findViewById(R.id.np_select);
		npSelect.setDisplayedValues(data.toArray(new String[data.size()]));
		npSelect.setMinValue(0);
		npSelect.setValue(0);
		npSelect.setMaxValue(data.size() - 1);
		npSelect.setValue(data.indexOf(value1));
		npSelect.setClickable(false);
		npSelect.setShowDividers(0);//0 无分割线
		npSelect.setNumberPickerDividerColor(R.color.tvColorfe787f);
		npSelect.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS );//禁止自动弹出软键盘
		npSelect.setDividerDrawable(ctx.getResources().getDrawable(R.drawable.ic_mike_white));

		npSelect.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				PopupWindow4.this.value1 = data.get(newVal);
				if (!data.contains(PopupWindow4.this.value1)) {
					return;
				}
				// loopGetModel is non-null only for an area with children, so it decides between
				// fetching the next level and clearing the lower wheels.
				MyArea myArea = PopupWindow4.this.loopGetModel(myArea1, value1);
				if (null != myArea1) {
					// lastAreaId follows the new first-level choice at once; when children arrive,
					// fillData replaces it with the first child's id.
					lastAreaId = myArea1.get(newVal).regionId ;
				}
				if (myArea != null) {
					postAreaHandData(ctx, myArea, 1);
				} else {
					//清空区数据
					value2 = value3 =  "";
					clearPicker(npSelect2);
					clearPicker(npSelect3);
				}
			}
		});
		
		// Requests the children of the preselected area. npSelect2 and npSelect3 are not assigned
		// yet here, so the else branch depends on clearPicker ignoring null, and the request's
		// reply is delivered later through the callback.
		if (null != myArea1 && 0 < myArea1.size() && myArea1.get(data.indexOf(value1)).hasChild) {
			postAreaHandData(ctx, myArea1.get(data.indexOf(value1)), 1);
		} else {
			clearPicker(npSelect2);
			clearPicker(npSelect3);
		}
		npSelect2 = (CustomNP)view.findViewById(R.id.np_select2);
		npSelect2.setClickable(false);
		npSelect2.setShowDividers(0);
		npSelect2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS );//禁止自动弹出软键盘
		npSelect2.setDividerDrawable(ctx.getResources().getDrawable(R.drawable.ic_mike_white));
		npSelect2.setNumberPickerDividerColor(R.color.tvColorfe787f);
		npSelect2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				value2 = data2.get(newVal);
				if (null == data2 || !data2.contains(value2)) {
					return;
				}
				// A second-level area with children triggers a flag-2 request that fills the third
				// wheel. A leaf becomes the chosen id and empties the third level.
				MyArea myArea = PopupWindow4.this.loopGetModel(myArea2, value2);
				if (myArea != null) {
					lastAreaId = myArea.regionId;
					postAreaHandData(ctx, myArea, 2);
				} else {
					//清空区数据
					lastAreaId = myArea2.get(newVal).regionId;
					value3 = "";
					clearPicker(npSelect3);
				}
			}
		});
		
		npSelect3 = (CustomNP)view.findViewById(R.id.np_select3);
		npSelect3.setClickable(false);
		npSelect3.setShowDividers(0);
		npSelect3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS );//禁止自动弹出软键盘
		npSelect3.setDividerDrawable(ctx.getResources().getDrawable(R.drawable.ic_mike_white));
		npSelect3.setNumberPickerDividerColor(R.color.tvColorfe787f);
		npSelect3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				value3 = data3.get(newVal);
				if (null == data3 || !data3.contains(value3)) {
					return;
				}
				// The id at the wheel position is taken first; loopGetModel overrides it only when
				// a same-named area with children is found.
				lastAreaId = myArea3.get(newVal).regionId;
				MyArea myArea = PopupWindow4.this.loopGetModel(myArea3, value3);
				if (myArea != null) {
					lastAreaId = myArea.regionId;
				}
			}
		});
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names are joined down to the first null level. For example, "A" + "B" + "" gives
				// "AB" when the third wheel was cleared.
				if (null != value1) {
					value = value1;
					if (null != value2) {
						value = value1 + value2;
						if (null != value3) {
							value = value1 + value2 + value3;
						}
					}
				}
				mTextView.setText(value);
				Log.e("axxxxx", "lai:"+lastAreaId+"uIdListener"+uIdListener);
				// The listener is optional; without it only the TextView is updated.
				if (null != uIdListener) {
					uIdListener.updateRegionId(lastAreaId);
				}
				PopupWindow4.this.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindow4.this.dismiss();
			}
		});
		
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popwin_anim_style_down);
	 }
	 
	 /**
	  * Drops the names before shrinking the range to 0, then turns wrapping off; a null picker is
	  * ignored.
	  */
	 protected void clearPicker(NumberPicker npSelect) {
		 if (null != npSelect) {
			npSelect.setDisplayedValues(null);
			npSelect.setMaxValue(0);
			npSelect.setWrapSelectorWheel(false);
		}
	}
	 
	/**
	 * Requests the children of myArea by its regionId. A flag of 1 sends them to the second wheel,
	 * and any other value sends them to the third.
	 */
	protected void postAreaHandData(final Context ctx, MyArea myArea,final int flag) {
		VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				Log.v("link", response);
				if (null == response) {
					Toaster.show(ctx, "服务器解析错误");
				}else {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String NowStatus = jsonObject.getString("status");
						if ("1".equals(NowStatus)) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							// townList is shared between requests and cleared for each reply.
							// fillData copies its entries into the level lists, so a later reply
							// does not change a wheel that is already filled.
							townList.clear();
							if (null != jsonArray) {
								// isNull is true past the end of the array, so the loop stops
								// after the last element, or earlier at the first null element.
								for (int i = 0; !jsonArray.isNull(i); i++) {
									MyArea myNewArea = new MyArea();
									myNewArea.hasChild = jsonArray.getJSONObject(i).getBoolean("hasChild");
									myNewArea.regionId = jsonArray.getJSONObject(i).getString("regionId");
									myNewArea.regionName = jsonArray.getJSONObject(i).getString("regionName");
									myNewArea.parentId = jsonArray.getJSONObject(i).getString("parentId");
									myNewArea.parentIds = jsonArray.getJSONObject(i).getString("parentIds");
									townList.add(myNewArea);
								}
							}
							fillData(townList, flag);
						} else {
							Toaster.show(ctx, "服务器解析错误");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onErrorResponse(String url, VolleyError error) {
			}
		};
				
		ApiParams params = new ApiParams().with("parentId", myArea.regionId);
		Bundle bundle = new Bundle();
        // Sends false under the isShowDialog key in the request bundle.
        bundle.putBoolean(WishCloudApplication.getInstance().getResources().getString(R.string.isShowDialog), false);
		VolleyUtil.post("http://hospital.example:8686/UserPlatform/api/region/getRegionByParentId", params, null, callback,bundle);
	}
	
	/**
	 * An empty response list clears the picker that it was meant to fill.
	 */
	protected void fillData(List<MyArea> myAreas,int flag) {
		// Flag 1 refills the second wheel and always empties the third, since a new second level
		// makes it stale. For example, a reply [X, Y] gives data2 ["X","Y"], value2 "X",
		// lastAreaId set to X's id, and an empty third wheel.
		if (flag == 1) {
			data2.clear();
			myArea2.clear();
			data3.clear();
			myArea3.clear();
			value3 = "";
			clearPicker(npSelect3);
			if (null != myAreas && myAreas.size() > 0) {
				for (MyArea myArea : myAreas) {
					data2.add(myArea.regionName);
					myArea2.add(myArea);
				}
				setWrapSelectorWheel();
				// Displayed values are cleared first, then max is set before the new displayed
				// values, so the range never exceeds the displayed array length.
				npSelect2.setDisplayedValues(null);
				npSelect2.setMaxValue(data2.size()-1);
				npSelect2.setDisplayedValues(data2.toArray(new String[data2.size()]));
				npSelect2.setMinValue(0);
				// Wrapping is turned off again after the range is set, since NumberPicker
				// recomputes wrapping when min or max changes.
				setWrapSelectorWheel();
				npSelect2.setValue(0);
				value2 = data2.get(0);
				lastAreaId = myArea2.get(0).regionId;
			} else {
				value2 = "";
				clearPicker(npSelect2);
			}
		} else {
			// Same refill for the third wheel. An empty reply leaves it cleared with value3 "".
			data3.clear();
			myArea3.clear();
			value3 = "";
			clearPicker(npSelect3);
			if (null != myAreas && myAreas.size() > 0) {
				for (MyArea myArea : myAreas) {
					data3.add(myArea.regionName);
					myArea3.add(myArea);
				}
				setWrapSelectorWheel();
				npSelect3.setDisplayedValues(data3.toArray(new String[data3.size()]));
				npSelect3.setMinValue(0);
				npSelect3.setMaxValue(data3.size()-1);
				setWrapSelectorWheel();
				npSelect3.setValue(0);
				value3 = data3.get(0);
				lastAreaId = myArea3.get(0).regionId;
			}
		}
	}

	/**
	 * Disables wheel wrapping on the two lower wheels; both must already be assigned.
	 */
	private void setWrapSelectorWheel() {
		
		npSelect2.setWrapSelectorWheel(false);
		npSelect3.setWrapSelectorWheel(false);
	}
 
	/**
	 * Returns the first area whose name matches and that has children. A leaf or an unknown name
	 * gives null, which callers treat as nothing to load.
	 */
	protected MyArea loopGetModel(List<MyArea> myAreas, String selValue) {
		if (myAreas != null && myAreas.size() > 0) {
			for(MyArea myarea: myAreas) {
				if (myarea.hasChild &&myarea.regionName.equals(selValue)) {
					return myarea;
				}
			}
		}
		return null;
	}
	public void setuIdListener(updateRegionIdListener uIdListener) {
		this.uIdListener = uIdListener;
	}
	
	/**
	 * Receives the region id current at confirm time, which may be null.
	 */
	public interface updateRegionIdListener {
		void updateRegionId(String regionId);
	}
}
