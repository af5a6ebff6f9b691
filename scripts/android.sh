#!/bin/bash
# Build step run by Maven (generate-sources): the classes of the AARs, and R plus the resource
# package that aapt makes for Robolectric.
set -e
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$1"
cd "$BASE"

mkdir -p "$T/classes" "$T/android-test/com/android/tools" "$T/generated-sources/r"
STAMP="$T/aars/.unpacked"
if [ ! -f "$STAMP" ] || [ -n "$(find "$T/aar-files" -newer "$STAMP" -print -quit)" ]; then
    rm -rf "$T/aars"; mkdir -p "$T/aars"
    for aar in "$T"/aar-files/*.aar; do
        unzip -qo "$aar" -d "$T/aars/$(basename "$aar" .aar)"
    done
    # aapt 1 knows <item type="id"> but not the <id> tag newer AARs write
    find "$T"/aars/*/res -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    for jar in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    touch "$STAMP"
fi

RES=(-S src/main/res)
# R of libraries that cannot be had but whose ids the code names (mPaaS title bar and AntUI dialog buttons, TUIKit loading)
PKGS="com.selmebex.core:com.alipay.mobile.base.commonbiz.fatbundle.api:com.alipay.mobile.antui.fatbundle.api:com.tencent.qcloud.tim.uikit"
for d in "$T"/aars/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$pkg"
    fi
done
# the device library that the PPS stand-in's caller loads (stubs/mpaas/pps)
mkdir -p "$T/native"
cc -shared -fPIC -o "$T/native/libpps-jni.so" stubs/mpaas/pps/pps-jni.c

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$PKGS" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/android-test/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.selmebex.dingbaoxin
PROPS
