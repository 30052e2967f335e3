package com.ixtadex.inspect4all.installed.main.activity.task

import android.os.Bundle
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import app.task.TaskDetailFragment

/**
 * Shows one task (intent extra "task") in a [TaskDetailFragment]; the extras become its arguments.
 */
class TaskDetailActivity : ThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // The toolbar shows the fragment's title once it is resumed.
        if (savedInstanceState == null) {
            val fragment = TaskDetailFragment()
            fragment.arguments = intent.extras
            replaceFragment(fragment, null, false, false)
        }
    }
}
