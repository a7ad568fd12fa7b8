/*
 * Sets the holder's dialog message to the prefix, the percent and a percent sign; for example,
 * prefix "Loading " with 42 gives "Loading 42%".
 */
package com.selvifen.lfy.activity;

class ProgressMessageUpdater implements Runnable {
    final  ImageLoadState parent;
    final String prefix;
    final  int percent;

    ProgressMessageUpdater(ImageLoadState parent, String prefix, int percent) {
        this.parent=parent;
        this.prefix = prefix;
        this.percent = percent;
    }
    @Override
    public void run() {
        parent.holder.dialog.setMessage(prefix + percent + "%");
    }
}
