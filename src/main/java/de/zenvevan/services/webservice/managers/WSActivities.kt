/*
 * Sends GET requests for a user's activity lists. Each public method builds a path suffix and
 * passes it to one private helper, which prefixes the API version and the stored user token and
 * parses the reply as ActivityRestResponse.
 */
package de.zenvevan.services.webservice.managers

import com.android.volley.Request

import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.ActivityRestResponse
import de.zenvevan.services.webservice.volley.VolleyParams

import java.util.HashMap

class WSActivities : WSBaseManager() {


    private fun createActivitiesRequest(
            activitiesPath: String,
            restCallback: RestCallback<*>,
            params: VolleyParams? = null
    ) {
        val userToken = PreferencesManager.instance().userToken
        // For example, activitiesPath "conventions/C1/activities" yields
        // "v3/users/{token}/conventions/C1/activities".
        val path = String.format("%s/%s/%s/%s", "v3", "users", userToken, activitiesPath)
        mPriority = Request.Priority.IMMEDIATE
        GET(path, params, ActivityRestResponse::class.java, restCallback)
    }

    fun getActivities(restCallback: RestCallback<*>) {
        this.createActivitiesRequest("activities", restCallback)
    }

    fun getConventionActivities(
            conventionCode: String,
            restCallback: RestCallback<*>
    ) {
        val conventionActivitiesPath = String.format(
                "%s/%s/%s", "conventions", conventionCode, "activities"
        )
        this.createActivitiesRequest(conventionActivitiesPath, restCallback)
    }

    fun getActivitiesByDays(restCallback: RestCallback<*>, days: Int) {
        val params = HashMap<String, String>()
        // Zero or negative days add no days entry, so the request carries an empty params object.
        if (days > 0)
            params["days"] = days.toString()

        this.createActivitiesRequest("activities", restCallback, VolleyParams(params))
    }


}
