/*
 * Base for exceptions that wrap a cause and report an ErrorCode.
 */
package de.selvavel.bbk.mobile.app.base.exception

import errors.ErrorCode

abstract class ErrorCodeException(throwable: Throwable) : Exception(throwable) {
    abstract fun getErrorCode(): ErrorCode
}
