/* Stand-in for the LinkedME deep-link SDK (not rebuilt here: it resolves links through a deep-link service): LinkProperties is the resolved link an activity receives as the Parcelable extra "lmLinkProperties": channel, control params, the link and whether this is a new install. getChannel(), getControlParams(), getLMLink() and isLMNewUser() read them. */
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {

    private final String channel;
    private final HashMap<String, String> controlParams;
    private final String lmLink;
    private final boolean lmNewUser;

    public LinkProperties(String channel, HashMap<String, String> controlParams, String lmLink,
                          boolean lmNewUser) {
        this.channel = channel;
        this.controlParams = controlParams != null ? controlParams : new HashMap<String, String>();
        this.lmLink = lmLink;
        this.lmNewUser = lmNewUser;
    }

    public String getChannel() {
        return channel;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    public String getLMLink() {
        return lmLink;
    }

    /** Whether the link came with a new install. */
    public boolean isLMNewUser() {
        return lmNewUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeInt(controlParams.size());
        for (HashMap.Entry<String, String> entry : controlParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(lmLink);
        dest.writeInt(lmNewUser ? 1 : 0);
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            String channel = in.readString();
            int size = in.readInt();
            HashMap<String, String> params = new HashMap<>();
            for (int n = 0; n < size; n++) {
                params.put(in.readString(), in.readString());
            }
            return new LinkProperties(channel, params, in.readString(), in.readInt() != 0);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
