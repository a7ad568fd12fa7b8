/*
 * Draws 28 index symbols evenly down its height. On touch, it scrolls an attached ListView to the
 * section whose title matches the touched symbol. setListView must be called first; until then,
 * touches are consumed but ignored.
 */
package com.selvifen.lfy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letters beside a contact list: touching a letter scrolls the list to that section.
 */
public class Sidebar extends View {
	private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each symbol gets an equal slot, and its text baseline sits at the bottom of the slot.
		float height = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 1), paint);
		}
	}

	/** Scrolls the list to the section of the letter at y. */
	void select(float y) {
		// Maps y to a slot and clamps it into range. On a 560-pixel view each slot is 20 px, so y
		// = 50 gives 2.5, which is index 2, "B".
		int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (y / getHeight() * LETTERS.length)));
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// Header views wrap the adapter, so the section indexer is looked for on the wrapped
			// adapter.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// The top arrow jumps to the first row whatever the sections are.
		if (index == 0) {
			listView.setSelection(0);
		} else if (adapter instanceof SectionIndexer) {
			SectionIndexer indexer = (SectionIndexer) adapter;
			Object[] sections = indexer.getSections();
			// A letter with no matching section leaves the list where it is.
			for (int i = sections.length - 1; i >= 0; i--) {
				if (LETTERS[index].equals(String.valueOf(sections[i]))) {
					listView.setSelection(indexer.getPositionForSection(i));
					return;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch action except the release scrolls, so dragging along the bar keeps moving
		// the list. Returning true keeps the gesture coming to this view.
		if (listView != null && event.getAction() != MotionEvent.ACTION_UP) {
			select(event.getY());
		}
		return true;
	}
}
