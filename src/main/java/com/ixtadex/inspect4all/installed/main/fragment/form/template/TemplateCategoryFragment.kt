/*
 * Shows the template categories supplied by the host activity as a RecyclerView list and reports a
 * tapped row back to the host by its position. onAttach requires the host context to implement
 * both OnCategorySelectedListener and TemplateDataSource, and keeps it as the listener and data
 * source. onViewCreated copies the categories into an in-memory MatrixCursor and hands it to a
 * CategoryAdapter that calls back into notify. Rows are added in list order, so a row's position
 * matches the category's index in the data source.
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
import com.ixtadex.inspect4all.deopnameapp.R
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import listbinding.RecyclerBinding
import app.form.template.CategoryAdapter
import app.form.template.TemplateCategory
import app.form.template.TemplateDataSource
import app.account.ThemeManager

class TemplateCategoryFragment : ThemedFragment(), Observer<TemplateCategory> {
    /**
     * Implemented by the host activity; the position passed is the tapped row's adapter position,
     * which is also the category's index in TemplateDataSource.categories.
     */
    interface OnCategorySelectedListener {
        fun onCategorySelected(position: Int)
    }

    /**
     * Set in onAttach from the host context; while null, onViewCreated passes a null cursor to the
     * adapter.
     */
    private var dataSource: TemplateDataSource? = null

    /**
     * Replaced with a new instance in every onViewCreated, so each newly created RecyclerView gets
     * its own adapter wired to this fragment.
     */
    private var adapter: CategoryAdapter =
        CategoryAdapter()
    private var listener: OnCategorySelectedListener? = null
    /**
     * Non-null only between onCreateView and onDestroyView; cleared so the fragment holds no
     * reference to a destroyed view hierarchy.
     */
    private var binding: RecyclerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerBinding.inflate(layoutInflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = CategoryAdapter()
        adapter.clickListener = this
        binding!!.list.adapter = adapter

        binding!!.list.layoutManager = LinearLayoutManager(context)

        val context = this.context
        // Draws separator lines between rows in the theme's border colour.
        binding!!.list.addItemDecoration(
            HorizontalLineDecoration(
                context,
                ThemeManager.INSTANCE.colors.borderColor
            )
        )

        // Expose the categories to the adapter as a cursor
        val categories = dataSource?.categories
        // Each category becomes one row whose _id is its list index, so the third category gets
        // _id 2; deleted is stored as 1 or 0 and the last-updated date as its string form.
        val cursor: MatrixCursor?
        if (categories != null) {
            cursor = MatrixCursor(
                arrayOf("_id", "unique_identifier", "deleted", "date_last_updated", "iconId", "name")
            )
            for (i in categories.indices) {
                val category = categories[i]
                cursor.addRow(
                    arrayOf<Any?>(
                        i,
                        category.uniqueIdentifier,
                        if (category.deleted) 1 else 0,
                        category.dateLastUpdated.toString(),
                        category.iconId,
                        category.name
                    )
                )
            }
        } else {
            cursor = null
        }
        // A null cursor is passed when the data source is missing or has no category list.
        adapter.swapCursor(cursor)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both checks run before any field is assigned, so a host missing either interface fails
        // with ClassCastException at attach time rather than later in onViewCreated.
        if (context !is OnCategorySelectedListener) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + OnCategorySelectedListener::class.java.simpleName)
        }
        if (context !is TemplateDataSource) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + TemplateDataSource::class.java.simpleName)
        }
        listener = context
        dataSource = context
    }

    override fun notify(viewHolder: EntityViewHolder<TemplateCategory>) {
        // The position is forwarded as is; RecyclerView reports NO_POSITION (-1) for a holder that
        // is not bound to an item.
        listener?.onCategorySelected(viewHolder.adapterPosition)
    }

    override fun getTitle(): String? {
        return getString(R.string.generic_component_template_category_plural)
    }


}
