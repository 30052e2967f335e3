/*
 * Lists the templates of one category in a RecyclerView and reports a tapped row to the host
 * together with its category. The category index comes from the "template_index" argument and is
 * read again in onViewCreated, notify and getTitle. onAttach requires the host context to
 * implement both OnTemplateClickListener and TemplateDataSource. onViewCreated copies the
 * category's templates into a MatrixCursor for a TemplateAdapter, which calls back into notify.
 */
package com.ixtadex.inspect4all.installed.main.fragment.form.template

import android.content.Context
import android.database.MatrixCursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import listbinding.RecyclerBinding
import app.model2.FormTemplateRecord
import app.form.template.TemplateAdapter
import app.form.template.TemplateDataSource
import app.account.ThemeManager

class TemplateListFragment : ThemedFragment(), Observer<FormTemplateRecord> {
    /**
     * Set in onAttach; while null, the list gets a null cursor and getTitle returns null.
     */
    private var dataSource: TemplateDataSource? = null
    /**
     * Replaced in every onViewCreated, so each new RecyclerView gets a fresh adapter with this
     * fragment as its click listener.
     */
    private var adapter: TemplateAdapter =
        TemplateAdapter()
    private var listener: OnTemplateClickListener? = null
    /**
     * Valid only between onCreateView and onDestroyView; cleared so the destroyed view is not kept
     * alive.
     */
    private var binding: RecyclerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = TemplateAdapter()
        adapter.clickListener = this
        binding!!.list.adapter = adapter

        binding!!.list.layoutManager = LinearLayoutManager(context)

        binding!!.list.addItemDecoration(
            HorizontalLineDecoration(
                context, ThemeManager.INSTANCE.colors.borderColor
            )
        )
        // Despite the key name, this value is the category index; a missing key gives 0.
        val categoryIndex = requireArguments().getInt("template_index")

        // Expose the templates of the category to the adapter as a cursor
        val templates = dataSource?.getTemplatesForCategory(categoryIndex)
        // One row per template, with _id set to its index in the category, so the second template
        // gets _id 1. deleted is stored as 1 or 0, the date as text, and a null formUuid, picture
        // or example stays null in its column.
        val cursor: MatrixCursor?
        if (templates != null) {
            cursor = MatrixCursor(
                arrayOf(
                    "_id", "unique_identifier", "deleted", "date_last_updated", "iconId", "name", "text",
                    "formUuid", "pictureUuid", "exampleUuid"
                )
            )
            for (i in templates.indices) {
                val template = templates[i]
                cursor.addRow(
                    arrayOf<Any?>(
                        i,
                        template.uniqueIdentifier,
                        if (template.deleted) 1 else 0,
                        template.dateLastUpdated.toString(),
                        template.iconId,
                        template.name,
                        template.text,
                        template.formUuid,
                        template.picture,
                        template.example
                    )
                )
            }
        } else {
            cursor = null
        }
        // A null cursor is passed when no data source is attached or it returns no list for this
        // category.
        adapter.swapCursor(cursor)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both checks throw ClassCastException before any field is assigned.
        if (context !is OnTemplateClickListener) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + OnTemplateClickListener::class.java.simpleName)
        }
        if (context !is TemplateDataSource) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + TemplateDataSource::class.java.simpleName)
        }
        listener = context
        dataSource = context
    }

    /**
     * Reports the category index from the arguments and the row position. Tapping the third row of
     * category 2 reports (2, 2), which addresses the same template in the data source.
     */
    override fun notify(viewHolder: EntityViewHolder<FormTemplateRecord>) {
        listener?.onTemplateClicked(
            requireArguments().getInt("template_index"),
            viewHolder.adapterPosition
        )
    }

    override fun getTitle(): String? {
        val categoryIndex = requireArguments().getInt("template_index")
        // Returns null when no data source is attached or it has no categories; an index outside
        // the category list throws.
        return dataSource?.categories?.get(categoryIndex)?.name
    }

    interface OnTemplateClickListener {
        /**
         * Both indexes address the same lists that TemplateDataSource exposes.
         */
        fun onTemplateClicked(categoryIndex: Int, templateIndex: Int)
    }

    companion object
}
