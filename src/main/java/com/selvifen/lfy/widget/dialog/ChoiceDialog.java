/*
 * Builds a two-item single-choice dialog whose pick is stored in the application object as "f" or
 * "m", and then closes it. builder() or build() must run before show(), because show() uses the
 * dialog they create.
 */
package com.selvifen.lfy.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;

/**
 * An action sheet for the voice that speaks the translations: female or male.
 */
public class ChoiceDialog {
	private final Context context;
	private AlertDialog dialog;

	public ChoiceDialog(Context context) {
		this.context = context;
	}

	public ChoiceDialog builder() {
		final String[] sexes = {"f", "m"};
		// Only a stored "m" preselects the second item. Null or any other value preselects the
		// first.
		int checked = "m".equals(LfyApplication.getInstance().getSexChoice()) ? 1 : 0;
		dialog = new AlertDialog.Builder(context)
				.setSingleChoiceItems(new String[]{context.getString(R.string.female_voice), context.getString(R.string.male_voice)},
						checked, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								// The index selects from sexes, whose order matches the labels: 0
								// is female and 1 is male.
								LfyApplication.getInstance().setSexChoice(sexes[which]);
								d.dismiss();
							}
						})
				.setNegativeButton(context.getString(R.string.cancel), null)
				.create();
		return this;
	}

	public ChoiceDialog build() {
		return builder();
	}

	public void show() {
		dialog.show();
	}
}
