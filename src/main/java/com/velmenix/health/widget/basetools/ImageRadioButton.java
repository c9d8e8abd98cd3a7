/*
 * A RadioButton that takes the first compound drawable given in XML, resizes it from the
 * ImageTextview styleable attributes and, when centering is on (the default), draws the drawable
 * and text as one block in the middle of the view. init runs from each constructor and records
 * which side the drawable is on, its size, and the size of the drawable-plus-text block in
 * bodyWidth and bodyHeight. onDraw reads those fields on every draw to set padding or move the
 * canvas before the normal RadioButton drawing runs. setRimDrawble later swaps the image on the
 * side that init chose.
 */
package com.velmenix.health.widget.basetools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;

import com.velmenix.health.R;

public class ImageRadioButton extends RadioButton{

	/** 四个方向Drawable的id */
		private final int mDrawableTop = 0x0001;
		private final int mDrawableBottom = 0x0002;
		private final int mDrawableLeft = 0x0003;
		private final int mDrawableRight = 0x0004;
		/**
		 * These hold the size of drawable, padding and text taken as one block. They are computed
		 * once in init from the text set at construction, and later text changes do not update
		 * them.
		 */
		private float bodyHeight;
		private float bodyWidth;
		private Drawable drawable;
		private Drawable[] drawables;
		/** 是否显示在居中的位置 */
		private boolean isDrawableCenter;
		/** Drawable 显示的方向 1:top 2:bottom 3:left 4:right */
		private int switchOrientation;
		private int drawableWidth;
		private int drawableHeight;
		private Context context;
		/**
		 * 获得drawable的宽
		 * @return int
		 */
		public int getDrawableWidth() {
			return drawableWidth;
		}

		/**
		 * 获得drawable的高
		 * @return int
		 */
		public int getDrawableHeight() {
			return drawableHeight;
		}

		public ImageRadioButton(final Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			init(attrs);
		}
		public ImageRadioButton(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			init(attrs);
		}
		private void init(AttributeSet attrs) {
			// Attributes come from the ImageTextview styleable, which this class shares with
			// ImageRadioButton2 and ImageTextview.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextview);
			drawables = getCompoundDrawables();
			if(drawables != null && drawables.length >0){
				// getCompoundDrawables 顺序: 左, 上, 右, 下
				if (drawables[0] != null ) {
					drawable = drawables[0];
					switchOrientation = mDrawableLeft;
				} else if (drawables[1] != null) {
					drawable = drawables[1];
					switchOrientation = mDrawableTop;
				} else if (drawables[2] != null) {
					drawable = drawables[2];
					switchOrientation = mDrawableRight;
				} else if (drawables[3] != null) {
					drawable = drawables[3];
					switchOrientation = mDrawableBottom;
				}
		    	// The flag is read before the null check below, so it can be true even with no
		    	// drawable. onDraw covers that case by checking that drawable is non-null.
		    	isDrawableCenter = typedArray.getBoolean(R.styleable.ImageTextview_isDrawableCenter, true);
				// With no drawable set in any direction, drawable stays null and the sizing below
				// is skipped.
				if (drawable == null) {
					return;
				}
				// When the attribute is missing, the size falls back to the drawable's minimum
				// size. Bounds must be set because setCompoundDrawables draws a drawable at the
				// bounds it already has.
				drawableWidth = typedArray.getDimensionPixelSize(R.styleable.ImageTextview_drawableWidth, drawable.getMinimumWidth());
				drawableHeight = typedArray.getDimensionPixelSize(R.styleable.ImageTextview_drawableHeight, drawable.getMinimumHeight());
				drawable.setBounds(0, 0, drawableWidth, drawableHeight);
				Paint.FontMetrics fm = getPaint().getFontMetrics();
				// ascent is negative, so this gives the full line height, rounded up. For example,
				// ascent -28.4 and descent 7.2 give 36.
				float textHeight = (float) Math.ceil((fm.descent - fm.ascent));
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int paddingLeft = getCompoundPaddingLeft();
				int paddingRight = getCompoundPaddingRight();
				int paddingTop = getCompoundPaddingTop();
				int paddingBottom = getCompoundPaddingBottom();
				// For example, a 24 px drawable, 60 px of text and 8 px of drawable padding give a
				// bodyWidth of 92.
				bodyWidth = drawableWidth + textWidth + drawablePadding;
				bodyHeight = drawableHeight + textHeight  + drawablePadding;
				// Puts the resized drawable back on its side and sets a gravity that centers the
				// other axis. onDraw handles centering along the drawable's own axis.
				if (isDrawableCenter) {
						switch (switchOrientation) {
						case mDrawableLeft:
							setCompoundDrawables(drawable, null, null, null);
							setGravity(Gravity.CENTER_VERTICAL );
							break;
						case mDrawableTop:
							setCompoundDrawables(null, drawable, null, null);
							setGravity(Gravity.CENTER_HORIZONTAL );
							break;
						case mDrawableRight:
							setCompoundDrawables(null, null, drawable, null);
							setGravity(Gravity.CENTER_VERTICAL );
							break;
						case mDrawableBottom:
							setCompoundDrawables(null, null, null, drawable);
							setGravity(Gravity.CENTER);
							break;
						default:
							break;
						}
				}
			
			}
		}
		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			if (isDrawableCenter) {
				if (drawables != null && drawable != null) {
					switch (switchOrientation) {
						case mDrawableTop:
							// The cast happens before the division, so the gap is truncated and
							// then halved as an int. For example, height 100 and bodyHeight 59.5
							// give (int)40.5 = 40, so the top padding is 20.
							setPadding(0, (int) (getHeight() - bodyHeight)/2, 0, 0);
							break;
						case mDrawableBottom:
							// The whole gap goes to bottom padding and the canvas moves down by
							// half of it. For example, a gap of 40 gives 40 px of padding and a 20
							// px shift.
							setPadding(0, 0, 0, (int) (getHeight() - bodyHeight));
							canvas.translate(0, (getHeight() - bodyHeight)/2);
							break;
						case mDrawableLeft:
							// The content moves right by half the spare width, minus the right
							// padding. For example, width 200, bodyWidth 92 and right padding 10
							// give 54 - 10 = 44.
							canvas.translate((getWidth() - bodyWidth)/2-getPaddingRight(), 0);
							break;
						case mDrawableRight:
							// The spare width becomes right padding, and the canvas moves right by
							// half of it.
							setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
							canvas.translate((getWidth() - bodyWidth)/2, 0);
							break;
						default:
							break;
					}
				}
				
			} else {
				// Without centering, a left drawable moves the content down by half the view
				// height plus half the drawable height.
				if (drawables[0] != null) {
					canvas.translate(0, getHeight() / 2 + drawableHeight / 2);
				}
			}
			super.onDraw(canvas);
		}
		
		/**
		 * dp-->px
		 * @param dpVal
		 * @return int
		 */
		public int dip2px(int dpVal)
		{
		// The result is truncated, not rounded. For example, 3 dp at density 1.5 is 4.5 px, which
		// returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		dpVal, getResources().getDisplayMetrics());
		}
		
		
		/**
		 * 按当前方向替换显示的Drawable
		 * @param leftDrawble void
		 */
		public void setRimDrawble(Drawable leftDrawble) {
			// leftDrawble must not be null. It takes the size read in init, which is 0 by 0 if
			// init found no drawable. When no side was recorded, the default case puts it on the
			// left.
			leftDrawble.setBounds(0, 0, drawableWidth, drawableHeight);
			switch (switchOrientation) {
			case mDrawableTop:
				setCompoundDrawables(null, leftDrawble, null, null);
				break;
			case mDrawableBottom:
				setCompoundDrawables(null, null, null, leftDrawble);
				break;
			case mDrawableLeft:
				setCompoundDrawables(leftDrawble, null, null, null);
				break;
			case mDrawableRight:
				setCompoundDrawables(null, null, leftDrawble,null);
				break;
			default:
				setCompoundDrawables(leftDrawble, null, null, null);
				break;
			}
		}
}
