package acknowledgement

import com.welmelio.guudjob.android.models.Question

/** Answer of GET /v1/internal_recognitions/{id}/questions. */
class AcknowledgementQuestionsResponse(val questions: List<Question>?)
