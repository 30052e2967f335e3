/*
 * Routes clicks from many screens through one listener. kind picks the action, and target is the
 * object it acts on, cast to the type that kind expects, so a mismatched pair fails with a
 * ClassCastException on click. Kinds 0 to 17 each have their own case, and every other value is
 * treated as a WhatsNewActivity to close. Most cases only read or call into the target, so the
 * state they touch belongs to that target's screen.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.callbacks.DocumentUpdateCallback;
import app.dao.DocumentTable;
import app.datasource.DataSourceFragment;
import app.datepicker.DateSetListener;
import androidx.fragment.app.DialogFragment;
import app.document2.DocumentListFragment;
import app.document.DocumentMenuClickListener;
import app.document2.DocumentShareDialog;
import app.document2.DocumentViewHolder;
import app.draft.section.SectionDrawerFragment;
import app.drafts.DraftSettingsDialogFragment;
import app.drafts.DraftSettingsPermissionCallback;
import images.ImageViewModel;
import images.ImageViewerFragment;
import app.model2.DocumentEntity;
import app.model2.DocumentFileEntity;
import app.model2.TaskRecord;
import app.settings.UserSettingsDialogFragment;
import app.task.TaskListFragment;
import app.task.TaskViewHolder;
import app.task.editor.TaskDatePickerDialog;
import app.task.editor.TaskEditorFragment;
import permissions.PermissionHelper;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.installed.main.activity.LicensesActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;
import com.ixtadex.inspect4all.whatsnew.WhatsNewActivity;
import draft.DraftListFragment;
import forms.FormListFragment;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import notification.NotificationDetailFragment;
import syncadapter.SyncScheduler;
import app.listener.FragmentReloadListener;
import notification.NotificationListFragment;
import org.joda.time.DateTime;

public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Selects the case in onClick and must agree with the runtime type of target.
	 */
	public final int kind;
	public final Object target;
	public ActionClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				// Case 0 puts the sync screen into its initializing state and disables retry
				// before the sync starts, so retry cannot be clicked again while the sync runs.
				final EndpointSyncActivity activity = (EndpointSyncActivity) this.target;
				activity.endpointSyncStatusLabel.setText(activity.getResources().getString(R.string.view_endpoint_sync_action_initializing));
				activity.endpointSyncSpinner.setVisibility(View.VISIBLE);
				activity.endpointSyncRetryButton.setVisibility(View.INVISIBLE);
				activity.endpointSyncRetryButton.setClickable(false);
				// Runs the sync on the main dispatcher
				BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
					activity.runEndpointSync();
					return Unit.INSTANCE;
				});
				break;
			}
			case 1: {
				// Case 1 acts as a back press on the host activity and does nothing when the
				// fragment is detached.
				final DataSourceFragment fragment = (DataSourceFragment) this.target;
				final ComponentActivity activity = fragment.getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
				break;
			}
			case 2: {
				// Case 2 is the drawer's share button. With a host and an open editor fragment,
				// the drawer closes before that fragment's onDrawerOpened runs; otherwise the
				// click does nothing.
				final SectionDrawerFragment.SectionCallbacks callbacks = ((SectionDrawerFragment) this.target).host;
				if (callbacks != null) {
					final DraftEditorActivity activity = (DraftEditorActivity) callbacks;
					if (activity.themedFragment != null) {
						activity.closeDrawer();
						((DraftEditorActivity.DraftEditorCallbacks) activity.themedFragment).onDrawerOpened();
					}
				}
				break;
			}
			case 3: {
				final DraftSettingsDialogFragment fragment = (DraftSettingsDialogFragment) this.target;
				// Case 3 asks for the camera permission with a DraftSettingsPermissionCallback of
				// kind 0 bound to the dialog.
				PermissionHelper.requestPermission(fragment.requireActivity(), "android.permission.CAMERA", new DraftSettingsPermissionCallback(fragment, 0));
				break;
			}
			// Cases 4 and 9 only dismiss their dialog.
			case 4: {
				((DialogFragment) this.target).dismiss();
				break;
			}
			case 5: {
				final ImageViewerFragment fragment = (ImageViewerFragment) this.target;
				// Case 5 disables the clicked view and shows the top panel. The observer below
				// re-enables the view and hides the panel when images are published.
				view.setEnabled(false);
				final View progressBar = fragment.getBinding().getTopPanel();
				progressBar.setVisibility(View.VISIBLE);
				// The observer is attached before the load starts, so a result that comes back
				// quickly from the background thread still reaches it. It ends the wait.
				final ImageViewModel viewModel = fragment.getViewModel();
				viewModel.getImages().observe(fragment.getViewLifecycleOwner(), images -> {
					progressBar.setVisibility(View.GONE);
					view.setEnabled(true);
				});
				final Context context = fragment.getContext();
				// Without a context no thread is started; the current images are published again
				// instead.
				if (context == null) {
					viewModel.getImages().setValue(viewModel.currentImages());
				} else {
					// The refresh runs on a new background thread, so the click handler returns at
					// once.
					new Thread(viewModel::refresh).start();
				}
				break;
			}
			case 6: {
				final Fragment fragment = (UserSettingsDialogFragment) this.target;
				final Context context = fragment.getContext();
				// Case 6 opens the licenses screen from the settings dialog.
				fragment.startActivity(new Intent(context, LicensesActivity.class), null);
				break;
			}
			case 7: {
				final BrataTraChildFragment fragment = (BrataTraChildFragment) this.target;
				// Case 7 acts only while the fragment is attached, because it needs the fragment's
				// context for the table, the files folder and the toast.
				if (fragment.isAdded()) {
					final DocumentEntity document = (DocumentEntity) new DocumentTable(fragment.getContext()).findById(fragment.caseEntity.originDocumentId);
					final Context context = fragment.getContext();
					final File sessionDir = new File(context.getFilesDir(), "session");
					if (document != null) {
						final DocumentFileEntity file = document.getFile();
						if (file != null) {
							final String fileName = file.getFileName();
							// Only open documents whose file exists in the session folder
							if (fileName != null && new File(sessionDir, fileName).exists()) {
								// Opening records the access time before the check runs. The
								// return skips the error toast, which covers a missing document,
								// file record, file name or file.
								document.setLastAccessed(DateTime.now());
								new DocumentTable(fragment.getContext()).runCheck(document, new DocumentUpdateCallback(fragment, document, 3));
								return;
							}
						}
					}
					Toast.makeText(fragment.getContext(), R.string.view_main_case_detail_notes_open_document_error, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 8: {
				// The document list refreshes by syncing its documents, as its pull to refresh does.
				final DocumentListFragment fragment = (DocumentListFragment) this.target;
				new SyncScheduler(fragment.requireContext()).requestSyncType(10);
				break;
			}
			case 9: {
				((DocumentShareDialog) this.target).dismiss();
				break;
			}
			case 10: {
				final DocumentViewHolder holder = (DocumentViewHolder) this.target;
				final PopupMenu menu = new PopupMenu(view.getContext(), view);
				menu.setOnMenuItemClickListener(new DocumentMenuClickListener(holder));
				menu.inflate(R.menu.document_item_popup_menu);
				// In case 10, the clone entry is offered only for documents that have a clone
				// source.
				if (((DocumentEntity) holder.entity).cloneSource == null) {
					menu.getMenu().removeItem(R.id.document_item_clone);
				}
				menu.show();
				break;
			}
			case 11: {
				final DraftListFragment fragment = (DraftListFragment) this.target;
				// The draft list keeps no show-all state of its own; its items are reloaded, as its
				// pull to refresh does.
				new app.ui2.CallbackDispatcher(fragment, 6).onRefresh();
				break;
			}
			case 12: {
				// The form list refreshes through its own pull-to-refresh listener.
				new FragmentReloadListener((FormListFragment) this.target, 6).onRefresh();
				break;
			}
			case 13: {
				final Fragment fragment = (NotificationDetailFragment) this.target;
				final Activity activity = fragment.getActivity();
				if (activity != null) {
					// Case 13 closes the notification detail screen when it still has an activity.
					activity.finish();
				}
				break;
			}
			case 14: {
				final NotificationListFragment fragment = (NotificationListFragment) this.target;
				// Resets to the current month and reloads the list to match.
				fragment.selectedMonth = fragment.getFirstMonthStart();
				fragment.updateMonthVisibility();
				// The list is scrolled to the top and then given a query built for the reset
				// month.
				fragment.binding.list.scrollToPosition(0);
				fragment.adapter.setQueryFactory(fragment.buildQuery());
				break;
			}
			case 15: {
				final TaskListFragment fragment = (TaskListFragment) this.target;
				// The list is reloaded on every step back, whether or not older tasks were
				// requested.
				fragment.monthShown = fragment.monthShown.minusMonths(1);
				// Months before the current one need to be loaded first
				if (fragment.monthShown.isBefore(new DateTime().withDayOfMonth(1).withTimeAtStartOfDay())) {
					fragment.requestTasks(2, fragment.monthShown);
				}
				fragment.reload();
				break;
			}
			case 16: {
				final TaskViewHolder holder = (TaskViewHolder) this.target;
				final Context context = holder.getContext();
				final androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, view);
				// Case 16 shows the task item popup, and its selections go to a CallbackDispatcher
				// of kind 11 bound to the holder.
				popup.setOnMenuItemClickListener(new app.ui2.CallbackDispatcher(holder, 11));
				popup.inflate(R.menu.task_item_popup_menu);
				popup.show();
				break;
			}
			case 17: {
				final TaskEditorFragment fragment = (TaskEditorFragment) this.target;
				final TaskRecord task = fragment.task;
				// task.date must be non-null; the picker opens on that date, converted with the
				// default locale.
				final Calendar calendar = task.date.toCalendar(Locale.getDefault());
				final Context context = fragment.requireContext();
				final DateSetListener listener = new DateSetListener(calendar, fragment);
				final int year = calendar.get(Calendar.YEAR);
				// Calendar months are zero-based, so month is passed on as Calendar gives it, with
				// January as 0.
				final int month = calendar.get(Calendar.MONTH);
				final int day = calendar.get(Calendar.DAY_OF_MONTH);
				new TaskDatePickerDialog(context, listener, year, month, day).show();
				break;
			}
			default: {
				final Activity activity = (WhatsNewActivity) this.target;
				// overridePendingTransition comes right after finish, which is when the platform
				// applies it to the closing transition.
				activity.finish();
				activity.overridePendingTransition(R.anim.enter_fade_in, R.anim.exit_to_bottom);
				break;
			}
		}
	}
}
