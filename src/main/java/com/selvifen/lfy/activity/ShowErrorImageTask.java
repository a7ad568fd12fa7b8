/*
 * Closes the activity's loading dialog and shows the error drawable in its image view after a
 * failed image load.
 */
package com.selvifen.lfy.activity;

class ShowErrorImageTask implements Runnable{
	final ImageLoadState owner;
	ShowErrorImageTask(ImageLoadState owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.activity.dialog.dismiss();
        owner.activity.imageView
                .setImageResource(owner.activity.errorImageRes);
	}

}
