package app.document;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixtadex.inspect4all.deopnameapp.R;

import app.document2.DocumentViewHolder;
import app.model2.DocumentEntity;
import syncadapter.SyncScheduler;

/**
 * The overflow menu of a document row. Clone asks the server, through a CLONE_DOCUMENT sync of
 * this document, for a copy.
 */
public final class DocumentMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /** SyncLabels code of CLONE_DOCUMENT. */
    private static final int CLONE_DOCUMENT = 24;

    public final DocumentViewHolder holder;

    public DocumentMenuClickListener(DocumentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.document_item_clone) {
            return false;
        }
        DocumentEntity document = (DocumentEntity) holder.entity;
        Context context = holder.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("sync_uuid", document.uniqueIdentifier);
        new SyncScheduler(context).requestSync(CLONE_DOCUMENT, bundle);
        return true;
    }
}
