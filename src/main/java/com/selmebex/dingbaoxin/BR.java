/*
 * Holds one distinct int constant per name, numbered from 0 with _all first and the rest in
 * alphabetical order. They are compile-time constants, so they can serve as switch cases.
 */
package com.selmebex.dingbaoxin;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int alarmInfo = 2;

  public static final int alarmListItem = 3;

  public static final int alarmhandler = 4;

  public static final int alarmlistpresenter = 5;

  public static final int data = 6;

  public static final int dividerItem = 7;

  public static final int prepresenter = 8;

  public static final int presenter = 9;

  public static final int viewModel = 10;
}
