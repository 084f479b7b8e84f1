/*
 * Serializable, and all four of its values are nullable strings, not numbers.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

data class BlockResult(val name: String?, val percentage: String?, val percentageCoworkers: String?, val target: String?) : Serializable
