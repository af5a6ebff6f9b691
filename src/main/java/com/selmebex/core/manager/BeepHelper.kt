/*
 * Plays an alert sound once and vibrates, for the activity it was built with. initVoice must run
 * first: it reads the ringer mode and, in normal mode, prepares a MediaPlayer from the raw sound.
 * playBeepSoundAndVibrate then starts that player if one was prepared, and always tries a short
 * vibration. The player releases itself when the sound ends, so a second beep needs another
 * initVoice call before it.
 */
package com.selmebex.core.manager

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RawRes
import com.selmebex.core.R

/**
 * 来警提示：播放一次提示音并振动
 */
class BeepHelper(private val activity: Activity, @RawRes private val sound: Int = R.raw.beep) {

    /**
     * Null before initVoice, when the sound could not be loaded, and after a play has finished.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mPlayBeep = false

    /**
     * The sound only plays when the ringer is in normal mode; silent and vibrate modes get the
     * vibration alone.
     */
    fun initVoice() {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mPlayBeep = audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
        // An existing player is reused, so calling initVoice twice before playing builds only one
        // player.
        if (mPlayBeep && mMediaPlayer == null) {
            // The volume keys change the music stream while the alarm page is shown.
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
            mMediaPlayer = buildMediaPlayer()
        }
    }

    fun playBeepSoundAndVibrate() {
        if (mPlayBeep) {
            mMediaPlayer?.start()
        }
        // If there is no vibrator service, the call ends here; any sound has already been started.
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // VibrationEffect exists from API 26; older systems take the plain duration instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    private fun buildMediaPlayer(): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        // Played once per helper, so the player is let go as soon as the sound ends.
        mediaPlayer.setOnCompletionListener {
            it.release()
            // The field is cleared only while it still holds this player.
            if (mMediaPlayer == it) {
                mMediaPlayer = null
            }
        }
        return try {
            // use closes the resource descriptor once the player has taken its data source.
            activity.resources.openRawResourceFd(sound).use { file ->
                mediaPlayer.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            }
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME)
            // prepare is synchronous, so start can be called right after initVoice returns.
            mediaPlayer.prepare()
            mediaPlayer
        } catch (e: Exception) {
            // Without a playable sound the alert still vibrates.
            e.printStackTrace()
            mediaPlayer.release()
            null
        }
    }

    companion object {
        /**
         * 1.0 is the full volume of the stream chosen by the audio attributes, and each vibration
         * lasts 200 ms.
         */
        private const val BEEP_VOLUME = 1.0f
        private const val VIBRATE_DURATION = 200L
    }
}
