package com.welmelio.guudjob.android.restV1.responses

/** Body of the calls that answer only with success: `{}`. */
class EmptyResponse
