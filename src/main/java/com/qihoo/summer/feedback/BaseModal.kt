package com.qihoo.summer.feedback

import android.support.v4.app.DialogFragment

/**
 * Base of the kit's modal dialogs; each one is built by its own Builder (see AbsBuilder).
 */
abstract class BaseModal : DialogFragment()
