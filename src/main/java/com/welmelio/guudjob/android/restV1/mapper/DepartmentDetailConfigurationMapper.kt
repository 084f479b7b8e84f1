/*
 * Converts a department detail configuration entity into its model. The void-rate flag is
 * required.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.DepartmentDetailConfigurationEntity

class DepartmentDetailConfigurationMapper {
    fun transform(configuration: DepartmentDetailConfigurationEntity): DepartmentDetailConfiguration {
        // A null flag throws a plain Exception. helpButton passes through unchanged, including
        // when it is blank or null.
        val canDoVoidRate = configuration.canDoVoidRate ?: throw Exception(
            "missing can do void rate"
        )
        return DepartmentDetailConfiguration(
            canDoVoidRate,
            configuration.helpButton
        )
    }
}
