package com.welmelio.guudjob.android.models

/** Also the raw Retrofit-1 body of the section options call: `{"show_subsections": true}`. */
data class DepartmentDetailOptions(val showSubsections: Boolean)
