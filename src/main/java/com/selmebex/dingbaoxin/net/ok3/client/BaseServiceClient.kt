/*
 * Keeps three base URLs whose reads and writes go through Preference, each under its own key with
 * a default value.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.selmebex.core.utils.Preference

object BaseServiceClient {

    var DBX_BASE_URL: String by Preference("HTTP_BASE_URL", "https://platform.vendor.example/api/")

    var TRAIN_DBX_URL: String by Preference("HTTP_BASE_WEB_HTTP_URL", "https://training.vendor.example")

    var IM_BASE_URL: String by Preference("HTTP_BASE_IM_URL", "https://im.vendor.example")
}
