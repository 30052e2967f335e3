/*
 * Wires CaseDetailFragment to its inflated layout in one pass. Each field is looked up in source
 * by id, checked and cast to the declared widget class. The text fields, spinners and clickable
 * views then get listeners that forward into the fragment's methods. Lookup fails fast, so any id
 * absent from the layout stops binding with an exception that names the field or method. Every
 * listener captures the fragment t, so it calls into whatever state the fragment holds when the
 * event fires.
 */
package com.ixtadex.inspect4all.installed.main.fragment.caze;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.ixtadex.inspect4all.common.ui.themed.ThemedFloatingActionButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtadex.inspect4all.deopnameapp.R;

/**
 * Assigns the fragment's view fields from case_detail_fragment by id and registers the listeners
 * that call its handler methods. The ids, field names and method names here must match those in
 * CaseDetailFragment. The five detail rows are bound separately against their group views.
 */
public class CaseDetailFragment_ViewBinding implements Unbinder {
  /**
   * source is the view tree to search and t receives every field; t is also captured by every
   * listener. The one local, view, is reused for each lookup that needs both a field and a
   * listener.
   */
  public CaseDetailFragment_ViewBinding(final CaseDetailFragment t, View source) {
    View view;
    // The five group rows are kept as plain View with no cast, so any view class at these ids is
    // accepted.
    t.deadlineGroup = Utils.findRequiredView(source, R.id.case_detail_deadline_group, "field 'deadlineGroup'");
    t.ownerGroup = Utils.findRequiredView(source, R.id.case_detail_owner_group, "field 'ownerGroup'");
    t.ownerDetailGroup = Utils.findRequiredView(source, R.id.case_detail_owner_detail_group, "field 'ownerDetailGroup'");
    t.statusGroup = Utils.findRequiredView(source, R.id.case_detail_status_group, "field 'statusGroup'");
    t.descriptionGroup = Utils.findRequiredView(source, R.id.case_detail_description_group, "field 'descriptionGroup'");

    // The description string is used only in the exception message when the id is absent. It names
    // both the field and the handler, so a missing view points at both.
    view = Utils.findRequiredView(source, R.id.case_detail_description_edit_text, "field 'caseDescriptionEditText' and method 'onDescriptionChanged'");
    // castView checks the found view against EditText and throws if the layout uses another class.
    // The listener below is attached to the same object through the local.
    t.caseDescriptionEditText = Utils.castView(view, R.id.case_detail_description_edit_text, "field 'caseDescriptionEditText'", EditText.class);
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // The before-change and on-change callbacks are left empty; only the finished text is
      // forwarded.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // afterTextChanged also fires for a programmatic setText, not only for typing, so
        // onDescriptionChanged runs whenever the fragment fills this field from code.
        t.onDescriptionChanged(s);
      }
    });
    // The two counters are display-only: they are bound and type-checked but get no listener.
    t.activityCounter = Utils.findRequiredViewAsType(source, R.id.case_detail_activity_counter, "field 'activityCounter'", TextView.class);
    t.commentCounter = Utils.findRequiredViewAsType(source, R.id.case_detail_comment_counter, "field 'commentCounter'", TextView.class);

    view = Utils.findRequiredView(source, R.id.case_detail_name_edit_text, "field 'caseNameEditText' and method 'onTitleChanged'");
    t.caseNameEditText = Utils.castView(view, R.id.case_detail_name_edit_text, "field 'caseNameEditText'", EditText.class);
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // As with the description, every edit of the name reaches onTitleChanged with the full
        // current text, including edits made from code.
        t.onTitleChanged(s);
      }
    });

    view = Utils.findRequiredView(source, R.id.case_detail_status_spinner, "field 'caseStatusSpinner' and method 'onStatusSelected'");
    t.caseStatusSpinner = Utils.castView(view, R.id.case_detail_status_spinner, "field 'caseStatusSpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Only the position is forwarded, not the id or the item, so the fragment must map it back
        // through the spinner's adapter. A Spinner also reports its initial selection after layout
        // and after setSelection, so this can run without a user touch.
        t.onStatusSelected(position);
      }

      // A cleared selection is ignored, so the fragment keeps the last position it was given.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    view = Utils.findRequiredView(source, R.id.case_detail_priority_spinner, "field 'casePrioritySpinner' and method 'onPrioritySelected'");
    t.casePrioritySpinner = Utils.castView(view, R.id.case_detail_priority_spinner, "field 'casePrioritySpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Priority follows the same position-only contract as status.
        t.onPrioritySelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // The add button and the date text below both call selectDate, so the date can be picked from
    // either view.
    view = Utils.findRequiredView(source, R.id.case_detail_deadline_add_button, "field 'caseDeadlineAddButton' and method 'selectDate'");
    t.caseDeadlineAddButton = Utils.castView(view, R.id.case_detail_deadline_add_button, "field 'caseDeadlineAddButton'", Button.class);
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the current click has been handled on the main thread. A quick double tap therefore runs
    // selectDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.selectDate();
      }
    });

    view = Utils.findRequiredView(source, R.id.case_detail_deadline_date, "field 'caseDeadlineDatePicker' and method 'selectDate'");
    t.caseDeadlineDatePicker = Utils.castView(view, R.id.case_detail_deadline_date, "field 'caseDeadlineDatePicker'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.selectDate();
      }
    });

    view = Utils.findRequiredView(source, R.id.case_detail_deadline_time, "field 'caseDeadlineTimePicker' and method 'selectTime'");
    t.caseDeadlineTimePicker = Utils.castView(view, R.id.case_detail_deadline_time, "field 'caseDeadlineTimePicker'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The time is picked separately, through selectTime.
        t.selectTime();
      }
    });
    // The views from here on are bound with no listener; the fragment only reads and changes them.
    t.deadlineContainer = Utils.findRequiredViewAsType(source, R.id.deadline_container, "field 'deadlineContainer'", LinearLayout.class);
    t.caseStatusLabel = Utils.findRequiredViewAsType(source, R.id.case_detail_status_label, "field 'caseStatusLabel'", TextView.class);
    t.casePriorityLabel = Utils.findRequiredViewAsType(source, R.id.case_detail_priority_label, "field 'casePriorityLabel'", TextView.class);
    t.caseDeadlineLabel = Utils.findRequiredViewAsType(source, R.id.case_detail_deadline_label, "field 'caseDeadlineLabel'", TextView.class);
    t.caseClockIcon = Utils.findRequiredViewAsType(source, R.id.case_detail_clock_icon, "field 'caseClockIcon'", ImageView.class);
    t.caseNumberIcon = Utils.findRequiredViewAsType(source, R.id.case_detail_number_icon, "field 'caseNumberIcon'", ImageView.class);
    t.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
    t.infoBanner = Utils.findRequiredViewAsType(source, R.id.case_detail_info_banner, "field 'infoBanner'", ConstraintLayout.class);
    t.caseDoneContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_done_container, "field 'caseDoneContainer'", ConstraintLayout.class);

    view = Utils.findRequiredView(source, R.id.case_detail_reopen_button, "field 'reopenButton' and method 'onReopenButtonClicked'");
    t.reopenButton = Utils.castView(view, R.id.case_detail_reopen_button, "field 'reopenButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.onReopenButtonClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.case_detail_fab, "field 'fab' and method 'onSaveClicked'");
    // The fab field is cast to the app's themed button class, so the layout must use that class at
    // this id.
    t.fab = Utils.castView(view, R.id.case_detail_fab, "field 'fab'", ThemedFloatingActionButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.onSaveClicked();
      }
    });
    // priorityLabel, priorityValue and priorityRectangle are views distinct from casePriorityLabel
    // and the priority spinner above; their ids differ.
    t.priorityLabel = Utils.findRequiredViewAsType(source, R.id.case_detail_priority_title, "field 'priorityLabel'", TextView.class);
    t.priorityValue = Utils.findRequiredViewAsType(source, R.id.case_detail_priority_value, "field 'priorityValue'", TextView.class);
    t.priorityRectangle = Utils.findRequiredViewAsType(source, R.id.case_detail_priority_rectangle, "field 'priorityRectangle'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.case_detail_assignee_spinner, "field 'caseAssigneeSpinner' and method 'onAssigneeSelected'");
    t.caseAssigneeSpinner = Utils.castView(view, R.id.case_detail_assignee_spinner, "field 'caseAssigneeSpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Assignee forwards only the position, as status and priority do.
        t.onAssigneeSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    t.caseAssigneeLayout = Utils.findRequiredViewAsType(source, R.id.case_detail_assignee_group, "field 'caseAssigneeLayout'", LinearLayout.class);
    t.caseNumberTextView = Utils.findRequiredViewAsType(source, R.id.case_detail_number, "field 'caseNumberTextView'", TextView.class);
    t.caseTimeSinceCreationTextView = Utils.findRequiredViewAsType(source, R.id.case_detail_time_since_creation, "field 'caseTimeSinceCreationTextView'", TextView.class);
    t.caseImageEmptyTextView = Utils.findRequiredViewAsType(source, R.id.image_empty_info_label, "field 'caseImageEmptyTextView'", TextView.class);
    t.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.case_detail_note_detail, "field 'noteDetailLayout' and method 'onNoteButtonClicked'");
    // The whole note row is the click target: the ConstraintLayout itself carries the listener for
    // onNoteButtonClicked.
    t.noteDetailLayout = Utils.castView(view, R.id.case_detail_note_detail, "field 'noteDetailLayout'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.onNoteButtonClicked();
      }
    });
    t.notesContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_notes_container, "field 'notesContainer'", LinearLayout.class);
    // findRequiredViewAsType also checks the class, so the layout must use ViewSwitcher or a
    // subclass at this id.
    t.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.case_detail_view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);

    view = Utils.findRequiredView(source, R.id.plus_button, "field 'imagePickerPlusButton' and method 'onAddCaseImageClicked'");
    // The image plus control is a RelativeLayout acting as a button, and it is cast as one.
    t.imagePickerPlusButton = Utils.castView(view, R.id.plus_button, "field 'imagePickerPlusButton'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.onAddCaseImageClicked();
      }
    });

    // The delete button is bound only for its click handler; no field is kept for it.
    Utils.findRequiredView(source, R.id.case_detail_deadline_delete_button, "method 'clearDate'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        t.clearDate();
      }
    });
  }

  /**
   * Nothing is released here: the fields keep their views, and the listeners stay attached after
   * unbind returns.
   */
  @Override
  public void unbind() {
  }
}
