/*
 * Modal type whose Builder binds AbsBuilder to itself and this modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

open class ModalPopupAd1 : BaseModal() {


    class Builder(private val context: Context) : AbsBuilder<ModalPopupAd1.Builder,ModalPopupAd1>(context) {

    }
}
