package app.article;

import android.content.Context;

public class ArticleRepositoryFactory {

    /**
     * Each call builds a new service for the article with the given id.
     */
    public static ArticleRepository create(Context applicationContext, String id) {
        return new ArticleRepository(new ArticleRepository.Source(applicationContext, id), id);
    }
}
