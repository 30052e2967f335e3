/*
 * On click, hands the stored item to the stored listener. Code 0 sends a DocumentDataItemModel to
 * a DocumentDataItemListener, and any other code sends a CaseSummary to a PickerListener.
 */
package app.document;

import android.view.View;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel;

import app.model2.CaseSummary;

import picker.PickerListener;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects which action a click runs
     */
    public final int ignoredEvent;

    /**
     * Listener that receives the item
     */
    public final Object listener;

    /**
     * Passed on unchanged on every click; its type must match the branch picked by ignoredEvent or
     * the cast throws ClassCastException.
     */
    public final Object item;

    public ItemClickListener(Object listener, Object item, int ignoredEvent) {
        this.ignoredEvent = ignoredEvent;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (ignoredEvent) {
            case 0: {
                DocumentDataItemListener itemListener = (DocumentDataItemListener) listener;
                DocumentDataItemModel model = (DocumentDataItemModel) item;
                itemListener.onItemSelected(model);
                break;
            }
            default: {
                PickerListener pickerListener = (PickerListener) listener;
                CaseSummary summary = (CaseSummary) item;
                pickerListener.onPickerResult(summary);
            }
        }
    }
}
