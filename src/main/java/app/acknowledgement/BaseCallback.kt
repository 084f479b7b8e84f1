package app.acknowledgement

import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface

/**
 * What a repository callback must take besides its result: the REST failures.
 */
interface BaseCallback : IRestInterface
