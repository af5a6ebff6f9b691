package com.selmebex.dingbaoxin.ui.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;

/**
 * Safe Args of aliBrowserFragment (res/xml/nav_setting.xml), in the form the Java generator writes.
 */
public class AliBrowserFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AliBrowserFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AliBrowserFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AliBrowserFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AliBrowserFragmentArgs __result = new AliBrowserFragmentArgs();
    bundle.setClassLoader(AliBrowserFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "");
    }
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      __result.arguments.put("url", url);
    } else {
      __result.arguments.put("url", null);
    }
    if (bundle.containsKey("showTitleBar")) {
      boolean showTitleBar;
      showTitleBar = bundle.getBoolean("showTitleBar");
      __result.arguments.put("showTitleBar", showTitleBar);
    } else {
      __result.arguments.put("showTitleBar", false);
    }
    if (bundle.containsKey("needBackgroundColor")) {
      boolean needBackgroundColor;
      needBackgroundColor = bundle.getBoolean("needBackgroundColor");
      __result.arguments.put("needBackgroundColor", needBackgroundColor);
    } else {
      __result.arguments.put("needBackgroundColor", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowTitleBar() {
    return (boolean) arguments.get("showTitleBar");
  }

  @SuppressWarnings("unchecked")
  public boolean getNeedBackgroundColor() {
    return (boolean) arguments.get("needBackgroundColor");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    } else {
      __result.putString("title", "");
    }
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    } else {
      __result.putString("url", null);
    }
    if (arguments.containsKey("showTitleBar")) {
      boolean showTitleBar = (boolean) arguments.get("showTitleBar");
      __result.putBoolean("showTitleBar", showTitleBar);
    } else {
      __result.putBoolean("showTitleBar", false);
    }
    if (arguments.containsKey("needBackgroundColor")) {
      boolean needBackgroundColor = (boolean) arguments.get("needBackgroundColor");
      __result.putBoolean("needBackgroundColor", needBackgroundColor);
    } else {
      __result.putBoolean("needBackgroundColor", false);
    }
    return __result;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public AliBrowserFragmentArgs build() {
      AliBrowserFragmentArgs result = new AliBrowserFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUrl(@Nullable String url) {
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowTitleBar(boolean showTitleBar) {
      this.arguments.put("showTitleBar", showTitleBar);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNeedBackgroundColor(boolean needBackgroundColor) {
      this.arguments.put("needBackgroundColor", needBackgroundColor);
      return this;
    }
  }
}
