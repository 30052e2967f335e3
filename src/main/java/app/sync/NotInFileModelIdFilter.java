/*
 * Predicate over FileModel objects that passes an item when its getId value is not in ids; both
 * mode branches run the same check, and a non-FileModel item throws ClassCastException.
 */
package app.sync;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.FileModel;

import java.util.function.Predicate;

import java.util.List;

public final class NotInFileModelIdFilter implements Predicate {
    public final int mode;
    public final List ids;

    @Override
    public final boolean test(final Object o) {
        switch (mode) {
            case 0:
                return !ids.contains(((FileModel)o).getId());
            default:
                return !ids.contains(((FileModel)o).getId());
        } // switch
    }

    public NotInFileModelIdFilter(final List ids, final int mode) {
        this.mode = mode;
        this.ids = ids;
    }

}
