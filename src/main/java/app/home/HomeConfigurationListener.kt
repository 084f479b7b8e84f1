/*
 * Receives the home configuration once the presenter has loaded it.
 */
package app.home

import com.welmelio.guudjob.android.models.HomeConfiguration

interface HomeConfigurationListener {

    fun onConfigurationLoaded(configuration: HomeConfiguration)

}
