/*
 * One answer's text, keyed by answer id and question id; Serializable.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class SurveyAnswer(val answerId: String, val questionId: String, val content: String) : Serializable
