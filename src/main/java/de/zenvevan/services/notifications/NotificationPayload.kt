/*
 * Builds a serializable notification payload from an optional object plus tab and details types,
 * copying their type names, object id and title into mutable fields that Gson reads or writes
 * under the annotated JSON keys.
 */
package de.zenvevan.services.notifications

import com.google.gson.annotations.SerializedName

import de.zenvevan.data.BaseObjects
import de.zenvevan.utils.MainMenuUtility

import java.io.Serializable

class NotificationPayload(
        baseObjects: BaseObjects?,
        tabType: MainMenuUtility.TAB_TYPE?,
        detailsType: MainMenuUtility.DETAILS_TYPE?
) : Serializable {

    /**
     * Not set by the constructor; stays 0 until a caller assigns it.
     */
    var notificationId: Int = 0
    var alertTitle: String? = null
    @SerializedName("id")
    var objectId: String? = null
    @SerializedName("type")
    var objectType: String? = null
    var section: String? = null
    @SerializedName("base_id")
    var baseId: String? = null

    init {
        objectType = detailsType?.typeName
        section = tabType?.typeName
        objectId = baseObjects?.objectId.toString()
        alertTitle = baseObjects?.title
    }

    override fun toString(): String {
        return "[notifId=" + notificationId + ", alertTitle=" + alertTitle + ", objectId=" + objectId +
                ", objectType=" + objectType + " section=" + section + ", baseId=" + baseId + " ]"
    }
}
