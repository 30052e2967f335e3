/*
 * A single androidx lifecycle Observer class serves four consumers. The constructor pairs a target
 * object with an integer kind, and onChanged casts both the target and the incoming value to the
 * types that kind expects. Kind 0 stores the latest endpoint configuration on ThemeManager, kind 1
 * refreshes a case detail screen, kind 2 drives the document list's rating banner, and every other
 * kind toggles the form list's version footer. A target or value of the wrong type for its kind
 * fails with a ClassCastException at the first cast.
 */
package app.account;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.bravorio.PriorityLevel;
import app.document2.DocumentListFragment;
import app.model2.EndpointConfig;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseDetailFragment;

import ui.binding.FormListBinding;
import forms.FormListFragment;
import forms.RatingViewModel;

import java.util.Arrays;
import java.util.Locale;

// Shared observer; kind selects which target and which body handles the value.
public final class StateObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0:
                ((ThemeManager) this.target).state = (EndpointConfig) object;
                return;
            case 1:
                {
                    CaseDetailFragment fragment = (CaseDetailFragment) this.target;
                    PriorityLevel priorityLevel = (PriorityLevel) object;
                    // Levels other than high are ignored, so the case view refreshes only on a high
                    // level.
                    if (priorityLevel.isHigh()) {
                        fragment.refreshUi();
                    }
                    return;
                }
            case 2:
                {
                    DocumentListFragment fragment = (DocumentListFragment) this.target;
                    RatingViewModel.RatingState ratingBannerState = (RatingViewModel.RatingState) object;
                    // Branches on the enum's ordinal, so reordering the RatingState constants
                    // would remap states to different banner layouts.
                    switch (ratingBannerState.ordinal()) {
                        case 0:
                            // Hides the banner container only; the button texts and the dismiss
                            // button's visibility stay as they were last set.
                            fragment.ratingBanner.setVisibility(View.GONE);
                            break;
                        case 1:
                            {
                                // Only this initial state makes the dismiss button visible; the
                                // feedback and rate states leave its visibility as it was.
                                fragment.ratingBanner.setVisibility(View.VISIBLE);
                                fragment.ratingBannerDismissButton.setVisibility(View.VISIBLE);
                                TextView questionTextView = fragment.ratingBannerQuestionTextView;
                                questionTextView.setText(R.string.view_main_rating_initial_title);
                                TextView positiveButton = fragment.ratingBannerPositiveButton;
                                positiveButton.setText(R.string.view_main_rating_initial_positive);
                                TextView negativeTextView = fragment.ratingBannerNegativeTextView;
                                negativeTextView.setText(R.string.view_main_rating_initial_negative);
                                break;
                            }
                        case 2:
                            {
                                fragment.ratingBanner.setVisibility(View.VISIBLE);
                                TextView questionTextView = fragment.ratingBannerQuestionTextView;
                                questionTextView.setText(R.string.view_main_rating_feedback_title);
                                TextView positiveButton = fragment.ratingBannerPositiveButton;
                                positiveButton.setText(R.string.view_main_rating_feedback_postive);
                                TextView negativeTextView = fragment.ratingBannerNegativeTextView;
                                negativeTextView.setText(R.string.view_main_rating_feedback_negative);
                                break;
                            }
                        case 3:
                            {
                                fragment.ratingBanner.setVisibility(View.VISIBLE);
                                TextView questionTextView = fragment.ratingBannerQuestionTextView;
                                questionTextView.setText(R.string.view_main_rating_rate_title);
                                TextView positiveButton = fragment.ratingBannerPositiveButton;
                                positiveButton.setText(R.string.view_main_rating_rate_positive);
                                TextView negativeTextView = fragment.ratingBannerNegativeTextView;
                                negativeTextView.setText(R.string.view_main_rating_rate_negative);
                                break;
                            }
                        // Ordinals 4 and 5 open another screen instead of changing the banner, and
                        // requireActivity throws if the fragment is no longer attached.
                        case 4:
                            fragment.getViewModel().openStoreRating(fragment.requireActivity());
                            break;
                        case 5:
                            fragment.getViewModel().openFeedback(fragment.requireActivity());
                            break;
                        default:
                            break;
                    }
                    return;
                }
            // Reached for any kind other than 0, 1 or 2, for example kind 3 or -1.
            default:
                {
                    FormListFragment fragment = (FormListFragment) this.target;
                    Boolean visible = (Boolean) object;
                    // Skips detached fragments and null values; the null check also keeps the
                    // Boolean unboxing below from throwing.
                    if (fragment.getContext() != null && visible != null) {
                        if (visible) {
                            FormListBinding binding = fragment.binding;
                            TextView versionText = binding.versionText;
                            Object[] args = new Object[2];
                            Locale locale = Locale.getDefault();
                            // Builds the label as a name with a capitalised first letter plus a
                            // fixed version, joined by one space through the "%s %s" format.
                            String initial = "d".toUpperCase(locale);
                            args[0] = initial + "eopnameapp";
                            args[1] = "2.12.0";
                            // copyOf with the same length passes a two-element array as the
                            // format's varargs, filling both placeholders in order.
                            versionText.setText(String.format("%s %s", Arrays.copyOf(args, 2)));
                            fragment.binding.versionLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.binding.versionLayout.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * The argument order is target then kind, the reverse of the field order.
     */
    public StateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
