/*
 * Wraps a PopupWindow holding a ListView of string items, used as a drop-down menu under an anchor
 * view. Items go into itemList through addItem or addItems, and the inner adapter reads that list
 * each time a row is drawn. Picking a row sends its index to the registered listener and closes
 * the menu. Three optional views, the mask v, the arrow xz_city_i and the label xz_city_t, are set
 * to an open look (visible, xiala_up, #009ff0) by showAsDropDown. They are set back to a closed
 * look (gone, xiala, #8a8a8a) by a row click, the sq button, an outside touch and, in the second
 * constructor, the dismiss listener.
 */
package com.velmenix.guahao.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenix.health.R;

import java.util.ArrayList;

/***
 * 
 *   下拉 选项
 */
public class PopMenu implements AdapterView.OnItemClickListener {
	/**
	 * Used for inflating and for getting system services; backgroundAlpha casts it to Activity, so
	 * that method needs an Activity here.
	 */
	private Context context;

	private LayoutInflater inflater;

	private PopupWindow popupWindow;

	private ListView listView;

	private OnPopupItemClickListener listener;

	private ArrayList<String> itemList;

	private ImageView sq;

	/**
	 * Optional view made visible while the menu is open; every use checks it for null first.
	 */
	private View v;

	private ImageView xz_city_i;

	/**
	 * Besides being recoloured, its current text is compared by the adapter to pick which row is
	 * highlighted.
	 */
	private TextView xz_city_t;

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private int show = 0;

	/**
	 * A second value, besides the label text, that marks a matching row as highlighted.
	 */
	private String name_m = null;

	/***
	 * 重新定义菜单项的时候使用
	 * 
	 * @param context
	 * 
	 */
	public PopMenu(Context context) {
		// This constructor leaves v, xz_city_i and xz_city_t null, so the sq handler below does
		// nothing more than dismiss unless those fields get set.
		this.context = context;
		// initialize context and itemList
		itemList = new ArrayList<String>(20);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);

		sq = (ImageView) view.findViewById(R.id.sq);
		sq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (PopMenu.this.v != null) {
					PopMenu.this.v.setVisibility(View.GONE);
				}
				if (xz_city_i != null) {
					xz_city_i.setImageResource(R.drawable.xiala);
				}
				if (xz_city_t != null) {
					xz_city_t.setTextColor(Color.parseColor("#8a8a8a"));
					xz_city_t.setHintTextColor(Color.parseColor("#8a8a8a"));
				}

				dismiss();
			}
		});

		// The adapter is an inner class that reads itemList through this instance, so items added
		// after construction and before showing still appear.
		listView.setAdapter(new PopAdapter());
		listView.setOnItemClickListener(this);

		// Width comes from the popmenu_width dimension.
		popupWindow = new PopupWindow(view,
				context.getResources().getDimensionPixelSize(
						R.dimen.popmenu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent colour as the window background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	/***
	 * 重新定义菜单项的时候使用
	 * 
	 * @param context
	 */

	public PopMenu(Context context, final int width, View v, ImageView xz_city_i,
			TextView xz_city_t, int type) {
		// When type is 1, width is used as the popup height rather than its width; in both cases
		// the popup spans the full width.
		this.context = context;
		this.v = v;
		this.xz_city_i = xz_city_i;
		this.xz_city_t = xz_city_t;
		// initialize context and itemList
		itemList = new ArrayList<String>(100);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);

		listView.setAdapter(new PopAdapter());
		listView.setOnItemClickListener(this);

		sq = (ImageView) view.findViewById(R.id.sq);
		sq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PopMenu.this.v != null) {
					PopMenu.this.v.setVisibility(View.GONE);
				}
				if (PopMenu.this.xz_city_i != null) {
					PopMenu.this.xz_city_i.setImageResource(R.drawable.xiala);
				}
				if (PopMenu.this.xz_city_t != null) {
					PopMenu.this.xz_city_t.setTextColor(Color.parseColor("#8a8a8a"));
					PopMenu.this.xz_city_t.setHintTextColor(Color.parseColor("#8a8a8a"));
				}
				dismiss();
			}
		});

		// Example: type 1 with width 600 gives a window as wide as its parent and 600 px tall; any
		// other type wraps the list's height.
		if (type == 1) {
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, width);
		} else {

			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Every touch is checked against the content view's rectangle in raw screen coordinates. A
		// touch outside it while the popup is showing closes the menu, resets the indicators and
		// returns true to consume the event. Any other touch returns false, so the popup handles
		// it normally.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getRawX();
				float y = event.getRawY();
				// Recomputed on each event so the rectangle follows the view's current on-screen
				// position.
				RectF viewRect = calcViewScreenLocation(view);
				if (!viewRect.contains(x, y)) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss(); // 这里写明模拟菜单选择项后PopupWindow退出效果
						if (PopMenu.this.v != null) {
							PopMenu.this.v.setVisibility(View.GONE);
						}
						if (PopMenu.this.xz_city_i != null) {
							PopMenu.this.xz_city_i.setImageResource(R.drawable.xiala);
						}
						if (PopMenu.this.xz_city_t != null) {
							PopMenu.this.xz_city_t.setTextColor(Color.parseColor("#8a8a8a"));
							PopMenu.this.xz_city_t
									.setHintTextColor(Color.parseColor("#8a8a8a"));
						}
						return true;
					}
				}
				return false;
			}
		});

		view.setFocusableInTouchMode(true);

		// Catches dismissals that come from other paths as well. It only resets the arrow and
		// label when v is non-null and visible, so with a null v this listener changes nothing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (PopMenu.this.v != null
						&& PopMenu.this.v.getVisibility() == View.VISIBLE) {
					PopMenu.this.v.setVisibility(View.GONE);
					if (PopMenu.this.xz_city_i != null) {
						PopMenu.this.xz_city_i.setImageResource(R.drawable.xiala);
					}
					if (PopMenu.this.xz_city_t != null) {
						PopMenu.this.xz_city_t.setTextColor(Color.parseColor("#8a8a8a"));
						PopMenu.this.xz_city_t.setHintTextColor(Color.parseColor("#8a8a8a"));
					}
				}
			}
		});
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public ArrayList<String> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<String> itemList) {
		this.itemList = itemList;
	}

	public String getName_m() {
		return name_m;
	}

	public void setName_m(String name_m) {
		this.name_m = name_m;
	}

	/**
	 * Example: a view at screen position (10, 200) that is 300 by 400 px gives RectF(10, 200, 310,
	 * 600).
	 */
	public static RectF calcViewScreenLocation(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new RectF(location[0], location[1], location[0]
				+ view.getWidth(), location[1] + view.getHeight());
	}

	/**
	 * Sets the alpha of the whole host window, from 0.0 to 1.0, for example 0.5 to dim it while
	 * the menu is open; a context that is not an Activity throws ClassCastException.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) this.context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity) this.context).getWindow().setAttributes(lp);
	}

	/***
	 * On popup list click listener.
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is the row's index in itemList, and the listener runs before the popup closes.
		if (listener != null) {
			listener.onItemClick(position);
		}
		// The indicator resets below also run directly, so a menu built with the first
		// constructor, which has no dismiss listener, is reset as well.
		dismiss();
		if (v != null) {
			v.setVisibility(View.GONE);
		}
		if (xz_city_i != null) {
			xz_city_i.setImageResource(R.drawable.xiala);
		}
		if (xz_city_t != null) {
			xz_city_t.setTextColor(Color.parseColor("#8a8a8a"));
			xz_city_t.setHintTextColor(Color.parseColor("#8a8a8a"));
		}
	}

	/***
	 * This method is used for setting the item click listener
	 * 
	 * @param listener
	 */
	public void setOnPopMenuItemClickListener(OnPopupItemClickListener listener) {

		this.listener = listener;
	}

	/***
	 * This method is used for adding a group of items
	 * 
	 * @param items
	 */
	public void addItems(String[] items) {
		// A null array throws NullPointerException; duplicates are kept, and each one becomes its
		// own row.
		for (String s : items) {
			itemList.add(s);
		}
	}

	/***
	 * This method is used for adding a item
	 * 
	 * @param item
	 */
	public void addItem(String item) {
		itemList.add(item);

	}

	/***
	 * This method is used for showing the popup below the given view
	 * 
	 * @param parent
	 */
	public void showAsDropDown(View parent) {
		// The popup's top-left corner is placed directly under the anchor with no offset. The
		// focus and outside-touch flags are set after showing, so update() is called to apply them
		// to the window that is already shown.
		popupWindow.showAsDropDown(parent, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Switch the indicators to the open look; they stay that way until one of the closing
		// paths resets them.
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
		if (xz_city_i != null) {
			xz_city_i.setImageResource(R.drawable.xiala_up);
		}
		if (xz_city_t != null) {
			xz_city_t.setTextColor(Color.parseColor("#009ff0"));
			xz_city_t.setHintTextColor(Color.parseColor("#009ff0"));
		}

	}

	/***
	 * This method is used for dismissing the popup
	 */
	public void dismiss() {
		// Closes only the window; indicators are reset by the callers or by the dismiss listener,
		// not here.
		popupWindow.dismiss();
	}

	/***
	 * popup item click listener.
	 */
	public static interface OnPopupItemClickListener {
		/**
		 * index is the clicked row's position in itemList.
		 */
		public abstract void onItemClick(int index);
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and given a holder only when the ListView has no recycled view
			// to offer; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.icon = (ImageView) convertView.findViewById(com.anthonycr.grant.R.id.icon);
				holder.groupItem = (TextView) convertView
						.findViewById(R.id.textView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Example: with items ["A", "B"] and label text "B", row B gets #009ff0 and row A
			// #8a8a8a; a non-null name_m equal to a row's text also highlights it.
			if ((xz_city_t != null && xz_city_t.getText().toString()
					.equals(itemList.get(position)))
					|| (getName_m() != null && getName_m().equals(
							itemList.get(position)))) {
				holder.groupItem.setTextColor(Color.parseColor("#009ff0"));
			} else {
				holder.groupItem.setTextColor(Color.parseColor("#8a8a8a"));
			}
			holder.groupItem.setText(itemList.get(position));

			return convertView;
		}

		private final class ViewHolder {
			ImageView icon;
			TextView groupItem;
		}

	}

}
