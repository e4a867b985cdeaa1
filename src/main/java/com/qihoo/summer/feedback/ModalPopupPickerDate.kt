/*
 * Modal type whose nested Builder holds start, end and current dates as Calendar values.
 */
package com.qihoo.summer.feedback

import android.content.Context
import java.util.Calendar

open class ModalPopupPickerDate : BaseModal(){

    class Builder(context: Context) : AbsBuilder<ModalPopupPickerDate.Builder,ModalPopupPickerDate>(context){
        /**
         * Each Calendar is a separate instance, set to the moment the Builder is constructed.
         */
        private var startDate: Calendar = Calendar.getInstance()
        private var endDate: Calendar = Calendar.getInstance()
        private var currentDate: Calendar = Calendar.getInstance()
    }
}
