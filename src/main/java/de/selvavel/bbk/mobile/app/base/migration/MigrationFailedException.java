/*
 * Exception type for migration failures, adding nothing to BbkException.
 */
package de.selvavel.bbk.mobile.app.base.migration;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

public class MigrationFailedException extends BbkException {
}
