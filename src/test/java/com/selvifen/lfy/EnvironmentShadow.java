package com.selvifen.lfy;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's external storage as a device has it: mounted, and a public directory lies under the
 * external storage directory, also when its name starts with "/" (Robolectric's own resolves it from
 * the file system root).
 */
@Implements(Environment.class)
public class EnvironmentShadow extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        // File(parent, child) joins even a child that starts with "/". So "/Pictures" lands under
        // the external storage directory, not at the root.
        return new File(Environment.getExternalStorageDirectory(), type);
    }

    @Implementation
    protected static String getExternalStorageState() {
        // Always mounted, so code that checks the state before writing goes ahead.
        return Environment.MEDIA_MOUNTED;
    }
}
