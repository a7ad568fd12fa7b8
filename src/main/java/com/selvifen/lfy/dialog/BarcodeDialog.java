/*
 * Builds a small vertical view in code: a display name above a QR image of the user name, 240
 * pixels square, which the static encode helper draws.
 */
package com.selvifen.lfy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * A user's card: the nickname and a QR code of the user name, which another phone scans to add the user.
 */
public class BarcodeDialog extends Dialog {
	final String username;
	final String nickname;

	public BarcodeDialog(Context context, String username, String nickname, String avatarUrl) {
		super(context);
		this.username = username;
		this.nickname = nickname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(getContext());
		// Falls back to the user name when no nickname is given.
		name.setText(nickname != null ? nickname : username);
		layout.addView(name);
		ImageView code = new ImageView(getContext());
		code.setImageBitmap(encode(username, 240));
		layout.addView(code);
		setContentView(layout);
	}

	/** The QR code of text, size pixels square. */
	public static Bitmap encode(String text, int size) {
		try {
			// ZXing returns a size-by-size matrix that is true for dark modules; a WriterException
			// becomes an unchecked IllegalArgumentException.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			for (int x = 0; x < size; x++) {
				for (int y = 0; y < size; y++) {
					// Each pixel is set one at a time, so a 240 square takes 57,600 setPixel
					// calls.
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			return bitmap;
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
