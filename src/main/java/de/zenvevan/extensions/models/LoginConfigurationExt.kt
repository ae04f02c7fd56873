/*
 * Turns slug strings into LoginProvider objects, keeping only those for which loadByPrimaryKey
 * returns non-null, and finds the first logged-in provider in a list.
 */
package de.zenvevan.extensions.models

import de.zenvevan.data.user.LoginConfiguration
import de.zenvevan.data.user.LoginProvider

fun LoginConfiguration.toMandatoryProviders(slugsStrings: List<String>?): ArrayList<LoginProvider> {
    val loginProviders: ArrayList<LoginProvider> = ArrayList()

    // A null slug list yields an empty list; the result keeps the order of the slugs.
    slugsStrings?.forEach { slug ->
        appendValidLoginProvider(slug, loginProviders)
    }
    return loginProviders
}

private fun appendValidLoginProvider(
    slug: String,
    loginProviders: ArrayList<LoginProvider>
) {
    LoginProvider().loadByPrimaryKey(slug, "slug")?.let {
        loginProviders.add(it)
    }
}


/**
 * Get the first logged provider
 */
fun ArrayList<LoginProvider>.firstLoggedProvider(): LoginProvider? {
    return this.firstOrNull { it.loggedIn }
}
