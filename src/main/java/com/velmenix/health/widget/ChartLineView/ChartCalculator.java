/*
 * Turns a list of dated values into pixel positions for a scrollable line chart. compute() stores
 * its inputs and then runs four steps in a fixed order: measure sample text to size the axes,
 * place the Y labels, place one X label per date, then place one point per bean. Results go into
 * ChartData's lists and into this object's public fields, which the chart views read when they
 * draw. Each later step depends on earlier ones: the Y spacing needs yAxisHeight, and point
 * placement looks up the X labels by date. Each call appends to the ChartData lists, and nothing
 * here clears them.
 */
package com.velmenix.health.widget.ChartLineView;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.ChartBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.ChartLineView.ChartData.Label;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 具体计算类，计算出点、坐标位置
 */
@SuppressLint("SimpleDateFormat")
public class ChartCalculator {

	public int height = 200;
	public int width = 300;
	public int chartHeight = height - 20;							// 减去背景padding值
	public int yAxisWidth  = 60;									// Y轴的宽度
	public int yAxisHeight = chartHeight;							// Y轴的高度
	public int xAxisWidth  = width - yAxisWidth;					// X轴宽度
	public int xAxisHeight;											// X轴高度
	public int xTitleHeight;
	public float labelWidth = 40;									// X轴各个点之间的间距
	public float minX;
	public float maxX;
	public float maxRightX;											// 最大X

	private ChartData data;
	private ChartStyle style;
	private Paint paint;
	public Rect verticalTextRect;
	public Rect horizontalTextRect;
	public Rect horizontalTitleRect;
	private List<ChartBean> mBeanList;								// 数据列表
	private List<Date> mDateList;									// X轴显示的日期
	private List<String> mYData;									// Y轴坐标的值
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public ChartCalculator(ChartData data, ChartStyle style) {
		this.data = data;
		this.style = style;
		this.paint = new Paint();
		this.verticalTextRect = new Rect();
		this.horizontalTextRect = new Rect();
		this.horizontalTitleRect = new Rect();
	}

	public void compute(int width, int height, List<ChartBean> beanList, List<Date> dateList, List<String> yData) {
		this.width = width;
		this.height = height;
		this.mBeanList = beanList;
		this.mDateList = dateList;
		this.mYData = yData;

		computeAllWidthAndHeight();   	// 计算所有的宽高字段
		computeVerticalAxisInfo();		// 计算垂直坐标字段
		computeHorizontalAxisInfo();	// 计算水平坐标字段
		computeChartLineCoordinate();	// 计算曲线图点位置
	}

	/** 计算所有的宽高字段
	 */
	private void computeAllWidthAndHeight() {
		paint.setTextSize(style.getVerticalLabelTextSize());
		String verticalMaxText = "120";		// Y轴最长刻度文字
		paint.getTextBounds(verticalMaxText, 0, verticalMaxText.length(),
				verticalTextRect);
		// Half again the width of the widest expected tick text, which leaves margin around the
		// centred labels.
		yAxisWidth = (int) (verticalTextRect.width() * 1.5f);

		paint.setTextSize(style.getHorizontalLabelTextSize());
		String horizontalMaxText = "01";
		paint.getTextBounds(horizontalMaxText, 0, horizontalMaxText.length(),
				horizontalTextRect);
		xAxisHeight = horizontalTextRect.height() * 2;
		xTitleHeight = 0;

		// X轴高度
		paint.setTextSize(style.getHorizontalLabelTextSize());
		String horizontalMaxTitle = "2016-10";
		paint.getTextBounds(horizontalMaxTitle, 0, horizontalMaxTitle.length(),
				horizontalTextRect);
		xAxisHeight = horizontalTextRect.height() * 2;

		// Pixel spacing between neighbouring X labels, converted from 30 by CommonUtil.dip2px.
		labelWidth = CommonUtil.dip2px(30, WishCloudApplication.getInstance().getApplicationContext());
		xAxisWidth = width - yAxisWidth;	                          	// X轴宽度    (控件总长度 - Y轴的长度)
		maxRightX  = width - yAxisWidth - xAxisWidth; 					// 最大X轴 = 控件的总长度 - Y轴的长度 - x轴的长度
		chartHeight = height - xTitleHeight;
		// xTitleHeight is 0 here, so chartHeight equals the view height, and the plot area is that
		// height minus the X-axis band.
		yAxisHeight = chartHeight - xAxisHeight;
	}

	/**
	 * 计算垂直坐标字段
	 */
	private void computeVerticalAxisInfo() {
		paint.setTextSize(style.getVerticalLabelTextSize());
		float startX = yAxisWidth * 0.5f;

		List<Label> labels = data.getyLales();

		// Integer division happens before the float conversion, so the step is truncated:
		// yAxisHeight 400 with 5 values gives 400/6 = 66.
		float spaceValue = yAxisHeight / (mYData.size() + 1);

		for (int i = 0; i < mYData.size(); i++) {
			Label l = new Label();
			// Values are taken in reverse, so the last mYData entry becomes label 0 at the top and
			// mYData.get(0) sits lowest.
			l.text = mYData.get(mYData.size() - i - 1);
			l.index = i;
			l.x = startX;
			// Both branches give spaceValue*(i+2). With the step 66, the labels sit at y = 132,
			// 198, and so on down to 396.
			if (i == 0) {
				l.y = spaceValue * 2;	//改变刻度字母的位置
			} else {
				l.y = spaceValue * (i + 2);
			}
			l.drawingY = l.y;
			labels.add(l);
		}
	}

	/**
	 * 计算水平坐标字段
	 */
	private void computeHorizontalAxisInfo() {
		paint.setTextSize(style.getHorizontalLabelTextSize());
		List<Label> labels = data.getxLables();

		for (int i = 0; i < mDateList.size(); i++) {

			Label l = new Label();
			l.index = i;
			l.srcText = sdf.format(mDateList.get(i));
			l.text = DateSplit(mDateList.get(i));
			// Label i sits at labelWidth*(i+1), so the first label is one slot in from the left
			// edge.
			l.x = labelWidth * ((float) i + 1);
			// horizontalTextRect still holds the bounds of the last text measured while sizing the
			// axes.
			l.y = chartHeight - horizontalTextRect.height() * 0.5f;
			labels.add(l);
		}

		// Needs at least one date, because get(0) on an empty label list throws.
		minX = labels.get(0).x;
		maxX = labels.get(mDateList.size() - 1).x;
	}

	/**
	 * 从 yyyy-MM-dd 格式的日期中提取日
	 */
	public String DateSplit(Date date) {
		String s = sdf.format(date);
		String info[] = s.split("\\-");
		return info[2];
	}

	/**
	 * 计算曲线图坐标字段
	 */
	private void computeChartLineCoordinate() {
		List<ChartLinePoint> titles = data.getLinePointList();

		List<Label> xLabels = data.getxLables();

		// Y轴相邻刻度之间的高度
		float height = yAxisHeight / (mYData.size() + 1);

		float textHeight = verticalTextRect.height();
		float min = (float) Double.parseDouble(mYData.get(0));
		for (int i = 0; i < mBeanList.size(); i++) {
			// 一个点的信息
			ChartLinePoint p = new ChartLinePoint();
			ChartBean mBean = mBeanList.get(i);

			double num = mBean.getNum();
			String dateStr = mBean.getDataformate();
				for (int j = 0; j < xLabels.size(); j++) {
					// A bean is matched to the first X label whose full date string is equal to
					// its own. A bean with no matching date produces no point.
					if (dateStr.equals(xLabels.get(j).srcText)) {
						p.x = xLabels.get(j).x;
						// Tick height divided by getPadding() gives pixels per value unit,
						// measured upward from the bottom value min. With height 66, padding 10,
						// min 40 and num 60: 6.6*60 - 6.6*40 = 132, so y = 400 - 132 = 268.
						p.y = (float) (yAxisHeight - (height / mBean.getPadding() * num - height / mBean.getPadding() * min));
						p.title = num + "";

						// 单数位置文字画在上边，双数文字画在下边不然和点重合
						p.titlePositonIsUp = (j % 2 != 0);
						titles.add(p);
						break;
					}
				}

		}
	}
}
