/*
 * Handle to one native search category. It exposes the child categories, the icon name and a name
 * that is localized or built as a SpannableString.
 */
package com.selnerex;

import android.text.SpannableString;

public class GLSearchCategory extends GLNativeObject
{
  private GLSearchCategory(long _id) {
    super(_id, Type.GLSearchCategory);
  }

  public native GLSearchCategory[] getChilds();
  public native String getIconName();
  public native String localizedName(GLMapLocaleSettings localeSettings);
  public native SpannableString spannedName(Object name, Object descr, int flags, GLMapLocaleSettings localeSettings);

  static native void _dispose(long id);
}
