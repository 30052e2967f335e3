package app.drawer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * An activity with the navigation drawer: the drawer's fragment goes in themed_drawer, which slides
 * in from the start edge; the toolbar carries the drawer's navigation icon.
 */
abstract class DrawerActivity : ThemedActivity() {
    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerToggle: ActionBarDrawerToggle

    override fun wrapContentView(content: View): View {
        drawerLayout = DrawerLayout(this)
        drawerLayout.addView(
            content,
            DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val drawer = FrameLayout(this)
        drawer.id = R.id.themed_drawer
        val drawerParams = DrawerLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.drawer_width), ViewGroup.LayoutParams.MATCH_PARENT
        )
        drawerParams.gravity = Gravity.START
        drawerLayout.addView(drawer, drawerParams)
        return drawerLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
    }

    fun openDrawer() = drawerLayout.openDrawer(Gravity.START)

    fun closeDrawer() = drawerLayout.closeDrawer(Gravity.START)

    fun isDrawerOpen(): Boolean = drawerLayout.isDrawerOpen(Gravity.START)
}
