/*
 * Shows the current user's profile. initView wires the back button and two rows that navigate to
 * the avatar and nickname edit destinations, then fills the avatar and text fields from
 * YmyUserManager.user. These values are read once, when the view is set up, and are not observed,
 * so later changes to the user do not update this screen by themselves. initData does nothing.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.navigation.Navigation

import com.selmebex.core.base.BaseFragment
import com.selmebex.core.glide.ImageLoader
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopClickUtil

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 我的页面
 */
class MineFragment : BaseFragment() {

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        initTitleBar()

        requireView().findViewById<LinearLayout>(R.id.ll_set_user_header).setOnClickListener {
            // Navigation runs only when isViewFastDoubleClick reports false for this view with a
            // 1000 ms window, so rapid repeated taps do not each push the destination.
            if (!AopClickUtil.isViewFastDoubleClick(it, 1000L)) {
                Navigation.findNavController(it).navigate(R.id.action_mineFragment_to_mineSetHeaderFragment)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_set_user_nickname).setOnClickListener {
            if (!AopClickUtil.isViewFastDoubleClick(it, 1000L)) {
                Navigation.findNavController(it).navigate(R.id.action_mineFragment_to_mineSetNicknameFragment)
            }
        }

        ImageLoader.loadWithPlaceHolder(
            YmyUserManager.user.avatarUrl,
            requireView().findViewById<CircleImageView>(R.id.iv_user_header),
            R.drawable.icon_default_header
        )

        val user = YmyUserManager.user
        requireView().findViewById<TextView>(R.id.tv_mine_nickname).text = user.nickname
        requireView().findViewById<TextView>(R.id.tv_mine_user_name).text = user.realName
        // Only a gender of exactly 0 shows the female label, and any other value, including an
        // unset or unknown code, shows the male label.
        requireView().findViewById<TextView>(R.id.tv_mine_sexual).text = (
            if (user.gender == 0) "女" else "男"
        )
        requireView().findViewById<TextView>(R.id.tv_mine_user_idcard_id).text = user.idCardNo
        requireView().findViewById<TextView>(R.id.tv_mine_phone).text = user.phone
    }

    private fun initTitleBar() {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            if (!AopClickUtil.isViewFastDoubleClick(it, 1000L)) {
                // activity is null once the fragment is detached, and the safe call then skips
                // finish instead of throwing.
                activity?.finish()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_titlebar_title).text = "个人信息"
    }

    override fun initData() {
    }

}
