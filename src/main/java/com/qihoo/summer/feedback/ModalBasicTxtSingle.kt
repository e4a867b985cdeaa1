/*
 * Modal type with a nested Builder typed on itself and this modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

open class ModalBasicTxtSingle : BaseModal() {


    class Builder(private val context: Context) : AbsBuilder<ModalBasicTxtSingle.Builder,ModalBasicTxtSingle>(context) {


    }

}
