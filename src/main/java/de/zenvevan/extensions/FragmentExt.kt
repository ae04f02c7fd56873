/*
 * Reports whether any fragment in the list implements the back-handler interface and can currently
 * consume a back press.
 */
package de.zenvevan.extensions

import android.support.v4.app.Fragment
import de.zenvevan.presentation.components.interfaces.FragmentBackHandlerInterface

fun List<Fragment>.shouldHandleOnBackPressedInternally() = filterIsInstance<FragmentBackHandlerInterface>().filter { parentFragment -> parentFragment.couldHandleOnBackPressed() }.isNotEmpty()
