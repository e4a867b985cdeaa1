/*
 * Modal type whose nested Builder adds an enabled flag to AbsBuilder.
 */
package com.qihoo.summer.feedback

import android.content.Context

open class ModalBasicSelect : BaseModal() {


    class Builder(context: Context) : AbsBuilder<ModalBasicSelect.Builder, ModalBasicSelect>(context) {
        /**
         * Starts true until changed.
         */
        private var enabled = true

    }
}
