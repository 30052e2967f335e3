/*
 * Binds CaseModel2 entries from entities to RecyclerView rows and routes row taps to an activity
 * launch. The view holder class is chosen once from the viewType given to the constructor. Each
 * holder reports taps back through notify, because the adapter sets itself as the holder's
 * listener. Taps do nothing until caseClickListener is set, and that listener must be a
 * CaseOverviewFragment.
 */
package caseview;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cursor.EntityViewHolder;
import app.cursor.Observer;
import app.collection.CaseList;
import id.CaseModel2;
import enums.CaseTypes;

import com.ixtadex.inspect4all.installed.feature.caze.view.CaseOverviewFragment;
import com.ixtadex.inspect4all.installed.feature.caze.view.adapter.CaseViewHolder;
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseDetailActivity;

public final class CaseListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Observer<CaseModel2> {

    /**
     * Rows index into this list by position, and getItemCount returns its size.
     */
    public final CaseList<CaseModel2> entities = new CaseList<>();

    public final int viewType;

    public CaseClickListener caseClickListener;

    public CaseListAdapter(final int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CaseViewHolder caseHolder = (CaseViewHolder) holder;

        // A position past the end leaves the holder showing whatever entity it had before. For
        // example, with 3 entries, position 3 is skipped.
        if (entities.size() > position) {
            caseHolder.setEntity(entities.get(position));
        }
    }

    /**
     * RecyclerView passes its view type in the second parameter, here named position. The
     * parameter is ignored, so the viewType field picks the same holder class for every row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        EntityViewHolder<CaseModel2> holder;
        // An ordinal of 1 gives PersonalCaseViewHolder. Any other ordinal, such as 0 or 2, gives
        // GroupCaseViewHolder.
        if (CaseTypes.ordinal(viewType) != 1) {
            holder = new GroupCaseViewHolder(parent);
        } else {
            holder = new PersonalCaseViewHolder(parent);
        }

        holder.listener = this;

        return holder;
    }

    @Override
    public void notify(final EntityViewHolder<CaseModel2> holder) {
        CaseClickListener listener = this.caseClickListener;
        if (listener != null) {
            CaseModel2 caze = holder.entity;
            // If the listener is any other implementer of the interface, this cast throws
            // ClassCastException.
            CaseOverviewFragment fragment = (CaseOverviewFragment) listener;
            // No activity is started while the fragment's binding is null.
            if (fragment.binding != null) {
                Context context = fragment.getContext();
                Intent intent = new Intent(context, CaseDetailActivity.class);
                // The tapped case is passed under the extra key "case", and startActivity is then
                // called with no options bundle.
                intent.putExtra("case", caze);
                fragment.startActivity(intent, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * The interface is empty, so it only lets a listener be stored; notify casts it to use it.
     */
    public interface CaseClickListener {
    }
}
