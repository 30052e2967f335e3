/*
 * Gathers the task editor's views into one object: the title text, the name and description
 * fields, the date and time texts, five spinners and the action button. The constructor stores its
 * arguments without checks. root is a plain View, so nothing here requires a particular root
 * layout.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.ixtadex.inspect4all.common.ui.themed.ThemedButton;

/**
 * Views of task_editor_fragment; the fragment looks each one up and hands them over.
 */
public final class TaskEditorBinding {
    public final View root;

    public final TextView taskDetailTaskName;

    public final ThemedButton taskEditAction;

    /**
     * Five fields are Spinners: closed, form, opened and the two reminder choices. Each needs an
     * adapter set before it can show any choice.
     */
    public final Spinner taskEditClosed;

    public final TextView taskEditDate;

    public final EditText taskEditDescription;

    public final Spinner taskEditForm;

    public final EditText taskEditName;

    public final Spinner taskEditOpened;

    public final Spinner taskEditReminderAfter;

    public final Spinner taskEditReminderBefore;

    public final TextView taskEditTime;

    public TaskEditorBinding(View root, TextView taskDetailTaskName, ThemedButton taskEditAction, Spinner taskEditClosed, TextView taskEditDate, EditText taskEditDescription, Spinner taskEditForm, EditText taskEditName, Spinner taskEditOpened, Spinner taskEditReminderAfter, Spinner taskEditReminderBefore, TextView taskEditTime) {
        this.root = root;
        this.taskDetailTaskName = taskDetailTaskName;
        this.taskEditAction = taskEditAction;
        this.taskEditClosed = taskEditClosed;
        this.taskEditDate = taskEditDate;
        this.taskEditDescription = taskEditDescription;
        this.taskEditForm = taskEditForm;
        this.taskEditName = taskEditName;
        this.taskEditOpened = taskEditOpened;
        this.taskEditReminderAfter = taskEditReminderAfter;
        this.taskEditReminderBefore = taskEditReminderBefore;
        this.taskEditTime = taskEditTime;
    }
}
