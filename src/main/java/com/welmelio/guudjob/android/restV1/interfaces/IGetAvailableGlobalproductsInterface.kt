/*
 * Receives the available products as an ArrayList of integers.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IGetAvailableGlobalproductsInterface : IRestInterface {
    fun onSuccess(products: ArrayList<Int>)
}
