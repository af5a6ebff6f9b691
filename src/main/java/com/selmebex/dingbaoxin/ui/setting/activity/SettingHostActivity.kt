/*
 * A screen for viewing and changing four base URLs held in static fields of BaseServiceClient and
 * WebUrlConstant. initData copies the current values into four text fields. Preset buttons fill
 * one field each, or all four at once. goConfirm writes the field text back into the static
 * fields. Callers open the screen through the companion's invoke operator.
 */
package com.selmebex.dingbaoxin.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.selmebex.core.base.BaseActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopOnclick
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.web.WebUrlConstant

class SettingHostActivity : BaseActivity() {
    /**
     * Preset API base URLs. A preset button copies one into its field exactly as written, and
     * goConfirm stores the field text unchanged, with no check or trimming.
     */
    val httpTest = "https://platform.app.example/api/"
    val httpDev = "https://dev.app.example/api/"
    val http1 = "http://192.168.123.80:8090/api/"
    val http2 = "http://192.168.123.81:8090/api/"
    val http4 = "http://192.168.123.87:8090/api/"

    /**
     * Web-page presets. Unlike the API presets, these have no trailing slash.
     */
    val webTest = "https://h5test.app.example"
    val webdev = "https://h5dev.app.example"

    val web1 = "http://192.168.123.82:8080"
    val web2 = "http://192.168.123.83:8080"
    val web3 = "http://192.168.123.140:8080"

    val webhttpTest = "https://testnode.app.example"
    val webhttpDev = "https://devnode.app.example"

    val phpWebHttpTest = "https://imchat.app.example"
    val phpWebHttpDev = "https://imdev.app.example"

    override fun getLayoutResId(): Int = R.layout.activity_setting_host

    override fun initView() {
        // Each single-preset button only changes the text of its EditText. Nothing takes effect
        // until goConfirm runs.
        findViewById<Button>(R.id.tv_web_http_1).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_http_host).setText(webhttpTest)
        }
        findViewById<Button>(R.id.tv_web_http_2).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_http_host).setText(webhttpDev)
        }
        findViewById<Button>(R.id.tv_http_0).setOnClickListener {
            findViewById<EditText>(R.id.tv_http_host).setText(httpTest)
        }
        findViewById<Button>(R.id.tv_http_1).setOnClickListener {
            findViewById<EditText>(R.id.tv_http_host).setText(http1)
        }
        findViewById<Button>(R.id.tv_http_2).setOnClickListener {
            findViewById<EditText>(R.id.tv_http_host).setText(http2)
        }
        findViewById<Button>(R.id.tv_http_3).setOnClickListener {
            findViewById<EditText>(R.id.tv_http_host).setText(httpDev)
        }
        findViewById<Button>(R.id.tv_http_4).setOnClickListener {
            findViewById<EditText>(R.id.tv_http_host).setText(http4)
        }
        findViewById<Button>(R.id.tv_web_0).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_host).setText(webTest)
        }

        findViewById<Button>(R.id.tv_web_1).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_host).setText(web1)
        }
        findViewById<Button>(R.id.tv_web_2).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_host).setText(web2)
        }
        findViewById<Button>(R.id.tv_web_3).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_host).setText(web3)
        }
        findViewById<Button>(R.id.tv_web_4).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_host).setText(webdev)
        }

        // These two buttons fill the field that goConfirm writes to WebUrlConstant.basePhpWebUrl.
        findViewById<Button>(R.id.tv_php_phweb_0).setOnClickListener {
            findViewById<EditText>(R.id.tv_php_web_host).setText(phpWebHttpTest)
        }
        findViewById<Button>(R.id.tv_php_web_1).setOnClickListener {
            findViewById<EditText>(R.id.tv_php_web_host).setText(phpWebHttpDev)
        }


        // Fills all four fields with the dev presets, then applies them at once. The setText calls
        // must come before goConfirm, because goConfirm reads the fields rather than the
        // constants.
        findViewById<Button>(R.id.tv_dev).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_http_host).setText(webhttpDev)
            findViewById<EditText>(R.id.tv_http_host).setText(httpDev)
            findViewById<EditText>(R.id.tv_web_host).setText(webdev)
            findViewById<EditText>(R.id.tv_php_web_host).setText(phpWebHttpDev)
            goConfirm()
        }
        // Same as the dev shortcut, but with the test presets.
        findViewById<Button>(R.id.tv_test).setOnClickListener {
            findViewById<EditText>(R.id.tv_web_http_host).setText(webhttpTest)
            findViewById<EditText>(R.id.tv_http_host).setText(httpTest)
            findViewById<EditText>(R.id.tv_web_host).setText(webTest)
            findViewById<EditText>(R.id.tv_php_web_host).setText(phpWebHttpTest)
            goConfirm()
        }
        // Closes without writing anything. Values applied by an earlier goConfirm stay in the
        // static fields.
        findViewById<Button>(R.id.cancel).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.confirm).setOnClickListener {
            goConfirm()
        }
    }

    /**
     * Maps each field to its static: tv_http_host goes to DBX_BASE_URL, tv_web_host to baseWebUrl,
     * tv_web_http_host to TRAIN_DBX_URL, and tv_php_web_host to basePhpWebUrl. The toast asks the
     * user to kill the process by hand so the app re-initializes. The activity stays open after
     * applying.
     */
    private fun goConfirm() {
        val host = findViewById<EditText>(R.id.tv_http_host)
        BaseServiceClient.DBX_BASE_URL = host.text.toString()

        val webhost = findViewById<EditText>(R.id.tv_web_host)
        WebUrlConstant.baseWebUrl = webhost.text.toString()
        val train_http_host = findViewById<EditText>(R.id.tv_web_http_host)
        BaseServiceClient.TRAIN_DBX_URL = train_http_host.text.toString()

        val php_host = findViewById<EditText>(R.id.tv_php_web_host)
        WebUrlConstant.basePhpWebUrl = php_host.text.toString()
        toast("请手动杀掉进程以便重新初始化APP")
    }

    /**
     * Loads the values now in the static fields into the fields, using the same mapping as
     * goConfirm. Pressing confirm without edits therefore writes back the same values.
     */
    override fun initData() {
        val host = findViewById<EditText>(R.id.tv_http_host)
        host.setText(BaseServiceClient.DBX_BASE_URL)

        val webhost = findViewById<EditText>(R.id.tv_web_host)
        webhost.setText(WebUrlConstant.baseWebUrl)


        val train_http_host = findViewById<EditText>(R.id.tv_web_http_host)
        train_http_host.setText(BaseServiceClient.TRAIN_DBX_URL)

        val php_host = findViewById<EditText>(R.id.tv_php_web_host)
        php_host.setText(WebUrlConstant.basePhpWebUrl)
    }


    companion object {

        /**
         * As an operator, invoke lets callers write SettingHostActivity(context) to start this
         * screen.
         */
        @AopOnclick
        operator fun invoke(context: Context) {
            context.startActivity(Intent(context, SettingHostActivity::class.java))
        }
    }
}
