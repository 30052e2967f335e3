package app.model2;

import android.net.Uri;
import android.os.Parcel;

/**
 * Only a group member's identifier and version, used to compare the server's list with the stored
 * rows. It has no table of its own.
 */
public final class ApiResponse extends BaseRecord {
	public final long version;

	public ApiResponse(String uuid, long version) {
		super(uuid);

		this.version = version;
	}

	public ApiResponse(Parcel parcel) {
		super(parcel);

		this.version = parcel.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeLong(version);
	}

	@Override
	public Uri getContentUri() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof ApiResponse) && ((ApiResponse) o).version == version && super.equals(o);
	}

	public static final Creator<ApiResponse> CREATOR = new Creator<ApiResponse>() {
		@Override
		public ApiResponse createFromParcel(Parcel source) {
			return new ApiResponse(source);
		}

		@Override
		public ApiResponse[] newArray(int size) {
			return new ApiResponse[size];
		}
	};
}
