/*
 * Shows one case note in a list. setEntity fills in the author's name and initials from the user
 * table, the creation date and time, and the description. It also shows up to three thumbnails of
 * the note's related files, with a "+N" overlay counting the rest. A tap on the preview strip
 * sends the current note up through host to the adapter's listener. host must be set after
 * construction for taps to do anything.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dao.CaseNoteDao;
import app.dao.RelationDao;
import app.dao.UserTable;
import app.cursor.EntityViewHolder;
import app.model2.CaseNoteRecord;
import app.model2.FileEntry;
import app.model2.SyncEntity;
import app.model2.UserEntity;
import notes.CaseNotesAdapter;
import app.storage2.ImageStorage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtadex.inspect4all.deopnameapp.R;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class CaseNoteViewHolder extends EntityViewHolder<CaseNoteRecord> {

    public interface CaseNoteHost {

    }

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.date)
    public TextView date;

    @BindView(R.id.message)
    public TextView message;

    @BindView(R.id.bottom_line)
    public View bottomLine;

    @BindView(R.id.initials)
    public TextView initials;

    @BindView(R.id.image_preview)
    public LinearLayout imagePreviewContainer;

    @BindView(R.id.preview1)
    public ImageView preview1;
    @BindView(R.id.preview2)
    public ImageView preview2;
    @BindView(R.id.preview3)
    public ImageView preview3;
    @BindView(R.id.preview_overlay)
    public TextView previewOverlay;

    /**
     * Created once per holder and reused on every rebind to load thumbnails by file name.
     */
    public final ImageStorage thumbnailLoader;
    /**
     * Must be a CaseNotesAdapter when non-null, because onImagePreviewClick casts it; while it is
     * null, taps on the preview are ignored.
     */
    public CaseNoteHost host;

    public CaseNoteViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.case_detail_note_item, parent, false));
        // getContext() is called before ButterKnife.bind, so it must not depend on the bound
        // views.
        this.thumbnailLoader = new ImageStorage(getContext());
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.image_preview)
    public void onImagePreviewClick() {
        CaseNoteHost currentHost = host;
        if (currentHost != null) {
            // Captures the note bound at tap time, so a recycled holder reports whichever note it
            // currently shows.
            CaseNoteRecord note = entity;
            // The click travels through the adapter to the fragment's listener.
            CaseNotesAdapter.Listener adapterListener = ((CaseNotesAdapter) currentHost).listener;
            if (adapterListener != null) {
                adapterListener.onCaseNoteImagesClick(note);
            }
        }
    }

    @Override
    public final void setEntity(CaseNoteRecord entity) {
        // The new note is stored before the views are filled, so a tap during or after this bind
        // reports this note.
        CaseNoteRecord note = entity;
        this.entity = note;

        // With no userId, or no stored user, the title and initials are left empty.
        title.setText("");
        initials.setText("");
        if (note.userId != null) {
            UserTable userTable = new UserTable(getContext());
            UserEntity user = (UserEntity) userTable.findById(note.userId);
            if (user != null) {
                title.setText(user.getName());
                // Each initial is the first character of the name part, or an empty string if that
                // part is empty. For example, first name "anna" with an empty last name gives "a",
                // shown as "A".
                Object[] objArr = new Object[2];
                objArr[0] = !TextUtils.isEmpty(user.getFirstname()) ? Character.valueOf(user.getFirstname().charAt(0)) : "";
                objArr[1] = !TextUtils.isEmpty(user.getLastname()) ? Character.valueOf(user.getLastname().charAt(0)) : "";
                String string = String.format("%s%s", objArr);
                initials.setText(string.toUpperCase());
            }

        }

        final DateTime deadline = note.created;
        if (deadline != null) {
            final Context context = getContext();
            // The resource string receives two arguments: the date as day-month-year and the time
            // in the locale's short format.
            date.setText(context.getString(R.string.view_main_case_item_detail_deadline_datetime, deadline.toString("dd-MM-yyyy"),
                    deadline.toString(DateTimeFormat.shortTime())));
        } else {
            date.setText("");
        }

        message.setText(note.description);

        RelationDao relationDao = new RelationDao(getContext());
        // File ids of the note's relations (source 2, "CaseNote"), looked up one by one as
        // FileEntry rows for the preview slots.
        List<String> items = relationDao.findTargetRelations(note.uniqueIdentifier).map(relation -> relation.fileId);
        // All three slots are cleared before loading, so slots that this note does not fill never
        // show images from a previously bound note.
        preview1.setImageBitmap(null);
        preview2.setImageBitmap(null);
        preview3.setImageBitmap(null);

        // Only the first three ids fill slots, but the loop still runs over the whole list;
        // indices 3 and above do nothing.
        for (int i = 0; i < items.size(); i++) {

            if (i < 3) {
                CaseNoteDao caseNoteDao = new CaseNoteDao(getContext());

                FileEntry fileEntry = (FileEntry) caseNoteDao.findById(items.get(i));
                // The first id whose entry is missing or marked as a download stops the filling,
                // so later slots stay empty even when more ids follow. With ids a, b and c where b
                // is a download, only preview1 gets an image.
                if (fileEntry != null && !fileEntry.isDownload()) {
                    Bitmap image = thumbnailLoader.loadBitmap(fileEntry.getFileName());
                    ImageView view = null;
                    switch (i) {
                        case 0:
                            view = preview1;
                            break;
                        case 1:
                            view = preview2;
                            break;
                        case 2:
                            view = preview3;
                            break;
                    }
                    if (view != null) {
                        view.setImageBitmap(image);
                    }
                } else {
                    break;
                }
            }
        }

        // Visibility depends on the number of ids, not on how many images loaded, so the strip can
        // show with empty slots.
        if (items.size() > 0) {
            imagePreviewContainer.setVisibility(View.VISIBLE);

            // The overlay counts ids beyond the three slots. For example, five related files show
            // "+2"; exactly three hides the overlay.
            if (items.size() > 3) {
                previewOverlay.setVisibility(View.VISIBLE);
                previewOverlay.setText(String.format(Locale.getDefault(), "+%d", items.size() - 3));
            } else {
                previewOverlay.setVisibility(View.GONE);
            }
        } else {
            imagePreviewContainer.setVisibility(View.GONE);
        }
    }
}
