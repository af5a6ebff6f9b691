package com.selmebex.dingbaoxin.event.xj

import com.selmebex.core.base.RootActivity

/**
 * 巡检、隐患排查、普通群转工单与交接班的弹窗界面
 */
class EventDialogActivity : RootActivity()
