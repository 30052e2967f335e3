/*
 * Holds one entity for a row and reports row clicks to an observer, passing itself so the observer
 * can read the entity.
 */
package app.cursor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.SyncEntity;

public abstract class EntityViewHolder<Entity extends SyncEntity> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Entity entity;
    /**
     * Set by the adapter on every bind; while it is null, clicks are not reported.
     */
    public Observer<Entity> listener;

    /**
     * The whole row view is made clickable through this holder.
     */
    public EntityViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            // Clicks are ignored when no listener is set or when getAdapterPosition() returns -1.
            final int position = getAdapterPosition();
            if (position != -1)
                listener.notify(this);
        }
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public final Context getContext() {
        return itemView.getContext();
    }
}
