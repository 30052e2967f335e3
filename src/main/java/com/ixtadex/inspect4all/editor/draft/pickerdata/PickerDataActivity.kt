/*
 * Opens the user picker. createIntent packs the picker method and three nullable flags as extras,
 * and onCreate picks the toolbar title from the method before handing all extras to a
 * PickerDataFragment.
 */
package com.ixtadex.inspect4all.editor.draft.pickerdata

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.deopnameapp.R
import picker.PickerDataFragment
import picker.PickerDataViewModel

class PickerDataActivity : ThemedActivity() {


    companion object {
        @JvmStatic
        fun createIntent(
            context: Context?,
            pickerMethod: PickerDataViewModel.PickerMethod?,
            memberOfTeam: Boolean?,
            addCase: Boolean?,
            myTeamMember: Boolean?
        ): Intent {
            return Intent(context, PickerDataActivity::class.java).apply {
                putExtra("pickerMethod", pickerMethod)
                putExtra("memberOfTeam", memberOfTeam)
                putExtra("addCase", addCase)
                putExtra("myTeamMember", myTeamMember)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = intent.extras
        // Only the TEAM method gets the find-user title. Any other method, or a missing extra,
        // gets the choose-user title.
        if (arguments?.getSerializable("pickerMethod") == PickerDataViewModel.PickerMethod.TEAM) {
            setToolbarTitle(R.string.find_user)
        } else {
            setToolbarTitle(R.string.choose_user)
        }

        // The title is set before this check because it must be applied on every creation. The
        // fragment is added only on first creation, since the fragment manager restores it
        // afterwards.
        if (savedInstanceState != null) return

        val pickerDataFragment = PickerDataFragment()
        pickerDataFragment.arguments = intent.extras
        replaceFragment(pickerDataFragment)
    }
}
