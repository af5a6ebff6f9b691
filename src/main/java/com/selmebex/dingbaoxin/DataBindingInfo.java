/*
 * Empty marker class in the app package, with no members.
 */
package com.selmebex.dingbaoxin;

public class DataBindingInfo {}
