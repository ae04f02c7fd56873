/*
 * Opens a fragment transaction, lets the lambda configure it, and optionally commits it.
 */
package de.zenvevan.extensions

import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentTransaction

inline fun FragmentActivity.supportFragmentTransaction(autocommit: Boolean = true, func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    func(fragmentTransaction)
    // Empty transactions are never committed. With autocommit false, the caller must commit.
    if (autocommit && !fragmentTransaction.isEmpty) {
        fragmentTransaction.commit()
    }
}
