/*
 * Shows one case and lets the user edit it, with CaseNewBravoRio as the presenter that holds the
 * case model, the newly added images and the save and load results. onCreate builds the presenter
 * from the arguments or from saved state, and onCreateView binds the views and spinner adapters.
 * onViewCreated then draws everything through refreshUi and observes the presenter's save, load
 * and form results. View events write straight into the presenter, while camera, image editor and
 * OCR steps come back through onActivityResult under request codes 10001 to 10003. Host callbacks
 * go through CaseDetailListener when the attached context implements it.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import app.bravorio.CaseNewBravoRio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.CaseChildDao;
import app.dao.CaseDao;
import app.dao.CaseNoteDao;
import app.dao.EndpointProvider;
import app.dao.FileProvider2;
import app.dao.GroupMemberQuery;
import app.dao.RelationDao;
import app.dao.UserTable;

import android.app.DatePickerDialog;

import app.query.ColumnFilter;
import app.query.Query;

import app.query.ValueFilter;
import app.query.NullCondition;

import decoration.SpacingItemDecoration;

import id.CaseModel2;

import app.caze.image.CaseNewImageAdapter;

import app.loader.LoaderFragment;

import app.model2.CaseNoteRecord;
import app.model2.FileEntry;

import app.query.GroupClause;
import app.query.QueryBuilder;

import app.nfc2.BaseActivity;
import permissions.PermissionUtils;

import app.loader.Loader;

import app.data.tables.BrataTraTable;

import app.cases.CaseStatus;

import app.storage2.ImageStorage;
import app.storage2.TempStorage;

import syncadapter.SyncScheduler;

import app.account.ColorPalette;
import app.account.ThemeManager;
import app.bravorio.PriorityLevel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.ixtadex.incontrol.ocr.view.OcrEditorActivity;
import com.ixtadex.inspect4all.common.ui.themed.ThemedFloatingActionButton;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class CaseDetailFragment extends LoaderFragment implements BrataTraChildFragment.NotesListener, CaseNewImageAdapter.ImageSelectionListener {


    /**
     * Compared against list sizes and against the status and priority codes in refreshUi, where
     * zero means there is no code to show.
     */
    public static final int ZERO = 0;

    /**
     * Implemented by the host context; onAttach keeps the host only then, and every forward in
     * this class first checks that one is set.
     */
    public interface CaseDetailListener {

        void onDocumentSelected(CaseNoteRecord note);

        void onCaseReady(CaseModel2 caseModel);

        void onCaseChanged(CaseModel2 caseModel);

        void onNotesRequested(CaseModel2 caseModel);

        void onMessage(String msg);

        void onImageSelectedForCase(String caseUuid, boolean modified);

        /** The case's document snippet is to be shown. */
        void onCaseLoaded(CaseModel2 caseModel);

        /** An image of a new note was tapped: it is previewed, with the choice to remove it. */
        void onNoteImageSelected(String imageUuid);
    }

    /**
     * Holds the title and value text views of one included detail row; the five instances below
     * are bound inside their group views in onCreateView, after the fragment's own binding has set
     * those group views.
     */
    public static class IncludedDetailItemGroup {
        @BindView(R.id.case_detail_item_title)
        public TextView title;
        @BindView(R.id.case_detail_item_value)
        public TextView value;
    }

    public final IncludedDetailItemGroup deadlineItem = new IncludedDetailItemGroup();

    public final IncludedDetailItemGroup descriptionItem = new IncludedDetailItemGroup();

    public final IncludedDetailItemGroup statusItem = new IncludedDetailItemGroup();

    public final IncludedDetailItemGroup ownerItem = new IncludedDetailItemGroup();

    public final IncludedDetailItemGroup ownerDetailItem = new IncludedDetailItemGroup();

    /**
     * Parent view of the deadline row; deadlineItem is bound inside it, so this field must be
     * bound before that row.
     */
    @BindView(R.id.case_detail_deadline_group)
    public View deadlineGroup;

    @BindView(R.id.case_detail_owner_group)
    public View ownerGroup;

    @BindView(R.id.case_detail_owner_detail_group)
    public View ownerDetailGroup;

    @BindView(R.id.case_detail_status_group)
    public View statusGroup;

    @BindView(R.id.case_detail_description_group)
    public View descriptionGroup;

    @BindView(R.id.case_detail_description_edit_text)
    public EditText caseDescriptionEditText;

    @BindView(R.id.case_detail_activity_counter)
    public TextView activityCounter;

    @BindView(R.id.case_detail_comment_counter)
    public TextView commentCounter;

    @BindView(R.id.case_detail_name_edit_text)
    public EditText caseNameEditText;

    @BindView(R.id.case_detail_status_spinner)
    public Spinner caseStatusSpinner;

    @BindView(R.id.case_detail_priority_spinner)
    public Spinner casePrioritySpinner;

    @BindView(R.id.case_detail_deadline_add_button)
    public Button caseDeadlineAddButton;

    @BindView(R.id.case_detail_deadline_date)
    public TextView caseDeadlineDatePicker;

    @BindView(R.id.case_detail_deadline_time)
    public TextView caseDeadlineTimePicker;

    @BindView(R.id.deadline_container)
    public LinearLayout deadlineContainer;

    @BindView(R.id.case_detail_status_label)
    public TextView caseStatusLabel;

    @BindView(R.id.case_detail_priority_label)
    public TextView casePriorityLabel;

    @BindView(R.id.case_detail_deadline_label)
    public TextView caseDeadlineLabel;

    @BindView(R.id.case_detail_clock_icon)
    public ImageView caseClockIcon;

    @BindView(R.id.case_detail_number_icon)
    public ImageView caseNumberIcon;

    @BindView(R.id.image_recycler_view)
    public RecyclerView imageRecyclerView;

    @BindView(R.id.case_detail_info_banner)
    public ConstraintLayout infoBanner;

    @BindView(R.id.case_detail_done_container)
    public ConstraintLayout caseDoneContainer;

    @BindView(R.id.case_detail_reopen_button)
    public Button reopenButton;

    @BindView(R.id.case_detail_fab)
    public ThemedFloatingActionButton fab;

    @BindView(R.id.case_detail_priority_title)
    public TextView priorityLabel;

    @BindView(R.id.case_detail_priority_value)
    public TextView priorityValue;

    @BindView(R.id.case_detail_priority_rectangle)
    public ImageView priorityRectangle;

    @BindView(R.id.case_detail_assignee_spinner)
    public Spinner caseAssigneeSpinner;

    @BindView(R.id.case_detail_assignee_group)
    public LinearLayout caseAssigneeLayout;

    @BindView(R.id.case_detail_number)
    public TextView caseNumberTextView;

    @BindView(R.id.case_detail_time_since_creation)
    public TextView caseTimeSinceCreationTextView;

    @BindView(R.id.image_empty_info_label)
    public TextView caseImageEmptyTextView;

    @BindView(R.id.image_container)
    public RelativeLayout imageContainer;

    @BindView(R.id.case_detail_note_detail)
    public ConstraintLayout noteDetailLayout;

    @BindView(R.id.case_detail_notes_container)
    public LinearLayout notesContainer;

    @BindView(R.id.case_detail_view_switcher)
    public ViewSwitcher viewSwitcher;

    @BindView(R.id.plus_button)
    public RelativeLayout imagePickerPlusButton;

    /**
     * Set in onAttach only when the host implements CaseDetailListener; while it is null, events
     * meant for the host are dropped.
     */
    public CaseDetailListener listener;

    public CaseNewImageAdapter imageAdapter;

    /**
     * Set by the reopen button and cleared by the next successful save result, which then shows
     * the reopened message instead of the saved one.
     */
    public boolean reopened = false;

    /**
     * Created in onCreate, so it is ready before onCreateView reads its labels; it holds the
     * current case and the list of new images.
     */
    public CaseNewBravoRio presenter;

    /**
     * Shows either the date and time row or the add button, never both; the date and time texts
     * are set even while their row is hidden.
     */
    public void updateDeadlineViews() {
        boolean visible = presenter.hasDeadline();

        deadlineContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        caseDeadlineAddButton.setVisibility(visible ? View.GONE : View.VISIBLE);

        caseDeadlineDatePicker.setText(presenter.getDeadlineDate(getContext()));
        caseDeadlineTimePicker.setText(presenter.getDeadlineTime());
    }

    /**
     * The empty label and the image list are shown one at a time. Items go to the adapter only
     * when the list has entries, so an empty list leaves the adapter's earlier items in place
     * while the recycler is hidden; notifyDataSetChanged runs in both cases.
     */
    public void updateImageViews() {
        boolean hasImages = presenter.caseEditor.newCases.size() > ZERO;

        caseImageEmptyTextView.setVisibility(hasImages ? View.GONE : View.VISIBLE);
        imageRecyclerView.setVisibility(hasImages ? View.VISIBLE : View.GONE);

        if (hasImages) {
            imageAdapter.setItems(presenter.caseEditor.newCases);
        }

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards to the host when one is attached; otherwise nothing happens.
     */
    @Override
    public void onCaseLoaded(CaseModel2 caseModel) {
        if (null != listener) {
            listener.onCaseLoaded(caseModel);
        }
    }

    @Override
    public void onNoteImageSelected(String imageUuid) {
        if (null != listener) {
            listener.onNoteImageSelected(imageUuid);
        }
    }

    /**
     * Redraws every part of the screen from presenter.currentCase; it runs on view creation, on
     * each load result and after the date, time and deadline editors. It returns at once when the
     * fragment has no context.
     */
    @SuppressLint("DefaultLocale")
    public void refreshUi() {
        if (null == getContext()) {
            return;
        }

        // Header text is white when changesState is not 1 and color1a when it is; the same color
        // tints the clock and number icons.
        int textColor = ContextCompat.getColor(getContext(), (presenter.currentCase.changesState != 1)
                ? R.color.colorWhite : R.color.color1a);

        infoBanner.setBackgroundColor(presenter.getPriorityColor(getContext()));
        caseDoneContainer.setBackgroundColor(presenter.getPriorityColor(getContext()));
        caseNumberTextView.setTextColor(textColor);
        // A case number of 42 shows as #42.
        caseNumberTextView.setText(String.format("#%d", presenter.currentCase.number));

        caseTimeSinceCreationTextView.setTextColor(textColor);

        // Elapsed days and hours since the case was created
        Context context = getContext();
        String runTime;
        if (context == null) {
            runTime = "";
        } else {
            DateTime end;
            // When changesState is not 1 the run ends at the closed time, or at now if none is
            // set; otherwise it runs to now.
            if ((presenter.currentCase.changesState != 1)) {
                end = presenter.currentCase.closed;
                if (end == null) {
                    end = DateTime.now();
                }
            } else {
                end = DateTime.now();
            }
            BaseDateTime created = presenter.currentCase.created;
            if (created != null) {
                // Example: 90000 s apart gives days 1; moving the end back one day leaves 3600000
                // ms, so hours is 1 and the full form gets 1 and 1. Under one day only the hours
                // form is used. A null created time leaves a null text.
                long seconds = (end.getMillis() - created.getMillis()) / 1000;
                int days = (int) (seconds / 60 / 60 / 24);
                int hours = (int) (end.minusDays(days).getMillis() - created.getMillis()) / 1000 / 60 / 60;
                String duration;
                if (days > 0) {
                    duration = context.getString(R.string.view_main_case_detail_run_time_full, days, hours);
                } else {
                    duration = context.getString(R.string.view_main_case_detail_run_time_hours, hours);
                }
                runTime = context.getString(R.string.view_main_case_detail_run_time, duration);
            } else {
                runTime = null;
            }
        }
        caseTimeSinceCreationTextView.setText(runTime);

        caseClockIcon.setColorFilter(textColor);
        caseNumberIcon.setColorFilter(textColor);

        caseDoneContainer.setVisibility(presenter.currentCase.status == CaseStatus.CLOSED ? View.VISIBLE : View.GONE);
        reopenButton.setTextColor(presenter.getPriorityColor(getContext()));

        caseNameEditText.setText(presenter.getTitle());
        caseNameEditText.setVisibility(presenter.isOpen() ? View.VISIBLE : View.GONE);

        statusItem.title.setText(R.string.view_main_case_item_detail_status);
        caseStatusLabel.setText(R.string.view_main_case_item_detail_status);
        caseStatusSpinner.setSelection(presenter.getStatusIndex());
        // The code is passed to setText(int) as a string resource id, so only a nonzero code
        // replaces the value text; zero leaves the previous text.
        if (presenter.getStatusCode() != ZERO) {
            statusItem.value.setText(presenter.getStatusCode());
        }

        priorityLabel.setText(R.string.view_main_case_item_detail_priority);
        casePriorityLabel.setText(R.string.view_main_case_item_detail_priority);

        Context priorityContext = getContext();
        ColorPalette themeColors = ThemeManager.INSTANCE.getColors(priorityContext);
        int priorityColor;
        // Priority ordinals 0, 1 and 2 map to the theme's green, orange and red; any later ordinal
        // falls back to the gray resource.
        switch (presenter.currentCase.priority.ordinal()) {
            case 0:
                priorityColor = themeColors.greenColor;
                break;
            case 1:
                priorityColor = themeColors.orangeColor;
                break;
            case 2:
                priorityColor = themeColors.redColor;
                break;
            default:
                priorityColor = ContextCompat.getColor(priorityContext, R.color.casePriorityGrayColor);
                break;
        }
        priorityRectangle.setColorFilter(priorityColor);
        casePrioritySpinner.setSelection(presenter.getPriorityIndex());
        if (presenter.getPriorityCode() != ZERO) {
            priorityValue.setText(presenter.getPriorityCode());
        }

        // The description row has no title; the read-only value and the edit text both take the
        // presenter's description.
        descriptionItem.title.setText(null);
        descriptionItem.value.setText(presenter.getDescription());
        caseDescriptionEditText.setText(presenter.getDescription());

        deadlineItem.title.setVisibility(presenter.hasDeadline() ? View.VISIBLE : View.GONE);
        deadlineItem.value.setVisibility(presenter.hasDeadline() ? View.VISIBLE : View.GONE);

        Context deadlineContext = getContext();
        // The combined date and time text is set even when the row is hidden for a case without a
        // deadline.
        deadlineItem.value.setText(deadlineContext.getString(R.string.view_main_case_item_detail_deadline_datetime,
                presenter.getDeadlineDate(deadlineContext), presenter.getDeadlineTime()));
        caseDeadlineLabel.setText(R.string.view_main_case_item_detail_deadline);

        deadlineItem.title.setText(R.string.view_main_case_item_detail_deadline);

        updateDeadlineViews();

        Context ownerContext = getContext();
        String ownerTitle;
        // Kind 3 puts the group string in brackets after the owner string; every other kind uses
        // the owner string alone.
        if (presenter.getCaseKind() == 3) {
            ownerTitle = String.format("%s (%s)",
                    ownerContext.getString(R.string.view_main_case_item_detail_owner),
                    ownerContext.getString(R.string.view_main_case_item_detail_owner_group));
        } else {
            ownerTitle = ownerContext.getString(R.string.view_main_case_item_detail_owner);
        }
        ownerItem.title.setText(ownerTitle);

        // The owner type is counted from 1
        String ownerValue;
        switch (presenter.getCaseKind()) {
            case 1:
                ownerValue = ownerContext.getString(R.string.view_main_case_item_detail_owner_private);
                break;
            case 2:
                ownerValue = ownerContext.getString(R.string.view_main_case_item_detail_owner_user);
                break;
            case 3:
                ownerValue = presenter.currentCase.groupName;
                break;
            case 4:
                ownerValue = ownerContext.getString(R.string.view_main_case_item_detail_owner_organization);
                break;
            default:
                // A kind outside 1 to 4 throws NoWhenBranchMatchedException instead of leaving the
                // row empty.
                throw new NoWhenBranchMatchedException();
        }
        ownerItem.value.setText(ownerValue);

        ownerDetailItem.title.setText(R.string.view_main_case_item_detail_assignee);
        ownerDetailItem.title.setVisibility(presenter.canEdit() ? View.VISIBLE : View.GONE);

        String assigneeName = presenter.currentCase.assigneeName;
        // An empty or null assignee name shows as a dash.
        ownerDetailItem.value.setText(!TextUtils.isEmpty(assigneeName) ? assigneeName : "-");
        ownerDetailItem.value.setVisibility(presenter.canEdit() ? View.VISIBLE : View.GONE);

        // The assignee picker is shown only for kind 3 when changesState is 1. Its adapter is
        // rebuilt from the presenter's names on each refresh, and its selection comes from
        // getAssigneeIndex.
        boolean showAssignees = presenter.getCaseKind() == 3 && !(presenter.currentCase.changesState != 1);
        if (showAssignees) {
            caseAssigneeLayout.setVisibility(View.VISIBLE);

            ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(requireActivity(),
                    R.layout.case_spinner_dropdown_item, presenter.getAssigneeNames(requireActivity()));
            caseAssigneeSpinner.setAdapter(statusAdapter);
            caseAssigneeSpinner.setSelection(presenter.getAssigneeIndex());

        } else {
            caseAssigneeLayout.setVisibility(View.GONE);
        }

        // The child is looked up by tag, so a child the fragment manager has restored is reused
        // instead of being added twice.
        FragmentManager fm = getChildFragmentManager();
        BrataTraChildFragment fragment =
                (BrataTraChildFragment) fm.findFragmentByTag("notes_child_fragment_key");

        if ((presenter.currentCase.changesState != 1)) {
            notesContainer.setVisibility(View.VISIBLE);

            if (fragment == null) {
                CaseModel2 entity = presenter.currentCase;
                fragment = new BrataTraChildFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("argument_key_case_entity", entity);
                fragment.setArguments(arguments);

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.notes_fragment_container, fragment, "notes_child_fragment_key");
                transaction.commit();
            }

            // Set on every refresh, for a restored child as well as one just added, so its note
            // callbacks reach this fragment.
            fragment.listener = this;

        } else {
            notesContainer.setVisibility(View.GONE);

            // When changesState is 1 the notes are hidden and any existing child is removed.
            if (fragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }

        imagePickerPlusButton.setVisibility(presenter.isOpen() ? View.VISIBLE : View.GONE);
        // The image area is hidden only for a closed case with no new images; an open case always
        // shows it, along with the plus button.
        boolean closedWithoutImages = presenter.currentCase.status == CaseStatus.CLOSED
                && presenter.caseEditor.newCases.size() == 0;
        imageContainer.setVisibility(closedWithoutImages ? View.GONE : View.VISIBLE);

        // Counts the case's comments that are not deleted
        int commentCount;
        if (presenter.fileDao != null) {
            String caseUuid = presenter.currentCase.uniqueIdentifier;
            // Counts unique_identifier over BrataTraTable rows with deleted equal to 0 and
            // case_uuid equal to this case, plus a NullCondition on user_id, then reads the single
            // int; without fileDao the count is 0.
            Query select = new QueryBuilder(12).select("COUNT(unique_identifier)").from(BrataTraTable.contentUri);
            ColumnFilter deletedColumn = new ColumnFilter(select, "deleted");
            ValueFilter notDeleted = new ValueFilter(deletedColumn, "0");
            GroupClause andCase = new GroupClause(notDeleted);
            ColumnFilter caseColumn = new ColumnFilter(andCase, "case_uuid");
            ValueFilter sameCase = new ValueFilter(caseColumn, caseUuid);
            GroupClause andUser = new GroupClause(sameCase);
            ColumnFilter userColumn = new ColumnFilter(andUser, "user_id");
            commentCount = presenter.fileDao.readInt(
                    presenter.fileDao.query(new NullCondition(userColumn).build()));
        } else {
            commentCount = 0;
        }
        commentCounter.setText(getString(R.string.view_main_case_detail_comment_counter, commentCount));

        // Exactly one file uses the singular text; any other count, zero included, goes into the
        // plural text.
        if (presenter.countUniqueFiles() == 1) {
            activityCounter.setText(getString(R.string.view_main_case_detail_activity_counter_one));
        } else {
            activityCounter.setText(getString(R.string.view_main_case_detail_activity_counter_multiple, presenter.countUniqueFiles()));
        }

        // showNext moves to the other child only when the shown child does not match the open
        // state, so repeated refreshes do not toggle it back and forth.
        boolean open = presenter.isOpen();
        if (open && viewSwitcher.getCurrentView().getId() != R.id.case_detail_view_editable) {
            viewSwitcher.showNext();

        } else if (!open && viewSwitcher.getCurrentView().getId() != R.id.case_detail_view_locked) {
            viewSwitcher.showNext();
        }
    }

    public CaseDetailFragment() {
    }

    /**
     * Either arguments or saved state must be present. A fresh start reads only the case from the
     * arguments and passes null files; a restore reads the case and the files list that
     * onSaveInstanceState wrote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState == null && getArguments() == null) {
            throw new IllegalStateException("No fragment arguments passed");
        }


        ArrayList<FileEntry> parcels = null;
        CaseModel2 caze;

        if (null == savedInstanceState) {
            caze = getArguments().getParcelable("case");

        } else {
            parcels = savedInstanceState.getParcelableArrayList("files");
            caze = savedInstanceState.getParcelable("case");
        }

        // Each data helper gets this fragment's context and the sync scheduler gets the activity;
        // the presenter keeps them together with the case and files.
        presenter = new CaseNewBravoRio(
                new CaseDao(getContext()),
                new CaseNoteDao(getContext()),
                new RelationDao(getContext()),
                new UserTable(getContext()),
                new FileProvider2(getContext()),
                new EndpointProvider(getContext()),
                new CaseChildDao(getContext()),
                new GroupMemberQuery(getContext()),
                new SyncScheduler(requireActivity()),
                caze, parcels);
    }

    @Override
    public void onDocumentSelected(CaseNoteRecord noteModel) {
        if (listener != null) {
            listener.onDocumentSelected(noteModel);
        }
    }

    /**
     * When changesState is not 1 the host gets the whole case. Otherwise it gets the case id, and
     * the modified flag is then always true, because it negates the test that chose this branch.
     */
    @Override
    public void onImageSelected(String caseUuid) {
        if (listener != null) {
            if ((presenter.currentCase.changesState != 1)) {
                listener.onCaseReady(presenter.currentCase);

            } else {
                listener.onImageSelectedForCase(caseUuid, !(presenter.currentCase.changesState != 1));
            }
        }
    }

    /**
     * The OCR item is inflated but always hidden here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.case_editor_menu, menu);

        menu.findItem(R.id.case_editor_menu_ocr).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Sends a plain text link, built from the default locale and the case identifier,
            // through a chooser.
            case R.id.case_editor_menu_share:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://cases.example/" + Locale.getDefault() + "/case/details/" + presenter.currentCase.uniqueIdentifier);

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent, null);

                return false;

            // Asks for the camera permission first; the photo comes back under 10003.
            case R.id.case_editor_menu_ocr:
                PermissionUtils.requestPermission((BaseActivity) requireActivity(), Manifest.permission.CAMERA,
                        () -> startCamera(10003));
                return true;
        }

        return false;
    }

    @Override
    public void clearData(LoaderType type) {
    }

    @Override
    public Loader createQuery(LoaderType type, Bundle args) {
        return null;
    }

    @Override
    public void onDataLoaded(LoaderType type, Cursor cursor) {
    }

    /**
     * The fragment is bound first so the five group views exist before each detail row is bound
     * inside its group; reversing this order would bind the rows to null parents. The spinners
     * take their labels from the presenter made in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.case_detail_fragment, container, false);

        ButterKnife.bind(this, view);
        ButterKnife.bind(deadlineItem, deadlineGroup);
        ButterKnife.bind(descriptionItem, descriptionGroup);
        ButterKnife.bind(statusItem, statusGroup);
        ButterKnife.bind(ownerItem, ownerGroup);
        ButterKnife.bind(ownerDetailItem, ownerDetailGroup);

        fab.applyTheme(getContext());

        // Images are shown in a single horizontal row
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);

        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setHasFixedSize(true);

        // Spacing is added at both ends of the single row.
        SpacingItemDecoration decoration = new SpacingItemDecoration(requireActivity());
        decoration.includeStartEdge();
        decoration.includeEndEdge();
        decoration.spanCount = 1;

        imageRecyclerView.addItemDecoration(decoration);

        // The adapter gets the application context and reports taps on images back to this
        // fragment.
        imageAdapter = new CaseNewImageAdapter(requireActivity().getApplicationContext());
        imageAdapter.listener = this;

        imageRecyclerView.setAdapter(imageAdapter);

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(requireActivity(),
                R.layout.case_spinner_dropdown_item, presenter.getStatusLabels(getContext()));
        caseStatusSpinner.setAdapter(statusAdapter);

        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<>(getContext(),
                R.layout.case_spinner_dropdown_item, presenter.getPriorityLabels(getContext()));
        casePrioritySpinner.setAdapter(priorityAdapter);

        fab.show();

        return view;
    }

    /**
     * Keeps the context as the listener only when it implements CaseDetailListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CaseDetailListener) {
            listener = (CaseDetailListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshUi();

        // Observed once per view, so a pause and resume adds no second observer.
        // On SAVED after a reopen, the reopened message shows once and the flag is cleared; every
        // SAVED also notifies the host of the changed model.
        presenter.saveResult.observe(getViewLifecycleOwner(), state -> {
            // A value of 2 shows the save error; any other value that isHigh rejects shows
            // nothing.
            if (state.value == 2) {
                onMessage(getString(R.string.error_save_failed));

            } else if (state.isHigh()) {
                if (reopened) {
                    onMessage(getString(R.string.view_main_case_detail_case_reopened));
                    reopened = false;

                } else {
                    onMessage(getString(R.string.view_main_case_detail_case_saved));
                }

                if (listener != null) {
                    listener.onCaseChanged(presenter.currentCase);
                }
            }
        });

        // Each load result redraws the whole screen, while form changes redraw only the image
        // list.
        presenter.loadResult.observe(getViewLifecycleOwner(), s -> refreshUi());

        presenter.formChanged.observe(getViewLifecycleOwner(), s -> updateImageViews());
    }

    /**
     * Redraws the image list from the presenter's current list on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateImageViews();
    }

    /**
     * Writes the case and the new images under the keys onCreate reads back, then cancels the
     * presenter's running jobs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("case", presenter.currentCase);

        outState.putParcelableArrayList("files", presenter.caseEditor.newCases);

        presenter.cancelJobs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the camera result: a cancelled or failed shot clears the temporary files, and a
        // taken one goes to the image editor under 10002.
        if (requestCode == 10001) {
            TempStorage storage = new TempStorage(getContext());

            if (resultCode != Activity.RESULT_OK) {
                storage.clearTempFiles();

            } else {
                Uri imageUri = getResultUri(data);

                // Below Android 10 the editor starts only once the write storage permission is
                // granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermission((BaseActivity) requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            () -> startActivityForResult(ImageEditorActivity.createIntent(getContext(), imageUri), 10002));

                } else {
                    startActivityForResult(ImageEditorActivity.createIntent(getContext(), imageUri), 10002);
                }
            }


        } else if (requestCode == 10002) {
            TempStorage storage = new TempStorage(getContext());

            // A missing edited file shows an error toast and returns early.
            if (resultCode == Activity.RESULT_OK && data != null) {
                File file = storage.fileFromUri((Uri) data.getParcelableExtra("image_uri"));
                if (!file.exists()) {
                    Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_LONG).show();
                    return;
                }

                // Each edited image gets a random UUID name and is stored as png; the entry is
                // then added to the case's new images, the presenter is notified and the list is
                // redrawn.
                FileEntry params = new FileEntry(UUID.randomUUID().toString(), "png", 1);

                ImageStorage provider = new ImageStorage(getContext());
                provider.saveImage(params.getFileName(), storage.readBytes(file));

                presenter.caseEditor.newCases.add(params);
                presenter.notifyChanged();
                updateImageViews();
            }

            // Reached after a cancelled result or a stored image, and clears the temporary files.
            storage.clearTempFiles();

        } else if (requestCode == 10003) {
            // 10003 is the OCR camera result; a cancelled shot clears the temporary files.
            TempStorage storage = new TempStorage(getContext());

            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = getResultUri(data);
                if (null != getContext()) {
                    OcrEditorActivity.createIntent(getContext(), imageUri);
                    // createIntent never returns normally
                    throw null;
                }

            } else {
                storage.clearTempFiles();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getTitle() {
        return presenter.getTitle();
    }

    /**
     * Asks for the camera permission, then takes a photo that comes back under 10001.
     */
    @OnClick(R.id.plus_button)
    public void onAddCaseImageClicked() {
        PermissionUtils.requestPermission((BaseActivity) requireActivity(), Manifest.permission.CAMERA,
                () -> startCamera(10001));
    }

    @OnTextChanged(R.id.case_detail_name_edit_text)
    public void onTitleChanged(Editable e) {
        // Each text change writes the whole title into the presenter.
        presenter.setTitle(e.toString());
    }

    @OnTextChanged(R.id.case_detail_description_edit_text)
    public void onDescriptionChanged(Editable e) {
        presenter.setDescription(e.toString());
    }

    @OnClick(R.id.case_detail_note_detail)
    public void onNoteButtonClicked() {
        if (listener != null) {
            listener.onNotesRequested(presenter.currentCase);
        }
    }

    @OnItemSelected(R.id.case_detail_status_spinner)
    public void onStatusSelected(int index) {
        // The spinner position is passed to the presenter as it is.
        presenter.setStatusIndex(index);
    }

    @OnItemSelected(R.id.case_detail_priority_spinner)
    public void onPrioritySelected(int index) {
        presenter.setPriorityIndex(index);
    }

    @OnItemSelected(R.id.case_detail_assignee_spinner)
    public void onAssigneeSelected(int index) {
        presenter.setAssigneeIndex(index);
    }

    /**
     * A name made only of spaces counts as empty, so the field shows the error and no save is
     * requested; a valid name clears the error.
     */
    @OnClick(R.id.case_detail_fab)
    public void onSaveClicked() {
        boolean nameMandatory = !TextUtils.isEmpty(caseNameEditText.getText().toString().trim());
        caseNameEditText.setError(nameMandatory ? null : getString(R.string.view_main_case_detail_error_name));
        if (nameMandatory) {
            presenter.requestCaseSave();
        }
    }

    /**
     * The status is set before the flag and the save, so the save result observer sees reopened
     * and shows the reopened message.
     */
    @OnClick(R.id.case_detail_reopen_button)
    public void onReopenButtonClicked() {
        presenter.setStatus(CaseStatus.OPEN);
        reopened = true;
        presenter.requestCaseSave();
    }

    /**
     * Starts from the current deadline, or from now when none is set. DatePickerDialog takes the
     * 0-based Calendar month, and the chosen values go with the calendar to setDate before the
     * screen is redrawn.
     */
    @OnClick({R.id.case_detail_deadline_date, R.id.case_detail_deadline_add_button})
    public void selectDate() {
        DateTime baseDate = presenter.currentCase.deadline;

        if (null == getContext()) {
            return;
        }

        Calendar calendar = (baseDate == null ? DateTime.now() : baseDate).toCalendar(Locale.getDefault());

        DatePickerDialog datePicker = new DatePickerDialog(getContext(),
                (view, year, month, day) -> {
                    presenter.setDate(calendar, year, month, day);
                    refreshUi();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * The base date is captured once, so setTime gets the deadline the dialog opened with, or the
     * current time when there was none.
     */
    @OnClick(R.id.case_detail_deadline_time)
    public void selectTime() {
        if (null == getContext()) {
            return;
        }

        DateTime baseDate = presenter.currentCase.deadline;
        if (baseDate == null) {
            baseDate = DateTime.now();
        }

        Calendar calendar = baseDate.toCalendar(Locale.getDefault());
        final DateTime deadline = baseDate;

        TimePickerDialog timePicker = new TimePickerDialog(getContext(),
                (view, hourOfDay, minute) -> {
                    presenter.setTime(deadline, hourOfDay, minute);
                    refreshUi();
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext()));
        timePicker.show();
    }

    /**
     * Removes the deadline and redraws, so the deadline rows follow hasDeadline again.
     */
    @OnClick(R.id.case_detail_deadline_delete_button)
    public void clearDate() {
        presenter.setDeadline(null);
        refreshUi();
    }

    /**
     * Takes a photo into a new temporary file; the result comes back under the request code.
     */
    public final void startCamera(int requestCode) {
        startActivityForResult(new TempStorage(requireContext()).createCameraIntent(), requestCode);
    }

    /**
     * The picture a camera result points at (see TempStorage.getResultUri).
     */
    public final Uri getResultUri(Intent data) {
        return new TempStorage(requireContext()).getResultUri(data);
    }

    /**
     * Passes save and error messages to the host when one is attached.
     */
    @Override
    public void onMessage(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }
}
