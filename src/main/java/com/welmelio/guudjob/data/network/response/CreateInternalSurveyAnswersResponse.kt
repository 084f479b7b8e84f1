package com.welmelio.guudjob.data.network.response

/** No field of this body is read. */
class CreateInternalSurveyAnswersResponse
