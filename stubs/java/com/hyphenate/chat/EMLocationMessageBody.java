/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMLocationMessageBody extends EMMessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    EMMessageBody copy() {
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<EMLocationMessageBody> CREATOR = new Parcelable.Creator<EMLocationMessageBody>() {
        public EMLocationMessageBody createFromParcel(Parcel in) {
            return new EMLocationMessageBody(in.readString(), in.readDouble(), in.readDouble());
        }

        public EMLocationMessageBody[] newArray(int size) {
            return new EMLocationMessageBody[size];
        }
    };
}
