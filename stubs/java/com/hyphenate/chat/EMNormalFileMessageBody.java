/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(File file) {
        super(file.getAbsolutePath());
    }

    EMNormalFileMessageBody(String path) {
        super(path);
    }

    @Override
    EMMessageBody copy() {
        return fill(new EMNormalFileMessageBody((String) null));
    }

    public static final Parcelable.Creator<EMNormalFileMessageBody> CREATOR = new Parcelable.Creator<EMNormalFileMessageBody>() {
        public EMNormalFileMessageBody createFromParcel(Parcel in) {
            return new EMNormalFileMessageBody((String) null).read(in);
        }

        public EMNormalFileMessageBody[] newArray(int size) {
            return new EMNormalFileMessageBody[size];
        }
    };
}
