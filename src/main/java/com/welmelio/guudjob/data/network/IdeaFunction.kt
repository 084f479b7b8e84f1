/*
 * Exposes GetIdeaMapper as a function from GetIdeaNetworkResponse to Idea, delegating the whole
 * conversion to the mapper.
 */
package com.welmelio.guudjob.data.network

import app.mapper.GetIdeaMapper
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse

class IdeaFunction(private val mapper: GetIdeaMapper)
  : (GetIdeaNetworkResponse) -> Idea {

  override fun invoke(it: GetIdeaNetworkResponse): Idea {
    return mapper.toIdea(it)
  }
}
