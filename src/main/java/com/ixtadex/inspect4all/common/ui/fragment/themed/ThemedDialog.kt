package com.ixtadex.inspect4all.common.ui.fragment.themed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.account.ThemeManager

/**
 * A message dialog in the organization's colours, built from its arguments: "title", "message"
 * (resource) or "message_text", and the "positive"/"negative" button labels, whose clicks go to the
 * matching listener. A button without a listener only closes the dialog.
 */
class ThemedDialog : DialogFragment() {
    @JvmField
    var positiveListener: DialogActionListener? = null
    @JvmField
    var negativeListener: DialogActionListener? = null

    /**
     * The positive button is drawn in the accent colour instead of the primary colour.
     */
    @JvmField
    var highlightPositive = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val builder = AlertDialog.Builder(requireContext())
        if (args.containsKey("title")) builder.setTitle(args.getInt("title"))
        if (args.containsKey("message_text")) builder.setMessage(args.getString("message_text"))
        else if (args.containsKey("message")) builder.setMessage(args.getInt("message"))
        if (args.containsKey("positive")) {
            builder.setPositiveButton(args.getInt("positive"), null)
        }
        if (args.containsKey("negative")) {
            builder.setNegativeButton(args.getInt("negative"), null)
        }
        val dialog = builder.create()
        // The buttons are wired after showing, so a listener decides itself when to dismiss.
        dialog.setOnShowListener {
            val colors = ThemeManager.INSTANCE.getColors(requireContext())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                it.setTextColor(if (highlightPositive) colors.accentColor else colors.primaryColor)
                it.setOnClickListener { positiveListener?.onDialogAction(this) ?: dismiss() }
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.let {
                it.setTextColor(colors.primaryColor)
                it.setOnClickListener { negativeListener?.onDialogAction(this) ?: dismiss() }
            }
        }
        return dialog
    }

    /**
     * Closes the dialog; with allowStateLoss also after the screen's state was saved.
     */
    fun dismiss(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    fun interface DialogActionListener {
        fun onDialogAction(dialog: ThemedDialog)
    }
}
