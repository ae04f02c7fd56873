/*
 * Response body whose JSON "user" object is read into a PinboardProfile, which starts as an empty
 * instance.
 */
package de.zenvevan.services.webservice.response

import com.google.gson.annotations.SerializedName

import de.zenvevan.data.user.PinboardProfile

class UserPinboardProfileResponse : BaseRestResponse() {


    @SerializedName("user")
    var pinboardProfile = PinboardProfile()
}
