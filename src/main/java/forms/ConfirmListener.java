/*
 * Runs when the user confirms a template deletion dialog: it starts a RemoveTemplatesTask for the
 * stored name, passing a RemoveTemplateCallback that receives the fragment, the name and the
 * dialog.
 */
package forms;

import app.task2.RemoveTemplatesTask;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;

/**
 * Listener delete action
 *
 */
public final class ConfirmListener implements ThemedDialog.DialogActionListener
{
    public final String name;
    public final FormListFragment owner;

    @Override
    public void onDialogAction(ThemedDialog dialog)
    {
        String name = this.name;
        final FormListFragment owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
        // With a null name no task starts and the dialog is left as it is.
        if (name != null)
        {
            new RemoveTemplatesTask(owner.requireContext(), name, new RemoveTemplateCallback(owner, name, dialog)).execute();
            return;
        }
    }

    public ConfirmListener(String name, FormListFragment owner)
    {
        this.name = name;
        this.owner = owner;
    }

}
