package app.nav

import java.lang.reflect.Modifier

/**
 * The screens of other parts of the app that home and navigation open, reached by class name, so
 * home and navigation run while one of them is not in the build: each call then gives null and
 * the caller shows or opens another screen.
 */
object Screens {

    const val TRAININGS = "app.surveys.TrainingsOnboardingTimelineFragment"
    const val PUSH_SURVEYS = "app.surveys.PushSurveysFragment"
    const val RECOGNITIONS = "app.surveys.RecognitionsTabsFragment"
    const val IDEAS = "app.surveys.IdeasTimelineFragment"
    const val FEEDBACK = "app.surveys.FeedbackTimelineFragment"
    const val GENERAL_TIMELINE = "app.list.ListFragment"
    const val GLOBAL_SEARCH = "com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity"
    const val SEARCH_MODE = "app.usersearch2.UserSearchFragment\$SearchMode"
    const val MAIN_COMPANY = "com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity"
    const val NEW_SUGGESTION = "com.welmelio.guudjob.userinterface.suggestions.NewSuggestionActivity"
    const val CHATS = "com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity"

    fun has(className: String): Boolean = load(className) != null

    /** Calls [method] of the class's companion object, or its static one, with [args]. */
    fun call(className: String, method: String, vararg args: Any?): Any? {
        val type = load(className) ?: return null
        val companion = type.declaredFields
            .firstOrNull { Modifier.isStatic(it.modifiers) && it.type.declaringClass == type && !it.type.isEnum }
            ?.also { it.isAccessible = true }
            ?.get(null)
        val owner = companion?.javaClass ?: type
        val function = owner.methods.firstOrNull { it.name == method && it.parameterTypes.size == args.size }
            ?: return null
        return function.invoke(if (Modifier.isStatic(function.modifiers)) null else companion, *args)
    }

    /** A new instance through the constructor taking [args]. */
    fun create(className: String, vararg args: Any?): Any? =
        load(className)?.constructors?.firstOrNull { it.parameterTypes.size == args.size }?.newInstance(*args)

    fun enumValue(className: String, name: String): Any? =
        load(className)?.enumConstants?.firstOrNull { (it as Enum<*>).name == name }

    private fun load(className: String): Class<*>? =
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
}
