package logo;

import de.selvavel.bbk.mobile.app.base.model.Logos;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import io.reactivex.Maybe;

/**
 * Looks up a warning sender's name and logo image in the sender logo list.
 */
public class LogoRepository extends ResponseLoader<Logos> {

    public LogoRepository(ResponseSource<Logos> source) {
        super(source);
    }

    /**
     * The first entry whose sender id equals the given one (ignoring case); empty when the list
     * cannot be loaded or names no such sender.
     */
    public Maybe<Logos.Logo> getLogo(String senderId) {
        return toObservable()
                .firstElement()
                .flatMap(logos -> find(logos, senderId));
    }

    private static Maybe<Logos.Logo> find(Logos logos, String senderId) {
        if (logos.logos != null && senderId != null) {
            for (Logos.Logo logo : logos.logos) {
                if (senderId.equalsIgnoreCase(logo.senderId)) {
                    return Maybe.just(logo);
                }
            }
        }
        return Maybe.empty();
    }
}
