package de.selvavel.bbk.mobile.app.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;
import de.selvavel.bbk.mobile.app.base.model.Region;

/**
 * A region was to be added to the subscribed regions, but the list holds it already.
 */
public class RegionAlreadyExistException extends BbkException {

    private final Region region;

    public RegionAlreadyExistException(Region region) {
        super("region already exists");
        this.region = region;
    }

    /**
     * The region that is stored already.
     */
    public Region getRegion() {
        return region;
    }
}
