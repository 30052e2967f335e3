package notes;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;

import app.cursor.LoaderCursorAdapter;
import app.model2.CaseNoteRecord;

import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder.CaseNoteViewHolder;

/**
 * The notes of one case, read by a loader; a tap on a note's images goes to the listener.
 */
public class CaseNotesAdapter extends LoaderCursorAdapter<CaseNoteRecord, CaseNoteViewHolder>
        implements CaseNoteViewHolder.CaseNoteHost {

    /** Told when the images of a note are tapped. */
    public interface Listener {
        void onCaseNoteImagesClick(CaseNoteRecord note);
    }

    public Listener listener;

    public CaseNotesAdapter(Context context, LoaderManager loaderManager) {
        super(context, loaderManager);
    }

    @Override
    public CaseNoteRecord readEntity(Cursor cursor) {
        return new CaseNoteRecord(cursor);
    }

    @Override
    public CaseNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CaseNoteViewHolder holder = new CaseNoteViewHolder(parent);
        holder.host = this;
        return holder;
    }
}
