package com.welmelio.guudjob.data.network.response

/** The results of the answered survey, shown right after sending it. */
data class CreatePerformanceSurveyAnswersResponse(val surveyResponse: PerformanceSurveyResponse?)
