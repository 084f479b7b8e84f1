/*
 * The previous and next page numbers, either of which may be null, and a total count.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Pagination(val prevPage: Int?, val nextPage: Int?, val totalCount: Int) : Serializable
