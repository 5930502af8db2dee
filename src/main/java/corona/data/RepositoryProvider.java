package corona.data;

import android.content.Context;

public class RepositoryProvider {

    /**
     * Each call builds a new source and repository.
     */
    public static CoronaRepository provideRepository(Context applicationContext) {
        return new CoronaRepository(new CoronaSource(applicationContext));
    }
}
