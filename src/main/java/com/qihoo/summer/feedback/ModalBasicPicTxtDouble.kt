/*
 * Modal type whose nested Builder binds AbsBuilder to itself and this modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

open class ModalBasicPicTxtDouble : BaseModal() {


    class Builder(private val context: Context) : AbsBuilder<ModalBasicPicTxtDouble.Builder,ModalBasicPicTxtDouble>(context) {


    }
}
