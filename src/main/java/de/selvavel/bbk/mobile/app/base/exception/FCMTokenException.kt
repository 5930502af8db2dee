/*
 * Wraps a failure cause and reports ErrorCode.REGISTRATION_FAILURE_01; the companion also holds an
 * errorCode constant of 0.
 */
package de.selvavel.bbk.mobile.app.base.exception

import errors.ErrorCode

class FCMTokenException(throwable: Throwable) : ErrorCodeException(throwable) {

    companion object {
        const val errorCode = 0
    }

    override fun getErrorCode() = ErrorCode.REGISTRATION_FAILURE_01
}
