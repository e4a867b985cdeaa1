package com.qihoo.summer.navbar.top

/**
 * The listener type a tab row keeps for its tab changes.
 */
interface TabChangedListener
