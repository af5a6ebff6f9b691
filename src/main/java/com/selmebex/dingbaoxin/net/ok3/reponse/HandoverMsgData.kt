package com.selmebex.dingbaoxin.net.ok3.reponse

import com.selmebex.dingbaoxin.net.bean.HandOverMsgBean

/**
 * A message of a handover as it is sent to imHandover/startHandover.
 */
typealias HandoverMsgData = HandOverMsgBean
