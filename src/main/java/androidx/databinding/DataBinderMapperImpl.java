package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, as the data-binding compiler writes it: the app's mapper (and
 * through it the library's base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixnevia.android.DataBinderMapperImpl());
    }
}
