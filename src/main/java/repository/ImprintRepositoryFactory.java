package repository;

import android.content.Context;

public class ImprintRepositoryFactory {

    /**
     * Each call builds a new source and repository.
     */
    public static ImprintRepository create(Context context) {
        return new ImprintRepository(new ImprintRepository.Source(context.getApplicationContext()));
    }
}
