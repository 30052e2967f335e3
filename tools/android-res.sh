#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has copied every AAR to target/aar/main/ (compile/runtime scope) and target/aar/all/ (incl. test).
#  1. classes.jar (+ libs/*.jar) of main AARs  -> target/classes ; of test-only AARs -> target/test-classes
#  2. aapt (v1, Debian) links src/main/res + every AAR's res against framework-res.apk (API 29):
#     R.java for the app package and every library package -> target/generated-sources/r
#     linked resources and src/main/assets -> target/android/resources.ap_
#  3. target/robolectric-config/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=${1:-.}
cd "$BASEDIR"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/android/res-fixed $T/robolectric-config/com/android/tools

stamp=$T/android/.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml -newer $stamp -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi

unpack_classes() { # $1 aar dir, $2 dest
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
  if [ -d "$1/libs" ]; then for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; fi
  return 0
}

# unzip each AAR once into target/aar/x/<file name>
for f in $T/aar/all/*.aar; do
  x=$T/aar/x/$(basename "$f" .aar)
  [ -d "$x" ] || { mkdir -p "$x"; unzip -qo "$f" -d "$x"; }
done

RES_ARGS=(-S src/main/res)
PKGS=()
for f in $T/aar/main/*.aar; do
  name=$(basename "$f" .aar); d=$T/aar/x/$name
  unpack_classes "$d" $T/classes
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 + API 29 framework: drop resource dirs for API >= 30 and attributes the API 29 framework lacks
    fixed=$T/android/res-fixed/$name
    rm -rf "$fixed"; cp -r "$d/res" "$fixed"
    RES_ARGS+=(-S "$fixed")
  fi
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done
for f in $T/aar/all/*.aar; do
  name=$(basename "$f" .aar); d=$T/aar/x/$name
  if [ ! -f "$T/aar/main/$name.aar" ]; then unpack_classes "$d" $T/test-classes; fi
done

aapt dump resources "$FRAMEWORK" 2>/dev/null | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' | sed 's#.*attr/##' | sort -u > $T/android/fw-attrs.txt
python3 tools/fixres.py $T/android/fw-attrs.txt $T/android/res-fixed/*
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -A src/main/assets -I "$FRAMEWORK" \
  --min-sdk-version 21 --target-sdk-version 34 \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/android/resources.ap_

ABS=$(pwd)
cat > $T/robolectric-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ABS/src/main/AndroidManifest.xml
android_resource_apk=$ABS/$T/android/resources.ap_
android_merged_assets=$ABS/src/main/assets
android_custom_package=$APP_PKG
PROPS
touch $stamp
echo "android-res: linked $(( ${#RES_ARGS[@]} / 2 )) res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
