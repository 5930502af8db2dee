package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name, as the data-binding build step generates it:
 * it hands each layout to the app module's mapper, which adds the other modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.selvavel.bbk.mobile.app.DataBinderMapperImpl());
    }
}
