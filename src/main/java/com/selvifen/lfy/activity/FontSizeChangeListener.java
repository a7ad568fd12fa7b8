/*
 * Turns the checked radio button on the settings screen into a speed factor stored on the
 * application singleton.
 */
package com.selvifen.lfy.activity;

import android.widget.RadioGroup;

import com.selvifen.lfy.LfyApplication;

class FontSizeChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final LfySettingActivity activity;

  FontSizeChangeListener(LfySettingActivity settingActivity)
  {
    this.activity = settingActivity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // The fast button gives 1.3 and the slow button 0.7. Any other id, such as -1 when the group
    // is cleared, falls back to 1.0.
    if (this.activity.fastSpeedButton.getId() == checkedId)
      LfyApplication.getInstance().setSpeedChoice(1.3F);
    else if (this.activity.slowSpeedButton.getId() == checkedId)
      LfyApplication.getInstance().setSpeedChoice(0.7F);
    else
      LfyApplication.getInstance().setSpeedChoice(1.0F);
  }
}
