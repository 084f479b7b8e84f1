package dialogs

/** The message dialog screens build with title/message/positiveButton is material-dialogs' MaterialDialog. */
typealias MessageDialog = com.afollestad.materialdialogs.MaterialDialog
