/*
 * Reports whether a User has any login providers.
 */
package de.zenvevan.extensions.models

import de.zenvevan.data.user.User

fun User.hasLoginProviders(): Boolean {
    return loginProviders.isNotEmpty()
}
