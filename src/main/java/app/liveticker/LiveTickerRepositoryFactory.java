/*
 * Each call builds a new repository over a new network source made from the given context.
 */
package app.liveticker;

import android.content.Context;

public class LiveTickerRepositoryFactory {

    public static LiveTickerRepository create(Context applicationContext) {
        return new LiveTickerRepository(new LiveTickerSource(applicationContext));
    }
}
