/*
 * Shows one of five fixed lists of troubleshooting entries in a RecyclerView, chosen by an integer
 * passed through newInstance's arguments. onViewCreated reads that index and loads items from the
 * shared view model's repository. After a delay it builds the matching group, installs a
 * TroubleshootAdapter and hides the progress bar. Each build function pairs string resources with
 * entries of items by position, so items must be loaded before any of them runs.
 */
package app.ui.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import activityutil.runIfAttached
import app.adapters.TroubleshootAdapter
import app.binding.ListBinding
import app.casting.RemoteViewModel
import app.model.ListItems
import app.model.TroubleshootModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ListPageFragment : Fragment() {

    private var binding: ListBinding? = null
    /**
     * Page index read from the "currentItem" argument. It becomes null when the fragment has no
     * arguments, and then no group is selected.
     */
    var currentItem: Int? = 0
        private set
    private val viewModel: RemoteViewModel by sharedViewModel()
    /**
     * Starts as a freshly constructed ListItems and keeps that value if loading in onViewCreated
     * throws. The build functions read it.
     */
    private var items = ListItems()

    /**
     * Builds three entries, each with an empty group, a domain text from a string resource and the
     * link at the same position in items.firstGroup(). If firstGroup() returns null, the safe call
     * yields null and toString turns it into the text "null", so link becomes "null" instead of
     * failing.
     */
    fun buildFirstGroup(): ArrayList<TroubleshootModel> {
        with(ArrayList<TroubleshootModel>()) {
            TroubleshootModel(
                group = "",
                domain = getString(2131951682),
                link = items.firstGroup()?.get(0).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131951683),
                link = items.firstGroup()?.get(1).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131951684),
                link = items.firstGroup()?.get(2).toString()
            ).run(::add)
            return this
        }
    }

    /**
     * Follows the buildFirstGroup pattern, with three entries from positions 0 to 2 of
     * items.secondGroup().
     */
    fun buildSecondGroup(): ArrayList<TroubleshootModel> {
        with(ArrayList<TroubleshootModel>()) {
            TroubleshootModel(
                group = "",
                domain = getString(2131951939),
                link = items.secondGroup()?.get(0).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131951940),
                link = items.secondGroup()?.get(1).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131951941),
                link = items.secondGroup()?.get(2).toString()
            ).run(::add)
            return this
        }
    }

    /**
     * Three entries from positions 0 to 2 of items.thirdGroup(), built like the other groups.
     */
    fun buildThirdGroup(): ArrayList<TroubleshootModel> {
        with(ArrayList<TroubleshootModel>()) {
            TroubleshootModel(
                group = "",
                domain = getString(2131952016),
                link = items.thirdGroup()?.get(0).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952017),
                link = items.thirdGroup()?.get(1).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952018),
                link = items.thirdGroup()?.get(2).toString()
            ).run(::add)
            return this
        }

    }

    /**
     * Only two entries, from positions 0 and 1 of items.fourthGroup().
     */
    fun buildFourthGroup(): ArrayList<TroubleshootModel> {
        with(ArrayList<TroubleshootModel>()) {
            TroubleshootModel(
                group = "",
                domain = getString(2131952356),
                link = items.fourthGroup()?.get(0).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952357),
                link = items.fourthGroup()?.get(1).toString()
            ).run(::add)

            return this
        }
    }

    /**
     * The largest group: nine entries from positions 0 to 8 of items.fifthGroup(), each paired
     * with its own string resource.
     */
    fun buildFifthGroup(): ArrayList<TroubleshootModel> {
        with(ArrayList<TroubleshootModel>()) {
            TroubleshootModel(
                group = "",
                domain = getString(2131952365),
                link = items.fifthGroup()?.get(0).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952366),
                link = items.fifthGroup()?.get(1).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131951677),
                link = items.fifthGroup()?.get(2).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952367),
                link = items.fifthGroup()?.get(3).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952368),
                link = items.fifthGroup()?.get(4).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952369),
                link = items.fifthGroup()?.get(5).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952370),
                link = items.fifthGroup()?.get(6).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952371),
                link = items.fifthGroup()?.get(7).toString()
            ).run(::add)

            TroubleshootModel(
                group = "",
                domain = getString(2131952372),
                link = items.fifthGroup()?.get(8).toString()
            ).run(::add)
            return this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned root itself.
        binding = ListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            // Falls back to 0 when the key is missing, but a null arguments bundle makes the
            // result null.
            currentItem = arguments?.getInt("currentItem", 0)
            binding?.let { binding ->
                try {
                    // Loaded synchronously before the delayed block is posted, so the build
                    // functions see the loaded items. A failure leaves the previous items in
                    // place.
                    items = viewModel.appRepository.loadItems()
                } catch (e: Exception) {
                }
                // Posts the list setup to the main looper to run 500 ms later, wrapped in
                // runIfAttached. It uses the non-null binding captured by let.
                Handler(Looper.getMainLooper()).postDelayed({
                    runIfAttached {
                        try {
                            var list = ArrayList<TroubleshootModel>()
                            // Maps the page index to a group: 0 is fifth, 1 third, 2 first, 3
                            // second and 4 fourth. Any other value, including null, leaves the
                            // list empty.
                            when (currentItem) {
                                0 -> list = buildFifthGroup()
                                1 -> list = buildThirdGroup()
                                2 -> list = buildFirstGroup()
                                3 -> list = buildSecondGroup()
                                4 -> list = buildFourthGroup()
                            }
                            // A vertical linear layout manager built from the hosting activity,
                            // set before the adapter.
                            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
                            // The adapter receives the list before it is attached to the
                            // RecyclerView.
                            TroubleshootAdapter().apply {
                                setItems(list)
                            }.run {
                                binding.recyclerView.adapter = this
                            }
                            // The progress bar is hidden only after the adapter is set; if
                            // anything above throws, it stays visible.
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    }
                }, 500L)
            }
        }
    }

    companion object {
        /**
         * Stores the page index under "currentItem", the same key onViewCreated reads. Values 0 to
         * 4 select a group; any other value gives an empty list.
         */
        fun newInstance(currentItem: Int): ListPageFragment {
            val fragment = ListPageFragment()
            val bundle = Bundle()
            bundle.putInt("currentItem", currentItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
