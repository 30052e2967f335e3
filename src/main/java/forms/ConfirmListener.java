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
    public void onConfirm(ThemedDialog dialog)
    {
        String name = this.name;
        final FormListFragment owner = this.owner;
        c6.g_2.k(owner, "this$0");
        c6.g_2.k(dialog, "dialog");
        // A null name does nothing. Otherwise the dialog goes to the callback and is not closed
        // here.
        if (name != null)
        {
            new RemoveTemplatesTask(owner.e1(), name, new RemoveTemplateCallback(owner, name, dialog)).start();
            return;
        }
    }

    public ConfirmListener(String name, FormListFragment owner)
    {
        this.name = name;
        this.owner = owner;
    }

}
