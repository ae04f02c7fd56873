// View accessors for layout availability_action_view, as the Kotlin Android Extensions plugin generated them.
package kotlinx.android.synthetic.main.availability_action_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.zenvevan.R

/**
 * Each access looks the view up again; nothing is cached.
 */
val View.action_label: TextView
    get() = findViewById(R.id.action_label)

val View.action_icon: ImageView
    get() = findViewById(R.id.action_icon)
