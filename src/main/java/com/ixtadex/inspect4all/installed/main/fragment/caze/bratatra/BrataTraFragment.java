package com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseDetailFragment;

import id.CaseModel2;

import app.model2.CaseNoteRecord;

/**
 * Hosts one BrataTraChildFragment under the tag "notes_child_fragment_key". It forwards the
 * child's callbacks to the context's CaseDetailListener when one is set.
 */
public class BrataTraFragment extends ThemedFragment implements BrataTraChildFragment.NotesListener {
    @BindView(R.id.title)
    public TextView titleTextView;
    @BindView(R.id.notes_fragment_container)
    public FrameLayout fragmentContainer;

    public CaseDetailFragment.CaseDetailListener detailListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CaseDetailFragment.CaseDetailListener) {
            detailListener = (CaseDetailFragment.CaseDetailListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.case_notes_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        Bundle args = getArguments();

        if (null != args) {
            //see if we already have a child fragment
            FragmentManager fragmentManager = getChildFragmentManager();
            // The tag lookup comes first, so a recreated screen reuses the existing child instead
            // of adding a second one.
            BrataTraChildFragment childFragment = (BrataTraChildFragment) fragmentManager.findFragmentByTag("notes_child_fragment_key");

            //get the case model from the arguments
            CaseModel2 celeModel = args.getParcelable("argument_key_case_entity");

            // For a missing or closed case, the child is removed if present and the title is left
            // unchanged.
            if (celeModel == null || celeModel.isClosed()) {
                if (childFragment != null) {
                    //fragment already exists but the case is closed, remove it
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(childFragment);
                    fragmentTransaction.commit();
                }
            } else {
                //set the title of the screen to the case name
                titleTextView.setText(celeModel.name);

                //prepare the child fragment
                if (childFragment == null) {
                    //create the case notes child fragment
                    childFragment = new BrataTraChildFragment();

                    //put the case in the arguments
                    Bundle arguments = new Bundle();
                    // The child reads the case from this same key in onViewCreated.
                    arguments.putParcelable("argument_key_case_entity", celeModel);

                    childFragment.setArguments(arguments);

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.notes_fragment_container, childFragment, "notes_child_fragment_key");
                    fragmentTransaction.commit();
                }

                // The listener is assigned on every pass, also for a restored child, because the
                // child saves only its images in instance state.
                childFragment.listener = BrataTraFragment.this;
            }
        }
    }

    @Override
    public final void onDocumentSelected(CaseNoteRecord caseNote) {
        //notify the parent listener that we selected a document (that should be launched)
        if (detailListener == null) {
            return;
        }

        detailListener.onDocumentSelected(caseNote);
    }

    @Override
    public final void onCaseLoaded(CaseModel2 caseEntity) {
        if (detailListener != null) {
            detailListener.onCaseLoaded(caseEntity);
        }
    }

    @Override
    public final void onNoteImageSelected(String imageUuid) {
        if (detailListener != null) {
            detailListener.onNoteImageSelected(imageUuid);
        }
    }

    @Override
    public final void onMessage(String message) {
        //pass the message on to the parent listener
        if (detailListener == null) {
            return;
        }

        detailListener.onMessage(message);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.case_note_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the refresh item without doing anything else here. Other items return
        // false without calling super.
        return item.getItemId() == R.id.case_note_menu_refresh;
    }

    @Override
    public final String getTitle() {
        //return the title
        return getResources().getString(R.string.view_main_case_detail_notes_title);
    }
}
