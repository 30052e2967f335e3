package deeplink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a deep link asked the main screen to open, handed over as the "DEEP_LINK_ARGS" extra: the
 * unique identifier of the item, its type (an enums.CaseTypes code, 1 being a case) and a string
 * resource of the error met on the way (0 for none).
 */
public final class DeepLinkArgs implements Parcelable {
    public static final int TYPE_CASE = 1;

    public final String uniqueIdentifier;
    public final int errorCode;
    public final int caseType;

    public DeepLinkArgs(String uniqueIdentifier, int errorCode) {
        this(uniqueIdentifier, errorCode, TYPE_CASE);
    }

    public DeepLinkArgs(String uniqueIdentifier) {
        this(uniqueIdentifier, 0, TYPE_CASE);
    }

    public DeepLinkArgs(String uniqueIdentifier, int errorCode, int caseType) {
        this.uniqueIdentifier = uniqueIdentifier;
        this.errorCode = errorCode;
        this.caseType = caseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueIdentifier);
        dest.writeInt(errorCode);
        dest.writeInt(caseType);
    }

    public static final Creator<DeepLinkArgs> CREATOR = new Creator<DeepLinkArgs>() {
        @Override
        public DeepLinkArgs createFromParcel(Parcel in) {
            return new DeepLinkArgs(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public DeepLinkArgs[] newArray(int size) {
            return new DeepLinkArgs[size];
        }
    };
}
