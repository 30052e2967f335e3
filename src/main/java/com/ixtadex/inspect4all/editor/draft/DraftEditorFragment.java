/*
 * Runs the web-based draft editor inside a fragment and answers the page's requests with native
 * features. On view creation a WebBridge wraps the WebView. A two-step loader first reads the form
 * version for the passed form or draft, then the form that version belongs to, and after that the
 * bridge loads the form into the page. For requests such as images, barcodes, locations, data
 * sources and pickers, the page's callback name is stored in a CallbackRegistry under a request
 * code; the result handler later takes it back and answers through evaluateScript. The draft is
 * locked while open, saving and validation run as queued scripts answered through callback
 * objects, and an auto-save timer runs between onResume and onPause.
 */
package com.ixtadex.inspect4all.editor.draft;

import script.ScriptBuilder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.dao.DraftDao;
import app.dao.EndpointProvider;
import app.dao.FileProvider2;
import app.dao.FormTable;
import app.dao.ShareDao;
import app.dao.StatusQuery;
import app.query.QueryBuilder;

import app.draft.callbacks.ActionClickListener;
import app.draft.callbacks.DialogCancelListener;
import app.draft.callbacks.DialogConfirmHandler;
import app.draft.callbacks.DismissDialogAction;
import app.draft.callbacks.DraftFinalizeCallback;
import app.draft.callbacks.DraftFinishCallback;
import listeners.DraftHost;
import app.draft.callbacks.DraftLocationAction;
import app.draft.callbacks.DraftNumberAction;
import app.draft.callbacks.DraftSaveCallback;
import app.draft.callbacks.DraftSaveCallback2;
import app.draft.callbacks.DraftSaveResultHandler;
import app.draft.callbacks.DraftTemplateClickListener;
import app.draft.callbacks.FragmentFileAction;
import app.draft.callbacks.FragmentLaunchAction;
import app.draft.callbacks.LocationActivityAction;

import app.draft.section.Section;
import app.draft.section.SectionDrawerFragment;
import app.draft.section.SectionListener;

import app.loader.LoaderFragment;

import app.model.BridgeListener;
import app.model.CallbackRegistry;
import app.model.WebBridge;

import app.model2.CaseSummary;
import app.model2.Draft;
import app.model2.FormVersion;
import app.model2.PickerGroupEntity;
import app.model2.ProcedureEntity;
import app.model2.TaskRecord;


import app.data.tables.FormTable2;
import app.data.tables.FormVersionTable;
import app.data.tables.GroupsTable;

import app.query.ColumnFilter;

import app.query.ValueFilter;

import app.loader.Loader;
import app.query.Query;

import app.storage2.BaseStorage;
import app.storage2.JsonStorage;
import app.storage2.TempStorage;

import app.location.LocationCallModel;

import app.database.task.BooleanCallback;

import completion.LockCompletion;

import reporting.ErrorFactory;
import reporting.ErrorReporter;

import app.endpoint.BitmapUtils;
import endpoint.FilePicker;
import permissions.PermissionHelper;

import androidx.fragment.app.FragmentActivity;

import app.account.ThemeManager;

import app.drafts.DraftSettingsDialogFragment;

import share.ShareDialog;

import app.datasource.DataSourceDomainModel;

import images.ImageItem;

import recording.RecorderHolder;
import recording.RecorderState;

import address.AddressLookup;
import address.AddressLookupHolder;

import app.prefs.PreferenceUtils;

import autosave.AutoSaveTimer;

import accounts.AccountHelper;

import com.google.android.material.snackbar.Snackbar;
import com.ixtadex.incontrol.ocr.view.OcrEditorActivity;
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.controller.JavascriptException;
import com.ixtadex.inspect4all.editor.draft.datasource.DataSourceActivity;
import com.ixtadex.inspect4all.editor.draft.documentdata.DocumentDataActivity;
import com.ixtadex.inspect4all.editor.draft.followup.FollowUpDialog;
import com.ixtadex.inspect4all.editor.draft.pickerdata.PickerDataActivity;
import com.ixtadex.inspect4all.editor.multi.MultiImageEditorActivity;


import picker.DetailsPickerResponseModel;
import picker.PickerBottomDialogFragment;
import picker.PickerDataViewModel;
import picker.UserPickerResponseModel;

import enums.CaseTypes;

import json.JsonSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * This fragment makes the bridge between the HTML5 draft editor and the Draft related java functions.
 * It contains a WebView object, which contains the HTML5 view (rendered by javascript).
 * The Draft and the form come as bundle arguments.
 */
public class DraftEditorFragment extends LoaderFragment implements DraftEditorActivity.DraftEditorCallbacks, PickerBottomDialogFragment.PickerBottomDialogListener, BridgeListener {
    /**
     * Shared reporter for editor-state problems: a missing form version, a title section the page
     * could not find, and errors reported by the page's javascript.
     */
    public static final ErrorReporter DEFAULT_ERROR_REPORTER = ErrorFactory.create();

    /**
     * Request codes under which page callbacks are stored in callbacks and matched in
     * onActivityResult. The data source search uses the literal 1 and the OCR editor 10003, so
     * these values must stay apart from those and from each other, or two branches would claim the
     * same result.
     */
    private static final int photo_activity_request = 3;
    private static final int multi_image_editor_activity_request = 4;
    /**
     * Barcode scan results arrive under this code and are read from the SCAN_RESULT extra in the
     * default branch of onActivityResult.
     */
    private static final int scanner_activity_result = 5;
    private static final int document_data_request = 7;

    /**
     * Only handled when the result is RESULT_OK; the coordinates come back as latitude and
     * longitude extras.
     */
    private static final int location_activity_result = 2;
    /**
     * Registry key shared by getTeam, setFlag, setEnabled and both result launchers. It is never
     * passed to startActivityForResult; the launchers take the callback back under this key.
     */
    private static final int picker_data_request = 10;

    // reference to the draft to do changes on it
    public Draft activeDraft;
    // reference to the initially loaded draft to compare saved values
    public Draft originalDraft;

    /**
     * Filled by the LOAD_FORMS step and needed by the data source searches, the settings dialog
     * and the version check in onDataLoaded.
     */
    public ProcedureEntity activeForm;
    /**
     * Filled by the LOAD_FORM_VERSION step; saveDraft refuses to run while it is still null.
     */
    public FormVersion activeFormVersion;
    /**
     * Passed unchanged to the multi image editor as the image_count extra.
     */
    public Integer imageCount;

    // Used to check for changes
    public boolean changed;
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the thread that created
     * the fragment; runAction and the old-version snackbar go through it.
     */
    public Handler handler;

    /**
     * Cast to DraftEditorActivity wherever the title is set or the editor is relaunched, so the
     * host must be that activity.
     */
    public DraftHost host;
    /**
     * Cast to SectionDrawerFragment in onViewCreated and the section methods; each section update
     * checks it for null first.
     */
    public SectionListener sectionsView;
    /**
     * Built in onViewCreated; createQuery writes into it, so loaders must not run before the view
     * exists.
     */
    public WebBridge webBridge;
    /**
     * Holds callback names across activity launches and is parcelled in onSaveInstanceState so
     * pending results still find their callback after recreation.
     */
    public CallbackRegistry callbacks;

    //picker data fields
    public PickerBottomDialogFragment pickerSheet;

    //share draft fields
    public boolean canShare;
    /**
     * Holds the last share dialog opened by onDrawerOpened.
     */
    public ShareDialog shareDialog;

    //auto save timer
    public AutoSaveTimer autoSaveTimer;

    // Draft name as last reported by the editor
    public String pendingDraftName;

    // Prevents starting a second camera request while one is pending
    public boolean cameraRequestPending = false;

    /**
     * Fragments are recreated by the framework through this no-argument constructor; state comes
     * from arguments and the saved bundle instead.
     */
    public DraftEditorFragment() {
        // Required empty public constructor
    }

    /**
     * Restores the draft, its copy, the form, the form version and the callback registry after
     * recreation, using the same keys as onSaveInstanceState.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            originalDraft = savedInstanceState.getParcelable("original_draft_key");
            activeDraft = savedInstanceState.getParcelable("active_draft_key");
            activeForm = savedInstanceState.getParcelable("active_form_key");
            activeFormVersion = savedInstanceState.getParcelable("active_form_version_key");
            callbacks = savedInstanceState.getParcelable("callbacks_key");
        }

        // On a fresh start, or when nothing was saved, the registry and handler are created empty
        // so the rest of the code can use them without null checks.
        if (callbacks == null) {
            callbacks = new CallbackRegistry();
        }
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * Builds the query for each loader step. LOAD_FORM_VERSION also sets up the draft state as a
     * side effect: a new Draft from a passed form, or a copy of a passed draft, with originalDraft
     * kept as the baseline for change checks.
     */
    @Override
    public final Loader createQuery(final LoaderType loaderType, final Bundle args) {
        if (loaderType == LoaderType.LOAD_FORM_VERSION) {
            ProcedureEntity form = args.getParcelable("form");
            Draft draft = args.getParcelable("draft");

            // When started from a task, the task record is read synchronously and its
            // draftImportId becomes the bridge's import source; this dereferences webBridge, which
            // onViewCreated creates before starting the loader.
            String taskId = args.getString("taskid");
            if (taskId != null) {
                StatusQuery query = new StatusQuery(getContext());

                TaskRecord task = (TaskRecord) query.findById(taskId);
                webBridge.importSource = task.draftImportId;
            }

            // A passed form means a new draft; its taskId comes from the same argument, and the
            // query selects the form version whose unique_identifier equals the form's active
            // version id.
            if (form != null) {
                activeDraft = new Draft(form);
                originalDraft = new Draft(activeDraft);
                ((DraftEditorActivity) host).setTitleText(form.getName());

                activeDraft.taskId = args.getString("taskid");
                Query source = QueryBuilder.select(12).from(FormVersionTable.contentUri);
                ColumnFilter where = new ColumnFilter(source, "unique_identifier");
                return new ValueFilter(where, form.getActiveVersionId()).build();

            } else if (draft != null) {
                // A passed draft is copied and locked in storage; lockDraft runs before
                // originalDraft is copied, so both carry locked set, and hasUnsavedChanges does
                // not look at that flag.
                activeDraft = new Draft(draft);
                lockDraft();

                originalDraft = new Draft(activeDraft);
                ((DraftEditorActivity) host).setTitleText(draft.title);

                // The draft's json is either a file name read through JsonStorage or the json text
                // itself, depending on isStoredInFile; either way the bridge receives the text.
                if (draft.isStoredInFile()) {
                    webBridge.json = new JsonStorage(getContext()).loadText(draft.jsonFile);
                } else {
                    webBridge.json = draft.jsonFile;
                }
                Query source = QueryBuilder.select(12).from(FormVersionTable.contentUri);
                ColumnFilter where = new ColumnFilter(source, "unique_identifier");
                return new ValueFilter(where, draft.formVersionId).build();
            }
        } else if (loaderType == LoaderType.LOAD_FORMS) {
            // this will load the form of the formVersion
            Query source = QueryBuilder.select(12).from(FormTable2.contentUri);
            // Needs activeFormVersion.formId, so this query is only valid after the
            // LOAD_FORM_VERSION result has been read; onDataLoaded starts it only then.
            ColumnFilter where = new ColumnFilter(source, "form.unique_identifier");
            return new ValueFilter(where, activeFormVersion.formId).build();
        }
        // Any other loader type, or LOAD_FORM_VERSION with neither form nor draft, yields no
        // query.
        return null;
    }

    @Override
    public final void clearData(final LoaderType loaderType) {
    }

    /**
     * Receives the cursor of each step and chains them: the form version result starts LOAD_FORMS,
     * and the form result loads the page. Each loader is destroyed once its data has been used.
     */
    @Override
    public final void onDataLoaded(final LoaderType loaderType, Cursor data) {

        if (loaderType == LoaderType.LOAD_FORM_VERSION) {
            ShareDao formVersionDao = new ShareDao(getContext(), 1);
            activeFormVersion = (FormVersion) formVersionDao.readOne(data);

            // Without a form version the editor cannot render, so the problem is reported, the
            // draft lock is released, the activity relaunches itself with the error string id in
            // the error extra, and the current activity finishes.
            if (activeFormVersion == null) {
                DEFAULT_ERROR_REPORTER.report(new IllegalEditorStateException("ActiveFormVersion is null", this));

                unlockDraft(null);
                DraftEditorActivity a = ((DraftEditorActivity) host);
                Intent intent = a.createLaunchIntent();
                intent.putExtra("error", R.string.error_no_formversion);
                a.startActivity(intent);
                a.finish();
                return;
            }
            // The second step starts before the first loader is destroyed; the form query reads
            // activeFormVersion, which is already set at this point.
            startLoader(LoaderType.LOAD_FORMS, null);
            destroyLoader(loaderType);
        } else if (loaderType == LoaderType.LOAD_FORMS) {
            activeForm = (ProcedureEntity) new FormTable(getContext()).readFirst(data);
            // The page is loaded only now, after both the form version and its form are known.
            webBridge.loadForm(activeFormVersion, true);

            // the draft does not use the active version of its form
            if (!activeForm.getActiveVersionId().equals(activeDraft.formVersionId)) {
                // The user is told that the draft keeps the earlier form version. The runnable is
                // posted, so it runs after this loader callback returns.
                Runnable a = () -> {
                    // The view can be gone by the time the posted runnable runs, so the snackbar
                    // is skipped then.
                    View view = getView();
                    if (view != null) {
                        Snackbar.make(view, R.string.view_editor_draft_old_form_version, Snackbar.LENGTH_LONG).show();
                    }
                };
                // Example: the form's active version is v2 but the draft was made with v1; the ids
                // differ, the draft keeps v1 and the user sees the old-version notice.
                handler.post(a);
            }

            destroyLoader(loaderType);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The bridge must exist before startLoader, because createQuery stores the import source
        // and json in it.
        webBridge = new WebBridge(this, (WebView) view.findViewById(R.id.draft_editor_web_view));

        final int loaderType;
        // A null activeDraft means no state was restored, so the arguments decide what to load;
        // otherwise the restored draft and form version are reused without loaders.
        if (activeDraft == null) {
            Bundle args = getArguments();
            ProcedureEntity form = args.getParcelable("form");
            Draft draft = args.getParcelable("draft");

            // A local flag rather than a LoaderType: 1 when the passed draft was shared by someone
            // else, 0 otherwise. It only feeds the canShare decision below.
            loaderType = (draft != null && draft.sharedBy != null) ? 1 : 0;

            // The check comes after reading the arguments but before any loader starts, so a
            // fragment opened without a form or draft fails at once.
            if (form == null && draft == null) {
                throw new IllegalStateException("No form or draft passed");
            }
            startLoader(LoaderType.LOAD_FORM_VERSION, args);
        } else {
            // After recreation the bridge and page are new, so the draft is locked again, its json
            // reloaded from file or inline text, and the form loaded straight into the page.
            lockDraft();

            if (activeDraft.isStoredInFile()) {
                webBridge.json = new JsonStorage(getContext()).loadText(activeDraft.jsonFile);
            } else {
                webBridge.json = activeDraft.jsonFile;
            }
            webBridge.loadForm(activeFormVersion, true);

            loaderType = 0;
        }

        // Sharing needs organization features with draft shares enabled, and a draft that was not
        // shared by another user. Example: features allow shares but the draft has sharedBy set,
        // so the flag is 1 and canShare is false.
        OrganizationFeaturesModel features = ThemeManager.INSTANCE.features.organizationFeatures;
        if (features == null) {
            canShare = false;
        } else {
            canShare = (features.getDraftShares() != null && loaderType == 0);
        }

        // The menu is built in onCreateOptionsMenu, which reads canShare, so canShare is set
        // before this request.
        setHasOptionsMenu(true);

        // The drawer footer is refreshed after each flag change, once for finalized and once for
        // shareable.
        SectionDrawerFragment drawer = (SectionDrawerFragment) sectionsView;
        drawer.finalized = false;
        drawer.refreshFooter();
        drawer.shareable = canShare;
        drawer.refreshFooter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.draft_editor_fragment, container, false);
    }

    /**
     * Releases a recorder that is still active, restarts a pending address lookup and, unless
     * disabled, starts a new auto-save schedule.
     */
    @Override
    public final void onResume() {
        super.onResume();
        RecorderState recorder = RecorderHolder.instance;
        if (recorder != null && recorder.active) {
            recorder.release();
        }

        AddressLookup addressLookup = AddressLookupHolder.instance;
        if (addressLookup != null) {
            addressLookup.restart();
        }

        // The preference is in seconds with a default of 60; any value below 60 turns auto-save
        // off.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int autoSaveInterval = PreferenceUtils.getInt(prefs, "preference_auto_save_interval", 60);

        if (autoSaveInterval < 60) {
            Log.d("DraftEditor", "Auto save is disabled");
            return;
        }
        // Example: 120 becomes 120000 ms, so the first save runs after two minutes and then every
        // two minutes. A new AutoSaveTimer is built on each resume because onPause cancels the
        // previous one's timer.
        autoSaveTimer = new AutoSaveTimer(autoSaveInterval * 1000, new DraftFinalizeCallback(this));
        autoSaveTimer.timer.schedule(autoSaveTimer.task, autoSaveTimer.interval, autoSaveTimer.interval);
    }

    /**
     * Keys must match those read in onCreate; the callback registry is included so results
     * arriving after recreation still find their page callback.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("original_draft_key", originalDraft);
        savedInstanceState.putParcelable("callbacks_key", callbacks);
        savedInstanceState.putParcelable("active_form_key", activeForm);
        savedInstanceState.putParcelable("active_form_version_key", activeFormVersion);
        savedInstanceState.putParcelable("active_draft_key", activeDraft);
    }

    /**
     * Stops recording media, cancels any address lookup and cancels the auto-save timer, undoing
     * what onResume started.
     */
    @Override
    public final void onPause() {

        RecorderState recorder = RecorderHolder.instance;
        if (recorder != null && recorder.active) {
            recorder.recorder.media.stop();
        }
        AddressLookup lookup = AddressLookupHolder.instance;
        if (lookup != null) {
            lookup.cancel();
        }
        if (autoSaveTimer != null) {
            autoSaveTimer.timer.cancel();
        }
        super.onPause();
    }

    /**
     * Tapping a section in the drawer goes through the same path as a request from the page.
     */
    @Override
    public final void onItemSelected(Section section) {
        setSection(section.name);
    }

    /**
     * Sends the chosen section to the editor and selects it in the section list
     *
     * @param sectionName this is the 'name' in the JSON section file
     */
    @Override
    public final void setSection(final String sectionName) {
        // Escape the name so it stays inside the quoted javascript argument
        String escapedName = sectionName == null ? null : sectionName.replace("\\", "\\\\").replace("'", "\\'");
        // The backslash replacement runs first so the backslashes added for quotes are not
        // doubled; for example, Roof 'A' becomes Roof \'A\' inside the single-quoted javascript
        // argument.
        evaluateScript(String.format("javascript:DraftController.CustomEvents.setSection('%s')", escapedName));
        SectionDrawerFragment drawer = (SectionDrawerFragment) sectionsView;
        // The page is told about the section even when the drawer has no match; a missing match is
        // only logged.
        Section section = drawer.adapter.findSection(sectionName);
        if (section == null) {
            Log.d("Section", "Unable to find section: " + sectionName);
        } else {
            drawer.onSectionChosen(section);
        }
    }

    /**
     * Maps the page's completed state to the drawer's locked flag; the paired remove method clears
     * it.
     */
    @Override
    public final void setSectionCompleted(String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).setSectionLocked(sectionName, true);
        }
    }

    @Override
    public final void removeSectionCompleted(String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).setSectionLocked(sectionName, false);
        }
    }

    /**
     * Maps the page's hidden state to the drawer's expanded flag; the paired remove method clears
     * it.
     */
    @Override
    public final void setSectionHidden(String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).setSectionExpanded(sectionName, true);
        }
    }

    @Override
    public final void removeSectionHidden(String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).setSectionExpanded(sectionName, false);
        }
    }

    /**
     * Maps the page's error state to the drawer's active flag; the paired remove method clears it.
     */
    @Override
    public final void setSectionError(String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).setSectionActive(sectionName, true);
        }
    }

    @Override
    public final void removeSectionError(String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).setSectionActive(sectionName, false);
        }
    }

    @Override
    public final void addSection(final String sectionName) {
        if (sectionsView != null) {
            ((SectionDrawerFragment) sectionsView).addSection(sectionName);
        }
    }

    /**
     * Applies a title typed by the user. Nothing happens until the draft, its copy and the form
     * are all present.
     */
    @Override
    public final void onTitleSubmitted(String newTitle) {
        if (activeDraft != null && originalDraft != null && activeForm != null) {
            // Changed is set only when the new title matches none of the last page-reported name,
            // the loaded title or the form name. Example: form Inspection, loaded title
            // Inspection, user types Roof, so changed becomes true.
            if (!newTitle.equals(pendingDraftName)
                    && !newTitle.equals(originalDraft.title)
                    && !newTitle.equals(activeForm.getName())) {
                changed = true;
            }
            // An empty title removes the override and falls back to the last name reported by the
            // page, or to the loaded title when the page has reported none.
            if (newTitle.isEmpty()) {
                activeDraft.titleOverridden = false;
                if (pendingDraftName == null) {
                    // -> take title from the loaded draft
                    pendingDraftName = originalDraft.title;
                }
                activeDraft.title = pendingDraftName;
                ((DraftEditorActivity) host).setTitleText(activeDraft.title);
            } else if (!newTitle.equals(activeDraft.title)) {
                // A different non-empty title marks the title as overridden, so later setDraftName
                // calls no longer replace it.
                activeDraft.titleOverridden = true;
                activeDraft.title = newTitle;
            }
        }
    }

    /**
     * Only reports that the page could not find a section; no state changes.
     */
    @Override
    public final void onTitleUpdated(final String titleId) {
        DEFAULT_ERROR_REPORTER.report(new IllegalEditorStateException("Section " + titleId + " was not found in editor", this));
    }

    /**
     * Receives the name the page computes for the draft. Null is ignored; the name is always
     * remembered for the empty-title fallback, but shown only while the user has not overridden
     * the title.
     */
    @Override
    public final void setDraftName(final String name) {
        if (name == null) {
            return;
        }
        pendingDraftName = name;

        // If title is overwritten by user, don't change it.
        if (!activeDraft.titleOverridden) {
            activeDraft.title = name;
            ((DraftEditorActivity) host).setTitleText(name);
        }
    }

    /**
     * The string is parsed as a URI and opened with ACTION_VIEW, so whichever app handles that URI
     * is started.
     */
    @Override
    public final void closeSection(final String sectionTitle) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sectionTitle));
        startActivity(i, null);

    }

    /**
     * Shows a data URI image in a dialog that fills the available space.
     */
    @Override
    public final void showImage(String image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Everything after the first comma is decoded as base64; with no comma indexOf gives -1,
        // so the whole string is decoded.
        int loc = image.indexOf(",");
        byte[] decodedString = Base64.decode(image.substring(loc + 1), Base64.NO_WRAP);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));

        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setView(imageView);
        b.show();
    }

    /**
     * Errors from the page's javascript are wrapped and reported.
     */
    @Override
    public final void jsError(final String message) {
        DEFAULT_ERROR_REPORTER.report(new JavascriptException("Javascript error (editor): " + message));
    }

    /**
     * Guarded by cameraRequestPending so a second request is ignored while one is open; the flag
     * is cleared only when a photo_activity_request result arrives in onActivityResult.
     */
    @Override
    public final void setNumberValue(final String callback, final Number decimals) {
        if (!cameraRequestPending) {
            cameraRequestPending = true;
            PermissionHelper.requestPermission((FragmentActivity) getActivity(), Manifest.permission.CAMERA, new DraftNumberAction(DraftEditorFragment.this, callback, decimals));
        }
    }

    /**
     * Looks up a team by its name and sends it to the editor callback.
     */
    @Override
    public final void setAnswerValue(final String callback, final String teamName) {
        // Team lookup ignores case by comparing UPPER(name) with the upper-cased input; sendTeam
        // drops a missing or unnamed result, so the page gets no answer then.
        final EndpointProvider dao = new EndpointProvider(requireContext());
        Query source = QueryBuilder.select(12).from(GroupsTable.contentUri);
        ColumnFilter where = new ColumnFilter(source, "UPPER(name)");
        String upperName = teamName.toUpperCase();
        sendTeam(callback, (PickerGroupEntity) dao.readOne(dao.query(new ValueFilter(where, upperName).build())));
    }

    /**
     * The callback is registered under document_data_request before the context check, and the
     * form version id is passed in the form extra of DocumentDataActivity.
     */
    @Override
    public final void putText(final String callback, final String formVersionId) {
        callbacks.putCallback(callback, document_data_request);
        Context ctx = getContext();
        if (ctx != null) {
            Intent intent = new Intent(ctx, DocumentDataActivity.class);
            intent.putExtra("form", formVersionId);
            startActivityForResult(intent, document_data_request); //launch
        }
    }

    /**
     * Finds a group by id and answers through sendTeam, which skips missing or unnamed groups.
     */
    @Override
    public final void setAnswer(final String ref, final String personId) {
        final PickerGroupEntity answer = (PickerGroupEntity) new EndpointProvider(requireContext()).findById(personId);

        sendTeam(ref, answer);
    }

    /**
     * Same pending guard as setNumberValue; FragmentFileAction is created with mode 0 here, 1 for
     * barcodes and 2 for coordinates.
     */
    @Override
    public final void getImage(final String callback) {
        if (!cameraRequestPending) {
            cameraRequestPending = true;
            PermissionHelper.requestPermission((FragmentActivity) getActivity(), Manifest.permission.CAMERA, new FragmentFileAction(DraftEditorFragment.this, callback, 0));
        }
    }

    /**
     * Handles the results of the activities started for the editor callbacks.
     *
     * @param requestCode code that references a data function
     * @param resultCode  the result of an activity
     * @param data        the data that was returned
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback is taken out of the registry for every request code before branching, so
        // each branch that continues to another activity must register it again.
        final String callback = callbacks.takeCallback(requestCode);
        if (requestCode == photo_activity_request) {
            final TempStorage storage = new TempStorage(getContext());
            // A cancelled or failed photo request clears the temporary storage.
            if (resultCode != Activity.RESULT_OK) {
                storage.clear();
            } else {

                // 1 when the result carries no data URI, 2 when it does; the value is passed on as
                // the picker_type extra.
                Integer picker_type = data == null || data.getData() == null ? 1 : 2;

                Uri uri;
                Context ctx = getContext();
                // check if it's a picture from internal camera or from gallery
                if (data != null && data.getDataString() != null) {
                    // A data string means the image came from a picker URI; otherwise the cache
                    // directory is searched for a file named _image_ followed by the callback
                    // name.
                    uri = Uri.parse(data.getDataString());
                } else {
                    File file;
                    file = null;
                    File[] files = new File(ctx.getCacheDir(), "").listFiles();
                    if (files != null) {
                        for (File f : files) {
                            if (f.getName().equals("_image_" + callback)) {
                                file = f;
                                break;
                            }
                        }
                    }
                    // convert the cached file to a content uri
                    if (file != null) {
                        // The cached file is turned into a content URI under the package name plus
                        // .fileprovider authority so the editor activity can read it.
                        uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
                    } else {
                        uri = null;
                    }
                }

                // With no URI from either source the user gets a toast and the page gets no
                // answer.
                if (uri == null) {
                    ctx = getContext();
                    if (ctx != null) {
                        Toast.makeText(ctx, R.string.error_opening_photo_from_disk, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The image is copied into a new temp JPEG with a random name, so later steps
                    // work on a copy and not the original.
                    String uuid = UUID.randomUUID().toString();
                    File outputFile = storage.createTempFile(uuid);
                    storage.writeJpeg(outputFile, BitmapUtils.fromUri(getContext(), uri));
                    uri = storage.getUri(outputFile);
                    final Integer num = imageCount;

                    // Re-registers the callback taken above under the multi image code so the
                    // edited images reach the same page callback.
                    callbacks.putCallback(callback, multi_image_editor_activity_request);
                    Context context = getContext();
                    Intent intent = new Intent(context, MultiImageEditorActivity.class);
                    intent.putExtra("image_uri", uri);
                    intent.putExtra("image_count", num);
                    intent.putExtra("picker_type", picker_type);
                    startActivityForResult(intent, multi_image_editor_activity_request);
                }
            }
            // Cleared whatever the outcome, so the next camera or number request can start.
            cameraRequestPending = false;
        }
        // GET IMAGE MULTI: get the edited image(s)
        else if (requestCode == multi_image_editor_activity_request) {
            // Handles the edited images; nothing is sent unless the result is RESULT_OK with data.
            final BaseStorage storage = new TempStorage(getContext());
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<ImageItem> list = data.getParcelableArrayListExtra("image_uris");
                // Only when write permission is already granted are the selected items collected
                // and, if any, handed to DraftLocationAction with mode 0.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ArrayList<Uri> uris = new ArrayList<>(list.size());
                    for (ImageItem item : list) {
                        if (item.selected) {
                            uris.add(item.uri);
                        }
                    }
                    if (!uris.isEmpty()) {
                        PermissionHelper.requestPermission((FragmentActivity) getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                new DraftLocationAction(DraftEditorFragment.this, uris, 0));
                    }
                }
                // Each image is read from its file and sent to the page as a separate callback
                // call, in list order.
                for (ImageItem item : list) {
                    File file = storage.fileFromUri(item.uri);
                    // A missing file shows a toast and stops the loop; images sent before it stay
                    // with the page.
                    if (!file.exists()) {
                        Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_LONG).show();
                        return;
                    }
                    byte[] bytes = storage.readBytes(file);
                    // Example: the bytes become data:image/jpeg;base64, followed by the encoded
                    // bytes, the same form that showImage decodes.
                    String image = "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);

                    evaluateScript(ScriptBuilder.call(callback, image, true));
                }
            }
        }
        // OPEN OCR EDITOR
        else if (requestCode == 10003) {
            // A successful capture opens the OCR editor on the returned URI; anything else clears
            // temporary storage.
            TempStorage storage = new TempStorage(getContext());
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = data != null ? data.getData() : null;
                Context ctx = getContext();
                if (ctx != null) {
                    startActivity(OcrEditorActivity.createIntent(ctx, imageUri));
                }
            } else {
                storage.clear();
            }
        }
        // default case
        else if (resultCode == Activity.RESULT_OK) {
            // Data source search results carry a model whose json is passed with false, as for the
            // other json payloads in this class.
            if (requestCode == 1) {
                DataSourceDomainModel value = data.getParcelableExtra("dataSourceModel");
                evaluateScript(ScriptBuilder.call(callback, value.getJson(), false));
            } else if (requestCode == document_data_request) {
                // The document data comes back as a temp file name; the file is read, deleted and
                // its text sent to the page. A missing name sends nothing.
                String filename = data.getStringExtra("documentDataFilename");
                if (filename != null) {
                    final BaseStorage storage = new TempStorage(getContext());
                    File file = storage.resolveFile(filename);
                    String result = storage.readText(file);
                    storage.deleteFile(file);
                    evaluateScript(ScriptBuilder.call(callback, result, false));
                }
            } else if (requestCode == location_activity_result) {
                // Integer.MIN_VALUE is the default for a missing extra; a coordinate at or below
                // it is treated as missing.
                double latitude = data.getDoubleExtra("latitude", Integer.MIN_VALUE);
                double longitude = data.getDoubleExtra("longitude", Integer.MIN_VALUE);

                // Both coordinates must be present. Example: latitude 52.1 with no longitude extra
                // gives longitude -2147483648, so nothing is sent.
                if (!(latitude <= Integer.MIN_VALUE) && !(longitude <= Integer.MIN_VALUE)) {
                    LocationCallModel model = new LocationCallModel(latitude, longitude);
                    String json = new JsonSerializer().toJson(model);
                    evaluateScript(ScriptBuilder.call(callback, json, false));
                }
            } else if (requestCode == scanner_activity_result) {
                // SCAN BARCODE
                String contents = data.getStringExtra("SCAN_RESULT");
                // The scanned text is passed with true, as for other plain-text values in this
                // class.
                evaluateScript(ScriptBuilder.call(callback, contents, true));
            }
        }
    }

    /**
     * Looks up a user by id and sends it to the editor callback.
     *
     * @param callback reference to the place in the editor that asked for the user
     * @param userId   id of the user
     */
    @Override
    public final void setProperty(final String callback, final String userId) {
        // Looks up a case summary by id; a missing entry or one without a name leaves the page
        // unanswered.
        final FileProvider2 dao = new FileProvider2(requireContext());
        CaseSummary entity = (CaseSummary) dao.findById(userId);
        if (entity == null || entity.name == null) {
            return;
        }
        DetailsPickerResponseModel response = new DetailsPickerResponseModel(entity.uniqueIdentifier, entity.name);
        String json = new JsonSerializer().toJson(response);
        evaluateScript(ScriptBuilder.call(callback, json, false));
    }

    @Override
    public final void getBarcode(final String callback) {
        // Unlike getImage this has no pending guard, so repeated calls each request the camera
        // permission.
        PermissionHelper.requestPermission((FragmentActivity) getActivity(), Manifest.permission.CAMERA, new FragmentFileAction(this, callback, 1));
    }

    /**
     * Opens the data source search with the barcode scanner.
     *
     * @param callback      reference to the place in the editor that called the data source
     * @param dataSourceUri id of the data source
     */
    @Override
    public final void setDraftValue(final String callback, final String dataSourceUri) {
        // Registered under the data source code 1; the search opens in barcode mode for the
        // current form's unique identifier, so activeForm must be loaded.
        callbacks.putCallback(callback, 1);
        Context context = getContext();
        if (context != null) {
            Intent intent = DataSourceActivity.Companion.createIntent(context,
                    dataSourceUri, activeForm.uniqueIdentifier, DataSourceActivity.SearchMode.SearchWithBarcode);
            startActivityForResult(intent, 1); //launch
        }

    }

    /**
     * Opens the data source search.
     *
     * @param callback      reference to the place in the editor that called the data source
     * @param dataSourceUri id of the data source
     */
    @Override
    public final void setTextValue(final String callback, final String dataSourceUri) {
        // Same as setDraftValue but opens the plain text search.
        callbacks.putCallback(callback, 1);
        Context context = getContext();
        if (context != null) {
            Intent intent = DataSourceActivity.Companion.createIntent(context,
                    dataSourceUri, activeForm.uniqueIdentifier, DataSourceActivity.SearchMode.Search);
            startActivityForResult(intent, 1); //launch
        }
    }

    @Override
    public final void setLocation(final String callback, final double lat, final double longit) {
        // The starting coordinates go to LocationActivityAction, which runs once the location
        // permission request resolves.
        PermissionHelper.requestLocation((FragmentActivity) getActivity(),
                new LocationActivityAction(DraftEditorFragment.this, callback, lat, longit));
    }

    @Override
    public final void getTeam(final String callback, final Boolean includeGlobal, final Boolean includeSelected) {
        // The team picker result returns through pickerLauncher, which takes the callback back
        // under picker_data_request.
        callbacks.putCallback(callback, picker_data_request);
        Intent intent = PickerDataActivity.createIntent(requireContext(), PickerDataViewModel.PickerMethod.TEAM, includeGlobal, includeSelected, null);
        pickerLauncher.launch(intent);
    }

    @Override
    public final void followUp(final String json) {
        // The follow-up dialog receives the page's json and the draft's form version id as
        // arguments.
        final String formVersionId = activeDraft.formVersionId;
        FollowUpDialog dialog = new FollowUpDialog();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("form_version_id", formVersionId);
        dialog.setArguments(args);
        dialog.show(getParentFragmentManager(), "FollowUpDialog");
    }

    @Override
    public final void setFlag(final String callback, final Boolean replace_existing_person) {
        // Opens the user picker; replace_existing_person is passed through as the last
        // createIntent argument and the result arrives in pickerLauncher as a USER result.
        callbacks.putCallback(callback, picker_data_request);
        Intent intent = PickerDataActivity.createIntent(requireContext(), PickerDataViewModel.PickerMethod.USER, null, null, replace_existing_person);
        pickerLauncher.launch(intent);
    }

    @Override
    public final void getCoordinates(final String callback) {
        // Coordinates use FragmentFileAction mode 2 once location permission resolves.
        PermissionHelper.requestLocation((FragmentActivity) getActivity(),
                new FragmentFileAction(DraftEditorFragment.this, callback, 2));
    }

    @Override
    public final void setStringValue(final String callback, final String callbackType) {
        // Shows a confirmation dialog; the callback runs only through DraftTemplateClickListener
        // on the positive button.
        final String rejectCallback = callback;
        int title = R.string.view_confirm_title;
        int msg = R.string.view_confirm_message;
        int approve = R.string.generic_action_confirm;

        // Image and dynamic item deletion get their own title and a delete button; any other type
        // keeps the generic title and confirm button.
        if (callbackType.equals("deleteImage")) {
            title = R.string.view_image_delete_title;
            approve = R.string.generic_action_delete;
            msg = R.string.view_confirm_message;
        } else if (callbackType.equals("deleteDynamicItem")) {
            title = R.string.view_dynamic_delete_title;
            approve = R.string.generic_action_delete;
            msg = R.string.view_confirm_message;
        }

        final AlertDialog.Builder b = new AlertDialog.Builder(requireContext());
        b.setTitle(title);
        b.setMessage(msg);
        b.setPositiveButton(approve, new DraftTemplateClickListener(DraftEditorFragment.this, rejectCallback));
        b.setNegativeButton(R.string.generic_response_cancel, DialogCancelListener.cancelDraft);
        b.show();
    }

    @Override
    public final void saveJson(final String json) {
    }

    @Override
    public final void onBackRequested() {
        // With unsaved changes the user gets a dialog before leaving; without them the lock is
        // released and DraftSaveResultHandler runs afterwards.
        if (hasUnsavedChanges()) {
            DialogConfirmHandler dialogConfirmHandler = new DialogConfirmHandler(DraftEditorFragment.this, 0);
            ThemedDialog dialog = new ThemedDialog();
            Bundle args = new Bundle();
            args.putInt("title", R.string.view_draft_discard);
            args.putInt("message", R.string.view_draft_discard_rationale);
            args.putInt("positive", R.string.view_draft_discard_action_save);
            // The positive button only dismisses the dialog, leaving the user in the editor.
            dialog.positiveListener = DismissDialogAction.DISMISS_FIRST;
            args.putInt("negative", R.string.generic_action_close);
            // The negative button hands over to DialogConfirmHandler with mode 0.
            dialog.negativeListener = dialogConfirmHandler;
            dialog.setArguments(args);
            dialog.show(getParentFragmentManager(), "ThemedDialog");
        } else {
            unlockDraft(new DraftSaveResultHandler(DraftEditorFragment.this, 0));
        }
    }

    /**
     * Answers the page with the group's id and name as json; a null group or one without a name
     * sends nothing.
     */
    public final void sendTeam(final String callback, final PickerGroupEntity team) {
        if (team != null && team.name != null) {
            DetailsPickerResponseModel response = new DetailsPickerResponseModel(team.uniqueIdentifier, team.name);
            String json = new JsonSerializer().toJson(response);
            evaluateScript(ScriptBuilder.call(callback, json, false));
        }
    }

    /**
     * The page always receives an empty string; the toast is skipped when the activity is missing
     * or finishing.
     */
    public final void sendGeoError(final String callback) {
        evaluateScript(ScriptBuilder.call(callback, "", false));
        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(getContext(), R.string.error_geo_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void setEnabled(final String callback, final Boolean isMultiple) {
        // The bottom sheet picker shares picker_data_request with the launchers; pickerSheet is
        // kept so results from the launchers can dismiss it.
        callbacks.putCallback(callback, picker_data_request);
        pickerSheet = new PickerBottomDialogFragment(this, isMultiple);
        pickerSheet.setStyle(0, R.style.AppBottomSheetDialogTheme);
        pickerSheet.show(getParentFragmentManager(),
                pickerSheet.getTag());
    }

    @Override
    public final void onDrawerOpened() {
        // Opened from the share menu item; the dialog's callback is a DraftFinishCallback for this
        // fragment.
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(new Bundle());
        shareDialog = dialog;
        dialog.callback = new DraftFinishCallback(DraftEditorFragment.this);
        shareDialog.show(getParentFragmentManager(), "DraftShareDialog");
    }

    /**
     * Checks if the draft in the editor differs from the draft that was loaded when
     * the editor was opened, was marked as changed or has status 2. The page's answers count
     * through the changed mark (a save clears it); the compared content is the cover picture,
     * which the settings dialog changes outside the page.
     */
    public final boolean hasUnsavedChanges() {
        // Examples: both covers null gives false; active a with original null gives true; active
        // null with original b gives true; both a gives false.
        boolean differ;
        if (activeDraft.coverUuid != null) {
            differ = !activeDraft.coverUuid.equals(originalDraft.coverUuid);
        } else {
            differ = originalDraft.coverUuid != null && !originalDraft.coverUuid.equals(activeDraft.coverUuid);
        }
        // Status 2 always counts as unsaved, whatever the other checks say.
        return changed || differ || activeDraft.status == 2;
    }

    /**
     * Asks the editor for the draft json so it can be saved.
     *
     * @param nextAction passed on to the save callback
     */
    public final void saveDraft(BooleanCallback nextAction) {
        // Before the form version is loaded there is nothing to save, so the call is logged and
        // dropped, and nextAction never runs.
        if (activeFormVersion == null) {
            Log.w("DraftEditor", "Attempting to save while editor is not initialized");
            return;
        }
        // The page's json is requested through a queued script with code 2; DraftSaveCallback2
        // receives it and carries nextAction.
        DraftSaveCallback2 callback = new DraftSaveCallback2(this, nextAction);
        if (webBridge != null) {
            webBridge.queueSection("javascript:android.saveJson(DraftController.Draft.getJson());", 2, callback);
        }
    }

    public final void validateDraft() {
        // Validation is queued with code 1 and answered through DraftSaveCallback; without a
        // bridge nothing is queued.
        DraftSaveCallback callback = new DraftSaveCallback(this);
        if (webBridge != null) {
            webBridge.queueSection("javascript:android.isValid(DraftController.Draft.isValid());", 1, callback);
        }
    }

    @Override
    public final void getSignatureImage(String callbackKey) {
        // Every call throws IllegalStateException.
        throw new IllegalStateException("Should not happen");
    }

    @Override
    public final void getAddress(String callbackKey) {
        // The address request runs through DraftLocationAction with mode 1 once location
        // permission resolves.
        PermissionHelper.requestLocation((FragmentActivity) getActivity(), new DraftLocationAction(DraftEditorFragment.this, callbackKey, 1));
    }

    @Override
    public final void onFinalizeRequested() {
        // Finalizing starts with validation; onReady and the finalize menu item take the same
        // path.
        validateDraft();
    }

    /**
     * Any close reported by the page marks the draft as changed.
     */
    @Override
    public final void onClose() {
        // the editor reports a change
        changed = true;
    }

    @Override
    public final void onReady() {
        validateDraft();
    }

    /**
     * Clears the lock locally, then clears it in storage on a background task by unique
     * identifier; nextAction is handed to that task, and a null draft returns without calling it.
     */
    public final void unlockDraft(BooleanCallback nextAction) {
        if (activeDraft == null) {
            return;
        }
        Log.d("DraftEditor", "Unlocked active draft");
        activeDraft.locked = false;
        DraftDao dao = new DraftDao(getContext());
        new DraftDao.MarkDraftTask(dao, false, nextAction).execute(new String[]{activeDraft.uniqueIdentifier});
    }

    /**
     * No null check: the caller must have set activeDraft. The stored lock uses
     * LockCompletion.DEFAULT as its completion.
     */
    public final void lockDraft() {
        activeDraft.locked = true;
        DraftDao dao = new DraftDao(getContext());
        new DraftDao.MarkDraftTask(dao, true, LockCompletion.DEFAULT).execute(new String[]{activeDraft.uniqueIdentifier});
    }

    /**
     * Without a view the result is not shown at all.
     */
    public final void showSaveResult(boolean success) {
        int msgId = success
                ? R.string.view_editor_draft_save_success
                : R.string.view_editor_draft_save_fail;

        View contextView = getView();

        if (contextView != null) {
            Snackbar.make(contextView, msgId, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * A successful save clears the changed flag and tells the page its changes are stored; the
     * result is shown and, while attached, a forced expedited sync is requested for this draft's
     * unique identifier.
     */
    public final void applySaveResult(boolean success) {
        if (success) {
            changed = false;
            evaluateScript("javascript:DraftController.CustomEvents.removeChanged();");
        }
        showSaveResult(success);
        if (getContext() != null) {
            Context context = getContext();
            new AccountHelper(context);
            String uuid = activeDraft.uniqueIdentifier;
            Bundle bundle = new Bundle();
            bundle.putString("sync_uuid", uuid);
            bundle.putInt("sync_type", CaseTypes.ordinalOf(18));
            bundle.putBoolean("force", true);
            bundle.putBoolean("expedited", true);
            // The sync runs for the account held by ThemeManager, through the provider authority
            // named here.
            ContentResolver.requestSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider", bundle);
        }
    }

    /**
     * Runs an action on the main thread after the current work.
     */
    public final void runAction(Runnable action) {
        // Posts to the handler from onCreate, so the action runs after the current work on that
        // thread.
        handler.post(action);
    }

    /**
     * Scripts sent before onViewCreated are dropped because there is no bridge yet.
     */
    public final void evaluateScript(String script) {
        if (webBridge != null) {
            webBridge.notifyJson(script);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The OCR item is hidden here and the share item is hidden unless canShare was set in
        // onViewCreated.
        inflater.inflate(R.menu.editor_draft_menu, menu);
        MenuItem item = menu.findItem(R.id.editor_draft_menu_ocr);
        item.setVisible(false);

        if (!canShare) {
            MenuItem share = menu.findItem(R.id.editor_draft_menu_share);
            share.setVisible(false);
        }

        // MenuBuilder is a restricted AppCompat class, hence the lint suppression; showing icons
        // only works when the menu is of that type.
        if (menu instanceof MenuBuilder) {
            MenuBuilder builder = (MenuBuilder) menu;
            builder.setOptionalIconsVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Saves only when there are unsaved changes or the status is 4; otherwise the success
        // message is shown without saving.
        if (item.getItemId() == R.id.editor_draft_menu_save) {
            if (hasUnsavedChanges() || activeDraft.status == 4) {
                saveDraft(new DraftFinishCallback(this));
            } else {
                showSaveResult(true);
            }

            return true;
        }
        if (item.getItemId() == R.id.editor_draft_menu_finalize) {
            validateDraft();
            return true;
        }

        // The warning text depends on whether unsaved changes exist; deletion itself runs in
        // ActionClickListener with mode 0.
        if (item.getItemId() == R.id.editor_draft_menu_delete) {
            AlertDialog.Builder b = new AlertDialog.Builder(requireContext());
            b.setTitle(R.string.view_draft_delete);
            int id = hasUnsavedChanges()
                    ? R.string.view_draft_delete_rationale_save
                    : R.string.view_draft_delete_rationale_default;
            b.setMessage(id);
            b.setPositiveButton(R.string.generic_action_delete, new ActionClickListener(DraftEditorFragment.this, 0));
            b.setNegativeButton(R.string.generic_response_cancel, DialogCancelListener.cancelDraft);
            b.show();
            return true;
        } else if (item.getItemId() == R.id.editor_draft_menu_settings) {

            // Opens the settings dialog with the current form and draft; changes made there, such
            // as the cover, show up in hasUnsavedChanges.
            showSettings(activeForm, activeDraft);
            return true;
        } else if (item.getItemId() == R.id.editor_draft_menu_share) {
            // The share item reuses the drawer's share dialog path.
            onDrawerOpened();
            return true;
        }
        if (item.getItemId() == R.id.editor_draft_menu_ocr) {
            // After camera permission, FragmentLaunchAction with mode 0 starts the capture whose
            // result the 10003 branch handles.
            PermissionHelper.requestPermission((FragmentActivity) getActivity(), Manifest.permission.CAMERA, new FragmentLaunchAction(DraftEditorFragment.this, 0));

            return true;
        }
        return false;
    }

    /**
     * The settings dialog answers through DraftSaveCallback and receives the form and draft as
     * arguments.
     */
    private void showSettings(ProcedureEntity form, Draft draft) {
        DraftSettingsDialogFragment dialog = new DraftSettingsDialogFragment();
        dialog.callback = new DraftSaveCallback(DraftEditorFragment.this);
        Bundle args = new Bundle();
        args.putParcelable("form", form);
        args.putParcelable("draft", draft);

        dialog.setArguments(args);
        dialog.show(getParentFragmentManager(), "draftSettingsDialog");
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * the result API requires.
     */
    public ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        // The callback is taken only on RESULT_OK, so a cancelled picker leaves it
                        // registered under picker_data_request.
                        String pictureCallback = callbacks.takeCallback(picker_data_request);
                        Intent data = activityResult.getData();
                        if (data != null) {
                            PickerDataViewModel.PickerMethod pickerMethod = (PickerDataViewModel.PickerMethod) data.getSerializableExtra("pickerMethod");
                            // Email results are plain text and sent with true; only this branch
                            // dismisses the bottom sheet.
                            if (pickerMethod == PickerDataViewModel.PickerMethod.EMAIL) {
                                final String pickerResult = data.getStringExtra("pickerResult");
                                evaluateScript(ScriptBuilder.call(pictureCallback, pickerResult, true));
                                if (pickerSheet != null) {
                                    pickerSheet.dismiss();
                                }
                            } else if (pickerMethod == PickerDataViewModel.PickerMethod.TEAM) {
                                PickerGroupEntity pickerResult = data.getParcelableExtra("pickerResult");
                                sendTeam(pictureCallback, pickerResult);
                            } else if (pickerMethod == PickerDataViewModel.PickerMethod.USER) {
                                // User results become a UserPickerResponseModel with the user's id
                                // and name, sent as json.
                                CaseSummary user = data.getParcelableExtra("pickerResult");
                                UserPickerResponseModel model = new UserPickerResponseModel(user.uniqueIdentifier, user.name);
                                String json = new JsonSerializer().toJson(model);
                                evaluateScript(ScriptBuilder.call(pictureCallback, json, false));
                            }
                        }
                    }
                }
            }
    );

    /**
     * File picks share picker_data_request with the other pickers; the resolved path is sent as
     * text and the bottom sheet is dismissed on any successful result.
     */
    public ActivityResultLauncher<Intent> fileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback<ActivityResult>) result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String drawCallback = callbacks.takeCallback(picker_data_request);

                    Intent data = result.getData();

                    if (data != null) {
                        String path = FilePicker.fromIntent(requireContext(), data);
                        evaluateScript(ScriptBuilder.call(drawCallback, path, true));
                    }
                    if (pickerSheet != null) {
                        pickerSheet.dismiss();
                    }
                }
            }
    );

}
