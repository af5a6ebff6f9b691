// Stand-in for the carrier's one-tap sign-in SDK: it hands the app a token for the SIM's phone number, issued by the
// carrier gateway (here the platform stand-in's PlatformServer.issuePhoneAuthToken, set by whoever runs it).
package carrierstub

import android.app.Activity
import android.widget.Toast

object PhoneNumberAuth {

    /** The device SIM's number; null when the device has none. */
    var simNumber: String? = null

    /** The carrier gateway: issues a one-time token for a number. */
    var gateway: ((String) -> String)? = null

    fun getLoginToken(activity: Activity, onToken: (String) -> Unit) {
        val number = simNumber
        val issue = gateway
        if (number == null || issue == null) {
            Toast.makeText(activity, "无法获取本机号码，请使用其他方式登录", Toast.LENGTH_SHORT).show()
            return
        }
        onToken(issue(number))
    }
}
