/*
 * Builds its screen in code: a full-width image of the picture with a check box below it, both
 * placed in the themed container. The picture's uri is read from the intent in onCreate and kept,
 * so the confirm action can return it together with the state of the box. Confirming wraps both in
 * one ImageItem, sets it as the result and finishes.
 */
package com.ixtadex.inspect4all.editor.multi

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.deopnameapp.R
import images.ImageItem

/**
 * Shows the picture the editor took or picked ("image_uri"); confirming hands it back as the one
 * item of "image_uris". Ticking the box marks it to be saved to the gallery as well.
 */
class MultiImageEditorActivity : ThemedActivity() {

    private lateinit var uri: Uri
    private lateinit var keepCopy: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setToolbarTitle(R.string.view_editor_image_preview_title)
        // The extra is required; without it the activity fails here.
        uri = intent.getParcelableExtra("image_uri")!!

        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val image = ImageView(this)
        image.adjustViewBounds = true
        // Decodes the whole picture at full size on the main thread, closing the stream after
        // decoding.
        image.setImageBitmap(contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) })
        // Height 0 with weight 1 lets the image take the space the check box leaves.
        layout.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        keepCopy = CheckBox(this)
        keepCopy.setText(R.string.view_editor_image_save_copy)
        layout.addView(keepCopy)
        findViewById<ViewGroup>(R.id.themed_container)!!.addView(layout)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.generic_action_confirm)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every other item, such as the toolbar's up button, is left to the base class.
        if (item.itemId != MENU_DONE) return super.onOptionsItemSelected(item)
        // The result is always a list of exactly one item, and the box state is read only at the
        // moment of confirming.
        val images = arrayListOf(ImageItem(uri, keepCopy.isChecked))
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("image_uris", images))
        finish()
        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private const val MENU_DONE = 1
    }
}
