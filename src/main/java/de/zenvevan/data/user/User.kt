/*
 * Maps a user record to database columns through ActiveAndroid annotations and makes it
 * Serializable. Nested login configuration, account and pinboard profile are stored as foreign-key
 * columns that cascade on delete, while login providers stay in memory only. The token column is
 * unique, so saving a second user with the same token replaces the first row.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

data class User(@Column(name = "token", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true) var token: String? = null,
                @Column(name = "api_secret") var apiSecret: String? = null,
                @Column(name = "login_configuration", onDelete = Column.ForeignKeyAction.CASCADE) var loginConfiguration: LoginConfiguration = LoginConfiguration(),
                @Column(name = "account", onDelete = Column.ForeignKeyAction.CASCADE) var account: Account = Account(),
                @Column(name = "pinboard_profile", onDelete = Column.ForeignKeyAction.CASCADE) var pinboardProfile: PinboardProfile = PinboardProfile(),
                var loginProviders: ArrayList<LoginProvider> = ArrayList()) : BaseModel(), Serializable {
    constructor(token: String) : this() {
        this.token = token
    }

    /**
     * copy() is shallow, so the clone shares the nested objects and the provider list with the
     * original.
     */
    fun clone(): User = copy()
}
