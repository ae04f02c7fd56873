package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * Represets an account
 *
 * @property objectId the id of the account, 1 by default.
 * @property firstName the first name of the account.
 * @property lastName the last name of the account.
 */
data class Account(

        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var objectId: Int = 1,
        @Column(name = "first_name") var firstName: String?,
        @Column(name = "last_name") var lastName: String?

) : BaseModel(), Serializable {

    /**
     * No-argument constructor so the model can be built without values; object id stays 1 and both
     * names are null.
     */
    constructor() : this(1, null, null)

    /**
     * Null names print as the text "null", e.g. firstName "Ann" and lastName null gives "Ann
     * null".
     */
    fun formattedName(): String {
        return "$firstName $lastName"
    }

}
