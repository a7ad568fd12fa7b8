/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    EMMessageBody copy() {
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Parcelable.Creator<EMTextMessageBody> CREATOR = new Parcelable.Creator<EMTextMessageBody>() {
        public EMTextMessageBody createFromParcel(Parcel in) {
            return new EMTextMessageBody(in.readString());
        }

        public EMTextMessageBody[] newArray(int size) {
            return new EMTextMessageBody[size];
        }
    };

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
