/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class EMMessageBody implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    abstract EMMessageBody copy();
}
