/*
 * A list of ranking items together with the configuration behind it.
 */
package com.welmelio.guudjob.android.models

data class PeldaNex(val configuration: PeldaNexConfiguration, val items: List<RankingItem>)
