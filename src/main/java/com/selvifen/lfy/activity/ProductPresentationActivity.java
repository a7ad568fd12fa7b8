/*
 * An introduction screen that shows an image read from the file path returned by
 * com.easemob.applib.b.a.a().u(). A countdown runs on the skip label and MainActivity opens after
 * four seconds. If that path is null, MainActivity opens at once and no layout is set. Clicks on
 * the skip area and on the image are handled by separate listener classes.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Description : 产品介绍界面<br>
 */
public class ProductPresentationActivity extends BaseActivity {

	Context context;

	private TextView skipTextView;
	private RelativeLayout skipLayout;

	private ImageView backgroundView;

	SkipTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (com.easemob.applib.b.a.a().u() == null) {
			startActivity(new Intent(context, MainActivity.class));
			finish();
		} else {
			setContentView(R.layout.activity_product_presentation);
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer keeps onFinish from starting MainActivity after this screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initViews() {
		skipTextView = (TextView) findViewById(R.id.tv_skip);
		skipLayout = (RelativeLayout) findViewById(R.id.rl_skip);
		backgroundView = (ImageView) findViewById(R.id.iv_background);

		Bitmap bitmap = decodeBitmap(com.easemob.applib.b.a.a().u());
		backgroundView.setImageBitmap(bitmap);

		skipLayout.setOnClickListener(new ProductPresentationHomeClickListener(this));
		backgroundView.setOnClickListener(new ProductDetailClickListener(this));


		// 4000 ms in total, ticking every 1000 ms.
		timer = new SkipTimer(1000 * 4, 1000);
		timer.start();
	}

	/**
	 * Returns null when the file is missing or cannot be decoded as an image.
	 */
	public static Bitmap decodeBitmap(String fileName) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileName);
			bitmap = BitmapFactory.decodeStream(fis);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	class SkipTimer extends CountDownTimer {
		public SkipTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			startActivity(new Intent(context, MainActivity.class));
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates the remaining time, so 3999 ms remaining shows 3.
			skipTextView.setText(getString(R.string.register_mobile_skip)
					+ millisUntilFinished / 1000);
		}
	}
}
