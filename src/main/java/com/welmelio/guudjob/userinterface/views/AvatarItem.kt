package com.welmelio.guudjob.userinterface.views

/** What an AvatarView shows: the picture at imageUrl, or the initial of name while there is none. */
data class AvatarItem(val name: String, val imageUrl: String?)
