/*
 * Callback whose success reports only whether sections should be shown.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ICheckCompanyOptionsInterface : IRestInterface {
    fun onShowSections(show: Boolean)
}
