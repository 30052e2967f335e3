package com.ixtadex.inspect4all.installed.main.activity.task

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.task.TaskDetailFragment

/**
 * Shows one task (intent extra "task") in a [TaskDetailFragment]; the extras become its arguments.
 */
class TaskDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = TaskDetailFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            title = fragment.title
        }
    }
}
