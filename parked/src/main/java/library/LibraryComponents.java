/*
 * Builds container components that each contribute one LibraryVersion into a set of LibraryVersion
 * values. The version is either a fixed string or is computed from the Android Context when the
 * container runs the factory.
 */
package library;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

public class LibraryComponents {

    public static Component<?> libraryComponent(String name, String version) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .factory(container -> LibraryVersion.create(name, version))
                .build();
    }

    public static Component<?> contextLibraryComponent(String name, VersionSupplier<Context> extractor) {
        // Context is declared as a required dependency because createContextVersion reads it from
        // the container inside the factory.
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(container -> createContextVersion(name, extractor, container))
                .build();
    }

    private static LibraryVersion createContextVersion(String name, VersionSupplier<Context> extractor,
            ComponentContainer container) {
        Context context = container.get(Context.class);
        return LibraryVersion.create(name, extractor.versionFor(context));
    }

    public interface VersionSupplier<T> {
        String versionFor(T extractorSource);
    }
}
