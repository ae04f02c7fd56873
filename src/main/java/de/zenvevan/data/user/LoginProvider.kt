package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * A login provider with its login URL and whether the user is logged in with it.
 *
 * @property user the user this provider belongs to; deleted along with it.
 */
data class LoginProvider(

        @Column(name = "slug", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var slug: String?,
        @Column(name = "name") var name: String?,
        @Column(name = "login_url") var loginUrl: String?,
        @Column(name = "logged_in") var loggedIn: Boolean = false,
        @Column(name = "fk_user", onDelete = Column.ForeignKeyAction.CASCADE) var user: User? = null

) : BaseModel(), Serializable {

    /**
     * No-argument constructor leaves slug, name and URL null, loggedIn false and no user.
     */
    constructor() : this(null, null, null)

    /**
     * Shows the provider name, or an empty string when the name is null.
     */
    override fun toString(): String {
        return (name) ?: ""
    }
}
