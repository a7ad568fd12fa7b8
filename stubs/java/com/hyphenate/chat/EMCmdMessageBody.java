/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    EMMessageBody copy() {
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
    }

    public static final Parcelable.Creator<EMCmdMessageBody> CREATOR = new Parcelable.Creator<EMCmdMessageBody>() {
        public EMCmdMessageBody createFromParcel(Parcel in) {
            return new EMCmdMessageBody(in.readString());
        }

        public EMCmdMessageBody[] newArray(int size) {
            return new EMCmdMessageBody[size];
        }
    };
}
