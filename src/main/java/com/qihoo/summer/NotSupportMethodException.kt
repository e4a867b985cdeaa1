package com.qihoo.summer

/**
 * Thrown by a component for a setter its layout has no view for.
 */
class NotSupportMethodException(message: String? = null) : Exception(message)
