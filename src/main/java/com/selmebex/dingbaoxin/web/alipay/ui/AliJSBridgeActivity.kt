/*
 * A transparent bridge screen that a web page opens to reach native features: taking a photo,
 * picking images or videos, picking a file, picking contacts, or uploading paths. The companion's
 * invoke stores the H5BridgeContext and starts the activity with an action string and a params
 * string. onCreate dispatches on that action to one flow, which either starts another activity for
 * a result or uploads directly. Every flow ends in callWebFunction, which sends a named callback
 * plus data back through the stored context and then finishes this activity.
 */
package com.selmebex.dingbaoxin.web.alipay.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.alibaba.fastjson.JSONArray
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lcw.library.imagepicker.ImagePicker
import com.lcw.library.imagepicker.provider.ImagePickerProvider
import com.selmebex.core.base.RootActivity
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.permission.requestPermission
import com.selmebex.core.upload.UploadUtils
import com.selmebex.core.upload.UploadViewModel
import com.selmebex.core.utils.BitmapOrientationUtils
import com.selmebex.core.utils.FileUtil
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.utils.WatermarkSettings
import com.selmebex.dingbaoxin.imagepicker.loader.GlideLoader
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.web.alipay.AliJSApiPlugin
import org.koin.android.ext.android.getKoin
import java.io.File

class AliJSBridgeActivity : RootActivity() {

	companion object {
		const val ACTION = "ACTION"
		const val PARAMS = "PARAMS"
		private const val REQUEST_SELECT_IMAGES_CODE = 0x01
		private const val REQUEST_SELECT_FILE_CODE = 0x02
		private const val REQUEST_SELECT_USER_CODE = 0x03
		private const val REQUEST_CODE_CAPTURE = 4

		/**
		 * Set by getImageUri before the camera launches and read back in onActivityResult. It
		 * lives in the companion, so it survives a recreated activity instance.
		 */
		private var mFilePath: String? = null

		/**
		 * Held statically so the callback can be sent after the picker round trip. Each invoke
		 * overwrites it, so only the latest caller receives results.
		 */
		var mH5BridgeContext: H5BridgeContext? = null

		const val jsTakePhoto = "takePhoto"
		const val jsChoseImg = "choseImg"
		const val jsCallBackChoseImgCallBack = "choseImgCallBack"

		const val jsUpload = "upload"
		const val jsCallBackUploadCallback = "uploadCallback"

		const val jsChoseFile = "choseFile"
		const val jsCallBackChoseFileCallBack = "choseFileCallBack"

		const val jsChoseUser = "choseUser"
		const val jsCallBackChoseUserCallBack = "choseUserCallBack"

		private const val maxCountDefault = 9
		/**
		 * Also companion state: a choseImg request replaces it, and the value stays for later
		 * pickers in the same process.
		 */
		private var maxCount = maxCountDefault

		/**
		 * Calls from a non-Activity context would need FLAG_ACTIVITY_NEW_TASK, which is not added
		 * here.
		 */
		fun invoke(context: Context, mH5BridgeContext: H5BridgeContext, action: String, params: String = "") {
			this.mH5BridgeContext = mH5BridgeContext
			val bundle = Bundle().apply {
				putString(ACTION, action)
				putString(PARAMS, params)
			}
			context.startActivity(Intent(context, AliJSBridgeActivity::class.java).apply {
				putExtras(bundle)
			})
		}
	}

	private val uploadViewModel: UploadViewModel by lazy {
		getKoin().get(UploadViewModel::class)
	}

	private var mAction = ""
	private var mParams = ""
	private var needvideo = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		getIntentExtra()
	}

	/**
	 * Only the five "_Notification" action names do any work. The other action constants are
	 * callback names or plain names used elsewhere.
	 */
	private fun getIntentExtra() {
		intent.extras?.let {
			mAction = it.getString(ACTION, "")
			mParams = it.getString(PARAMS, "")

			when (mAction) {
				"upload_Notification" -> upload(mParams)
				"choseFile_Notification" -> choseFile()
				"takePhoto_Notification" -> takePhoto()
				"choseUser_Notification" -> choseUser(mParams)
				"choseImg_Notification" -> {
					val chosePictureParams: ChosePictureParams =
						GsonUtils.mGson.fromJson(mParams, object :
							TypeToken<ChosePictureParams>() {}.type
						)
					// Only the exact value 1 enables video. For example,
					// {"needvideo":0,"maxnum":3} gives images only with at most 3 picks.
					needvideo = chosePictureParams.needvideo == 1
					maxCount = chosePictureParams.maxnum
					chooseImg()
				}
				else -> {

				}
			}
		}



		// A missing extras bundle or an empty action leaves mAction empty, so the user sees a
		// toast and the screen closes.
		if (mAction.isEmpty()) {
			toast("传入参数异常")
			finish()
		}
	}

	/**
	 * The camera starts only after storage, camera and audio permissions are all granted. A denial
	 * toasts and closes without calling back.
	 */
	private fun takePhoto() {
		requestPermission(
			this,
			"你好:\n     该功能需要访问您的相册及拍照、录制视频，鉴于您禁用相关权限，请手动设置开启权限:\n1、【储存】\n2、【相机】\n3、【麦克风】\n",
			arrayOf(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO
			),
			{
				showCamera()
			},
			{
				toast("无权限无法使用该功能", false)
				finish()
			}
		)
	}

	/**
	 * 显示相机
	 */
	private fun showCamera() {
		val imageUri = getImageUri()
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
		startActivityForResult(intent, REQUEST_CODE_CAPTURE)
	}

	/**
	 * 获取拍照图片保存路径
	 */
	private fun getImageUri(): Uri {
		val fileDir = File(Environment.getExternalStorageDirectory(), "Pictures")
		if (!fileDir.exists()) {
			fileDir.mkdir()
		}
		// The name is derived from the clock, for example ".../Pictures/IMG_123.jpg" when
		// currentTimeMillis returns 123.
		mFilePath = fileDir.absolutePath + "/IMG_" + System.currentTimeMillis() + ".jpg"
		val file = File(mFilePath!!)
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			FileProvider.getUriForFile(
				this,
				ImagePickerProvider.getFileProviderName(this),
				file
			)
		} else {
			Uri.fromFile(file)
		}
	}


	private fun choseUser(param: String?) {

		val checkedContactsByIdList = arrayListOf<String>()
		param?.let {
			if (StringUtils.isNotEmpty(it)) {

				// The web sends the users it already has selected, for example
				// [{"userid":"a"},{"userid":"b"}], which becomes ["a","b"] for pre-checking in the
				// contact picker.
				val checkedUsers = Gson().fromJson<ArrayList<UserInfoForWeb>>(it, object : TypeToken<ArrayList<UserInfoForWeb>>() {}.type)

				checkedUsers.forEach {info->
					checkedContactsByIdList.add(info.userid)
				}
			}

		}
		ContactsActivity.activityInvoke(
			this,
			REQUEST_SELECT_USER_CODE,
			"typeGroup",
			checkedContactsByIdList

		)
	}

	private fun upload(param: String?) {

		// A null param returns without finishing. An empty string or an empty list finishes
		// without any callback.
		param ?: return

		if (param.isEmpty()) {
			finish()
			return
		}

		val paths = Gson().fromJson<java.util.ArrayList<String>>(
			param,
			object :
				TypeToken<ArrayList<String>>() {}.type
		)

		if (paths.isEmpty()) {
			finish()
			return
		}


		// Uploads go under the "webAssests" upload path. On success, the resulting list is sent to
		// uploadCallback.
		uploadViewModel.uploadFile(
			paths, UploadUtils.getUploadFilePath(
				"webAssests/",
				"webAssests"
			),
			object : UploadViewModel.CallBack {
				override fun showLoading(show: Boolean) {
				}

				override fun onError(errorMsg: String) {
					// On failure the page still gets uploadCallback, with an empty array, so it
					// can tell failure apart from waiting.
					callWebFunction(jsCallBackUploadCallback, JSONArray())
					toast(errorMsg)
				}

				override fun onSuccess(
					ossTag: String,
					resultList: ArrayList<String>
				) {
					callWebFunction(jsCallBackUploadCallback, resultList)
				}
			}
		)


	}

	private fun chooseImg() {
		requestPermission(
			this,
			"你好:\n     该功能需要访问您的相册及拍照、录制视频，鉴于您禁用相关权限，请手动设置开启权限:\n1、【储存】\n2、【相机】\n3、【麦克风】\n",
			arrayOf(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO
			),
			{
				startPickerPhoto()
			},
			{
				toast("无权限无法使用该功能", false)
				finish()
			}
		)
	}


	/**
	 * The result is only delivered when a bridge context was stored. The activity finishes either
	 * way.
	 */
	private fun callWebFunction(functionName: String, params: Any) {
		mH5BridgeContext?.let {
			AliJSApiPlugin.sendResult(it, functionName, params)
		}
		finish()
	}

	/**
	 * 选择图片
	 */
	private fun startPickerPhoto() {
		// Passing null image paths starts the picker with nothing preselected. The camera tile and
		// watermarking are always on.
		ImagePicker.getInstance()
			.showCamera(true)
			.needWatermark(true)
			.showImage(true)
			.showVideo(needvideo)
			.filterGif(false)
			.setMaxCount(maxCount)
			.setSingleType(false)
			.setImagePaths(null)// 保存上一次选择图片的状态，如果不需要可以忽略
			.setImageLoader(GlideLoader())
			.start(
				this,
				REQUEST_SELECT_IMAGES_CODE
			) // REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any result other than RESULT_OK, such as a cancel, sends no callback, and the activity
		// simply finishes at the end.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SELECT_IMAGES_CODE) {

				// The picker returns its chosen paths under "selectItems". A missing list sends
				// nothing.
				val path: ArrayList<String>? = data?.getStringArrayListExtra("selectItems")

				path?.let {
					callWebFunction(jsCallBackChoseImgCallBack, it)

				}
			} else if (requestCode == REQUEST_SELECT_FILE_CODE) {
				// The picked content Uri is resolved to a file path, and a callback is sent only
				// if that file exists.
				val path = FileUtil.getPathFromUri(data?.data)

				if (File(path).exists()) {
					callWebFunction(jsCallBackChoseFileCallBack, arrayListOf(path))

				}

			} else if (requestCode == REQUEST_SELECT_USER_CODE) {

				// Selected contacts come back as a serializable list under "data". Each one is
				// reduced to userid, name and avatarUrl for the page.
				val usersList = data?.extras?.getSerializable("data") as java.util.ArrayList<ContactsPersonInfo>
				if (usersList.isNotEmpty()) {

					val usersForWebList = arrayListOf<UserInfoForWeb>()
					usersList.forEach {
						usersForWebList.add(
							UserInfoForWeb(
								userid = it.id,
								name = it.userName,
								avatarUrl = it.avatarUrl
							)
						)
					}

					callWebFunction(jsCallBackChoseUserCallBack,usersForWebList)

				}


			} else if (requestCode == REQUEST_CODE_CAPTURE) {//拍照保存返回
				// The photo is written to the path made in getImageUri, so that stored path
				// identifies the captured file.
				val path: String? = mFilePath
				if (path != null) {
					//翻转照片
					BitmapOrientationUtils.revisePhotoOrientation(this, path)
					// Orientation is corrected before the watermark is drawn. The edited file is
					// then returned through the same callback used by the image picker.
					WatermarkSettings.createWatermark(this, path)
					callWebFunction(jsCallBackChoseImgCallBack,arrayListOf(path))

				}
			}
		}
		finish()
	}

	/**
	 * Any MIME type is allowed. CATEGORY_OPENABLE limits results to content that can be opened as
	 * a stream.
	 */
	private fun choseFile() {
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.type = "*/*"
		intent.addCategory(Intent.CATEGORY_OPENABLE)
		startActivityForResult(intent, REQUEST_SELECT_FILE_CODE)
	}

}
