/*
 * Backs a RecyclerView of image thumbnails built from a list of FileEntry records. Each bind looks
 * up the entry by position, loads its bitmap through ImageStorage by file name and installs an
 * ActionClickListener carrying the entry's uniqueIdentifier. setItems replaces the list contents
 * and redraws every row.
 */
package app.caze.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.FileEntry;
import app.storage2.ImageStorage;
import picker.ActionClickListener;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.fragment.caze.adapter.viewholder.CaseNewImageViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CaseNewImageAdapter extends RecyclerView.Adapter {

    public interface ImageSelectionListener {
        void onImageSelected(String uniqueIdentifier);
    }

    public CaseNewImageAdapter(Context context) {
        imageLoader = new ImageStorage(context);
        items = new ArrayList<>();
    }
    public ImageSelectionListener listener;
    public final ImageStorage imageLoader;
    public List<FileEntry> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly; attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(viewType, parent, false);
        return new CaseNewImageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.view_holder_case_new_image;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int parent) {
        CaseNewImageViewHolder imageItem = (CaseNewImageViewHolder) holder;
        String imageId = items.get(parent).uniqueIdentifier;
        // The bitmap is loaded on the thread running the bind, once per bind, and this class keeps
        // no cache of it.
        Bitmap image = imageLoader.loadBitmap(items.get(parent).getFileName());

        imageItem.thumbnail.setImageBitmap(image);
        imageItem.itemView.setOnClickListener(new ActionClickListener(this, imageId, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies into the adapter's own list instead of keeping the caller's, so later changes to the
     * passed list do not reach the adapter.
     */
    public void setItems(List<FileEntry> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
