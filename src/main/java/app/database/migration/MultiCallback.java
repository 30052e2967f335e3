/*
 * Bundles five unrelated callbacks in one class: the constructor stores a target object and an int
 * type, and each callback casts that target to the class it needs, a TempRenameMigration in
 * accept, a List in test, a DocumentListFragment in onRefresh, a CredentialHelper in onComplete
 * and a TemplateFragment in onUriChanged. A callback called on an instance whose target is of
 * another class throws ClassCastException at call time, since nothing is checked when the instance
 * is built. Only test reads type.
 */
package app.database.migration;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.ResolvableApiException;
import com.ixtadex.inspect4all.installed.main.MainActivity;
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateFragment;

import app.document2.DocumentListFragment;
import app.welrinia.WelriNiaCursorProvider;
import id.IndexedRow;
import app.model2.FormTemplateRecord;
import app.model2.SyncEntity;
import app.thread.ConnectivityState;
import app.observer.UriObserver;
import syncadapter.SyncScheduler;
import app.ui2.CredentialHelper;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.databinding.DocumentListBinding;
import java.util.Objects;

public final class MultiCallback implements Consumer<Object>, OnCompleteListener<Object>, Predicate<Object>, SwipeRefreshLayout.OnRefreshListener, UriObserver.UriListener {

    /**
     * Read only by test: 2 selects the negated SyncEntity identifier check, and any other value
     * selects plain list membership.
     */
    public final int type;
    public final Object target;

    public MultiCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The argument must be a MigrationTransaction, so this fits as the Consumer passed to
     * MigrationTransaction.runInTransaction, and the drop then runs inside that transaction.
     */
    @Override
    public final void accept(Object transaction) {
        // Drops the table of the TempRenameMigration
        TempRenameMigration temporaryTableRenameState = (TempRenameMigration) this.target;
        ((MigrationTransaction) transaction).dropTable(temporaryTableRenameState.tableName);
    }

    @Override
    public final boolean test(Object elementData) {
        // Type 2 keeps records whose uniqueIdentifier is absent from the list. Every other type
        // keeps entries that are present in the list.
        switch (this.type) {
            case 2:
                // With target ["a", "b"], an entity whose uniqueIdentifier is "c" gives true and
                // is kept, while one with "a" gives false.
                return !((List) this.target).contains(((SyncEntity) elementData).uniqueIdentifier);

            default:
                return ((List) this.target).contains(elementData);
        }
    }

    @Override
    public final void onRefresh() {
        DocumentListFragment loginSync = (DocumentListFragment) this.target;
        SwipeRefreshLayout refreshLayout;
        int defaultValue = DocumentListFragment.DEFAULT_VALUE;

        // When online, a full sync is requested and the spinner is left running; only the offline
        // branch turns it off here.
        if (ConnectivityState.from(loginSync.getContext()).isOnline()) {
            SyncScheduler scheduler = new SyncScheduler(loginSync.requireContext());
            scheduler.requestFullSync();

        } else {
            // Stop the loading spinner.
            refreshLayout = DocumentListBinding.bind(loginSync.requireView()).documentRefresh;
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onComplete(Task task) {
        CredentialHelper helper = (CredentialHelper) this.target;

        Objects.requireNonNull(helper);

        // Nothing is done when the task succeeded. Only a ResolvableApiException leads to a
        // resolution, and other exceptions are dropped.
        if (task.isSuccessful()) {
            return;
        }

        // Try to resolve the failure through the activity
        Exception exception = task.getException();
        if (exception instanceof ResolvableApiException) {

            try {
                ResolvableApiException exception2 = (ResolvableApiException) exception;
                Activity activity = (Activity) helper.context;

                // The resolution is started with request code 0, so its result reaches the
                // activity's onActivityResult under that code; a context that is not an Activity
                // is caught as ClassCastException below.
                exception2.getStatus().startResolutionForResult(activity, 0);

            } catch (IntentSender.SendIntentException | ClassCastException exception3) {
                Log.e("GoogleSmartLock", "Failed to send resolution.", exception3);
            }
        }
    }

    @Override
    public final void onUriChanged(Uri uri) {
        TemplateFragment fragment = (TemplateFragment) this.target;

        // Only the "expanded_form" segment is handled: look up the row of the template's form
        // and open the main activity.
        if (Objects.equals(uri.getLastPathSegment(), "expanded_form")) {

            // Grab value from "formUuid" template variable
            FormTemplateRecord formTemplate = fragment.getTemplate();
            if (formTemplate != null) {
                String formUuid = formTemplate.formUuid;
                if (formUuid != null) {

                    // The found row is stored on the fragment before MainActivity is started.
                    fragment.setIndexedRow((IndexedRow) new WelriNiaCursorProvider(fragment.requireContext()).findByFormUuid(formUuid));

                    fragment.requireActivity().startActivity(new Intent(fragment.requireContext(), MainActivity.class));
                }
            }

            // Runs even when the template or its formUuid is null, so the button then reflects
            // whatever row the fragment already held.
            fragment.updateActionButton(fragment.getIndexedRow() != null);
        }
    }
}
