/*
 * Lays children out in lines along a main axis: rows when orientation is HORIZONTAL, columns
 * otherwise. onMeasure measures each visible child and starts a new line when the next child would
 * pass the available size or its params force a break. It stores each child's top-left corner in
 * the child's LayoutParams and sizes the layout to the lines it used. onLayout only places
 * children at those stored corners, so it relies on the measure pass before it. Spacing after a
 * child comes from the child's own params when set, otherwise from the layout.
 */
package com.selvifen.lfy.tagview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvifen.lfy.R;

/***
 * Layout that places its children one after another along its orientation
 * and starts a new line when the current one is full or a child asks for it.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Values read from the orientation attribute. Any value other than HORIZONTAL is laid out as
	 * columns.
	 */
	public static final int HORIZONTAL = 0x00000000;
	public static final int VERTICAL = 0x00000001;

	/** Horizontal spacing between children. In pixels. */
	private int horizontalSpacing = 0;

	/** Vertical spacing between children. In pixels. */
	private int verticalSpacing = 0;

	/** Orientation of this layout. */
	private int orientation = HORIZONTAL;

	/** When set, spacing and line-break markers are drawn over the children. */
	private boolean forceNewLine = false;

	/**
	 * Per-child settings: the position worked out by onMeasure, and optional spacing and
	 * line-break settings that override the layout's own.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		// position
		private int x;
		private int y;

		/**
		 * Marker for "not set", so a spacing of -1 pixel can't be given on purpose. Params built
		 * from width and height alone keep this value and use the layout's spacing.
		 */
		private static int NO_SPACING = -1;

		private int horizontalSpacing = NO_SPACING;
		private int verticalSpacing = NO_SPACING;
		private boolean forceNewLine = false;

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			readAttributes(context, attrs);
		}

		/**
		 * Copies only what the base class copies. Spacing stays unset and no forced break applies.
		 */
		public LayoutParams(ViewGroup.LayoutParams params) {
			super(params);
		}

		public boolean hasHorizontalSpacing() {
			return horizontalSpacing != NO_SPACING;
		}

		public boolean hasVerticalSpacing() {
			return verticalSpacing != NO_SPACING;
		}

		/**
		 * Written during onMeasure and read in onLayout and nowhere else.
		 */
		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * Reads the styleable by index. The defaults apply when an attribute is missing.
		 */
		private void readAttributes(Context context, AttributeSet attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.FlowLayout_LayoutParams);
			try {
				horizontalSpacing = a.getDimensionPixelSize(1, NO_SPACING);
				verticalSpacing = a.getDimensionPixelSize(2, NO_SPACING);
				forceNewLine = a.getBoolean(0, false);
			} finally {
				a.recycle();
			}
		}
	}

	/**
	 * With null attributes, the defaults in readAttributes apply.
	 */
	public FlowLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// These keep track of the space we are using on the X and Y axes.
		int usedSizeA = 0;
		int usedSizeB = 0;

		// Size of ourself that we have to set at the end.
		int ourSizeA = 0;
		int ourSizeB = 0;

		// Thickness of the current line on the secondary axis, including spacing.
		int maxLineSizeB = 0;

		// Largest child size on the secondary axis in the current line, without spacing.
		int maxChildSizeB = 0;

		// Place for children.
		int parentRight = View.MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingRight() - getPaddingLeft();

		int parentBottom = View.MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingTop() - getPaddingBottom();

		// Lines only wrap when the size on the main axis is constrained.
		int sizeModeA = View.MeasureSpec.getMode(widthMeasureSpec);
		int sizeModeB = View.MeasureSpec.getMode(heightMeasureSpec);

		// For columns, the available height becomes the line limit and the height mode decides
		// whether lines wrap.
		if (orientation != HORIZONTAL) {
			int temp = parentRight;
			parentRight = parentBottom;
			parentBottom = temp;

			temp = sizeModeA;
			sizeModeA = sizeModeB;
			sizeModeB = temp;
		}

		int childCount = getChildCount();
		// Measure the children and compute their positions.
		for (int i = 0; i < childCount; i++) {

			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			// The cast holds because checkLayoutParams makes the framework convert any other
			// params type when a child is added.
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();

			// Children are measured against the layout's own specs less padding. Spacing is not
			// subtracted here.
			final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
					getPaddingLeft() + getPaddingRight(), lp.width);
			final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
					getPaddingTop() + getPaddingBottom(), lp.height);
			// Determine the width and height of the child by measuring.
			child.measure(childWidthSpec, childHeightSpec);

			int childHorizontalSpacing = getHorizontalSpacing(lp);
			int childVerticalSpacing = getVerticalSpacing(lp);

			int childSizeA = child.getMeasuredWidth();
			int childSizeB = child.getMeasuredHeight();
			// Spacing is swapped with the sizes, so in column mode the vertical spacing separates
			// children along a line.
			if (orientation != HORIZONTAL) {
				int temp = childSizeA;
				childSizeA = childSizeB;
				childSizeB = temp;

				temp = childHorizontalSpacing;
				childHorizontalSpacing = childVerticalSpacing;
				childVerticalSpacing = temp;
			}

			// Do we want to start a new line?
			boolean newLine = lp.forceNewLine;
			// usedSizeA is the next child's start, including the previous child's spacing.
			// Example: limit 100, widths 40 with spacing 10 give starts 0 and 50, and a third
			// child would end at 140, so it wraps. A too-wide first child still stays on line one,
			// because usedSizeB grows by 0.
			boolean lineCapped = sizeModeA != MeasureSpec.UNSPECIFIED
					&& usedSizeA + childSizeA > parentRight;
			newLine |= lineCapped;
			if (newLine) {
				usedSizeA = 0;
				usedSizeB += maxLineSizeB;

				// The new line's thickness starts from this child alone. The old line's thickness
				// has already been added to usedSizeB.
				maxLineSizeB = childSizeB + childVerticalSpacing;
				maxChildSizeB = childSizeB;
			} else {
				maxLineSizeB = Math.max(maxLineSizeB, childSizeB
						+ childVerticalSpacing);
			}
			maxChildSizeB = Math.max(maxChildSizeB, childSizeB);

			if (orientation == HORIZONTAL) {
				lp.setPosition(getPaddingLeft() + usedSizeA,
						getPaddingTop() + usedSizeB);
			} else {
				lp.setPosition(getPaddingLeft() + usedSizeB, getPaddingTop()
						+ usedSizeA);
			}

			usedSizeA += childSizeA + childHorizontalSpacing;
			// The trailing spacing of the last child in a line doesn't count toward the size. In
			// the example above, the first line measures 90, not 100.
			ourSizeA = Math.max(ourSizeA, usedSizeA - childHorizontalSpacing);
			// The last line adds only its tallest child, without its cross-axis spacing.
			ourSizeB = usedSizeB + maxChildSizeB;
		}
		if (orientation == HORIZONTAL) {
			int wantedWidth = getPaddingLeft() + getPaddingRight() + ourSizeA;
			int wantedHeight = getPaddingBottom() + getPaddingTop() + ourSizeB;
			setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
					resolveSize(wantedHeight, heightMeasureSpec));
		} else {
			// Here ourSizeA is the height and ourSizeB the width, so the two values are swapped
			// back when passed to setMeasuredDimension.
			int wantedWidth = getPaddingBottom() + getPaddingTop() + ourSizeA;
			int wantedHeight = getPaddingLeft() + getPaddingRight() + ourSizeB;
			setMeasuredDimension(resolveSize(wantedHeight, widthMeasureSpec),
					resolveSize(wantedWidth, heightMeasureSpec));
		}
	}

	private int getVerticalSpacing(LayoutParams lp) {

		return lp.hasVerticalSpacing() ? lp.verticalSpacing : verticalSpacing;
	}

	private int getHorizontalSpacing(LayoutParams lp) {
		return lp.hasHorizontalSpacing() ? lp.horizontalSpacing
				: horizontalSpacing;
	}

	/**
	 * Children are placed at the corners found by onMeasure, at their measured size. Nothing is
	 * computed here.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		final int childCount = getChildCount();

		// Just layout children.
		for (int i = 0; i < childCount; ++i) {
			final View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y
					+ child.getMeasuredHeight());
		}
	}

	/**
	 * Markers are drawn after each child, so they appear on top of it.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

		final boolean more = super.drawChild(canvas, child, drawingTime);

		drawSpacingMarkers(canvas, child);

		return more;
	}

	/**
	 * Returning false for other params types makes the framework convert them through
	 * generateLayoutParams(ViewGroup.LayoutParams).
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
		return lp instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	protected LayoutParams createDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	public LayoutParams createLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		return createLayoutParams(lp);
	}

	protected LayoutParams createLayoutParams(ViewGroup.LayoutParams lp) {
		return new LayoutParams(lp);
	}

	/**
	 * Indices 0 to 3 of the styleable give horizontal spacing, vertical spacing, orientation and
	 * the marker flag. Spacing defaults to 0 pixels.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FlowLayout);
		try {
			horizontalSpacing = a.getDimensionPixelSize(0, 0);
			verticalSpacing = a.getDimensionPixelSize(1, 0);
			orientation = a.getInteger(2, HORIZONTAL);
			forceNewLine = a.getBoolean(3, false);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Draws one arrow per axis, using the child's own spacing when it is positive and otherwise
	 * the layout's. Children with a forced break get a 12-pixel tick at their leading edge. New
	 * paints are created on every call.
	 */
	private void drawSpacingMarkers(Canvas canvas, View child) {
		if (!forceNewLine) {
			return;
		}
		final Paint orange = createPaint(0xffffff00);
		final Paint blue = createPaint(0xff00ff00);
		final Paint red = createPaint(0xffff0000);

		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		// The arrow points right from the child's right edge at half its height, spanning the
		// spacing, with a 4-pixel head.
		if (lp.horizontalSpacing > 0) {
			float lx = child.getRight();
			float ty = child.getTop();
			float rx = lx + lp.horizontalSpacing;
			float by = ty + child.getHeight() / 2.0f;
			canvas.drawLine(lx, by, rx, by, orange);
			// ->
			canvas.drawLine(rx - 4.0f, by - 4.0f, rx, by, orange);
			canvas.drawLine(rx - 4.0f, by + 4.0f, rx, by, orange);
		} else if (horizontalSpacing > 0) {
			float lx = child.getRight();
			float ty = child.getTop();
			float rx = lx + horizontalSpacing;
			float by = ty + child.getHeight() / 2.0f;
			canvas.drawLine(lx, by, rx, by, blue);
			// ->
			canvas.drawLine(rx - 4.0f, by - 4.0f, rx, by, blue);
			canvas.drawLine(rx - 4.0f, by + 4.0f, rx, by, blue);
		}

		// The arrow is drawn down from the bottom edge at the horizontal center, whatever the
		// orientation.
		if (lp.verticalSpacing > 0) {
			float tx = child.getLeft();
			float lx = tx + child.getWidth() / 2.0f;
			float ty = child.getBottom();
			float by = ty + lp.verticalSpacing;
			canvas.drawLine(lx, ty, lx, by, orange);
			// |
			// v
			canvas.drawLine(lx - 4.0f, by - 4.0f, lx, by, orange);
			canvas.drawLine(lx + 4.0f, by - 4.0f, lx, by, orange);
		} else if (verticalSpacing > 0) {
			float tx = child.getLeft();
			float lx = tx + child.getWidth() / 2.0f;
			float ty = child.getBottom();
			float by = ty + verticalSpacing;
			canvas.drawLine(lx, ty, lx, by, blue);
			// |
			// v
			canvas.drawLine(lx - 4.0f, by - 4.0f, lx, by, blue);
			canvas.drawLine(lx + 4.0f, by - 4.0f, lx, by, blue);
		}

		if (lp.forceNewLine) {
			if (orientation == HORIZONTAL) {
				float tx = child.getLeft();
				float ty = child.getTop();
				float cenY = ty + child.getHeight() / 2.0f;
				canvas.drawLine(tx, cenY - 6.0f, tx, cenY + 6.0f, red);
			} else {
				float tx = child.getLeft();
				float ty = child.getTop();
				float cenX = tx + child.getWidth() / 2.0f;
				canvas.drawLine(cenX - 6.0f, ty, cenX + 6.0f, ty, red);
			}
		}
	}

	/**
	 * Lines are anti-aliased and 2 pixels wide.
	 */
	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2.0f);
		return paint;
	}
}
