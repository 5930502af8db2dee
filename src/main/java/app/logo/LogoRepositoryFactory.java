package app.logo;

import android.content.Context;

import app.ui.ServerConfig;

import logo.LogoRepository;

public class LogoRepositoryFactory {

    /**
     * Each call builds a new source and repository; the base URL is read from the context.
     */
    public static LogoRepository create(int timeout, Context context) {
        return new LogoRepository(new LogosSource(context, ServerConfig.getBaseUrl(context), timeout));
    }
}
