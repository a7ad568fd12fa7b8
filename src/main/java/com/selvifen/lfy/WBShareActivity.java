/*
 * Adds nothing to the share library's WBShareCallBackActivity; declaring it gives the app that
 * Activity under its own package.
 */
package com.selvifen.lfy;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends  WBShareCallBackActivity {

}
