/*
 * One answer option: id, text content and a nullable hasQuestionToShow flag.
 */
package com.welmelio.guudjob.data.network.response

data class OptionEntity(val id: String?, val content: String?, val hasQuestionToShow: Boolean?)
