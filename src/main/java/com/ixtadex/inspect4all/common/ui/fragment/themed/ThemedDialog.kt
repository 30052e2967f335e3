package com.ixtadex.inspect4all.common.ui.fragment.themed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message dialog built from its arguments: "title", "message" (resource) or "message_text",
 * and the "positive"/"negative" button labels, whose clicks go to the matching listener.
 */
class ThemedDialog : DialogFragment() {
    @JvmField
    var positiveListener: DialogActionListener? = null
    @JvmField
    var negativeListener: DialogActionListener? = null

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
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { positiveListener?.onDialogAction(this) ?: dismiss() }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { negativeListener?.onDialogAction(this) ?: dismiss() }
        }
        return dialog
    }

    fun interface DialogActionListener {
        fun onDialogAction(dialog: ThemedDialog)
    }
}
