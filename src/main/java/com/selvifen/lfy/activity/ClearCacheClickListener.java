/*
 * Clears the app's stored data, a cache folder on external storage and the internal cache when a
 * dialog button is pressed, then shows the recomputed cache size on the settings screen. It works
 * directly on the settings activity's progress dialog, context and size label, and everything runs
 * inside this one synchronous call.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.config.ApiConfig;
import com.selvifen.lfy.utils.DataCleanManager;

class ClearCacheClickListener
  implements DialogInterface.OnClickListener
{
  final LfySettingActivity activity;

  ClearCacheClickListener(LfySettingActivity settingActivity)
  {
    this.activity = settingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The button index is ignored, so any button wired to this listener runs the clean. The
    // progress dialog is shown and dismissed within this same call.
    this.activity.cleanProgress.show();
    DataCleanManager.cleanApplicationData(this.activity.context);
    // CACHE_PATH is joined as text onto the storage root path, so it must start with a separator
    // to name a folder beneath that root.
    DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory() + ApiConfig.CACHE_PATH, true);
    DataCleanManager.cleanInternalCache(this.activity.context);
    try
    {
      // Measured after all three cleaning steps. An exception from measuring or formatting puts
      // the errorByte text in the label instead of a size.
      this.activity.cacheSizeView.setText(DataCleanManager.getFormatSize(DataCleanManager.getCacheSize(this.activity.context)));
    }
    catch (Exception exception)
    {
      this.activity.cacheSizeView.setText(this.activity.getString(R.string.errorByte));
    }
    this.activity.cleanProgress.dismiss();
    Toast.makeText(this.activity.context, this.activity.getString(R.string.clean_ok), Toast.LENGTH_SHORT).show();
  }
}
