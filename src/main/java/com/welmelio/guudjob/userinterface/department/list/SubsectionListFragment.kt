/*
 * Shows the subsections of one department as a plain RecyclerView list. The department id comes
 * from the arguments that newInstance sets, and the subsections are loaded once the view exists.
 * The department's name goes to the listener so the host can title itself. A tap on a row starts
 * the department detail for the same department with the tapped subsection's id, and request
 * failures are handled by the FailureToast the callback extends.
 */
package com.welmelio.guudjob.userinterface.department.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity
import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity

/** A department's subsections; a tap opens the department detail filtered to that subsection. */
class SubsectionListFragment : Fragment() {

    interface Listener {
        fun onTitleChanged(name: String)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Read from the arguments on every access; newInstance always puts it there, so the non-null
     * assertion holds for fragments made that way.
     */
    private val departmentId: String
        get() = requireArguments().getString(KEY_DEPARTMENT_ID)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created before the request is sent so the success callback has something
        // to fill.
        val adapter = departmentList(view) {
            DepartmentDetailActivity.start(requireActivity(), departmentId, it.id)
        }
        RestServices.getInstance().getSubsections(departmentId, object : ISubsectionsInterface, FailureToast(requireActivity()) {
            override fun onSuccess(section: DepartmentEntity) {
                val department = DepartmentMapper().transform(section)
                // With no listener registered the name is simply not passed on.
                listener?.onTitleChanged(department.name)
                // A department with no subsection list shows an empty list instead of failing.
                adapter.setItems(department.subsections ?: emptyList())
            }
        })
    }

    companion object {
        private const val KEY_DEPARTMENT_ID = "departmentId"

        fun newInstance(departmentId: String) = SubsectionListFragment().apply {
            arguments = Bundle().apply { putString(KEY_DEPARTMENT_ID, departmentId) }
        }
    }
}
