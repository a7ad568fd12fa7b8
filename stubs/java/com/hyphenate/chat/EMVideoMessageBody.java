/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EMVideoMessageBody extends EMFileMessageBody {
    /**
     * thumbPath and size are ignored here, while the SDK's video body keeps both.
     */
    public EMVideoMessageBody(String videoPath, String thumbPath, int length, long size) {
        super(videoPath);
        this.length = length;
    }

    EMVideoMessageBody(String path) {
        super(path);
    }

    @Override
    EMMessageBody copy() {
        return fill(new EMVideoMessageBody((String) null));
    }

    public static final Parcelable.Creator<EMVideoMessageBody> CREATOR = new Parcelable.Creator<EMVideoMessageBody>() {
        public EMVideoMessageBody createFromParcel(Parcel in) {
            return new EMVideoMessageBody((String) null).read(in);
        }

        public EMVideoMessageBody[] newArray(int size) {
            return new EMVideoMessageBody[size];
        }
    };
}
