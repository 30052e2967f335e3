/*
 * Base of the parcelable tab pages: stores a tab type and a position, and writes them to a parcel
 * in that order for subclasses to extend.
 */
package ui.tab;

import android.os.Parcel;
import android.os.Parcelable;

import enums.CaseTypes;

public abstract class TabPage implements Parcelable {

    public final int tabType;

    public final int position;

    public TabPage(int tabType, int position) {
        this.tabType = tabType;
        this.position = position;
    }

    public TabPage(Parcel in) {
        tabType = CaseTypes.values(3)[in.readInt()];
        position = in.readInt();
    }

    abstract public String getTag();

    abstract public int getTitleResId();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first and then append their own fields, because the Parcel
        // constructor reads these two values before anything else.
        dest.writeInt(CaseTypes.ordinal(tabType));
        dest.writeInt(position);
    }
}
