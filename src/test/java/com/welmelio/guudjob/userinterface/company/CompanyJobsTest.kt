/*
 * Opens the company screens with Robolectric against the seeded data, signed in as Ana, and polls
 * with waitFor until the asynchronous loads have filled the views. The helpers lay out a
 * RecyclerView so its rows can be read, start an activity with string extras, and wait for and
 * then take the next intent an activity started. Routing is checked through those intents only;
 * the activities they name are not launched unless a test builds them.
 */
package com.welmelio.guudjob.userinterface.company

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import com.welmelio.guudjob.userinterface.department.list.SubsectionListActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.StandIn.waitFor

/** The main company, its companies, sections and departments against the API stand-in, signed in as Ana (main company mc1: c1 with sections s1 > s3 and s2, c2 without). */
@RunWith(RobolectricTestRunner::class)
class CompanyJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val standIn = StandIn.rule()

    private fun texts(list: RecyclerView, id: Int): List<String> {
        // Robolectric does not lay out views off screen, so the list is measured and laid out in a
        // 1000 by 4000 box to create its rows. Only rows that fit in that box become children and
        // are read.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Rows without the requested TextView are skipped rather than failing.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun <A : Activity> start(cls: Class<A>, vararg extras: Pair<String, String>): A {
        // Every extra is a String, matching the ids the screens read.
        val intent = Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun nextStarted(activity: Activity): String? {
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume it
        // before nextStartedActivity takes it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun theMainCompanyListsItsCompanies() {
        val activity = start(MainCompanyDetailActivity::class.java, "mainCompanyId" to "mc1")
        val list = activity.findViewById<RecyclerView>(R.id.main_company_detail_recycler_view)
        waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Optica Centro", "Optica Norte"), texts(list, R.id.simpleCompanyName))
        // Child 1 is "Optica Norte" (c2); tapping a company row opens the router, not a detail
        // screen.
        list.getChildAt(1).performClick()
        assertEquals(CompanyRouterActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun theRouterOpensDepartmentsOrDetailAsTheCompanyOptionsSay() {
        val withSections = start(CompanyRouterActivity::class.java, "companyId" to "c1")
        // c1 has sections, so the router forwards to the department list and passes companyId on.
        val departments = shadowOf(withSections).run { waitFor { peekNextStartedActivity() != null }; nextStartedActivity }
        assertEquals(DepartmentListActivity::class.java.name, departments.component!!.className)
        assertEquals("c1", departments.getStringExtra("companyId"))
        // c2 has no sections, so the router goes to the company detail instead.
        val withoutSections = start(CompanyRouterActivity::class.java, "companyId" to "c2")
        assertEquals(CompanyDetailActivity::class.java.name, nextStarted(withoutSections))
    }

    @Test
    fun aCompanysDepartmentsOpenTheirSubsectionsAndADepartmentWithoutThemOpensItsDetail() {
        val list = start(DepartmentListActivity::class.java, "companyId" to "c1").findViewById<RecyclerView>(R.id.departmentList)
        waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Tienda", "Taller"), texts(list, android.R.id.text1))

        val subsections = start(SubsectionListActivity::class.java, "departmentId" to "s1")
        // The title is set only once department s1 has loaded, so the test waits for it before
        // reading the subsection fragment.
        waitFor { subsections.supportActionBar!!.title == "Tienda" }
        val subList = subsections.supportFragmentManager.findFragmentByTag("subsection_list_fragment")!!.view as RecyclerView
        assertEquals(listOf("Lentes de contacto"), texts(subList, android.R.id.text1))
        // Opening subsection s3 sends both the department id and the subsection id.
        subList.getChildAt(0).performClick()
        val detail = shadowOf(subsections).nextStartedActivity
        assertEquals("s1" to "s3", detail.getStringExtra("departmentId") to detail.getStringExtra("subsectionId"))

        // s2 has no subsections, so the list screen moves straight on to the department detail.
        val noSubsections = start(SubsectionListActivity::class.java, "departmentId" to "s2")
        assertEquals(DepartmentDetailActivity::class.java.name, nextStarted(noSubsections))
    }

    @Test
    fun theDepartmentsScreenShowsTheCompanysNameAndGoesUp() {
        val activity = start(DepartmentListActivity::class.java, "companyId" to "c1")
        // The toolbar title comes from the loaded company, so it is empty until the request
        // answers.
        waitFor { activity.findViewById<Toolbar>(R.id.toolbar).title == "Optica Centro" }
        assertEquals("Optica Centro", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // Pressing home finishes the screen rather than starting another one.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDepartmentShowsItsEmployeesAndASubsectionOnlyItsOwn() {
        val department = start(DepartmentDetailActivity::class.java, "departmentId" to "s1")
        val list = { department.findViewById<RecyclerView>(R.id.profileSearchList) }
        // At least three rows, sorted before comparing, because the row order is not fixed.
        // Department s1 also lists Carla, who belongs to its subsection s3.
        waitFor { list().adapter!!.itemCount >= 3 }
        assertEquals(listOf("Ana", "Bruno", "Carla"), texts(list(), R.id.itemProfileSearchName).sorted())

        val subsection = start(DepartmentDetailActivity::class.java, "departmentId" to "s1", "subsectionId" to "s3")
        val subList = { subsection.findViewById<RecyclerView>(R.id.profileSearchList) }
        waitFor { subList().adapter!!.itemCount > 0 }
        // With subsectionId set, only that subsection's employees appear.
        assertEquals(listOf("Carla"), texts(subList(), R.id.itemProfileSearchName))
    }

    @Test
    fun aCompanysEmployeesAreFilteredByName() {
        val activity = start(CompanyDetailActivity::class.java, "companyId" to "c1")
        val list = { activity.findViewById<RecyclerView>(R.id.profileSearchList) }
        waitFor { list().adapter!!.itemCount >= 3 }
        // submit = true sends the query at once; the lowercase "bru" matches only Bruno.
        activity.findViewById<SearchView>(R.id.profileSearchView).setQuery("bru", true)
        waitFor { list().adapter!!.itemCount == 1 }
        assertEquals(listOf("Bruno"), texts(list(), R.id.itemProfileSearchName))
    }

    @Test
    fun aCompanyOutsideAnyGroupShowsAnOutsiderItsOpenRatings() {
        // Signs in as another user before the activity is built, so c3 is loaded for that user,
        // for whom it belongs to no group.
        StandIn.signIn("gema@example.test", "gema12345")
        val activity = start(CompanyDetailActivity::class.java, "companyId" to "c3")
        waitFor { activity.supportFragmentManager.findFragmentByTag("openRatingsFragment") != null }
        // The open-ratings fragment replaces the profiles list; the profiles fragment is never
        // added.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("profilesFragment"))
    }
}
