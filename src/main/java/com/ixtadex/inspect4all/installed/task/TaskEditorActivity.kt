package com.ixtadex.inspect4all.installed.task

import android.os.Bundle
import app.nfc2.BaseActivity
import app.task.editor.TaskEditorFragment

/**
 * Creates a task, or edits the one passed as intent extra "task_uuid", in a [TaskEditorFragment];
 * the extras become its arguments. A BaseActivity, so the editor can ask for the camera.
 */
class TaskEditorActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = TaskEditorFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            title = fragment.title
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
