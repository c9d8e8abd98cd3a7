package com.velmenix.guahao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.util.PinyinUtil;

import java.util.List;

/**
 * 列表旁的字母条：点一个字母，列表跳到第一个拼音首字母相同的科室
 */
public class ListViewLetterIndicator extends View {

	/**
	 * The order and count set both drawing and touch mapping. '#' collects names whose pinyin
	 * initial is not a letter.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private List<Department> departments;

	public ListViewLetterIndicator(Context context) {
		this(context, null);
	}

	public ListViewLetterIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ListView listView, List<Department> departments) {
		this.listView = listView;
		this.departments = departments;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal slice. Its baseline sits 20% of a slice above the slice
		// bottom.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getHeight() == 0 || listView == null || departments == null) {
			return true;
		}
		// With 27 cells and a height of 540, y = 100 gives index 5, which is "F".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0 || index >= LETTERS.length) {
			return true;
		}
		for (int i = 0; i < departments.size(); i++) {
			String head = PinyinUtil.getHeadChar(departments.get(i).getName()).toUpperCase();
			// Only the first matching department is used. With no match, the list stays where it
			// is.
			boolean match = "#".equals(LETTERS[index]) ? !Character.isLetter(head.charAt(0)) : LETTERS[index].equals(head);
			if (match) {
				// Header rows come before the adapter rows, so their count is added.
				listView.setSelection(i + listView.getHeaderViewsCount());
				break;
			}
		}
		return true;
	}
}
