/*
 * A BbkException subtype that carries nothing but a message string.
 */
package de.selvavel.bbk.mobile.app.base.exception

class RequestingLocationPermissionInProgressException(msg: String) : BbkException(msg)
