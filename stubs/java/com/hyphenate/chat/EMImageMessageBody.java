/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(File file) {
        super(file.getAbsolutePath());
    }

    EMImageMessageBody(String path) {
        super(path);
    }

    @Override
    EMMessageBody copy() {
        return fill(new EMImageMessageBody((String) null));
    }

    public static final Parcelable.Creator<EMImageMessageBody> CREATOR = new Parcelable.Creator<EMImageMessageBody>() {
        public EMImageMessageBody createFromParcel(Parcel in) {
            return new EMImageMessageBody((String) null).read(in);
        }

        public EMImageMessageBody[] newArray(int size) {
            return new EMImageMessageBody[size];
        }
    };
}
