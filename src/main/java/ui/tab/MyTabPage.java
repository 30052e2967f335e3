/*
 * A tab page with tab type 1 and no fields of its own. Its tag and title resource are fixed, so
 * every instance shares them, and it parcels only the base type and position.
 */
package ui.tab;

import android.os.Parcel;

import com.ixtadex.inspect4all.deopnameapp.R;

public final class MyTabPage extends TabPage {

    public static final Creator<MyTabPage> CREATOR = new Creator<MyTabPage>() {
        @Override
        public MyTabPage createFromParcel(Parcel in) {
            return new MyTabPage(in);
        }

        @Override
        public MyTabPage[] newArray(int size) {
            return new MyTabPage[size];
        }
    };

    public MyTabPage(int position) {
        super(1, position);
    }

    /**
     * Reads back just what TabPage.writeToParcel wrote.
     */
    public MyTabPage(Parcel in) {
        super(in);
    }

    @Override
    public String getTag() {
        return MyTabPage.class.getSimpleName();
    }

    @Override
    public int getTitleResId() {
        return R.string.view_main_case_overview_tab_my;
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
