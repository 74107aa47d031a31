/*
 * A DialogFragment whose view is built in code and shows a spinner beside a string resource passed
 * through its arguments.
 */
package com.cytaria.wifi.redrabbit.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A small progress dialog with a text. */
class ProgressDialogFragmentCT : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(context).apply {
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            // requireArguments throws unless show has set the arguments first, so newInstance must
            // be followed by show.
            addView(TextView(context).apply { setText(requireArguments().getInt("text")) })
        }

    /** Shows it at once, so that it is added before this returns. */
    fun show(manager: FragmentManager, textResId: Int, cancelable: Boolean) {
        // Arguments and cancelability are set before showNow, because the view reads the text key
        // as soon as it is created.
        arguments = Bundle().apply { putInt("text", textResId) }
        isCancelable = cancelable
        showNow(manager, "progress")
    }

    companion object {
        fun newInstance() = ProgressDialogFragmentCT()
    }
}
