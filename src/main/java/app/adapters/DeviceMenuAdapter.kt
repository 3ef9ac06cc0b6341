/*
 * Feeds an ExpandableListView from two parallel string arrays, picked once in the constructor by
 * menu type. Group i shows titles[i], and its single child shows answers[i]. Both use stock
 * platform list item layouts. None gives zero groups, so nothing is shown.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The questions and answers of one help panel: each question is a group whose one child is its
 * answer.
 */
class DeviceMenuAdapter(private val context: Context, menuType: MenuType) :
    BaseExpandableListAdapter() {

    /** The remote kind a help panel is about; None when no panel has been chosen. */
    enum class MenuType { None, IR, WIFI, ScreenMirroring }

    private val titles: Array<String>
    private val answers: Array<String>

    /**
     * titles and answers are vals assigned in every branch of this exhaustive when. A new MenuType
     * therefore needs its own branch here before it compiles.
     */
    init {
        val resources = context.resources
        when (menuType) {
            MenuType.IR -> {
                titles = resources.getStringArray(R.array.help_ir_titles)
                answers = resources.getStringArray(R.array.help_ir_answers)
            }
            MenuType.WIFI -> {
                titles = resources.getStringArray(R.array.help_wifi_titles)
                answers = resources.getStringArray(R.array.help_wifi_answers)
            }
            MenuType.ScreenMirroring -> {
                titles = resources.getStringArray(R.array.help_mirroring_titles)
                answers = resources.getStringArray(R.array.help_mirroring_answers)
            }
            MenuType.None -> {
                titles = emptyArray()
                answers = emptyArray()
            }
        }
    }

    override fun getGroupCount(): Int = titles.size

    /**
     * There is exactly one child per group, its answer, so every group reports 1 whatever its
     * position.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 1

    override fun getGroup(groupPosition: Int): String = titles[groupPosition]

    /**
     * childPosition is ignored because there is only one child. Entry i of the answers array must
     * belong to entry i of the titles array.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String = answers[groupPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * The only child is at position 0, so every child id is 0. Ids therefore repeat across groups,
     * and hasStableIds reports false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        // A recycled convertView is reused, and inflation happens only when it is null. The
        // null-safe text1 lookup skips a view without that id instead of crashing.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1)?.text = getGroup(groupPosition)
        return view
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
        parent: ViewGroup?
    ): View {
        // Children use a plain one-line item layout without the group's expand indicator, so
        // answers are set apart from questions.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1)?.text = getChild(groupPosition, childPosition)
        return view
    }

    /**
     * Answers only show text; tapping one does nothing.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
