/*
 * Screen for entering a new case: it binds the form views, keeps the edited values in a
 * CaseNewBravoRio presenter and redraws the form from that presenter. Each view callback writes
 * its change into the presenter; most then call refreshFields, which copies the title,
 * description, spinner positions, images and deadline back into the views. Photos go from the
 * camera to ImageEditorActivity, then are written as a PNG to image storage and added as a
 * FileEntry to presenter.caseEditor.newCases. The presenter's case and file list are saved in the
 * instance state and passed to a new presenter when the view is recreated. Saving needs a
 * non-blank name and is then handed to the presenter.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import app.bravorio.CaseNewBravoRio;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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

import app.casecreate.CaseCreateCallback;
import app.collection.CaseList;
import decoration.SpacingItemDecoration;
import app.caze.image.CaseNewImageAdapter;
import app.loader.LoaderFragment;
import app.model2.CaseEntity;
import app.model2.FileEntry;
import app.model2.PickerGroupEntity;
import app.model2.UserEntity;
import app.storage2.ImageStorage;
import app.storage2.TempStorage;
import app.ui.preview.ImagePreviewFragment;
import app.nfc2.BaseActivity;
import permissions.PermissionUtils;
import picker.PickerObserver;
import syncadapter.SyncScheduler;
import id.CaseModel2;
import app.loader.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.ixtadex.incontrol.ocr.view.OcrEditorActivity;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Serves as the image adapter's ImageSelectionListener, so a tap on a thumbnail opens a preview.
 */
public class CaseNewCaseFragment extends LoaderFragment implements CaseNewImageAdapter.ImageSelectionListener {

    public static final int REQUEST_NONE = 0;
    public static final int ZERO = 0;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them and sends any
     * other code to the superclass.
     */
    private static final int REQUEST_CAMERA = 10001;
    private static final int REQUEST_EDITOR = 10002;
    private static final int REQUEST_OCR = 10003;



    /**
     * Only a blank name blocks saving: a name of three spaces trims to empty, so the field shows
     * the error and nothing is saved. Passing null to setError on a valid attempt clears an error
     * left from an earlier attempt.
     */
    @OnClick(R.id.case_save)
    public void saveCase() {
        boolean isTitle = !TextUtils.isEmpty(caseNameEditText.getText().toString().trim());
        caseNameEditText.setError(!isTitle ? getString(R.string.view_main_case_detail_error_name) : null);
        if (isTitle) {



            presenter.requestCaseSave();

        }

    }

    /**
     * The view fields below are assigned by CaseNewCaseFragment_ViewBinding when onCreateView
     * binds the root, and they are null before that.
     */
    @BindView(R.id.image_recycler_view) public RecyclerView imageRecyclerView;
    @BindView(R.id.image_empty_info_label) public TextView caseImageEmptyTextView;


    @BindView(R.id.plus_button)
    public View casePlusContainer;



    @BindView(R.id.new_case_owner_spinner) public Spinner caseOwnerSpinner;

    @BindView(R.id.new_case_assignee_spinner) public Spinner caseAssigneeSpinner;

    @BindView(R.id.new_case_assignee_group) public LinearLayout caseAssigneeLayout;

    @BindView(R.id.case_detail_name_edit_text) public EditText caseNameEditText;
    @BindView(R.id.case_detail_status_label) public TextView caseStatusLabel;
    @BindView(R.id.case_detail_status_spinner) public Spinner caseStatusSpinner;

    @BindView(R.id.case_detail_priority_label) public TextView casePriorityLabel;
    @BindView(R.id.case_detail_priority_spinner) public Spinner casePrioritySpinner;

    @BindView(R.id.case_detail_deadline_label) public TextView caseDeadlineLabel;
    @BindView(R.id.case_detail_deadline_date) public TextView caseDeadlineDatePicker;
    @BindView(R.id.case_detail_deadline_time) public TextView caseDeadlineTimePicker;
    @BindView(R.id.deadline_container) public LinearLayout deadlineContainer;

    @BindView(R.id.case_detail_deadline_add_button)
    public Button caseDeadlineAddButton;

    @BindView(R.id.case_detail_description_edit_text) public EditText caseDescriptionEditText;


    /**
     * Created in onCreateView; updateImages gives it the presenter's newCases list.
     */
    public CaseNewImageAdapter imageAdapter;

    /**
     * With the deadline set to null, updateDeadlineViews hides the date and time container and
     * shows the add button again.
     */
    @OnClick(R.id.case_detail_deadline_delete_button)
    public void clearDate() {
        presenter.setDeadline(null);
        refreshFields();
    }

    /**
     * Owner positions map as 0 for the private owner (the current account) and n for group n-1 of
     * presenter.getUsers(), which matches the list built in onCreateView. For example, with groups
     * A and B, position 2 sets groupId to B's identifier and clears userId. A position equal to
     * getGroupIndex changes nothing in the case; the refresh and the rebuild of the assignee list
     * still run.
     */
    @OnItemSelected(R.id.new_case_owner_spinner)
    public void onOwnerSelected(int index) {
        CaseNewBravoRio p = this.presenter;
        if (index != p.getGroupIndex()) {
            if (index == 0) {
                // the first entry is the private owner (the current account)
                CaseEntity currentCase = p.currentCase;
                UserEntity account = p.owner;
                currentCase.userId = account != null ? account.uniqueIdentifier : null;
                currentCase.groupId = null;
                p.notifyChanged();
            } else {
                int groupIndex = index - 1;
                CaseList<PickerGroupEntity> groups = p.getUsers();
                // A position past the end of the group list is ignored and leaves the case
                // unchanged.
                if (groupIndex < groups.size()) {
                    CaseEntity currentCase = p.currentCase;
                    currentCase.userId = null;
                    currentCase.groupId = groups.get(groupIndex).uniqueIdentifier;
                    p.notifyChanged();
                }
            }
        }

        refreshFields();


        // The assignee names depend on the chosen owner, so the assignee adapter is rebuilt after
        // every owner selection and replaces the empty adapter set in onCreateView.
        caseAssigneeSpinner.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.case_spinner_dropdown_item, presenter.getAssigneeNames(getContext())));



        // The assignee row shows only for a group case (kind 3) that no single user owns.
        caseAssigneeLayout.setVisibility(presenter.getCaseKind() == 3 && presenter.currentCase.userId == null ? View.VISIBLE : View.GONE);

    }

    @OnItemSelected(R.id.new_case_assignee_spinner)
    public void onAssigneeSelected(int index) {
        presenter.setAssigneeIndex(index);
        refreshFields();
    }

    /**
     * Unlike the owner and assignee handlers, the status and priority handlers don't call
     * refreshFields.
     */
    @OnItemSelected(R.id.case_detail_status_spinner)
    public void onStatusSelected(int index) {
        presenter.setStatusIndex(index);

    }

    @OnItemSelected(R.id.case_detail_priority_spinner)
    public void onPrioritySelected(int index) {
        presenter.setPriorityIndex(index);

    }

    /**
     * refreshFields puts the presenter's title into this field with setText, and that fires the
     * title watcher again. The equality check turns this echo into a no-op instead of a second
     * setTitle call.
     */
    @OnTextChanged(R.id.case_detail_name_edit_text)
    public void onTitleChanged(Editable editable) {
        if (!editable.toString().equals(presenter.getTitle())) {
            presenter.setTitle(editable.toString());
        }
    }

    /**
     * Same guard as onTitleChanged, for the description text that refreshFields writes back.
     */
    @OnTextChanged(R.id.case_detail_description_edit_text)
    public void onDescriptionChanged(Editable editable) {
        if (!editable.toString().equals(presenter.getDescription())) {
            presenter.setDescription(editable.toString());
        }
    }

    /**
     * Opens a time dialog that starts at the current deadline, or at the current time if no
     * deadline is set. The chosen hour and minute go to presenter.setTime with that same base
     * DateTime. For example, with no deadline at 14:05 the dialog starts at 14:05, and picking
     * 09:30 passes the current DateTime with 9 and 30.
     */
    @OnClick(R.id.case_detail_deadline_time)
    public void selectTime() {
        // Returns early when the fragment has no Context, because the dialog needs one.
        if (getContext() == null) {
            return;
        }

        DateTime originalDateTime = presenter.currentCase.deadline;
        if (originalDateTime == null) {
            originalDateTime = DateTime.now();
        }
        // Stored in a final local so the listener below can use it.
        final DateTime currentDateTime = originalDateTime;
        final Calendar currentCalendar = originalDateTime.toCalendar(Locale.getDefault());
        TimePickerDialog timePicker = new TimePickerDialog(
                getContext(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                        presenter.setTime(currentDateTime, hourOfDay, minute);
                        refreshFields();
                    }
                },
                // set initial time in dialog
                currentCalendar.get(Calendar.HOUR_OF_DAY),
                currentCalendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext())
        );
        timePicker.show();
    }

    /**
     * Used by both the date label and the add button. When no deadline exists, the dialog starts
     * on today's date. The picked year, month and day go to presenter.setDate together with the
     * Calendar of the base time. DatePickerDialog reports month as zero-based, the same as
     * Calendar.MONTH.
     */
    @OnClick({R.id.case_detail_deadline_date, R.id.case_detail_deadline_add_button})
    public void selectDate() {
        DateTime time = presenter.currentCase.deadline;
        if (getContext() == null) {
            return;
        }

        if (time == null) {
            time = DateTime.now();
        }

        final Calendar currentCalendar = time.toCalendar(Locale.getDefault());
        DatePickerDialog timePicker = new DatePickerDialog(
                getContext(),
                (view, year, month, day) -> {

                    presenter.setDate(currentCalendar, year, month, day);
                    refreshFields();

                },
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
        );
        timePicker.show();
    }


    /**
     * Holds the case being edited and the files added to it. It is created in onCreateView, so
     * every handler that uses it depends on the view existing.
     */
    public CaseNewBravoRio presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.new_case_editor_menu, menu);

        // The OCR item is inflated but hidden; onOptionsItemSelected still handles its id.
        MenuItem menuItem = menu.findItem(R.id.case_editor_menu_ocr);
        menuItem.setVisible(false);

    }

    /**
     * Shows either the date and time container or the add button, never both, depending on
     * presenter.hasDeadline.
     */
    public final void updateDeadlineViews() {
        boolean hasDeadline = presenter.hasDeadline();
        deadlineContainer.setVisibility(hasDeadline ? View.VISIBLE : View.GONE);
        caseDeadlineAddButton.setVisibility(hasDeadline ? View.GONE : View.VISIBLE);

        caseDeadlineDatePicker.setText(presenter.getDeadlineDate(getContext()));
        caseDeadlineTimePicker.setText(presenter.getDeadlineTime());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.case_new_case_fragment, container, false);


        // Binding has to come first, because it fills the spinner and recycler fields that the
        // following code sets up.
        ButterKnife.bind(this, root);


        // A new screen gets a presenter with a null case and file list. A restored screen gets the
        // case and files that onSaveInstanceState stored under KEY_CASE and KEY_FILES.
        if (savedInstanceState == null) {

            presenter =
                    new CaseNewBravoRio(
                            new CaseDao(getContext()),
                            new CaseNoteDao(getContext()),
                            new RelationDao(getContext()),
                            new UserTable(getContext()),
                            new FileProvider2(getContext()),
                            new EndpointProvider(getContext()),
                            new CaseChildDao(getContext()),
                            new GroupMemberQuery(getContext()),
                            new SyncScheduler(requireContext()),
                            null,
                            null
                    );

        } else {
            CaseModel2 currentCase = savedInstanceState.getParcelable(KEY_CASE);
            // If the saved state lacks either entry, this throws a NullPointerException right away
            // instead of building a presenter with missing data.
            Objects.requireNonNull(currentCase);
            ArrayList<FileEntry> newCases = savedInstanceState.getParcelableArrayList(KEY_FILES);
            Objects.requireNonNull(newCases);


            presenter =
                    new CaseNewBravoRio(
                            new CaseDao(getContext()),
                            new CaseNoteDao(getContext()),
                            new RelationDao(getContext()),
                            new UserTable(getContext()),
                            new FileProvider2(getContext()),
                            new EndpointProvider(getContext()),
                            new CaseChildDao(getContext()),
                            new GroupMemberQuery(getContext()),
                            new SyncScheduler(requireContext()),
                            currentCase,
                            newCases
                    );

        }

        caseStatusSpinner.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.case_spinner_dropdown_item, presenter.getStatusLabels(getContext())));

        casePrioritySpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.case_spinner_dropdown_item, presenter.getPriorityLabels(getContext())));


        // owner choices: the private owner first, then all groups
        Context ownerContext = getContext();
        ArrayList<String> ownerNames = new ArrayList<>();
        // Without a Context the list stays empty, so the owner spinner has no choices.
        if (ownerContext != null) {
            ownerNames.add(ownerContext.getString(R.string.view_main_case_item_detail_owner_private));
            List<String> groupNames = presenter.getUsers().map(group -> group.name);
            ownerNames.addAll(groupNames);
        }

        caseOwnerSpinner.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.case_spinner_dropdown_item, ownerNames));
        // Starts empty; onOwnerSelected fills it once an owner is chosen.
        caseAssigneeSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.case_spinner_dropdown_item, new ArrayList<String>()));


        // A single span with horizontal orientation gives one scrolling row of thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);

        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setHasFixedSize(true);

        SpacingItemDecoration decoration = new SpacingItemDecoration(getContext());
        decoration.includeStartEdge();


        decoration.includeEndEdge();

        decoration.spanCount = 1;

        imageRecyclerView.addItemDecoration(decoration);

        imageAdapter = new CaseNewImageAdapter(getContext().getApplicationContext());
        // Thumbnail taps come back to onImageSelected.
        imageAdapter.listener = this;
        imageRecyclerView.setAdapter(imageAdapter);




        return root;
    }

    /**
     * Switches between the empty label and the recycler depending on whether newCases has any
     * entry. setItems is called only when there is something to show.
     */
    public final void updateImages() {
        boolean hasImages = presenter.caseEditor.newCases.size() > 0;
        caseImageEmptyTextView.setVisibility(hasImages ? View.GONE : View.VISIBLE);
        imageRecyclerView.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        if (hasImages) {

            imageAdapter.setItems(presenter.caseEditor.newCases);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Copies every presenter value into the views. It runs from onViewCreated and after most
     * edits. The setText calls here fire the text watchers, which is why the title and description
     * handlers compare the text before storing it.
     */
    public final void refreshFields() {
        caseNameEditText.setText(presenter.getTitle());
        caseDescriptionEditText.setText(presenter.getDescription());
        caseStatusSpinner.setSelection(presenter.getStatusIndex());
        casePrioritySpinner.setSelection(presenter.getPriorityIndex());
        caseOwnerSpinner.setSelection(presenter.getGroupIndex());



        updateImages();
        updateDeadlineViews();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.view_main_case_new_case_title);
    }

    @Override
    public final Loader createQuery(LoaderType type, Bundle args) {
        return null;
    }

    @Override
    public final void clearData(LoaderType type) {

    }

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreateView.
     */
    private static final String KEY_CASE = "case";
    private static final String KEY_FILES = "files";

    @Override
    public final void onDataLoaded(LoaderType type, Cursor data) {

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Asks for the camera permission, then starts the camera with REQUEST_OCR.
        if (id == R.id.case_editor_menu_ocr) {
            PermissionUtils.requestPermission((BaseActivity) requireActivity(), "android.permission.CAMERA", () -> startCamera(REQUEST_OCR));
            return true;
        }

        // Returning false lets other handlers process items that this fragment doesn't handle.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registers an observer on the presenter's save result each time the fragment resumes,
        // with this fragment as the lifecycle owner.
        presenter.saveResult.observe(this, new PickerObserver(this, 3));

        updateImages();
    }

    /**
     * Stores the case and the list of added files for the restore branch of onCreateView, then
     * cancels the presenter's running jobs.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {

        outState.putParcelable(KEY_CASE, presenter.currentCase);
        outState.putParcelableArrayList(KEY_FILES, presenter.caseEditor.newCases);

        presenter.cancelJobs();
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Fills the views from the presenter once the view hierarchy exists.
        refreshFields();
    }

    /**
     * Handles the photo flow. A camera result (REQUEST_CAMERA) opens ImageEditorActivity on the
     * captured picture. An editor result (REQUEST_EDITOR) stores the edited picture and adds it to
     * the case. Temporary files are cleared when the capture is cancelled and after each editor
     * result.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            TempStorage storage = new TempStorage(getContext());

            if (resultCode == Activity.RESULT_OK) {


                Uri imageUri = getResultUri(data);

                // Below Android 10 (API 29) the editor starts only after the
                // write-external-storage permission is granted; from Android 10 on it starts
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermission(
                            (BaseActivity) requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            () -> startActivityForResult(ImageEditorActivity.createIntent(getContext(), imageUri), REQUEST_EDITOR)
                    );
                } else {
                    Intent intent = ImageEditorActivity.createIntent(getContext(), imageUri);
                    startActivityForResult(intent, REQUEST_EDITOR);
                }

            } else {
                // A cancelled or failed capture leaves nothing to edit, so the temporary files are
                // removed.
                storage.clearTempFiles();
            }

        } else if (requestCode == REQUEST_EDITOR) {
            TempStorage storage = new TempStorage(getContext());

            if (resultCode == Activity.RESULT_OK && data != null) {
                // The edited image comes back as a URI in the image_uri extra.
                Uri imageUri = data.getParcelableExtra("image_uri");
                File file = storage.fileFromUri(imageUri);

                // A missing file shows an error toast and returns before clearTempFiles runs, so
                // the temporary files are kept in this case.
                if (!file.exists()) {
                    Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_LONG).show();
                    return;
                } else {

                    // Each added picture gets a random UUID as its name and png as its extension.
                    // The bitmap is written with quality 100, a value that PNG compression, being
                    // lossless, ignores.
                    FileEntry newFile = new FileEntry(UUID.randomUUID().toString(), "png", 1);
                    Bitmap bitmap = storage.decodeBitmap(file);

                    ImageStorage imageStore = new ImageStorage(getContext());
                    imageStore.writeBitmap(imageStore.resolveFile(newFile.getFileName()), bitmap, Bitmap.CompressFormat.PNG, 100);

                    // newCases is the list that updateImages shows and onSaveInstanceState keeps.
                    // notifyChanged tells the presenter that the case was edited.
                    presenter.caseEditor.newCases.add(newFile);
                    presenter.notifyChanged();

                    updateImages();
                }
            }

            // Runs after every editor result, whether it succeeded or was cancelled.
            storage.clearTempFiles();

        } else if (requestCode == REQUEST_OCR) {
            TempStorage storage = new TempStorage(getContext());

            if (resultCode == Activity.RESULT_OK) {
                Uri uri = getResultUri(data);

                Context context = getContext();
                if (context != null) {
                    OcrEditorActivity.createIntent(context, uri);
                    throw null;
                }
            } else {

                storage.clearTempFiles();
            }
        } else {
            // Request codes this fragment doesn't own go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Does nothing when no host callbacks are set. Otherwise the host shows an
     * ImagePreviewFragment for the path. The host must be a CaseNewCaseActivity, or the casts
     * throw ClassCastException.
     */
    @Override
    public final void onImageSelected(String imagePath) {
        Callbacks activity = callbacks;
        if (activity == null) {
            return;
        }

        ((CaseNewCaseActivity) activity).showFragment(ImagePreviewFragment.newInstance(imagePath, true, new CaseCreateCallback((CaseNewCaseActivity) activity)));
    }


    /**
     * Both the plus button and the image container start a capture, and only after the camera
     * permission is granted.
     */
    @OnClick({R.id.plus_button, R.id.image_container})
    public void onAddImageClicked() {
        PermissionUtils.requestPermission((BaseActivity) requireActivity(), Manifest.permission.CAMERA, () -> startCamera(REQUEST_CAMERA));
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
     * Set from outside the fragment; while it is null, thumbnail taps are ignored.
     */
    public Callbacks callbacks;

    /**
     * Has no methods; onImageSelected uses it only to reach the host activity through a cast.
     */
    public interface Callbacks {

    }
}
