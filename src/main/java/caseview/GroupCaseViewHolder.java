/*
 * Shows a case row whose owner label and icon depend on whether the case belongs to a group. A
 * case with a groupName shows that name and the group icon. A case without one shows the user
 * icon, and shows the private-owner string when it has a userId, or no label at all when it has
 * none.
 */
package caseview;

import android.view.ViewGroup;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.feature.caze.view.adapter.CaseViewHolder;

import id.CaseModel2;

public final class GroupCaseViewHolder extends CaseViewHolder {

    public GroupCaseViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public String getOwnerLabel() {
        CaseModel2 caze = entity;
        String group = caze.groupName;

        // For example, a null groupName with a non-null userId shows the private-owner text, and
        // if both are null the label is null.
        if (group != null)
            return group;
        else if (caze.userId != null)
            return getContext().getString(R.string.view_main_case_item_detail_owner_private);
        else
            return null;
    }

    @Override
    public int getIconRes() {
        CaseModel2 caze = entity;
        String group = caze.groupName;

        if (group != null)
            return R.drawable.ic_group;
        else
            return R.drawable.ic_user;
    }
}
