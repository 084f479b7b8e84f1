package app.logging

/** Callers reach the same login and link opening under this name. */
typealias ScreenNavigator = ActivityLinkOpener
