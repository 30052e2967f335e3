/*
 * Shows a case row labelled with the entity's ownerName, always with the user icon, whatever the
 * case's group.
 */
package caseview;

import android.view.ViewGroup;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.feature.caze.view.adapter.CaseViewHolder;

public final class PersonalCaseViewHolder extends CaseViewHolder {

    public PersonalCaseViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public String getOwnerLabel() {
        return entity.ownerName;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_user;
    }

}
