/*
 * Holds the chart model that the calculator fills and the views read: X labels, Y labels, line
 * points, titles and the Y bounds. The getters return the live lists, so anything added to them
 * through the calculator is seen directly by the views that hold the same instances. Label is a
 * plain holder for computed positions. Title can shorten its own text so that the text fits a
 * width next to a circle.
 */
package com.velmenix.health.widget.ChartLineView;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class ChartData {

	private int minValueY;				// Y轴最小值
	private int maxValueY;				// Y轴最大值
	private int xMaxLabelCount;			// X轴最大刻度数
	/**
	 * Points in bean order, each placed at the x of its matching X label.
	 */
	private List<ChartLinePoint> linePointList = new ArrayList<>();  // 图标点集合列表
	/**
	 * srcText keeps the full formatted date used for matching, while text keeps only the day that
	 * is shown.
	 */
	private List<Label> xLables = new ArrayList<>();                 // X轴点集合列表
	private List<Label> yLales  = new ArrayList<>();				 // Y轴刻度集合列表

	private List<Title> titles = new ArrayList<>();
	private ChartViewLayout chartViewLayout;         // 控件总模型

	public ChartData(ChartViewLayout layout) {
		super();
		chartViewLayout = layout;
	}

	public List<ChartLinePoint> getLinePointList() {
		return linePointList;
	}

	public void setLinePointList(List<ChartLinePoint> linePointList) {
		this.linePointList = linePointList;
	}

	public ChartViewLayout getChartViewLayout() {
		return chartViewLayout;
	}

	public void setChartViewLayout(ChartViewLayout chartViewLayout) {
		this.chartViewLayout = chartViewLayout;
	}

	public int getMinValueY() {
		return minValueY;
	}

	public void setMinValueY(int minValueY) {
		this.minValueY = minValueY;
	}

	public int getxMaxLabelCount() {
		return xMaxLabelCount;
	}

	public void setxMaxLabelCount(int xMaxLabelCount) {
		this.xMaxLabelCount = xMaxLabelCount;
	}

	public List<Label> getxLables() {
		return xLables;
	}

	public void setxLables(List<Label> xLables) {
		this.xLables = xLables;
	}

	public List<Label> getyLales() {
		return yLales;
	}

	public void setyLales(List<Label> yLales) {
		this.yLales = yLales;
	}

	public List<Title> getTitles() {
		return titles;
	}

	public void setTitles(List<Title> titles) {
		this.titles = titles;
	}

	public int getMaxValueY() {
		return maxValueY;
	}

	public void setMaxValueY(int maxValueY) {
		this.maxValueY = maxValueY;
	}

	public static class Label {
		public float value;  //只是用作计算
		public String text;  //显示刻度
		public int index;
		public float x, y;
		public float drawingX, drawingY;
		public float width, height;
		/**
		 * The full yyyy-MM-dd date, compared against each bean's date string.
		 */
		public String srcText;

		public Label() {
			super();
		}

		public Label(float value,String text) {
			super();
			this.value = value;
			this.text = text;
		}
	}

	public static class Title {
		public String text;
		public int color;
		
		public float textX,textY;
		public int circleTextPadding;
		public Rect textRect = new Rect();
		public int radius;

		public Title(String text, int color) {
			super();
			this.text = text;
			this.color = color;
		}

		/**
		 * Drops the last character until the text plus circle fits maxV, then swaps the final
		 * remaining character for "...". It needs room for at least one character beside the
		 * circle, or substring gets a negative end and throws.
		 */
		public void updataTextRect(Paint p,float maxV) {
			int cw = textCircleWidth(p);
			if (cw <= maxV) {
				return;
			}

			while (cw > maxV) {
				text = text.substring(0,
						text.length() - 1);// 去掉最后一个字符
				cw = textCircleWidth(p);
			}
			text = text.substring(0, text.length() - 1) + "..."; // ...字符
			cw = textCircleWidth(p);
		}

		/**
		 * Text width plus radius and padding on both sides. It also refreshes textRect as a side
		 * effect.
		 */
		private int textCircleWidth(Paint p) {
			p.getTextBounds(text, 0, text.length(), textRect);
			return textRect.width() + (radius + circleTextPadding)*2;
		}
	}
}
