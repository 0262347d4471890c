/*
 * Maps a UgcDataSource to one of its properties by invoking the given Kotlin property reference.
 * The result is cast unchecked, so the property must hold LiveData<LoadState>.
 */
package app.ugc;

import androidx.lifecycle.LiveData;
import androidx.arch.core.util.Function;
import kotlin.reflect.KProperty1;

public final class LiveDataMapper implements Function<UgcDataSource, LiveData<LoadState>> {
  public final KProperty1 initialLoadProperty;

  @Override public LiveData<LoadState> apply(UgcDataSource dataSource) {
    return (LiveData<LoadState>) initialLoadProperty.invoke(dataSource);
  }

  public LiveDataMapper(KProperty1 initialLoadProperty) {
    this.initialLoadProperty = initialLoadProperty;
  }
}
