/*
 * Callback with a plain success and a distinct failure for premium companies.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ICreateEmployeeProfessionInterface : IRestInterface {
    fun onSuccess()
    fun onFailureCompanyIsPremium()
}
