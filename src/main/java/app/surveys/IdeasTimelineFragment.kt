/*
 * Lists rooms and the ideas of the selected room, with paging, pull-to-refresh and a button for
 * submitting a new idea. All data goes through a RoomViewModel. onActivityCreated wires the views
 * first, then observes rooms, ideas, the selected room and the load state for the view's lifetime.
 * When rooms arrive, bindRooms selects the room whose id matches the ARG_DEFAULT_ROOM_ID argument,
 * or passes null if none matches. The selected room then drives the highlight and whether the
 * button is shown, while room taps, list-end scrolling, refreshing and a matching activity result
 * feed back into the view model.
 */
package app.surveys

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.company.RoomViewModel
import app.extensions.showToast
import app.home.HeaderVisibilityListener
import app.logging.KeyboardUtils.isScrolledToEnd
import app.text.ResourceIds
import app.ui.adapters.IdeaAdapter
import app.ui.adapters.RoomAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.userinterface.ideas.SubmitIdeaActivity

class IdeasTimelineFragment : Fragment() {
    companion object Factory {
        private const val ARG_DEFAULT_ROOM_ID = "ARG_DEFAULT_ROOM_ID"

        /**
         * Arguments are attached unchanged. defaultRoomId later reads the ARG_DEFAULT_ROOM_ID
         * string from them, so a null bundle or a missing key leaves no default room.
         */
        fun create(args: Bundle?): IdeasTimelineFragment {
            val fragment = IdeasTimelineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val defaultRoomId by lazy { arguments?.getString(ARG_DEFAULT_ROOM_ID) }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
     * configuration changes but is not shared with other fragments.
     */
    private val viewModel by lazy { ViewModelProviders.of(this)[RoomViewModel::class.java] }

    private val parentListener by lazy { parentFragment as? HeaderVisibilityListener }

    /**
     * Built on first use in setupRecyclerView, which needs viewModel.ideas to hold a list by then;
     * the !! throws otherwise.
     */
    private val ideasAdapter by lazy { IdeaAdapter(viewModel.ideas.value!!, this) }

    /**
     * Tapping a room only forwards its id to the view model. This adapter's highlighted position
     * is changed elsewhere, in highlightRoom and bindRooms.
     */
    private var roomsAdapter = RoomAdapter(onItemSelectedListener = object : RoomAdapter.OnRoomSelectedListener {
        override fun onRoomSelected(room: Room) {
            viewModel.selectRoom(room.id)
        }
    })

    // Requests the next page once the list is scrolled to its end and a next page exists.
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (isScrolledToEnd(layoutManager)) {
                    val pagination = viewModel.pagination.value
                    if (pagination?.nextPage != null) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_communication_timeline, container, false)
    }

    /**
     * Views are wired before the observers are added. LiveData can hand an existing value to a new
     * observer at once, so these handlers may run immediately and use the adapters and views set
     * up here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        viewModel.rooms.observe(viewLifecycleOwner, ::bindRooms)
        viewModel.ideas.observe(viewLifecycleOwner, ::setIdeas)
        viewModel.room.observe(viewLifecycleOwner, ::highlightRoom)
        viewModel.state.observe(viewLifecycleOwner, ::showStatus)
        parentListener?.setHeaderVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A reload happens only when request code 1 and result code 99 both match; any other pair
        // changes nothing before the call is passed to the superclass.
        if (requestCode == 1 && resultCode == 99) {
            refresh()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The whole refresh is delegated to viewModel.reset. The swipe spinner is stopped later, in
     * setLoading, when the load state next changes.
     */
    fun refresh() {
        viewModel.reset()
    }

    private fun setIdeas(ideas: ArrayList<Idea>?) {
        ideas?.let(ideasAdapter::replaceIdeas)
    }

    private fun highlightRoom(room: Room?) {
        // The submit button is hidden for a null room and for a room whose publishingAllowed is
        // false.
        setFabShown(room?.publishingAllowed ?: false)
        if (room != null) {
            // The room is found in the rooms list by id (the loaded room also carries its ideas), so
            // the highlighted position follows the list's order.
            val index = viewModel.rooms.value!!.indexOfFirst { it.id == room.id }
            // If the room is not in the list, index is -1 and is passed on unchanged.
            roomsAdapter.setSelectedPosition(index)
            view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_roomsList).scrollToPosition(index)
        }
    }

    private fun showStatus(state: RoomViewModel.RoomState?) {
        // Every state except InProgress hides the progress overlay, and Error also shows a
        // network-error toast. A null state changes nothing.
        when (state) {
            RoomViewModel.RoomState.Idle -> setLoading(false)
            RoomViewModel.RoomState.InProgress -> setLoading(true)
            RoomViewModel.RoomState.Success -> setLoading(false)
            RoomViewModel.RoomState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            null -> Unit
        }
    }

    private fun setupFab() {
        view!!.findViewById<FloatingActionButton>(ResourceIds.feedFragment_fab).setOnClickListener {
            // The room is read at click time, not when the listener is set. The button is only
            // shown for a non-null room, which is what the !! depends on.
            val room = viewModel.room.value!!
            SubmitIdeaActivity.startNewIdea(this, room.id)
        }
    }

    private fun setupRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener { refresh() }
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_feedList).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_feedList).setLayoutManager(LinearLayoutManager(context))
        // scrollListener is a single lazy instance, so every list shares the same listener object.
        view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_feedList).addOnScrollListener(scrollListener)
        view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_feedList).setAdapter(ideasAdapter)
    }

    /**
     * Example: with rooms of ids a, b and c and defaultRoomId b, defaultIndex is 1, so position 1
     * is highlighted, scrolled to and selected in the view model. If no id matches, indexOfFirst
     * returns -1 and selectRoom(null) is called instead.
     */
    private fun bindRooms(rooms: List<Room>) {
        roomsAdapter.addRooms(rooms)
        view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_roomsList).setAdapter(roomsAdapter)
        val defaultIndex = rooms.indexOfFirst { it.id == defaultRoomId }
        if (defaultIndex != -1) {
            roomsAdapter.setSelectedPosition(defaultIndex)
            view!!.findViewById<RecyclerView>(ResourceIds.feedFragment_roomsList).scrollToPosition(defaultIndex)
            viewModel.selectRoom(rooms[defaultIndex].id)
        } else {
            viewModel.selectRoom(null)
        }
    }

    private fun setupViews() {
        setupRecyclerView()
        setupRefresh()
        setupFab()
    }

    private fun setLoading(loading: Boolean) {
        // isRefreshing is cleared on every call, including InProgress, so the swipe spinner stops
        // on any state change and only the overlay shows loading.
        view!!.findViewById<FrameLayout>(ResourceIds.progressBar).visibility = if (loading) View.VISIBLE else View.GONE
        view!!.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
    }

    private fun setFabShown(shown: Boolean) {
        if (shown) {
            view!!.findViewById<FloatingActionButton>(ResourceIds.feedFragment_fab).show()
        } else {
            view!!.findViewById<FloatingActionButton>(ResourceIds.feedFragment_fab).hide()
        }
    }
}
