package com.welmelio.guudjob.userinterface.views

/** What a SponsorView shows: the sponsor's logo. */
data class SponsorItem(val logoUrl: String?)
