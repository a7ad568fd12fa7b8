/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    public EMVoiceMessageBody(File file, int length) {
        super(file.getAbsolutePath());
        this.length = length;
    }

    EMVoiceMessageBody(String path) {
        super(path);
    }

    @Override
    EMMessageBody copy() {
        return fill(new EMVoiceMessageBody((String) null));
    }

    public static final Parcelable.Creator<EMVoiceMessageBody> CREATOR = new Parcelable.Creator<EMVoiceMessageBody>() {
        public EMVoiceMessageBody createFromParcel(Parcel in) {
            return new EMVoiceMessageBody((String) null).read(in);
        }

        public EMVoiceMessageBody[] newArray(int size) {
            return new EMVoiceMessageBody[size];
        }
    };
}
