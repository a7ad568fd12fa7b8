/*
 * Builds a vertical column of views from an ordered list of two-string parts, where the first
 * string picks the kind and the second holds its content: "text" parts become styled TextViews and
 * "img" parts become full-width ImageViews that Picasso fills from a URL.
 */
package com.selvifen.lfy.news;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsContentView extends LinearLayout {

	private Context context = null;
	private ArrayList<String[]> parts = null;
	private int imageIndex = 0;
	
	public NewsContentView(Context context, ArrayList<String[]> parts) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		// Both fields must be set before addContentViews runs, since it reads them.
		this.parts = parts;
		this.context = context;
		
		addContentViews();
	}
	
	private void addContentViews() {
		for(int i = 0; i < parts.size(); i++) {
			String[] part = parts.get(i);
			
			// Parts whose first string is null or of another kind are skipped, and text whose
			// content is the literal string "null" is dropped.
			if(part[0] != null && part[0].equals("text") && !"null".equals(part[1])) {
				TextView textView = new TextView(context);
				
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				textView.setTextColor(Color.parseColor("#505050"));

				// Doubling line breaks puts a blank line between paragraphs, e.g. "a\nb" shows as
				// "a\n\nb".
				String showString = part[1].replace("\n", "\n\n");
				textView.setText(showString);

				this.addView(textView);
			}
			else if(part[0] != null && part[0].equals("img")) {
				ImageView iconView = new ImageView(context);
				Picasso.with(context).load(part[1]).into(iconView);
				iconView.setScaleType(ScaleType.FIT_CENTER);
				iconView.setAdjustViewBounds(true);

				LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 10);
				
				this.addView(iconView, params);
				
				// Tags count images only: parts text, img, text, img give tags 0 and 1.
				iconView.setTag(imageIndex);
				imageIndex++;
			}
		}
	}
	
}
