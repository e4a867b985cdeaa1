/*
 * Modal type with a nested Builder typed on itself and this modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

class ModalBasicPicTxtSingle : BaseModal() {


    class Builder(private val context: Context) : AbsBuilder<ModalBasicPicTxtSingle.Builder,ModalBasicPicTxtSingle>(context) {


    }
}
