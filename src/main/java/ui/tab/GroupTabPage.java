/*
 * A tab page for one group, built with tab type 2. It carries the group's ID and name and appends
 * both to the parcel after the base fields.
 */
package ui.tab;

import android.os.Parcel;

import com.ixtadex.inspect4all.deopnameapp.R;

public final class GroupTabPage extends TabPage {

    public static final Creator<GroupTabPage> CREATOR = new Creator<GroupTabPage>() {
        @Override
        public GroupTabPage createFromParcel(Parcel in) {
            return new GroupTabPage(in);
        }

        @Override
        public GroupTabPage[] newArray(int size) {
            return new GroupTabPage[size];
        }
    };

    public final String groupId;

    public final String groupName;

    public GroupTabPage(String groupId, String groupName, int position) {
        super(2, position);
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * The base constructor reads type and position first, then the two strings are read in the
     * order writeToParcel wrote them.
     */
    public GroupTabPage(Parcel in) {
        super(in);
        groupId = in.readString();
        groupName = in.readString();
    }

    @Override
    public String getTag() {
        // Including groupId keeps the tags of different group tabs apart; for example, groupId
        // "17" gives "GroupTabPage_17", and a null groupId yields "GroupTabPage_null".
        return GroupTabPage.class.getSimpleName() + "_" + groupId;
    }

    @Override
    public int getTitleResId() {
        return R.string.view_main_case_overview_tab_group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(groupId);
        dest.writeString(groupName);
    }
}
