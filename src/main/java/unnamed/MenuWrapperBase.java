/*
 * Turns support menu items and submenus into wrapper objects built with the stored context. Each
 * wrapper is cached in a lazily created map keyed by the wrapped object, so the same input always
 * yields the same wrapper. Inputs that are not support types are returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.internal.view.SupportSubMenu;
import android.support.v4.util.ArrayMap;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Map;

abstract class MenuWrapperBase extends NonNullHolder
{
  final Context context;
  Map wrappedMenuItems;
  Map wrappedSubMenus;

  MenuWrapperBase(Context paramContext, Object paramObject)
  {
    super(paramObject);
    this.context = paramContext;
  }

  final MenuItem wrapMenuItem(MenuItem paramMenuItem)
  {
    Object localObject = paramMenuItem;
    if ((paramMenuItem instanceof SupportMenuItem))
    {
      SupportMenuItem localSupportMenuItem = (SupportMenuItem)paramMenuItem;
      // Each map is created on the first support input of its kind.
      if (this.wrappedMenuItems == null)
        this.wrappedMenuItems = new ArrayMap();
      localObject = (MenuItem)this.wrappedMenuItems.get(paramMenuItem);
      if (localObject == null)
      {
        localObject = AppUtils.wrapSupportMenuItem(this.context, localSupportMenuItem);
        this.wrappedMenuItems.put(localSupportMenuItem, localObject);
      }
    }
    return (MenuItem)localObject;
  }

  final SubMenu wrapSubMenu(SubMenu paramSubMenu)
  {
    Object localObject = paramSubMenu;
    if ((paramSubMenu instanceof SupportSubMenu))
    {
      SupportSubMenu localSupportSubMenu = (SupportSubMenu)paramSubMenu;
      if (this.wrappedSubMenus == null)
        this.wrappedSubMenus = new ArrayMap();
      localObject = (SubMenu)this.wrappedSubMenus.get(localSupportSubMenu);
      if (localObject == null)
      {
        Context localContext = this.context;
        // The version check runs only when a new wrapper must be built, so a submenu that is
        // already cached is returned on any version.
        if (Build.VERSION.SDK_INT < 14)
          throw new UnsupportedOperationException();
        localObject = new SubMenuWrapper(localContext, localSupportSubMenu);
        this.wrappedSubMenus.put(localSupportSubMenu, localObject);
      }
    }
    return (SubMenu)localObject;
  }
}
