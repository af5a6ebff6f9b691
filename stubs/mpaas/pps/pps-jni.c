/* Stand-in for the MediaTek PPS native library (libpps-jni.so) that PpsWrapper loads before calling the PPS
   service: it has nothing to do here, since the PPS stand-in in PPS.kt does the work; scripts/android.sh builds it. */
