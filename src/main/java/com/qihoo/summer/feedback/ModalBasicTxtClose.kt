/*
 * Modal type whose Builder binds AbsBuilder to itself and this modal.
 */
package com.qihoo.summer.feedback

import android.content.Context

class ModalBasicTxtClose : BaseModal() {


    class Builder(context: Context) : AbsBuilder<Builder,ModalBasicTxtClose>(context) {
    }
}
