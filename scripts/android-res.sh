#!/usr/bin/env bash
# Takes the classes out of the unpacked AARs and compiles every resource with Debian's aapt into R, R2
# and resources.ap_, then points Robolectric at them (ANDROID-BUILD.md in ../shared says why each step).
# Usage: android-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
out=$(cd "$1" && pwd); fw=$2; top=$(cd "$(dirname "$0")/.." && pwd)
# Every build comes here (tests, device, server): Debian's aapt and framework-res.apk are installed when they are missing.
command -v aapt >/dev/null && [ -f "$fw" ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; } >&2
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/res-libs"
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
libs=() pkgs="com.bridario.lib_common:com.bridario.module_release_second:com.bridario.module_sixth"
for file in "$out"/aar-files/*.aar; do
  name=$(basename "$file" .aar); aar="$out/aar/$name/"
  [ -d "$aar" ] || { mkdir -p "$aar" && (cd "$aar" && unzip -qo "$file"); }
  case "$name" in monitor-*|espresso-idling-resource-*) dest="$out/test-classes";; *) dest="$out/classes";; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do [ -f "$jar" ] && (cd "$dest" && unzip -qo "$jar" -x 'META-INF/*'); done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    rm -rf "$out/res-libs/$name"; cp -r "$aar/res" "$out/res-libs/$name"
    find "$out/res-libs/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:)#\1\2#g; s#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' {} +
    find "$out/res-libs/$name" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    libs+=(-S "$out/res-libs/$name")
  fi
done
assets=(); [ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${libs[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --custom-package com.bridario.location --extra-packages "$pkgs" \
  -F "$out/resources.ap_"
find "$out/generated-sources/r" -name Manifest.java -delete  # com.bridario.location.Manifest is checked in
for m in module_release_second module_sixth; do
  sed 's/public final class R {/public final class R2 {/' "$out/generated-sources/r/com/bridario/$m/R.java" > "$out/generated-sources/r/com/bridario/$m/R2.java"
done
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
PROPS
