package com.ixtadex.inspect4all.installed.main.activity.notification

import android.os.Bundle
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import notification.NotificationDetailFragment

/**
 * Shows one notification (intent extra "notification") in a [NotificationDetailFragment]; the
 * extras become its arguments.
 */
class NotificationDetailActivity : ThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // The toolbar shows the fragment's title once it is resumed.
        if (savedInstanceState == null) {
            val fragment = NotificationDetailFragment()
            fragment.arguments = intent.extras
            replaceFragment(fragment, null, false, false)
        }
    }
}
