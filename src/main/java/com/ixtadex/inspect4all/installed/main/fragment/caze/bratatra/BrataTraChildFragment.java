package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;


import app.ui.click.ActionClickListener;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;


import app.dao.DocumentTable;
import app.query.QueryBuilder;
import app.dao.UserTable;

import decoration.SpacingItemDecoration;

import id.CaseModel2;

import app.broadcast.ConnectivityEvent;

import app.query.ValueFilter;


import app.caze.image.CaseNewImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import app.loader.Loader;

import app.model2.AttachmentRecord;
import app.model2.CaseNoteRecord;
import app.model2.FileEntry;
import app.model2.UserEntity;

import notes.CaseNotesAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;



import app.bratatra.download.DownloadSnippetContinuation;
import app.bratatra.download.HasInternetContinuation;

import app.query.ColumnFilter;
import app.query.OrderByColumn;
import app.query.Query;


import app.storage2.HtmlStorage;
import app.storage2.ImageStorage;
import app.storage2.TempStorage;

import app.dao.CaseChildDao;
import app.dao.CaseDao;
import app.dao.CaseNoteDao;
import app.dao.RelationDao;
import app.data.tables.BrataTraTable;
import app.nfc2.BaseActivity;
import permissions.PermissionUtils;
import syncadapter.SyncScheduler;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Lists the notes of one case and lets the user write a new note with images. It also shows
 * buttons for the origin document and the document snippet. The case comes from the
 * "argument_key_case_entity" argument.
 */
public class BrataTraChildFragment extends Fragment implements CaseNotesAdapter.Listener, CaseNewImageAdapter.ImageSelectionListener {
    public static final int ZERO_INDEX = 0;
    public static final int REQUEST_NONE = 0;

    private static final String STATE_IMAGES = "images";

    @BindView(R.id.image_container)
    public RelativeLayout imageContainer;
    //out state
    public ArrayList<FileEntry> images = new ArrayList<>();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.image_recycler_view)
    public RecyclerView imageRecyclerView;
    @BindView(R.id.image_empty_info_label)
    public TextView caseImageEmptyTextView;
    @BindView(R.id.new_note_container)
    public LinearLayout newNoteContainer;
    @BindView(R.id.new_note_text)
    public EditText noteEditText;
    @BindView(R.id.origin_document_button)
    public Button documentButton;
    @BindView(R.id.document_snippet_button)
    public Button snippetButton;
    @BindView(R.id.note_start_message)
    public TextView noteMessage;
    @BindView(R.id.send_note_button)
    public Button sendButton;
    @BindView(R.id.initials)
    public TextView initials;
    public CaseNotesAdapter noteAdapter;
    public CaseNewImageAdapter imageAdapter;

    public CaseModel2 caseEntity;
    public boolean notesEnabled = true;
    public boolean snippetRequested = false;
    public NotesListener listener;
    public Thread sendThread;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        noteAdapter = new CaseNotesAdapter(getContext(), LoaderManager.getInstance(this));
        noteAdapter.listener = this;
        imageAdapter = new CaseNewImageAdapter(requireContext().getApplicationContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.case_notes_child_fragment, container, false);
        ButterKnife.bind(this, view);

        if (null != savedInstanceState) {
            // requireNonNull makes a saved state without the images key throw instead of leaving
            // images null. The restored list replaces the field.
            images = Objects.requireNonNull(savedInstanceState.getParcelableArrayList(STATE_IMAGES));
            imageAdapter.setItems(images);
        }

        recyclerView.setAdapter(noteAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // a single horizontal row of new images
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        imageRecyclerView.setHasFixedSize(true);
        // spanCount is set to 1 to match the single-row grid above.
        SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(requireContext());
        spacingDecoration.includeStartEdge();
        spacingDecoration.includeEndEdge();
        spacingDecoration.spanCount = 1;
        imageRecyclerView.addItemDecoration(spacingDecoration);
        imageAdapter.listener = this;
        imageRecyclerView.setAdapter(imageAdapter);
        // This runs after images are restored, so a recreated fragment shows its restored row
        // instead of the empty label.
        updateImageVisibility();

        // Update the state of the send button
        updateSendButton();

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // This undoes the registration made in onAttach. The same f(this) check stands in front of
        // both calls, so neither is repeated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (noteAdapter != null) {
            // The notes loader is rebuilt on resume so the case filter uses caseEntity as set in
            // onViewCreated. It uses the same id, 17, as onViewCreated.
            noteAdapter.setLoader(17, buildNotesQuery());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (null != args) {
            caseEntity = args.getParcelable("argument_key_case_entity");

            // A missing or closed case disables notes, which hides the new-note container.
            notesEnabled = caseEntity != null && !caseEntity.isClosed();

            //init the notes
            if (noteAdapter != null) {
                noteAdapter.setLoader(17, buildNotesQuery());
            }

            //show or hide the new note container
            newNoteContainer.setVisibility(notesEnabled ? View.VISIBLE : View.GONE);

            //if there is an origin document, show the button to launch it
            if (hasOriginDocument()) {
                documentButton.setOnClickListener(new ActionClickListener(this, 7));
                documentButton.setVisibility(View.VISIBLE);
            } else {
                documentButton.setVisibility(View.GONE);
            }

            //if the case has a snippet, show the snippet button as well
            updateSnippetButton(true);

            //set the start message
            noteMessage.setText(getContent());

            //get the logged in user's initials
            UserEntity user = new UserTable(getContext()).getUser();

            // Initials are the first letters of the first and last name, upper-cased, e.g. "anna"
            // and "berg" give "AB". An empty part is skipped. Without a user the text is set to
            // null.
            String creator = null;
            if (null != user) {
                creator = "";
                if (!TextUtils.isEmpty(user.getFirstname())) {
                    creator += user.getFirstname().charAt(0);
                }
                if (!TextUtils.isEmpty(user.getLastname())) {
                    creator += user.getLastname().charAt(0);
                }
                creator = creator.toUpperCase();
            }

            //put them in the UI
            initials.setText(creator);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof NotesListener) {
            listener = (NotesListener) context;
        }

        // The f(this) check keeps a second attach from registering again.
        if (false == EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_IMAGES, images);
    }

    @OnClick({R.id.image_container, R.id.plus_button})
    public void onAddImageClicked() {
        //check if we can take a picture
        PermissionUtils.requestPermission((BaseActivity) requireActivity(), Manifest.permission.CAMERA, () -> startCamera(10001));
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        //clear the edit text and any images
        clearNewNote();
    }

    @OnClick(R.id.send_note_button)
    public void onSendClicked() {
        // A note is sent only with non-empty trimmed text and a case set, so whitespace-only notes
        // are ignored.
        if (!TextUtils.isEmpty(noteEditText.getText().toString().trim()) && null != caseEntity) {
            // At most one send thread runs at a time. A tap while one is alive is dropped, not
            // queued.
            if (null == sendThread || !sendThread.isAlive()) {
                sendThread = new Thread(this::sendNote);
                sendThread.start();
            }
        }
    }

    public final void clearNewNote() {
        //clear the edit text
        noteEditText.setText("");
        //clear the image paths
        images.clear();
        // The adapter keeps its own list, so it is cleared separately from images.
        imageAdapter.items.clear();
        imageAdapter.notifyDataSetChanged();
        updateImageVisibility();
    }

    public final void requestSnippet() {
        //copy the case model reference to a local variable so it won't change for the callback runnable
        CaseModel2 caseEntity = this.caseEntity;

        // Only a failed download clears snippetRequested, so a second request does nothing while one
        // runs or after one succeeded.
        if (null != caseEntity && !snippetRequested) {

            snippetRequested = true;
            snippetButton.setText(R.string.generic_message_please_wait);
            // The listener is removed while the download runs, so repeated taps cannot start more
            // downloads.
            snippetButton.setOnClickListener(null);

            //download the snippet html and assets
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new DownloadSnippetContinuation(requireContext(), caseEntity.uniqueIdentifier, downloaded -> {
                        onSnippetDownloaded(downloaded);
                        return Unit.INSTANCE;
                    }, null));
        }
    }

    @OnTextChanged(R.id.new_note_text)
    public void onTextChanged() {
        updateSendButton();
    }

    public final Loader buildNotesQuery() {
        //read the notes from the db
        String caseUuid = "";

        if (caseEntity != null)
            caseUuid = caseEntity.uniqueIdentifier;

        // Reads the CASE_NOTES rows whose case_uuid equals the case uuid, sorted on created.
        Query query = QueryBuilder.select(12).from(BrataTraTable.contentUri);
        ColumnFilter caseFilter = new ColumnFilter(query, "case_uuid");
        ValueFilter uuidFilter = new ValueFilter(caseFilter, caseUuid);
        OrderByColumn sort = new OrderByColumn(uuidFilter, "created");
        return sort.build();
    }

    /**
     * Fill out the start message for the case notes screen
     *
     * @return the start message, or an empty string without a case
     */
    private String getContent() {
        String message = "";

        if (caseEntity != null) {
            //get the start date for the message
            DateTime date = caseEntity.created;
            if (date != null) {
                //get the date and time in string format
                String dateString = date.toString("dd-MM-yyyy");
                DateTimeFormatter formatter = DateTimeFormat.shortTime().withLocale(Locale.getDefault());
                String timeString = date.toString(formatter);

                //get the start message
                message = getString(R.string.view_main_case_detail_notes_start_message, dateString, timeString, caseEntity.number);
            }

            //append the creator of the case
            if (caseEntity.reporterName != null) {
                message += " " + getString(R.string.view_main_case_detail_notes_start_message_creator, caseEntity.reporterName);
            }

            //append the document name
            if (caseEntity.documentName != null) {
                message += " " + getString(R.string.view_main_case_detail_notes_start_message_document, caseEntity.documentName);
            }
        }

        return message;
    }

    public final boolean hasOriginDocument() {
        boolean hasDocument = false;

        if (caseEntity != null && caseEntity.originDocumentId != null) {
            DocumentTable documentTable = new DocumentTable(getContext());
            // An id alone is not enough: the document must also exist in the local DocumentTable
            // for the button to show.
            hasDocument = documentTable.findById(caseEntity.originDocumentId) != null;
        }

        return hasDocument;
    }

    public final void updateImageVisibility() {
        boolean hasImages = images.size() > 0;

        caseImageEmptyTextView.setVisibility(hasImages ? View.GONE : View.VISIBLE);
        imageRecyclerView.setVisibility(hasImages ? View.VISIBLE : View.GONE);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        //origin of the result was our camera
        if (requestCode == 10001) {
            //get temp storage
            TempStorage tempStorage = new TempStorage(getContext());

            if (resultCode == Activity.RESULT_OK) {
                //open the editor with it
                Uri imageUri = getResultUri(intent);

                // When write permission is needed, the editor is opened only through the
                // FragmentFileAction callback, which carries imageUri.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    //request write access to the external storage before editing
                    PermissionUtils.requestPermission((BaseActivity) requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            () -> startActivityForResult(ImageEditorActivity.createIntent(getContext(), imageUri), 10002));
                } else {
                    //open the image editor
                    startActivityForResult(ImageEditorActivity.createIntent(getContext(), imageUri), 10002);
                }
            } else {
                // A cancelled capture leaves nothing to edit, so the temp files are cleared.
                tempStorage.clearTempFiles();
            }
        }
        //origin of the result was the photo editor
        else if (requestCode == 10002) {
            TempStorage tempStorage = new TempStorage(getContext());

            if (resultCode == Activity.RESULT_OK && intent != null) {
                //get the image uri from the result
                Uri uri = intent.getParcelableExtra("image_uri");
                //get the file on temp storage
                File tempFile = tempStorage.fileFromUri(uri);

                // On a missing file this returns before the temp folder is cleared below.
                if (!tempFile.exists()) {
                    Toast toast = Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                //save it in image storage
                FileEntry imageEntity = new FileEntry(UUID.randomUUID().toString(), "png", 1);
                ImageStorage imageStorage = new ImageStorage(getContext());
                byte[] imageData = tempStorage.readBytes(tempFile);

                imageStorage.saveImage(imageEntity.getFileName(), imageData);

                //add to the recyclerview
                images.add(imageEntity);

                // images must be updated first, because the visibility check reads its size.
                updateImageVisibility();

                imageAdapter.items.add(imageEntity);
                imageAdapter.notifyDataSetChanged();
            }

            //clear the temp storage folder
            tempStorage.clearTempFiles();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onImageSelected(String uuid) {
        //pass the message on to the listener
        if (listener == null) {
            return;
        }

        listener.onNoteImageSelected(uuid);
    }

    public final void updateSendButton() {
        //enable or disable the send button based on whether we have text or not
        boolean enabled = !TextUtils.isEmpty(noteEditText.getText().toString().trim());

        sendButton.setEnabled(enabled);
        // A disabled button is dimmed to 60% opacity, not hidden.
        sendButton.setAlpha(enabled ? 1f : 0.6f);
    }

    /**
     * See if we need to download a snippet
     */
    public final void updateSnippetButton(boolean refresh) {
        //do we have a snippet? If so, show the button
        boolean hasSnippet = caseEntity != null && caseEntity.hasDocumentSnippet;

        if (hasSnippet) {
            //check if we've downloaded it
            boolean downloadedSnippet = null != caseEntity && new HtmlStorage(getContext()).exists(caseEntity.uniqueIdentifier);

            if (downloadedSnippet) {
                //set the button text
                snippetButton.setText(R.string.view_main_case_detail_notes_view_document_snippet);
                //set the onclicklistener to launch the case snippet activity
                snippetButton.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCaseLoaded(caseEntity);
                    }
                });
            } else {
                //download it
                // The download starts only after an internet check, and only when refresh is set.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new HasInternetContinuation(online -> {
                            if (online && refresh) {
                                requestSnippet();
                            }
                            return Unit.INSTANCE;
                        }, null));
            }

            snippetButton.setVisibility(View.VISIBLE);
        } else {
            snippetButton.setVisibility(View.GONE);
        }
    }

    /**
     * MAIN is requested because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityMessage(ConnectivityEvent event) {
        // Only a reconnect refreshes the button. A disconnect leaves it as it is.
        if (event.connected) {
            //refresh the state of the snippet button when the connection is back
            updateSnippetButton(true);
        }
    }

    @Override
    public final void onCaseNoteImagesClick(CaseNoteRecord note) {
        if (listener != null) {
            listener.onDocumentSelected(note);
        }
    }

    /**
     * A downloaded snippet turns the button into the one that opens it; a failed download says so.
     */
    public final void onSnippetDownloaded(boolean downloaded) {
        if (downloaded) {
            updateSnippetButton(false);
            return;
        }
        // A failed download may be requested again, e.g. when the connection comes back.
        snippetRequested = false;
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.view_main_case_detail_notes_open_document_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the new note with its images, links the images to it, marks the case changed, asks for
     * a case sync and clears the editor. Runs on the send thread.
     */
    public final void sendNote() {
        Context context = getContext();
        CaseModel2 caze = caseEntity;
        if (context == null || caze == null) {
            return;
        }
        UserEntity user = new UserTable(context).getUser();
        CaseNoteRecord note = new CaseNoteRecord(caze.uniqueIdentifier, noteEditText.getText().toString().trim(),
                user != null ? user.uniqueIdentifier : null);
        new CaseChildDao(context).insert(note);
        // The case sync sends the notes of changed cases only, so a stored case is marked changed.
        if (caze.changesState != 1) {
            caze.changesState = 2;
            new CaseDao(context).update(caze);
        }
        CaseNoteDao fileDao = new CaseNoteDao(context);
        RelationDao relationDao = new RelationDao(context);
        for (FileEntry image : new ArrayList<>(images)) {
            image.dateLastUpdated = DateTime.now();
            fileDao.insert(image);
            // Source 2 marks a case note relation.
            relationDao.insert(new AttachmentRecord(image.uniqueIdentifier, note.uniqueIdentifier, 2));
        }
        new SyncScheduler(context).requestCasesSync();
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::clearNewNote);
        }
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

    public interface NotesListener {
        void onDocumentSelected(CaseNoteRecord caseNote);

        /** An image of the new note was tapped. */
        void onNoteImageSelected(String imageUuid);

        void onCaseLoaded(CaseModel2 caseEntity);

        void onMessage(String message);
    }

}
