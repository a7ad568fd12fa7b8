/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;
import java.util.UUID;

/** A body with an attachment: the local file, and the copy the service keeps under remoteUrl. */
public abstract class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String secret;
    String fileName;
    int length;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new File(localUrl).getName();
        this.secret = UUID.randomUUID().toString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return localUrl == null ? 0 : new File(localUrl).length();
    }

    public int getLength() {
        return length;
    }

    EMFileMessageBody fill(EMFileMessageBody copy) {
        copy.remoteUrl = remoteUrl;
        copy.secret = secret;
        copy.fileName = fileName;
        copy.length = length;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
        dest.writeString(fileName);
        dest.writeInt(length);
    }

    <T extends EMFileMessageBody> T read(Parcel in) {
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
        fileName = in.readString();
        length = in.readInt();
        return (T) this;
    }
}
