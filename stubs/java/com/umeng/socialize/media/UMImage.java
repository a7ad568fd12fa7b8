/* Stand-in for the Umeng share SDK: sign-in answers with the profile a test gives for a platform, or cancels; shares are kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resource;

    public UMImage(Context context, int resource) {
        this.resource = resource;
    }
}
