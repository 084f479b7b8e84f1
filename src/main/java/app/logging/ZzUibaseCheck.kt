package app.logging
import android.app.Activity
import app.ui.BasePresenterHolder
import presentation.base.Presenter
private class ZzA(p: Presenter) : BasePresenterHolder<Presenter>(p)
private class ZzB(p: Presenter) : BasePresenterHolder(p) { fun f() = presenter.get() ?: presenterReference.get() ?: getPresenter().get() }
private fun zz(a: Activity) { ScreenNavigator.openLoginScreen(a); ScreenNavigator.openLink(a, "x") }
