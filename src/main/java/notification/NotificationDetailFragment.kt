/*
 * Shows one notification record on a detail screen: its name, date and time, description, optional
 * form text and optional linked document, plus an OK button. The record comes from
 * activeNotification if a caller set it beforehand, otherwise from the "notification" parcelable
 * argument. The linked document is looked up through DocumentTable and kept in document. Clicks on
 * the document row and on the button go to listener objects built with this fragment.
 */
package notification

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dao.DocumentTable
import app.datasource.DataSourceClickHandler
import app.model2.DocumentEntity
import app.ui.click.ActionClickListener
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.deopnameapp.R
import databinding.NotificationDetailBinding
import java.util.Locale
import id.TextBlobRecord
import org.joda.time.format.DateTimeFormat

class NotificationDetailFragment : ThemedFragment() {

    /**
     * Set between onCreateView and onDestroyView only; every binding!! access assumes the view
     * exists.
     */
    private var binding: NotificationDetailBinding? = null
    var document: DocumentEntity? = null
    lateinit var activeNotification: TextBlobRecord

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.notification_detail_fragment, container, false)
        binding = NotificationDetailBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A value assigned before the view is created takes precedence over the arguments; with
        // neither present the fragment fails with IllegalStateException.
        if (!this::activeNotification.isInitialized) {
            val args = arguments
            if (args != null) {
                activeNotification = args.getParcelable("notification") ?: throw IllegalStateException(
                    "No ExpandedNotificationEntity passed"
                )
            } else {
                throw IllegalStateException("No ExpandedNotificationEntity passed")
            }
        }

        // bind notification details
        binding!!.notificationName.text = activeNotification.name
        (binding!!.dateGroup.icon as ImageView).setImageResource(R.drawable.ic_clock)
        (binding!!.dateGroup.title as TextView).setText(R.string.generic_label_dateTime)
        binding!!.dateGroup.value.text =
            activeNotification.date.toString(DateTimeFormat.shortDateTime().withLocale(Locale.getDefault()))

        // description
        (binding!!.descriptionGroup.icon as ImageView).setImageResource(R.drawable.ic_info)
        (binding!!.descriptionGroup.title as TextView).setText(R.string.generic_label_description)
        binding!!.descriptionGroup.value.text = activeNotification.description

        // The form row shows the record's text and is hidden when there is none.
        if (activeNotification.hasText()) {
            (binding!!.formGroup.icon as ImageView).setImageResource(R.drawable.ic_file)
            (binding!!.formGroup.title as TextView).setText(R.string.generic_component_form)
            binding!!.formGroup.value.text =
                if (activeNotification.hasText()) activeNotification.text else getString(R.string.view_task_formname_unknown)
        } else {
            binding!!.formGroup.root.visibility = View.GONE
        }

        // The document row appears only for a non-empty documentId; its arrow is shown only when a
        // matching document with a name is found, and a missing document shows the unknown-name
        // label.
        if (!TextUtils.isEmpty(activeNotification.documentId)) {
            val documentDao = DocumentTable(requireContext())
            document = documentDao.findById(activeNotification.documentId) as DocumentEntity?
            if (document?.name != null) {
                binding!!.documentGroup.arrow.visibility = View.VISIBLE
            }
            (binding!!.documentGroup.icon as ImageView).setImageResource(R.drawable.ic_file)
            (binding!!.documentGroup.title as TextView).setText(R.string.generic_component_document)
            binding!!.documentGroup.value.text =
                if (document != null) document!!.name else getString(R.string.view_task_formname_unknown)
        } else {
            binding!!.documentGroup.root.visibility = View.GONE
        }


        // The button is put into an enabled OK state each time the view is built.
        binding!!.button.setText(R.string.generic_response_ok)
        binding!!.button.isEnabled = true


        // set up listeners
        binding!!.documentGroup.root.setOnClickListener(DataSourceClickHandler(this, 8))
        binding!!.button.setOnClickListener(ActionClickListener(this, 13))
    }

    override fun getTitle(): String = getString(R.string.view_main_notification_title)

}
