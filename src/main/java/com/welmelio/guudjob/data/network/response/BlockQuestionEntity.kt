/*
 * Raw survey question as received. Every field, id and type included, may be null, so readers must
 * supply defaults; the image reuses AvatarEntity.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.AvatarEntity

data class BlockQuestionEntity(
    val id: String?,
    val questionType: String?,
    val title: String?,
    val description: String?,
    val required: Boolean?,
    val image: AvatarEntity?,
    val options: List<OptionEntity>?,
    val multiple: Boolean?,
    val minChoices: Int?,
    val maxChoices: Int?
)
