/*
 * Carries only a notification's identifier and version, built from the server meta model, from a
 * local Notification or from a Parcel. Equality requires matching versions as well as superclass
 * equality, so entries with the same id but different versions compare unequal. The Parcel
 * constructor reads the version after the superclass fields, in the order writeToParcel writes it.
 */
package app.model2;

import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationMetaModel;

/**
 * The Metadata (id and version) for a Notification.
 */
public final class NotificationMeta extends BaseRecord {
    public static final Creator<NotificationMeta> CREATOR = new Creator<NotificationMeta>() {
        @Override
        public NotificationMeta createFromParcel(Parcel source) {
            return new NotificationMeta(source);
        }

        @Override
        public NotificationMeta[] newArray(int size) {
            return new NotificationMeta[size];
        }
    };
    public final long version;

    public NotificationMeta(NotificationMetaModel model) {
        super(model.getId());
        version = model.getVersion();
    }

    public NotificationMeta(Parcel in) {
        super(in);
        this.version = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The version is written last, after the superclass fields, matching the read order in the
        // Parcel constructor.
        dest.writeLong(version);
    }

    public NotificationMeta(Notification notification) {
        super(notification.uniqueIdentifier);
        this.version = notification.version;
    }

    @Override
    public final Uri getContentUri() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NotificationMeta) {
            final NotificationMeta other = (NotificationMeta) obj;
            return other.version == this.version
                    && super.equals(other);
        } else {
            return false;
        }
    }
}
