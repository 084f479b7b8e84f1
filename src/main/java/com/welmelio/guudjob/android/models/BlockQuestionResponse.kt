/*
 * The answer lives in content for a single answer and in contentMultiple for a multiple-choice
 * one, and valid checks the field chosen by multiple.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

/** The answer being given to one question; a multiple-choice question collects option ids. */
data class BlockQuestionResponse(
    val id: String,
    val authorId: String,
    val title: String,
    val questionTitle: String,
    val questionType: BlockQuestionType,
    val multiple: Boolean
) : Serializable {
    /**
     * Only the constructor values take part in equals, hashCode and copy; content, questionContent
     * and contentMultiple are left out.
     */
    var content: String? = null
    var questionContent: String? = null
    /**
     * Starts empty and is filled in place; the list object itself is never replaced.
     */
    val contentMultiple: MutableList<String> = ArrayList()

    /** The question answered: the same id, under the name the answer lists use. */
    val questionId: String get() = id

    /**
     * A multiple question with no option chosen is invalid, and so is a single one whose content
     * is only spaces.
     */
    fun valid(): Boolean = if (multiple) contentMultiple.isNotEmpty() else !content.isNullOrBlank()
}
