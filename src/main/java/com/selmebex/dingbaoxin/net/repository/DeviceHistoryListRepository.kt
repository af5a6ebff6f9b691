package com.selmebex.dingbaoxin.net.repository

import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient

class DeviceHistoryListRepository(val service: AlarmServiceClient) : BaseRepository()
