package app.drawer

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * An activity with the navigation drawer; its toolbar carries the drawer's navigation icon.
 */
abstract class DrawerActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
}
