package forms;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener
{
    public final int kind;
    public final FormListFragment fragment;

    @Override
    public void onClick(final View view)
    {
        // Kind 0 opens the template screen. Any other kind dismisses the rating prompt; from INITIAL that moves it
        // to NEGATIVE rather than hiding it.
        switch (this.kind)
        {

            case 0:
                this.fragment.openTemplateScreen();
                break;
            default:
                RatingViewModel viewModel = this.fragment.viewModel;
                if (viewModel == null)
                {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }
                viewModel.dismiss();

        }

    }

    public FragmentClickListener(FormListFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }
}
