/*
 * A single constructor registration; lookups and walking dependencies both come from
 * MergedDataBinderMapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the app module's mapper, which in turn
 * names the mappers of the core module and the libraries in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selmebex.dingbaoxin.DataBinderMapperImpl());
  }
}
