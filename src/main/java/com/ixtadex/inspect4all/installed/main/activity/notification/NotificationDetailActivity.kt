package com.ixtadex.inspect4all.installed.main.activity.notification

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import notification.NotificationDetailFragment

/**
 * Shows one notification (intent extra "notification") in a [NotificationDetailFragment]; the
 * extras become its arguments.
 */
class NotificationDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = NotificationDetailFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            title = fragment.title
        }
    }
}
