/*
 * A tab page with tab type 3 and no fields beyond the base. Its tag is the fixed class name and
 * its title a fixed string resource, and only the base type and position go into the parcel.
 */
package ui.tab;

import android.os.Parcel;

import com.ixtadex.inspect4all.deopnameapp.R;

public final class RecentTabPage extends TabPage {

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel through the Parcel
     * constructor.
     */
    public static final Creator<RecentTabPage> CREATOR = new Creator<RecentTabPage>() {
        @Override
        public RecentTabPage createFromParcel(Parcel in) {
            return new RecentTabPage(in);
        }

        @Override
        public RecentTabPage[] newArray(int size) {
            return new RecentTabPage[size];
        }
    };

    public RecentTabPage(int position) {
        super(3, position);
    }

    public RecentTabPage(Parcel in) {
        super(in);
    }

    @Override
    public String getTag() {
        return RecentTabPage.class.getSimpleName();
    }

    @Override
    public int getTitleResId() {
        return R.string.view_main_case_overview_tab_recent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
