/*
 * A TextView that takes the first compound drawable given in XML, resizes it from its styleable
 * attributes and, when centering is on, draws drawable and text centered as a block. init runs
 * only when at least one side has a drawable, and records the side, the drawable size and an
 * estimated block size. onDraw uses those values to set padding or move the canvas on each draw.
 * setRimDrawble replaces the image on the recorded side, or removes every compound drawable when
 * passed null.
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
import android.widget.TextView;

import com.velmenix.health.R;

public class ImageTextview extends TextView{

	/** 四个方向Drawable的id */
		private final int mDrawableTop = 0x0001;
		private final int mDrawableBottom = 0x0002;
		private final int mDrawableLeft = 0x0003;
		private final int mDrawableRight = 0x0004;
		/**
		 * These are block-size estimates computed once in init and read only by onDraw.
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

		public ImageTextview(final Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			init(attrs);
		}
		public ImageTextview(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			init(attrs);
		}
		private void init(AttributeSet attrs) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextview);
			drawables = getCompoundDrawables();
			// Because at least one side must be non-null, drawable is always set inside this
			// block. Without a drawable, every field stays at its default and isDrawableCenter
			// stays false.
			if(drawables != null && drawables.length >0 && (drawables[0] != null || drawables[1] != null || drawables[2] != null || drawables[3] != null)){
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
		    	isDrawableCenter = typedArray.getBoolean(R.styleable.ImageTextview_isDrawableCenter, true);
				// The drawable's minimum size is the fallback. Bounds are required because
				// setCompoundDrawables uses the bounds the drawable already has.
				drawableWidth = typedArray.getDimensionPixelSize(R.styleable.ImageTextview_drawableWidth, drawable.getMinimumWidth());
				drawableHeight = typedArray.getDimensionPixelSize(R.styleable.ImageTextview_drawableHeight, drawable.getMinimumHeight());
				drawable.setBounds(0, 0, drawableWidth, drawableHeight);
				Paint.FontMetrics fm = getPaint().getFontMetrics();
				// ascent is negative, so this is the full line height rounded up. For example,
				// -28.4 and 7.2 give 36.
				float textHeight = (float) Math.ceil((fm.descent - fm.ascent));
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				// Only half the text size is counted here, plus 1.5 times the view's own padding.
				// For example, drawable 24, text 60, drawable padding 8 and right padding 10 give
				// 24 + 30 + 8 + 15 = 77.
				bodyWidth = drawableWidth + textWidth/2 + drawablePadding + getPaddingRight()*1.5F;
				bodyHeight = drawableHeight + textHeight/2  + drawablePadding + getPaddingBottom()*1.5F;
				// With centering on, the drawable is put back on its side and the other axis is
				// centered by gravity.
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
				}else{
					// With centering off, only a right-side drawable is re-applied with the new
					// bounds and vertically centered. Other sides keep their original XML bounds.
					switch (switchOrientation) {
					case mDrawableRight:
						setCompoundDrawables(null, null, drawable, null);
						setGravity(Gravity.CENTER_VERTICAL );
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
							// The cast happens before halving. For example, height 100 and
							// bodyHeight 59.5 give 20 px of top padding.
							setPadding(0, (int) (getHeight() - bodyHeight)/2, 0, 0);
							break;
						case mDrawableBottom:
							// The full gap becomes bottom padding and the canvas moves down by
							// half of it.
							setPadding(0, 0, 0, (int) (getHeight() - bodyHeight));
							canvas.translate(0, (getHeight() - bodyHeight)/2);
							break;
						case mDrawableLeft:
							// The content shifts right by half the spare width. For example, 200
							// and 77 give 61.5.
							canvas.translate((getWidth() - bodyWidth)/2, 0);
							break;
						case mDrawableRight:
							setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
							canvas.translate((getWidth() - bodyWidth)/2, 0);
							break;
						default:
							break;
					}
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
		// The result is truncated. For example, 3 dp at density 1.5 returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		dpVal, getResources().getDisplayMetrics());
		}
		
		
		/**
		 * 按当前方向替换显示的Drawable, null则清空所有Drawable
		 * @param leftDrawble void
		 */
		public void setRimDrawble(Drawable leftDrawble) {
			// A null argument clears all four sides, not only the recorded one.
			if (leftDrawble == null) {
				setCompoundDrawables(null, null, null,null);
			} else {
				// The new drawable takes init's size, which is 0 by 0 if init found no drawable.
				// The default case puts it on the left.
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
}
