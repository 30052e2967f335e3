/*
 * Provider-backed DAO that queries ExpandedCaseView's content URI and turns a cursor row into a
 * CaseModel2 record through mapCursor.
 */
package app.welrinia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ProviderDao;
import app.database.view.ExpandedCaseView;
import app.model2.BaseRecord;
import id.CaseModel2;

public final class CursorItemQuery extends ProviderDao {
    public CursorItemQuery(Context context) {
        super(context);
    }

    @Override
    public final BaseRecord mapCursor(Cursor cursor) {
        return new CaseModel2(cursor);
    }

    @Override
    public final Uri getContentUri() {
        return ExpandedCaseView.contentUri;
    }
}
