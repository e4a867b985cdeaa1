package com.qihoo.summer.navbar

/**
 * Told the position of the item the user tapped in a menu, tab bar or drop-down box.
 */
interface OnItemClickListener {
    fun onItemClick(position: Int)
}
