/*
 * Publishes a user-agent string built from every LibraryVersion in the container's set, followed
 * by whatever versions the global registrar holds at call time. The container set is joined once
 * in the constructor. The global set is re-read and re-joined on each getUserAgent call, so later
 * global registrations show up.
 */
package library;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionRegistrar implements UserAgentPublisher {

    private final String versions;

    private final GlobalLibraryVersionRegistrar provider;

    LibraryVersionRegistrar(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar provider) {
        this.versions = joinVersions(libraryVersions);
        this.provider = provider;
    }

    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(LibraryVersionRegistrar::create)
                .build();
    }

    private static UserAgentPublisher create(ComponentContainer container) {
        return new LibraryVersionRegistrar(container.setOf(LibraryVersion.class),
                GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Joins entries as name/version pairs separated by single spaces, in the set's iteration
     * order; for example (a,1),(b,2) gives "a/1 b/2", and an empty set gives an empty string.
     */
    private static String joinVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
            LibraryVersion libraryVersion = iterator.next();
            builder.append(libraryVersion.getLibraryName())
                    .append('/')
                    .append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        Set<LibraryVersion> globalVersion = provider.getRegisteredVersions();
        // Skipping the join when nothing is registered globally avoids a trailing space after the
        // local versions.
        if (globalVersion.isEmpty()) {
            return versions;
        }
        return versions + " " + joinVersions(globalVersion);
    }

}
