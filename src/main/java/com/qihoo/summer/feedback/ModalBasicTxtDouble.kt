/*
 * Modal type with a nested Builder typed on itself and this modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

open class ModalBasicTxtDouble : BaseModal() {

    class Builder(context: Context) : AbsBuilder<ModalBasicTxtDouble.Builder,ModalBasicTxtDouble>(context) {
    }

}
