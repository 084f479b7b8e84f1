/*
 * A Gson serializer that writes only the question id, the answer and questionContent, leaving out
 * the title, type and author.
 */
package com.welmelio.guudjob.android.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Sends an answer as {"question_id", "content", "question_content"}; for a multiple-choice question
 * "content" is the array of chosen option ids.
 */
class BlockQuestionResponseSerializer : JsonSerializer<BlockQuestionResponse> {
    override fun serialize(src: BlockQuestionResponse, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("question_id", src.id)
            // The multiple flag alone decides the shape: multiple gives content as an array such
            // as ["a","b"], with an empty list giving [], and otherwise content is a single value.
            if (src.multiple) {
                add("content", JsonArray().apply { src.contentMultiple.forEach { add(it) } })
            } else {
                addProperty("content", src.content)
            }
            addProperty("question_content", src.questionContent)
        }
}
