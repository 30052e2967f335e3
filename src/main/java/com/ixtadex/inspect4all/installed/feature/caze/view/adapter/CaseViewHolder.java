/*
 * Holds the views of one case_overview_item row and fills them in setEntity from a CaseModel2. The
 * owner text and icon come from the subclass, and the rest comes from the case: name, number, a
 * status label and an optional deadline. The views are looked up once in the constructor and
 * reused each time the row is bound to another case.
 */
package com.ixtadex.inspect4all.installed.feature.caze.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cases.CaseStatus;
import app.cursor.EntityViewHolder;
import id.CaseModel2;

import com.ixtadex.inspect4all.deopnameapp.R;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

/**
 * One row of the case overview: name, number, owner with its icon, status and deadline. A
 * subclass says which owner label and icon the row shows.
 */
public abstract class CaseViewHolder extends EntityViewHolder<CaseModel2> {

    public final TextView nameView;
    public final TextView numberView;
    public final ImageView ownerIconView;
    public final TextView ownerView;
    public final TextView statusView;
    public final TextView deadlineView;

    public CaseViewHolder(ViewGroup parent) {
        // Inflates without attaching, since the RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.case_overview_item, parent, false));
        nameView = itemView.findViewById(R.id.case_item_name);
        numberView = itemView.findViewById(R.id.case_item_number);
        ownerIconView = itemView.findViewById(R.id.case_item_owner_icon);
        ownerView = itemView.findViewById(R.id.case_item_owner);
        statusView = itemView.findViewById(R.id.case_item_status);
        deadlineView = itemView.findViewById(R.id.case_item_deadline);
    }

    /** The owner text of the row; null leaves it empty. */
    public abstract String getOwnerLabel();

    /** The drawable shown before the owner text. */
    public abstract int getIconRes();

    @Override
    public void setEntity(CaseModel2 entity) {
        // The base class is told about the case first.
        super.setEntity(entity);
        nameView.setText(entity.name);
        // A null number shows nothing; 42 shows "#42".
        numberView.setText(entity.number == null ? "" : String.format(Locale.getDefault(), "#%d", entity.number));
        ownerView.setText(getOwnerLabel());
        ownerIconView.setImageResource(getIconRes());
        statusView.setText(statusLabel(entity.status));
        if (entity.deadline != null) {
            deadlineView.setVisibility(View.VISIBLE);
            // The deadline uses the medium date-time style in the device's locale.
            deadlineView.setText(entity.deadline.toString(DateTimeFormat.mediumDateTime().withLocale(Locale.getDefault())));
        } else {
            // Hidden with GONE, so a case without a deadline leaves no empty gap in the row.
            deadlineView.setVisibility(View.GONE);
        }
    }

    /**
     * Any status other than CLOSED and IN_PROGRESS, null included, shows as open.
     */
    private static int statusLabel(CaseStatus status) {
        if (status == CaseStatus.CLOSED) {
            return R.string.view_main_case_item_status_closed;
        } else if (status == CaseStatus.IN_PROGRESS) {
            return R.string.view_main_case_item_status_inprogress;
        }
        return R.string.view_main_case_item_status_open;
    }
}
