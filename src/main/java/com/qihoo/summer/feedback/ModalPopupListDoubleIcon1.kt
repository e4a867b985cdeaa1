/*
 * Modal type whose nested Builder keeps a list of items of any type.
 */
package com.qihoo.summer.feedback

import android.content.Context

open class ModalPopupListDoubleIcon1 : BaseModal() {

    class Builder(private val context: Context) : AbsBuilder<ModalPopupListDoubleIcon1.Builder,ModalPopupListDoubleIcon1>(context) {
        /**
         * Starts empty.
         */
        private var items: MutableList<Any> = mutableListOf()

    }
}
