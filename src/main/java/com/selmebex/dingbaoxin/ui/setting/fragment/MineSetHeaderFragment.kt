/*
 * Lets the user pick an image, uploads it and saves it as the avatar. The picker result arrives in
 * onActivityResult, where the content URI is turned into a file path and sent to UploadViewModel.
 * Its callback drives the loading view returned by initUserModifyPage and, on success, passes the
 * uploaded name to modifyAvatar. That request then reports through the shared page observers,
 * which show a toast and pop the page.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.glide.ImageLoader
import com.selmebex.core.upload.UploadUtils
import com.selmebex.core.upload.UploadViewModel
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.FileUtil
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.ui.setting.viewmodel.UserModifyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 设置头像：从相册选一张图片，上传后保存为头像
 */
class MineSetHeaderFragment : BaseFragment() {

    private val mViewModel: UserModifyViewModel by viewModel()

    /**
     * Kept apart from mViewModel: this one only uploads files and reports through the callback,
     * not through netUiLiveData.
     */
    private val mUploadViewModel: UploadViewModel by viewModel()

    private lateinit var mLoadingView: LoadingView

    override fun getLayoutResId(): Int = R.layout.fragment_mine_set_header

    override fun initView() {
        mLoadingView = initUserModifyPage("设置头像", mViewModel)
        ImageLoader.loadWithPlaceHolder(
            YmyUserManager.user.avatarUrl,
            requireView().findViewById<ImageView>(R.id.iv_header),
            R.drawable.icon_default_header
        )
        requireView().findViewById<View>(R.id.btn_pick_photo).setOnClickListener {
            // REQUEST_PICK_PHOTO ties the picker result back to this fragment's onActivityResult.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled picker are ignored.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK) return
        val path = FileUtil.getPathFromUri(data?.data)
        if (path == null) {
            toast("读取图片失败", false)
            return
        }
        // The file is uploaded under the user/ avatar path that UploadUtils builds.
        mUploadViewModel.uploadFile(
            arrayListOf(path),
            UploadUtils.getUploadFilePath("user/", "avatar"),
            object : UploadViewModel.CallBack {
                override fun onSuccess(ossTag: String, resultList: ArrayList<String>) {
                    // One path was uploaded, and only the first result name is saved as the
                    // avatar.
                    mViewModel.modifyAvatar(resultList.first())
                }

                override fun showLoading(show: Boolean) {
                    // Uses the page's loading view, so the upload and the modifyAvatar request
                    // that follows show the same indicator.
                    if (show) mLoadingView.show() else mLoadingView.hide()
                }

                override fun onError(errorMsg: String) {
                    toast(errorMsg, false)
                }
            })
    }

    override fun initData() {}

    companion object {
        private const val REQUEST_PICK_PHOTO = 1001
    }
}
