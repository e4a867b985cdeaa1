/*
 * Base for modal builders: T is the builder itself, Q its modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

abstract class AbsBuilder<T : AbsBuilder<T,Q>,Q:BaseModal>(private val context: Context) {


    private var selectedIndex = -1

}
