/*
 * Connects CaseNewCaseFragment to its layout. Each required view is looked up in the source view,
 * cast to its field's type and stored in the fragment. Each callback the fragment declares gets a
 * small listener object that forwards the event to it. A missing id or a wrong view type makes
 * findRequiredView or castView throw with the quoted description, so a bad layout fails at bind
 * time, not on first use. Click listeners extend DebouncingOnClickListener, which suppresses
 * repeated clicks that come in quick succession; spinner listeners forward only the position, and
 * text watchers forward after each change.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtadex.inspect4all.deopnameapp.R;

import butterknife.internal.Utils;

/**
 * All the binding work happens in the constructor; one instance is created per bind.
 */
public class CaseNewCaseFragment_ViewBinding implements Unbinder {

    /**
     * The watcher attached to the name field, kept in a field after binding.
     */
    public CaseNewCaseFragment_ViewBinding$TitleWatcher titleWatcher;

    /**
     * The watcher attached to the description field, kept in the same way.
     */
    public CaseNewCaseFragment_ViewBinding$DescriptionWatcher descriptionWatcher;

    /**
     * t is the fragment whose fields are filled, and source is the root view inflated in
     * onCreateView.
     */
    public CaseNewCaseFragment_ViewBinding(final CaseNewCaseFragment t, View source) {


        View view;

        // The quoted string names the field or method; it appears in the exception when the id is
        // missing or the view has a different type.
        t.imageRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.image_recycler_view, "field 'imageRecyclerView'"), R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.image_empty_info_label, "field 'caseImageEmptyTextView'");
        t.caseImageEmptyTextView = Utils.castView(view, R.id.image_empty_info_label, "field 'caseImageEmptyTextView'", TextView.class);

        // plus_button is stored as a plain View, so it needs no cast, and its click goes to
        // onAddImageClicked.
        view = Utils.findRequiredView(source, R.id.plus_button, "field 'casePlusContainer' and method 'onAddImageClicked'");
        t.casePlusContainer = view;
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$PlusClickListener(t));


        view = Utils.findRequiredView(source, R.id.case_detail_name_edit_text, "field 'caseNameEditText' and method 'onTitleChanged'");
        t.caseNameEditText = Utils.castView(view, R.id.case_detail_name_edit_text, "field 'caseNameEditText'", EditText.class);
        // Once this watcher is attached, every later setText on the name field, including the ones
        // from refreshFields, reaches onTitleChanged.
        titleWatcher = new CaseNewCaseFragment_ViewBinding$TitleWatcher(t);
        ((TextView) view).addTextChangedListener(titleWatcher);

        view = Utils.findRequiredView(source, R.id.case_detail_status_label, "field 'caseStatusLabel'");
        t.caseStatusLabel = Utils.castView(view, R.id.case_detail_status_label, "field 'caseStatusLabel'", TextView.class);

        view = Utils.findRequiredView(source, R.id.case_detail_status_spinner, "field 'caseStatusSpinner' and method 'onStatusSelected'");
        // Status selections reach onStatusSelected with the chosen position.
        t.caseStatusSpinner = Utils.castView(view, R.id.case_detail_status_spinner, "field 'caseStatusSpinner'", Spinner.class);
        ((AdapterView<?>) view).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$StatusSelectedListener(t));

        // The owner and assignee spinners are only stored at this point; their selection listeners
        // are attached after the save button is bound.
        view = Utils.findRequiredView(source, R.id.new_case_owner_spinner, "field 'caseOwnerSpinner'");
        t.caseOwnerSpinner = Utils.castView(view, R.id.new_case_owner_spinner, "field 'caseOwnerSpinner'", Spinner.class);

        view = Utils.findRequiredView(source, R.id.new_case_assignee_spinner, "field 'caseAssigneeSpinner'");
        t.caseAssigneeSpinner = Utils.castView(view, R.id.new_case_assignee_spinner, "field 'caseAssigneeSpinner'", Spinner.class);

        view = Utils.findRequiredView(source, R.id.new_case_assignee_group, "field 'caseAssigneeLayout'");
        t.caseAssigneeLayout = Utils.castView(view, R.id.new_case_assignee_group, "field 'caseAssigneeLayout'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.case_detail_priority_label, "field 'casePriorityLabel'");
        t.casePriorityLabel = Utils.castView(view, R.id.case_detail_priority_label, "field 'casePriorityLabel'", TextView.class);

        view = Utils.findRequiredView(source, R.id.case_detail_priority_spinner, "field 'casePrioritySpinner' and method 'onPrioritySelected'");
        // Priority selections reach onPrioritySelected with the chosen position.
        t.casePrioritySpinner = Utils.castView(view, R.id.case_detail_priority_spinner, "field 'casePrioritySpinner'", Spinner.class);
        ((AdapterView<?>) view).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$PrioritySelectedListener(t));

        view = Utils.findRequiredView(source, R.id.case_detail_deadline_label, "field 'caseDeadlineLabel'");
        t.caseDeadlineLabel = Utils.castView(view, R.id.case_detail_deadline_label, "field 'caseDeadlineLabel'", TextView.class);

        view = Utils.findRequiredView(source, R.id.case_detail_deadline_date, "field 'caseDeadlineDatePicker' and method 'selectDate'");
        t.caseDeadlineDatePicker = Utils.castView(view, R.id.case_detail_deadline_date, "field 'caseDeadlineDatePicker'", TextView.class);
        // The date label and the add button use separate listener classes, and both call
        // selectDate.
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$DateClickListener(t));


        view = Utils.findRequiredView(source, R.id.case_detail_deadline_time, "field 'caseDeadlineTimePicker' and method 'selectTime'");
        t.caseDeadlineTimePicker = Utils.castView(view, R.id.case_detail_deadline_time, "field 'caseDeadlineTimePicker'", TextView.class);
        // A click on the time label opens the time dialog through selectTime.
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$TimeClickListener(t));


        view = Utils.findRequiredView(source, R.id.deadline_container, "field 'deadlineContainer'");
        t.deadlineContainer = Utils.castView(view, R.id.deadline_container, "field 'deadlineContainer'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.case_detail_deadline_add_button, "field 'caseDeadlineAddButton' and method 'selectDate'");
        t.caseDeadlineAddButton = Utils.castView(view, R.id.case_detail_deadline_add_button, "field 'caseDeadlineAddButton'", Button.class);
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$DeadlineAddClickListener(t));


        view = Utils.findRequiredView(source, R.id.case_detail_description_edit_text, "field 'caseDescriptionEditText' and method 'onDescriptionChanged'");
        t.caseDescriptionEditText = Utils.castView(view, R.id.case_detail_description_edit_text, "field 'caseDescriptionEditText'", EditText.class);
        // Has the same effect as the title watcher, for the description text and
        // onDescriptionChanged.
        descriptionWatcher = new CaseNewCaseFragment_ViewBinding$DescriptionWatcher(t);
        ((TextView) view).addTextChangedListener(descriptionWatcher);

        // Views bound only for a method are looked up for their listener and not kept in any
        // field.
        Utils.findRequiredView(source, R.id.case_detail_deadline_delete_button, "method 'clearDate'").setOnClickListener(new CaseNewCaseFragment_ViewBinding$ClearDateClickListener(t));

        Utils.findRequiredView(source, R.id.image_container, "method 'onAddImageClicked'").setOnClickListener(new CaseNewCaseFragment_ViewBinding$ImageContainerClickListener(t));

        // The save button is bound only for its click, which runs saveCase and its name check.
        Utils.findRequiredView(source, R.id.case_save, "method 'saveCase'").setOnClickListener(new CaseNewCaseFragment_ViewBinding$SaveClickListener(t));

        ((AdapterView<?>) Utils.findRequiredView(source, R.id.new_case_owner_spinner, "method 'onOwnerSelected'")).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$OwnerSelectedListener(t));

        ((AdapterView<?>) Utils.findRequiredView(source, R.id.new_case_assignee_spinner, "method 'onAssigneeSelected'")).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$AssigneeSelectedListener(t));

    }

  @Override
  public void unbind() {
  }
}

/** Click on plus_button: onAddImageClicked. */
final class CaseNewCaseFragment_ViewBinding$PlusClickListener extends DebouncingOnClickListener {
    /**
     * The fragment that receives the click; it is fixed when the listener is built.
     */
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$PlusClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // The clicked view is not passed on; onAddImageClicked needs no arguments.
        target.onAddImageClicked();
    }
}

/** Click on image_container: onAddImageClicked. */
final class CaseNewCaseFragment_ViewBinding$ImageContainerClickListener extends DebouncingOnClickListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$ImageContainerClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // Shares the same target method as the plus button, so both views behave the same way.
        target.onAddImageClicked();
    }
}

/** Click on the deadline date label: selectDate. */
final class CaseNewCaseFragment_ViewBinding$DateClickListener extends DebouncingOnClickListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$DateClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // selectDate reads the current deadline at the time of the click, not when the listener
        // was built.
        target.selectDate();
    }
}

/** Click on the deadline add button: selectDate. */
final class CaseNewCaseFragment_ViewBinding$DeadlineAddClickListener extends DebouncingOnClickListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$DeadlineAddClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // When no deadline exists, selectDate starts on today's date, so the add button always
        // opens a dialog.
        target.selectDate();
    }
}

/** Click on the deadline time label: selectTime. */
final class CaseNewCaseFragment_ViewBinding$TimeClickListener extends DebouncingOnClickListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$TimeClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // selectTime returns without a dialog if the fragment has no Context at the time of the
        // click.
        target.selectTime();
    }
}

/** Click on the deadline delete button: clearDate. */
final class CaseNewCaseFragment_ViewBinding$ClearDateClickListener extends DebouncingOnClickListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$ClearDateClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // clearDate removes the deadline and redraws the form.
        target.clearDate();
    }
}

/** Click on case_save: saveCase. */
final class CaseNewCaseFragment_ViewBinding$SaveClickListener extends DebouncingOnClickListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$SaveClickListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        // Any validation error shows on the name field; this listener only forwards the click.
        target.saveCase();
    }
}

/** Item selection on the status spinner: onStatusSelected with the position. */
final class CaseNewCaseFragment_ViewBinding$StatusSelectedListener implements AdapterView.OnItemSelectedListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$StatusSelectedListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is forwarded; the row view and id are not used.
        target.onStatusSelected(position);
    }

    /**
     * When the selection is cleared, nothing happens and the presenter keeps its last status
     * index.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/** Item selection on the priority spinner: onPrioritySelected with the position. */
final class CaseNewCaseFragment_ViewBinding$PrioritySelectedListener implements AdapterView.OnItemSelectedListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$PrioritySelectedListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Forwards the position of the chosen priority.
        target.onPrioritySelected(position);
    }

    /**
     * Clearing the priority selection leaves the presenter unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/** Item selection on the owner spinner: onOwnerSelected with the position. */
final class CaseNewCaseFragment_ViewBinding$OwnerSelectedListener implements AdapterView.OnItemSelectedListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$OwnerSelectedListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position follows the owner list order built in onCreateView, with the private owner
        // at 0.
        target.onOwnerSelected(position);
    }

    /**
     * Clearing the owner selection leaves the case's owner unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/** Item selection on the assignee spinner: onAssigneeSelected with the position. */
final class CaseNewCaseFragment_ViewBinding$AssigneeSelectedListener implements AdapterView.OnItemSelectedListener {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$AssigneeSelectedListener(CaseNewCaseFragment target) {
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the assignee names that onOwnerSelected last put into the adapter.
        target.onAssigneeSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/** Text changes in the name field: onTitleChanged after each change. */
final class CaseNewCaseFragment_ViewBinding$TitleWatcher implements TextWatcher {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$TitleWatcher(CaseNewCaseFragment target) {
        this.target = target;
    }

    /**
     * Only afterTextChanged forwards anything; the two earlier TextWatcher callbacks are left
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes the field's Editable itself, and onTitleChanged turns it into a string for the
        // comparison.
        target.onTitleChanged(s);
    }
}

/** Text changes in the description field: onDescriptionChanged after each change. */
final class CaseNewCaseFragment_ViewBinding$DescriptionWatcher implements TextWatcher {
    private final CaseNewCaseFragment target;

    CaseNewCaseFragment_ViewBinding$DescriptionWatcher(CaseNewCaseFragment target) {
        this.target = target;
    }

    /**
     * As in the title watcher, only the final callback forwards the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwards on every edit, including the programmatic setText from refreshFields.
        target.onDescriptionChanged(s);
    }
}
