// Stand-in for the project's TUIKit copy: a chat message chosen for a shift handover, in the fields the app reads.
package com.tencent.qcloud.tim.uikit.modules.message

class MessageUpload(
    /** "TEXT", "IMAGE", "VIDEO", "VOICE" or "CUSTOM" */
    var msgType: String = "",
    var fromAccount: String = "",
    var msgTimeStamp: Long = 0,
    var textContent: TextContent = TextContent(),
    var imageContent: ImageContent = ImageContent(),
    var videoContent: VideoContent = VideoContent(),
    var voiceContent: VoiceContent = VoiceContent(),
    var customContent: CustomContent = CustomContent(),
) {
    class TextContent(var text: String = "")

    class ImageContent(
        var height: Int = 0,
        var width: Int = 0,
        var url: String = "",
        var thumbHeight: Int = 0,
        var thumbWidth: Int = 0,
        var thumbUrl: String = "",
    )

    class VideoContent(
        var height: Int = 0,
        var snapshotPath: String = "",
        var width: Int = 0,
        var duration: Int = 0,
        var url: String = "",
    )

    class VoiceContent(var duration: Int = 0, var url: String = "", var discernResult: String = "")

    class CustomContent(var data: String = "")
}
