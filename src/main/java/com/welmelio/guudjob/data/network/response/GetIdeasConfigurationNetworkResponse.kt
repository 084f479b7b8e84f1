package com.welmelio.guudjob.data.network.response

/** The field name is the wire name. */
data class GetIdeasConfigurationNetworkResponse(val can_upload_image: Boolean?)
