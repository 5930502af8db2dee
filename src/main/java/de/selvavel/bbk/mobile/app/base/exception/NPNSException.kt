/*
 * Wraps a failure cause and reports ErrorCode.REGISTRATION_FAILURE_02 to callers of getErrorCode.
 */
package de.selvavel.bbk.mobile.app.base.exception

import errors.ErrorCode

class NPNSException(throwable: Throwable) : ErrorCodeException(throwable) {
    override fun getErrorCode() = ErrorCode.REGISTRATION_FAILURE_02
}
