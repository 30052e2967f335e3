package com.ixtadex.inspect4all.editor.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.drawing.PenTool
import app.storage2.TempStorage
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.deopnameapp.R
import java.util.UUID

/**
 * Lets the user draw on a picture ("image_uri") with the pen; confirming returns the drawn-on copy
 * as "image_uri", a file in the app's temporary storage.
 */
class ImageEditorActivity : ThemedActivity() {

    private lateinit var picture: Bitmap
    private lateinit var pen: PenTool

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setToolbarTitle(R.string.view_editor_image_preview_title)

        val uri = intent.getParcelableExtra<Uri>("image_uri")
        picture = contentResolver.openInputStream(uri!!)!!.use { BitmapFactory.decodeStream(it) }
            .copy(Bitmap.Config.ARGB_8888, true)

        val frame = FrameLayout(this)
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_XY
        image.setImageBitmap(picture)
        frame.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pen = PenTool(this)
        frame.addView(pen, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        findViewById<ViewGroup>(R.id.themed_container)!!.addView(frame)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.generic_action_confirm)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_DONE) return super.onOptionsItemSelected(item)
        // The strokes are drawn onto the picture, which is stored as a new temporary JPEG.
        pen.drawTo(picture)
        val storage = TempStorage(this)
        val file = storage.createTempFile(UUID.randomUUID().toString())
        storage.writeJpeg(file, picture)
        setResult(Activity.RESULT_OK, Intent().putExtra("image_uri", storage.getUri(file)))
        finish()
        return true
    }

    companion object {
        private const val MENU_DONE = 1

        @JvmStatic
        fun createIntent(context: Context?, uri: Uri?): Intent =
            Intent(context, ImageEditorActivity::class.java).putExtra("image_uri", uri)
    }
}
