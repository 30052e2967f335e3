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
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.drawing.BaseTool
import app.drawing.BlurTool
import app.drawing.LineTool
import app.drawing.OnToolFinishedListener
import app.drawing.PenTool
import app.drawing.SeekBarListener
import app.storage2.TempStorage
import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity
import com.ixtadex.inspect4all.deopnameapp.R
import java.util.UUID
import ui.binding.EditorToolbarBinding

/**
 * Lets the user draw on a picture ("image_uri") with the pen, the line or the blur tool, chosen in the
 * toolbar's mode group at the size of its seek bar. Each finished stroke is drawn onto the picture,
 * so undo, redo and clear step through the pictures before and after the strokes. Confirming returns
 * the drawn-on copy as "image_uri", a file in the app's temporary storage.
 */
class ImageEditorActivity : ThemedActivity(), OnToolFinishedListener {

    private lateinit var original: Bitmap
    private lateinit var picture: Bitmap
    private lateinit var binding: EditorToolbarBinding
    private lateinit var blur: BlurTool
    private lateinit var tools: List<BaseTool>
    private lateinit var tool: BaseTool
    private val undone = ArrayList<Bitmap>()
    private val redone = ArrayList<Bitmap>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setToolbarTitle(R.string.view_editor_image_preview_title)

        val uri = intent.getParcelableExtra<Uri>("image_uri")
        original = contentResolver.openInputStream(uri!!)!!.use { BitmapFactory.decodeStream(it) }
            .copy(Bitmap.Config.ARGB_8888, true)

        val container = findViewById<ViewGroup>(R.id.themed_container)!!
        val root = layoutInflater.inflate(R.layout.editor_toolbar, container, false) as LinearLayout
        container.addView(root)
        fun <T : View> find(id: Int): T = root.findViewById<T>(id)!!
        binding = EditorToolbarBinding(root, find(R.id.undo_button), find(R.id.redo_button), find(R.id.clear_button),
            find(R.id.mode_group), find(R.id.panel), find(R.id.toolbar), find(R.id.preview), find(R.id.size_seek_bar))

        // The tools lie over the picture, each the panel's size; only the chosen one is shown and takes touches.
        blur = BlurTool(this)
        tools = listOf(PenTool(this), LineTool(this), blur)
        for (each in tools) {
            each.setListener(this)
            binding.panel.addView(each, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        show(original.copy(Bitmap.Config.ARGB_8888, true))

        val modes = listOf(R.id.mode_pen, R.id.mode_line, R.id.mode_blur)
        binding.modeGroup.setOnCheckedChangeListener { _, checked -> select(tools[modes.indexOf(checked)]) }
        binding.sizeSeekBar.listener = SeekBarListener { tool.setSize(it.progress) }
        binding.undoButton.setOnClickListener { step(undone, redone) }
        binding.redoButton.setOnClickListener { step(redone, undone) }
        binding.clearButton.setOnClickListener {
            remember()
            show(original.copy(Bitmap.Config.ARGB_8888, true))
        }
        binding.modeGroup.check(R.id.mode_pen)
    }

    private fun select(chosen: BaseTool) {
        tool = chosen
        for (each in tools) each.visibility = if (each === chosen) View.VISIBLE else View.INVISIBLE
        binding.sizeSeekBar.progress = chosen.getSize()
    }

    private fun show(bitmap: Bitmap) {
        picture = bitmap
        blur.setBitmap(bitmap)
        binding.preview.setImageBitmap(bitmap)
    }

    /** Keeps the picture as it is before a change, which drops what was undone. */
    private fun remember() {
        undone.add(picture.copy(Bitmap.Config.ARGB_8888, true))
        redone.clear()
    }

    /** Shows the last picture of one history and keeps the current one in the other. */
    private fun step(from: ArrayList<Bitmap>, to: ArrayList<Bitmap>) {
        if (from.isEmpty()) return
        to.add(picture)
        show(from.removeAt(from.size - 1))
    }

    /** A finished stroke is drawn onto the picture and leaves the tool empty. */
    override fun onToolFinished(finished: BaseTool) {
        remember()
        finished.drawTo(picture)
        finished.clear()
        finished.invalidate()
        binding.preview.invalidate()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.generic_action_confirm)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_DONE) return super.onOptionsItemSelected(item)
        // The strokes are on the picture, which is stored as a new temporary JPEG.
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
