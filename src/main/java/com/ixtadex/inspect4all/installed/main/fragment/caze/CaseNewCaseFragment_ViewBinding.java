package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixtadex.inspect4all.deopnameapp.R;

import s4.c_2;

/**
 * Assigns the fragment's view fields by id and registers listeners that call its handler methods.
 * The ids, field names and method names here must match those in CaseNewCaseFragment.
 */
public class CaseNewCaseFragment_ViewBinding implements Unbinder {

    public CaseNewCaseFragment_ViewBinding$TitleWatcher titleWatcher;

    public CaseNewCaseFragment_ViewBinding$DescriptionWatcher descriptionWatcher;

    public CaseNewCaseFragment_ViewBinding(final CaseNewCaseFragment t, View source) {


        View view;

        t.imageRecyclerView = c_2.b(c_2.c(source, R.id.image_recycler_view, "field 'imageRecyclerView'"), R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);

        view = c_2.c(source, R.id.image_empty_info_label, "field 'caseImageEmptyTextView'");
        t.caseImageEmptyTextView = c_2.b(view, R.id.image_empty_info_label, "field 'caseImageEmptyTextView'", TextView.class);

        // plus_button and image_container (below) both lead to onAddImageClicked.
        view = c_2.c(source, R.id.plus_button, "field 'casePlusContainer' and method 'onAddImageClicked'");
        t.casePlusContainer = view;
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$PlusClickListener(t));


        // Typing in the title field reaches onTitleChanged through titleWatcher.
        view = c_2.c(source, R.id.case_detail_name_edit_text, "field 'caseNameEditText' and method 'onTitleChanged'");
        t.caseNameEditText = c_2.b(view, R.id.case_detail_name_edit_text, "field 'caseNameEditText'", EditText.class);
        titleWatcher = new CaseNewCaseFragment_ViewBinding$TitleWatcher(t);
        ((TextView) view).addTextChangedListener(titleWatcher);

        view = c_2.c(source, R.id.case_detail_status_label, "field 'caseStatusLabel'");
        t.caseStatusLabel = c_2.b(view, R.id.case_detail_status_label, "field 'caseStatusLabel'", TextView.class);

        view = c_2.c(source, R.id.case_detail_status_spinner, "field 'caseStatusSpinner' and method 'onStatusSelected'");
        t.caseStatusSpinner = c_2.b(view, R.id.case_detail_status_spinner, "field 'caseStatusSpinner'", Spinner.class);
        ((AdapterView<?>) view).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$StatusSelectedListener(t));

        // The owner and assignee spinners get their listeners only at the end, once every field is
        // assigned. onOwnerSelected and onAssigneeSelected call refreshFields, which reads most of
        // these fields.
        view = c_2.c(source, R.id.new_case_owner_spinner, "field 'caseOwnerSpinner'");
        t.caseOwnerSpinner = c_2.b(view, R.id.new_case_owner_spinner, "field 'caseOwnerSpinner'", Spinner.class);

        view = c_2.c(source, R.id.new_case_assignee_spinner, "field 'caseAssigneeSpinner'");
        t.caseAssigneeSpinner = c_2.b(view, R.id.new_case_assignee_spinner, "field 'caseAssigneeSpinner'", Spinner.class);

        view = c_2.c(source, R.id.new_case_assignee_group, "field 'caseAssigneeLayout'");
        t.caseAssigneeLayout = c_2.b(view, R.id.new_case_assignee_group, "field 'caseAssigneeLayout'", LinearLayout.class);

        view = c_2.c(source, R.id.case_detail_priority_label, "field 'casePriorityLabel'");
        t.casePriorityLabel = c_2.b(view, R.id.case_detail_priority_label, "field 'casePriorityLabel'", TextView.class);

        view = c_2.c(source, R.id.case_detail_priority_spinner, "field 'casePrioritySpinner' and method 'onPrioritySelected'");
        t.casePrioritySpinner = c_2.b(view, R.id.case_detail_priority_spinner, "field 'casePrioritySpinner'", Spinner.class);
        ((AdapterView<?>) view).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$PrioritySelectedListener(t));

        view = c_2.c(source, R.id.case_detail_deadline_label, "field 'caseDeadlineLabel'");
        t.caseDeadlineLabel = c_2.b(view, R.id.case_detail_deadline_label, "field 'caseDeadlineLabel'", TextView.class);

        // The date label and the add button below both lead to selectDate, matching the fragment's
        // @OnClick list.
        view = c_2.c(source, R.id.case_detail_deadline_date, "field 'caseDeadlineDatePicker' and method 'selectDate'");
        t.caseDeadlineDatePicker = c_2.b(view, R.id.case_detail_deadline_date, "field 'caseDeadlineDatePicker'", TextView.class);
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$DateClickListener(t));


        view = c_2.c(source, R.id.case_detail_deadline_time, "field 'caseDeadlineTimePicker' and method 'selectTime'");
        t.caseDeadlineTimePicker = c_2.b(view, R.id.case_detail_deadline_time, "field 'caseDeadlineTimePicker'", TextView.class);
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$TimeClickListener(t));


        view = c_2.c(source, R.id.deadline_container, "field 'deadlineContainer'");
        t.deadlineContainer = c_2.b(view, R.id.deadline_container, "field 'deadlineContainer'", LinearLayout.class);

        view = c_2.c(source, R.id.case_detail_deadline_add_button, "field 'caseDeadlineAddButton' and method 'selectDate'");
        t.caseDeadlineAddButton = c_2.b(view, R.id.case_detail_deadline_add_button, "field 'caseDeadlineAddButton'", Button.class);
        view.setOnClickListener(new CaseNewCaseFragment_ViewBinding$DeadlineAddClickListener(t));


        view = c_2.c(source, R.id.case_detail_description_edit_text, "field 'caseDescriptionEditText' and method 'onDescriptionChanged'");
        t.caseDescriptionEditText = c_2.b(view, R.id.case_detail_description_edit_text, "field 'caseDescriptionEditText'", EditText.class);
        descriptionWatcher = new CaseNewCaseFragment_ViewBinding$DescriptionWatcher(t);
        ((TextView) view).addTextChangedListener(descriptionWatcher);

        // The delete, image container and save views are bound only for their click handlers; no
        // field is kept for them.
        c_2.c(source, R.id.case_detail_deadline_delete_button, "method 'clearDate'").setOnClickListener(new CaseNewCaseFragment_ViewBinding$ClearDateClickListener(t));

        c_2.c(source, R.id.image_container, "method 'onAddImageClicked'").setOnClickListener(new CaseNewCaseFragment_ViewBinding$ImageContainerClickListener(t));

        c_2.c(source, R.id.case_save, "method 'saveCase'").setOnClickListener(new CaseNewCaseFragment_ViewBinding$SaveClickListener(t));

        ((AdapterView<?>) c_2.c(source, R.id.new_case_owner_spinner, "method 'onOwnerSelected'")).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$OwnerSelectedListener(t));

        ((AdapterView<?>) c_2.c(source, R.id.new_case_assignee_spinner, "method 'onAssigneeSelected'")).setOnItemSelectedListener(new CaseNewCaseFragment_ViewBinding$AssigneeSelectedListener(t));

    }
}
