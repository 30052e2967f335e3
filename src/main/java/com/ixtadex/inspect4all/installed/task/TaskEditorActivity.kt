package com.ixtadex.inspect4all.installed.task

import android.os.Bundle
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import app.task.editor.TaskEditorFragment

/**
 * Creates a task, or edits the one passed as intent extra "task_uuid", in a [TaskEditorFragment];
 * the extras become its arguments. ThemedActivity is a BaseActivity, which the editor's camera
 * permission request needs.
 */
class TaskEditorActivity : ThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // The toolbar shows the fragment's title once it is resumed.
        if (savedInstanceState == null) {
            val fragment = TaskEditorFragment()
            fragment.arguments = intent.extras
            replaceFragment(fragment, null, false, false)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
