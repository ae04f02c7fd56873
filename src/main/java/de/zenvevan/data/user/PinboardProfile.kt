package de.zenvevan.data.user

import com.activeandroid.annotation.Column
import com.google.gson.annotations.SerializedName
import de.zenvevan.data.BaseModel
import java.io.Serializable

/**
 * A profile represents a user. A user can be an anonymous guest or registered user.
 *
 * @property objectId the id of the profile, 1 by default.
 * @property isRegistered whether the profile represents a registered user.
 */
data class PinboardProfile(

        @Column(name = "object_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) var objectId: Int = 1,
        @Column(name = "name") var name: String?,
        @SerializedName("image") @Column(name = "image_url") var imageUrl: String?,
        @Column(name = "email") var email: String?,
        @Column(name = "is_registered") var isRegistered: Boolean = false

) : BaseModel(), Serializable {

    /**
     * No-argument constructor gives object id 1, null name, image URL and email, and not
     * registered; saving replaces any row with id 1.
     */
    constructor() : this(1, null, null, null)
}
