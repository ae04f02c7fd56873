/*
 * Shows one availability action as a label plus an optional icon, both filled from an
 * ActionViewModel by update(). Tapping the icon runs the model's action with this view's context.
 * The click listener is set on the icon only when the model has an icon.
 */
package de.zenvevan.presentation.components.views.bookings.availabilityActions

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import de.zenvevan.R
import kotlinx.android.synthetic.main.availability_action_view.view.*

class ActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    // Assigning a new model does not refresh the views by itself; call update() afterwards, as the
    // secondary constructor does.
    var actionViewModel: ActionViewModel = ActionViewModel()

    init {
        // Attaches the layout to this LinearLayout, so action_label and action_icon resolve
        // against it. It runs before any constructor body, so update() can use them.
        LayoutInflater.from(context).inflate(R.layout.availability_action_view, this, true)
    }

    constructor(context: Context, viewModel: ActionViewModel) : this(context) {
        this.actionViewModel = viewModel
        update()
    }

    fun update() {
        action_label.text = actionViewModel.label
        // With a null icon, the icon is hidden and gets no click listener, so the action cannot be
        // triggered from this view.
        actionViewModel.icon?.let {icon ->
            action_icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
            action_icon.setOnClickListener(this)
            action_icon.visibility = View.VISIBLE
        } ?: run {
            action_icon.visibility = View.GONE
        }
    }

    // Ignores which view was clicked and does nothing when the model has no action.
    override fun onClick(v: View?) {
        actionViewModel.action?.invoke(context)
    }
}
