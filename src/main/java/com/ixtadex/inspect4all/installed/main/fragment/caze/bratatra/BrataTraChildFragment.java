package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import app.nfc2.BaseActivity;

import androidx.compose.ui.platform.p_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.draft.callbacks.FragmentFileAction;
import app.draft.callbacks.FragmentLaunchAction;

import app.ui.click.ActionClickListener;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;

import compat.StoragePermissions;

import app.dao.DocumentTable;
import app.query.QueryBuilder;
import app.dao.UserTable;

import decoration.ItemSpacingDecoration;

import id.CaseModel2;

import app.broadcast.ConnectivityEvent;

import app.query.ValueFilter;

import followup.FollowupCallback;

import app.caze.image.CaseNewImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import app.loader.Loader;

import app.model2.CaseNoteRecord;
import app.model2.FileEntry;
import app.model2.UserEntity;

import notes.CaseNotesAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.endpoint.ErrorDialogs;
import permission.PermissionHelper;

import schema.Tables;

import app.bratatra.download.DownloadSnippetContinuation;
import app.bratatra.download.HasInternetContinuation;
import snippet.SnippetDownloadCallback;
import snippet.SnippetOpenListener;

import app.query.ColumnFilter;
import app.query.OrderByColumn;
import app.query.Query;

import statement.SelectStatement;

import app.storage2.HtmlStorage;
import app.storage2.ImageStorage;
import app.storage2.TempStorage;

/**
 * Lists the notes of one case and lets the user write a new note with images. It also shows
 * buttons for the origin document and the document snippet. The case comes from the
 * "argument_key_case_entity" argument.
 */
public class BrataTraChildFragment extends Fragment implements CaseNotesAdapter.Listener, CaseNewImageAdapter.ImageSelectionListener {
    public static final int ZERO_INDEX = 0;

    private static final String STATE_IMAGES = "images";

    @BindView
    public RelativeLayout imageContainer;
    //out state
    public ArrayList<FileEntry> images = new ArrayList<>();
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public RecyclerView imageRecyclerView;
    @BindView
    public TextView caseImageEmptyTextView;
    @BindView
    public LinearLayout newNoteContainer;
    @BindView
    public EditText noteEditText;
    @BindView
    public Button documentButton;
    @BindView
    public Button snippetButton;
    @BindView
    public TextView noteMessage;
    @BindView
    public Button sendButton;
    @BindView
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

        noteAdapter = new CaseNotesAdapter(c0(), u3.a_2.c(this));
        noteAdapter.listener = this;
        imageAdapter = new CaseNewImageAdapter(e1().getApplicationContext());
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
        recyclerView.setLayoutManager(new LinearLayoutManager(c0()));

        // a single horizontal row of new images
        imageRecyclerView.setLayoutManager(new GridLayoutManager(c0(), 1, 0));
        imageRecyclerView.setHasFixedSize(true);
        // spanCount is set to 1 to match the single-row grid above.
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(e1());
        spacingDecoration.applyHorizontalSpacing();
        spacingDecoration.applyVerticalSpacing();
        spacingDecoration.spanCount = 1;
        imageRecyclerView.g(spacingDecoration);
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
    public final void H0() {
        T = true;
        // This undoes the registration made in onAttach. The same f(this) check stands in front of
        // both calls, so neither is repeated.
        if (bk.b_2.b().f(this)) {
            bk.b_2.b().n(this);
        }
    }

    @Override
    public final void onResume() {
        T = true;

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
            UserEntity user = new UserTable(c0()).getUser();

            // Initials are the first letters of the first and last name, upper-cased, e.g. "anna"
            // and "berg" give "AB". An empty part is skipped. Without a user the text is set to
            // null.
            String creator = null;
            if (null != user) {
                creator = "";
                if (!TextUtils.isEmpty(user.firstname)) {
                    creator += user.firstname.charAt(0);
                }
                if (!TextUtils.isEmpty(user.lastname)) {
                    creator += user.lastname.charAt(0);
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
        if (false == bk.b_2.b().f(this)) {
            bk.b_2.b().l(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_IMAGES, images);
    }

    @OnClick
    public void onAddImageClicked() {
        //check if we can take a picture
        PermissionHelper.requestPermission((BaseActivity) Z(), Manifest.permission.CAMERA, new FragmentLaunchAction(this, 4));
    }

    @OnClick
    public void onCancelClicked() {
        //clear the edit text and any images
        clearNewNote();
    }

    @OnClick
    public void onSendClicked() {
        // A note is sent only with non-empty trimmed text and a case set, so whitespace-only notes
        // are ignored.
        if (!TextUtils.isEmpty(noteEditText.getText().toString().trim()) && null != caseEntity) {
            // At most one send thread runs at a time. A tap while one is alive is dropped, not
            // queued.
            if (null == sendThread || !sendThread.isAlive()) {
                sendThread = new Thread(new p_2(this, 5));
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
        imageAdapter.refresh();
        updateImageVisibility();
    }

    public final void requestSnippet() {
        //copy the case model reference to a local variable so it won't change for the callback runnable
        CaseModel2 caseEntity = this.caseEntity;

        // Nothing in this class clears snippetRequested, so a second request does nothing.
        if (null != caseEntity && !snippetRequested) {

            snippetRequested = true;
            snippetButton.setText(R.string.generic_message_please_wait);
            // The listener is removed while the download runs, so repeated taps cannot start more
            // downloads.
            snippetButton.setOnClickListener(null);

            //download the snippet html and assets
            FollowupCallback downloadSnippetCallback = new FollowupCallback(this, 1);
            fj.f_2.d(fj.y0_2.o, fj.o0_2.b, ZERO_INDEX, new DownloadSnippetContinuation(e1(), caseEntity.uuid, downloadSnippetCallback, null), 2);
        }
    }

    @OnTextChanged
    public void onTextChanged() {
        updateSendButton();
    }

    public final Loader buildNotesQuery() {
        //read the notes from the db
        String caseUuid = "";

        if (caseEntity != null)
            caseUuid = caseEntity.uuid;

        // Reads the CASE_NOTES rows whose case_uuid equals the case uuid, sorted on created.
        Query query = QueryBuilder.select(12).from(Tables.CASE_NOTES);
        ColumnFilter caseFilter = new ColumnFilter(query, "case_uuid");
        ValueFilter uuidFilter = new ValueFilter(caseFilter, caseUuid);
        OrderByColumn sort = new OrderByColumn(uuidFilter, "created");
        return new SelectStatement(sort).build();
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
            if (caseEntity.creatorName != null) {
                message += " " + getString(R.string.view_main_case_detail_notes_start_message_creator, caseEntity.creatorName);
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
            DocumentTable documentTable = new DocumentTable(c0());
            // An id alone is not enough: the document must also exist in the local DocumentTable
            // for the button to show.
            hasDocument = documentTable.getDocument(caseEntity.originDocumentId) != null;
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
            TempStorage tempStorage = new TempStorage(c0());

            if (resultCode == Activity.RESULT_OK) {
                //open the editor with it
                Uri imageUri = ErrorDialogs.getResultUri(c0(), intent);

                // When write permission is needed, the editor is opened only through the
                // FragmentFileAction callback, which carries imageUri.
                if (StoragePermissions.needsWritePermission(c0())) {
                    //request write access to the external storage before editing
                    PermissionHelper.requestPermission((BaseActivity) Z(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new FragmentFileAction(this, imageUri, 3));
                } else {
                    //open the image editor
                    startActivityForResult(ImageEditorActivity.createIntent(c0(), imageUri), 10002);
                }
            } else {
                // A cancelled capture leaves nothing to edit, so the temp files are cleared.
                tempStorage.clearTempFiles();
            }
        }
        //origin of the result was the photo editor
        else if (requestCode == 10002) {
            TempStorage tempStorage = new TempStorage(c0());

            if (resultCode == Activity.RESULT_OK && intent != null) {
                //get the image uri from the result
                Uri uri = intent.getParcelableExtra("image_uri");
                //get the file on temp storage
                File tempFile = tempStorage.fileFromUri(uri);

                // On a missing file this returns before the temp folder is cleared below.
                if (!tempFile.exists()) {
                    Toast toast = Toast.makeText(c0(), R.string.error_image, Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                //save it in image storage
                FileEntry imageEntity = new FileEntry(UUID.randomUUID().toString(), "png", 1);
                ImageStorage imageStorage = new ImageStorage(c0());
                byte[] imageData = tempStorage.readBytes(tempFile);

                imageStorage.saveImage(imageEntity.getFileName(), imageData);

                //add to the recyclerview
                images.add(imageEntity);

                // images must be updated first, because the visibility check reads its size.
                updateImageVisibility();

                imageAdapter.items.add(imageEntity);
                imageAdapter.refresh();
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

        listener.onMessage(uuid);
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
            boolean downloadedSnippet = null != caseEntity && new HtmlStorage(c0()).exists2(caseEntity.uuid);

            if (downloadedSnippet) {
                //set the button text
                snippetButton.setText(R.string.view_main_case_detail_notes_view_document_snippet);
                //set the onclicklistener to launch the case snippet activity
                snippetButton.setOnClickListener(new SnippetOpenListener(this, 0));
            } else {
                //download it
                SnippetDownloadCallback downloadSnippetCallback = new SnippetDownloadCallback(this, refresh);
                // The download starts only after an internet check, with refresh passed to the
                // callback.
                fj.f_2.d(fj.y0_2.o, null, ZERO_INDEX, new HasInternetContinuation(downloadSnippetCallback, null), 3);
            }

            snippetButton.setVisibility(View.VISIBLE);
        } else {
            snippetButton.setVisibility(View.GONE);
        }
    }

    /**
     * MAIN is requested because the handler changes views.
     */
    @bk.j_2(threadMode = ThreadMode.MAIN)
    public void onConnectivityMessage(ConnectivityEvent event) {
        // Only a reconnect refreshes the button. A disconnect leaves it as it is.
        if (event.connected) {
            //refresh the state of the snippet button when the connection is back
            updateSnippetButton(true);
        }
    }

    public interface NotesListener {
        void onDocumentSelected(CaseNoteRecord caseNote);

        void onCaseLoaded(CaseModel2 caseEntity);

        void onMessage(String message);
    }

}
