/*
 * Shows a help screen built from four panels: a top panel of choices, plus mid, low and bottom
 * panels that each hold an expandable list from DeviceMenuAdapter for IR, screen mirroring or
 * WIFI. On start, the repository's menuType decides whether the top panel or one list panel is
 * shown, and tapping a top-panel frame swaps to a list panel. Back returns from a list panel to
 * the top panel only when menuType is None; otherwise it closes the screen. Each list lets only
 * one group stay expanded at a time, tracking the open index in its own field.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapters.DeviceMenuAdapter
import app.adapters.DeviceMenuAdapter.MenuType
import app.binding.IncludedPanelsBinding
import app.casting.RemoteViewModel
import app.files.animateVisibility
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R

class HelpActivity : AppCompatActivity() {

    /**
     * Set in onCreate; the listeners below force-unwrap panel roots with !!, so they rely on
     * onCreate having run first.
     */
    private var binding: IncludedPanelsBinding? = null
    /**
     * Index of the one group left open in each list; -1 means none. Each list keeps its own,
     * since the panels' lists expand their groups separately.
     */
    private var expandedGroup = -1
    private var lowExpandedGroup = -1
    private var midExpandedGroup = -1
    val remoteViewModel: RemoteViewModel by viewModel()

    /**
     * Checks bottom, then mid, then low, and hides the first visible one while showing the top
     * panel. For example, with menuType None and lowPanel visible, the first back hides lowPanel;
     * the next back finds no list panel visible and finishes. Any other menuType means the screen
     * opened straight into a list panel, so back finishes at once.
     */
    fun navigateBack() {
        if (remoteViewModel.appRepository.menuType == MenuType.None) {
            if (binding?.bottomPanel?.root?.isVisible == true) {
                binding?.bottomPanel?.root!!.animateVisibility(show = false)
                binding?.topPanel?.root!!.animateVisibility(show = true)
            } else if (binding?.midPanel?.root?.isVisible == true) {
                binding?.midPanel?.root!!.animateVisibility(show = false)
                binding?.topPanel?.root!!.animateVisibility(show = true)
            } else if (binding?.lowPanel?.root?.isVisible == true) {
                binding?.lowPanel?.root!!.animateVisibility(show = false)
                binding?.topPanel?.root!!.animateVisibility(show = true)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        navigateBack()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.bg)


        binding = IncludedPanelsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val repository = remoteViewModel.appRepository

        // The top panel is shown first and hidden again if menuType picks a list panel; with None,
        // only the top panel stays visible.
        binding?.topPanel?.root!!.animateVisibility(show = true)
        if (repository.menuType != MenuType.None) {
            if (repository.menuType == MenuType.IR) {
                binding?.topPanel?.root!!.animateVisibility(show = false)
                binding?.midPanel?.root!!.animateVisibility(show = true)
            } else if (repository.menuType == MenuType.WIFI) {
                binding?.topPanel?.root!!.animateVisibility(show = false)
                binding?.bottomPanel?.root!!.animateVisibility(show = true)
            } else if (repository.menuType == MenuType.ScreenMirroring) {
                binding?.topPanel?.root!!.animateVisibility(show = false)
                binding?.lowPanel?.root!!.animateVisibility(show = true)
            }
        }
        binding?.topPanel?.imageView?.setOnClickListener {
            onBackPressed()
        }
        binding?.lowPanel?.backButton?.setOnClickListener {
            onBackPressed()
        }
        binding?.bottomPanel?.image?.setOnClickListener {
            onBackPressed()
        }
        binding?.midPanel?.imageView?.setOnClickListener {
            onBackPressed()
        }
        // Registers the mid, low and bottom back listeners a second time; each setOnClickListener
        // call replaces the earlier one, so every view ends up with one listener.
        binding?.apply {
            midPanel.imageView.setOnClickListener {
                onBackPressed()
            }
            lowPanel.backButton.setOnClickListener {
                onBackPressed()
            }
            bottomPanel.image.setOnClickListener {
                onBackPressed()
            }
        }



        binding?.bottomPanel?.list?.setAdapter(DeviceMenuAdapter(this, MenuType.WIFI))
        binding?.lowPanel?.listView?.setAdapter(
            DeviceMenuAdapter(
                this,
                MenuType.ScreenMirroring
            )
        )
        binding?.midPanel?.listView?.setAdapter(
            DeviceMenuAdapter(
                this@HelpActivity,
                MenuType.IR
            )
        )
        // When a different group expands, the tracked group is collapsed first. For example, if
        // group 2 is open and the user expands group 0, collapseGroup(2) runs and expandedGroup
        // becomes 0.
        binding?.bottomPanel?.list?.setOnGroupExpandListener { groupPosition ->
            if (groupPosition != expandedGroup) {
                binding?.bottomPanel?.list?.collapseGroup(expandedGroup)
            }
            expandedGroup = groupPosition
        }
        // Tapping a group that is already expanded will collapse it, so the tracker is reset to
        // -1. Returning false keeps the list's default expand and collapse behaviour.
        binding?.bottomPanel?.list?.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (parent.isGroupExpanded(groupPosition)) {
                expandedGroup = -1
            }
            false
        }

        // Same one-open-group rule for the screen-mirroring list, using lowExpandedGroup.
        binding?.lowPanel?.listView?.setOnGroupExpandListener { groupPosition ->
            if (groupPosition != lowExpandedGroup) {
                binding?.lowPanel?.listView?.collapseGroup(lowExpandedGroup)
            }
            lowExpandedGroup = groupPosition
        }
        binding?.lowPanel?.listView?.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (parent.isGroupExpanded(groupPosition)) {
                lowExpandedGroup = -1
            }
            false
        }

        // Same one-open-group rule for the IR list, using midExpandedGroup.
        binding?.midPanel?.listView?.setOnGroupExpandListener { groupPosition ->
            if (groupPosition != midExpandedGroup) {
                binding?.midPanel?.listView?.collapseGroup(midExpandedGroup)
            }
            midExpandedGroup = groupPosition
        }
        binding?.midPanel?.listView?.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (parent.isGroupExpanded(groupPosition)) {
                midExpandedGroup = -1
            }
            false
        }
        // frameFourth opens the WIFI list, frameFirst the IR list and frameSecond the
        // screen-mirroring list. These taps leave menuType unchanged, so back returns to the top
        // panel.
        binding?.topPanel?.frameFourth?.setOnClickListener {
            binding?.topPanel?.root!!.animateVisibility(show = false)
            binding?.bottomPanel?.root!!.animateVisibility(show = true)
        }
        binding?.topPanel?.frameFirst?.setOnClickListener {
            binding?.topPanel?.root!!.animateVisibility(show = false)
            binding?.midPanel?.root!!.animateVisibility(show = true)
        }
        binding?.topPanel?.frameSecond?.setOnClickListener {
            binding?.topPanel?.root!!.animateVisibility(show = false)
            binding?.lowPanel?.root!!.animateVisibility(show = true)
        }
    }


}
