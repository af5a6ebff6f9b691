// Stand-in for com.jeremyliao.liveeventbus.DataBinderMapperImpl, the data-binding mapper of
// live-event-bus-x 1.8.0 (LiveEventBus). The library's classes.jar does not carry it (a library's mapper is
// generated when the app builds), and the app's mapper names it in collectDependencies. The
// library has no data-binding layouts, so this mapper resolves nothing.
package com.jeremyliao.liveeventbus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
