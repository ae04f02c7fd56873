/*
 * Holds the login options that booking requires and that startup shows, as a persisted model that
 * is also Serializable.
 */
package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * object_id is unique with REPLACE on conflict, so saving instances left at the default id 1
 * overwrites one row.
 */
data class LoginConfiguration(

        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var objectId: Int = 1,
        @Column(name = "booking_requires_login_with") var bookingRequiresLoginWith: List<String>? = null,
        @Column(name = "startup_shows_login_with") var startupShowsLoginWith: List<String>? = null

) : BaseModel(), Serializable
