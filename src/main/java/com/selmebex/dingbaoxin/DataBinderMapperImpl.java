/*
 * Maps this module's layout resources to the binding objects that serve them. A layout resource id
 * is first turned into a small local number, then the root view's tag is checked against the one
 * tag string expected for that layout before the matching binding is built. A reverse table turns
 * tag strings back into layout resource ids, and a second table turns small integer ids into
 * variable names. All tables are filled once in static initialisers and only read after that, and
 * four further mappers are handed out by collectDependencies.
 */
package com.selmebex.dingbaoxin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.databinding.ActivityAlarmDetailBindingImpl;
import com.selmebex.dingbaoxin.databinding.ActivityContactsBindingImpl;
import com.selmebex.dingbaoxin.databinding.ActivityCreateWorkOrderBindingImpl;
import com.selmebex.dingbaoxin.databinding.ActivityLoginBindingImpl;
import com.selmebex.dingbaoxin.databinding.ActivityLoginFindPasswordBindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentAlarmBindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentAlarmDetailTabBindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentAlarmListTabBindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentContactsDepartmentListBindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentContactsLatelyListBindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentLoginFindPassword1BindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentLoginFindPassword2BindingImpl;
import com.selmebex.dingbaoxin.databinding.FragmentWorkOrderListTabBindingImpl;
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailBindingImpl;
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailConductedBindingImpl;
import com.selmebex.dingbaoxin.databinding.HeaderAlarmDetailConductingBindingImpl;
import com.selmebex.dingbaoxin.databinding.IncludeLayoutControlBarBindingImpl;
import com.selmebex.dingbaoxin.databinding.ItemControlBindingImpl;
import com.selmebex.dingbaoxin.databinding.ItemDeviceAlarmHistoryBindingImpl;
import com.selmebex.dingbaoxin.databinding.ItemHistoryBindingImpl;
import com.selmebex.dingbaoxin.databinding.ItemListAlarmBindingImpl;
import com.selmebex.dingbaoxin.databinding.ItemListWorkOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup here goes through the static tables below, so instances hold no state of their own
 * and any number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run densely from 1 to 22 with none skipped; 0 is never used, because the lookup
   * table answers 0 for an unknown resource id and getDataBinder treats anything not above 0 as
   * not found.
   */
  private static final int LAYOUT_ACTIVITYALARMDETAIL = 1;

  private static final int LAYOUT_ACTIVITYCONTACTS = 2;

  private static final int LAYOUT_ACTIVITYCREATEWORKORDER = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYLOGINFINDPASSWORD = 5;

  private static final int LAYOUT_FRAGMENTALARM = 6;

  private static final int LAYOUT_FRAGMENTALARMDETAILTAB = 7;

  private static final int LAYOUT_FRAGMENTALARMLISTTAB = 8;

  private static final int LAYOUT_FRAGMENTCONTACTSDEPARTMENTLIST = 9;

  private static final int LAYOUT_FRAGMENTCONTACTSLATELYLIST = 10;

  private static final int LAYOUT_FRAGMENTLOGINFINDPASSWORD1 = 11;

  private static final int LAYOUT_FRAGMENTLOGINFINDPASSWORD2 = 12;

  private static final int LAYOUT_FRAGMENTWORKORDERLISTTAB = 13;

  private static final int LAYOUT_HEADERALARMDETAIL = 14;

  private static final int LAYOUT_HEADERALARMDETAILCONDUCTED = 15;

  private static final int LAYOUT_HEADERALARMDETAILCONDUCTING = 16;

  private static final int LAYOUT_INCLUDELAYOUTCONTROLBAR = 17;

  private static final int LAYOUT_ITEMCONTROL = 18;

  private static final int LAYOUT_ITEMDEVICEALARMHISTORY = 19;

  private static final int LAYOUT_ITEMHISTORY = 20;

  private static final int LAYOUT_ITEMLISTALARM = 21;

  private static final int LAYOUT_ITEMLISTWORKORDER = 22;

  /**
   * Keyed by the real R.layout resource id, valued by the local number above, with room for
   * exactly the 22 layouts this class knows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put links one resource id to its local number; a layout added to the switch in
    // getDataBinder also needs a put here, or its case can never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.activity_alarm_detail, LAYOUT_ACTIVITYALARMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.activity_contacts, LAYOUT_ACTIVITYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.activity_create_work_order, LAYOUT_ACTIVITYCREATEWORKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.activity_login_find_password, LAYOUT_ACTIVITYLOGINFINDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_alarm, LAYOUT_FRAGMENTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_alarm_detail_tab, LAYOUT_FRAGMENTALARMDETAILTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_alarm_list_tab, LAYOUT_FRAGMENTALARMLISTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_contacts_department_list, LAYOUT_FRAGMENTCONTACTSDEPARTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_contacts_lately_list, LAYOUT_FRAGMENTCONTACTSLATELYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_login_find_password_1, LAYOUT_FRAGMENTLOGINFINDPASSWORD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_login_find_password_2, LAYOUT_FRAGMENTLOGINFINDPASSWORD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.fragment_work_order_list_tab, LAYOUT_FRAGMENTWORKORDERLISTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.header_alarm_detail, LAYOUT_HEADERALARMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.header_alarm_detail_conducted, LAYOUT_HEADERALARMDETAILCONDUCTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.header_alarm_detail_conducting, LAYOUT_HEADERALARMDETAILCONDUCTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.include_layout_control_bar, LAYOUT_INCLUDELAYOUTCONTROLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.item_control, LAYOUT_ITEMCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.item_device_alarm_history, LAYOUT_ITEMDEVICEALARMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.item_list_alarm, LAYOUT_ITEMLISTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmebex.dingbaoxin.R.layout.item_list_work_order, LAYOUT_ITEMLISTWORKORDER);
  }

  /**
   * Builds the binding for a single root view: resource id to local number, then a tag check, then
   * the constructor for that layout. For example, R.layout.activity_login gives 4, and a view
   * tagged "layout/activity_login_0" yields an ActivityLoginBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 when the key is absent, which is how a layout from another module
    // falls through to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other modules
      // never hit the missing-tag error.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag fails hard here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag for its own layout with the "_0" suffix; comparison is
      // String.equals on the tag object, so a tag of any other type or text is rejected.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMDETAIL: {
          // The tag text must match exactly, so for the same layout a tag such as
          // "layout/activity_alarm_detail_1" would still go to the exception below.
          if ("layout/activity_alarm_detail_0".equals(tag)) {
            return new ActivityAlarmDetailBindingImpl(component, view);
          }
          // The exception message includes the received tag, which shows which layout the view
          // really came from when the two disagree.
          throw new IllegalArgumentException("The tag for activity_alarm_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTS: {
          if ("layout/activity_contacts_0".equals(tag)) {
            return new ActivityContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEWORKORDER: {
          if ("layout/activity_create_work_order_0".equals(tag)) {
            return new ActivityCreateWorkOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_work_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINFINDPASSWORD: {
          if ("layout/activity_login_find_password_0".equals(tag)) {
            return new ActivityLoginFindPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_find_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARM: {
          if ("layout/fragment_alarm_0".equals(tag)) {
            return new FragmentAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMDETAILTAB: {
          if ("layout/fragment_alarm_detail_tab_0".equals(tag)) {
            return new FragmentAlarmDetailTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_detail_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMLISTTAB: {
          if ("layout/fragment_alarm_list_tab_0".equals(tag)) {
            return new FragmentAlarmListTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_list_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSDEPARTMENTLIST: {
          if ("layout/fragment_contacts_department_list_0".equals(tag)) {
            return new FragmentContactsDepartmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_department_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSLATELYLIST: {
          if ("layout/fragment_contacts_lately_list_0".equals(tag)) {
            return new FragmentContactsLatelyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_lately_list is invalid. Received: " + tag);
        }
        // Both find-password fragments add their own digit before the "_0" suffix, so
        // "layout/fragment_login_find_password_1_0" and "..._2_0" are different tags and each
        // matches only its own case.
        case  LAYOUT_FRAGMENTLOGINFINDPASSWORD1: {
          if ("layout/fragment_login_find_password_1_0".equals(tag)) {
            return new FragmentLoginFindPassword1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_find_password_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINFINDPASSWORD2: {
          if ("layout/fragment_login_find_password_2_0".equals(tag)) {
            return new FragmentLoginFindPassword2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_find_password_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKORDERLISTTAB: {
          if ("layout/fragment_work_order_list_tab_0".equals(tag)) {
            return new FragmentWorkOrderListTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_order_list_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERALARMDETAIL: {
          if ("layout/header_alarm_detail_0".equals(tag)) {
            return new HeaderAlarmDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_alarm_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERALARMDETAILCONDUCTED: {
          if ("layout/header_alarm_detail_conducted_0".equals(tag)) {
            return new HeaderAlarmDetailConductedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_alarm_detail_conducted is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERALARMDETAILCONDUCTING: {
          if ("layout/header_alarm_detail_conducting_0".equals(tag)) {
            return new HeaderAlarmDetailConductingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_alarm_detail_conducting is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELAYOUTCONTROLBAR: {
          if ("layout/include_layout_control_bar_0".equals(tag)) {
            return new IncludeLayoutControlBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_control_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTROL: {
          if ("layout/item_control_0".equals(tag)) {
            return new ItemControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEALARMHISTORY: {
          if ("layout/item_device_alarm_history_0".equals(tag)) {
            return new ItemDeviceAlarmHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_alarm_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORY: {
          if ("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTALARM: {
          if ("layout/item_list_alarm_0".equals(tag)) {
            return new ItemListAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTWORKORDER: {
          if ("layout/item_list_work_order_0".equals(tag)) {
            return new ItemListWorkOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_work_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any resource id not in the table, meaning this mapper has no binding for that
    // layout.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; only the first view's tag is looked at.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view variant, the tag must be present once the layout is known, or a
      // RuntimeException is thrown.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so every path through this method ends in the null below, even
      // for a known layout with a valid tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the check in getDataBinder: given a tag such as "layout/item_history_0" it returns
   * R.layout.item_history, and that id passed back to getDataBinder with a view carrying the same
   * tag builds an ItemHistoryBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 up front, and 0 is also the answer for any unknown tag, so callers
    // cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before it is unboxed, since unboxing a missing entry would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small variable id into its name; an id outside 0 to 10 gives null, since
   * SparseArray.get returns null for a missing key and the value is passed on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list with new mapper instances is built on every call, so callers may keep or change the
   * result without touching this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below, so the list does not grow while being
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jeremyliao.liveeventbus.DataBinderMapperImpl());
    result.add(new com.selmebex.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only when sKeys is first read, so the name table is
   * filled on the first convertBrIdToString call and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the 11 entries 0 to 10 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 maps to "_all"; the other ten names follow in alphabetical order with ids 1 to 10, so
      // an id's place in the list is its value.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "alarmInfo");
      sKeys.put(3, "alarmListItem");
      sKeys.put(4, "alarmhandler");
      sKeys.put(5, "alarmlistpresenter");
      sKeys.put(6, "data");
      sKeys.put(7, "dividerItem");
      sKeys.put(8, "prepresenter");
      sKeys.put(9, "presenter");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource-id map, filled on the first getLayoutId call that gets past its
   * null check.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same 22 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string, valued by
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Every key here is the exact tag accepted by the matching case in getDataBinder, so the two
      // tables must be changed together.
      sKeys.put("layout/activity_alarm_detail_0", com.selmebex.dingbaoxin.R.layout.activity_alarm_detail);
      sKeys.put("layout/activity_contacts_0", com.selmebex.dingbaoxin.R.layout.activity_contacts);
      sKeys.put("layout/activity_create_work_order_0", com.selmebex.dingbaoxin.R.layout.activity_create_work_order);
      sKeys.put("layout/activity_login_0", com.selmebex.dingbaoxin.R.layout.activity_login);
      sKeys.put("layout/activity_login_find_password_0", com.selmebex.dingbaoxin.R.layout.activity_login_find_password);
      sKeys.put("layout/fragment_alarm_0", com.selmebex.dingbaoxin.R.layout.fragment_alarm);
      sKeys.put("layout/fragment_alarm_detail_tab_0", com.selmebex.dingbaoxin.R.layout.fragment_alarm_detail_tab);
      sKeys.put("layout/fragment_alarm_list_tab_0", com.selmebex.dingbaoxin.R.layout.fragment_alarm_list_tab);
      sKeys.put("layout/fragment_contacts_department_list_0", com.selmebex.dingbaoxin.R.layout.fragment_contacts_department_list);
      sKeys.put("layout/fragment_contacts_lately_list_0", com.selmebex.dingbaoxin.R.layout.fragment_contacts_lately_list);
      sKeys.put("layout/fragment_login_find_password_1_0", com.selmebex.dingbaoxin.R.layout.fragment_login_find_password_1);
      sKeys.put("layout/fragment_login_find_password_2_0", com.selmebex.dingbaoxin.R.layout.fragment_login_find_password_2);
      sKeys.put("layout/fragment_work_order_list_tab_0", com.selmebex.dingbaoxin.R.layout.fragment_work_order_list_tab);
      sKeys.put("layout/header_alarm_detail_0", com.selmebex.dingbaoxin.R.layout.header_alarm_detail);
      sKeys.put("layout/header_alarm_detail_conducted_0", com.selmebex.dingbaoxin.R.layout.header_alarm_detail_conducted);
      sKeys.put("layout/header_alarm_detail_conducting_0", com.selmebex.dingbaoxin.R.layout.header_alarm_detail_conducting);
      sKeys.put("layout/include_layout_control_bar_0", com.selmebex.dingbaoxin.R.layout.include_layout_control_bar);
      sKeys.put("layout/item_control_0", com.selmebex.dingbaoxin.R.layout.item_control);
      sKeys.put("layout/item_device_alarm_history_0", com.selmebex.dingbaoxin.R.layout.item_device_alarm_history);
      sKeys.put("layout/item_history_0", com.selmebex.dingbaoxin.R.layout.item_history);
      sKeys.put("layout/item_list_alarm_0", com.selmebex.dingbaoxin.R.layout.item_list_alarm);
      sKeys.put("layout/item_list_work_order_0", com.selmebex.dingbaoxin.R.layout.item_list_work_order);
    }
  }
}
