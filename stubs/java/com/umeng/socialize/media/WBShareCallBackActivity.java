/* Stand-in for the Umeng share SDK: sign-in answers with the profile a test gives for a platform, or cancels; shares are kept. */
package com.umeng.socialize.media;

import android.app.Activity;

/** The activity Weibo returns to after a share. */
public class WBShareCallBackActivity extends Activity {
}
