/*
 * Shows one image, lets the user rotate it in 90-degree steps, and on edit or use writes a copy
 * clamped with the current rotation to temporary storage before notifying the listener. The image
 * comes from a File or a stored note's file name, placed in the arguments by createArgs.
 * onViewCreated decodes it, clamps it to 2048 by 2048 and decides which menu appears. Rotation is
 * shown through the ImageView and kept in saved state.
 */
package app.ui.preview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.dao.CaseNoteDao
import app.databinding.ImagePreviewFragmentBinding
import app.model2.FileEntry
import app.storage2.ImageStorage
import app.storage2.TempStorage
import app.ui.listener.ImagePreviewListener
import app.endpoint.BitmapUtils
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.deopnameapp.R
import java.io.File
import org.joda.time.DateTime

class ImagePreviewFragment : ThemedFragment() {
    /**
     * Set only by newInstance and not kept in the arguments or saved state, so every use is
     * null-safe.
     */
    private var listener: ImagePreviewListener? = null

    private var binding: ImagePreviewFragmentBinding? = null
    /**
     * Assigned in onViewCreated; resizeBitmap replaces it with the result of clamping with the
     * current rotation.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Degrees; rotateBy keeps it at 0, 90, 180 or 270.
     */
    private var rotation = 0
    /**
     * Found only when loading by file name; delete does nothing while it is null.
     */
    private var imageModel: FileEntry? = null
    private var editable: Boolean = false
    private var deletable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            rotation = savedInstanceState.getInt("rotation", 0)
        }
    }

    /**
     * Editable wins, so the delete-only menu appears just for non-editable deletable previews.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (editable) {
            inflater.inflate(R.menu.fragment_image_preview_menu, menu)
        } else if (deletable) {
            inflater.inflate(R.menu.fragment_image_preview_delete_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {
        val view = inflater.inflate(R.layout.image_preview_fragment, container, false)
        // A layout without preview_image fails here, with the resource name in the message.
        val previewImage = ViewBindings.findChildViewById<ImageView>(view, R.id.preview_image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.preview_image)
            )
        val root = view as LinearLayout
        binding = ImagePreviewFragmentBinding(root, previewImage)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so no view is held after destruction; rotateBy and onViewCreated use binding!!
        // and need a live view.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.preview_rotate_90_cw -> rotateBy(90)
            R.id.preview_rotate_90_ccw -> rotateBy(-90)
            // Writing happens first, so the temp file is complete when onEdit runs.
            R.id.preview_edit -> {
                resizeBitmap(MAX_IMAGE_WIDTH_FOR_EDIT, MAX_IMAGE_HEIGHT_FOR_EDIT, false)
                listener?.onEdit()
            }
            R.id.preview_use -> {
                // Use clamps to 800 by 600 and writes JPEG at quality 90.
                resizeBitmap(MAX_IMAGE_WIDTH_FOR_USE, MAX_IMAGE_HEIGHT_FOR_USE, true)
                listener?.onUse()
            }
            R.id.preview_delete -> imageModel?.let { listener?.onDelete(it.uniqueIdentifier) }
            else -> return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        listener?.onTitle(
            context?.resources?.getString(R.string.view_editor_image_preview_title)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // A File argument wins when both keys are present.
        bitmap = if (args.containsKey("image_file")) {
            BitmapUtils.fromUri(
                context,
                Uri.fromFile(args.getSerializable("image_file") as File))
        } else if (args.containsKey("key_file_name")) {
            val fileName = args.getString("key_file_name")!!
            // The record's fileName is preferred; if the lookup gives null the id gets .png
            // appended, so abc becomes abc.png.
            imageModel = CaseNoteDao(context).findById(fileName) as FileEntry?
            val realFileName = imageModel?.fileName ?: run {
                DateTime()
                String.format(
                    "%s.%s",
                    fileName,
                    "png"
                )
            }
            BitmapUtils.fromUri(
                context,
                Uri.fromFile(ImageStorage(context).resolveFile(realFileName))
            )
        } else {
            throw IllegalArgumentException("missing bundle value for bitmap")
        }

        editable = requireArguments().getBoolean(KEY_EDITABLE)
        deletable = requireArguments().getBoolean(KEY_DELETABLE)

        // Called after both flags are set, and only when a menu has something to show.
        setHasOptionsMenu(deletable || editable)

        // Rotation 0 is passed here, while the shown rotation is set on the view.
        bitmap = BitmapUtils.clampBitmap(
            bitmap,
            MAX_IMAGE_WIDTH_FOR_EDIT,
            MAX_IMAGE_HEIGHT_FOR_EDIT,
            0
        )

        binding!!.previewImage.setImageBitmap(bitmap)
        binding!!.previewImage.rotation = rotation.toFloat()
    }

    fun rotateBy(degrees: Int) {
        // With 90-degree steps from a multiple of 90: 0 minus 90 is -90, reset to 270; 270 plus 90
        // is 360, reset to 0.
        rotation += degrees
        // Keep the rotation between 0 and 270 degrees
        if (rotation < 0) {
            rotation = 270
        } else if (rotation > 270) {
            rotation = 0
        }

        binding!!.previewImage.rotation = rotation.toFloat()
    }

    /**
     * Clamps the bitmap to the bounds, passing the current rotation, keeps the result as the
     * bitmap, and writes it to the temp file.
     */
    fun resizeBitmap(maxWidth: Int, maxHeight: Int, saveAsJpeg: Boolean) {
        bitmap = BitmapUtils.clampBitmap(
            bitmap,
            maxWidth,
            maxHeight,
            rotation
        )

        if (saveAsJpeg) {
            val storage = TempStorage(context)
            storage.writeBitmap(
                storage.tempFile,
                bitmap,
                Bitmap.CompressFormat.JPEG,
                90
            )
        } else {
            val storage = TempStorage(context)
            storage.writeJpeg(
                storage.tempFile,
                bitmap
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only rotation is saved; the bitmap is rebuilt from the arguments in onViewCreated.
        outState.putInt("rotation", rotation)
    }

    companion object {
        private const val KEY_FILE = "image_file"
        private const val KEY_FILE_NAME = "key_file_name"
        private const val KEY_EDITABLE = "key_editable"
        private const val KEY_DELETABLE = "key_deletable"

        private const val MAX_IMAGE_WIDTH_FOR_EDIT = 2048
        private const val MAX_IMAGE_HEIGHT_FOR_EDIT = 2048
        private const val MAX_IMAGE_WIDTH_FOR_USE = 800
        private const val MAX_IMAGE_HEIGHT_FOR_USE = 600

        /**
         * Editable follows from having an image File; callers choose only deletability.
         */
        fun createArgs(fileName: String?, inputImage: File?, isDeletable: Boolean):Bundle{
           val args = Bundle()
            if(inputImage != null) args.putSerializable(KEY_FILE, inputImage)
            if(fileName != null) args.putSerializable(KEY_FILE_NAME, fileName)
            args.putBoolean(KEY_EDITABLE, inputImage != null)
            args.putBoolean(KEY_DELETABLE, isDeletable)
            return args
        }

        /** Create an ImagePreviewFragment for the stored image with the given file name  */
        @JvmStatic
        fun newInstance(fileName: String?, isDeletable: Boolean, listener: ImagePreviewListener?): ImagePreviewFragment {
            // No image File is passed, so these fragments are never editable.
            val args = createArgs(
                fileName = fileName,
                inputImage = null,
                isDeletable = isDeletable
            )
            val fragment = ImagePreviewFragment()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

}
