#!/usr/bin/env bash
# Makes R (for the app and every package that reads it) and the resource APK with Debian's aapt,
# then tells Robolectric where they are (com/android/tools/test_config.properties).
# Unpacks each AAR into a folder of its own and its classes.jar into target/classes (on every class path).
# usage: aapt.sh <aar files dir> <unpacked aars dir> <framework-res.apk> <target dir>
set -euo pipefail
files=$1; aars=$2; framework=$3; mkdir -p "$4"; target=$(cd "$4" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes"
for f in "$files"/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
done
args=(); pkgs=com.xc.autolayout:com.chad.library
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
mkdir -p "$target/generated-sources/r" "$target/robolectric-config/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$pkgs"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.sdses.ygdj.android
PROPS
