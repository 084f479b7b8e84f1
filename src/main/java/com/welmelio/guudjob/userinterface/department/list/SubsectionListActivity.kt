/*
 * Hosts the subsection list for one department, or forwards straight to that department's detail
 * screen when the department should not show subsections. The department id comes from the launch
 * intent and keys the shared detail view model. The options that the view model emits decide the
 * branch. The list fragment is added once under a fixed tag, and it reports its title back through
 * the Listener callback, which is attached only while the activity is resumed.
 */
package com.welmelio.guudjob.userinterface.department.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import department.DepartmentDetailViewModel
import department.DepartmentDetailViewModelFactory
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import app.text.ResourceIds

class SubsectionListActivity : AppCompatActivity(), SubsectionListFragment.Listener {
    /**
     * The non-null assertion makes any launch without the departmentId extra throw on first
     * access; launch() always supplies it.
     */
    private val departmentIdLazy by lazy {
        intent.getStringExtra(departmentIdKey)!!
    }

    /**
     * The factory passes the department id into the view model, so the provider returns one
     * instance per activity scope across configuration changes.
     */
    private val viewModelLazy by lazy {
        val key = departmentId
        ViewModelProviders.of(this, DepartmentDetailViewModelFactory(key)).get(DepartmentDetailViewModel::class.java)
    }

    private val departmentId: String
        get() = departmentIdLazy

    private val viewModel: DepartmentDetailViewModel
        get() = viewModelLazy

    /**
     * Looks the fragment up by the same tag that showSubsectionList uses, so this is null until
     * that transaction has run.
     */
    private val listFragment: SubsectionListFragment?
        get() = supportFragmentManager.findFragmentByTag("subsection_list_fragment") as SubsectionListFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subsection_list)

        // Each emission of options re-evaluates the branch; showSubsectionList guards against
        // adding a second fragment on repeat emissions.
        viewModel.options.observe(this, Observer {
            onDetailOptions(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only between resume and pause, so title callbacks never reach a
        // paused activity.
        listFragment?.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        listFragment?.setListener(null)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setSupportActionBar(find<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.let {
            // The title starts empty until the fragment reports a name through onTitleChanged.
            setActionBarTitle("")
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Called by the list fragment through SubsectionListFragment.Listener to put the department
     * name in the action bar.
     */
    override fun onTitleChanged(name: String) {
        setActionBarTitle(name)
    }

    private fun onDetailOptions(options: DepartmentDetailOptions) {
        if (options.showSubsections) {
            showSubsectionList()
        } else {
            openDepartmentDetail(departmentId)
            // Finishing after starting the detail screen removes this screen from the back stack,
            // so Back from the detail screen skips it.
            this.finish()
        }
    }

    private fun setActionBarTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    private fun showSubsectionList() {
        // After a configuration change the fragment manager restores the tagged fragment, so a new
        // one is created only when none exists.
        if (supportFragmentManager.findFragmentByTag("subsection_list_fragment") == null) {
            val fragment = SubsectionListFragment.newInstance(departmentId)
            // commit() runs later, so the tag lookup in onResume may not find the new fragment
            // yet; the listener is set directly here.
            fragment.setListener(this)
            supportFragmentManager.beginTransaction()
                .replace(R.id.subsections_list_fragment, fragment, "subsection_list_fragment")
                .commit()
        }
    }

    private fun openDepartmentDetail(departmentId: String) {
        DepartmentDetailActivity.start(this, departmentId)
    }

    companion object {
        val departmentIdKey = "departmentId"

        fun launch(fragment: Fragment, departmentId: String) {
            // Does nothing when the fragment is not attached to an activity.
            fragment.activity?.let {
                it.startActivity<SubsectionListActivity>(Pair(SubsectionListActivity.departmentIdKey, departmentId))
            }
        }
    }
}
