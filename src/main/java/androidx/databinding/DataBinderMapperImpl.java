package androidx.databinding;

/**
 * Stands in for the class the data-binding compiler generates; DataBindingUtil instantiates it by
 * name and asks it for the binding of each inflated layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evtadex.fieldclimate.DataBinderMapperImpl());
    }
}
