/*
 * Shows the text passed as the "translate" extra in a single scrollable view, with a back icon
 * handled by BackClickListener.
 */
package com.selvifen.lfy.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvifen.lfy.R;

public class FullScrenActivity extends BaseActivity {
	
	private TextView contentView;
	private ImageView backIcon; 		// 返回图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_scren);
		String text = getIntent().getStringExtra("translate");
		
		contentView = (TextView) findViewById(R.id.tv_big);
		contentView.setText(text);
        float size = contentView.getTextSize();
        // Lets the TextView scroll its own content when the text is taller than the view.
        contentView.setMovementMethod(new ScrollingMovementMethod());
        
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new BackClickListener(this));
		
	}

}
