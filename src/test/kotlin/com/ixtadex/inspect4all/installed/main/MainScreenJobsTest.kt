package com.ixtadex.inspect4all.installed.main

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.document2.DocumentShareDialog
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.activity.LicensesActivity
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateActivity
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateFragment
import com.ixtadex.inspect4all.whatsnew.WhatsNewActivity
import home.slider.SliderFragment
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest

/**
 * The main screen's other jobs, from the drawer, the profile dialog, the form grid and the document list, against
 * the stand-in server (stubs/data/seed.json).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : ServerTest() {
    /** The shown row of a list holding this text, once the list's loader shows it. */
    private fun row(fragment: Fragment, id: Int, text: String): View {
        // Both are lambdas, so the recycler and its children are looked up again on each poll as
        // the list rebinds.
        val recycler = { fragment.requireView().findViewById<RecyclerView>(id)!! }
        // Only attached children are searched, so a row outside the laid-out area is never found.
        val row = { (0 until recycler().childCount).map { recycler().getChildAt(it) }.firstOrNull { text in texts(it) } }
        compose.waitUntil(10_000) { idle(); row() != null }
        return row()!!
    }

    /** Runs the click and waits for the screen it starts. */
    private fun started(click: () -> Unit): Intent {
        // Emptied first so the intent returned is the one this click caused, not one left over
        // from an earlier start.
        shadowOf(app).clearNextStartedActivities()
        click()
        compose.waitUntil(10_000) { idle(); shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Opens the profile dialog from the drawer and waits for the organization it loads. */
    private fun profile(main: MainActivity): DialogFragment {
        main.navigationFragment.binding!!.profile.performClick()
        idle()
        // The dialog is found by its tag; if it is missing or of another type, the cast throws.
        val dialog = main.supportFragmentManager.findFragmentByTag("UserSettingsDialog") as app.settings.UserSettingsDialogFragment
        // The account being set marks the end of the dialog's load.
        compose.waitUntil(10_000) { idle(); dialog.account != null }
        return dialog
    }

    @Test
    fun upgradeHelpCenterAndDeleteAccountOpenTheirPagesInTheBrowser() {
        val main = openMain()
        // The organization is on trial: the drawer offers the upgrade.
        assertEquals(View.VISIBLE, main.navigationFragment.binding!!.upgrade.visibility)
        // The upgrade entry's intent is captured here and checked in the loop below.
        val pricing = started { main.navigationFragment.binding!!.upgrade.performClick() }
        val dialog = profile(main)
        val support = started { dialog.requireView().findViewById<View>(R.id.user_settings_dialog_support)!!.performClick() }
        val deletion = started { dialog.requireView().findViewById<View>(R.id.user_settings_dialog_account_deletion)!!.performClick() }

        // Each intent must be a VIEW of server.url() followed by content/ and the page; Support,
        // for example, gives the server's url plus content/Support.
        for ((intent, page) in listOf(pricing to "Pricing", support to "Support", deletion to "AccountDeletion")) {
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(server.url() + "content/" + page, intent.dataString)
        }
        // Exactly three ContentRedirect calls, one for each link opened.
        assertEquals(3, server.calls.count { it.endsWith("/ContentRedirect") })
        // No error dialog over the screen.
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("ThemedDialog"))
        // Finishing the activity ends this test's main screen.
        main.finish()
    }

    @Test
    fun aTemplateFromTheStoreIsPreviewedAddedAndShownInTheGridAfterTheSync() {
        val main = openMain()
        // Robolectric records started activities without launching them, so the intent that
        // started captures is used to build TemplateActivity here.
        val store = Robolectric.buildActivity(TemplateActivity::class.java, started { main.formsFragment.binding!!.formAdd.performClick() }).setup().get()
        // A lambda, because the container's fragment is replaced at each step down from category
        // to template.
        val shown = { store.supportFragmentManager.findFragmentById(R.id.themed_container) }
        // The store's categories, once loaded, then the templates of one, then one template.
        compose.waitUntil(10_000) { idle(); shown() != null }
        // Maintenance is only waited for, which shows the categories loaded; Safety is the one
        // tapped.
        row(shown()!!, R.id.list, "Maintenance")
        row(shown()!!, R.id.list, "Safety").performClick()
        idle()
        row(shown()!!, R.id.list, "Playground inspection").performClick()
        idle()
        // The cast fails unless the last tap opened the template's own page.
        val template = shown() as TemplateFragment
        assertEquals("Equipment, surfaces and fences of a playground", template.binding!!.description.text.toString())

        // The preview fetches the template's example and hands the PDF to a viewer.
        val preview = started { template.binding!!.templatePreview.performClick() }
        assertEquals(Intent.ACTION_VIEW, preview.action)
        assertEquals("application/pdf", preview.type)

        // Adding it copies the form on the server and requests the full sync, which brings it to the grid.
        template.binding!!.templateAdd.performClick()
        // formUuid being set marks the end of the add call.
        compose.waitUntil(10_000) { idle(); template.template!!.formUuid != null }
        // indexOfFirst gives -1 when there is no PUT to /Form, and the lookup then throws;
        // otherwise that call's body must name tpl-2.
        assertTrue(server.bodies[server.calls.indexOfFirst { it.startsWith("PUT ") && it.endsWith("/Form") }].contains("tpl-2"))
        // The full sync the add requested is run here by hand.
        sync(requested())
        // Five idle rounds let the work the sync queued reach the grid.
        repeat(5) { idle() }
        row(main.formsFragment, R.id.recycler, "Playground inspection")
        store.finish()
        main.finish()
    }

    @Test
    fun aDocumentIsSharedFromTheDocumentList() {
        val main = openMain()
        main.navigationFragment.binding!!.documents.performClick()
        row(main.documentsFragment, R.id.document_list, "Fire safety check - Main office")
            .findViewById<View>(R.id.document_item_share)!!.performClick()
        idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("DocumentShareDialog") as DocumentShareDialog
        // shareInfo being set means the dialog has loaded what it shares.
        compose.waitUntil(10_000) { idle(); dialog.shareInfo != null }
        dialog.receiver.setText("colleague@example.test")
        dialog.message.setText("The report")
        dialog.confirmButton.performClick()
        // The dialog leaving the fragment manager marks the end of the share.
        compose.waitUntil(10_000) { idle(); !dialog.isAdded }
        val share = server.calls.indexOfFirst { it.startsWith("PUT ") && it.endsWith("/DocumentShare") }
        // The body is passed as the failure message; it must name both the document and the
        // receiver.
        assertTrue(server.bodies[share], server.bodies[share].contains("doc-1") && server.bodies[share].contains("colleague@example.test"))
        main.finish()
    }

    @Test
    fun theLicencesPageIsShippedWhereTheWebViewLoadsIt() {
        val main = openMain()
        val dialog = profile(main)
        val intent = started { dialog.requireView().findViewById<View>(R.id.user_settings_dialog_licences)!!.performClick() }
        val licences = Robolectric.buildActivity(LicensesActivity::class.java, intent).setup().get()
        idle()
        // The shadow reports the last URL the WebView was asked to load.
        val url = shadowOf(licences.findViewById<WebView>(R.id.licences_webview)!!).lastLoadedUrl
        assertEquals("file:///android_asset/open_source_licenses.html", url)
        // Cutting the URL down to open_source_licenses.html and opening it from the assets shows
        // the file ships with the app.
        val page = licences.assets.open(url.substringAfter("android_asset/")).bufferedReader().readText()
        assertTrue(page, page.contains("Retrofit") && page.contains("Apache License"))
        licences.finish()
        main.finish()
    }

    @Test
    fun theWhatsNewBannerOpensTheSliderWithThisVersionsItems() {
        // The current default is saved so finally can restore it for the tests that follow.
        val locale = Locale.getDefault()
        // The banner is shown to Dutch users only.
        Locale.setDefault(Locale("nl", "NL"))
        try {
            val main = openMain()
            val banner = main.formsFragment.binding!!.whatsNewBanner
            compose.waitUntil(10_000) { idle(); banner.visibility == View.VISIBLE }
            val intent = started { banner.performClick() }
            assertEquals(WhatsNewActivity::class.java.name, intent.component!!.className)
            // Opening the banner must have stored 195 under preference_whats_new_version.
            assertEquals(195, PreferenceManager.getDefaultSharedPreferences(app).getInt("preference_whats_new_version", 0))

            val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java, intent).setup().get()
            idle()
            val slider = whatsNew.supportFragmentManager.findFragmentById(R.id.whats_new_slider) as SliderFragment
            val pages = slider.imageSlider.adapter!!
            // Each page is instantiated from the ViewPager's adapter, and its first text is taken
            // as its title.
            val titles = (0 until pages.count).map { texts(pages.instantiateItem(slider.imageSlider, it) as View).first() }
            assertEquals(listOf("Template store", "Cases", "Tasks by month"), titles)
            // One dot for each of the three pages.
            assertEquals(3, slider.tabDots.tabCount)
            whatsNew.findViewById<View>(R.id.whats_new_close)!!.performClick()
            assertTrue(whatsNew.isFinishing)
            main.finish()
        } finally {
            // Restored in finally, so a failed assertion does not leave the Dutch locale in place.
            Locale.setDefault(locale)
        }
    }
}
