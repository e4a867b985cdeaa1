package com.gardetro.analytics

import android.content.Context
import com.qihoo.common.log.Logger2

/**
 * The app's event statistics: init names the channel and this install's id, onEvent records an
 * event with its parameters. There is no statistics service to send to: each event is written to
 * the log.
 */
object Analytics {

    private const val TAG = "Analytics"

    private var channel: String = ""
    private var umid: String = ""

    fun init(context: Context, channel: String, umid: String?) {
        this.channel = channel
        this.umid = umid ?: ""
    }

    fun getUmidString(context: Context?): String = umid

    @JvmStatic
    fun onEvent(context: Context?, eventId: String, params: Map<String, *>?) {
        Logger2.log(TAG, channel + " " + eventId + (params ?: emptyMap<String, Any>()))
    }
}
